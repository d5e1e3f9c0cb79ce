/*
 * Wraps a video player from AliPlayerFactory in a RelativeLayout that stacks a SurfaceView for the
 * video and an ImageView cover above it, then plays a UrlSource that a caller passes in. The
 * player's callbacks arrive through small static listener classes that hold the view weakly and
 * call its private sourceVideoPlayer methods. Those methods track the player state, show or hide
 * the cover, and pass events to listeners set from outside. The host must call onResume, onStop
 * and onDestroy to follow the lifecycle, and a NetWatchdog relays network changes to a
 * NetConnectedListener supplied by the caller.
 */
package com.ixvodor.live.ui.liveplayer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.ixvodor.live.ui.liveplayer.listener.NetWatchdog;
import com.ixvodor.live.ui.liveplayer.listener.OnAutoPlayListener;
import com.ixvodor.live.ui.liveplayer.listener.OnStoppedListener;
import com.ixvodor.live.utils.GlideUtil;

import java.lang.ref.WeakReference;

/**
 * Public surface is lifecycle calls, playback control, cover loading and one setter per event
 * kind. All player work goes through mAliyunVodPlayer, which becomes null after onDestroy.
 */
public class LivePlayerView extends RelativeLayout{

    private final static String TAG = LivePlayerView.class.getSimpleName();

    private SurfaceView mSurfaceView;
    private ImageView mCoverView;//视频封面

    private AliPlayer mAliyunVodPlayer;
    private UrlSource mAliyunLocalSource;//本地源
    /**
     * Written only by sourceVideoPlayerStateChanged, so it holds the last state the player
     * reported, not the last command sent. It starts at idle, so start() and pause() do nothing
     * until the player reports prepared.
     */
    private int mPlayerState = IPlayer.idle;
    private NetWatchdog mNetWatchdog;

    /**
     * 外界的监听，只关心prepared回调
     */
    private IPlayer.OnPreparedListener mOutPreparedListener = null;
    /**
     * Each outer listener is null until its setter is called, and each dispatch method checks for
     * null, so an unset listener just drops the event. Calling a setter again replaces the earlier
     * listener.
     */
    private IPlayer.OnErrorListener mOutErrorListener = null;
    private IPlayer.OnCompletionListener mOutCompletionListener = null;
    private OnAutoPlayListener mOutAutoPlayListener = null;
    private IPlayer.OnInfoListener mOutInfoListener = null;
    private IPlayer.OnRenderingStartListener mOutFirstFrameStartListener = null;
    private IPlayer.OnSeekCompleteListener mOuterSeekCompleteListener = null;
    private IPlayer.OnSeiDataListener mOutSeiDataListener = null;
    /**
     * Called only when the player reports the stopped state, which includes the stop issued by
     * setLocalSource and onDestroy.
     */
    private OnStoppedListener mOnStoppedListener;

