package com.ixvodor.live.modle;

import java.util.List;

public class GuessListBean {
    private int hasNextMark;
    private List<DataListBean> dataList;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
    }
}
