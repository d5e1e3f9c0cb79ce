/*
 * Describes one comment: its text, timestamp and display time, like and popularity counts, gift
 * numbers, the author's VideoCommentUserInfo and a nested TwoLevelCommentInfo. All fields are
 * plain values set and read through accessors with no validation. The isExpandable field is the
 * one field with an explicit starting value, false, on every new instance.
 */
package com.ixvodor.live.modle.response;

/**
 * Description：评论内容
 */
public class VideoCommentInfoBean {

    private int commentId;
    private String commentContent;
    /**
     * A long, unlike the int id and counts, so values beyond the int range fit.
     */
    private long commentTimestamp;
    /**
     * isCommentary and isLike are ints used as flags rather than booleans, so any int value is
     * accepted as is.
     */
    private int isCommentary;
    private int isLike;
    /**
     * likeTotalCount and popularity are Strings, so comparing or adding them needs parsing first.
     */
    private String likeTotalCount;
    private String popularity;
    private String timeDistance;
    private int giveConditionDiamondNum;
    private int giveGiftTotalNum;
    private VideoCommentUserInfo userInfo;
    private TwoLevelCommentInfo twoCommentData;
    private boolean isExpandable = false;   // true，已展开，  false  未展开

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getLikeTotalCount() {
        return likeTotalCount;
    }

    public void setLikeTotalCount(String likeTotalCount) {
        this.likeTotalCount = likeTotalCount;
    }

    public long getCommentTimestamp() {
        return commentTimestamp;
    }

    public void setCommentTimestamp(long commentTimestamp) {
        this.commentTimestamp = commentTimestamp;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getTimeDistance() {
        return timeDistance;
    }

    public void setTimeDistance(String timeDistance) {
        this.timeDistance = timeDistance;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public int getIsCommentary() {
        return isCommentary;
    }

    public void setIsCommentary(int isCommentary) {
        this.isCommentary = isCommentary;
    }

    public int getGiveGiftTotalNum() {
        return giveGiftTotalNum;
    }

    public void setGiveGiftTotalNum(int giveGiftTotalNum) {
        this.giveGiftTotalNum = giveGiftTotalNum;
    }

    public int getGiveConditionDiamondNum() {
        return giveConditionDiamondNum;
    }

    public void setGiveConditionDiamondNum(int giveConditionDiamondNum) {
        this.giveConditionDiamondNum = giveConditionDiamondNum;
    }

    public VideoCommentUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(VideoCommentUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public TwoLevelCommentInfo getTwoCommentData() {
        return twoCommentData;
    }

    public void setTwoCommentData(TwoLevelCommentInfo twoCommentData) {
        this.twoCommentData = twoCommentData;
    }

    /**
     * The boolean accessors drop the is prefix of the field name, so the property is read through
     * isExpandable() and written through setExpandable().
     */
    public boolean isExpandable() {
        return isExpandable;
    }

    public void setExpandable(boolean expandable) {
        isExpandable = expandable;
    }


}
