/*
 * Bundles one recommendation's anchor, anchor room, live room and video objects with an int type,
 * so the whole set can travel in a Parcel. writeToParcel writes the four nested objects and then
 * the type, and the Parcel constructor reads them back in that same order. Android uses the
 * CREATOR field to rebuild instances.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * des   : 平台推介
 */
public class Recommend implements Parcelable {
    /**
     * Each of these four must be Parcelable, because they are written with writeParcelable; any of
     * them may be null.
     */
    private AnchorInfo anchorInfo;
    private AnchorRoomInfo anchorRoomInfo;
    private LiveRoomInfo liveRoomInfo;
    private VideoInfo videoInfo;
    /**
     * An int tag with no meaning assigned in this class; it stays 0 when unset.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The only constructor, and it is protected, so code outside this package and its subclasses
     * gets instances through CREATOR. Reads must follow the write order exactly: a Parcel holds no
     * field names, and a shifted read would give one field another field's data.
     */
    protected Recommend(Parcel in) {
        // Each nested read uses that class's own loader, so the nested type can be found while
        // unparcelling.
        anchorInfo = in.readParcelable(AnchorInfo.class.getClassLoader());
        anchorRoomInfo = in.readParcelable(AnchorRoomInfo.class.getClassLoader());
        liveRoomInfo = in.readParcelable(LiveRoomInfo.class.getClassLoader());
        videoInfo = in.readParcelable(VideoInfo.class.getClassLoader());
        type = in.readInt();
    }

    public static final Creator<Recommend> CREATOR = new Creator<Recommend>() {
        @Override
        public Recommend createFromParcel(Parcel in) {
            return new Recommend(in);
        }

        @Override
        public Recommend[] newArray(int size) {
            return new Recommend[size];
        }
    };

    /**
     * Passes the incoming flags down to every nested object, so each writes itself under the same
     * flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(anchorInfo, flags);
        dest.writeParcelable(anchorRoomInfo, flags);
        dest.writeParcelable(liveRoomInfo, flags);
        dest.writeParcelable(videoInfo, flags);
        dest.writeInt(type);
    }

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(AnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public AnchorRoomInfo getAnchorRoomInfo() {
        return anchorRoomInfo;
    }

    public void setAnchorRoomInfo(AnchorRoomInfo anchorRoomInfo) {
        this.anchorRoomInfo = anchorRoomInfo;
    }

    public LiveRoomInfo getLiveRoomInfo() {
        return liveRoomInfo;
    }

    public void setLiveRoomInfo(LiveRoomInfo liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
