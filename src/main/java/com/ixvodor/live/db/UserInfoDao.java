package com.ixvodor.live.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvodor.live.modle.UserInfo;

/**
 * The logged-in user's record, one row per user id: written at login (SignOutUtil.signIn), read
 * and updated by the screens, deleted at sign-out.
 */
public class UserInfoDao {
    static final String TABLE = "user_info";

    /** Adds the user's record, or replaces the one already stored for the same id. */
    public static void insertUser(UserInfo info) {
        db().insertWithOnConflict(TABLE, null, values(info), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Rewrites the stored record of info's user; no record is added when none is stored. */
    public static void updateUser(UserInfo info) {
        db().update(TABLE, values(info), "user_id = ?", new String[]{info.getUserId()});
    }

    /** The record of this user, or null when none is stored. */
    public static UserInfo queryUserInfo(String userId) {
        try (Cursor c = db().query(TABLE, null, "user_id = ?", new String[]{String.valueOf(userId)},
                null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            UserInfo info = new UserInfo();
            info.setUserId(c.getString(c.getColumnIndexOrThrow("user_id")));
            info.setNickName(c.getString(c.getColumnIndexOrThrow("nick_name")));
            info.setAvatar(c.getString(c.getColumnIndexOrThrow("avatar")));
            info.setLevel(c.getString(c.getColumnIndexOrThrow("level")));
            info.setIsanchor(c.getString(c.getColumnIndexOrThrow("isanchor")));
            info.setSignature(c.getString(c.getColumnIndexOrThrow("signature")));
            info.setJson(c.getString(c.getColumnIndexOrThrow("json")));
            return info;
        }
    }

    public static void deleteUser(String userId) {
        db().delete(TABLE, "user_id = ?", new String[]{String.valueOf(userId)});
    }

    private static ContentValues values(UserInfo info) {
        ContentValues v = new ContentValues();
        v.put("user_id", info.getUserId());
        v.put("nick_name", info.getNickName());
        v.put("avatar", info.getAvatar());
        v.put("level", info.getLevel());
        v.put("isanchor", info.getIsanchor());
        v.put("signature", info.getSignature());
        v.put("json", info.getJson());
        return v;
    }

    private static SQLiteDatabase db() {
        return DatabaseManager.getInstance().getDatabase();
    }
}
