/*
 * Groups an anchor's details with a list of recent plan results, a win rate, a list of win labels
 * and an H5 page address, and extends NetJsonBean. The two lists and the win rate are independent
 * properties, and no value is derived from another.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvodor.live.modle.NetJsonBean;

import java.util.List;

/**
 * 描述：主播方案统计数据
 */

public class AnchorPlanCountInfoResp extends NetJsonBean implements Parcelable {

    private AnchorInfo anchorInfo;
    private List<RecentPlanResult> recentPlanResultList;
    /**
     * This is a boxed Integer, so it stays null when it is never set. Unboxing getWinRate() into
     * an int then throws NullPointerException, so check for null first.
     */
    private Integer winRate;
    private List<WinLabel> winLabelList;
    private String anchorCenterH5PageUrl;

    public String getAnchorCenterH5PageUrl() {
        return anchorCenterH5PageUrl;
    }

    public void setAnchorCenterH5PageUrl(String anchorCenterH5PageUrl) {
        this.anchorCenterH5PageUrl = anchorCenterH5PageUrl;
    }

    /**
     * Reads only the superclass's part of the parcel, and these fields are not restored from it.
     */
    protected AnchorPlanCountInfoResp(Parcel in) {
        super(in);
    }

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(AnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public List<RecentPlanResult> getRecentPlanResultList() {
        return recentPlanResultList;
    }

    public void setRecentPlanResultList(List<RecentPlanResult> recentPlanResultList) {
        this.recentPlanResultList = recentPlanResultList;
    }

    public Integer getWinRate() {
        return winRate;
    }

    public void setWinRate(Integer winRate) {
        this.winRate = winRate;
    }

    public List<WinLabel> getWinLabelList() {
        return winLabelList;
    }

    public void setWinLabelList(List<WinLabel> winLabelList) {
        this.winLabelList = winLabelList;
    }
}
