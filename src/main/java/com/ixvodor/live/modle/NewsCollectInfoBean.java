/*
 * A news item assembled from five parts: the content bean, the author's UserInfoBean, counts and
 * state, an EventInfoBean and a LegendCommentInfo. The class and its nested beans implement
 * Serializable, so the whole item can be written out only as long as every referenced type, such
 * as UserInfoBean and EventInfoBean, is Serializable too.
 */
package com.ixvodor.live.modle;

import com.ixvodor.live.modle.response.UserInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯：内容、作者、阅读评论数、跳转事件
 */
public class NewsCollectInfoBean implements Serializable {
    private NewInfoBean newInfo;
    private UserInfoBean userInfo;
    private RelateInfoBean relateInfo;
    private EventInfoBean eventInfo;
    private LegendCommentInfo legendComment;

    public NewInfoBean getNewInfo() {
        return newInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public RelateInfoBean getRelateInfo() {
        return relateInfo;
    }

    public EventInfoBean getEventInfo() {
        return eventInfo;
    }

    public LegendCommentInfo getLegendComment() {
        return legendComment;
    }

    public static class NewInfoBean implements Serializable {
        /**
         * showType and isTop are ints whose values are not interpreted here; any layout choice
         * based on showType belongs to the caller.
         */
        private int showType;
        private int isTop;
        private String title;
        private int newId;
        private int topicId;
        private String topicName;
        private String postExcerpt;
        /**
         * Keyword and image lists stay null when the data lacks them, so check them before
         * iterating.
         */
        private List<String> postKeywordList;
        private List<ImageInfoListBean> imageInfoList;

        public int getShowType() {
            return showType;
        }

        public int getIsTop() {
            return isTop;
        }

        public String getTitle() {
            return title;
        }

        public int getNewId() {
            return newId;
        }

        public int getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public String getPostExcerpt() {
            return postExcerpt;
        }

        public List<String> getPostKeywordList() {
            return postKeywordList;
        }

        public List<ImageInfoListBean> getImageInfoList() {
            return imageInfoList;
        }

        /**
         * Adds a wrapping level: an image address is reached as
         * getImageInfoList().get(i).getImageInfo().getImageUrl(), and each step can be null.
         */
        public static class ImageInfoListBean implements Serializable {
            private ImageInfoBean imageInfo;

            public ImageInfoBean getImageInfo() {
                return imageInfo;
            }

            public static class ImageInfoBean implements Serializable {
                private String imageUrl;

                public String getImageUrl() {
                    return imageUrl;
                }
            }
        }
    }

    public static class RelateInfoBean implements Serializable {
        /**
         * Time distance, page views and comment count are strings, shown as given and never summed
         * here.
         */
        private String timeDistance;
        private String pageView;
        private String commentCount;
        private int isHot;
        private int isTopic;
        /**
         * A boxed Integer, unlike the int flags beside it, so it can be null, and unboxing it
         * unchecked throws NullPointerException.
         */
        private Integer status;

        public String getTimeDistance() {
            return timeDistance;
        }

        public String getPageView() {
            return pageView;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public int getIsHot() {
            return isHot;
        }

        public int getIsTopic() {
            return isTopic;
        }

        public Integer getStatus() {
            return status;
        }
    }
}