    public LivePlayerView(Context context) {
        super(context);
        initVideoView();
    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public LivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    /**
     * Order matters: initAliVcPlayer reads mSurfaceView's holder, so the surface must exist first.
     * The cover is added after the surface so it draws on top of the video.
     */
    private void initVideoView() {
        initSurfaceView();//surfaceView
        initAliVcPlayer();//阿里云播放器
        initCoverView();//封面
        initNetWatchdog();//网络状态监听~
    }

    private void initSurfaceView() {
        // Built on the application context, so the SurfaceView does not hold the Activity context
        // that the view was inflated with.
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        addSubView(mSurfaceView);

        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The callbacks can still fire after onDestroy has released and cleared the
                // player, so each one checks for null first.
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setDisplay(holder);
                    // When a surface is created again, for example after the app returns to the
                    // foreground, the holder is attached once more and the current frame is
                    // redrawn so no blank surface shows.
                    mAliyunVodPlayer.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mAliyunVodPlayer != null) {
                    // Detaches the player from a surface that is about to go away; surfaceCreated
                    // attaches it again.
                    mAliyunVodPlayer.setDisplay(null);
                }
            }
        });
    }

    /**
     * Returns null after onDestroy, and setPlayerConfig does nothing then, so callers must handle
     * a missing config.
     */
    public PlayerConfig getPlayerConfig() {
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.getConfig();
        }
        return null;
    }

    public void setPlayerConfig(PlayerConfig config) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setConfig(config);
        }
    }

    /**
     * Replaces the current source. The old one is cleared and the player is stopped before the new
     * one is stored. Playback is prepared at once only when NetWatchdog does not report a 4G
     * connection. Otherwise the source is kept in mAliyunLocalSource but not played.
     */
    public void setLocalSource(UrlSource aliyunLocalSource) {
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.VISIBLE);
        }
        if (mAliyunVodPlayer == null) {
            return;
        }
        clearAllSource();
        // Stopping before the new data source is set means the player has a state change to
        // stopped, which triggers mOnStoppedListener.
        reset();

        this.mAliyunLocalSource = aliyunLocalSource;

        if (!NetWatchdog.is4GConnected(getContext())) {
            prepareLocalSource(mAliyunLocalSource);
        }
    }

    /**
     * Forces auto-play on, which overrides any earlier setAutoPlay(false). Playback starts as soon
     * as prepare completes, without a call to start().
     */
    private void prepareLocalSource(UrlSource source) {
        mAliyunVodPlayer.setAutoPlay(true);
        mAliyunVodPlayer.setDataSource(source);
        mAliyunVodPlayer.prepare();
    }

    private void clearAllSource() {
        mAliyunLocalSource = null;
    }

    private void reset() {
        stop();
    }

    private void stop() {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.stop();
        }
    }

    /**
     * Pair with onResume. This stops network watching and pauses playback. pause() only acts in
     * the started or prepared state, so a player that is already stopped stays as it is.
     */
    public void onStop() {
        if(mNetWatchdog != null) {
            mNetWatchdog.stopWatch();
        }
        savePlayerState();
    }

    private void savePlayerState() {
        if (mAliyunVodPlayer == null) {
            return;
        }

        pause();
    }

    public void pause() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        // Example: after prepare, the state is prepared, so pause is sent. If an error has moved
        // the state to something else, nothing is sent.
        if (mPlayerState == IPlayer.started || mPlayerState == IPlayer.prepared) {
            mAliyunVodPlayer.pause();
        }
    }

    /**
     * Stop comes before release so the player leaves playback before its resources are freed.
     * After this the player and child views are null. Public methods that check mAliyunVodPlayer
     * return early, and further callbacks are ignored.
     */
    public void onDestroy() {
        stop();
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.release();
            mAliyunVodPlayer = null;
        }
        mSurfaceView = null;
        mCoverView = null;
        if (mNetWatchdog != null) {
            mNetWatchdog.stopWatch();
        }
        mNetWatchdog = null;
    }

    /**
     * Affects only the next prepare that does not go through prepareLocalSource, because that
     * method always sets auto-play to true.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setAutoPlay(autoPlay);
        }
    }

    public void setCirclePlay(boolean cirlePlay) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setLoop(cirlePlay);
        }
    }

    /**
     * Starts network watching again, then resumes playback through start(). This only works if the
     * last reported state was paused or prepared.
     */
    public void onResume() {
        if(mNetWatchdog != null) {
            mNetWatchdog.startWatch();
        }
        resumePlayerState();
    }

    private void resumePlayerState() {
        if (mAliyunVodPlayer == null) {
            return;
        }

        start();
    }

    public void start() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        // Example: onStop paused the player, so the state is paused and start is sent. If playback
        // is already started or stopped, nothing happens.
        if (mPlayerState == IPlayer.paused || mPlayerState == IPlayer.prepared) {
            mAliyunVodPlayer.start();
        }
    }

    /**
     * Based on the cached state, so it can lag behind a command until the player reports the
     * change.
     */
    public boolean isPlaying() { return mPlayerState == IPlayer.started; }

    private void initAliVcPlayer() {
        // Each listener wraps this view in a WeakReference. The player keeps its listeners, but
        // through them it does not keep the view alive. Once the view is collected, events are
        // dropped.
        mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        mAliyunVodPlayer.setOnPreparedListener(new VideoPlayerPreparedListener(this));
        mAliyunVodPlayer.setOnErrorListener(new VideoPlayerErrorListener(this));
        mAliyunVodPlayer.setOnLoadingStatusListener(new VideoPlayerLoadingStatusListener(this));
        mAliyunVodPlayer.setOnStateChangedListener(new VideoPlayerStateChangedListener(this));
        mAliyunVodPlayer.setOnCompletionListener(new VideoPlayerCompletionListener(this));
        mAliyunVodPlayer.setOnInfoListener(new VideoPlayerInfoListener(this));
        mAliyunVodPlayer.setOnRenderingStartListener(new VideoPlayerRenderingStartListener(this));
        mAliyunVodPlayer.setOnSeekCompleteListener(new VideoPlayerOnSeekCompleteListener(this));
        mAliyunVodPlayer.setOnSeiDataListener(new VideoPlayerOnSeiDataListener(this));

        // Attaches the holder right away in case the surface already exists. surfaceCreated
        // attaches it again when the surface is actually made.
        mAliyunVodPlayer.setDisplay(mSurfaceView.getHolder());
        mAliyunVodPlayer.setMirrorMode(IPlayer.MirrorMode.MIRROR_MODE_NONE);//镜像

        mAliyunVodPlayer.setRotateMode(IPlayer.RotateMode.ROTATE_0);
        mAliyunVodPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
    }

    /**
     * Shown until the first frame renders or an error arrives, so callers see a still image
     * instead of a black surface.
     */
    private void initCoverView() {
        mCoverView = new ImageView(getContext());
        mCoverView.setAdjustViewBounds(true);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addSubView(mCoverView);
    }

    /**
     * Does nothing for a null or empty uri. Visibility is read from isPlaying at the moment of the
     * call: if video is already started the cover stays hidden, otherwise it shows until
     * sourceVideoPlayerOnVideoRenderingStart hides it.
     */
    public void setCoverUri(String uri) {
        if (mCoverView != null && !TextUtils.isEmpty(uri)) {
            GlideUtil.showFastBlurImg(getContext(), uri, mCoverView);
            mCoverView.setVisibility(isPlaying() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The watchdog is created here but only watches between onResume and onStop.
     */
    private void initNetWatchdog() {
        Context context = getContext();
        mNetWatchdog = new NetWatchdog(context);
        mNetWatchdog.setNetChangeListener(new MyNetChangeListener(this));
        mNetWatchdog.setNetConnectedListener(new MyNetConnectedListener(this));
    }

    /**
     * Each child fills the whole layout, so the children overlap and later ones draw above earlier
     * ones. If addView throws, the stack trace is printed and the view stays detached.
     */
    private void addSubView(View view) {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        try {
            addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early after onDestroy so a late prepared callback does not reach the outer listener.
     */
    private void sourceVideoPlayerPrepared() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        mSurfaceView.setVisibility(View.VISIBLE);

        if (mOutPreparedListener != null) {
            mOutPreparedListener.onPrepared();
        }
    }

    /**
     * Hides the cover so an error UI drawn by the outer listener is not covered by it.
     */
    private void sourceVideoPlayerError(ErrorInfo alivcErrorInfo) {
        if (mCoverView != null) {
            mCoverView.setVisibility(View.GONE);
        }
        if (mOutErrorListener != null) {
            mOutErrorListener.onError(alivcErrorInfo);
        }
    }

    /**
     * Stores the state before notifying anyone, so start, pause and isPlaying see the new value
     * even inside mOnStoppedListener.
     */
    private void sourceVideoPlayerStateChanged(int newState) {
        mPlayerState = newState;

        if (newState == IPlayer.stopped && mOnStoppedListener != null) {
            mOnStoppedListener.onStop();
        }
    }

    private void sourceVideoPlayerLoadingBegin() {
    }

    private void sourceVideoPlayerLoadingProgress(int percent) {
    }

    private void sourceVideoPlayerLoadingEnd() {
    }

    private void sourceVideoPlayerCompletion() {
        if (mOutCompletionListener != null) {
            mOutCompletionListener.onCompletion();
        }
    }

    /**
     * Routes by info code. AutoPlayStart goes to the auto-play listener, BufferedPosition and
     * CurrentPosition are dropped, and every other code goes to mOutInfoListener.
     */
    private void sourceVideoPlayerInfo(InfoBean infoBean) {
        if(infoBean.getCode() == InfoCode.AutoPlayStart) {
            if(mOutAutoPlayListener != null) {
                mOutAutoPlayListener.onAutoPlayStarted();
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
        } else if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if(mOutAutoPlayListener != null) {
                mOutAutoPlayListener.onAutoPlayStarted();
            }
        } else {
            if (mOutInfoListener != null) {
                mOutInfoListener.onInfo(infoBean);
            }
        }
    }

    /**
     * The first rendered frame is the point where real video replaces the cover.
     */
    private void sourceVideoPlayerOnVideoRenderingStart() {
        if (mCoverView != null) {
            mCoverView.setVisibility(View.GONE);
        }
        if (mOutFirstFrameStartListener != null) {
            mOutFirstFrameStartListener.onRenderingStart();
        }
    }

    private void sourceVideoPlayerSeekComplete() {
        if (mOuterSeekCompleteListener != null) {
            mOuterSeekCompleteListener.onSeekComplete();
        }
    }

    /**
     * Passes the SEI type and byte array on unchanged. Only the outer listener reads the payload.
     */
    private void sourceVideoPlayerSeiData(int type, byte[] data) {
        if(mOutSeiDataListener != null) {
            mOutSeiDataListener.onSeiData(type, data);
        }
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mOutPreparedListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        mOutErrorListener = listener;
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        this.mOnStoppedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mOutCompletionListener = listener;
    }

    public void setOnAutoPlayListener(OnAutoPlayListener listener) {
        mOutAutoPlayListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        mOutInfoListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        mOutFirstFrameStartListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        mOuterSeekCompleteListener = listener;
    }

    /**
     * Public, unlike the other wrappers. Like them, it ignores the callback once the view has been
     * collected.
     */
    public static class VideoPlayerPreparedListener implements IPlayer.OnPreparedListener {

        private WeakReference<LivePlayerView> weakReference;

        public VideoPlayerPreparedListener(LivePlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onPrepared() {
            LivePlayerView ivp = weakReference.get();
            if (ivp != null) {
                ivp.sourceVideoPlayerPrepared();
            }
        }
    }

    /**
     * Relays player errors to sourceVideoPlayerError while the view is still alive.
     */
    private static class VideoPlayerErrorListener implements IPlayer.OnErrorListener {

        private WeakReference<LivePlayerView> weakReference;

        public VideoPlayerErrorListener(LivePlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onError(ErrorInfo alivcErrorInfo) {
            LivePlayerView ivp = weakReference.get();
            if (ivp != null) {
                ivp.sourceVideoPlayerError(alivcErrorInfo);
            }
        }
    }

    private static class VideoPlayerLoadingStatusListener implements IPlayer.OnLoadingStatusListener {

        private WeakReference<LivePlayerView> weakReference;

        public VideoPlayerLoadingStatusListener (LivePlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onLoadingBegin() {
            LivePlayerView ivp = weakReference.get();
            if (ivp != null) {
                ivp.sourceVideoPlayerLoadingBegin();
            }
        }

        @Override
        public void onLoadingProgress(int percent, float netSpeed) {
            LivePlayerView ivp = weakReference.get();
            if (ivp != null) {
                ivp.sourceVideoPlayerLoadingProgress(percent);
            }
        }


        @Override
        public void onLoadingEnd() {
            LivePlayerView ivp = weakReference.get();
            if (ivp != null) {
                ivp.sourceVideoPlayerLoadingEnd();
            }
        }
    }

    /**
     * The only route by which mPlayerState changes.
     */
    private static class VideoPlayerStateChangedListener implements IPlayer.OnStateChangedListener {

        private WeakReference<LivePlayerView> weakReference;

        public VideoPlayerStateChangedListener(LivePlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onStateChanged(int newState) {
            LivePlayerView ivp = weakReference.get();
            if (ivp != null) {
                ivp.sourceVideoPlayerStateChanged(newState);
            }
        }
    }

    private static class VideoPlayerCompletionListener implements IPlayer.OnCompletionListener {

        private WeakReference<LivePlayerView> weakReference;

        public VideoPlayerCompletionListener(LivePlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onCompletion() {
            LivePlayerView ivp = weakReference.get();
            if (ivp != null) {
                ivp.sourceVideoPlayerCompletion();
            }
        }
    }

    private static class VideoPlayerInfoListener implements IPlayer.OnInfoListener {

        private WeakReference<LivePlayerView> weakReference;

        public VideoPlayerInfoListener(LivePlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            LivePlayerView ivp = weakReference.get();
            if (ivp != null) {
                ivp.sourceVideoPlayerInfo(infoBean);
            }
        }
    }

    private static class VideoPlayerRenderingStartListener implements IPlayer.OnRenderingStartListener {

        private WeakReference<LivePlayerView> weakReference;

        public VideoPlayerRenderingStartListener(LivePlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onRenderingStart() {
            LivePlayerView ivp = weakReference.get();
            if (ivp != null) {
                ivp.sourceVideoPlayerOnVideoRenderingStart();
            }
        }
    }

    private static class VideoPlayerOnSeekCompleteListener implements IPlayer.OnSeekCompleteListener {

        private WeakReference<LivePlayerView> weakReference;

        public VideoPlayerOnSeekCompleteListener(LivePlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onSeekComplete() {
            LivePlayerView ivp = weakReference.get();
            if (ivp != null) {
                ivp.sourceVideoPlayerSeekComplete();
            }
        }
    }

    /**
     * Relays SEI data by weak reference, the same way as the other wrappers.
     */
    private static class VideoPlayerOnSeiDataListener implements IPlayer.OnSeiDataListener {
        private WeakReference<LivePlayerView> weakReference;

        public VideoPlayerOnSeiDataListener(LivePlayerView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onSeiData(int i, byte[] bytes) {
            LivePlayerView ivp = weakReference.get();
            if (ivp != null) {
                ivp.sourceVideoPlayerSeiData(i, bytes);
            }
        }
    }

    /**
     * Named differently from the other setters but works the same way: it stores the listener that
     * sourceVideoPlayerSeiData calls.
     */
    public void setSeiDataListener(IPlayer.OnSeiDataListener listener) {
        mOutSeiDataListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.mNetConnectedListener = listener;
    }

    /**
     * Set by setNetConnectedListener and read only by MyNetConnectedListener. Null means
     * connection events are dropped.
     */
    private NetConnectedListener mNetConnectedListener = null;

    /**
     * Implemented by callers that want network connect and disconnect events from the watchdog.
     */
    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);
        void onNetUnConnected();
    }

    /**
     * Relays the watchdog's network-type changes through a weak reference to the view's private
     * handlers.
     */
    private static class MyNetChangeListener implements NetWatchdog.NetChangeListener {

        private WeakReference<LivePlayerView> viewWeakReference;

        public MyNetChangeListener(LivePlayerView ivp) {
            viewWeakReference = new WeakReference<>(ivp);
        }

        @Override
        public void onWifiTo4G() {
            LivePlayerView ivp = viewWeakReference.get();
            if (ivp != null) {
                ivp.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
            LivePlayerView ivp = viewWeakReference.get();
            if (ivp != null) {
                ivp.on4GToWifi();
            }
        }

        @Override
        public void onNetDisconnected() {
            LivePlayerView ivp = viewWeakReference.get();
            if (ivp != null) {
                ivp.onNetDisconnected();
            }
        }
    }

    private void onWifiTo4G() {
    }

    private void on4GToWifi() {
    }

    private void onNetDisconnected() {
    }

    /**
     * Non-static inner class, so it reaches the view through its enclosing instance rather than a
     * weak reference. The constructor argument is not stored. Each callback forwards to
     * mNetConnectedListener if one is set.
     */
    private class MyNetConnectedListener implements NetWatchdog.NetConnectedListener {

        public MyNetConnectedListener (LivePlayerView ivp) {
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            if (LivePlayerView.this.mNetConnectedListener != null) {
                LivePlayerView.this.mNetConnectedListener.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            if (LivePlayerView.this.mNetConnectedListener != null) {
                LivePlayerView.this.mNetConnectedListener.onNetUnConnected();
            }
        }
    }

}
