// Stands in for GSYVideoPlayer's base video view (GSYBaseVideoPlayer and the view classes under it).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * It decodes and draws nothing: a source plays as a silent clip of CLIP_MS; the view keeps the source,
 * state, position and duration, and tells its VideoAllCallBack, posted to the main looper.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /** Nothing is decoded, so every source plays as a silent clip this long (ms). */
    public static final int CLIP_MS = 60000;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected int mCurrentState = -1;
    protected String mUrl = "";
    protected String mTitle = "";
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    protected boolean mLooping;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mPauseBeforePrepared;
    /** Position in ms, as of mStartedAt while playing. */
    protected int mPosition;
    protected int mDuration;
    protected long mStartedAt;
    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    protected LinearLayout mTopContainer;
    protected LinearLayout mBottomContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;

    private final Runnable mPrepared = this::onPrepared;
    private final Runnable mCompletion = this::onAutoCompletion;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** A subclass's own layout, inflated under the standard controls; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    /** Inflates getLayoutId() and adds the standard controls above it. */
    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mTopContainer = new LinearLayout(context);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTopContainer.addView(mBackButton);
        mTopContainer.addView(mTitleTextView);
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setGravity(Gravity.END);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        mBottomContainer.addView(mFullscreenButton);
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mStartButton = new ImageView(context);
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLockScreen = new ImageView(context);
        mLockScreen.setImageResource(android.R.drawable.ic_lock_lock);
        addView(mLockScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));

        mBackButton.setOnClickListener(v -> clearFullscreen());
        mStartButton.setOnClickListener(v -> clickStartIcon());
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                clearFullscreen();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        mLockScreen.setOnClickListener(v -> lockTouchLogic());
        setIsTouchWiget(true);
        updateLockButton();
        setStateAndUi(mCurrentState);
    }

    // ---- the UI of each state; subclasses override these ----

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
        updateStartImage();
    }

    protected void changeUiToNormal() {
    }

    protected void changeUiToPreparingShow() {
    }

    protected void changeUiToPlayingShow() {
    }

    protected void changeUiToPauseShow() {
    }

    protected void changeUiToCompleteShow() {
    }

    protected void changeUiToError() {
    }

    protected void updateStartImage() {
        mStartButton.setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** A tap on the video shows or hides the controls, unless the screen is locked. */
    protected void onClickUiToggle() {
        if (mLockCurScreen) {
            return;
        }
        int visibility = mStartButton.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        mTopContainer.setVisibility(visibility);
        mBottomContainer.setVisibility(visibility);
        mStartButton.setVisibility(visibility);
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    protected void lockTouchLogic() {
        mLockCurScreen = !mLockCurScreen;
        if (mLockClickListener != null) {
            mLockClickListener.onClick(mLockScreen, mLockCurScreen);
        }
    }

    protected void updateLockButton() {
        mLockScreen.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
    }

    // ---- playback ----

    /** Sets the source; a player already playing this url keeps playing. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
        if (GSYVideoManager.instance().getPlayer() == this && TextUtils.equals(url, mUrl)) {
            return;
        }
        release();
        mUrl = url == null ? "" : url;
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
            }
            return;
        }
        GSYVideoManager.instance().setPlayer(this);
        mHandler.removeCallbacks(mPrepared);
        mHandler.removeCallbacks(mCompletion);
        mPosition = 0;
        mDuration = 0;
        mPauseBeforePrepared = false;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        mHandler.post(mPrepared);
    }

    private void onPrepared() {
        mDuration = CLIP_MS;
        if (mPauseBeforePrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else {
            play();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    private void play() {
        mStartedAt = SystemClock.uptimeMillis();
        setStateAndUi(CURRENT_STATE_PLAYING);
        mHandler.postDelayed(mCompletion, mDuration - mPosition);
    }

    private void onAutoCompletion() {
        if (mLooping) {
            mPosition = 0;
            play();
            return;
        }
        mPosition = mDuration;
        GSYVideoManager.instance().clearPlayer(this);
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            mPosition = getCurrentPositionWhenPlaying();
            mHandler.removeCallbacks(mCompletion);
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * The seek flag is ignored in this stub. Play always continues from the saved mPosition. In
     * the library, seek asks for a seek back to the saved position before playback restarts.
     */
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            play();
        }
    }

    public void onVideoReset() {
        release();
    }

    /** Stops playback and returns to the normal state, keeping the source. */
    public void release() {
        mHandler.removeCallbacks(mPrepared);
        mHandler.removeCallbacks(mCompletion);
        mPosition = 0;
        mDuration = 0;
        GSYVideoManager.instance().clearPlayer(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState != CURRENT_STATE_PLAYING) {
            return mPosition;
        }
        return (int) Math.min(mDuration, mPosition + SystemClock.uptimeMillis() - mStartedAt);
    }

    public int getDuration() {
        return mDuration;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** The player shown now; fullscreen keeps this same view, so it is always this one. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    // ---- fullscreen: the view stays where it is; only its fullscreen state changes ----

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // This stub ignores context, actionBar and statusBar and only flags this same view as
        // fullscreen. The library's startWindowFullscreen instead builds a separate player in the
        // window and hides the action bar or status bar as those flags ask.
        if (!mIfCurrentIsFullscreen) {
            mIfCurrentIsFullscreen = true;
            GSYVideoManager.instance().setFullPlayer(this);
            updateLockButton();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
            }
        }
        return this;
    }

    public void clearFullscreen() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        mIfCurrentIsFullscreen = false;
        mLockCurScreen = false;
        if (GSYVideoManager.instance().getFullPlayer() == this) {
            GSYVideoManager.instance().setFullPlayer(null);
        }
        updateLockButton();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    /** Landscape enters fullscreen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        // This stub never uses orientationUtils. The library's version also works with it when
        // leaving fullscreen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else {
            clearFullscreen();
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    // ---- options ----

    /** With touch off, taps on the video go to the views behind it. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        setOnClickListener(isTouchWiget ? v -> onClickUiToggle() : null);
        setClickable(isTouchWiget);
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        updateLockButton();
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }
}
