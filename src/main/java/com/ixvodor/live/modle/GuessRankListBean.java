package com.ixvodor.live.modle;

import java.util.List;

public class GuessRankListBean {
    private List<RankListBean> rankList;

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public static class RankListBean {
    }
}
