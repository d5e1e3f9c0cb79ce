/*
 * Holds one response for received gifts: code and msg, plus a Data object carrying a next-page
 * flag and the list of gift records. All classes only store fields behind getters and setters. The
 * next-page flag is an int, so callers decide by comparing its number, and no method here
 * interprets it. Data and MyreceiveGiftsInfoList are non-static inner classes and need a
 * GiftInfoList instance to be created with new.
 */
package com.ixvodor.live.ui.myaccount.bean;

import java.util.List;

/**
 * 礼物收取信息
 */
public class GiftInfoList {
    private String code;
    private String msg;

    /**
     * Null until set; getData() and the list it holds may each be null, so check both before
     * walking the records.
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
         * Stays 0 when not set, which is also a value a response could send, so an absent flag
         * reads like an explicit 0.
         */
        private int hashNextMark; // 是否有下一页
        private List<MyreceiveGiftsInfoList> receiveGiftsInfoList;

        public int getHashNextMark() {
            return hashNextMark;
        }

        public void setHashNextMark(int hashNextMark) {
            this.hashNextMark = hashNextMark;
        }

        public List<MyreceiveGiftsInfoList> getReceiveGiftsInfoList() {
            return receiveGiftsInfoList;
        }

        public void setReceiveGiftsInfoList(List<MyreceiveGiftsInfoList> receiveGiftsInfoList) {
            this.receiveGiftsInfoList = receiveGiftsInfoList;
        }
    }

    public class MyreceiveGiftsInfoList {
        private int receiveGiftId; // 收取礼物记录ID
        private String giftName; // 礼物名称
        private int giveGiftCount; // 赠送礼物个数
        private String presenterUsername; // 赠送人
        private long giveTimestamp; // 赠送日期
        /**
         * Kept as an int separate from giveGiftCount; nothing here computes it from the count or
         * checks it against the count.
         */
        private int giveGiftTotalValue; // 礼物总价值

        public int getGiveGiftCount() {
            return giveGiftCount;
        }

        public void setGiveGiftCount(int giveGiftCount) {
            this.giveGiftCount = giveGiftCount;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getPresenterUsername() {
            return presenterUsername;
        }

        public void setPresenterUsername(String presenterUsername) {
            this.presenterUsername = presenterUsername;
        }

        public int getReceiveGiftId() {
            return receiveGiftId;
        }

        public void setReceiveGiftId(int receiveGiftId) {
            this.receiveGiftId = receiveGiftId;
        }

        public long getGiveTimestamp() {
            return giveTimestamp;
        }

        public void setGiveTimestamp(long giveTimestamp) {
            this.giveTimestamp = giveTimestamp;
        }

        public int getGiveGiftTotalValue() {
            return giveGiftTotalValue;
        }

        public void setGiveGiftTotalValue(int giveGiftTotalValue) {
            this.giveGiftTotalValue = giveGiftTotalValue;
        }
    }
}
