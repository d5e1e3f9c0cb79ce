/*
 * Read-only: the ranked members and the current user's own entry, both as RoomMemberInfo.
 */
package com.beltavo.voicebase.model;

import java.util.List;

/**
 * 排行榜：榜单和自己的排名
 */
public class RankingListInfo {

    private List<RoomMemberInfo> list;
    private RoomMemberInfo myData;

    public List<RoomMemberInfo> getList() {
        return list;
    }

    public RoomMemberInfo getMyData() {
        return myData;
    }
}
