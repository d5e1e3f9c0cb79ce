/*
 * Models the detail view of one post as a tree of plain beans. The top level holds the poster, the
 * post body, its circle, relation flags, gift info, user marks and a share link, and each part is
 * a static nested class with getters and setters. The beans hold no logic except UserMark, whose
 * getVipLevel turns the stored text into an int. Fields are read and written independently:
 * nothing checks that the parts agree, and object fields stay null until set.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class PostDetails {

    private RelateInfoBean relateInfo;
    private PostInfoBean postInfo;
    private UserInfoBean userInfo;
    /**
     * The share link is plain text and stays null until set.
     */
    private String shareLink;
    private CircleInfoBean circleInfo;
    /**
     * This is an int flag rather than a boolean, and it starts at 0, so an absent value reads the
     * same as an explicit 0.
     */
    private int currentUserIsAnchor;

    private GiveGiftInfoBean giveGiftInfo;

    private UserMark userMark;

    public int getCurrentUserIsAnchor() {
        return currentUserIsAnchor;
    }

    public void setCurrentUserIsAnchor(int currentUserIsAnchor) {
        this.currentUserIsAnchor = currentUserIsAnchor;
    }

    public GiveGiftInfoBean getGiveGiftInfo() {
        return giveGiftInfo;
    }

    public void setGiveGiftInfo(GiveGiftInfoBean giveGiftInfo) {
        this.giveGiftInfo = giveGiftInfo;
    }

    public UserMark getUserMark() {
        return userMark;
    }

    public void setUserMark(UserMark userMark) {
        this.userMark = userMark;
    }

    public CircleInfoBean getCircleInfo() {
        return circleInfo;
    }

    public void setCircleInfo(CircleInfoBean circleInfo) {
        this.circleInfo = circleInfo;
    }

    public RelateInfoBean getRelateInfo() {
        return relateInfo;
    }

    public void setRelateInfo(RelateInfoBean relateInfo) {
        this.relateInfo = relateInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public PostInfoBean getPostInfo() {
        return postInfo;
    }

    public void setPostInfo(PostInfoBean postInfo) {
        this.postInfo = postInfo;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * Relation between the viewer and the post. isAttention and isAnchor are int flags that
     * default to 0, and timeDistance is kept as ready text, not as a time value.
     */
    public static class RelateInfoBean {

        private int isAttention;
        private String timeDistance;
        private int isAnchor;

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        public String getTimeDistance() {
            return timeDistance;
        }

        public void setTimeDistance(String timeDistance) {
            this.timeDistance = timeDistance;
        }

        public int getIsAnchor() {
            return isAnchor;
        }

        public void setIsAnchor(int isAnchor) {
            this.isAnchor = isAnchor;
        }
    }

    /**
     * Body of the post. It carries its own vote object, and postId is an int that reads 0 when
     * unset.
     */
    public static class PostInfoBean {
        private SquareVoteInfo voteInfoDTO;
        private int postId;
        private String content;
        private String title;
        private ResourceInfoBean resourceInfo;


        public SquareVoteInfo getVoteInfoDTO() {
            return voteInfoDTO;
        }

        public void setVoteInfoDTO(SquareVoteInfo voteInfoDTO) {
            this.voteInfoDTO = voteInfoDTO;
        }

        public int getPostId() {
            return postId;
        }

        public void setPostId(int postId) {
            this.postId = postId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ResourceInfoBean getResourceInfo() {
            return resourceInfo;
        }

        public void setResourceInfo(ResourceInfoBean resourceInfo) {
            this.resourceInfo = resourceInfo;
        }

        /**
         * Media attached to the post. Images are plain strings here, while videos are
         * VideoListBean objects; either list stays null when not set, so callers must check before
         * iterating.
         */
        public static class ResourceInfoBean {
            private List<VideoListBean> videoList;
            private List<String> imageList;

            public List<String> getImageList() {
                return imageList;
            }

            public void setImageList(List<String> imageList) {
                this.imageList = imageList;
            }

            public List<VideoListBean> getVideoList() {
                return videoList;
            }

            public void setVideoList(List<VideoListBean> videoList) {
                this.videoList = videoList;
            }

            public static class VideoListBean {

                private String videoUrl;
                /**
                 * Play time is held as text, not as a number, so it is shown as given and never
                 * parsed here.
                 */
                private String videoPlayTime;
                private String coverImageUrl;

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }

                public String getCoverImageUrl() {
                    return coverImageUrl;
                }

                public void setCoverImageUrl(String coverImageUrl) {
                    this.coverImageUrl = coverImageUrl;
                }

                public String getVideoPlayTime() {
                    return videoPlayTime;
                }

                public void setVideoPlayTime(String videoPlayTime) {
                    this.videoPlayTime = videoPlayTime;
                }
            }

        }
    }

    /**
     * Poster profile. It has two separate fields, userName and username, each with its own
     * accessor (getUserName and getUsername). Setting one leaves the other unchanged, so a reader
     * must pick the one that was filled.
     */
    public static class UserInfoBean {

        private int uid;
        private String userName;
        private String username;
        private String avatar;
        private String pull;
        private int isKing;
        private int anchorType;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPull() {
            return pull;
        }

        public void setPull(String pull) {
            this.pull = pull;
        }

        public int getIsKing() {
            return isKing;
        }

        public void setIsKing(int isKing) {
            this.isKing = isKing;
        }

        public int getAnchorType() {
            return anchorType;
        }

        public void setAnchorType(int anchorType) {
            this.anchorType = anchorType;
        }
    }

    /**
     * Circle the post belongs to. The counts postNum, fansNum and heat are strings. Only heat
     * starts as "0" rather than null, so getHeat returns "0" until a setter replaces it, even with
     * null.
     */
    public static class CircleInfoBean {

        private int circleId;
        private String postNum;
        private String fansNum;
        private String heat = "0";
        private String circleName;
        private String circleAvatar;
        /**
         * isShowFans is text, not an int flag like the other flags, so it has no default and reads
         * null when unset.
         */
        private String isShowFans;

        public String getIsShowFans() {
            return isShowFans;
        }

        public void setIsShowFans(String isShowFans) {
            this.isShowFans = isShowFans;
        }

        public int getCircleId() {
            return circleId;
        }

        public void setCircleId(int circleId) {
            this.circleId = circleId;
        }

        public String getPostNum() {
            return postNum;
        }

        public void setPostNum(String postNum) {
            this.postNum = postNum;
        }

        public String getFansNum() {
            return fansNum;
        }

        public void setFansNum(String fansNum) {
            this.fansNum = fansNum;
        }

        public String getHeat() {
            return heat;
        }

        public void setHeat(String heat) {
            this.heat = heat;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public String getCircleAvatar() {
            return circleAvatar;
        }

        public void setCircleAvatar(String circleAvatar) {
            this.circleAvatar = circleAvatar;
        }
    }

    /**
     * Level and role marks of the poster. vipLevel is stored as text but read back as an int
     * through getVipLevel, while toString shows the raw stored text.
     */
    public static class UserMark {
        private String vipLevel;
        private String userLevel;
        private int isAnchor;

        /**
         * Parses the stored text on each call. For "3" it returns 3. For null, "" or "abc",
         * Integer.parseInt throws NumberFormatException, the trace is printed and 0 is returned,
         * so a missing level and level 0 look the same to callers.
         */
        public int getVipLevel() {
            try {
                return Integer.parseInt(vipLevel);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return 0;
        }

        public void setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public int getIsAnchor() {
            return isAnchor;
        }

        public void setIsAnchor(int isAnchor) {
            this.isAnchor = isAnchor;
        }

        /**
         * Shows the raw vipLevel string in quotes, so a value that getVipLevel turns into 0 still
         * appears here as stored, for example 'abc' or 'null'.
         */
        @Override
        public String toString() {
            return "UserMark{" +
                    "vipLevel='" + vipLevel + '\'' +
                    ", userLevel='" + userLevel + '\'' +
                    ", isAnchor=" + isAnchor +
                    '}';
        }
    }
}
