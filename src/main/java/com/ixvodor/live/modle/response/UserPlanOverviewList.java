/*
 * Models a user's plan overview as nested lists: the outer object holds a list of groups, and each
 * group carries an int type and a list of per-league entries. Only those league entries implement
 * Parcelable, so they can go through a Parcel while the two outer classes cannot. Each entry keeps
 * its win, lose, draw and play counts as Strings and two ratios as ints. Its Parcel constructor
 * and writeToParcel must handle the same seven fields in the same order.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserPlanOverviewList {

    /**
     * Stays null until the setter runs; the getter hands back this same list object, so changes
     * made through it show up here.
     */
    private List<UserPlanOverviewListBean> userPlanOverviewList;

    public List<UserPlanOverviewListBean> getUserPlanOverviewList() {
        return userPlanOverviewList;
    }

    public void setUserPlanOverviewList(List<UserPlanOverviewListBean> userPlanOverviewList) {
        this.userPlanOverviewList = userPlanOverviewList;
    }

    /**
     * Not Parcelable, unlike the entries in its list; sending a group through a Parcel means
     * handling type and leagueMatchList separately.
     */
    public static class UserPlanOverviewListBean {
        private int type;
        private List<LeagueMatchListBean> leagueMatchList;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<LeagueMatchListBean> getLeagueMatchList() {
            return leagueMatchList;
        }

        public void setLeagueMatchList(List<LeagueMatchListBean> leagueMatchList) {
            this.leagueMatchList = leagueMatchList;
        }

        /**
         * Declares only the Parcel constructor, so Java supplies no no-argument constructor for
         * this class.
         */
        public static class LeagueMatchListBean implements Parcelable {

            private String leagueMatch;
            private String planWinCount;
            private String planLoseCount;
            private String planDrawCount;
            private int rewardRatio;
            private int winRatio;
            private String playCount;

            /**
             * Reads in the exact order writeToParcel writes: four Strings, two ints, then one
             * String. If rewardRatio and winRatio were swapped in only one of the two methods, a
             * written 30 and 70 would come back as 70 and 30.
             */
            protected LeagueMatchListBean(Parcel in) {
                leagueMatch = in.readString();
                planWinCount = in.readString();
                planLoseCount = in.readString();
                planDrawCount = in.readString();
                rewardRatio = in.readInt();
                winRatio = in.readInt();
                playCount = in.readString();
            }

            public String getLeagueMatch() {
                return leagueMatch;
            }

            public void setLeagueMatch(String leagueMatch) {
                this.leagueMatch = leagueMatch;
            }

            public String getPlanWinCount() {
                return planWinCount;
            }

            public void setPlanWinCount(String planWinCount) {
                this.planWinCount = planWinCount;
            }

            public String getPlanLoseCount() {
                return planLoseCount;
            }

            public void setPlanLoseCount(String planLoseCount) {
                this.planLoseCount = planLoseCount;
            }

            public String getPlanDrawCount() {
                return planDrawCount;
            }

            public void setPlanDrawCount(String planDrawCount) {
                this.planDrawCount = planDrawCount;
            }

            public int getRewardRatio() {
                return rewardRatio;
            }

            public void setRewardRatio(int rewardRatio) {
                this.rewardRatio = rewardRatio;
            }

            public int getWinRatio() {
                return winRatio;
            }

            public void setWinRatio(int winRatio) {
                this.winRatio = winRatio;
            }

            public String getPlayCount() {
                return playCount;
            }

            public void setPlayCount(String playCount) {
                this.playCount = playCount;
            }

            /**
             * Rebuilds entries through the Parcel constructor; newArray returns an array of the
             * requested size whose slots are all null.
             */
            public static final Creator<LeagueMatchListBean> CREATOR = new Creator<LeagueMatchListBean>() {
                @Override
                public LeagueMatchListBean createFromParcel(Parcel in) {
                    return new LeagueMatchListBean(in);
                }

                @Override
                public LeagueMatchListBean[] newArray(int size) {
                    return new LeagueMatchListBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(leagueMatch);
                dest.writeString(planWinCount);
                dest.writeString(planLoseCount);
                dest.writeString(planDrawCount);
                dest.writeInt(rewardRatio);
                dest.writeInt(winRatio);
                dest.writeString(playCount);
            }

            /**
             * Returns 0 because the entry holds only Strings and ints, with no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
