/*
 * A serializable holder for one chat-room entry: who sent it, how the sender is shown, the text,
 * any gift or red-envelope details and related times. It has no logic beyond field access, so
 * every value is whatever the last setter call stored. Being Serializable lets a whole instance
 * travel in an Intent extra, which RoomGiftSvgaActivity reads back under the key "chat_mag".
 */
package com.ixvodor.live.ui.chatroom;

import java.io.Serializable;

/**
 * @Description: 聊天室消息
 */
public class Message implements Serializable {

    /** 普通消息类型*/
    public static final int TYPE_MESSAGE     = 0;
    /** 系统类型*/
    public static final int TYPE_LOG         = 1;
    /** 礼物类型*/
    public static final int TYPE_ACTION      = 2;
    /** 我自己的消息*/
    public static final int TYPE_MY_MESSAGE  = 3;
    /**
     * Fixing the UID keeps older serialized instances readable after compatible edits; changing it
     * makes those instances fail to deserialize.
     */
    private static final long serialVersionUID = -1540382755050629711L;

    private String uid;
    private String uname;
    /**
     * msgtype and type are independent fields, and setting one never changes the other.
     */
    private int msgtype;
    private int type;
    private String level;
    /**
     * levelCopy and unameCopy are separate fields: setLevel and setUname do not update them, so
     * callers must set both pairs themselves.
     */
    private String levelCopy;
    private String unameCopy;
    private boolean isAnchor;
    /**
     * Starts as "0" rather than null, so getVip returns "0" until setVip is called; setVip(null)
     * can still make it null.
     */
    private String vip = "0";
    private boolean isKing;
    private String message;
    private String rank_title_image;
    /**
     * An int, not a boolean, so values other than 0 and 1 are stored as given.
     */
    private int markHistory = 0; //0:直播间的实时消息，1：直播间的历史消息
    private int fansLevel; //粉丝等级：0:普通游客，1:粉丝，2：亲密粉丝，3：铁粉
    private long send_time; //礼物赠送时间
    private long current_time; //直播间当前时间

    /**
     * Not derived from current_time; the two fields are set separately and are not kept in step.
     */
    private long current_timestamp; //直播间当前时间，为毫秒时间戳
    private String avatar; //聊天室公聊历史，发言用户头像
    private String relation_id; //聊天室公聊历史，对应的礼物动画SVGA资源id
    private String oven_type; //聊天室公聊历史，对应的礼物所属（0：普通礼物；1：定制礼物）
    private String user_nicename; //直播间礼物展示的用户名称
    /**
     * The millisecond fields and the string fields start_time and end_time below are filled
     * separately, and no setter converts between them.
     */
    private long timestamp_start_time; //个人房榜单开始时间， 是毫秒时间戳
    private long timestamp_end_time; //个人房榜单结束时间, 是毫秒时间戳
    private String start_time; //个人房榜单开始时间
    private String end_time; //个人房榜单结束时间

    /** 红包消息id*/
    private String redEnvelopeId;
    /** 红包领取时间*/
    private long sentTime;
    /**===================================礼物====================================*/
    private int giftcount;
    private int giftid;
    private String gifticon;
    private String giftname;
    private String lmPrizeName;
    private String lmUsername;
    private boolean effects;
    private String newLevel;
    private String groupName;
    /**
     * The setter stores the caller's array reference and the getter returns that same array, so a
     * later change to the array by either side shows through this message.
     */
    private String[] isGrab;
    /**
     * Defaults to "0", the ordinary-user value in the comment above, until set.
     */
    private String userType = "0";//0普通 1:主播(用户主动切换为主播身份) 2:房管(主播设置房管)
    private String userIcon;
    private String room_id;
    /**
     * Its accessors are isFans and setFans, so bean-style tools see a property named fans.
     */
    private boolean isFans;//是否分销粉丝

