/*
 * Carries base data for one room: two token strings, an app id, room and user identifiers, a type,
 * a status, a role and a level. It is Serializable so it can pass through Java serialization, and
 * its fields are plain get/set pairs with no checks.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class BoxRoomBaseInfoDTO implements Serializable {

    /**
     * Fixed so that serialized instances keep matching this class after edits. Changing it makes
     * streams written with the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4088908620624403885L;

    private String rtmToken;

    private String appId;

    /**
     * The Integer fields can be null when unset, so unboxing one into an int, as in int id =
     * getRoomId(), throws NullPointerException.
     */
    private Integer roomId;

    private Integer anchorId;

    private String roomName;

    private Integer roomType;

    private String rtcToken;

    private Integer channeluserId;

    private Integer status;

    private Integer userRole;

    /**
     * Unlike the Integer fields, level is a primitive and reads 0 when it was never set.
     */
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRtmToken() {
        return rtmToken;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public Integer getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(Integer anchorId) {
        this.anchorId = anchorId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Integer getRoomType() {
        return roomType;
    }

    public void setRoomType(Integer roomType) {
        this.roomType = roomType;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getChanneluserId() {
        return channeluserId;
    }

    public void setChanneluserId(Integer channeluserId) {
        this.channeluserId = channeluserId;
    }

    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }
}
