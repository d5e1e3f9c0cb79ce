package com.ixvodor.live.modle;

import java.util.List;

public class VoiceRoomCoinRecord {
    private int hasNextMark;
    private List<CoinRecordList> list;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public List<CoinRecordList> getList() {
        return list;
    }

    public static class CoinRecordList {
        private String actionType;
        private String createTime;
        private int changeType;
        private String changeCount;
        private String totalGold;

        public String getActionType() {
            return actionType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getChangeType() {
            return changeType;
        }

        public String getChangeCount() {
            return changeCount;
        }

        public String getTotalGold() {
            return totalGold;
        }
    }
}
