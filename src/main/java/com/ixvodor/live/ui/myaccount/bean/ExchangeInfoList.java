/*
 * Holds one response for the exchange list: a code and msg pair, plus a Data object that wraps the
 * list of exchange records. Each class is a plain holder of private fields with one getter and one
 * setter apiece and no logic, so nothing checks or converts values. A reader walks getData(), then
 * getExchangeInfoList(), then each record's getters. Data and MyExchangeInfoList are non-static
 * inner classes, so building one with new requires an existing ExchangeInfoList instance.
 */
package com.ixvodor.live.ui.myaccount.bean;

import java.util.List;

/**
 * 兑换列表
 */
public class ExchangeInfoList {
    private String code;
    private String msg;

    /**
     * Stays null until setData is called, so getData().getExchangeInfoList() throws
     * NullPointerException on a response with no data part.
     */
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * An inner class, not a static one, so code outside ExchangeInfoList creates it as outer.new
     * Data().
     */
    public class Data {
        /**
         * Package-private, unlike the other fields; the getter returns this same list object
         * rather than a copy, so changes made through it reach this Data.
         */
        List<MyExchangeInfoList> exchangeInfoList;

        public List<MyExchangeInfoList> getExchangeInfoList() {
            return exchangeInfoList;
        }

        public void setExchangeInfoList(List<MyExchangeInfoList> exchangeInfoList) {
            this.exchangeInfoList = exchangeInfoList;
        }
    }

    /**
     * 兑换记录
     */
    public class MyExchangeInfoList {
        /**
         * Primitive fields default to 0 when never set, so a record missing a value cannot be told
         * apart from one whose value is 0.
         */
        private long exchangeTimestamp; // 日期
        private int exchangeStatus; // 状态
        private String partner; // 兑换渠道
        private int exchangeDiamond; // 钻石数量
        private String remark; // 备注
        private String exchangeType; // 兑换货币
        private int exchangeId; // 记录ID
        private String partnerAccount; // 兑换账户
        /**
         * A float keeps about seven significant digits, so 12345.67 reads back as 12345.669921875,
         * and sums or comparisons carry that error.
         */
        private float exchangeValue; // 兑换数值
        public int getExchangeStatus() {
            return exchangeStatus;
        }

        public void setExchangeStatus(int exchangeStatus) {
            this.exchangeStatus = exchangeStatus;
        }

        public String getPartner() {
            return partner;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

        public int getExchangeDiamond() {
            return exchangeDiamond;
        }

        public void setExchangeDiamond(int exchangeDiamond) {
            this.exchangeDiamond = exchangeDiamond;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getExchangeType() {
            return exchangeType;
        }

        public void setExchangeType(String exchangeType) {
            this.exchangeType = exchangeType;
        }

        public long getExchangeTimestamp() {
            return exchangeTimestamp;
        }

        public void setExchangeTimestamp(long exchangeTimestamp) {
            this.exchangeTimestamp = exchangeTimestamp;
        }

        public int getExchangeId() {
            return exchangeId;
        }

        public void setExchangeId(int exchangeId) {
            this.exchangeId = exchangeId;
        }

        public String getPartnerAccount() {
            return partnerAccount;
        }

        public void setPartnerAccount(String partnerAccount) {
            this.partnerAccount = partnerAccount;
        }

        public float getExchangeValue() {
            return exchangeValue;
        }

        public void setExchangeValue(float exchangeValue) {
            this.exchangeValue = exchangeValue;
        }

    }
}
