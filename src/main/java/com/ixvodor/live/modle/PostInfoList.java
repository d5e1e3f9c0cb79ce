/*
 * Models one post in a post list and tells a multi-type list adapter, through getItemType, which
 * row layout to use. The item type is worked out from the post's content: a vote with entries
 * wins, otherwise the number of images picks a layout, and any video overrides the image choice.
 * The result is written back into viewItemType, so it carries over between calls, and
 * setViewItemType only sets a start value that later calls may replace. The other fields are plain
 * data with getters and setters.
 */
package com.ixvodor.live.modle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.beltavo.voicebase.utils.ListUtils;

import java.util.List;

public class PostInfoList implements MultiItemEntity {
    //帖子id
    private int postId;
    //帖子标题
    private String title;
    //关联信息
    private RelateInfoBean relateInfo;
    //发表帖子者信息
    private SimpleUserInfo userInfo;
    //发帖时间
    private String postTime;
    //帖子文件信息
    private ResourceInfoBean resourceInfo;
    private int uid;
    private int circleId;
    private int postType;
    private LegendCommentInfo legendComment;
    private int isTop;
    private int isSelected;
    private UserMark userMark;

    private String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public LegendCommentInfo getLegendComment() {
        return legendComment;
    }

    public void setLegendComment(LegendCommentInfo legendComment) {
        this.legendComment = legendComment;
    }

    /**
     * The vote is exposed as getVoteInfo and setVoteInfo, not under the field's name, and
     * getItemType reads it through that getter.
     */
    private SquareVoteInfo voteInfoDTO;

    public SquareVoteInfo getVoteInfo() {
        return voteInfoDTO;
    }

    public void setVoteInfo(SquareVoteInfo voteInfoDTO) {
        this.voteInfoDTO = voteInfoDTO;
    }

    public UserMark getUserMark() {
        return userMark;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setUserMark(UserMark userMark) {
        this.userMark = userMark;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RelateInfoBean getRelateInfo() {
        return relateInfo;
    }

    public void setRelateInfo(RelateInfoBean relateInfo) {
        this.relateInfo = relateInfo;
    }

    public SimpleUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SimpleUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }


    // 默认列表项类型
    private int viewItemType = 5;


    public ResourceInfoBean getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(ResourceInfoBean resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }


    /**
     * Returns the stored type, which is 5 until getItemType or setViewItemType changes it. It does
     * not run the content checks, so it can differ from getItemType.
     */
    public int getViewItemType() {
        return viewItemType;
    }

    public void setViewItemType(int viewItemType) {
        this.viewItemType = viewItemType;
    }

    /**
     * Order matters here. A vote with a non-empty list returns 6 at once without touching
     * viewItemType. Otherwise the image count sets 1 for one image, 2 for two or four, and 3 for
     * three or five and more, and a non-empty video list then overrides this with 4. For example,
     * two images and one video first give 2, then 4.
     */
    @Override
    public int getItemType() {
        //1.判断有无投票
        if (getVoteInfo() != null && !ListUtils.isEmpty(getVoteInfo().getVoteList())) {
            return 6;
        }

        // With no resource info, or with an image list of size 0 and no videos, nothing is
        // assigned and the stored value is returned. That is 5 on a fresh object, but it may be an
        // earlier result, since the field keeps whatever the last call set.
        if (resourceInfo != null) {
            List<ResourceInfoBean.ImageListBean> imageList = resourceInfo.getImageList();
            List<ResourceInfoBean.VideoListBean> videoList = resourceInfo.getVideoList();
            //判断是否存在图片或视频
            if (imageList != null) {
                if (imageList.size() == 1) {
                    viewItemType = 1;
                } else if (imageList.size() == 2 || imageList.size() == 4) {
                    //判断是否为多文件4
                    viewItemType = 2;
                } else if (imageList.size() == 3 || imageList.size() >= 5) {
                    viewItemType = 3;
                }
            }
            // This check runs after the image checks, so any video replaces the image-based type.
            if (videoList != null && videoList.size() > 0) {
                viewItemType = 4;
            }
        }
        return viewItemType;
    }


    /**
     * 关联信息实体类
     */

    public static class RelateInfoBean {
        //帖子评论数量
        private int commentCount;
        //是否喜欢过该帖
        private int isLike;
        //帖子点赞数量
        private String likeCount;

        /**
         * Counts are mixed in type: commentCount and giveGiftTotalNum are ints that read 0 when
         * unset, while likeCount is text that reads null.
         */
        private String circleName;

        //打赏数量
        private int giveGiftTotalNum;

        private String shareUrl;
        /**
         * shareUrl and timeDistance are kept as ready strings and are not checked or formatted
         * here.
         */
        private String timeDistance;

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getTimeDistance() {
            return timeDistance;
        }

        public void setTimeDistance(String timeDistance) {
            this.timeDistance = timeDistance;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public int getGiveGiftTotalNum() {
            return giveGiftTotalNum;
        }

        public void setGiveGiftTotalNum(int giveGiftTotalNum) {
            this.giveGiftTotalNum = giveGiftTotalNum;
        }
    }

    /**
     * This has the same shape as the UserMark nested in PostDetails but is a separate type, so the
     * two cannot be assigned to each other.
     */
    public static class UserMark {
        private String vipLevel;
        private String userLevel;
        private int isAnchor;

        /**
         * Returns vipLevel as an int. For null or non-numeric text such as "" or "v2",
         * Integer.parseInt throws, the trace is printed and 0 comes back, while "5" gives 5.
         */
        public int getVipLevel() {
            try {
                return Integer.parseInt(vipLevel);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return 0;
        }

        public void setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public int getIsAnchor() {
            return isAnchor;
        }

        public void setIsAnchor(int isAnchor) {
            this.isAnchor = isAnchor;
        }

        @Override
        public String toString() {
            return "UserMark{" +
                    "vipLevel='" + vipLevel + '\'' +
                    ", userLevel='" + userLevel + '\'' +
                    ", isAnchor=" + isAnchor +
                    '}';
        }
    }
}
