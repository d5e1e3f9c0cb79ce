/*
 * Holds one page of the online-anchor list as plain getters and setters with no logic of its own.
 * The outer object carries a code and msg alongside a Data payload. Data carries a page number, a
 * next-page flag and a list of AnchorInfoList entries, and each entry nests one AnchorInfo for the
 * person behind it. The nested types are non-static inner classes, so each instance is tied to an
 * instance of the class that encloses it.
 */
package com.ixvodor.live.ui.activity.live.bean;

import java.util.List;

/**
 * Top-level response wrapper, with a code, a message and a nested page payload.
 */
public class OnLineAnchorListInfo {

    /**
     * Kept as a String rather than an int, so callers compare the code as text.
     */
    private String code;
    private String msg;
    /**
     * Null until set, and getData returns it as is, so a caller reading the page has to allow for
     * a null payload.
     */
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Page payload. As a non-static inner class, an instance can only be created together with an
     * enclosing OnLineAnchorListInfo instance.
     */
    public class Data {

        /**
         * Next-page indicator stored as an int; nothing in this class defines which values mean
         * that more pages exist.
         */
        private int hasNextMark;
        /**
         * Stored as given; this class applies no base or range to the page number.
         */
        private int pageNo;
        /**
         * May be null or empty, and the getter hands back this same list reference, so changes
         * made through it are seen by the Data object.
         */
        private List<AnchorInfoList> anchorInfoList;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getHasNextMark() {
            return hasNextMark;
        }

        public void setHasNextMark(int hasNextMark) {
            this.hasNextMark = hasNextMark;
        }

        public List<AnchorInfoList> getAnchorInfoList() {
            return anchorInfoList;
        }

        public void setAnchorInfoList(List<AnchorInfoList> anchorInfoList) {
            this.anchorInfoList = anchorInfoList;
        }

        /**
         * One entry in the list. Count-like values mix types: attentionCount is an int but
         * pageView is a String, so the two need different handling when displayed or compared.
         */
        public class AnchorInfoList {

            private String coverImage;
            private int attentionCount;
            private String pageView;
            /**
             * stream, push, pull and pullm3u8 are all plain Strings; nothing here checks their
             * format or ties them to each other.
             */
            private String stream;
            private String anchorLabel;
            private String push;
            private String liveInputType;
            private String labelUrl;
            /**
             * labelId is an int, while label, labelUrl and anchorLabel are separate Strings;
             * setting one of them never updates the others.
             */
            private int labelId;
            private String liveTypeDetail;
            private String city;
            /**
             * An int, not a boolean; this class attaches no meaning to particular values.
             */
            private int isLive;
            private int userLevel;
            private int consumption;
            private String pull;
            private String pullm3u8;
            private String title;
            /**
             * Nested person details for this entry; null unless set.
             */
            private AnchorInfo anchorInfo;
            private String label;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public AnchorInfo getAnchorInfo() {
                return anchorInfo;
            }

            public void setAnchorInfo(AnchorInfo anchorInfo) {
                this.anchorInfo = anchorInfo;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public void setCoverImage(String coverImage) {
                this.coverImage = coverImage;
            }

            public int getAttentionCount() {
                return attentionCount;
            }

            public void setAttentionCount(int attentionCount) {
                this.attentionCount = attentionCount;
            }

            public String getPageView() {
                return pageView;
            }

            public String getStream() {
                return stream;
            }

            public void setStream(String stream) {
                this.stream = stream;
            }

            public String getAnchorLabel() {
                return anchorLabel;
            }

            public void setAnchorLabel(String anchorLabel) {
                this.anchorLabel = anchorLabel;
            }

            public String getPush() {
                return push;
            }

            public void setPush(String push) {
                this.push = push;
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

            public void setPageView(String pageView) {
                this.pageView = pageView;
            }

            public int getLabelId() {
                return labelId;
            }

            public void setLabelId(int labelId) {
                this.labelId = labelId;
            }

            public String getLiveTypeDetail() {
                return liveTypeDetail;
            }

            public void setLiveTypeDetail(String liveTypeDetail) {
                this.liveTypeDetail = liveTypeDetail;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public int getIsLive() {
                return isLive;
            }

            public void setIsLive(int isLive) {
                this.isLive = isLive;
            }

            public int getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(int userLevel) {
                this.userLevel = userLevel;
            }

            public int getConsumption() {
                return consumption;
            }

            public void setConsumption(int consumption) {
                this.consumption = consumption;
            }

            public String getPull() {
                return pull;
            }

            public void setPull(String pull) {
                this.pull = pull;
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

            /**
             * Person details for one entry. Like the other nested types it is a non-static inner
             * class, so it needs an enclosing AnchorInfoList instance.
             */
            public class AnchorInfo {

                /**
                 * Held as an int, so identifiers are limited to the int range.
                 */
                private int uid;
                /**
                 * avatarThumbnail and avatar are separate fields; neither falls back to the other
                 * when it is empty.
                 */
                private String avatarThumbnail;
                private String avatar;
                private String username;
                /**
                 * An int flag whose values are not interpreted anywhere in this class.
                 */
                private int isKing;

                public int getUid() {
                    return uid;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }

                public String getAvatarThumbnail() {
                    return avatarThumbnail;
                }

                public void setAvatarThumbnail(String avatarThumbnail) {
                    this.avatarThumbnail = avatarThumbnail;
                }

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
