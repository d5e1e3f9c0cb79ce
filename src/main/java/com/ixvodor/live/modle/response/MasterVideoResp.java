/*
 * Holds one page of short-video entries and a hasNextMark integer on top of whatever NetJsonBean
 * provides. Each UserPlayVideoInfo bundles video fields with a nested UserInfo and a
 * ShortVideoEventInfo. None of the nested classes is Parcelable, and their members only store and
 * return values.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;

import com.ixvodor.live.modle.NetJsonBean;

import java.util.List;

public class MasterVideoResp extends NetJsonBean {


    /**
     * hasNextMark holds whatever int was set, and no code here interprets it.
     */
    private int hasNextMark;
    private List<UserPlayVideoInfo> shortVideoList;

    /**
     * Hands the Parcel to NetJsonBean's constructor and reads nothing more, so hasNextMark stays 0
     * and shortVideoList stays null until their setters run.
     */
    protected MasterVideoResp(Parcel in) {
        super(in);
    }

    public void setShortVideoList(List<UserPlayVideoInfo> shortVideoList) {
        this.shortVideoList = shortVideoList;
    }

    public List<UserPlayVideoInfo> getShortVideoList() {
        return shortVideoList;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public static class UserPlayVideoInfo {
        private UserInfo userInfo;
        private String videoType;
        /**
         * videoSize, collectionId and videoId are ints that start at 0 when unset, so a stored 0
         * cannot be told apart from a value that was never set.
         */
        private int videoSize;
        private int collectionId;
        /**
         * userInfo and shortVideoEventInfo are null until set, so a caller must check them before
         * calling their getters.
         */
        private ShortVideoEventInfo shortVideoEventInfo;
        private String videoTitle;
        private String coverImageUrl;
        private int videoId;
        private String videoCollectionTitle;
        private String videoUrl;
        /**
         * videoTimeDistance is text kept exactly as set; no time arithmetic happens here.
         */
        private String videoTimeDistance;
        private String pageView;

        public String getPageView() {
            return pageView;
        }

        public void setPageView(String pageView) {
            this.pageView = pageView;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setVideoSize(int videoSize) {
            this.videoSize = videoSize;
        }

        public int getVideoSize() {
            return videoSize;
        }

        public void setCollectionId(int collectionId) {
            this.collectionId = collectionId;
        }

        public int getCollectionId() {
            return collectionId;
        }

        public void setShortVideoEventInfo(ShortVideoEventInfo shortVideoEventInfo) {
            this.shortVideoEventInfo = shortVideoEventInfo;
        }

        public ShortVideoEventInfo getShortVideoEventInfo() {
            return shortVideoEventInfo;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setCoverImageUrl(String coverImageUrl) {
            this.coverImageUrl = coverImageUrl;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoCollectionTitle(String videoCollectionTitle) {
            this.videoCollectionTitle = videoCollectionTitle;
        }

        public String getVideoCollectionTitle() {
            return videoCollectionTitle;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoTimeDistance() {
            return videoTimeDistance;
        }

        public void setVideoTimeDistance(String videoTimeDistance) {
            this.videoTimeDistance = videoTimeDistance;
        }
    }

    public static class UserInfo {

        private String uid;
        /**
         * isKing is an int with no range check, so it is not limited to 0 or 1.
         */
        private int isKing;
        private String username;
        private String avatar;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }

        public void setIsKing(int isKing) {
            this.isKing = isKing;
        }

        public int getIsKing() {
            return isKing;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class ShortVideoEventInfo {

        /**
         * Integer rather than int, so these counts can be null. Assigning a null
         * getCommentTotalNum() or getLikeTotalNum() to an int throws NullPointerException during
         * unboxing. For example, a fresh ShortVideoEventInfo returns null for both.
         */
        private Integer commentTotalNum;
        private Integer likeTotalNum;

        public void setCommentTotalNum(Integer commentTotalNum) {
            this.commentTotalNum = commentTotalNum;
        }

        public Integer getCommentTotalNum() {
            return commentTotalNum;
        }

        public void setLikeTotalNum(Integer likeTotalNum) {
            this.likeTotalNum = likeTotalNum;
        }

        public Integer getLikeTotalNum() {
            return likeTotalNum;
        }
    }
}
