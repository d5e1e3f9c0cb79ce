package com.ixvodor.live.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local SQLite store: the logged-in user's record (UserInfoDao) and the time a visitor
 * watched each room today (TouristTimeDao). MyApp calls initializeInstance once at start.
 */
public class DatabaseManager {
    private static final String NAME = "live.db";
    private static final int VERSION = 1;

    private static DatabaseManager instance;
    private final SQLiteOpenHelper helper;

    private DatabaseManager(Context context) {
        helper = new SQLiteOpenHelper(context, NAME, null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + UserInfoDao.TABLE + " (user_id TEXT PRIMARY KEY, nick_name TEXT,"
                        + " avatar TEXT, level TEXT, isanchor TEXT, signature TEXT, json TEXT)");
                db.execSQL("CREATE TABLE " + TouristTimeDao.TABLE + " (room_id TEXT PRIMARY KEY, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** A second call (a new start of the app) closes the store the first one opened. */
    public static synchronized void initializeInstance(Context context) {
        if (instance != null) {
            instance.helper.close();
        }
        instance = new DatabaseManager(context.getApplicationContext());
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseManager.initializeInstance() was not called");
        }
        return instance;
    }

    SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
