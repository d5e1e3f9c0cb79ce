/*
 * Getter-only holder for replies that carry only code and msg.
 */
package com.ixvodor.live.ui.myaccount.bean;

/**
 * 只有结果的返回 {code, msg}
 */
public class MsgInfo {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
