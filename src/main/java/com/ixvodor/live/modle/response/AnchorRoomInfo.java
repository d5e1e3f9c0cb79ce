/*
 * Holds the details of one live room and moves them between Android components as a Parcel. The
 * protected constructor, reached through CREATOR.createFromParcel, reads the 26 fields back in
 * exactly the order writeToParcel writes them: 16 strings, 9 ints and one long. The rest of the
 * class is plain getters and setters, which touch no parcel state.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorRoomInfo implements Parcelable {
    private String anchorUserName;
    private String roomId;
    /**
     * livePayMark, livePlayType, attentionMark and liveMark are int codes, and this class does not
     * define their allowed values. Each reads back as 0 when it was never set.
     */
    private int livePayMark;
    private String liveStream;
    private String title;
    private String livePost;
    private String liveCoverImgUrl;
    private int livePlayType;
    private int attentionTotal;
    private String liveSourcePullAddress;
    private int attentionMark;
    /**
     * A String, unlike the int livePv in AnchorInfoResp, so any numeric use needs parsing.
     */
    private String livePv;
    private int liveMark;
    private String liveH5PageUrl;
    private String shareContent;
    private String pageView;
    /**
     * The only long field. It travels through writeLong and readLong, and switching either side to
     * an int call would misread every field after it.
     */
    private long interviewValue;
    private String avatar;
    private String avatarThumbnail;
    /**
     * circleId and dataId are ints that default to 0, so these getters alone cannot tell a real 0
     * apart from an unset value.
     */
    private int circleId;
    private String heat;
    private String liveInputType;
    private int clockOutStatus;

    /**
     * Declared ahead of its field, which Java permits. A field's place in the source does not
     * decide its place in the parcel.
     */
    public String getFansTeamMemberTotal() {
        return fansTeamMemberTotal;
    }

    public void setFansTeamMemberTotal(String fansTeamMemberTotal) {
        this.fansTeamMemberTotal = fansTeamMemberTotal;
    }

    /**
     * Parcelled 24th, right after clockOutStatus and before dataId.
     */
    private String fansTeamMemberTotal;
    private int dataId;

    /**
     * Reads each value with the call that matches its type on the write side, in the same
     * sequence. For example, if writeToParcel put a new String between roomId and livePayMark and
     * this constructor did not read it, readInt would take the start of that string as
     * livePayMark, and every later field would come back shifted. Null strings survive the round
     * trip, since writeString accepts null and readString returns it.
     */
    protected AnchorRoomInfo(Parcel in) {
        anchorUserName = in.readString();
        roomId = in.readString();
        livePayMark = in.readInt();
        liveStream = in.readString();
        title = in.readString();
        livePost = in.readString();
        liveCoverImgUrl = in.readString();
        livePlayType = in.readInt();
        attentionTotal = in.readInt();
        liveSourcePullAddress = in.readString();
        attentionMark = in.readInt();
        livePv = in.readString();
        liveMark = in.readInt();
        liveH5PageUrl = in.readString();
        shareContent = in.readString();
        pageView = in.readString();
        interviewValue = in.readLong();
        avatar = in.readString();
        avatarThumbnail = in.readString();
        circleId = in.readInt();
        heat = in.readString();
        liveInputType = in.readString();
        clockOutStatus = in.readInt();
        fansTeamMemberTotal = in.readString();
        dataId = in.readInt();
        sportsType = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances, and reading the
     * class back from a Parcel fails without it.
     */
    public static final Creator<AnchorRoomInfo> CREATOR = new Creator<AnchorRoomInfo>() {
        @Override
        public AnchorRoomInfo createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the parcel from its current
            // position.
            return new AnchorRoomInfo(in);
        }

        @Override
        public AnchorRoomInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the caller to fill.
            return new AnchorRoomInfo[size];
        }
    };

    /**
     * Declared after CREATOR, but it is read and written last, as the 26th value.
     */
    private int sportsType;

    @Override
    public int describeContents() {
        // Returns zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(anchorUserName);
        dest.writeString(roomId);
        dest.writeInt(livePayMark);
        dest.writeString(liveStream);
        dest.writeString(title);
        dest.writeString(livePost);
        dest.writeString(liveCoverImgUrl);
        dest.writeInt(livePlayType);
        dest.writeInt(attentionTotal);
        dest.writeString(liveSourcePullAddress);
        dest.writeInt(attentionMark);
        dest.writeString(livePv);
        dest.writeInt(liveMark);
        dest.writeString(liveH5PageUrl);
        dest.writeString(shareContent);
        dest.writeString(pageView);
        dest.writeLong(interviewValue);
        dest.writeString(avatar);
        dest.writeString(avatarThumbnail);
        dest.writeInt(circleId);
        dest.writeString(heat);
        dest.writeString(liveInputType);
        dest.writeInt(clockOutStatus);
        dest.writeString(fansTeamMemberTotal);
        dest.writeInt(dataId);
        dest.writeInt(sportsType);
    }

    public String getAnchorUserName() {
        return anchorUserName;
    }

    public void setAnchorUserName(String anchorUserName) {
        this.anchorUserName = anchorUserName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getLivePayMark() {
        return livePayMark;
    }

    public void setLivePayMark(int livePayMark) {
        this.livePayMark = livePayMark;
    }

    public String getLiveStream() {
        return liveStream;
    }

    public void setLiveStream(String liveStream) {
        this.liveStream = liveStream;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLivePost() {
        return livePost;
    }

    public void setLivePost(String livePost) {
        this.livePost = livePost;
    }

    public String getLiveCoverImgUrl() {
        return liveCoverImgUrl;
    }

    public void setLiveCoverImgUrl(String liveCoverImgUrl) {
        this.liveCoverImgUrl = liveCoverImgUrl;
    }

    public int getLivePlayType() {
        return livePlayType;
    }

    public void setLivePlayType(int livePlayType) {
        this.livePlayType = livePlayType;
    }

    public int getAttentionTotal() {
        return attentionTotal;
    }

    public void setAttentionTotal(int attentionTotal) {
        this.attentionTotal = attentionTotal;
    }

    public String getLiveSourcePullAddress() {
        return liveSourcePullAddress;
    }

    public void setLiveSourcePullAddress(String liveSourcePullAddress) {
        this.liveSourcePullAddress = liveSourcePullAddress;
    }

    public int getAttentionMark() {
        return attentionMark;
    }

    public void setAttentionMark(int attentionMark) {
        this.attentionMark = attentionMark;
    }

    public String getLivePv() {
        return livePv;
    }

    public void setLivePv(String livePv) {
        this.livePv = livePv;
    }

    public int getLiveMark() {
        return liveMark;
    }

    public void setLiveMark(int liveMark) {
        this.liveMark = liveMark;
    }

    public String getLiveH5PageUrl() {
        return liveH5PageUrl;
    }

    public void setLiveH5PageUrl(String liveH5PageUrl) {
        this.liveH5PageUrl = liveH5PageUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getPageView() {
        return pageView;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public long getInterviewValue() {
        return interviewValue;
    }

    public void setInterviewValue(long interviewValue) {
        this.interviewValue = interviewValue;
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

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public String getHeat() {
        return heat;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    public String getLiveInputType() {
        return liveInputType;
    }

    public void setLiveInputType(String liveInputType) {
        this.liveInputType = liveInputType;
    }

    public int getClockOutStatus() {
        return clockOutStatus;
    }

    public void setClockOutStatus(int clockOutStatus) {
        this.clockOutStatus = clockOutStatus;
    }


    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getSportsType() {
        return sportsType;
    }

    public void setSportsType(int sportsType) {
        this.sportsType = sportsType;
    }
}
