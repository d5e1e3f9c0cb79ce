/*
 * Holds the parsed partner-application reply, whose data carries a tip title and its text. Every
 * field has a getter and no setter, so the values are set only by whatever builds the object from
 * the reply.
 */
package com.ixvodor.live.ui.activity.Partner.bean;

/**
 * 合伙人申请返回 {code, msg, data: {titleTips, tips}}
 */
public class PartnerInfo {
    private String code;
    private String msg;

    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        // Null when no data was filled in, so reading the tips needs a null check first.
        return data;
    }

    public class Data {
        private String titleTips; // 提示标题
        private String tips; // 提示内容

        public String getTitleTips() {
            return titleTips;
        }

        public String getTips() {
            return tips;
        }
    }
}
