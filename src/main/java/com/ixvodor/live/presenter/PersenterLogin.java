package com.ixvodor.live.presenter;

import com.ixvodor.live.newtwork.OnSuccess;

/**
 * The account's session: changing the password and logging out on the server.
 */
public class PersenterLogin {
    private static final PersenterLogin INSTANCE = new PersenterLogin();

    public static PersenterLogin getInstance() {
        return INSTANCE;
    }

    public void updatePass(String oldPass, String newPass, String repeatPass, OnSuccess onSuccess) {
        onSuccess.setInfoType(OnSuccess.INFO_MAP)
                .sendHttp(onSuccess.getMyServer().updatePass(oldPass, newPass, repeatPass), true);
    }

    /** Ends the session on the server; the caller then forgets it locally (SignOutUtil.signOut). */
    public void userLogout(OnSuccess onSuccess) {
        onSuccess.setInfoType(OnSuccess.INFO_MAP).sendHttp(onSuccess.getMyServer().userLogout(), false);
    }
}
