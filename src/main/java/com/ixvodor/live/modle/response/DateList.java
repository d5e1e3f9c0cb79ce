/*
 * A Parcelable wrapper for one dateTime string. The Parcel constructor and writeToParcel handle
 * that single string in matching order.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

public class DateList implements Parcelable {

    /**
     * dateTime : 2018-05-28
     */

    private String dateTime;

    /**
     * Public, unlike the Parcel constructors of the other classes here, so code outside CREATOR
     * can also rebuild an instance from a parcel.
     */
    public DateList(Parcel in) {
        dateTime = in.readString();
    }

    public static final Creator<DateList> CREATOR = new Creator<DateList>() {
        @Override
        public DateList createFromParcel(Parcel in) {
            return new DateList(in);
        }

        @Override
        public DateList[] newArray(int size) {
            return new DateList[size];
        }
    };

    /**
     * Leaves dateTime null until setDateTime is called.
     */
    public DateList() {

    }


    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
