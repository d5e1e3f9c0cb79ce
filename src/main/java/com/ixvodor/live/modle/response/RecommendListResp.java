/*
 * Wraps a list of Recommend entries, which stays null if never filled.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class RecommendListResp {
    private List<Recommend> recommendList;

    public List<Recommend> getRecommendList() {
        return recommendList;
    }
}
