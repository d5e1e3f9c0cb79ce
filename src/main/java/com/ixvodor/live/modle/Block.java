/*
 * Reply to a mute request with a status string and a message, both read-only.
 */
package com.ixvodor.live.modle;

/**
 * 禁言结果，status 为 "200" 时成功
 */
public class Block {
    /**
     * Kept as text, so compare it with equals, not as a number.
     */
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
