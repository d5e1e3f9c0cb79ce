/*
 * Holds the fixed data of one gift animation, set once in the constructor and read when the gift
 * row is filled in.
 */
package com.beltavo.voicesdk.anim;

/**
 * One gift animation: who sent how many of which gift.
 */
public class AnimMessage {

    private final String userName;
    private final String avatar;
    /**
     * Shown as "x" followed by this number.
     */
    private final int giftNum;
    private final String giftName;
    /**
     * Passed to the image engine together with a default gift drawable.
     */
    private final String giftIcon;

    public AnimMessage(String userName, String avatar, int giftNum, String giftName, String giftIcon) {
        this.userName = userName;
        this.avatar = avatar;
        this.giftNum = giftNum;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }
}
