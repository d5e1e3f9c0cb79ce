/*
 * Holds the profile of a comment's author as plain fields with getters and setters: identity,
 * avatar, title and medal display data, signature, membership label and points. Avatar, title and
 * medal each pair a full resource URL with a thumbnail URL. Nothing here checks that the two URLs
 * of a pair stay consistent.
 */
package com.ixvodor.live.modle.response;

/**
 * Description：评论用户相关信息
 */
public class VideoCommentUserInfo {

    private String avatar;
    /**
     * The thumbnail is stored beside avatar and set through its own setter, so either one can be
     * null while the other is set.
     */
    private String avatarThumbnail;
    /**
     * An int flag rather than a boolean; any value is stored unchanged.
     */
    private int isKing;
    private String username;
    private int uid;
    /**
     * Title data is a name plus a full and a thumbnail resource URL, all kept as separate Strings.
     */
    private String titleName;
    private String titleResourceUrl;
    private String titleResourceThumbUrl;
    /**
     * medalCount and medalLevel are independent ints; no level is derived from the count here.
     */
    private int medalCount;
    private int medalLevel;
    private String medalResourceUrl;
    private String medalResourceThumbUrl;
    private String signature;
    private String membershipLabel;
    /**
     * A String, not a number type, so sorting or summing points needs parsing first.
     */
    private String points;

    /**
     * Getters return the stored values directly and setters overwrite them, with no copying or
     * validation anywhere in this class.
     */
    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsKing() {
        return isKing;
    }

    public void setIsKing(int isKing) {
        this.isKing = isKing;
    }

    public String getAvatarThumbnail() {
        return avatarThumbnail;
    }

    public void setAvatarThumbnail(String avatarThumbnail) {
        this.avatarThumbnail = avatarThumbnail;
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

    public int getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public void setMedalLevel(int medalLevel) {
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getMembershipLabel() {
        return membershipLabel;
    }

    public void setMembershipLabel(String membershipLabel) {
        this.membershipLabel = membershipLabel;
    }
}
