/*
 * Carries an anchor's uid, name, avatar and isKing value, and implements Parcelable so it can be
 * written to and rebuilt from an Android Parcel.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主播信息, passed inside Recommend through a Parcel.
 */
public class AnchorInfo implements Parcelable {
    private String uid;
    private String username;
    private String avatar;
    private int isKing;

    /**
     * Reads fields in the same order that writeToParcel writes them: uid, username, avatar,
     * isKing. Changing one order without the other misreads every later field.
     */
    protected AnchorInfo(Parcel in) {
        uid = in.readString();
        username = in.readString();
        avatar = in.readString();
        isKing = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<AnchorInfo> CREATOR = new Creator<AnchorInfo>() {
        @Override
        public AnchorInfo createFromParcel(Parcel in) {
            return new AnchorInfo(in);
        }

        @Override
        public AnchorInfo[] newArray(int size) {
            return new AnchorInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeInt(isKing);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsKing() {
        return isKing;
    }
}
