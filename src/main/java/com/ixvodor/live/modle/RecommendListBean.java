package com.ixvodor.live.modle;

import java.util.List;

public class RecommendListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
    }
}
