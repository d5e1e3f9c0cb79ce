/*
 * Carries one EventBus notification: the constructor fixes msgId, and the sender then fills only
 * the fields that kind of event uses. Read getMsgId first to know which fields were filled. Every
 * other field keeps Java's default (null, 0 or false) until its setter runs, so a receiver cannot
 * tell an unset int or boolean from a real 0 or false. The setters only overwrite a field and
 * return nothing, so calls cannot be chained. JumpAppPositionEvent is a separate, immutable event
 * used for tab jumps.
 */
package com.ixvodor.live.utils;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.modle.ReplyNoticeMode;
import com.ixvodor.live.modle.SendCommentBean;
import com.ixvodor.live.ui.chatroom.Gift;
import com.ixvodor.live.ui.chatroom.Message;
import com.ixvodor.live.ui.chatroom.SendMsg;

import java.util.List;

/**
 * The app's EventBus message: msgId says what happened (chat messages, gifts, room state, login
 * changes, reloads...) and the fields that event needs are filled in by the sender.
 */
public class MessageEvent {
    /**
     * Final and set only by the constructor, so an event cannot change kind after it is built.
     */
    private final int msgId;
    /**
     * Like every String field here, it stays null until its setter runs; a receiver that reads a
     * field its msgId does not fill gets null.
     */
    private String avatar;
    private String content;
    private String error;
    /**
     * Like tanmuPosition, requestCode and resultCode, this int reads 0 when the sender leaves it
     * unset.
     */
    private int fansLevel;
    private String frontManager;
    private Gift gift;
    private String giftname;
    private String gitfToken;
    private String groupName;
    private Message hongMessage;
    private String inputTypeApp;
    private String level;
    /**
     * Separate from mMessage and hongMessage, though all three hold a Message; setMessage fills
     * only this one, so the receiver must read through the getter the sender used.
     */
    private Message message;
    /**
     * The list is stored as given, not copied, so later changes made by the sender show through to
     * receivers.
     */
    private List<Message> msgList;
    private String name;
    private ReplyNoticeMode noticeBarrage;
    private String redDiamond;
    private String roomContributionRranking;
    private String roomHeat;
    private String roomID;
    private String roomLiveStatus;
    /**
     * Holds the RecyclerView instance itself, so whoever gets the event acts on the sender's view
     * rather than on a copy.
     */
    private RecyclerView rv_horizontal_messages;
    private SendMsg sendMsg;
    private String sentNodeInfoCurrentChannel;
    private String sentNodeInfoID;
    private String sentNodeInfoLevel;
    private String sentNodeInfoLiveuid;
    private String sentNodeInfoStream;
    private String sentNodeInfoToken;
    private String tanmuContent;
    private int tanmuPosition;
    private String uid;
    private String unameAfterReplace;
    private String url;
    private String username;
    private Message mMessage;
    /**
     * Both flags default to false; isBoxStatus and isFans cannot show whether the sender ever set
     * them.
     */
    private boolean boxStatus;
    private boolean fans;
    /**
     * Stored as given, with no copy; it is null unless setData is called.
     */
    private Intent data;
    private int requestCode;
    private int resultCode;
    /**
     * A SendCommentBean passed through by reference, like the Gift, SendMsg and Message fields.
     */
    private SendCommentBean sendCommentBean;

    /**
     * This is the only constructor, so every event needs an id; there is no default.
     */
    public MessageEvent(int msgId) {
        this.msgId = msgId;
    }

