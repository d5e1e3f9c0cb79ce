/*
 * A Serializable profile bean for one user: identity, signature and anchor flag, three diamond
 * balances, follower and following counts, experience values, medal and title resources, avatar
 * addresses and a rename flag. Its methods only get and set fields. No value is computed or
 * checked here, so any level progress shown to the user must be worked out by callers from the
 * experience fields.
 */
package com.ixvodor.live.modle.response;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    private int uid;//用户ID
    private String username;//用户昵称
    /**
     * Kept as a String, unlike the int counts, so comparing levels is textual unless the value is
     * parsed.
     */
    private String level;//会员等级
    private String signAture;//签名
    private int isAnchor;//主播标识：1 主播 0 普通用户
    /**
     * The three balances are longs, so they can hold totals beyond the int range. The setters
     * store negatives unchanged.
     */
    private long diamondsTotal;// 钻石
    private long goldDiamond;//金钻
    private long redDiamond;//红钻
    private int fansTotal;//粉丝数
    private int attentionTotal;//关注数
    /**
     * nextExperience, currentExperience and currentLevelExperience are independent ints. Nothing
     * here keeps currentExperience between the other two.
     */
    private int nextExperience;
    private int currentExperience;
    private int currentLevelExperience;
    /**
     * rate and medalCount are Strings, so numeric use needs parsing and a null check.
     */
    private String rate;
    private String medalCount;
    private String avatar;//高清头像
    private String avatarThumbnail;//缩略图
    private int isKing;
    /**
     * medalLevel and its two resource addresses are set separately, and this class does not keep
     * them in step.
     */
    private String medalLevel;
    private String medalResourceUrl;
    private String medalResourceThumbUrl;
    /**
     * titleName and the two title resource addresses are independent Strings. Clearing one does
     * not clear the others.
     */
    private String titleName;
    private String titleResourceUrl;
    private String titleResourceThumbUrl;
    /**
     * Defaults to 0 (not renamed) when the data leaves it out.
     */
    private int changedUserName;//是否修改取名，0否1是


    public long getGoldDiamond() {
        return goldDiamond;
    }

    public void setGoldDiamond(long goldDiamond) {
        this.goldDiamond = goldDiamond;
    }

    public long getRedDiamond() {
        return redDiamond;
    }

    public void setRedDiamond(long redDiamond) {
        this.redDiamond = redDiamond;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleResourceUrl() {
        return titleResourceUrl;
    }

    public void setTitleResourceUrl(String titleResourceUrl) {
        this.titleResourceUrl = titleResourceUrl;
    }

    public String getTitleResourceThumbUrl() {
        return titleResourceThumbUrl;
    }

    public void setTitleResourceThumbUrl(String titleResourceThumbUrl) {
        this.titleResourceThumbUrl = titleResourceThumbUrl;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(String medalCount) {
        this.medalCount = medalCount;
    }

    public String getMedalLevel() {
        return medalLevel;
    }

    public void setMedalLevel(String medalLevel) {
        this.medalLevel = medalLevel;
    }

    public String getMedalResourceUrl() {
        return medalResourceUrl;
    }

    public void setMedalResourceUrl(String medalResourceUrl) {
        this.medalResourceUrl = medalResourceUrl;
    }

    public String getMedalResourceThumbUrl() {
        return medalResourceThumbUrl;
    }

    public void setMedalResourceThumbUrl(String medalResourceThumbUrl) {
        this.medalResourceThumbUrl = medalResourceThumbUrl;
    }

    public int getCurrentExperience() {
        return currentExperience;
    }

    public void setCurrentExperience(int currentExperience) {
        this.currentExperience = currentExperience;
    }

    public int getCurrentLevelExperience() {
        return currentLevelExperience;
    }

    public void setCurrentLevelExperience(int currentLevelExperience) {
        this.currentLevelExperience = currentLevelExperience;
    }

    public int getNextExperience() {
        return nextExperience;
    }

    public void setNextExperience(int nextExperience) {
        this.nextExperience = nextExperience;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSignAture() {
        return signAture;
    }

    public void setSignAture(String signAture) {
        this.signAture = signAture;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(int isAnchor) {
        this.isAnchor = isAnchor;
    }

    public long getDiamondsTotal() {
        return diamondsTotal;
    }

    /**
     * Takes a long, so int arguments widen implicitly without loss.
     */
    public void setDiamondsTotal(long  diamondsTotal) {
        this.diamondsTotal = diamondsTotal;
    }

    public int getFansTotal() {
        return fansTotal;
    }

    public void setFansTotal(int fansTotal) {
        this.fansTotal = fansTotal;
    }

    public int getAttentionTotal() {
        return attentionTotal;
    }

    public void setAttentionTotal(int attentionTotal) {
        this.attentionTotal = attentionTotal;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarThumbnail() {
        return avatarThumbnail;
    }

    public void setAvatarThumbnail(String avatarThumbnail) {
        this.avatarThumbnail = avatarThumbnail;
    }

    public int getChangedUserName() {
        return changedUserName;
    }

    public void setChangedUserName(int changedUserName) {
        this.changedUserName = changedUserName;
    }

    /**
     * Returns 0 when never set, the same as an explicit 0.
     */
    public int getIsKing() {
        return isKing;
    }

    public void setIsKing(int isKing) {
        this.isKing = isKing;
    }
}
