/*
 * Wraps one AliPlayer that renders into a SurfaceView and stacks overlays on it: a mobile-data
 * tip, a recommended-live card, a projection notice and, only in the live room, the landscape
 * control view. Playback goes from setLocalSource, which may wait behind the data tip, to
 * prepareLocalSource. The state listener keeps mPlayerState current, and pause, start and
 * isPlaying decide from it. Screen mode is held in mScreenMode and changed through setScreenMode,
 * which shows or hides the landscape controls; fouceLandScreen and changedToPortrait also rotate
 * the host activity. After onDestroy the player is null and player calls do nothing.
 */
package com.ixvodor.live.ui.liveplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.liveplayer.LivePlayerActivity;
import com.ixvodor.live.modle.response.QuickEntryBall;
import com.ixvodor.live.modle.response.SameRoomInfo;
import com.ixvodor.live.ui.liveplayer.listener.NetWatchdog;

import java.util.List;

/**
 * 直播间和视频详情的播放器：阿里云播放器画面，横屏时盖上横屏控制条（HorizontalControlView），
 * 另有移动网络提示、推荐直播间和投屏三个浮层。竖屏/横屏由 fouceLandScreen 和 changedToPortrait 切换，
 * 手机转动时直播间用 setScreenMode 跟随屏幕方向。
 */
public class AliyunVodPlayerView extends RelativeLayout {

    private static final String TAG = "AliyunVodPlayerView";

    public enum Theme {
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    public interface OnShareViewClickListener {
        void onProjectionClick(AliyunScreenMode mode);

        void onCloseProjectionClick(AliyunScreenMode mode);

        void onShareClick(AliyunScreenMode mode);

        void onFinishClick();
    }

    public interface OnTipsViewClickListener {
        void onRecommendedLive(AliyunScreenMode mode);

        void onActivityJump();
    }

    public interface OnHorizontalControlClickListener extends HorizontalControlView.OnHorizontalControlClickListener {
    }

