/*
 * A list of records. Each row keeps addtime, totalcoin, action and coin as strings, so any
 * arithmetic must parse them first.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class CapitalRecordBean {
    /**
     * Null unless set.
     */
    private List<CapitalRecordList> list;

    public List<CapitalRecordList> getList() {
        return list;
    }

    public static class CapitalRecordList {
        private String addtime;
        private String totalcoin;
        private String action;
        private String coin;

        public String getAddtime() {
            return addtime;
        }

        public String getTotalcoin() {
            return totalcoin;
        }

        public String getAction() {
            return action;
        }

        public String getCoin() {
            return coin;
        }
    }
}
