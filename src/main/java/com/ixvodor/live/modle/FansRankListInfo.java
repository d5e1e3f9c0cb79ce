/*
 * Holds a batch of RankInfo entries plus a separate mineInfo entry and an int hasNextMark, with
 * plain accessors and no logic.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class FansRankListInfo {

    private int hasNextMark;
    /**
     * mineInfo has the same type as the list entries but is stored apart from rankList; nothing
     * checks whether it also appears in that list.
     */
    private RankInfo mineInfo;
    private List<RankInfo> rankList;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public RankInfo getMineInfo() {
        return mineInfo;
    }

    public void setMineInfo(RankInfo mineInfo) {
        this.mineInfo = mineInfo;
    }

    public List<RankInfo> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankInfo> rankList) {
        this.rankList = rankList;
    }
}
