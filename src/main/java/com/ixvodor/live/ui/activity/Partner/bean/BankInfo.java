/*
 * Holds the parsed bank-name reply. Data is a non-static inner class, so each instance belongs to
 * an outer BankInfo, and every field has a getter but no setter.
 */
package com.ixvodor.live.ui.activity.Partner.bean;

/**
 * 银行名称列表返回 {code, msg, data: {bankNameList}}
 */
public class BankInfo {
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
        return data;
    }

    public class Data {
        private String[] bankNameList; // 银行名称

        public String[] getBankNameList() {
            // Null when the reply carried no list.
            return bankNameList;
        }
    }
}
