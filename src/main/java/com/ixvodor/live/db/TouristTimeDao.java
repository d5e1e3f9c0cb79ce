package com.ixvodor.live.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvodor.live.modle.TouristTime;

/**
 * How long a visitor (not logged in) has watched each room today, in milliseconds. The live room
 * adds to it while playing and drops all rows when the day changes.
 */
public class TouristTimeDao {
    static final String TABLE = "tourist_time";

    /** The room's stored time; an empty TouristTime (no room id, time 0) when none is stored. */
    public static TouristTime queryRoomTouristTime(String roomId) {
        TouristTime time = new TouristTime();
        try (Cursor c = db().query(TABLE, null, "room_id = ?", new String[]{String.valueOf(roomId)},
                null, null, null)) {
            if (c.moveToFirst()) {
                time.setRoom_id(c.getString(c.getColumnIndexOrThrow("room_id")));
                time.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
            }
        }
        return time;
    }

    /** Stores the room's time, replacing what was stored for it. */
    public static void addRoomTouristTime(TouristTime time) {
        ContentValues v = new ContentValues();
        v.put("room_id", time.getRoom_id());
        v.put("time", time.getTime());
        db().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void dropRoomTouristTime() {
        db().delete(TABLE, null, null);
    }

    private static SQLiteDatabase db() {
        return DatabaseManager.getInstance().getDatabase();
    }
}
