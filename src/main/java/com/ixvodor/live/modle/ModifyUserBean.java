/*
 * Result of modifying a user: a message string and an integer upgrade value, read through plain
 * getters.
 */
package com.ixvodor.live.modle;

public class ModifyUserBean {
    private String msg;
    private int upgrade;//提示用户已经为VIP

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }
}
