/*
 * Carries a plan's visual statistics as a three-level tree of mutable beans. The outer wrapper
 * holds one UserPlanVisualDataBean. That bean holds a NearTenPlanTrendBean of win, lose and draw
 * counts plus a string list, a NearSevenDayRecordBean of three ratios, four float ratios and two
 * string values. Every member is a plain getter or setter, so nothing is computed, checked or
 * copied here. A reader walks from the wrapper to the inner bean to the nested beans, and each
 * step can yield null when that part was never set.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class PlanDetailVisualData {

    /**
     * Null until set, so callers must check it before reaching any nested statistic.
     */
    private UserPlanVisualDataBean userPlanVisualData;

    public UserPlanVisualDataBean getUserPlanVisualData() {
        return userPlanVisualData;
    }

    public void setUserPlanVisualData(UserPlanVisualDataBean userPlanVisualData) {
        this.userPlanVisualData = userPlanVisualData;
    }

    /**
     * Static nested, so it can be created and used without an outer PlanDetailVisualData instance.
     */
    public static class UserPlanVisualDataBean {

        /**
         * Both nested beans stay null until set. The float fields below default to 0.0f, which
         * cannot be told apart from a real zero ratio.
         */
        private NearTenPlanTrendBean nearTenPlanTrend;
        private NearSevenDayRecordBean nearSevenDayRecord;
        private float nearSevenDayWinRatio;
        private float nearSevenDayRewardRatio;
        private float nearTenWinRatio;
        private float nearTenRewardRatio;
        /**
         * Kept as strings rather than numbers, so no arithmetic or range check applies to them
         * here; they are null when unset.
         */
        private String nearTermContinueRed;
        private String mostHeightContinueRed;

        public NearTenPlanTrendBean getNearTenPlanTrend() {
            return nearTenPlanTrend;
        }

        public void setNearTenPlanTrend(NearTenPlanTrendBean nearTenPlanTrend) {
            this.nearTenPlanTrend = nearTenPlanTrend;
        }

        public NearSevenDayRecordBean getNearSevenDayRecord() {
            return nearSevenDayRecord;
        }

        public void setNearSevenDayRecord(NearSevenDayRecordBean nearSevenDayRecord) {
            this.nearSevenDayRecord = nearSevenDayRecord;
        }

        public float getNearSevenDayWinRatio() {
            return nearSevenDayWinRatio;
        }

        public void setNearSevenDayWinRatio(float nearSevenDayWinRatio) {
            this.nearSevenDayWinRatio = nearSevenDayWinRatio;
        }

        public float getNearSevenDayRewardRatio() {
            return nearSevenDayRewardRatio;
        }

        public void setNearSevenDayRewardRatio(float nearSevenDayRewardRatio) {
            this.nearSevenDayRewardRatio = nearSevenDayRewardRatio;
        }

        public float getNearTenWinRatio() {
            return nearTenWinRatio;
        }

        public void setNearTenWinRatio(float nearTenWinRatio) {
            this.nearTenWinRatio = nearTenWinRatio;
        }

        public float getNearTenRewardRatio() {
            return nearTenRewardRatio;
        }

        public void setNearTenRewardRatio(float nearTenRewardRatio) {
            this.nearTenRewardRatio = nearTenRewardRatio;
        }

        public String getNearTermContinueRed() {
            return nearTermContinueRed;
        }

        public void setNearTermContinueRed(String nearTermContinueRed) {
            this.nearTermContinueRed = nearTermContinueRed;
        }

        public String getMostHeightContinueRed() {
            return mostHeightContinueRed;
        }

        public void setMostHeightContinueRed(String mostHeightContinueRed) {
            this.mostHeightContinueRed = mostHeightContinueRed;
        }

        /**
         * Plain counters for the recent-ten trend. The three counts and the list are set
         * independently, so nothing here keeps the counts in step with the list size.
         */
        public static class NearTenPlanTrendBean {

            private int winCount;
            private int loseCount;
            private int drawCount;
            /**
             * The setter stores the list reference it is given and the getter returns that same
             * reference, so changes a caller makes to the list show through this bean.
             */
            private List<String> planVisualDataList;

            public int getWinCount() {
                return winCount;
            }

            public void setWinCount(int winCount) {
                this.winCount = winCount;
            }

            public int getLoseCount() {
                return loseCount;
            }

            public void setLoseCount(int loseCount) {
                this.loseCount = loseCount;
            }

            public int getDrawCount() {
                return drawCount;
            }

            public void setDrawCount(int drawCount) {
                this.drawCount = drawCount;
            }

            public List<String> getPlanVisualDataList() {
                return planVisualDataList;
            }

            public void setPlanVisualDataList(List<String> planVisualDataList) {
                this.planVisualDataList = planVisualDataList;
            }
        }

        /**
         * Three independent ratios; nothing here makes them add up to any total.
         */
        public static class NearSevenDayRecordBean {

            private float redRatio;
            private float loseRatio;
            private float drawRatio;

            public float getRedRatio() {
                return redRatio;
            }

            public void setRedRatio(int redRatio) {
                this.redRatio = redRatio;
            }

            public float getLoseRatio() {
                return loseRatio;
            }

            public void setLoseRatio(int loseRatio) {
                this.loseRatio = loseRatio;
            }

            public float getDrawRatio() {
                return drawRatio;
            }

            public void setDrawRatio(int drawRatio) {
                this.drawRatio = drawRatio;
            }
        }
    }
}
