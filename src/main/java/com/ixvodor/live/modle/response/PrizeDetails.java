/*
 * Pairs a consignee block holding a name, mobile number and address with a luckyInfo block of type
 * LuckyInfoListBean.
 */
package com.ixvodor.live.modle.response;

public class PrizeDetails {
    private ConsigneeInfoBean consigneeInfo;
    private LuckyInfoListBean luckyInfo;

    public ConsigneeInfoBean getConsigneeInfo() {
        return consigneeInfo;
    }

    public LuckyInfoListBean getLuckyInfo() {
        return luckyInfo;
    }

    /**
     * All three consignee fields are Strings with getters only, and each stays null if never
     * filled.
     */
    public static class ConsigneeInfoBean {
        private String receiveName;
        private String receiveMobile;
        private String receiveAddress;

        public String getReceiveName() {
            return receiveName;
        }

        public String getReceiveMobile() {
            return receiveMobile;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }
    }
}
