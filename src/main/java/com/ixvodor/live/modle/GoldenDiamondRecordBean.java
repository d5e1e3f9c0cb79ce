/*
 * One page of a balance-change record: list holds ListBean entries with an action name, an int
 * changeType, two amounts and a creation time, and totalPage tells how many pages exist.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class GoldenDiamondRecordBean {
    private List<ListBean> list;
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class ListBean {
        private String actionName;
        private int changeType;
        /**
         * Both amounts and the time are strings taken as given; nothing here parses them.
         */
        private String totalcoin;
        private String coin;
        private String createTime;

        public String getActionName() {
            return actionName;
        }

        public int getChangeType() {
            return changeType;
        }

        public String getTotalcoin() {
            return totalcoin;
        }

        public String getCoin() {
            return coin;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
