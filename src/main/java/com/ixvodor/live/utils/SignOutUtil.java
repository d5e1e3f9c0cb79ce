package com.ixvodor.live.utils;

import android.text.TextUtils;

import com.beltavo.voicebase.manage.LoginManager;
import com.example.jasonutil.util.MySharedPreferences;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.modle.UserInfo;

/**
 * Who is logged in: the user id and session token in MySharedPreferences and the user's record in
 * the local store (UserInfoDao). Both survive a restart until signOut.
 */
public class SignOutUtil {
    private static final String USER_ID = "user_id";
    private static final String TOKEN = "token";

    /** Stores a login: the user's record and the session token the server gave. */
    public static void signIn(UserInfo info, String token) {
        UserInfoDao.insertUser(info);
        MySharedPreferences.getInstance().setString(USER_ID, info.getUserId());
        MySharedPreferences.getInstance().setString(TOKEN, token);
    }

    /** Forgets the login: the token, the user id and the user's record; the voice SDK goes back to a guest. */
    public static void signOut() {
        String userId = getUserId();
        if (!TextUtils.isEmpty(userId)) {
            UserInfoDao.deleteUser(userId);
        }
        MySharedPreferences.getInstance().removeString(USER_ID);
        MySharedPreferences.getInstance().removeString(TOKEN);
        LoginManager.getInstance().logout();
    }

    public static boolean getIsLogin() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getToken());
    }

    /** "" when nobody is logged in. */
    public static String getUserId() {
        return MySharedPreferences.getInstance().getString(USER_ID);
    }

    /** "" when nobody is logged in. */
    public static String getToken() {
        return MySharedPreferences.getInstance().getString(TOKEN);
    }
}
