/*
 * Holds the fields of a live room as mutable properties and lets the whole object pass through an
 * Android Parcel. writeToParcel writes the nine fields in a fixed order, and the protected
 * constructor, reached through CREATOR, reads them back in that same order, so the two lists must
 * always change together. Getters and setters only store and return their field.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveRoomInfo implements Parcelable {


    private String roomId;

    private int liveId;
    private String livePv;// pv
    private String title;// 直播标题
    private String liveCoverImgUrl;// 直播间背景url
    private String liveSourcePullAddress;// 直播源
    private String liveH5PageUrl;
    private String pageView;
    private String liveInputType;

    /**
     * As the only constructor, and a protected one, it leaves CREATOR as the way for code outside
     * this package to get an instance. Each read must match the type and position of its write in
     * writeToParcel. Swapping two readString calls would quietly move one value into another
     * field, and a readString where writeInt was used would misread every field after it.
     */
    protected LiveRoomInfo(Parcel in) {
        roomId = in.readString();
        liveId = in.readInt();
        livePv = in.readString();
        title = in.readString();
        liveCoverImgUrl = in.readString();
        liveSourcePullAddress = in.readString();
        liveH5PageUrl = in.readString();
        pageView = in.readString();
        liveInputType = in.readString();

    }

    /**
     * Android rebuilds the object through this field, so it must stay public, static and named
     * CREATOR. newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<LiveRoomInfo> CREATOR = new Creator<LiveRoomInfo>() {
        @Override
        public LiveRoomInfo createFromParcel(Parcel in) {
            return new LiveRoomInfo(in);
        }

        @Override
        public LiveRoomInfo[] newArray(int size) {
            return new LiveRoomInfo[size];
        }
    };

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getLivePv() {
        return livePv;
    }

    public void setLivePv(String livePv) {
        this.livePv = livePv;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLiveCoverImgUrl() {
        return liveCoverImgUrl;
    }

    public void setLiveCoverImgUrl(String liveCoverImgUrl) {
        this.liveCoverImgUrl = liveCoverImgUrl;
    }

    public String getLiveSourcePullAddress() {
        return liveSourcePullAddress;
    }

    public void setLiveSourcePullAddress(String liveSourcePullAddress) {
        this.liveSourcePullAddress = liveSourcePullAddress;
    }

    public String getLiveH5PageUrl() {
        return liveH5PageUrl;
    }

    public void setLiveH5PageUrl(String liveH5PageUrl) {
        this.liveH5PageUrl = liveH5PageUrl;
    }

    public String getPageView() {
        return pageView;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public String getLiveInputType() {
        return liveInputType;
    }

    public void setLiveInputType(String liveInputType) {
        this.liveInputType = liveInputType;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null String is written as null and read back as null. liveId goes through writeInt, so its
     * exact value round-trips, 0 included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeInt(liveId);
        dest.writeString(livePv);
        dest.writeString(title);
        dest.writeString(liveCoverImgUrl);
        dest.writeString(liveSourcePullAddress);
        dest.writeString(liveH5PageUrl);
        dest.writeString(pageView);
        dest.writeString(liveInputType);
    }
}
