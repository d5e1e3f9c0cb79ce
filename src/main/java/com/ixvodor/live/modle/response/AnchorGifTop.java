package com.ixvodor.live.modle.response;

import java.util.List;

public class AnchorGifTop {
    private List<UserList> userList;

    public List<UserList> getUserList() {
        return userList;
    }

    public static class UserList {
    }
}
