/*
 * Holds one page of records: an int hasNextMark marker beside a list of CoinRecordList entries.
 */
package com.ixvodor.live.modle;

import com.ixvodor.live.modle.response.ResponseRed;

import java.util.List;

/**
 * 语音房钱包记录，每条与红钻变动记录相同
 */
public class VoiceRoomCoinRecord {
    private int hasNextMark;
    private List<CoinRecordList> list;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public List<CoinRecordList> getList() {
        return list;
    }

    /**
     * Adds nothing to ResponseRed, so each entry has exactly the change fields of that class.
     */
    public static class CoinRecordList extends ResponseRed {
    }
}
