/*
 * Holds the header data for a fans club as a mutable bean, with one getter and one setter per
 * field and no validation or derived values. No method reads one field from another, so fields can
 * be set in any order. Until a field is set, it keeps its default: null for the strings and the
 * list, and 0 for the ints. The nested LableListBean type gives the shape of each entry in
 * lableList.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class FansClubHeaderInfo {
            /**
             * circleId has its accessors declared just below the field block, but it behaves like
             * every other field here.
             */
            private String circleId;
    private String pullm3u8;
    private int liveInputType;
    private String coverImage;
    private String title;
    /**
     * isAnchor and isLive are int flags, not booleans, and the setters store any int given, not
     * only 0 or 1.
     */
    private int isAnchor;
    private int isLive;
    private String anchorName;
    private String fansGroupName;
    private String fansGroupIcon;
    private String anchorImg;
    /**
     * sumFanRank and fansTeamMemberTotal are stored as strings and returned exactly as set, so a
     * caller must parse them before doing any arithmetic.
     */
    private String sumFanRank;
    private String fansTeamMemberTotal;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    /**
     * needCoin, userStatus and lableList are declared after the first accessors, but they are
     * ordinary instance fields, and since none has an initializer their position changes nothing.
     */
    private int needCoin;
    private int userStatus;
    private List<LableListBean> lableList;

    public int getLiveInputType() {
        return liveInputType;
    }

    public void setLiveInputType(int liveInputType) {
        this.liveInputType = liveInputType;
    }

    public String getPullm3u8() {
        return pullm3u8;
    }

    public void setPullm3u8(String pullm3u8) {
        this.pullm3u8 = pullm3u8;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(int isAnchor) {
        this.isAnchor = isAnchor;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getFansGroupName() {
        return fansGroupName;
    }

    public void setFansGroupName(String fansGroupName) {
        this.fansGroupName = fansGroupName;
    }

    public String getFansGroupIcon() {
        return fansGroupIcon;
    }

    public void setFansGroupIcon(String fansGroupIcon) {
        this.fansGroupIcon = fansGroupIcon;
    }

    public String getAnchorImg() {
        return anchorImg;
    }

    public void setAnchorImg(String anchorImg) {
        this.anchorImg = anchorImg;
    }

    public String getSumFanRank() {
        return sumFanRank;
    }

    public void setSumFanRank(String sumFanRank) {
        this.sumFanRank = sumFanRank;
    }

    public String getFansTeamMemberTotal() {
        return fansTeamMemberTotal;
    }

    public void setFansTeamMemberTotal(String fansTeamMemberTotal) {
        this.fansTeamMemberTotal = fansTeamMemberTotal;
    }

    public int getNeedCoin() {
        return needCoin;
    }

    public void setNeedCoin(int needCoin) {
        this.needCoin = needCoin;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes made through it are seen by
     * this object; it is null until setLableList is called.
     */
    public List<LableListBean> getLableList() {
        return lableList;
    }

    public void setLableList(List<LableListBean> lableList) {
        this.lableList = lableList;
    }

    /**
     * Static nested type, so it can be created without an enclosing FansClubHeaderInfo; each entry
     * pairs a name string with an int code.
     */
    public static class LableListBean {
        private String lableName;
        private int lableCode;

        public String getLableName() {
            return lableName;
        }

        public void setLableName(String lableName) {
            this.lableName = lableName;
        }

        public int getLableCode() {
            return lableCode;
        }

        public void setLableCode(int lableCode) {
            this.lableCode = lableCode;
        }
    }
}
