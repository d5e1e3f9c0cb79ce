/*
 * Holds one page of prize results: a total count, a next-page flag and a list of LuckyInfoListBean
 * entries, each reached only through plain getters and setters.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class PrizeList {

    private int prizeTotalCount; // 奖品总数
    private int hasNextMark; // 是否有下一页
    /**
     * Null until set, so callers iterating it need a null check.
     */
    private List<LuckyInfoListBean> luckyInfoList;

    public int getPrizeTotalCount() {
        return prizeTotalCount;
    }

    public void setPrizeTotalCount(int prizeTotalCount) {
        this.prizeTotalCount = prizeTotalCount;
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public List<LuckyInfoListBean> getLuckyInfoList() {
        return luckyInfoList;
    }

    public void setLuckyInfoList(List<LuckyInfoListBean> luckyInfoList) {
        this.luckyInfoList = luckyInfoList;
    }
}
