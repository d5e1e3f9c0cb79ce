/*
 * Models one row of a mixed feed list and maps it to a view-type code for a multi-item list
 * adapter. Each payload kind sits in its own nullable field, and infoType or dataType tells which
 * one applies. getItemType reads those two codes, and for news rows the nested show type, then
 * stores the chosen code in viewItemType and returns it. The news branches need newsCollectInfo
 * and its nested news info to be set before the adapter asks for a type.
 */
package com.ixvodor.live.modle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HotInfoListBean implements MultiItemEntity {

    private NewsCollectInfoBean newsCollectInfo;//新闻资讯信息 infoType= 1
    private PlanCollectInfoBean planCollectInfo;//合买计划信息 infoType= 2
    private int dataType;//0:本地数据标识 ；2：热点资讯；3：话题推荐；4：热点列表；
    private int infoType;//信息类型 1：新闻信息 2：odds信息 3：推荐信息 ,4推荐话题,5,帖子,7,视频,8特区停售
    private long infoTimestamp;
    private SpecialCollectInfoBean specialCollectInfo;//专家推荐信息infoType=3
    private VideoCollectInfoBean videoCollectInfo;//视频信息 infoType=7
    /**
     * Holds the last code computed by getItemType. Codes that match no case leave it unchanged, so
     * a value from the setter or an earlier call survives.
     */
    private int viewItemType;
    /**
     * Starts as an empty list, so getKingHotInfo returns non-null unless setKingHotInfo is given
     * null.
     */
    private List<KingHotInfoBean> kingHotListCollectInfoList = new ArrayList<>();//热点列表
    private TopicListInfoBean topicList;//推荐话题信息
    private PostInfoList postCollectInfo;//帖子信息

    public List<KingHotInfoBean> getKingHotInfo() {
        return kingHotListCollectInfoList;
    }

    public void setKingHotInfo(List<KingHotInfoBean> kingHotListCollectInfoList) {
        this.kingHotListCollectInfoList = kingHotListCollectInfoList;
    }

    public TopicListInfoBean getTopicList() {
        return topicList;
    }

    public void setTopicList(TopicListInfoBean topicList) {
        this.topicList = topicList;
    }

    public PostInfoList getPostCollectInfo() {
        return postCollectInfo;
    }

    public void setPostCollectInfo(PostInfoList postCollectInfo) {
        this.postCollectInfo = postCollectInfo;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public long getInfoTimestamp() {
        return infoTimestamp;
    }

    public void setInfoTimestamp(long infoTimestamp) {
        this.infoTimestamp = infoTimestamp;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public NewsCollectInfoBean getNewsCollectInfo() {
        return newsCollectInfo;
    }

    public void setNewsCollectInfo(NewsCollectInfoBean newsCollectInfo) {
        this.newsCollectInfo = newsCollectInfo;
    }

    public PlanCollectInfoBean getPlanCollectInfo() {
        return planCollectInfo;
    }

    public void setPlanCollectInfo(PlanCollectInfoBean planCollectInfo) {
        this.planCollectInfo = planCollectInfo;
    }

    public SpecialCollectInfoBean getSpecialCollectInfo() {
        return specialCollectInfo;
    }

    public void setSpecialCollectInfo(SpecialCollectInfoBean specialCollectInfo) {
        this.specialCollectInfo = specialCollectInfo;
    }

    public VideoCollectInfoBean getVideoCollectInfo() {
        return videoCollectInfo;
    }

    public void setVideoCollectInfo(VideoCollectInfoBean videoCollectInfo) {
        this.videoCollectInfo = videoCollectInfo;
    }

    public int getViewItemType() {
        return viewItemType;
    }

    public void setViewItemType(int viewItemType) {
        this.viewItemType = viewItemType;
    }

    @Override
    public int getItemType() {
        // The dataType path is taken only when infoType is 0; any non-zero infoType ignores
        // dataType entirely.
        if (infoType == 0) {
            switch (dataType) {
                // dataType 2 reads newsCollectInfo.getNewInfo().getShowType(): 1 gives 1, 2 gives
                // 2 and any other show type gives 3. This is the same mapping as infoType 1 below.
                case 2:
                    //资讯
                    switch (newsCollectInfo.getNewInfo().getShowType()) {
                        case 1:
                            viewItemType = 1;
                            break;
                        case 2:
                            viewItemType = 2;
                            break;
                        default:
                            viewItemType = 3;
                            break;
                    }
                    break;
                // A dataType 3 row gets code 6, the same as infoType 4, and dataType 4 gets code
                // 4, the same as infoType 2, so those rows share a view type.
                case 3:
                    viewItemType = 6;
                    break;
                case 4:
                    viewItemType = 4;
                    break;
            }
        } else {
            // Maps infoType 2, 3, 4, 5, 7 and 8 to codes 4, 5, 6, 7, 8 and 9. infoType 6 or any
            // unlisted value matches no case and returns the unchanged viewItemType. Example:
            // infoType 7 returns 8.
            switch (infoType) {
                case 1:
                    //详情 showType  ： 1 视频 ; 2 组图 ； 3 多图；
                    switch (newsCollectInfo.getNewInfo().getShowType()) {
                        case 1:
                            viewItemType = 1;
                            break;
                        case 2:
                            viewItemType = 2;
                            break;
                        default:
                            viewItemType = 3;
                            break;
                    }
                    break;
                case 8:
                    viewItemType = 9;
                    break;
                case 2:
                    viewItemType = 4;
                    break;
                case 3:
                    viewItemType = 5;
                    break;
                case 4:
                    viewItemType = 6;
                    break;
                case 5:
                    viewItemType = 7;
                    break;
                case 7:
                    viewItemType = 8;
                    break;
            }
        }
        return viewItemType;
    }


}
