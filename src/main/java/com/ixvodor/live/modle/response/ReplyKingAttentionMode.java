/*
 * Serializable response that gathers several lists under one object: king users and followed users
 * as AttentionList entries, plans as PushOrderBean, hot items, and topics as SpecialNews. It also
 * holds a follow flag, a follow count, a next-page flag and a topic head. Every list starts empty,
 * so a fresh instance yields empty lists rather than null until a setter stores something else.
 */
package com.ixvodor.live.modle.response;

import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.PushOrderBean;
import com.ixvodor.live.modle.ReplyKingTopicHeadMode;
import com.ixvodor.live.modle.SpecialNews;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyKingAttentionMode implements Serializable {

    private static final long serialVersionUID = 6260068692118470825L;
    /**
     * The accessors isHasAttentionUser and setHasAttentionUser pair under the bean property name
     * hasAttentionUser, while the field keeps the is prefix. Tools that match by field name and
     * tools that match by accessor name therefore see different keys.
     */
    private boolean isHasAttentionUser;
    /**
     * Starts empty. Serializing succeeds only if every element of this list and the lists below is
     * serializable.
     */
    private List<AttentionList> kingUserList = new ArrayList<>();
    private List<AttentionList> attentionUserList = new ArrayList<>();
    private List<PushOrderBean> planListInfoList = new ArrayList<>();
    private List<HotInfoListBean> hotInfoList = new ArrayList<>();
    private List<SpecialNews> topicInfoList = new ArrayList<>();
    private int hasNextMark;
    /**
     * Null until set, unlike the lists above.
     */
    private ReplyKingTopicHeadMode topicHead;
    private int attentionNum; // 主播关注数

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public List<SpecialNews> getTopicInfoList() {
        return topicInfoList;
    }

    public void setTopicInfoList(List<SpecialNews> topicInfoList) {
        this.topicInfoList = topicInfoList;
    }

    public boolean isHasAttentionUser() {
        return isHasAttentionUser;
    }

    public List<PushOrderBean> getPlanListInfoList() {
        return planListInfoList;
    }

    public void setPlanListInfoList(List<PushOrderBean> planListInfoList) {
        this.planListInfoList = planListInfoList;
    }

    public List<AttentionList> getAttentionUserList() {
        return attentionUserList;
    }

    public void setAttentionUserList(List<AttentionList> attentionUserList) {
        this.attentionUserList = attentionUserList;
    }

    public void setHasAttentionUser(boolean hasAttentionUser) {
        isHasAttentionUser = hasAttentionUser;
    }

    public List<AttentionList> getKingUserList() {
        return kingUserList;
    }

    public void setKingUserList(List<AttentionList> kingUserList) {
        this.kingUserList = kingUserList;
    }

    public List<HotInfoListBean> getHotInfoList() {
        return hotInfoList;
    }

    public void setHotInfoList(List<HotInfoListBean> hotInfoList) {
        this.hotInfoList = hotInfoList;
    }

    public ReplyKingTopicHeadMode getTopicHead() {
        return topicHead;
    }

    public void setTopicHead(ReplyKingTopicHeadMode topicHead) {
        this.topicHead = topicHead;
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }
}
