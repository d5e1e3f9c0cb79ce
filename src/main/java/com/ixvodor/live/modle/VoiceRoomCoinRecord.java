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
    }
}
