/*
 * Holds the response for one draw's detail: code and msg, plus a Data object that wraps a single
 * LuckyDetailsVO rather than a list. The classes hold values only, with getters and setters and no
 * checks. LuckyDetailsVO's fields are public, so code can read or change them directly or through
 * the accessors, and both routes reach the same field. Data and LuckyDetailsVO are non-static
 * inner classes, each needing a LuckyInfoDetails instance to be built with new.
 */
package com.ixvodor.live.ui.myaccount.bean;

public class LuckyInfoDetails {

    private String code;
    private String msg;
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
         * Null until set, so getData().getLuckyDetailsVO() must be checked before any detail is
         * read.
         */
        private LuckyDetailsVO luckyDetailsVO;

        public LuckyDetailsVO getLuckyDetailsVO() {
            return luckyDetailsVO;
        }

        public void setLuckyDetailsVO(LuckyDetailsVO luckyDetailsVO) {
            this.luckyDetailsVO = luckyDetailsVO;
        }
    }

    public class LuckyDetailsVO {

        /**
         * luckyDate and consumerDiamond are strings, so any date parsing or arithmetic on the
         * diamond count falls to the caller.
         */
        public String luckyDate;
        public String activityName;
        public String consumerDiamond;
        /**
         * An int here, while the list record holds luckyResult as a String, so code that joins a
         * list row to its detail must convert one of them.
         */
        public int luckyResult;
        public String orderId;
        public String prizeImgUrl;
        public int prizeCount;
        public String prizeName;
        public String receiveAddress;

        public String getLuckyDate() {
            return luckyDate;
        }

        public void setLuckyDate(String luckyDate) {
            this.luckyDate = luckyDate;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getConsumerDiamond() {
            return consumerDiamond;
        }

        public void setConsumerDiamond(String consumerDiamond) {
            this.consumerDiamond = consumerDiamond;
        }

        public int getLuckyResult() {
            return luckyResult;
        }

        public void setLuckyResult(int luckyResult) {
            this.luckyResult = luckyResult;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPrizeImgUrl() {
            return prizeImgUrl;
        }

        public void setPrizeImgUrl(String prizeImgUrl) {
            this.prizeImgUrl = prizeImgUrl;
        }

        public int getPrizeCount() {
            return prizeCount;
        }

        public void setPrizeCount(int prizeCount) {
            this.prizeCount = prizeCount;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }
    }
}
