/*
 * Describes one user entry in an AttentionBean list: identity, avatars, a fansTotal count, several
 * int flags and a list of specialSkill strings. The class implements Serializable, so whole
 * instances can be written with Java serialization. Every field is an int, a String or a List.
 */
package com.ixvodor.live.modle.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttentionList implements Serializable{

    /**
     * Kept fixed so that instances serialized before a compatible change to this class still
     * deserialize. Altering it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -720808632504645279L;

    private int uid;
    private String username;
    private String avatarThumbnail;
    /**
     * isLive, isKing, isAnchor, isAttention and subscriptionMark are ints rather than booleans,
     * each 0 until set, and this class does not define their accepted values.
     */
    private int isLive;
    private String pullm3u8;
    private int fansTotal;
    private int subscriptionMark;
    private String avatar;
    private String title;
    private int isKing;
    private int isAnchor;
    private int isAttention;
    private String liveInputType;
    private String signAture;//	签名

    public String getSignAture() {
        return signAture;
    }

    public void setSignAture(String signAture) {
        this.signAture = signAture;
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

    public int getFansTotal() {
        return fansTotal;
    }

    public void setFansTotal(int fansTotal) {
        this.fansTotal = fansTotal;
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

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public int getSubscriptionMark() {
        return subscriptionMark;
    }

    public void setSubscriptionMark(int subscriptionMark) {
        this.subscriptionMark = subscriptionMark;
    }

    public String getPullm3u8() {
        return pullm3u8;
    }

    public void setPullm3u8(String pullm3u8) {
        this.pullm3u8 = pullm3u8;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsKing() {
        return isKing;
    }

    public void setIsKing(int isKing) {
        this.isKing = isKing;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(int isAnchor) {
        this.isAnchor = isAnchor;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getLiveInputType() {
        return liveInputType;
    }

    public void setLiveInputType(String liveInputType) {
        this.liveInputType = liveInputType;
    }

    /**
     * Starts as an empty ArrayList for instances built with new, so callers can iterate or add
     * without a null check. The setter may still store null, and a deserialized object takes
     * whatever list was written, skipping this initializer.
     */
    private List<String> specialSkill = new ArrayList<>();

    public List<String> getSpecialSkill() {
        return specialSkill;
    }

    /**
     * Serialization writes the list object itself, so the list passed here must be serializable,
     * or writing this object throws NotSerializableException.
     */
    public void setSpecialSkill(List<String> specialSkill) {
        this.specialSkill = specialSkill;
    }
}