    /**
     * With a boolean field, JavaBeans naming turns the is-prefixed getter into the read method for
     * a property named effects.
     */
    public boolean isEffects() {
        return effects;
    }

    public void setEffects(boolean effects) {
        this.effects = effects;
    }

    public String getRank_title_image() {
        return rank_title_image;
    }

    public void setRank_title_image(String rank_title_image) {
        this.rank_title_image = rank_title_image;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String[] getIsGrab() {
        return isGrab;
    }

    public void setIsGrab(String[] isGrab) {
        this.isGrab = isGrab;
    }

    public String getNewLevel() {
        return newLevel;
    }

    public void setNewLevel(String newLevel) {
        this.newLevel = newLevel;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the distribution-fan flag, not fansLevel; the two values are stored separately.
     */
    public boolean isFans() {
        return isFans;
    }

    public void setFans(boolean fans) {
        isFans = fans;
    }

    public int getFansLevel() {
        return fansLevel;
    }

    public void setFansLevel(int fansLevel) {
        this.fansLevel = fansLevel;
    }

    public int getMarkHistory() {
        return markHistory;
    }

    public void setMarkHistory(int markHistory) {
        this.markHistory = markHistory;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public long getCurrent_timestamp() {
        return current_timestamp;
    }

    public void setCurrent_timestamp(long current_timestamp) {
        this.current_timestamp = current_timestamp;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getOven_type() {
        return oven_type;
    }

    public void setOven_type(String oven_type) {
        this.oven_type = oven_type;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public long getTimestamp_start_time() {
        return timestamp_start_time;
    }

    public void setTimestamp_start_time(long timestamp_start_time) {
        this.timestamp_start_time = timestamp_start_time;
    }

    public long getTimestamp_end_time() {
        return timestamp_end_time;
    }

    public void setTimestamp_end_time(long timestamp_end_time) {
        this.timestamp_end_time = timestamp_end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * The accessors drop the field's is prefix, so the bean properties are anchor and king, not
     * isAnchor and isKing.
     */
    public boolean isAnchor() {
        return isAnchor;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public boolean isKing() {
        return isKing;
    }

    public void setKing(boolean king) {
        isKing = king;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getLmPrizeName() {
        return lmPrizeName;
    }

    public void setLmPrizeName(String lmPrizeName) {
        this.lmPrizeName = lmPrizeName;
    }

    public String getLmUsername() {
        return lmUsername;
    }

    public void setLmUsername(String lmUsername) {
        this.lmUsername = lmUsername;
    }

    public String getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public void setRedEnvelopeId(String redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }

    /**
     * sentTime is a long kept apart from send_time and current_time; no accessor relates them.
     */
    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getLevelCopy() {
        return levelCopy;
    }

    public void setLevelCopy(String levelCopy) {
        this.levelCopy = levelCopy;
    }

    public String getUnameCopy() {
        return unameCopy;
    }

    public void setUnameCopy(String unameCopy) {
        this.unameCopy = unameCopy;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * Returns the stored int unchanged, with 0 when never set, which equals TYPE_MESSAGE.
     */
    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGiftcount() {
        return giftcount;
    }

    public void setGiftcount(int giftcount) {
        this.giftcount = giftcount;
    }

    /**
     * giftid is an int with default 0, so a message without a gift reports gift id 0 rather than
     * null.
     */
    public int getGiftid() {
        return giftid;
    }

    public void setGiftid(int giftid) {
        this.giftid = giftid;
    }

    public String getGifticon() {
        return gifticon;
    }

    public void setGifticon(String gifticon) {
        this.gifticon = gifticon;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    /**
     * markFistory is a separate field from markHistory; setMarkHistory leaves it unchanged.
     */
    public int getMarkFistory() {
        return markFistory;
    }

    public void setMarkFistory(int markFistory) {
        this.markFistory = markFistory;
    }



    /**
     * Declared after its accessors, which Java allows; it defaults to 0 like markHistory.
     */
    private int markFistory;
}
