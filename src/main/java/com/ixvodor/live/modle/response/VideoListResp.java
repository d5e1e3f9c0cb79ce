/*
 * Read-only page of short videos: an int nextQueryId and a list of ShortVideoList items. Each item
 * carries ids, titles, a cover and a video address, plus a UserInfo for its poster and a
 * UserAction with the isLike, likeTotalNum, isAttention and commentTotalNum values. UserAction and
 * the item's setUserAction are the only writable parts, so a screen can change those values in
 * place after a user acts, without fetching the page again.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

/**
 * 短视频列表
 */
public class VideoListResp {
    /**
     * An int field defaults to 0, so a value of 0 cannot be told apart from one that was never
     * filled in.
     */
    private int nextQueryId;
    private List<ShortVideoList> shortVideoList;

    public int getNextQueryId() {
        return nextQueryId;
    }

    public List<ShortVideoList> getShortVideoList() {
        return shortVideoList;
    }

    public static class ShortVideoList {
        private int videoId;
        private int collectionId;
        private String videoTitle;
        private String videoCollectionTitle;
        private String coverImageUrl;
        private String videoUrl;
        private UserInfo userInfo;
        private UserAction userAction;

        public int getVideoId() {
            return videoId;
        }

        public int getCollectionId() {
            return collectionId;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getVideoCollectionTitle() {
            return videoCollectionTitle;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public UserAction getUserAction() {
            return userAction;
        }

        /**
         * Swaps in a whole UserAction; the item then shares that instance with whoever passed it,
         * so later changes made through either reference show in both.
         */
        public void setUserAction(UserAction userAction) {
            this.userAction = userAction;
        }
    }

    public static class UserInfo {
        private String uid;
        private String username;
        private String avatar;
        private int isKing;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIsKing() {
            return isKing;
        }
    }

    public static class UserAction {
        private int isLike;
        private int likeTotalNum;
        private int isAttention;
        private int commentTotalNum;

        public int getIsLike() {
            return isLike;
        }

        /**
         * Changes only this field: likeTotalNum is not adjusted with it, so a caller that toggles
         * isLike must also set the total, for example 10 to 11.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getLikeTotalNum() {
            return likeTotalNum;
        }

        public void setLikeTotalNum(int likeTotalNum) {
            this.likeTotalNum = likeTotalNum;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        public int getCommentTotalNum() {
            return commentTotalNum;
        }

        public void setCommentTotalNum(int commentTotalNum) {
            this.commentTotalNum = commentTotalNum;
        }
    }
}
