/*
 * Getter-only holder for the reply behind diamond exchange and withdrawal. Data combines the
 * user's balances and current rate with the rules: the ratio, the tip texts, the two lowest limits
 * and the server time. Balances and rate arrive as strings, while ratio and limits are numbers, so
 * callers parse before doing any arithmetic. No setters exist, so only reflection or code inside
 * the class can fill the fields.
 */
package com.ixvodor.live.ui.myaccount.bean;

/**
 * 钻石兑换/提现的计算信息 {code, msg, data: {userInfo, diamondCalcInfo}}
 */
public class MyDiamondCalcInfo {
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
     * All nested types are non-static inner classes, so each one belongs to an enclosing
     * MyDiamondCalcInfo.
     */
    public class Data {
        private UserInfo userInfo;
        private DiamondCalcInfo diamondCalcInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public DiamondCalcInfo getDiamondCalcInfo() {
            return diamondCalcInfo;
        }
    }

    /**
     * 用户的钻石和兑换比例
     */
    public class UserInfo {
        /**
         * Coin, rate and red diamonds are strings, so comparing them with ratio or the limits
         * below needs parsing first.
         */
        private String coin; // 剩余钻石
        private String avatar; // 头像
        private String rate; // 当前兑换比例
        private String redDiamond; // 红钻

        public String getCoin() {
            return coin;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRate() {
            return rate;
        }

        public String getRedDiamond() {
            return redDiamond;
        }
    }

    /**
     * 兑换/提现规则
     */
    public class DiamondCalcInfo {
        /**
         * A double, unlike the string rate in UserInfo.
         */
        private double ratio; // 钻石与金额的比例
        private String tipsInfo; // 成功后的提示
        private String conversionTipsInfo; // 兑换说明
        /**
         * Both limits are ints, so they hold whole amounts only.
         */
        private int withdrawValueLowestLimit; // 最低提现金额
        private int exchangeValueLowestLimit; // 最低兑换金额
        /**
         * A server-side long. Callers can use it in place of the device clock.
         */
        private long systemCurrentTimestamp; // 服务器时间

        public double getRatio() {
            return ratio;
        }

        public String getTipsInfo() {
            return tipsInfo;
        }

        public String getConversionTipsInfo() {
            return conversionTipsInfo;
        }

        public int getWithdrawValueLowestLimit() {
            return withdrawValueLowestLimit;
        }

        public int getExchangeValueLowestLimit() {
            return exchangeValueLowestLimit;
        }

        public long getSystemCurrentTimestamp() {
            return systemCurrentTimestamp;
        }
    }
}