    /**
     * The only way to read the kind of event, and it has no setter; a different kind needs a new
     * MessageEvent.
     */
    public int getMsgId() {
        return msgId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getFansLevel() {
        return fansLevel;
    }

    public void setFansLevel(int fansLevel) {
        this.fansLevel = fansLevel;
    }

    public String getFrontManager() {
        return frontManager;
    }

    public void setFrontManager(String frontManager) {
        this.frontManager = frontManager;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getGitfToken() {
        return gitfToken;
    }

    public void setGitfToken(String gitfToken) {
        this.gitfToken = gitfToken;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Message getHongMessage() {
        return hongMessage;
    }

    public void setHongMessage(Message hongMessage) {
        this.hongMessage = hongMessage;
    }

    public String getInputTypeApp() {
        return inputTypeApp;
    }

    public void setInputTypeApp(String inputTypeApp) {
        this.inputTypeApp = inputTypeApp;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Returns the sender's list itself; a receiver that changes it changes what the sender and any
     * other subscriber see.
     */
    public List<Message> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<Message> msgList) {
        this.msgList = msgList;
    }

    /**
     * name and username are separate fields with separate setters; setting one leaves the other
     * null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ReplyNoticeMode getNoticeBarrage() {
        return noticeBarrage;
    }

    public void setNoticeBarrage(ReplyNoticeMode noticeBarrage) {
        this.noticeBarrage = noticeBarrage;
    }

    /** The site-wide notice of event 66, read back with getNoticeBarrage. */
    public void setAnnounceMode(ReplyNoticeMode notice) {
        // Writes the same field as setNoticeBarrage, so whichever of the two runs last decides
        // what is read back.
        this.noticeBarrage = notice;
    }

    public String getRedDiamond() {
        return redDiamond;
    }

    public void setRedDiamond(String redDiamond) {
        this.redDiamond = redDiamond;
    }

    public String getRoomContributionRranking() {
        return roomContributionRranking;
    }

    public void setRoomContributionRranking(String roomContributionRranking) {
        this.roomContributionRranking = roomContributionRranking;
    }

    public String getRoomHeat() {
        return roomHeat;
    }

    public void setRoomHeat(String roomHeat) {
        this.roomHeat = roomHeat;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getRoomLiveStatus() {
        return roomLiveStatus;
    }

    public void setRoomLiveStatus(String roomLiveStatus) {
        this.roomLiveStatus = roomLiveStatus;
    }

    public RecyclerView getRv_horizontal_messages() {
        return rv_horizontal_messages;
    }

    public void setRv_horizontal_messages(RecyclerView rv_horizontal_messages) {
        this.rv_horizontal_messages = rv_horizontal_messages;
    }

    public SendMsg getSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(SendMsg sendMsg) {
        this.sendMsg = sendMsg;
    }

    /**
     * The six sentNodeInfo fields are set one by one, and nothing here ties them together, so a
     * sender must fill each one that a receiver reads.
     */
    public String getSentNodeInfoCurrentChannel() {
        return sentNodeInfoCurrentChannel;
    }

    public void setSentNodeInfoCurrentChannel(String sentNodeInfoCurrentChannel) {
        this.sentNodeInfoCurrentChannel = sentNodeInfoCurrentChannel;
    }

    public String getSentNodeInfoID() {
        return sentNodeInfoID;
    }

    public void setSentNodeInfoID(String sentNodeInfoID) {
        this.sentNodeInfoID = sentNodeInfoID;
    }

    public String getSentNodeInfoLevel() {
        return sentNodeInfoLevel;
    }

    public void setSentNodeInfoLevel(String sentNodeInfoLevel) {
        this.sentNodeInfoLevel = sentNodeInfoLevel;
    }

    public String getSentNodeInfoLiveuid() {
        return sentNodeInfoLiveuid;
    }

    public void setSentNodeInfoLiveuid(String sentNodeInfoLiveuid) {
        this.sentNodeInfoLiveuid = sentNodeInfoLiveuid;
    }

    public String getSentNodeInfoStream() {
        return sentNodeInfoStream;
    }

    public void setSentNodeInfoStream(String sentNodeInfoStream) {
        this.sentNodeInfoStream = sentNodeInfoStream;
    }

    public String getSentNodeInfoToken() {
        return sentNodeInfoToken;
    }

    public void setSentNodeInfoToken(String sentNodeInfoToken) {
        this.sentNodeInfoToken = sentNodeInfoToken;
    }

    public String getTanmuContent() {
        return tanmuContent;
    }

    public void setTanmuContent(String tanmuContent) {
        this.tanmuContent = tanmuContent;
    }

    public int getTanmuPosition() {
        return tanmuPosition;
    }

    public void setTanmuPosition(int tanmuPosition) {
        this.tanmuPosition = tanmuPosition;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnameAfterReplace() {
        return unameAfterReplace;
    }

    public void setUnameAfterReplace(String unameAfterReplace) {
        this.unameAfterReplace = unameAfterReplace;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Message getmMessage() {
        return mMessage;
    }

    public void setmMessage(Message mMessage) {
        this.mMessage = mMessage;
    }

    public boolean isBoxStatus() {
        return boxStatus;
    }

    public void setBoxStatus(boolean boxStatus) {
        this.boxStatus = boxStatus;
    }

    public boolean isFans() {
        return fans;
    }

    public void setFans(boolean fans) {
        this.fans = fans;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public SendCommentBean getSendCommentBean() {
        return sendCommentBean;
    }

    public void setSendCommentBean(SendCommentBean sendCommentBean) {
        this.sendCommentBean = sendCommentBean;
    }

    /** Asks the main screen to open a tab: position is "tab-subtab", e.g. "4-2". Posted sticky. */
    public static class JumpAppPositionEvent {
        /**
         * Final and set in the constructor, so a sticky copy kept by EventBus still reports the
         * position it was posted with.
         */
        private final String position;

        /**
         * A null or "" position is stored as it is; IntentStart posts "" when the sub-event is
         * null.
         */
        public JumpAppPositionEvent(String position) {
            this.position = position;
        }

        /**
         * The "tab-subtab" form is not checked here, so a receiver that splits on "-" must cope
         * with values like "" or "1".
         */
        public String getPosition() {
            return position;
        }
    }
}
