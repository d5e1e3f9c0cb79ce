/*
 * Plain mutable record of one entry, whose fields are reached only through getter and setter pairs
 * that do no checking or conversion.
 */
package com.ixvodor.live.modle.response;

public class LuckyInfoListBean {
    private int luckyId;
    /**
     * luckyDate is held as a String, so nothing here parses or validates it, and the getter
     * returns exactly the text that was set.
     */
    private String luckyDate;
    private String activityName;
    private int consumerDiamond;
    private String prizeImgUrl;
    private String prizeName;
    private int prizeCount;
    private String deliverStatus;
    private int isAddress;
    private int prizeType;
    /**
     * Starts at 1 in every new instance, while the other int fields start at 0. A caller that
     * never calls setCostType therefore reads 1, and a later setCostType(0) is stored as 0.
     */
    private int costType = 1;
    private int redStatus;
    private int prizeFrom;
    /**
     * Null until setExpressNo runs. Like deliverStatus, it is returned exactly as set.
     */
    private String expressNo;

    public int getLuckyId() {
        return luckyId;
    }

    public void setLuckyId(int luckyId) {
        this.luckyId = luckyId;
    }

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

    public int getConsumerDiamond() {
        return consumerDiamond;
    }

    public void setConsumerDiamond(int consumerDiamond) {
        this.consumerDiamond = consumerDiamond;
    }

    public String getPrizeImgUrl() {
        return prizeImgUrl;
    }

    public void setPrizeImgUrl(String prizeImgUrl) {
        this.prizeImgUrl = prizeImgUrl;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public int getPrizeCount() {
        return prizeCount;
    }

    public void setPrizeCount(int prizeCount) {
        this.prizeCount = prizeCount;
    }

    public String getDeliverStatus() {
        return deliverStatus;
    }

    public void setDeliverStatus(String deliverStatus) {
        this.deliverStatus = deliverStatus;
    }

    /**
     * isAddress is an int rather than a boolean, and the setter accepts any int, so nothing here
     * limits it to 0 or 1.
     */
    public int getIsAddress() {
        return isAddress;
    }

    public void setIsAddress(int isAddress) {
        this.isAddress = isAddress;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }

    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public int getRedStatus() {
        return redStatus;
    }

    public void setRedStatus(int redStatus) {
        this.redStatus = redStatus;
    }

    public int getPrizeFrom() {
        return prizeFrom;
    }

    public void setPrizeFrom(int prizeFrom) {
        this.prizeFrom = prizeFrom;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }
}
