/*
 * Describes a video box: its display style, title, pull URL, a scan flag, room info and user info,
 * each set through its own setter.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class ReplyRtcBoxMode implements Serializable {
    private static final long serialVersionUID = 7919209121507203918L;
    /**
     * The accessors are named getvType and setvType, keeping the field's lowercase second letter.
     */
    private int vType;//视频样式，0：普通样式，1: h5
    private String title;
    private String pullUrl;
    /**
     * The accessors isScan and setScan follow the JavaBean form for a boolean named scan, so
     * serializers that map by property name see it as scan.
     */
    private boolean isScan;
    /**
     * Both nested objects must be Serializable for this object to serialize; otherwise writeObject
     * throws NotSerializableException.
     */
    private BoxRoomBaseInfoDTO roomInfo;
    private UserInfoForPlanDTO userInfo;

    public int getvType() {
        return vType;
    }

    public void setvType(int vType) {
        this.vType = vType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public BoxRoomBaseInfoDTO getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(BoxRoomBaseInfoDTO roomInfo) {
        this.roomInfo = roomInfo;
    }

    public UserInfoForPlanDTO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoForPlanDTO userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isScan() {
        return isScan;
    }

    public void setScan(boolean scan) {
        isScan = scan;
    }
}
