/*
 * Public-field entry of the voice room list: room identity, channel, entry count, owner, current
 * music and background, the users in the room and an RTC token.
 */
package com.beltavo.voicebase.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoiceRoomListInfo {
    public String id;
    public String title;
    public String content;
    public String createUserId;
    public String currentUserId;
    public int type;
    public String channelId;
    public int enterNum;
    public HomeOwnerBean homeOwner;
    public String backGroundMusicId;
    public String backGroundMusicUrl;
    public MediaResourceInfo playIngusicLibrary;
    public String backGroundImgId;
    public String backGroundImgUrl;
    public List<VoiceUserInfo> users;
    public String rtcToken;

    public static class HomeOwnerBean {
        /**
         * Maps the JSON key id to idX.
         */
        @SerializedName("id")
        public String idX;
        public String userName;
        public String avatar;
        /**
         * The boxed numbers here can be null when a key is missing, unlike the int fields of the
         * outer class.
         */
        public Integer level;
        public String createTime;
        public String updateTime;
        public String userStatus;
        public String platformId;
        public String showLevel;
        public String platformUserId;
        public Integer inviteStatus;
        public String token;
        public Integer coin;
        public String signature;
    }
}
