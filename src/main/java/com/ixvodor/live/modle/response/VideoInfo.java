/*
 * Holds the data for one video item and makes it Parcelable so it can be passed between Android
 * components: file URL, name and size, cover image, title, play count, id, type, an H5 page URL
 * and an input type. writeToParcel writes ten fields in a fixed order. The protected constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {

    private String videoFileUrl;
    private String title;
    /**
     * The only long field; it travels through writeLong and readLong, so changing just one side to
     * int would shift every value after it.
     */
    private long videoFileSize;
    private String liveCoverImgUrl;
    private String videoFileName;
    /**
     * Play count is kept as a String, not a number.
     */
    private String videoPlayedCount;
    private int videoId;
    private String videoType;
    private String liveH5PageUrl;
    private String liveInputType;

    /**
     * The order here must mirror writeToParcel exactly. If a new String were written after title
     * but not read here, readLong would consume that String's data for videoFileSize, and every
     * later field would come back wrong.
     */
    protected VideoInfo(Parcel in) {
        videoFileUrl = in.readString();
        title = in.readString();
        videoFileSize = in.readLong();
        liveCoverImgUrl = in.readString();
        videoFileName = in.readString();
        videoPlayedCount = in.readString();
        videoId = in.readInt();
        videoType = in.readString();
        liveH5PageUrl = in.readString();
        liveInputType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoFileUrl);
        dest.writeString(title);
        dest.writeLong(videoFileSize);
        dest.writeString(liveCoverImgUrl);
        dest.writeString(videoFileName);
        dest.writeString(videoPlayedCount);
        dest.writeInt(videoId);
        dest.writeString(videoType);
        dest.writeString(liveH5PageUrl);
        dest.writeString(liveInputType);
    }

    public String getVideoFileUrl() {
        return videoFileUrl;
    }

    public void setVideoFileUrl(String videoFileUrl) {
        this.videoFileUrl = videoFileUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getVideoFileSize() {
        return videoFileSize;
    }

    public void setVideoFileSize(long videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public String getLiveCoverImgUrl() {
        return liveCoverImgUrl;
    }

    public void setLiveCoverImgUrl(String liveCoverImgUrl) {
        this.liveCoverImgUrl = liveCoverImgUrl;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public String getVideoPlayedCount() {
        return videoPlayedCount;
    }

    public void setVideoPlayedCount(String videoPlayedCount) {
        this.videoPlayedCount = videoPlayedCount;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getLiveH5PageUrl() {
        return liveH5PageUrl;
    }

    public void setLiveH5PageUrl(String liveH5PageUrl) {
        this.liveH5PageUrl = liveH5PageUrl;
    }

    public String getLiveInputType() {
        return liveInputType;
    }

    public void setLiveInputType(String liveInputType) {
        this.liveInputType = liveInputType;
    }

    /**
     * The static CREATOR field is how Android rebuilds a VideoInfo from a Parcel; newArray yields
     * arrays filled with null.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    /**
     * Returns 0 since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
