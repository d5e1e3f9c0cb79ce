/*
 * Wraps a list of MyFansGroupListBean entries, each one a plain bean describing one fans group by
 * its anchor fields, fan count and monthly value. No logic links the entries or their fields; the
 * getters return exactly what was set.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class FansGroupList {
    /**
     * Stays null until setMyFansGroupList is called; the getter hands out this same list instance.
     */
    private List<MyFansGroupListBean> myFansGroupList;

    public List<MyFansGroupListBean> getMyFansGroupList() {
        return myFansGroupList;
    }

    public void setMyFansGroupList(List<MyFansGroupListBean> myFansGroupList) {
        this.myFansGroupList = myFansGroupList;
    }

    /**
     * Static nested bean, so entries can be created and filled without an outer FansGroupList.
     */
    public static class MyFansGroupListBean {
        /**
         * anchorId is a String here, so it is compared as text, not as a number.
         */
        private String anchorId;
        private String userName;
        private String fansGroupName;
        private String anchorImg;
        /**
         * An int flag; the class stores any value given and applies no meaning to it.
         */
        private int anchorLiveFlag;
        /**
         * fansCount is an int while currentMonthValue is a String, so the two need different
         * handling when sorted or shown.
         */
        private int fansCount;
        private String currentMonthValue;

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getFansGroupName() {
            return fansGroupName;
        }

        public void setFansGroupName(String fansGroupName) {
            this.fansGroupName = fansGroupName;
        }

        public String getAnchorImg() {
            return anchorImg;
        }

        public void setAnchorImg(String anchorImg) {
            this.anchorImg = anchorImg;
        }

        public int getAnchorLiveFlag() {
            return anchorLiveFlag;
        }

        public void setAnchorLiveFlag(int anchorLiveFlag) {
            this.anchorLiveFlag = anchorLiveFlag;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public String getCurrentMonthValue() {
            return currentMonthValue;
        }

        public void setCurrentMonthValue(String currentMonthValue) {
            this.currentMonthValue = currentMonthValue;
        }
    }
}
