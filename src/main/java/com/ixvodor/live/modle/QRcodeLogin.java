/*
 * A bare code and msg pair, without NetJsonBean's data payload or its isSuccess and isLogin
 * checks.
 */
package com.ixvodor.live.modle;

public class QRcodeLogin {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
