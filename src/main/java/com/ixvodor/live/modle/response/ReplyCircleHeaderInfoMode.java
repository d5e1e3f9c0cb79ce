/*
 * Serializable description of a circle header: image and name strings, an int id, sort value and
 * join flag, two string fields for fan display and heat, and a nested RelateInfo of post and fan
 * totals. Apart from plain accessors, the only behaviour is the two toString methods. The outer
 * one embeds RelateInfo's output, so one call also prints the nested totals.
 */
package com.ixvodor.live.modle.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing fields
 * or methods can make older serialized copies unreadable.
 */
public class ReplyCircleHeaderInfoMode implements Serializable {

    private String circleAvatar;
    private String circleBackgroundImage;
    private String circleTypeName;
    private String circleName;
    private int circleId;
    private int circleSort;
    /**
     * An int flag rather than a boolean; this class assigns no meaning to its values and leaves it
     * 0 when unset.
     */
    private int isJoinCircle;
    private RelateInfo relateInfo;
    /**
     * isShowFans and heat are strings, so any yes-or-no test or numeric use needs parsing by the
     * caller.
     */
    private String isShowFans;
    private String heat;

    public String getIsShowFans() {
        return isShowFans;
    }

    public void setIsShowFans(String isShowFans) {
        this.isShowFans = isShowFans;
    }

    public String getHeat() {
        return heat;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    public String getCircleAvatar() {
        return circleAvatar;
    }

    public void setCircleAvatar(String circleAvatar) {
        this.circleAvatar = circleAvatar;
    }

    public String getCircleBackgroundImage() {
        return circleBackgroundImage;
    }

    public void setCircleBackgroundImage(String circleBackgroundImage) {
        this.circleBackgroundImage = circleBackgroundImage;
    }

    public String getCircleTypeName() {
        return circleTypeName;
    }

    public void setCircleTypeName(String circleTypeName) {
        this.circleTypeName = circleTypeName;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getCircleSort() {
        return circleSort;
    }

    public void setCircleSort(int circleSort) {
        this.circleSort = circleSort;
    }

    public int getIsJoinCircle() {
        return isJoinCircle;
    }

    public void setIsJoinCircle(int isJoinCircle) {
        this.isJoinCircle = isJoinCircle;
    }

    public RelateInfo getRelateInfo() {
        return relateInfo;
    }

    public void setRelateInfo(RelateInfo relateInfo) {
        this.relateInfo = relateInfo;
    }

    @Override
    public String toString() {
        return "ReplyCircleHeaderInfoMode{" +
                "circleAvatar='" + circleAvatar + '\'' +
                ", circleBackgroundImage='" + circleBackgroundImage + '\'' +
                ", circleTypeName='" + circleTypeName + '\'' +
                ", circleName='" + circleName + '\'' +
                ", circleId=" + circleId +
                ", circleSort=" + circleSort +
                ", isJoinCircle=" + isJoinCircle +
                ", relateInfo=" + relateInfo +
                '}';
    }

    /**
     * Static nested and itself Serializable. The outer class needs this because its RelateInfo
     * field is written along with it.
     */
    public static class RelateInfo implements Serializable {

        /**
         * Totals are held as strings and must be parsed before any counting.
         */
        private String postsTotal;
        private String fansTotal;

        public void setPostsTotal(String postsTotal) {
            this.postsTotal = postsTotal;
        }

        public void setFansTotal(String fansTotal) {
            this.fansTotal = fansTotal;
        }

        public String getPostsTotal() {
            return postsTotal;
        }

        public String getFansTotal() {
            return fansTotal;
        }

        /**
         * Both totals are quoted, so a null total prints as 'null' inside quotes, and a string
         * prints as written.
         */
        @Override
        public String toString() {
            return "RelateInfo{" +
                    "postsTotal='" + postsTotal + '\'' +
                    ", fansTotal='" + fansTotal + '\'' +
                    '}';
        }
    }
}
