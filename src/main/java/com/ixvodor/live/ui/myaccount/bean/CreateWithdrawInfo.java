/*
 * Getter-only holder for the withdrawal reply. Its fields can only be filled from inside the class
 * or by reflection, for example by a JSON parser.
 */
package com.ixvodor.live.ui.myaccount.bean;

/**
 * 提现申请返回 {code, msg, data: {remainDiamondNumber}}
 */
public class CreateWithdrawInfo {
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
     * A non-static inner class, so every Data instance belongs to an enclosing CreateWithdrawInfo.
     */
    public class Data {
        private String remainDiamondNumber; // 剩余钻石数

        public String getRemainDiamondNumber() {
            return remainDiamondNumber;
        }
    }
}
