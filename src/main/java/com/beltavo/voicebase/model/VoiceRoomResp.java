/*
 * Holds one voice room's state as a plain serializable bean: its identity and channel, title and
 * text, background image and music, creator and owner, the tokens returned for the room, the
 * microphone seats, and the music list with its current track. Values go in through the setters
 * and come back unchanged from the getters; nothing is computed, validated or synchronised.
 * ApiImpl returns this type from its create, join, room-info and update calls, and ApiImpl.sendCmd
 * reads its channelId.
 */
package com.beltavo.voicebase.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable, so Java serialization of a room also writes the nested homeOwner,
 * micInfo, musicLibraries and playIngusicLibrary objects along with the plain fields.
 */
public class VoiceRoomResp implements Serializable {
    private String id;
    /**
     * Kept separate from id; ApiImpl.sendCmd puts this value, not id, into the command body as
     * channelId.
     */
    private String channelId;
    private int type;
    private String title;
    private String content;
    private String backGroundImgUrl;
    private String backGroundMusicUrl;
    private String createUserId;
    private String role;
    private int enterNum;
    private String rtcToken;
    private String rtmToken;
    private VoiceUserInfo homeOwner;
    private String currentUserId;
    private String backGroundImgName;
    /**
     * Stored as an int, while the background music id is a String and ApiImpl.updateRoomInfo sends
     * the image id as a String, so callers convert between the two forms themselves.
     */
    private int backGroundImgId;
    private String backGroundMusicName;
    private String backGroundMusicId;
    /**
     * ApiImpl.updateRoomInfo(String, String, boolean) sends 1 for this status when music is
     * switched on and 2 when it is switched off; an instance where it was never set holds 0.
     */
    private int backGroundMusicStatus;
    private int micStatus;
    /**
     * Uses the same element type that ApiImpl.getMicList delivers, though that call yields a List
     * while this field is declared as an ArrayList.
     */
    private ArrayList<MicListInfo.MicDataListBean> micInfo;
    private ArrayList<MediaResourceInfo> musicLibraries;
    private MediaResourceInfo playIngusicLibrary;
    private boolean followHomeOwner;
    /**
     * Starts at 1 in a newly constructed instance, unlike the other int fields, which start at 0;
     * ApiImpl.updateRoomPlayModel sends this kind of value to the server.
     */
    private int playModel = 1;

    public boolean isFollowHomeOwner() {
        return followHomeOwner;
    }

    public void setFollowHomeOwner(boolean followHomeOwner) {
        this.followHomeOwner = followHomeOwner;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it show up
     * in this room object; the result is null if the list was never set.
     */
    public ArrayList<MediaResourceInfo> getMusicLibraries() {
        return musicLibraries;
    }

    public void setMusicLibraries(ArrayList<MediaResourceInfo> musicLibraries) {
        this.musicLibraries = musicLibraries;
    }

    public MediaResourceInfo getPlayIngusicLibrary() {
        return playIngusicLibrary;
    }

    public void setPlayIngusicLibrary(MediaResourceInfo playIngusicLibrary) {
        this.playIngusicLibrary = playIngusicLibrary;
    }

    public int getBackGroundMusicStatus() {
        return backGroundMusicStatus;
    }

    public void setBackGroundMusicStatus(int backGroundMusicStatus) {
        this.backGroundMusicStatus = backGroundMusicStatus;
    }

    public int getBackGroundImgId() {
        return backGroundImgId;
    }

    public void setBackGroundImgId(int backGroundImgId) {
        this.backGroundImgId = backGroundImgId;
    }

    public String getBackGroundMusicId() {
        return backGroundMusicId;
    }

    public void setBackGroundMusicId(String backGroundMusicId) {
        this.backGroundMusicId = backGroundMusicId;
    }

    public int getMicStatus() {
        return micStatus;
    }

    public void setMicStatus(int micStatus) {
        this.micStatus = micStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getRtcToken() {
        return rtcToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBackGroundImgUrl() {
        return backGroundImgUrl;
    }

    public void setBackGroundImgUrl(String backGroundImgUrl) {
        this.backGroundImgUrl = backGroundImgUrl;
    }

    public String getBackGroundMusicUrl() {
        return backGroundMusicUrl;
    }

    public void setBackGroundMusicUrl(String backGroundMusicUrl) {
        this.backGroundMusicUrl = backGroundMusicUrl;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public int getEnterNum() {
        return enterNum;
    }

    public void setEnterNum(int enterNum) {
        this.enterNum = enterNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public VoiceUserInfo getHomeOwner() {
        return homeOwner;
    }

    public void setHomeOwner(VoiceUserInfo homeOwner) {
        this.homeOwner = homeOwner;
    }

    public String getRtmToken() {
        return rtmToken;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }

    public String getBackGroundImgName() {
        return backGroundImgName;
    }

    public void setBackGroundImgName(String backGroundImgName) {
        this.backGroundImgName = backGroundImgName;
    }

    public String getBackGroundMusicName() {
        return backGroundMusicName;
    }

    public void setBackGroundMusicName(String backGroundMusicName) {
        this.backGroundMusicName = backGroundMusicName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Like getMusicLibraries, hands out the live seat list, so editing the returned list edits
     * this room's state.
     */
    public ArrayList<MicListInfo.MicDataListBean> getMicInfo() {
        return micInfo;
    }

    public void setMicInfo(ArrayList<MicListInfo.MicDataListBean> micInfo) {
        this.micInfo = micInfo;
    }

    public int getPlayModel() {
        return playModel;
    }

    public void setPlayModel(int playModel) {
        this.playModel = playModel;
    }
}
