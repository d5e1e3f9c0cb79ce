package com.ixvodor.live.modle;

import java.util.List;

public class GoldenDiamondRecordBean {
    private List<ListBean> list;
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class ListBean {
    }
}
