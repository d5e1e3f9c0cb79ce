package com.ixvodor.live.modle;

import java.util.List;

public class RewardRankList {
    private List<RewardRankListBean> rewardRankList;

    public List<RewardRankListBean> getRewardRankList() {
        return rewardRankList;
    }

    public static class RewardRankListBean {
    }
}
