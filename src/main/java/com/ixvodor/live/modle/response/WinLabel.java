/*
 * Wraps a single content String as a Parcelable label that writes and reads that one field through
 * a Parcel.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WinLabel implements Parcelable {

    private String content;

    /**
     * The only declared constructor reads from a Parcel, so Java supplies no no-argument one;
     * content comes back null if null was written.
     */
    protected WinLabel(Parcel in) {
        content = in.readString();
    }

    public static final Creator<WinLabel> CREATOR = new Creator<WinLabel>() {
        @Override
        public WinLabel createFromParcel(Parcel in) {
            return new WinLabel(in);
        }

        @Override
        public WinLabel[] newArray(int size) {
            return new WinLabel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
