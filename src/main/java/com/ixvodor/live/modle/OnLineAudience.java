/*
 * An online audience member with an int uid and a head image address.
 */
package com.ixvodor.live.modle;

public class OnLineAudience {
    private int uid;
    private String headimgurl;

    public int getUid() {
        return uid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
