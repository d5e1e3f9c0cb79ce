/*
 * Holds an avatar string, a key string and a boolean status, each with a setter and a getter, with
 * each field declared next to its accessors.
 */
package com.ixvodor.live.modle.response;

public class HeadListResp {
    private String avatar;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Defaults to false and is read through getStatus rather than an is-prefixed getter.
     */
    private boolean status;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }

}
