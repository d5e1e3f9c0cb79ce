/*
 * Holds two lists of FansBean entries, recommend and list, exposed through getters only and with
 * no setters.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class RecommendAnchorBean {
    private List<FansBean> recommend;
    private List<FansBean> list;

    public List<FansBean> getRecommend() {
        return recommend;
    }

    public List<FansBean> getList() {
        return list;
    }
}
