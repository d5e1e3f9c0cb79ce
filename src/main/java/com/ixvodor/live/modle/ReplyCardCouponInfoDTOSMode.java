/*
 * Describes one card coupon: its ids, type, detail link, prize and activity text, images, validity
 * window and a status code, all exposed through getters with no setters.
 */
package com.ixvodor.live.modle;

/**
 * 卡券
 */
public class ReplyCardCouponInfoDTOSMode {
    /**
     * receiveId and status are primitive ints, so a value that was never filled reads as 0; every
     * other field is a String and reads as null in that case.
     */
    private int receiveId;
    private String couponId;
    private String couponType;
    private String detailUrl;
    private String prizeName;
    private String prizePic;
    private String typePic;
    private String activityName;
    private String details;
    /**
     * beginTime and endTime are kept as Strings, so any date comparison needs the caller to parse
     * them first.
     */
    private String beginTime;
    private String endTime;
    private int status;

    public int getReceiveId() {
        return receiveId;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizePic() {
        return prizePic;
    }

    public String getTypePic() {
        return typePic;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getDetails() {
        return details;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }
}
