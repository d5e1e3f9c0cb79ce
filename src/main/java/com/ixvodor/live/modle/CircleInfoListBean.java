/*
 * Holds one circle entry for a list: its type, avatar, name, id, join flag, sort key, type name,
 * background image, fan, post and hot totals, a rise flag and a fans-display flag. It implements
 * Parcelable so Android can pass it between components in a Bundle or Intent. writeToParcel
 * flattens the fields, and CREATOR rebuilds an instance through the protected Parcel constructor.
 * A Parcel holds no field names, so both sides must handle the same fields in the same order and
 * with the same types.
 */
package com.ixvodor.live.modle;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleInfoListBean implements Parcelable{

    private String circleType;

    private String circleAvatar;

    private String circleName;

    private int circleId;

    private int isJoinCircle;

    private int circleSort;

    private String circleTypeName;

    private String circleBackgroundImage;

    /**
     * These totals are strings, so they can carry formatted text but need parsing before any
     * arithmetic.
     */
    private String fansTotal;

    private String postTotal;

    private String hotValue;

    private int isRise;

    private String isShowFans;//是否展示粉丝数

    public String getIsShowFans() {
        return isShowFans;
    }

    public void setIsShowFans(String isShowFans) {
        this.isShowFans = isShowFans;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, including hotValue before
     * postTotal. Swapping two reads of the same type would silently put values in the wrong
     * fields. Pairing a readInt with a writeString would misread every field after it.
     */
    protected CircleInfoListBean(Parcel in) {
        circleType = in.readString();
        circleAvatar = in.readString();
        circleName = in.readString();
        circleId = in.readInt();
        isJoinCircle = in.readInt();
        circleSort = in.readInt();
        circleTypeName = in.readString();
        circleBackgroundImage = in.readString();
        fansTotal = in.readString();
        hotValue = in.readString();
        isRise = in.readInt();
        postTotal = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the class, so the
     * name must not change.
     */
    public static final Creator<CircleInfoListBean> CREATOR = new Creator<CircleInfoListBean>() {
        @Override
        public CircleInfoListBean createFromParcel(Parcel in) {
            return new CircleInfoListBean(in);
        }

        // Supplies a typed array of the given size for Parcel to fill when it reads arrays of this
        // class.
        @Override
        public CircleInfoListBean[] newArray(int size) {
            return new CircleInfoListBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the contract with the Parcel constructor. A new field must be
     * added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(circleType);
        dest.writeString(circleAvatar);
        dest.writeString(circleName);
        dest.writeInt(circleId);
        dest.writeInt(isJoinCircle);
        dest.writeInt(circleSort);
        dest.writeString(circleTypeName);
        dest.writeString(circleBackgroundImage);
        dest.writeString(fansTotal);
        dest.writeString(hotValue);
        dest.writeInt(isRise);
        dest.writeString(postTotal);
    }

    public String getCircleType() {
        return circleType;
    }

    public void setCircleType(String circleType) {
        this.circleType = circleType;
    }

    public String getCircleAvatar() {
        return circleAvatar;
    }

    public void setCircleAvatar(String circleAvatar) {
        this.circleAvatar = circleAvatar;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getIsJoinCircle() {
        return isJoinCircle;
    }

    public void setIsJoinCircle(int isJoinCircle) {
        this.isJoinCircle = isJoinCircle;
    }

    public int getCircleSort() {
        return circleSort;
    }

    public void setCircleSort(int circleSort) {
        this.circleSort = circleSort;
    }

    public String getCircleTypeName() {
        return circleTypeName;
    }

    public void setCircleTypeName(String circleTypeName) {
        this.circleTypeName = circleTypeName;
    }

    public String getCircleBackgroundImage() {
        return circleBackgroundImage;
    }

    public void setCircleBackgroundImage(String circleBackgroundImage) {
        this.circleBackgroundImage = circleBackgroundImage;
    }

    public String getFansTotal() {
        return fansTotal;
    }

    public void setFansTotal(String fansTotal) {
        this.fansTotal = fansTotal;
    }

    public String getPostTotal() {
        return postTotal;
    }

    public void setPostTotal(String postTotal) {
        this.postTotal = postTotal;
    }

    public String getHotValue() {
        return hotValue;
    }

    public void setHotValue(String hotValue) {
        this.hotValue = hotValue;
    }

    public int getIsRise() {
        return isRise;
    }

    public void setIsRise(int isRise) {
        this.isRise = isRise;
    }
}
