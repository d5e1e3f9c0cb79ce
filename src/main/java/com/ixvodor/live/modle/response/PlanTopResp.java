package com.ixvodor.live.modle.response;

import java.util.List;

public class PlanTopResp {
    private List<BallRankListBean> ballRankList;

    public List<BallRankListBean> getBallRankList() {
        return ballRankList;
    }

    public static class BallRankListBean {
    }
}
