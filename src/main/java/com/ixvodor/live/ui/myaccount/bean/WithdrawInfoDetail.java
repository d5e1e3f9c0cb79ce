/*
 * Holds the response for one withdrawal's detail: msg and code, plus a Data object with an update
 * time, trading remarks, a transaction number and a nested DiamondWithdrawDetail. Values pass
 * through the getters and setters unchanged, with no validation. Data and DiamondWithdrawDetail
 * are non-static inner classes, so each needs a WithdrawInfoDetail instance to be created with
 * new.
 */
package com.ixvodor.live.ui.myaccount.bean;

public class WithdrawInfoDetail {

    /**
     * Null until set; reaching the withdrawal fields takes getData().getDiamondWithdrawDetail(),
     * and either step can return null.
     */
    private Data data;
    private String msg;
    private String code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    public class Data {

        /**
         * Kept apart from the Data-level fields: updateTimestamp sits on Data while
         * withdrawTimestamp sits inside this object, so the two times are read from different
         * levels.
         */
        private DiamondWithdrawDetail diamondWithdrawDetail;
        private long updateTimestamp;
        private String tradingRemarks;
        private String transactionNumber;

        public long getUpdateTimestamp() {
            return updateTimestamp;
        }

        public void setUpdateTimestamp(long updateTimestamp) {
            this.updateTimestamp = updateTimestamp;
        }

        public DiamondWithdrawDetail getDiamondWithdrawDetail() {
            return diamondWithdrawDetail;
        }

        public void setDiamondWithdrawDetail(DiamondWithdrawDetail diamondWithdrawDetail) {
            this.diamondWithdrawDetail = diamondWithdrawDetail;
        }

        public String getTradingRemarks() {
            return tradingRemarks;
        }

        public void setTradingRemarks(String tradingRemarks) {
            this.tradingRemarks = tradingRemarks;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public void setTransactionNumber(String transactionNumber) {
            this.transactionNumber = transactionNumber;
        }
    }

    public class DiamondWithdrawDetail {

        private String remark;
        private long withdrawTimestamp;
        /**
         * Primitive, so a missing status reads as 0; nothing here maps the number to a meaning.
         */
        private int withdrawStatus; // 提现状态
        /**
         * withdrawDiamond, withdrawValue and withdrawId are Strings here, while MyWithdrawInfoList
         * holds them as int, float and int, so code that moves a value between the list and this
         * detail must parse or format it.
         */
        private String withdrawDiamond; // 提现钻石数量
        private String withdrawValue; // 提现的数值
        private String withdrawId; // 编号

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getWithdrawTimestamp() {
            return withdrawTimestamp;
        }

        public void setWithdrawTimestamp(long withdrawTimestamp) {
            this.withdrawTimestamp = withdrawTimestamp;
        }

        public int getWithdrawStatus() {
            return withdrawStatus;
        }

        public void setWithdrawStatus(int withdrawStatus) {
            this.withdrawStatus = withdrawStatus;
        }

        public String getWithdrawDiamond() {
            return withdrawDiamond;
        }

        public void setWithdrawDiamond(String withdrawDiamond) {
            this.withdrawDiamond = withdrawDiamond;
        }

        public String getWithdrawValue() {
            return withdrawValue;
        }

        public void setWithdrawValue(String withdrawValue) {
            this.withdrawValue = withdrawValue;
        }

        public String getWithdrawId() {
            return withdrawId;
        }

        public void setWithdrawId(String withdrawId) {
            this.withdrawId = withdrawId;
        }
    }
}
