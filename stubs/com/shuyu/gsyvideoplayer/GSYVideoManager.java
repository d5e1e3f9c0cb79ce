// Stands in for GSYVideoPlayer's GSYVideoManager.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * One video plays at a time; the manager knows which player holds playback (and its list position),
 * which one is fullscreen, and the mute flag.
 */
public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYBaseVideoPlayer mPlayer;
    private GSYBaseVideoPlayer mFullPlayer;
    private boolean mNeedMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Stops every video: the player holding playback goes back to its normal state. */
    public static void releaseAllVideos() {
        if (INSTANCE.mPlayer != null) {
            INSTANCE.mPlayer.release();
        }
    }

    public static void onPause() {
        if (INSTANCE.mPlayer != null) {
            INSTANCE.mPlayer.onVideoPause();
        }
    }

    /** Leaves fullscreen if a player is in it; false when none is. */
    public static boolean backFromWindowFull(Context context) {
        if (INSTANCE.mFullPlayer == null) {
            return false;
        }
        INSTANCE.mFullPlayer.clearFullscreen();
        return true;
    }

    /** The list position of the playing video, or -1 when none plays. */
    public int getPlayPosition() {
        return mPlayer == null ? -1 : mPlayer.getPlayPosition();
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
    }

    public boolean isNeedMute() {
        return mNeedMute;
    }

    /** Gives playback to player, stopping the one that held it. */
    public void setPlayer(GSYBaseVideoPlayer player) {
        GSYBaseVideoPlayer old = mPlayer;
        mPlayer = player;
        if (old != null && old != player) {
            old.release();
        }
    }

    public GSYBaseVideoPlayer getPlayer() {
        return mPlayer;
    }

    /** Called by a player that stops: it no longer holds playback. */
    public void clearPlayer(GSYBaseVideoPlayer player) {
        if (mPlayer == player) {
            mPlayer = null;
        }
    }

    public void setFullPlayer(GSYBaseVideoPlayer player) {
        mFullPlayer = player;
    }

    public GSYBaseVideoPlayer getFullPlayer() {
        return mFullPlayer;
    }
}
