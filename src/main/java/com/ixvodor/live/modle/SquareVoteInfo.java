/*
 * Describes a vote: its business detail and circle ids, join count, end time, the user's choice,
 * status flags, and a list of options, each with a proportion and a selection state.
 * businessDetailId, circleId and each option's select flag have setters, which lets callers mark a
 * choice on the objects they already hold.
 */
package com.ixvodor.live.modle;

import java.util.List;

/**
 * 投票
 */
public class SquareVoteInfo {
    private String businessDetailId;
    private int circleId;
    private int joinCount;
    private String voteEndTime;
    private String mySelect;
    private int voteStatus;
    private int isChoiceness;
    /**
     * May be null, since nothing here creates an empty list.
     */
    private List<VoteListBean> voteList;

    public String getBusinessDetailId() {
        return businessDetailId;
    }

    public void setBusinessDetailId(String businessDetailId) {
        this.businessDetailId = businessDetailId;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public String getVoteEndTime() {
        return voteEndTime;
    }

    public String getMySelect() {
        return mySelect;
    }

    public int getVoteStatus() {
        return voteStatus;
    }

    public int getIsChoiceness() {
        return isChoiceness;
    }

    public List<VoteListBean> getVoteList() {
        return voteList;
    }

    public static class VoteListBean {
        private String name;
        /**
         * An int, so a proportion holds only whole numbers.
         */
        private int proportion;
        private boolean select;
        /**
         * Sets only the name; proportion starts at 0 and select starts at false.
         */
        public VoteListBean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getProportion() {
            return proportion;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
