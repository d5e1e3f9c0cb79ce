/*
 * Carries an anchor's AnchorInfo together with a livePv count, a live title, an anchorPost string
 * and an H5 page address, on top of whatever NetJsonBean holds. Each field is a plain property,
 * and no logic links one field to another.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvodor.live.modle.NetJsonBean;

/**
 * 描述：主播信息
 */

public class AnchorInfoResp extends NetJsonBean implements Parcelable {
    private AnchorInfo anchorInfo;
    /**
     * Held as an int here, while AnchorRoomInfo keeps its livePv as a String, so comparing the two
     * needs a conversion.
     */
    private int livePv;
    private String liveTitle;
    private String anchorPost;
    private String anchorCenterH5PageUrl;

    /**
     * Only the superclass constructor consumes the parcel, so the fields declared above keep their
     * default values.
     */
    protected AnchorInfoResp(Parcel in) {
        super(in);
    }

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(AnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public int getLivePv() {
        return livePv;
    }

    public void setLivePv(int livePv) {
        this.livePv = livePv;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getAnchorPost() {
        return anchorPost;
    }

    public void setAnchorPost(String anchorPost) {
        this.anchorPost = anchorPost;
    }

    public String getAnchorCenterH5PageUrl() {
        return anchorCenterH5PageUrl;
    }

    public void setAnchorCenterH5PageUrl(String anchorCenterH5PageUrl) {
        this.anchorCenterH5PageUrl = anchorCenterH5PageUrl;
    }
}
