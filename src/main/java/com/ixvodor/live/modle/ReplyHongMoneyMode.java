/*
 * Specializes NetJsonBean with the nested Data type, which carries a diamonds amount and a user
 * name.
 */
package com.ixvodor.live.modle;

/**
 * 抢红包的结果
 */
public class ReplyHongMoneyMode extends NetJsonBean<ReplyHongMoneyMode.Data> {

    public static class Data {
        /**
         * A long, so diamond totals beyond the int range still fit.
         */
        private long diamonds;
        private String userName;

        public long getDiamonds() {
            return diamonds;
        }

        public String getUserName() {
            return userName;
        }
    }
}
