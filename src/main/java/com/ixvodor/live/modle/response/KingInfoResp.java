/*
 * Wraps one KingInfo, which holds seven int status flags and three pairs of required and actual
 * counts, for plans, short video comments and news comments. KingInfo is a static nested class, so
 * it can be built without a KingInfoResp. The class only stores values. It never compares a
 * required count with its actual count or derives a status from them. Any progress must be worked
 * out by the caller: for example, askPlanNum 10 and realPlanNum 4 leave 6 plans to go.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;

import com.ixvodor.live.modle.NetJsonBean;

public class KingInfoResp extends NetJsonBean{
    /**
     * Null until setCertificationInfo is called; the Parcel constructor only forwards to
     * NetJsonBean.
     */
    private KingInfo certificationInfo;

    protected KingInfoResp(Parcel in) {
        super(in);
    }

    public KingInfo getCertificationInfo() {
        return certificationInfo;
    }

    public void setCertificationInfo(KingInfo certificationInfo) {
        this.certificationInfo = certificationInfo;
    }

    public static class KingInfo {
        /**
         * Every status field is an int that defaults to 0 when not set. The class defines no
         * constants, so the meaning of each value is not given here.
         */
        private int identifyStatus;//认证状态
        private int planStatus;//是否显示发方案按钮
        private int shortVideoCommentStatus;//是否显示短视评论
        private int newsCommentStatus;//是否显示资讯评论
        private int registeredStatus;//是否显示立即注册
        private int violationStatus;//是否显示私信检测违规的消息
        private int amountLevelStatus;//是否显示金额等级

        /**
         * Each required count is paired with an actual count on the next line. Both default to 0,
         * so an unset pair reads as 0 of 0.
         */
        private int askPlanNum;//要求的方案数量
        private int realPlanNum;//真实的方案数量
        private int askShortVideoCommentNum;//要求的短视频评论数量
        private int realShortVideoCommentNum;//真实的短视频评论数量
        private int askNewsCommentNum;//要求的新闻评论数量
        private int realNewsCommentNum;//真实的新闻评论数量

        public int getIdentifyStatus() {
            return identifyStatus;
        }

        public void setIdentifyStatus(int identifyStatus) {
            this.identifyStatus = identifyStatus;
        }

        public int getPlanStatus() {
            return planStatus;
        }

        public void setPlanStatus(int planStatus) {
            this.planStatus = planStatus;
        }

        public int getShortVideoCommentStatus() {
            return shortVideoCommentStatus;
        }

        public void setShortVideoCommentStatus(int shortVideoCommentStatus) {
            this.shortVideoCommentStatus = shortVideoCommentStatus;
        }

        public int getNewsCommentStatus() {
            return newsCommentStatus;
        }

        public void setNewsCommentStatus(int newsCommentStatus) {
            this.newsCommentStatus = newsCommentStatus;
        }

        public int getRegisteredStatus() {
            return registeredStatus;
        }

        public void setRegisteredStatus(int registeredStatus) {
            this.registeredStatus = registeredStatus;
        }

        public int getViolationStatus() {
            return violationStatus;
        }

        public void setViolationStatus(int violationStatus) {
            this.violationStatus = violationStatus;
        }

        public int getAmountLevelStatus() {
            return amountLevelStatus;
        }

        public void setAmountLevelStatus(int amountLevelStatus) {
            this.amountLevelStatus = amountLevelStatus;
        }

        public int getAskPlanNum() {
            return askPlanNum;
        }

        public void setAskPlanNum(int askPlanNum) {
            this.askPlanNum = askPlanNum;
        }

        public int getRealPlanNum() {
            return realPlanNum;
        }

        public void setRealPlanNum(int realPlanNum) {
            this.realPlanNum = realPlanNum;
        }

        public int getAskShortVideoCommentNum() {
            return askShortVideoCommentNum;
        }

        public void setAskShortVideoCommentNum(int askShortVideoCommentNum) {
            this.askShortVideoCommentNum = askShortVideoCommentNum;
        }

        public int getRealShortVideoCommentNum() {
            return realShortVideoCommentNum;
        }

        public void setRealShortVideoCommentNum(int realShortVideoCommentNum) {
            this.realShortVideoCommentNum = realShortVideoCommentNum;
        }

        public int getAskNewsCommentNum() {
            return askNewsCommentNum;
        }

        public void setAskNewsCommentNum(int askNewsCommentNum) {
            this.askNewsCommentNum = askNewsCommentNum;
        }

        public int getRealNewsCommentNum() {
            return realNewsCommentNum;
        }

        public void setRealNewsCommentNum(int realNewsCommentNum) {
            this.realNewsCommentNum = realNewsCommentNum;
        }
    }
}
