// Stands in for the Aliyun player (AliPlayer).
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

/**
 * It decodes and draws nothing: a url source plays as a silent clip of CLIP_MS. It keeps the source,
 * state, position and duration, and calls its listeners in the player's order, posted to the main
 * looper: loading, state prepared, onPrepared, (auto play) state started and AutoPlayStart, rendering
 * start, a CurrentPosition info each second, then state completion and onCompletion.
 */
public class AliPlayer implements IPlayer {

    /** Nothing is decoded, so every source plays as a silent clip this long (ms). */
    public static final int CLIP_MS = 60000;
    private static final int TICK_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;
    private PlayerConfig mConfig = new PlayerConfig();
    private UrlSource mSource;
    private int mState = idle;
    private boolean mAutoPlay;
    private boolean mLoop;
    private boolean mRendered;
    /** Position in ms, as of mStartedAt while started. */
    private long mPosition;
    private long mStartedAt;
    private long mDuration;

    private OnPreparedListener mPreparedListener;
    private OnErrorListener mErrorListener;
    private OnCompletionListener mCompletionListener;
    private OnInfoListener mInfoListener;
    private OnRenderingStartListener mRenderingStartListener;
    private OnSeekCompleteListener mSeekCompleteListener;
    private OnStateChangedListener mStateChangedListener;
    private OnLoadingStatusListener mLoadingStatusListener;

    AliPlayer() {
    }

    public void setDataSource(UrlSource source) {
        mSource = source;
    }

    public void prepare() {
        mHandler.removeCallbacksAndMessages(null);
        mPosition = 0;
        mDuration = 0;
        mRendered = false;
        final UrlSource source = mSource;
        mHandler.post(() -> {
            if (source == null || TextUtils.isEmpty(source.getUri())) {
                setState(error);
                if (mErrorListener != null) {
                    mErrorListener.onError(new ErrorInfo("no source to play"));
                }
                return;
            }
            if (mLoadingStatusListener != null) {
                mLoadingStatusListener.onLoadingBegin();
                mLoadingStatusListener.onLoadingProgress(100, 0f);
                mLoadingStatusListener.onLoadingEnd();
            }
            mDuration = CLIP_MS;
            setState(prepared);
            if (mPreparedListener != null) {
                mPreparedListener.onPrepared();
            }
            if (mAutoPlay && mState == prepared) {
                start();
                info(InfoCode.AutoPlayStart, 0);
            }
        });
    }

    public void start() {
        if (mState == completion) {
            mPosition = 0;
        } else if (mState != prepared && mState != paused) {
            return;
        }
        mStartedAt = SystemClock.uptimeMillis();
        setState(started);
        if (!mRendered) {
            mRendered = true;
            mHandler.post(() -> {
                if (mRenderingStartListener != null) {
                    mRenderingStartListener.onRenderingStart();
                }
            });
        }
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    public void pause() {
        if (mState == started) {
            mPosition = position();
            mHandler.removeCallbacks(mTick);
            setState(paused);
        }
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
        mPosition = 0;
        if (mState != idle && mState != stopped) {
            setState(stopped);
        }
    }

    /** Stops and forgets the listeners; the player is not used again. */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mState = idle;
        mPreparedListener = null;
        mErrorListener = null;
        mCompletionListener = null;
        mInfoListener = null;
        mRenderingStartListener = null;
        mSeekCompleteListener = null;
        mStateChangedListener = null;
        mLoadingStatusListener = null;
    }

    /** Moves within the clip (clamped to it); a seek to the end completes playback. */
    public void seekTo(long position, SeekMode mode) {
        mPosition = Math.max(0, Math.min(position, mDuration));
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.post(() -> {
            if (mSeekCompleteListener != null) {
                mSeekCompleteListener.onSeekComplete();
            }
        });
        if (mState == started) {
            mHandler.removeCallbacks(mTick);
            mHandler.post(mTick);
        }
    }

    public long getDuration() {
        return mDuration;
    }

    private long position() {
        return mState == started ? Math.min(mDuration, mPosition + SystemClock.uptimeMillis() - mStartedAt) : mPosition;
    }

    private void tick() {
        if (mState != started) {
            return;
        }
        long position = position();
        if (position >= mDuration) {
            if (mLoop) {
                mPosition = 0;
                mStartedAt = SystemClock.uptimeMillis();
                mHandler.post(mTick);
                return;
            }
            mPosition = mDuration;
            setState(completion);
            if (mCompletionListener != null) {
                mCompletionListener.onCompletion();
            }
            return;
        }
        info(InfoCode.CurrentPosition, position);
        mHandler.postDelayed(mTick, Math.min(TICK_MS, mDuration - position));
    }

    private void info(InfoCode code, long value) {
        if (mInfoListener != null) {
            mInfoListener.onInfo(new InfoBean(code, value));
        }
    }

    private void setState(int state) {
        mState = state;
        if (mStateChangedListener != null) {
            mStateChangedListener.onStateChanged(state);
        }
    }

    public PlayerConfig getConfig() {
        return mConfig;
    }

    public void setConfig(PlayerConfig config) {
        mConfig = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    // Nothing is drawn, so the display and its mirror, rotate and scale modes have no effect.

    public void setDisplay(SurfaceHolder holder) {
    }

    public void redraw() {
    }

    public void setMirrorMode(MirrorMode mode) {
    }

    public void setRotateMode(RotateMode mode) {
    }

    public void setScaleMode(ScaleMode mode) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        mRenderingStartListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }

    /** No stream carries SEI data here, so this listener is never called. */
    public void setOnSeiDataListener(OnSeiDataListener listener) {
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mStateChangedListener = listener;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        mLoadingStatusListener = listener;
    }
}
