/*
 * Holds one page of draw records: code and msg, plus a Data object with a next-page flag and the
 * list of records. Each class only stores values behind getters and setters. Data and
 * MyluckyInfoList are non-static inner classes and need a LuckyInfoList instance to be created
 * with new.
 */
package com.ixvodor.live.ui.myaccount.bean;

import java.util.List;

public class LuckyInfoList {
    private String code;
    private String msg;

    /**
     * Null until set; getData() and getLuckyInfoList() can each return null, and the list returned
     * is the stored object itself, not a copy.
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
         * Defaults to 0 when not set; loading further pages depends on reading this number, and
         * nothing here reads it.
         */
        private int hasNextMark; // 是否有下一页
        private List<MyluckyInfoList> luckyInfoList;

        public int getHasNextMark() {
            return hasNextMark;
        }

        public void setHasNextMark(int hasNextMark) {
            this.hasNextMark = hasNextMark;
        }

        public List<MyluckyInfoList> getLuckyInfoList() {
            return luckyInfoList;
        }

        public void setLuckyInfoList(List<MyluckyInfoList> luckyInfoList) {
            this.luckyInfoList = luckyInfoList;
        }
    }

    /**
     * 抽奖记录
     */
    public class MyluckyInfoList {
        private String activityName; // 活动名称
        /**
         * The only numeric field in the record; it defaults to 0 when absent.
         */
        private int luckyId; // 抽奖ID
        private String luckyResult; // 抽奖结果
        private String luckyDate; // 抽奖日期
        private String consumerDiamond; // 消耗钻石数量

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

        public String getLuckyResult() {
            return luckyResult;
        }

        public void setLuckyResult(String luckyResult) {
            this.luckyResult = luckyResult;
        }

        public int getLuckyId() {
            return luckyId;
        }

        public void setLuckyId(int luckyId) {
            this.luckyId = luckyId;
        }
    }
}
