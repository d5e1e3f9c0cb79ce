/*
 * Generic reply envelope of code, msg and a typed data payload; subclasses such as FunAnchor or
 * GiftSVGA fix T to their own Data class. isSuccess and isLogin classify a reply by comparing code
 * with the constants below.
 */
package com.ixvodor.live.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接口返回的外层数据：{"code":"success","msg":"","data":{...}}
 * code is "success" on success, otherwise an error code such as "user_not_login".
 */
public class NetJsonBean<T> implements Parcelable {

    public static final String SUCCESS = "success";
    public static final String USER_NOT_LOGIN = "user_not_login";//未登录
    public static final String TOKEN_EXPIRE = "token_expire";//token过期

    private String code;
    private String msg;
    private T data;

    public NetJsonBean() {
    }

    /**
     * Restores code and msg; data is not parcelled.
     */
    protected NetJsonBean(Parcel in) {
        code = in.readString();
        msg = in.readString();
    }

    /**
     * Builds a plain NetJsonBean, reading code then msg in the order writeToParcel wrote them.
     */
    public static final Creator<NetJsonBean> CREATOR = new Creator<NetJsonBean>() {
        @Override
        public NetJsonBean createFromParcel(Parcel in) {
            return new NetJsonBean(in);
        }

        @Override
        public NetJsonBean[] newArray(int size) {
            return new NetJsonBean[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * The constant is on the left, so a null code returns false instead of throwing.
     */
    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }

    /**
     * 是否需要重新登录
     */
    public boolean isLogin() {
        // True for either the not-logged-in or the expired-token code; null or any other code,
        // success included, gives false.
        return USER_NOT_LOGIN.equals(code) || TOKEN_EXPIRE.equals(code);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, code then msg, must match the read order in the Parcel constructor, or
        // the two fields come back swapped.
        dest.writeString(code);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
