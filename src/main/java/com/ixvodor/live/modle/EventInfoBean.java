/*
 * Describes one event entry through a set of string fields such as title, subtitle, reward, button
 * text and URLs, an int type code, and two nested records. One nested record describes a room, and
 * the other holds circle, commodity and plan ids. The outer class and both nested classes
 * implement Serializable. The outer object holds references to the nested ones, so Java
 * serialization walks into them, and a nested class without Serializable would make writeObject
 * throw NotSerializableException whenever that field is non-null. None of the three declares a
 * serialVersionUID, so the runtime derives one from each class's shape.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class EventInfoBean implements Serializable {

    private String timeDistance;
    private String title;
    private AnchorRoomInfoBean anchorRoomInfo;
    /**
     * The reward and hit count are strings, so arithmetic on them needs parsing, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private String rewardDiamond;
    private String eventType;

    private String buttonName;
    private String hitNum;
    private String appAwakenUrl;
    private String appAwakenType;
    private String subTitle;
    /**
     * type is a primitive int that reads 0 when unset, and eventType is a separate String field.
     * Nothing here ties the two together.
     */
    private int type;

    private String pointUrl;

    private SubEventInfoBean subEventInfo;

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SubEventInfoBean getSubEventInfo() {
        return subEventInfo;
    }

    public void setSubEventInfo(SubEventInfoBean subEventInfo) {
        this.subEventInfo = subEventInfo;
    }

    public String getPointUrl() {
        return pointUrl;
    }

    public void setPointUrl(String pointUrl) {
        this.pointUrl = pointUrl;
    }

    /**
     * A nested record of linked ids and flags. Its ids are strings, while subType and attention
     * are ints that read 0 when unset, so an attention that was never set reads the same as an
     * explicit 0.
     */
    public static class SubEventInfoBean implements Serializable{
        /**
         * circleId : 3 //圈子ID
         * commodityId : 118873 //商品ID
         * planId : 21687 //方案ID
         * subType : 1 赛事类型
         * position : 队伍
         * attention : 1 为1 显示赛事活动 ， 0：不关联方案
         */

        private String position;
        /**
         * The ids stay strings even when they hold digits, so comparing one with an int needs
         * parsing first.
         */
        private String circleId;
        private String commodityId;
        private String planId;
        private int subType;
        private int attention;

        public String getCircleId() {
            return circleId;
        }

        public void setCircleId(String circleId) {
            this.circleId = circleId;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }
    }

    /**
     * The room record held by anchorRoomInfo. roomId is an int that reads 0 when unset, and the
     * other four fields are strings that stay null until set.
     */
    public static class AnchorRoomInfoBean implements Serializable{

        private String pullm3u8;
        private String liveInputType;
        private String title;
        private int roomId;
        private String push;

        public String getPush() {
            return push;
        }

        public void setPush(String push) {
            this.push = push;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getPullm3u8() {
            return pullm3u8;
        }

        public void setPullm3u8(String pullm3u8) {
            this.pullm3u8 = pullm3u8;
        }

        public String getLiveInputType() {
            return liveInputType;
        }

        public void setLiveInputType(String liveInputType) {
            this.liveInputType = liveInputType;
        }

    }

    /**
     * The remaining outer-class accessors follow the nested types, and each one simply returns or
     * stores its field.
     */
    public String getTimeDistance() {
        return timeDistance;
    }

    public void setTimeDistance(String timeDistance) {
        this.timeDistance = timeDistance;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AnchorRoomInfoBean getAnchorRoomInfo() {
        return anchorRoomInfo;
    }

    public void setAnchorRoomInfo(AnchorRoomInfoBean anchorRoomInfo) {
        this.anchorRoomInfo = anchorRoomInfo;
    }

    public String getRewardDiamond() {
        return rewardDiamond;
    }

    public void setRewardDiamond(String rewardDiamond) {
        this.rewardDiamond = rewardDiamond;
    }

    public String getHitNum() {
        return hitNum;
    }

    public void setHitNum(String hitNum) {
        this.hitNum = hitNum;
    }

    public String getAppAwakenUrl() {
        return appAwakenUrl;
    }

    public void setAppAwakenUrl(String appAwakenUrl) {
        this.appAwakenUrl = appAwakenUrl;
    }

    public String getAppAwakenType() {
        return appAwakenType;
    }

    public void setAppAwakenType(String appAwakenType) {
        this.appAwakenType = appAwakenType;
    }
}
