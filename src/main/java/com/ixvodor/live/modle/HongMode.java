/*
 * Models one red packet in a room: its id, count, start, send and end times, sender and room ids,
 * display text, claimed flag and detail records. Besides data, it keeps references to a view
 * holder and two countdown refresh objects, so code holding the packet can get at them. equals and
 * hashCode look only at hongId, which lets a Set or a contains check drop a second copy of the
 * same packet. A fresh object has a count of 1, an empty remaining time, a claimed flag of false
 * and an empty detail list.
 */
package com.ixvodor.live.modle;

import com.ixvodor.live.modle.adapter.PeterTimeCountRefresh;
import com.ixvodor.live.modle.adapter.PeterTimeCountRefreshMore;
import com.ixvodor.live.modle.adapter.RecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HongMode implements Serializable {
    /**
     * Fixed so that a serialized HongMode can still be read back after fields change, as long as
     * the changes stay compatible.
     */
    private static final long serialVersionUID = 5940492749188310093L;
    private int position;

    private String hongId;
    /**
     * Starts at 1, so an object built without setHongNumber reports one packet.
     */
    private int hongNumber = 1;
    //红包领取结束时间，时间戳
    private long endTime;
    private long startTime;
    private long sendTime;
    //红包剩余领取时间
    private String remainingTime = "";
    private String roomId;
    private String redType;
    private String uid;// :用户id
    private String redName;// :红包名称
    private String redSendLogId;// :红包发送记录id

    private String usersName;
    private String avatar;
    private boolean goted = false;
    //红包详情页
    private HongDetailMode hongDetail;
    private PeterTimeCountRefresh peterTimeCountRefresh;
    private PeterTimeCountRefreshMore peterTimeCountRefreshMore;
    //所有红包包括自己的都添加进来
    private List<HongDetailMode> hongDetailMode = new ArrayList<>();


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public HongDetailMode getHongDetail() {
        return hongDetail;
    }

    public void setHongDetail(HongDetailMode hongDetail) {
        this.hongDetail = hongDetail;
    }

    public PeterTimeCountRefresh getPeterTimeCountRefresh() {
        return peterTimeCountRefresh;
    }

    public PeterTimeCountRefreshMore getPeterTimeCountRefreshMore() {
        return peterTimeCountRefreshMore;
    }


    public void setPeterTimeCountRefreshMore(PeterTimeCountRefreshMore peterTimeCountRefreshMore) {
        this.peterTimeCountRefreshMore = peterTimeCountRefreshMore;
    }

    public List<HongDetailMode> getHongDetailMode() {
        return hongDetailMode;
    }

    public void setHongDetailMode(List<HongDetailMode> hongDetailMode) {
        this.hongDetailMode = hongDetailMode;
    }

    public void setPeterTimeCountRefresh(PeterTimeCountRefresh peterTimeCountRefresh) {
        this.peterTimeCountRefresh = peterTimeCountRefresh;
    }

    public RecyclerViewAdapter.RecyclerViewViewHolder getHolder() {
        return holder;
    }

    public void setHolder(RecyclerViewAdapter.RecyclerViewViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Serializing a HongMode also serializes this field and the two refresh fields, so at that
     * moment each must be null or of a Serializable type, or writeObject throws
     * NotSerializableException.
     */
    private RecyclerViewAdapter.RecyclerViewViewHolder holder;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getHongId() {
        return hongId;
    }

    public void setHongId(String hongId) {
        this.hongId = hongId;
    }

    public int getHongNumber() {
        return hongNumber;
    }

    public void setHongNumber(int hongNumber) {
        this.hongNumber = hongNumber;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRedType() {
        return redType;
    }

    public void setRedType(String redType) {
        this.redType = redType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRedName() {
        return redName;
    }

    public void setRedName(String redName) {
        this.redName = redName;
    }

    public String getRedSendLogId() {
        return redSendLogId;
    }

    public void setRedSendLogId(String redSendLogId) {
        this.redSendLogId = redSendLogId;
    }

    public String getUsersName() {
        return usersName;
    }

    public void setUsersName(String usersName) {
        this.usersName = usersName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isGoted() {
        return goted;
    }

    public void setGoted(boolean goted) {
        this.goted = goted;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    @Override
    public String toString() {
        // Prints every field except type and hongDetail. hongDetailMode is printed through each
        // element's toString, and holder and the two refresh objects through their own.
        return "HongMode{" +
                "position=" + position +
                ", hongId='" + hongId + '\'' +
                ", hongNumber=" + hongNumber +
                ", endTime=" + endTime +
                ", startTime=" + startTime +
                ", sendTime=" + sendTime +
                ", remainingTime='" + remainingTime + '\'' +
                ", roomId='" + roomId + '\'' +
                ", redType='" + redType + '\'' +
                ", uid='" + uid + '\'' +
                ", redName='" + redName + '\'' +
                ", redSendLogId='" + redSendLogId + '\'' +
                ", usersName='" + usersName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", goted=" + goted +
                ", hongDetailMode=" + hongDetailMode +
                ", peterTimeCountRefresh=" + peterTimeCountRefresh +
                ", peterTimeCountRefreshMore=" + peterTimeCountRefreshMore +
                ", holder=" + holder +
                '}';
    }

    /**
     * 根据 hongId 实现 equals和hashCode 来实现加入红包列表去重
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass comparison, a subclass instance never equals a HongMode, even
        // with the same hongId.
        if (o == null || getClass() != o.getClass()) return false;
        HongMode hongMode = (HongMode) o;
        // hongId must be set on this object first, since calling equals on a null String throws
        // NullPointerException. Two packets with the same id are equal whatever their other fields
        // hold.
        return hongId.equals(hongMode.hongId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, as it hashes only hongId; Objects.hash accepts null and gives 31
        // for a null id.
        return Objects.hash(hongId);
    }
}
