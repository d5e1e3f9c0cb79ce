/*
 * Serializable response holding followed users as AttentionList entries and a list of
 * PushOrderBean plans, plus a follow flag, a follow count and a next-page flag. It has the same
 * attention fields as ReplyKingAttentionMode, without the king, hot and topic lists or the topic
 * head.
 */
package com.ixvodor.live.modle.response;

import com.ixvodor.live.modle.PushOrderBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyPushAttentionMode implements Serializable {

    private static final long serialVersionUID = -1293478886842916146L;
    /**
     * Both lists start empty, so their getters return empty lists rather than null until a setter
     * replaces them.
     */
    private List<AttentionList> attentionUserList = new ArrayList<>();
    private List<PushOrderBean> planListInfoList = new ArrayList<>();
    /**
     * The accessors pair under the property name hasAttentionUser while the field keeps the is
     * prefix, so field-based and accessor-based mapping see different keys.
     */
    private boolean isHasAttentionUser;
    private int attentionNum;
    private int hasNextMark;

    public List<AttentionList> getAttentionUserList() {
        return attentionUserList;
    }

    public void setAttentionUserList(List<AttentionList> attentionUserList) {
        this.attentionUserList = attentionUserList;
    }

    public List<PushOrderBean> getPlanListInfoList() {
        return planListInfoList;
    }

    public void setPlanListInfoList(List<PushOrderBean> planListInfoList) {
        this.planListInfoList = planListInfoList;
    }

    public boolean isHasAttentionUser() {
        return isHasAttentionUser;
    }

    public void setHasAttentionUser(boolean hasAttentionUser) {
        isHasAttentionUser = hasAttentionUser;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }
}
