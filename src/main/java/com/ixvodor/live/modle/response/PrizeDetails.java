package com.ixvodor.live.modle.response;

public class PrizeDetails {
    private ConsigneeInfoBean consigneeInfo;
    private LuckyInfoBean luckyInfo;

    public ConsigneeInfoBean getConsigneeInfo() {
        return consigneeInfo;
    }

    public LuckyInfoBean getLuckyInfo() {
        return luckyInfo;
    }

    public static class ConsigneeInfoBean {
    }

    public static class LuckyInfoBean {
    }
}
