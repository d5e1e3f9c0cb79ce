package com.ixvodor.live.modle;

/**
 * 粉丝团排行的一项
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

    public static class UserInfoBean {
    }

    public static class FansTeamInfoBean {
        private String diamond;

        public String getDiamond() {
            return diamond;
        }
    }

    public static class UserMarkBean {
    }
}
