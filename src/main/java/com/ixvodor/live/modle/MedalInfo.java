/*
 * Holds a user's medal overview: rule text, total and per-grade medal counts, the current level,
 * resources for the highest medal, and two lists, one of all medals and one of medals grouped by
 * type. The constructors start every list field empty, so getters return non-null lists unless a
 * setter is given null. MedalTypeListBean compares by its integer medalType only, so type groups
 * can be looked up or merged by type. MedalInfoListBean turns its 0-or-1 status into display text.
 */
package com.ixvodor.live.modle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MedalInfo {

    private String medalRule;
    /**
     * A separately stored count; nothing here ties it to the sum of the gold, silver and copper
     * counts.
     */
    private int myMedalSumCount;
    private int myGoldMedalSumCount; // （金牌勋章数量）
    private String mySilverMedalResourceUrl;// 我的最高等级勋章资源路径
    private String mySilverMedalResourceThumbUrl;
    private int mySilverMedalSumCount;
    /**
     * Held as a string, so the codes in its comment arrive as text such as "3", not as ints.
     */
    private String myMedalLevel;//1 铜牌  2 银牌 3 金牌
    private int myCopperMedalSumCount;//铜牌勋章数量
    private List<MedalInfoListBean> medalInfoList;
    private List<MedalTypeListBean> medalTypeList;

    /**
     * Because both lists start empty, a reader that runs before any data is set sees zero items
     * rather than null.
     */
    public MedalInfo() {
        medalInfoList = new ArrayList<>();
        medalTypeList = new ArrayList<>();
    }

    public String getMedalRule() {
        return medalRule;
    }

    public void setMedalRule(String medalRule) {
        this.medalRule = medalRule;
    }

    public String getMySilverMedalResourceUrl() {
        return mySilverMedalResourceUrl;
    }

    public void setMySilverMedalResourceUrl(String mySilverMedalResourceUrl) {
        this.mySilverMedalResourceUrl = mySilverMedalResourceUrl;
    }

    public String getMySilverMedalResourceThumbUrl() {
        return mySilverMedalResourceThumbUrl;
    }

    public void setMySilverMedalResourceThumbUrl(String mySilverMedalResourceThumbUrl) {
        this.mySilverMedalResourceThumbUrl = mySilverMedalResourceThumbUrl;
    }

    public String getMyMedalLevel() {
        return myMedalLevel;
    }

    public void setMyMedalLevel(String myMedalLevel) {
        this.myMedalLevel = myMedalLevel;
    }

    public int getMyMedalSumCount() {
        return myMedalSumCount;
    }

    public void setMyMedalSumCount(int myMedalSumCount) {
        this.myMedalSumCount = myMedalSumCount;
    }

    public int getMyGoldMedalSumCount() {
        return myGoldMedalSumCount;
    }

    public void setMyGoldMedalSumCount(int myGoldMedalSumCount) {
        this.myGoldMedalSumCount = myGoldMedalSumCount;
    }

    public int getMySilverMedalSumCount() {
        return mySilverMedalSumCount;
    }

    public void setMySilverMedalSumCount(int mySilverMedalSumCount) {
        this.mySilverMedalSumCount = mySilverMedalSumCount;
    }

    public int getMyCopperMedalSumCount() {
        return myCopperMedalSumCount;
    }

    public void setMyCopperMedalSumCount(int myCopperMedalSumCount) {
        this.myCopperMedalSumCount = myCopperMedalSumCount;
    }

    public List<MedalInfoListBean> getMedalInfoList() {
        return medalInfoList;
    }

    public void setMedalInfoList(List<MedalInfoListBean> medalInfoList) {
        this.medalInfoList = medalInfoList;
    }

    public List<MedalTypeListBean> getMedalTypeList() {
        return medalTypeList;
    }

    public void setMedalTypeList(List<MedalTypeListBean> medalTypeList) {
        this.medalTypeList = medalTypeList;
    }

    /**
     * Groups medals under one integer type. The total and acquired counts for that type are stored
     * alongside the list, not computed from it.
     */
    public static class MedalTypeListBean {
        private int medalType;
        private int medalSumCount;
        private int acquiredCount;

        private String medalTypeName;
        private List<MedalInfoListBean> medalInfoList;


        public String getMedalTypeName() {
            return medalTypeName;
        }

        public void setMedalTypeName(String medalTypeName) {
            this.medalTypeName = medalTypeName;
        }

        public MedalTypeListBean() {
            this.medalInfoList = new ArrayList<>();
        }

        /**
         * Builds a group holding only a type and an empty list. Since equality uses medalType
         * alone, it can stand in as a key; for example, list.indexOf(new MedalTypeListBean(1))
         * finds the group whose type is 1.
         */
        public MedalTypeListBean(int medalType) {
            this.medalInfoList = new ArrayList<>();
            this.medalType = medalType;
        }

        public List<MedalInfoListBean> getMedalInfoList() {
            return medalInfoList;
        }

        public void setMedalInfoList(List<MedalInfoListBean> medalInfoList) {
            this.medalInfoList = medalInfoList;
        }

        /**
         * Equal exactly when medalType matches. Name, counts and medal list are ignored, so two
         * type-1 groups with different contents are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MedalTypeListBean that = (MedalTypeListBean) o;
            return medalType == that.medalType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(medalType);
        }

        public int getAcquiredCount() {
            return acquiredCount;
        }

        public void setAcquiredCount(int acquiredCount) {
            this.acquiredCount = acquiredCount;
        }

        public int getMedalSumCount() {
            return medalSumCount;
        }

        public void setMedalSumCount(int medalSumCount) {
            this.medalSumCount = medalSumCount;
        }

        public int getMedalType() {
            return medalType;
        }

        public void setMedalType(int medalType) {
            this.medalType = medalType;
        }
    }

    /**
     * One medal in a list, with its id, name, image URLs, integer type and acquired status.
     */
    public static class MedalInfoListBean {
        private String medalId;
        private String medalName;//勋章名称vip1
        private String resourceThumbUrl;//勋章原始图片小图地址
        private int medalType;// 勋章类型  1 vip
        private String resourceUrl;//原始图片路径
        private int medalStatus;// 是否获取     0 未获取   1 获取了

        public String getMedalId() {
            return medalId;
        }

        public void setMedalId(String medalId) {
            this.medalId = medalId;
        }

        /**
         * Returns the not-acquired text only when medalStatus is 0. Every other value, such as 1
         * or an unexpected 2, returns the acquired text.
         */
        public String getMedalStatusDesc() {
            return medalStatus == 0 ? "未获得" : "已获得";
        }

        public String getMedalName() {
            return medalName;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }

        public String getResourceThumbUrl() {
            return resourceThumbUrl;
        }

        public void setResourceThumbUrl(String resourceThumbUrl) {
            this.resourceThumbUrl = resourceThumbUrl;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public int getMedalStatus() {
            return medalStatus;
        }

        public void setMedalStatus(int medalStatus) {
            this.medalStatus = medalStatus;
        }

        public int getMedalType() {
            return medalType;
        }

        public void setMedalType(int medalType) {
            this.medalType = medalType;
        }
    }
}
