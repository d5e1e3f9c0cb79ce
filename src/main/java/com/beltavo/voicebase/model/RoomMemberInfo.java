/*
 * Room member entry with public fields. Equality and hash use only id, so entries for the same
 * user match in sets and list lookups even when level, rank or consumption differ.
 */
package com.beltavo.voicebase.model;

import java.util.Objects;

/**
 * 房间成员
 */
public class RoomMemberInfo {
    /**
     * isAttention : 1   1 已关注，2 未关注
     */
    public String id;
    public int roomId;
    public String userName;
    public int isAttention;
    public String avatar;
    public String showLevel;
    public int level;
    public int manageStatus; // 1 管理员，2 普通用户
    /**
     * Boxed, so unlike the int fields it can be null.
     */
    public Integer rankNo; // 贡献榜排名
    public String showConsumption; // 消费数量
    public int consumption; // 消费数量
    public String unit; // 单位：四舍五入转为K，M等单位时，这个用footLabel表示
    public int micNum;  // 麦位数

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        RoomMemberInfo that = (RoomMemberInfo) obj;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
