/*
 * Getter-only holder for one exchange record reply. The outer object carries code and msg. Data
 * holds the completion time, remarks and transaction number, plus a DiamondExchangeDetail with the
 * amount, value, status and application time. Neither class has setters, so only reflection or
 * code inside the class can set the fields.
 */
package com.ixvodor.live.ui.myaccount.bean;

/**
 * 兑换记录详情 {code, msg, data: {diamondExchangeDetail, updateTimestamp, tradingRemarks, transactionNumber}}
 */
public class ExchangeInfoDetail {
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

    /**
     * Inner classes like this one are tied to an enclosing ExchangeInfoDetail instance.
     */
    public class Data {
        private DiamondExchangeDetail diamondExchangeDetail;
        /**
         * Stored as a raw long number. Formatting it as a date is up to the caller.
         */
        private long updateTimestamp; // 兑换完成时间
        private String tradingRemarks; // 失败原因
        private String transactionNumber; // 交易单号

        public DiamondExchangeDetail getDiamondExchangeDetail() {
            return diamondExchangeDetail;
        }

        public long getUpdateTimestamp() {
            return updateTimestamp;
        }

        public String getTradingRemarks() {
            return tradingRemarks;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }
    }

    /**
     * Declared beside Data, not inside it, even though Data refers to it. In the reply it sits
     * under data.
     */
    public class DiamondExchangeDetail {
        private int exchangeDiamond; // 钻石数量
        /**
         * A float, so exchange values that are not whole numbers keep their fraction.
         */
        private float exchangeValue; // 兑换数值
        /**
         * A bare int. The meaning of each status number is not defined here.
         */
        private int exchangeStatus; // 状态
        private long exchangeTimestamp; // 申请时间

        public int getExchangeDiamond() {
            return exchangeDiamond;
        }

        public float getExchangeValue() {
            return exchangeValue;
        }

        public int getExchangeStatus() {
            return exchangeStatus;
        }

        public long getExchangeTimestamp() {
            return exchangeTimestamp;
        }
    }
}
