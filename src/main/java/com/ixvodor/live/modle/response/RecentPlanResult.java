/*
 * Carries one result string that Android components can pass to each other as a Parcelable.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentPlanResult implements Parcelable {
    private String result;

    /**
     * Reads the single string that writeToParcel wrote. If fields are added, the read order here
     * must match the write order there.
     */
    protected RecentPlanResult(Parcel in) {
        result = in.readString();
    }

    public static final Creator<RecentPlanResult> CREATOR = new Creator<RecentPlanResult>() {
        @Override
        public RecentPlanResult createFromParcel(Parcel in) {
            return new RecentPlanResult(in);
        }

        @Override
        public RecentPlanResult[] newArray(int size) {
            return new RecentPlanResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null result is written as null and read back as null by readString.
        dest.writeString(result);
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
