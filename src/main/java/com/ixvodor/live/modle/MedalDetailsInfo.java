/*
 * Describes one medal's details for a user: explanations, how it is acquired, per-grade acquired
 * flags, achievement value, current medal type, tips and the text shown after wearing it, plus a
 * list of medal entries. The nested MedalListBean compares by medalLevel alone, so entries can be
 * searched or deduplicated by level. It also turns the level code into a one-character grade name.
 */
package com.ixvodor.live.modle;

import java.util.List;
import java.util.Objects;

public class MedalDetailsInfo {

    private String achieveExplain;//成就描述
    private String acquiredWaysExplain;//获取方式全名
    /**
     * Held as a string, so the codes in its comment arrive as text such as "1", not as ints.
     */
    private String acquiredWays;//获取方式。 0 含义:系统赠送  1 含义:充值  2含义:d币充值
    /**
     * Gold, silver and copper each have their own 0-or-1 flag, so any combination of grades can be
     * marked acquired at once.
     */
    private int acquiredGoldWays;//金牌获得方式（0，未获得  1，已获得）
    private int acquiredSilverWays;//银牌获得方式（0，未获得  1，已获得）
    private int acquiredCopperWays;//铜牌获得方式（0，未获得  1，已获得）
    private int achieveValue;//成就值
    private String currentMedalType;//当前勋章类型 金牌 银牌 铜牌
    private String tips;//Vip小贴士
    private String medalPhrase;//勋章佩戴成功前端展示对应话术
    private List<MedalListBean> medalList;
    public String getAchieveExplain() {
        return achieveExplain;
    }

    public void setAchieveExplain(String achieveExplain) {
        this.achieveExplain = achieveExplain;
    }

    public String getAcquiredWaysExplain() {
        return acquiredWaysExplain;
    }

    public void setAcquiredWaysExplain(String acquiredWaysExplain) {
        this.acquiredWaysExplain = acquiredWaysExplain;
    }

    public String getAcquiredWays() {
        return acquiredWays;
    }

    public void setAcquiredWays(String acquiredWays) {
        this.acquiredWays = acquiredWays;
    }

    public int getAcquiredGoldWays() {
        return acquiredGoldWays;
    }

    public void setAcquiredGoldWays(int acquiredGoldWays) {
        this.acquiredGoldWays = acquiredGoldWays;
    }

    public int getAcquiredSilverWays() {
        return acquiredSilverWays;
    }

    public void setAcquiredSilverWays(int acquiredSilverWays) {
        this.acquiredSilverWays = acquiredSilverWays;
    }

    public int getAcquiredCopperWays() {
        return acquiredCopperWays;
    }

    public void setAcquiredCopperWays(int acquiredCopperWays) {
        this.acquiredCopperWays = acquiredCopperWays;
    }

    public int getAchieveValue() {
        return achieveValue;
    }

    public void setAchieveValue(int achieveValue) {
        this.achieveValue = achieveValue;
    }

    public String getCurrentMedalType() {
        return currentMedalType;
    }

    public void setCurrentMedalType(String currentMedalType) {
        this.currentMedalType = currentMedalType;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getMedalPhrase() {
        return medalPhrase;
    }

    public void setMedalPhrase(String medalPhrase) {
        this.medalPhrase = medalPhrase;
    }

    public List<MedalListBean> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<MedalListBean> medalList) {
        this.medalList = medalList;
    }

    public static class MedalListBean {
        private String medalName;
        private int medalType;
        private String resourceUrl;
        private String resourceThumbUrl;
        private String medalTypeName;
        private String medalLevel;//1 铜牌 2 银牌 3 金牌

        /**
         * Builds an entry holding only a level. Because equality looks only at medalLevel, such an
         * entry matches any full entry of that level; for example, indexOf(new MedalListBean("2"))
         * on the list finds the first level "2" entry.
         */
        public MedalListBean(String medalLevel) {
            this.medalLevel = medalLevel;
        }

        public MedalListBean() {

        }

        /**
         * Two entries are equal when their medalLevel strings are equal, with two nulls counting
         * as equal. Name, type and URLs are ignored, so a HashSet keeps at most one entry per
         * level.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MedalListBean that = (MedalListBean) o;
            return Objects.equals(medalLevel, that.medalLevel);
        }

        @Override
        public int hashCode() {
            return Objects.hash(medalLevel);
        }

        public String getMedalName() {
            return medalName;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }

        public int getMedalType() {
            return medalType;
        }

        public void setMedalType(int medalType) {
            this.medalType = medalType;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public String getResourceThumbUrl() {
            return resourceThumbUrl;
        }

        public void setResourceThumbUrl(String resourceThumbUrl) {
            this.resourceThumbUrl = resourceThumbUrl;
        }

        public String getMedalTypeName() {
            return medalTypeName;
        }

        public void setMedalTypeName(String medalTypeName) {
            this.medalTypeName = medalTypeName;
        }

        public String getMedalLevel() {
            return medalLevel;
        }

        /**
         * Returns the character for copper when the level is "1", silver when it is "2", and gold
         * for every other value, including "3", null or an unexpected string such as "4".
         */
        public String getMedalLevelDesc() {
            String medalLevelDesc;
            if ("1".equals(medalLevel)) {
                medalLevelDesc = "铜";
            } else if ("2".equals(medalLevel)) {
                medalLevelDesc = "银";
            } else {
                medalLevelDesc = "金";
            }
            return medalLevelDesc;
        }

        public void setMedalLevel(String medalLevel) {
            this.medalLevel = medalLevel;
        }
    }
}
