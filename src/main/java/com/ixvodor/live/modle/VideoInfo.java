/*
 * Pairs an Android Bitmap with a String length for one video. Nothing here produces or checks
 * either value.
 */
package com.ixvodor.live.modle;

import android.graphics.Bitmap;

public class VideoInfo {
    /**
     * The capitalised field names let the setters assign without this, because the lowercase
     * parameters do not shadow them.
     */
    private Bitmap First;
    private String LongTime;

    public Bitmap getFirst() {
        return First;
    }

    public void setFirst(Bitmap first) {
        First = first;
    }

    public String getLongTime() {
        return LongTime;
    }

    public void setLongTime(String longTime) {
        LongTime = longTime;
    }
}
