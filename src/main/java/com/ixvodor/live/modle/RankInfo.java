/*
 * A ranking row built from three parts: the anchor, a FansTeamInfoBean with rank, diamond, member
 * and accompany figures, and a UserMarkBean with a user level and a FansMarkBean of name and
 * level. The nested UserInfoBean adds no members, so it carries exactly AttentionList's fields
 * under RankInfo's own nested type.
 */
package com.ixvodor.live.modle;

import com.ixvodor.live.modle.response.AttentionList;

/**
 * 粉丝团排行的一项：主播(带直播间)、粉丝团数据及标识
 */
public class RankInfo {
    private UserInfoBean userInfo;
    private FansTeamInfoBean fansTeamInfo;
    private UserMarkBean userMark;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public FansTeamInfoBean getFansTeamInfo() {
        return fansTeamInfo;
    }

    public UserMarkBean getUserMark() {
        return userMark;
    }

    public static class UserInfoBean extends AttentionList {
    }

    public static class FansTeamInfoBean {
        /**
         * rank is the only int among the team figures; the rest, each value and its Param field
         * alike, are strings taken as given.
         */
        private int rank;
        private String diamond;
        private String diamondParam;
        private String teamMemberTotal;
        private String accompanyValutToal;
        private String accompanyValutToalParam;

        public int getRank() {
            return rank;
        }

        public String getDiamond() {
            return diamond;
        }

        public String getDiamondParam() {
            return diamondParam;
        }

        public String getTeamMemberTotal() {
            return teamMemberTotal;
        }

        public String getAccompanyValutToal() {
            return accompanyValutToal;
        }

        public String getAccompanyValutToalParam() {
            return accompanyValutToalParam;
        }
    }

    /**
     * userLevel plus a nested FansMarkBean that stays null if the data omits it, so check it
     * before reading name or level.
     */
    public static class UserMarkBean {
        private String userLevel;
        private FansMarkBean fansMark;

        public String getUserLevel() {
            return userLevel;
        }

        public FansMarkBean getFansMark() {
            return fansMark;
        }

        public static class FansMarkBean {
            private String name;
            private String level;

            public String getName() {
                return name;
            }

            public String getLevel() {
                return level;
            }
        }
    }
}
