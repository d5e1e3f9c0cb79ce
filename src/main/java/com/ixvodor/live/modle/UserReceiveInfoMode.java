/*
 * Read-only receiver details: user name, telephone, address and an avatar thumbnail, each a String
 * that stays null if never filled.
 */
package com.ixvodor.live.modle;

public class UserReceiveInfoMode {
    private String username;
    private String telephone;
    private String address;
    private String avatarThumbnail;

    public String getUsername() {
        return username;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatarThumbnail() {
        return avatarThumbnail;
    }
}
