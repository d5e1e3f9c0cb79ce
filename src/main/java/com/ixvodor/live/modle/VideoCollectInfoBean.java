/*
 * Describes one collected video: collection and video ids, titles, URLs, a creation time and
 * flags. It nests a UserInfoBean for the poster and a RelateInfoBean for the comment and view
 * figures. All members are plain fields behind getters and setters, with no derived values or
 * checks, so any link between fields, such as time and distance text, has to be kept by whoever
 * fills the object.
 */
package com.ixvodor.live.modle;

public class VideoCollectInfoBean {

    /**
     * Kept apart from videoId, so one object carries both the collection entry's id and the
     * video's id.
     */
    private int collectionId;
    private String coverImageUrl;
    /**
     * The nested bean is null until setUserInfo is called. The same holds for relateInfo.
     */
    private UserInfoBean userInfo;
    private String videoUrl;
    private int videoId;
    private RelateInfoBean relateInfo;
    private String videoCollectionTitle;
    private String videoTitle;
    /**
     * A long, unlike the int ids. Nothing here gives its unit or converts it.
     */
    private long createTime;
    /**
     * Stored as text beside createTime. Nothing in this class derives it from createTime, so the
     * two can disagree if they are set separately.
     */
    private String videoTimeDistance;
    /**
     * An int, not a boolean, so any value can be stored. The same holds for isKing in
     * UserInfoBean.
     */
    private int isTop;
    /**
     * A String, so comparisons against it have to be string comparisons.
     */
    private String videoType;
    /**
     * A primitive int that reads as 0 when unset, so 0 cannot be told apart from a missing value.
     */
    private int videoSize;

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public RelateInfoBean getRelateInfo() {
        return relateInfo;
    }

    public void setRelateInfo(RelateInfoBean relateInfo) {
        this.relateInfo = relateInfo;
    }

    public String getVideoCollectionTitle() {
        return videoCollectionTitle;
    }

    public void setVideoCollectionTitle(String videoCollectionTitle) {
        this.videoCollectionTitle = videoCollectionTitle;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getVideoTimeDistance() {
        return videoTimeDistance;
    }

    public void setVideoTimeDistance(String videoTimeDistance) {
        this.videoTimeDistance = videoTimeDistance;
    }

    /**
     * Static nested holder for the poster's id, name and avatar. Its uid is an int, like the other
     * uids in this package except VoiceRoomPurse.
     */
    public static class UserInfoBean {
        private int isKing;
        private int uid;
        private String username;
        private String avatar;

        public int getIsKing() {
            return isKing;
        }

        public void setIsKing(int isKing) {
            this.isKing = isKing;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * Both figures are Strings, so they are kept as text and must be parsed before any arithmetic.
     */
    public static class RelateInfoBean {
        private String commentCount;
        private String pageView;

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getPageView() {
            return pageView;
        }

        public void setPageView(String pageView) {
            this.pageView = pageView;
        }

    }
}
