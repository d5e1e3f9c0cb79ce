/*
 * Carries one plan record and lets it pass through an Android Parcel, writing and reading its five
 * fields in one fixed order.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Plan implements Parcelable {

    /**
     * A long, so it is written with writeLong and read with readLong. Switching either side to an
     * int call would misread every field after it.
     */
    private long planCreateTime;
    private String eventName;
    private int planId;
    private String planStatus;
    private String planContent;

    /**
     * As the only constructor, and a protected one, it leaves CREATOR as the way for code outside
     * this package to get an instance. Its read order must mirror writeToParcel exactly.
     */
    protected Plan(Parcel in) {
        planCreateTime = in.readLong();
        eventName = in.readString();
        planId = in.readInt();
        planStatus = in.readString();
        planContent = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(planCreateTime);
        dest.writeString(eventName);
        dest.writeInt(planId);
        dest.writeString(planStatus);
        dest.writeString(planContent);
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding a Plan.
     */
    public static final Creator<Plan> CREATOR = new Creator<Plan>() {
        @Override
        public Plan createFromParcel(Parcel in) {
            return new Plan(in);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };

    public long getPlanCreateTime() {
        return planCreateTime;
    }

    public void setPlanCreateTime(long planCreateTime) {
        this.planCreateTime = planCreateTime;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(String planStatus) {
        this.planStatus = planStatus;
    }

    public String getPlanContent() {
        return planContent;
    }

    public void setPlanContent(String planContent) {
        this.planContent = planContent;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
