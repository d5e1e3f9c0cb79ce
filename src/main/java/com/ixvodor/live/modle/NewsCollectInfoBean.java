package com.ixvodor.live.modle;

import java.util.List;

/**
 * 资讯：内容、作者、阅读评论数、跳转事件
 */
public class NewsCollectInfoBean {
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

    public static class NewInfoBean {
        private int showType;
        private int isTop;
        private String title;
        private String newId;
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

        public String getNewId() {
            return newId;
        }

        public List<ImageInfoListBean> getImageInfoList() {
            return imageInfoList;
        }

        public static class ImageInfoListBean {
        }
    }

    public static class UserInfoBean {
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

    public static class RelateInfoBean {
        private String timeDistance;
        private String pageView;
        private String commentCount;
        private int isHot;
        private int isTopic;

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
    }
}
