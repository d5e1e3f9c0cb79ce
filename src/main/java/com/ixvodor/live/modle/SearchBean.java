/*
 * Search result model that keeps each result kind in its own list: anchors, video collections,
 * news collections, anchor rooms, plans and posts, plus an int next-page mark. Nested static
 * classes describe the anchor and room entries, each wrapping one inner bean per list element, and
 * video entries pair an item with an int jumpType. Lists stay null until set, and no method here
 * merges, filters or orders them.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class SearchBean {
    /**
     * The raw int from the response; no code here interprets it.
     */
    private int hasNextMark;
    private List<AnchorInfoListBean> anchorInfoList;
    private List<VideoCollectInfoListBean> videoCollectInfoList;
    /**
     * Its element type lives in its own top-level class and implements MultiItemEntity, so each
     * element computes its own view type from the news it wraps.
     */
    private List<SearchNewsCollectInfoListBean> newsCollectInfoList;
    private List<AnchorRoomInfoListBean> anchorRoomInfoList;
    private List<PlanCollectInfoBean> planCollectInfoList;
    private List<PostInfoList> postInfoList;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public List<AnchorInfoListBean> getAnchorInfoList() {
        return anchorInfoList;
    }

    public void setAnchorInfoList(List<AnchorInfoListBean> anchorInfoList) {
        this.anchorInfoList = anchorInfoList;
    }

    public List<VideoCollectInfoListBean> getVideoCollectInfoList() {
        return videoCollectInfoList;
    }

    public void setVideoCollectInfoList(List<VideoCollectInfoListBean> videoCollectInfoList) {
        this.videoCollectInfoList = videoCollectInfoList;
    }

    public List<SearchNewsCollectInfoListBean> getNewsCollectInfoList() {
        return newsCollectInfoList;
    }

    public void setNewsCollectInfoList(List<SearchNewsCollectInfoListBean> newsCollectInfoList) {
        this.newsCollectInfoList = newsCollectInfoList;
    }

    public List<AnchorRoomInfoListBean> getAnchorRoomInfoList() {
        return anchorRoomInfoList;
    }

    public void setAnchorRoomInfoList(List<AnchorRoomInfoListBean> anchorRoomInfoList) {
        this.anchorRoomInfoList = anchorRoomInfoList;
    }

    public List<PlanCollectInfoBean> getPlanCollectInfoList() {
        return planCollectInfoList;
    }

    public void setPlanCollectInfoList(List<PlanCollectInfoBean> planCollectInfoList) {
        this.planCollectInfoList = planCollectInfoList;
    }

    public List<PostInfoList> getPostInfoList() {
        return postInfoList;
    }

    public void setPostInfoList(List<PostInfoList> postInfoList) {
        this.postInfoList = postInfoList;
    }

    /**
     * Wraps exactly one AnchorInfoBean, adding one level of nesting per list element, so callers
     * read getAnchorInfo() before reaching the anchor's fields.
     */
    public static class AnchorInfoListBean {
        private AnchorInfoBean anchorInfo;

        public AnchorInfoBean getAnchorInfo() {
            return anchorInfo;
        }

        public void setAnchorInfo(AnchorInfoBean anchorInfo) {
            this.anchorInfo = anchorInfo;
        }

        /**
         * Anchor summary whose isLive, attentionMark and isKing are stored as ints and never
         * converted to booleans here.
         */
        public static class AnchorInfoBean {
            private String avatar;
            private int isLive;
            private int attentionMark;
            private String username;
            /**
             * uid is an int in this bean while the reward models use a String uid, so moving an id
             * between them needs parsing or formatting.
             */
            private int uid;
            private String userH5Url;
            private int isKing;
            /**
             * A plain int count; no code here updates it when attentionMark changes.
             */
            private int attentionTotal;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getIsLive() {
                return isLive;
            }

            public void setIsLive(int isLive) {
                this.isLive = isLive;
            }

            public int getAttentionMark() {
                return attentionMark;
            }

            public void setAttentionMark(int attentionMark) {
                this.attentionMark = attentionMark;
            }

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

            public String getUserH5Url() {
                return userH5Url;
            }

            public void setUserH5Url(String userH5Url) {
                this.userH5Url = userH5Url;
            }

            public int getIsKing() {
                return isKing;
            }

            public void setIsKing(int isKing) {
                this.isKing = isKing;
            }

            public int getAttentionTotal() {
                return attentionTotal;
            }

            public void setAttentionTotal(int attentionTotal) {
                this.attentionTotal = attentionTotal;
            }
        }
    }

    /**
     * Pairs one video collection item with an int jumpType; no code here interprets jumpType.
     */
    public static class VideoCollectInfoListBean {

        private VideoCollectInfoBean videoCollectInfo;
        private int jumpType;

        public VideoCollectInfoBean getVideoCollectInfo() {
            return videoCollectInfo;
        }

        public void setVideoCollectInfo(VideoCollectInfoBean videoCollectInfo) {
            this.videoCollectInfo = videoCollectInfo;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }
    }

    /**
     * Wraps exactly one AnchorRoomInfoBean per list element, the same single-field shape as
     * AnchorInfoListBean.
     */
    public static class AnchorRoomInfoListBean {

        private AnchorRoomInfoBean anchorRoomInfo;

        public AnchorRoomInfoBean getAnchorRoomInfo() {
            return anchorRoomInfo;
        }

        public void setAnchorRoomInfo(AnchorRoomInfoBean anchorRoomInfo) {
            this.anchorRoomInfo = anchorRoomInfo;
        }

        /**
         * Room entry with the anchor nested inside it; pageView is a String rather than a number,
         * and label is an int held apart from the String labelUrl.
         */
        public static class AnchorRoomInfoBean {
            private String pageView;
            private String liveTypeDetail;
            private String roomId;
            private int label;
            private String title;
            private String pullStreamUrl;
            private String coverUrl;
            private String liveInputType;
            private String labelUrl;
            /**
             * Typed AnchorInfoBeanX, not AnchorInfoBean, so room anchors and anchor-list entries
             * are different classes.
             */
            private AnchorInfoBeanX anchorInfo;

            public String getPageView() {
                return pageView;
            }

            public void setPageView(String pageView) {
                this.pageView = pageView;
            }

            public String getLiveTypeDetail() {
                return liveTypeDetail;
            }

            public void setLiveTypeDetail(String liveTypeDetail) {
                this.liveTypeDetail = liveTypeDetail;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public int getLabel() {
                return label;
            }

            public void setLabel(int label) {
                this.label = label;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPullStreamUrl() {
                return pullStreamUrl;
            }

            public void setPullStreamUrl(String pullStreamUrl) {
                this.pullStreamUrl = pullStreamUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getLiveInputType() {
                return liveInputType;
            }

            public void setLiveInputType(String liveInputType) {
                this.liveInputType = liveInputType;
            }

            public String getLabelUrl() {
                return labelUrl;
            }

            public void setLabelUrl(String labelUrl) {
                this.labelUrl = labelUrl;
            }

            public AnchorInfoBeanX getAnchorInfo() {
                return anchorInfo;
            }

            public void setAnchorInfo(AnchorInfoBeanX anchorInfo) {
                this.anchorInfo = anchorInfo;
            }

            /**
             * Holds only avatar, username, uid, userH5Url and isKing; it lacks isLive,
             * attentionMark and attentionTotal, so it cannot stand in for AnchorInfoBean and
             * copying between the two covers just these five fields.
             */
            public static class AnchorInfoBeanX {
                private String avatar;
                private String username;
                private int uid;
                private String userH5Url;
                private int isKing;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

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

                public String getUserH5Url() {
                    return userH5Url;
                }

                public void setUserH5Url(String userH5Url) {
                    this.userH5Url = userH5Url;
                }

                public int getIsKing() {
                    return isKing;
                }

                public void setIsKing(int isKing) {
                    this.isKing = isKing;
                }
            }
        }
    }
}
