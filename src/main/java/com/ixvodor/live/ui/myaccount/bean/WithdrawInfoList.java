/*
 * Holds one response for the withdrawal list: code and msg, plus a Data object wrapping the list
 * of withdrawal records. Each class stores values behind getters and setters with no logic. Data
 * and MyWithdrawInfoList are non-static inner classes and need a WithdrawInfoList instance to be
 * created with new.
 */
package com.ixvodor.live.ui.myaccount.bean;

import java.util.List;

/**
 * 提现列表返回
 */
public class WithdrawInfoList {
    private String code;
    private String msg;

    /**
     * Null until set, so getData() must be checked before getWithdrawInfoList() is called.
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

    public class Data {
        /**
         * Package-private field; the getter hands back the stored list itself, so edits made
         * through it change this Data.
         */
        List<MyWithdrawInfoList> withdrawInfoList;

        public List<MyWithdrawInfoList> getWithdrawInfoList() {
            return withdrawInfoList;
        }

        public void setWithdrawInfoList(List<MyWithdrawInfoList> withdrawInfoList) {
            this.withdrawInfoList = withdrawInfoList;
        }
    }

    /**
     * 提现记录
     */
    public class MyWithdrawInfoList {
        /**
         * Each primitive field here reads 0 when never set, so a missing id or status looks like a
         * real 0.
         */
        private int withdrawId; // 编号
        private int withdrawStatus; // 提现状态
        private String remark; // 备注
        private int withdrawDiamond; // 提现钻石数量
        /**
         * A float carries about seven significant digits, so 12345.67 reads back as
         * 12345.669921875.
         */
        private float withdrawValue; // 提现的数值
        private long withdrawTimestamp; // 时间

        public long getWithdrawTimestamp() {
            return withdrawTimestamp;
        }

        public void setWithdrawTimestamp(long withdrawTimestamp) {
            this.withdrawTimestamp = withdrawTimestamp;
        }

        public int getWithdrawDiamond() {
            return withdrawDiamond;
        }

        public void setWithdrawDiamond(int withdrawDiamond) {
            this.withdrawDiamond = withdrawDiamond;
        }

        public float getWithdrawValue() {
            return withdrawValue;
        }

        public void setWithdrawValue(float withdrawValue) {
            this.withdrawValue = withdrawValue;
        }

        public int getWithdrawId() {
            return withdrawId;
        }

        public void setWithdrawId(int withdrawId) {
            this.withdrawId = withdrawId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getWithdrawStatus() {
            return withdrawStatus;
        }

        public void setWithdrawStatus(int withdrawStatus) {
            this.withdrawStatus = withdrawStatus;
        }
    }


}
