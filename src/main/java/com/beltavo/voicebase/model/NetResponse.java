/*
 * Common envelope of API replies, with a string code, a message and typed data; there are no
 * setters, so the values come from deserialization.
 */
package com.beltavo.voicebase.model;

/**
 * 业务接口返回实体
 *
 * @param <T>
 */
public class NetResponse<T> {

    public static final String SUCCESS = "success";     // 请求成功
    public static final String TOKEN_EXPIRE = "token_expire"; // token 过期
    public static final String USER_NOT_LOGIN = "user_not_login"; //未登录

    private String code;
    private String msg;
    private T data;


    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    // 请求成功
    public boolean isSuccess() {
        // The constant comes first, so a null code makes this check and the other two return false
        // rather than throw.
        return SUCCESS.equals(code);
    }

    // token 失效
    public boolean isTokenExpire() {
        return TOKEN_EXPIRE.equals(code);
    }

    // 未登录
    public boolean isNoLogin() {
        return USER_NOT_LOGIN.equals(code);
    }
}
