/*
 * Match details for a live event: teams and score, the channels to watch, the anchors covering it
 * and per-stat score rows. The outer bean and all four nested beans implement Serializable, so the
 * whole tree can be written out together, for example into an Intent extra; a nested type without
 * it would make that write fail. Only showItem and play have setters, so they are the only fields
 * callers can change after loading.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事直播详情：比分、信号源频道、主播列表
 */
public class EventInfoDetailsBean implements Serializable {
    private String uid;
    private String leisuId;
    private String type;
    private String homeTeamAvatar;
    private String visitingTeamAvatar;
    /**
     * Defaults to false and changes only through setShowItem.
     */
    private boolean showItem;
    private EventDetailBean eventDetail;
    /**
     * channelInfo, anchorList and scoreDetail are each null unless set.
     */
    private List<ChannelInfoBean> channelInfo;
    private List<AnchorListBean> anchorList;
    private List<ScoreDetailBean> scoreDetail;

    public String getUid() {
        return uid;
    }

    public String getLeisuId() {
        return leisuId;
    }

    public String getType() {
        return type;
    }

    public String getHomeTeamAvatar() {
        return homeTeamAvatar;
    }

    public String getVisitingTeamAvatar() {
        return visitingTeamAvatar;
    }

    public boolean isShowItem() {
        return showItem;
    }

    public void setShowItem(boolean showItem) {
        this.showItem = showItem;
    }

    public EventDetailBean getEventDetail() {
        return eventDetail;
    }

    public List<ChannelInfoBean> getChannelInfo() {
        return channelInfo;
    }

    public List<AnchorListBean> getAnchorList() {
        return anchorList;
    }

    public List<ScoreDetailBean> getScoreDetail() {
        return scoreDetail;
    }

    public static class EventDetailBean implements Serializable {
        private String eventName;
        private String eventStatus;
        private String eventTime;
        private String homeTeam;
        private String visitingTeam;
        /**
         * score and eventStatus are kept as strings, so no number or status code is parsed here.
         */
        private String score;
        private String isHot;

        public String getEventName() {
            return eventName;
        }

        public String getEventStatus() {
            return eventStatus;
        }

        public String getEventTime() {
            return eventTime;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public String getVisitingTeam() {
            return visitingTeam;
        }

        public String getScore() {
            return score;
        }

        public String getIsHot() {
            return isHot;
        }
    }

    /**
     * One channel with its pushUrl. status is read-only, and play is the only field with a setter;
     * both default to false.
     */
    public static class ChannelInfoBean implements Serializable {
        private String channelIName;
        private String pushUrl;
        private boolean status;
        private boolean play;

        public String getChannelIName() {
            return channelIName;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public boolean isStatus() {
            return status;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }
    }

    /**
     * roomId is an int and reads 0 when never set.
     */
    public static class AnchorListBean implements Serializable {
        private String name;
        private String title;
        private String pullUrl;
        private int roomId;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getPullUrl() {
            return pullUrl;
        }

        public int getRoomId() {
            return roomId;
        }
    }

    /**
     * One row comparing the two teams on typeName, with each side's value kept as a string.
     */
    public static class ScoreDetailBean implements Serializable {
        private String typeName;
        private String homeTeamData;
        private String visitingTeamData;

        public String getTypeName() {
            return typeName;
        }

        public String getHomeTeamData() {
            return homeTeamData;
        }

        public String getVisitingTeamData() {
            return visitingTeamData;
        }
    }
}