    /**
     * Null after onDestroy; each method that touches the player checks for that first.
     */
    private AliPlayer mAliyunVodPlayer;
    /**
     * The last source given to setLocalSource, kept so the data-tip continue button and startWatch
     * can prepare it again.
     */
    private UrlSource mLocalSource;
    /**
     * Mirror of the player's last reported state. It starts as idle, so pause and start do nothing
     * until the player reports another state.
     */
    private int mPlayerState = IPlayer.idle;
    private HorizontalControlView mHorizontalControlView;
    private View mNetTipsView;
    private View mRecommendView;
    private ImageView mRecommendCover;
    private View mProjectionView;
    private AliyunScreenMode mScreenMode = AliyunScreenMode.Small;
    /**
     * When true, changedToPortrait(false) is ignored; only calls with true leave landscape.
     */
    private boolean mIsFullScreenLocked;
    /** 动画直播频道：画面由网页播放，不恢复播放器 */
    private boolean mQlAnimation;
    private boolean mNativeLog;
    /**
     * Base brightness (0-100) for the swipe gesture. onScroll reads it but never writes it, so
     * only setScreenBrightness moves the base.
     */
    private int mScreenBrightness;
    private SpeedValue mSpeed = SpeedValue.One;
    private OnScreenBrightnessListener mOnScreenBrightnessListener;
    private OnShareViewClickListener mOnShareViewClickListener;
    private OnTipsViewClickListener mOnTipsViewClickListener;
    private GestureDetector mGestureDetector;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    private void initVideoView() {
        // The surface uses the application context and is added first, so the tip views and
        // controls added afterwards sit above it in the child order.
        SurfaceView surfaceView = new SurfaceView(getContext().getApplicationContext());
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        // The holder is bound now and re-bound in surfaceCreated. surfaceDestroyed detaches it,
        // and surfaceChanged asks the player to redraw at the new size.
        mAliyunVodPlayer.setDisplay(surfaceView.getHolder());
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mAliyunVodPlayer != null) mAliyunVodPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mAliyunVodPlayer != null) mAliyunVodPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mAliyunVodPlayer != null) mAliyunVodPlayer.setDisplay(null);
            }
        });
        mAliyunVodPlayer.setOnStateChangedListener(newState -> {
            mPlayerState = newState;
            // Only started counts as Playing; prepared, paused, completion and every other state
            // show the control as not playing.
            ControlView.PlayState state = newState == IPlayer.started ? ControlView.PlayState.Playing : ControlView.PlayState.NotPlaying;
            if (mHorizontalControlView != null) mHorizontalControlView.setPlayState(state);
            if (mNativeLog) Log.d(TAG, "state " + newState);
        });
        mAliyunVodPlayer.setOnInfoListener(info -> {
            if (info.getCode() == InfoCode.CurrentPosition) {
                // The position arrives as a long extra value and is narrowed to int for the
                // control view's progress.
                if (mHorizontalControlView != null) mHorizontalControlView.setVideoPosition((int) info.getExtraValue());
            }
        });
        mAliyunVodPlayer.setOnErrorListener(error -> Log.e(TAG, "play error " + error));

        // The overlays are inflated into this layout after the surface view and looked up by id
        // once here.
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_view_player_tips, this, true);
        mNetTipsView = findViewById(R.id.ll_net_tips);
        mRecommendView = findViewById(R.id.rl_recommend_live);
        mRecommendCover = findViewById(R.id.iv_recommend_cover);
        mProjectionView = findViewById(R.id.ll_projection);
        findViewById(R.id.tv_net_continue).setOnClickListener(v -> {
            // Continuing on mobile data hides the tip and prepares the source that setLocalSource
            // held back.
            mNetTipsView.setVisibility(GONE);
            prepareLocalSource();
        });
        findViewById(R.id.tv_net_link).setOnClickListener(v -> {
            if (mOnTipsViewClickListener != null) mOnTipsViewClickListener.onActivityJump();
        });
        mRecommendView.setOnClickListener(v -> {
            if (mOnTipsViewClickListener != null) mOnTipsViewClickListener.onRecommendedLive(mScreenMode);
        });
        findViewById(R.id.tv_projection_close).setOnClickListener(v -> {
            if (mOnShareViewClickListener != null) mOnShareViewClickListener.onCloseProjectionClick(mScreenMode);
        });

        // The landscape controls read the live room (LivePlayerActivity); other hosts, such as the
        // video details, go without them. They join the tree in onAttachedToWindow, after the room
        // has injected its own views, some of which share their ids.
        if (getContext() instanceof LivePlayerActivity) {
            // Created hidden; setScreenMode shows it only in full mode.
            mHorizontalControlView = new HorizontalControlView(getContext());
            mHorizontalControlView.setVisibility(GONE);
            initHorizontalControlView();
        }

        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to this detector.
                // Returning false here would lose taps and scrolls when nothing else handles the
                // down event.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps show the landscape controls only in full mode; in small mode a tap is
                // consumed without effect.
                if (mScreenMode == AliyunScreenMode.Full && mHorizontalControlView != null) mHorizontalControlView.show();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // 左半边上下滑动调节亮度
                if (e1 == null || e1.getX() > getWidth() / 2f || getHeight() == 0) return false;
                // dy is positive when the finger moves up, so upward swipes brighten. For example,
                // with height 1000, base 40 and dy 50, the result is 40 + 50*100/1000 = 45. The
                // value is clamped to 0-100 and computed from the stored base plus this step only.
                int brightness = Math.max(0, Math.min(100, mScreenBrightness + (int) (dy * 100 / getHeight())));
                // The listener hears only real changes, e.g. nothing when the base is already 100
                // and the swipe goes further up.
                if (brightness != mScreenBrightness && mOnScreenBrightnessListener != null) {
                    mOnScreenBrightnessListener.onScreenBrightness(brightness);
                }
                return true;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent check keeps a second attach from adding the view again, which addView rejects
        // for a view that already has a parent. Added last, the control view lies above the tip
        // overlays.
        if (mHorizontalControlView != null && mHorizontalControlView.getParent() == null) {
            addView(mHorizontalControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Routes the control view's buttons into this view. Play toggles playback, and back (or the
     * mode button in full mode) forces portrait even when locked. Share, projection and
     * close-projection go to mOnShareViewClickListener with the current mode.
     */
    private void initHorizontalControlView() {
        mHorizontalControlView.setOnPlayStateClickListener(this::switchPlayerState);
        mHorizontalControlView.setOnBackClickListener(() -> changedToPortrait(true));
        mHorizontalControlView.setOnScreenModeClickListener(() -> {
            if (mScreenMode == AliyunScreenMode.Full) {
                changedToPortrait(true);
            } else {
                fouceLandScreen();
            }
        });
        mHorizontalControlView.setOnScreenLockClickListener(() -> {
            // The lock flag is toggled here and mirrored into the control's icon so the two stay
            // in step.
            mIsFullScreenLocked = !mIsFullScreenLocked;
            mHorizontalControlView.setScreenLockStatus(mIsFullScreenLocked);
        });
        mHorizontalControlView.setOnShareClickListener(new HorizontalControlView.OnShareClickListener() {
            @Override
            public void onProjectionClick() {
                if (mOnShareViewClickListener != null) mOnShareViewClickListener.onProjectionClick(mScreenMode);
            }

            @Override
            public void onShareClick() {
                if (mOnShareViewClickListener != null) mOnShareViewClickListener.onShareClick(mScreenMode);
            }
        });
        mHorizontalControlView.setOnProjectionListener(() -> {
            if (mOnShareViewClickListener != null) mOnShareViewClickListener.onCloseProjectionClick(mScreenMode);
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to the detector first; since onDown returns true, it claims every touch
        // stream that starts on this view.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public HorizontalControlView getmHorizontalControlView() {
        return mHorizontalControlView;
    }

    public PlayerConfig getPlayerConfig() {
        // Returns null after onDestroy.
        return mAliyunVodPlayer == null ? null : mAliyunVodPlayer.getConfig();
    }

    public void setPlayerConfig(PlayerConfig config) {
        if (mAliyunVodPlayer != null) mAliyunVodPlayer.setConfig(config);
    }

    public void enableNativeLog() {
        mNativeLog = true;
    }

    public void setAutoPlay(boolean autoPlay) {
        if (mAliyunVodPlayer != null) mAliyunVodPlayer.setAutoPlay(autoPlay);
    }

    /**
     * 播放一个地址。移动网络下先显示流量提示，用户点“继续播放”才开始。
     */
    public void setLocalSource(UrlSource source) {
        if (mAliyunVodPlayer == null) return;
        // Stopping first drops whatever was playing, even when the new source then waits behind
        // the data tip.
        mAliyunVodPlayer.stop();
        mLocalSource = source;
        // On mobile data the source is stored but not prepared; the tip's continue button or
        // startWatch prepares it later.
        if (NetWatchdog.is4GConnected(getContext())) {
            mNetTipsView.setVisibility(VISIBLE);
        } else {
            prepareLocalSource();
        }
    }

    private void prepareLocalSource() {
        if (mAliyunVodPlayer == null || mLocalSource == null) return;
        // Forces autoplay on so the source starts as soon as it is prepared, whatever setAutoPlay
        // set before. The data source is set before prepare.
        mAliyunVodPlayer.setAutoPlay(true);
        mAliyunVodPlayer.setDataSource(mLocalSource);
        mAliyunVodPlayer.prepare();
    }

    public boolean isPlaying() {
        return mPlayerState == IPlayer.started;
    }

    public void pause() {
        // Pause is sent only from started or prepared; in any other state the call is ignored.
        if (mAliyunVodPlayer != null && (mPlayerState == IPlayer.started || mPlayerState == IPlayer.prepared)) {
            mAliyunVodPlayer.pause();
        }
    }

    private void start() {
        // Start is sent only from paused, prepared or completion, so a stopped or idle player is
        // not restarted here; startWatch prepares it again instead.
        if (mAliyunVodPlayer != null && (mPlayerState == IPlayer.paused || mPlayerState == IPlayer.prepared
                || mPlayerState == IPlayer.completion)) {
            mAliyunVodPlayer.start();
        }
    }

    /** 播放中则暂停，否则继续 */
    public void switchPlayerState() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /** 不再看直播：停止拉流 */
    public void closeWatch() {
        // Stops the stream but keeps mLocalSource, so startWatch can re-prepare the same source.
        if (mAliyunVodPlayer != null) mAliyunVodPlayer.stop();
    }

    /** 重新拉流播放 */
    public void startWatch() {
        // Prepares the stored source again without the mobile-data check that setLocalSource
        // makes.
        prepareLocalSource();
    }

    public void setmQlAnimation(boolean qlAnimation) {
        mQlAnimation = qlAnimation;
    }

    public void onResume() {
        // Resume is skipped for the animation channel and while the projection notice is shown,
        // since showProjectionView(false) restarts playback itself.
        if (!mQlAnimation && mProjectionView.getVisibility() != VISIBLE) start();
    }

    public void onStop() {
        pause();
    }

    public void onDestroy() {
        if (mAliyunVodPlayer != null) {
            // Stops before release. The null reference then turns later player calls into no-ops,
            // and the control view drops its event-bus registration.
            mAliyunVodPlayer.stop();
            mAliyunVodPlayer.release();
            mAliyunVodPlayer = null;
        }
        if (mHorizontalControlView != null) mHorizontalControlView.unRegisterEventBus();
    }

    public void changeSpeed(SpeedValue speed) {
        if (mAliyunVodPlayer == null) return;
        // Maps speed to rate, e.g. OneHalf gives 1.5, while One and any other value give 1.0.
        // mSpeed changes only when a player exists.
        float rate = 1f;
        if (speed == SpeedValue.OneQuartern) {
            rate = 1.25f;
        } else if (speed == SpeedValue.OneHalf) {
            rate = 1.5f;
        } else if (speed == SpeedValue.Twice) {
            rate = 2f;
        }
        mAliyunVodPlayer.setSpeed(rate);
        mSpeed = speed;
    }

    public SpeedValue getCurrentSpeed() {
        return mSpeed;
    }

    public float getCurrentVolume() {
        // 0 once the player is released.
        return mAliyunVodPlayer == null ? 0 : mAliyunVodPlayer.getVolume();
    }

    public void setCurrentVolume(float volume) {
        if (mAliyunVodPlayer != null) mAliyunVodPlayer.setVolume(volume);
    }

    public int getScreenBrightness() {
        return mScreenBrightness;
    }

    public void setScreenBrightness(int screenBrightness) {
        // Stores the 0-100 base used by the swipe gesture; it does not change the screen itself.
        mScreenBrightness = screenBrightness;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        mOnScreenBrightnessListener = listener;
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener listener) {
        if (mHorizontalControlView != null) mHorizontalControlView.setOnShowMoreClickListener(listener);
    }

    public void setOnShareViewClickListener(OnShareViewClickListener listener) {
        mOnShareViewClickListener = listener;
    }

    public void setOnTipsViewClickListener(OnTipsViewClickListener listener) {
        mOnTipsViewClickListener = listener;
    }

    public void setOnHorizontalControlClickListener(OnHorizontalControlClickListener listener) {
        if (mHorizontalControlView != null) mHorizontalControlView.setOnHorizontalControlClickListener(listener);
    }

    public void setTitleBarCanShow(boolean canShow) {
        if (mHorizontalControlView != null) mHorizontalControlView.setTitleBarCanShow(canShow);
    }

    public void setControlBarCanShow(boolean canShow) {
        if (mHorizontalControlView != null) mHorizontalControlView.setControlBarCanShow(canShow);
    }

    public void setmIsFullScreenLocked(boolean locked) {
        // Sets the lock directly instead of toggling it, and updates the icon when the control
        // view exists.
        mIsFullScreenLocked = locked;
        if (mHorizontalControlView != null) mHorizontalControlView.setScreenLockStatus(locked);
    }

    /** 切到横屏全屏，显示横屏控制条 */
    public void fouceLandScreen() {
        // The mode changes before the activity rotates, and sensor landscape lets either landscape
        // side be used. The lock is not consulted here.
        setScreenMode(AliyunScreenMode.Full);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /** 回到竖屏；锁屏时只有 fromPort 为 true 才回 */
    public void changedToPortrait(boolean fromPort) {
        if (mIsFullScreenLocked && !fromPort) return;
        setScreenMode(AliyunScreenMode.Small);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** 全屏（显示横屏控制条）或小屏 */
    public void setScreenMode(AliyunScreenMode mode) {
        // Repeated calls with the current mode return early, so the control view is shown or
        // hidden only on a real change.
        if (mode == mScreenMode) return;
        mScreenMode = mode;
        if (mHorizontalControlView != null) mHorizontalControlView.setScreenModeStatus(mode);
        if (mHorizontalControlView != null) mHorizontalControlView.setVisibility(mode == AliyunScreenMode.Full ? VISIBLE : GONE);
    }

    /** 返回键：全屏时回到竖屏并吃掉这个键 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in full mode switches to portrait and returns false; any other key, and back in
        // small mode, returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK && mScreenMode == AliyunScreenMode.Full) {
            changedToPortrait(true);
            return false;
        }
        return true;
    }

    public void showProjectionView(boolean show) {
        // Showing the notice pauses playback; hiding it calls start, which resumes only from
        // paused, prepared or completion.
        mProjectionView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            pause();
        } else {
            start();
        }
    }

    public void showRecommendedLiveTipView(String coverUrl) {
        mRecommendView.setVisibility(VISIBLE);
        // Glide loads the cover into the card asynchronously; the card stays visible until
        // hideRecommendedLiveView.
        Glide.with(getContext()).load(coverUrl).into(mRecommendCover);
    }

    public void hideRecommendedLiveView() {
        mRecommendView.setVisibility(GONE);
    }

    public void showLiveView(List<QuickEntryBall> quickEntryBalls) {
        if (mHorizontalControlView != null) mHorizontalControlView.showHorizontalLiveView(quickEntryBalls);
    }

    public void switchAnchorList(List<SameRoomInfo> sameRoomInfos) {
        if (mHorizontalControlView != null) mHorizontalControlView.switchAnchorList(sameRoomInfos);
    }

    public void showFanGroupNumber(String count) {
        if (mHorizontalControlView != null) mHorizontalControlView.showFanGroupNumber(count);
    }

    /** 回放没有分享 */
    public void updateShareBtn(boolean hideShare) {
        // Looks the button up inside the control view; without that view or a matching child
        // nothing changes.
        View share = mHorizontalControlView == null ? null : mHorizontalControlView.findViewById(R.id.shareBtn);
        if (share != null) share.setVisibility(hideShare ? GONE : VISIBLE);
    }
}
