package com.ixvodor.live.modle;

import java.util.List;

public class GuessHallHeadInfo {
    private String diamond;
    private String mallH5Url;
    private List<DateListBean> dateList;

    public String getDiamond() {
        return diamond;
    }

    public String getMallH5Url() {
        return mallH5Url;
    }

    public List<DateListBean> getDateList() {
        return dateList;
    }

    public static class DateListBean {
    }
}
