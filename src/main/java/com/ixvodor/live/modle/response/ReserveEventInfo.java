/*
 * Carries one match from a reservation list: teams, logos, start time, event id, status codes, and
 * the count, title and H5 address of the plans posted under it. It is Parcelable so it can be
 * passed between Android components. The protected constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR calls that constructor to rebuild instances and to
 * size arrays. The remaining methods are plain accessors.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

//预约赛事详情
public class ReserveEventInfo implements Parcelable {
    private String awayTeam;//客队
    /**
     * The polarity is the opposite of showMark. Here 1 means reserved, while showMark uses 0 for
     * shown.
     */
    private int reserveMark;//预约标识  0：未预约  1：已预约
    private String awayTeamLogoUrl;//客队Logo地址
    private String homeTeamLogoUrl;//主队Logo地址
    /**
     * Stored as a long and written with writeLong. The code does not fix its unit or time zone.
     */
    private long startTime;//比赛时间
    private String homeTeam;//主队
    private String eventName;//赛事名称
    private int eventId;//赛事ID
    private int showMark;//是否显示  0：显示  1：不显示
    /**
     * Stored as a raw int. Nothing here keeps it to the listed codes, so callers must handle
     * values outside them.
     */
    private int eventType;//赛事状态	  1：未开始  2：中场  3：进行中  4：加时赛  5: 点球决战  8:已结束 9：延期  10：腰斩  11：待定  12：中断  13：推迟  14：取消  15：移除
    /**
     * As with the other code fields, nothing restricts the value to the listed ranges.
     */
    private int eventLevel;//赛事重要性  2：重要赛事  1000-6999重要赛事
    private int planCount;//该场赛事下的用户发布的方案数
    private String planListH5Url;//方案列表H5地址
    private String planTitle;//场次方案列表标题

    /**
     * Reads values by position. Each read must match the type and position of the matching write
     * in writeToParcel. Adding, removing or reordering a field therefore means changing both
     * methods together, or every later field reads the wrong bytes. For example, writeToParcel
     * puts startTime fifth as a long, so readLong must also come fifth here.
     */
    protected ReserveEventInfo(Parcel in) {
        awayTeam = in.readString();
        reserveMark = in.readInt();
        awayTeamLogoUrl = in.readString();
        homeTeamLogoUrl = in.readString();
        startTime = in.readLong();
        homeTeam = in.readString();
        eventName = in.readString();
        eventId = in.readInt();
        showMark = in.readInt();
        eventType = in.readInt();
        eventLevel = in.readInt();
        planCount = in.readInt();
        planListH5Url = in.readString();
        planTitle = in.readString();
    }

    /**
     * Android looks up this static field by name when unparceling. createFromParcel delegates to
     * the protected constructor, and newArray only allocates an array of the requested size filled
     * with nulls.
     */
    public static final Creator<ReserveEventInfo> CREATOR = new Creator<ReserveEventInfo>() {
        @Override
        public ReserveEventInfo createFromParcel(Parcel in) {
            return new ReserveEventInfo(in);
        }

        @Override
        public ReserveEventInfo[] newArray(int size) {
            return new ReserveEventInfo[size];
        }
    };

    public String getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public int getReserveMark() {
        return reserveMark;
    }

    public void setReserveMark(int reserveMark) {
        this.reserveMark = reserveMark;
    }

    public String getAwayTeamLogoUrl() {
        return awayTeamLogoUrl;
    }

    public void setAwayTeamLogoUrl(String awayTeamLogoUrl) {
        this.awayTeamLogoUrl = awayTeamLogoUrl;
    }

    public String getHomeTeamLogoUrl() {
        return homeTeamLogoUrl;
    }

    public void setHomeTeamLogoUrl(String homeTeamLogoUrl) {
        this.homeTeamLogoUrl = homeTeamLogoUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getShowMark() {
        return showMark;
    }

    public void setShowMark(int showMark) {
        this.showMark = showMark;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEventLevel() {
        return eventLevel;
    }

    public void setEventLevel(int eventLevel) {
        this.eventLevel = eventLevel;
    }

    public int getPlanCount() {
        return planCount;
    }

    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }

    public String getPlanListH5Url() {
        return planListH5Url;
    }

    public void setPlanListH5Url(String planListH5Url) {
        this.planListH5Url = planListH5Url;
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public void setPlanTitle(String planTitle) {
        this.planTitle = planTitle;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors, which matches the
        // strings, ints and long written below.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format the constructor reads back. Null strings are written as
        // null and read back as null.
        dest.writeString(awayTeam);
        dest.writeInt(reserveMark);
        dest.writeString(awayTeamLogoUrl);
        dest.writeString(homeTeamLogoUrl);
        dest.writeLong(startTime);
        dest.writeString(homeTeam);
        dest.writeString(eventName);
        dest.writeInt(eventId);
        dest.writeInt(showMark);
        dest.writeInt(eventType);
        dest.writeInt(eventLevel);
        dest.writeInt(planCount);
        dest.writeString(planListH5Url);
        dest.writeString(planTitle);
    }
}
