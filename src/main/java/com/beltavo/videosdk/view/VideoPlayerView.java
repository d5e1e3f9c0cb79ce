/*
 * Builds the room's video player screen around a player object shared through VideoRoomManager,
 * drawing it on a SurfaceView placed inside videoPlayerFrame. Player events arrive through one
 * VideoPlayerCallback, which hides the loading dialogs, shows the buffering spinner and writes the
 * progress and video name text. GestureControl sends taps to show or hide the overlays and to play
 * or pause, and sends vertical drags to change brightness and music volume. The toolbars and an
 * OrientationWatchDog request portrait or landscape, and switchUi rearranges the layout for the
 * orientation in effect. A four-second CountDownTimer hides the portrait overlays, and each tap or
 * portrait layout starts it again.
 */
package com.beltavo.videosdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.beltavo.videosdk.VideoRoomActivity;
import com.beltavo.videosdk.utils.OrientationWatchDog;
import com.beltavo.videosdk.utils.gesture.GestureControl;
import com.beltavo.videosdk.utils.gesture.GestureDialogManager;
import com.beltavo.voicebase.dialog.LoadingDialog;
import com.beltavo.voicebase.manage.VideoPlayerCallback;
import com.beltavo.voicebase.manage.VideoRoomManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.utils.DateUtils;
import com.beltavo.voicebase.widget.ShadowTextView;
import com.beltavo.voicesdk.OnLineUserListActivity;
import com.beltavo.voicesdk.R;

/**
 * Must be created with a VideoRoomActivity context, because init casts the context to it before
 * any type check.
 */
public class VideoPlayerView extends LinearLayout {

    /**
     * Built in initGestureControl, and its listener sends each gesture back into this view's
     * methods.
     */
    protected GestureControl mGestureControl;
    private FrameLayout videoPlayerFrame;
    private VideoLandToolsView videoLandToolsView;
    private VideoBottomToolsView videoBottomToolsView;
    private LinearLayout vvVideoInfoLL;
    private ShadowTextView vvVideoDuration;
    private ShadowTextView vvVideoName;
    private TextView vvPersonCount;
    private ProgressBar loadingView;

    private Context mContext;
    private VideoRoomActivity activity;
    private SurfaceView mSurfaceView;
    private AliPlayer aliPlayer;
    /**
     * Starts at 0 and afterwards holds the brightness returned by the last left-side drag, so the
     * next drag starts from that value.
     */
    private int mScreenBrightness;//当前视图的屏幕亮度
    private GestureDialogManager mGestureDialogManager;
    private AudioManager audioManager;
    private LoadingDialog loadingDialog;
    private OrientationWatchDog mOrientationWatchDog;

    public VideoPlayerView(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * At most one timer is alive at a time, because startTimeCount cancels the old one before it
     * creates a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by showHideView in both orientations, so a single tap in landscape still flips it even
     * though nothing visible changes.
     */
    private boolean isShowVideoInfo;//是否显示了视频信息
    /**
     * Delay in milliseconds before the overlays hide.
     */
    private int countTotal = 4000;

    private void init(Context context) {
        mContext = context;
        activity = (VideoRoomActivity) context;
        // Without an Activity there is no dialog manager, and the brightness, volume and
        // gesture-end handlers then do nothing.
        if (context instanceof Activity) {
            mGestureDialogManager = new GestureDialogManager((Activity) context);
        }
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // initView must run first, because initSurfaceView adds the surface to videoPlayerFrame at
        // once and the player callback uses the toolbar views.
        initView();
        initPlayer();
        initSurfaceView();
        initGestureControl();
        // Starts the hide timer so the overlays shown at start-up disappear after countTotal
        // milliseconds.
        startTimeCount();
        // The watch dog is only created here; it begins watching when initBottomTools gets a video
        // room type or when the landscape lock is released.
        mOrientationWatchDog = new OrientationWatchDog(mContext);
        mOrientationWatchDog.setOnOrientationListener(new OrientationWatchDog.OnOrientationListener() {
            @Override
            public void changedToPortrait(boolean changed) {
                //切换竖屏
                if (changed) {
                    switchVideo(true);
                }
            }

            @Override
            public void changedToLandForwardScape(boolean changed) {
                //横屏
                if (changed) {
                    switchVideo(false);
                }
            }

            @Override
            public void changedToLandReverseScape(boolean changed) {
                // Both landscape directions request the same fixed landscape orientation.
                if (changed) {
                    switchVideo(false);
                }
            }
        });
    }

    private void initSurfaceView() {
        // The surface is built with the application context and not the activity.
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        videoPlayerFrame.addView(mSurfaceView, lp);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (aliPlayer != null) {
                    // Each new surface is bound to the player, and redraw repaints the current
                    // frame so that a recreated surface does not stay blank.
                    aliPlayer.setDisplay(holder);
                    aliPlayer.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (aliPlayer != null) {
                    aliPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (aliPlayer != null) {
                    // Unbinds the display when the surface goes away, so the player stops drawing
                    // to a released surface.
                    aliPlayer.setDisplay(null);
                }
            }
        });
    }

    private void initPlayer() {
        // The view does not create or release the player; it uses the instance that
        // VideoRoomManager holds.
        aliPlayer = VideoRoomManager.getInstance().getAliPlayer();
        // The manager holds this one callback, which onDetachedFromWindow sets back to null.
        VideoRoomManager.getInstance().setVideoPlayerCallback(new VideoPlayerCallback() {
            @Override
            public void onPrepared() {
                // Closes this view's dialog and the bottom toolbar's dialog, then shows the name
                // of the resource the manager is playing.
                dismissLoadingDialog();
                videoBottomToolsView.dismissLoadingDialog();
                updateVideoName(VideoRoomManager.getInstance().getCurrentResourceInfo());
            }

            @Override
            public void OnInfo(InfoBean bean) {
                // Only position updates are handled here; the extra value carries the playback
                // position.
                if (bean.getCode() == InfoCode.CurrentPosition) {//当前位置回调
                    long duration = VideoRoomManager.getInstance().getPlayerDuration();
                    long currentPosition = bean.getExtraValue();
                    // While the total duration is not yet known (0 or less), the progress text is
                    // left as it is.
                    if (duration > 0) {
                        updateDurationText(currentPosition);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onLoadingStatus(int status, int percent) {
                // Only statuses 0 and 2 change the spinner; any other status, such as a progress
                // report, leaves it as it is.
                if (status == 0) {//开始缓冲
                    loadingView.setVisibility(View.VISIBLE);
                } else if (status == 2) {//缓冲结束
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        //加载布局
        inflate(mContext, R.layout.view_video_player_vs, this);
        videoPlayerFrame = findViewById(R.id.videoPlayerFrame);
        videoLandToolsView = findViewById(R.id.videoLandToolsView);
        videoBottomToolsView = findViewById(R.id.videoBottomTools);
        vvVideoInfoLL = findViewById(R.id.vv_videoInfoLL);
        vvVideoDuration = findViewById(R.id.vv_videoDuration);
        vvVideoName = findViewById(R.id.vv_videoName);
        vvPersonCount = findViewById(R.id.vv_personCount);
        loadingView = findViewById(R.id.vvpv_view_loading);
        // Tapping the viewer count opens the online user list activity.
        vvPersonCount.setOnClickListener((view1) -> {
            startOnlineUserList();
        });
        // Both toolbars route their size button to switchVideo, so a size change is always an
        // orientation request.
        videoBottomToolsView.setPortToolsCallback(new VideoBottomToolsView.PortToolsCallback() {
            @Override
            public void changeVideoSize(boolean full) {
                switchVideo(full);
            }
        });
        videoLandToolsView.setLandToolsCallback(new VideoLandToolsView.LandToolsCallback() {
            @Override
            public void changeVideoSize(boolean full) {
                switchVideo(full);
            }

            @Override
            public void lockVideo(boolean lock) {
                // Locking stops orientation watching so that turning the device does not rotate
                // the video; unlocking resumes it.
                if (lock) {//锁定
                    stopWatchDog();
                } else {
                    startWatchDog();
                }
            }
        });
        // Brings the landscape mute button into line with the current state when the view is set
        // up.
        videoLandToolsView.updateMuteBtn();
    }

    public VideoSeatView getVideoSeatViewLand() {
        return videoLandToolsView.getVideoSeatViewLand();
    }

    private void startOnlineUserList() {
        Intent intent = new Intent(mContext, OnLineUserListActivity.class);
        mContext.startActivity(intent);
    }

    private void initGestureControl() {
        mGestureControl = new GestureControl(getContext(), this);
        mGestureControl.setMultiWindow(false);
        mGestureControl.setView(this);

        //  设置事件监听
        mGestureControl.setOnGestureControlListener(new GestureListener() {
            @Override
            public void onSingleTap() {
                // Flips the overlays, then restarts the timer so shown overlays hide again after
                // countTotal milliseconds.
                if (isShowVideoInfo) {
                    showHideView(false);
                } else {
                    showHideView(true);
                }
                startTimeCount();
            }

            @Override
            public void onDoubleTap() {
                // A double tap always shows the overlays and toggles play or pause through the
                // manager.
                showHideView(true);
                startTimeCount();
                VideoRoomManager.getInstance().playOrPause(null);
            }

            @Override
            public void onHorizontalDistance(float startX, float endX) {

            }

            @Override
            public void onLeftVerticalDistance(float startY, float endY) {
                // Vertical travel as a percent of view height. Example: height 600, endY
                // 150, startY 30 gives (150-30)*100/600 = 20.
                int deltaY = (int) ((endY - startY) * 100 / getHeight());
                // Opens the dialog at the stored brightness, moves it by the drag percentage, then
                // applies the result to the activity window and keeps it for the next drag.
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.showBrightnessDialog(VideoPlayerView.this, mScreenBrightness);
                    int currentBrightness = mGestureDialogManager.updateBrightnessDialog(deltaY);
                    activity.setWindowBrightness(currentBrightness);//设置亮度
                    mScreenBrightness = currentBrightness;
                }
            }

            @Override
            public void onRightVerticalDistance(float startY, float endY) {
                // The current volume is passed to the dialog as a percentage of the maximum:
                // volume 5 of 15 gives 33.3.
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int deltaY = (int) ((endY - startY) * 100 / getHeight());
                if (mGestureDialogManager != null) {
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//最大音量
                    mGestureDialogManager.showVolumeDialog(VideoPlayerView.this, currentVolume * 100f / maxVolume);
                    float newVolume = mGestureDialogManager.updateVolumeDialog(deltaY);
                    // The dialog's percentage is cast to int before scaling back to a volume step:
                    // 40.0 with maximum 15 gives 40 * 15 / 100 = 6. Flag 0 sets the volume without
                    // showing the system volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) newVolume * maxVolume / 100, 0);
                }
            }

            @Override
            public void onGestureEnd() {
                // Both dialogs are closed because the gesture that just ended may have opened
                // either one.
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.dismissBrightnessDialog();
                    mGestureDialogManager.dismissVolumeDialog();
                }
            }
        });
    }

    public void setPersonCount(int count) {
        // The count is formatted with a unit suffix into the text that also opens the user list.
        vvPersonCount.setText(String.format("%d人", count));
    }

    public void setRoomName(String text) {
        videoLandToolsView.setRoomName(text);
    }

    /**
     * 更新视频名称
     *
     * @param info
     */
    private void updateVideoName(MediaResourceInfo info) {
        if (vvVideoName != null) vvVideoName.setText(info.getName());
    }

    /**
     * 更新播放时长
     *
     * @param currentDuration
     */
    private void updateDurationText(long currentDuration) {
        // The total duration is read again from the manager, and both values go through
        // DateUtils.formatSeconds and are joined as "current/total".
        long duration = VideoRoomManager.getInstance().getPlayerDuration();
        String currentStr = DateUtils.formatSeconds(currentDuration);
        String durationStr = DateUtils.formatSeconds(duration);
        String text = currentStr + "/" + durationStr;
        vvVideoDuration.setText(text);
    }

    /**
     * 初始化底部栏 视频
     *
     * @param type
     */
    public void initBottomTools(int type) {
        // Only video rooms follow device rotation; any other type stops the watch dog.
        if (type == VoiceRoomManage.ROOM_TYPE_VIDEO) {
            startWatchDog();//开始监听
        } else {
            stopWatchDog();
        }
        videoBottomToolsView.initTools(type);
    }

    /**
     * 开始监听
     */
    private void startWatchDog() {
        if (mOrientationWatchDog != null) mOrientationWatchDog.startWatch();
    }

    /**
     * 停止监听
     */
    private void stopWatchDog() {
        if (mOrientationWatchDog != null) mOrientationWatchDog.stopWatch();
    }

    public void switchUi() {
        // Casting to ConstraintLayout params requires the frame's parent in the inflated layout to
        // be a ConstraintLayout.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) videoPlayerFrame.getLayoutParams();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏更新
            // Height 0 with ratio "h,16:9" lets ConstraintLayout derive the height from the width:
            // 1080 wide gives 1080 * 9 / 16 = 607.5, so about 607 high.
            lp.dimensionRatio = "h,16:9";
            lp.height = 0;
            lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            videoLandToolsView.setVisibility(GONE);
            videoBottomToolsView.setVisibility(VISIBLE);
            vvPersonCount.setVisibility(VISIBLE);
            vvVideoInfoLL.setVisibility(VISIBLE);

            // Portrait overlays were just made visible, so the hide timer starts again.
            startTimeCount();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏更新
            // Landscape fills the parent on all four sides, shows the landscape tools and hides
            // the portrait-only overlays.
            lp.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            videoLandToolsView.setVisibility(VISIBLE);
            videoBottomToolsView.setVisibility(GONE);
            vvPersonCount.setVisibility(GONE);
            vvVideoInfoLL.setVisibility(GONE);
        }
        // The edited params are set back on the frame so the new size and constraints take effect.
        videoPlayerFrame.setLayoutParams(lp);
    }

    /**
     * 切换屏幕
     *
     * @param full
     */
    private void switchVideo(boolean full) {
        // true requests portrait and false requests landscape; the toolbars and the orientation
        // listener all pass their value straight through.
        if (full) {//切换到竖屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {//切换到横屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the manager's reference to this view so player events stop reaching a detached
        // view.
        VideoRoomManager.getInstance().setVideoPlayerCallback(null);
        stopWatchDog();
        stopCountDown();
        // A destroyed activity has already closed its dialogs, and dismissing one then throws.
        if (!activity.isDestroyed()) dismissLoadingDialog();
    }

    /**
     * 开始计时
     */
    private void startTimeCount() {
        stopCountDown();
        // Ticks every second but does no work per tick; only onFinish acts.
        countDownTimer = new CountDownTimer(countTotal, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Hides the overlays, or in landscape only clears the flag, then drops the
                // finished timer.
                showHideView(false);
                stopCountDown();
            }
        }.start();
    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void showHideView(boolean show) {
        // In landscape only the flag changes, because switchUi already hides these views there.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isShowVideoInfo = show;
            return;
        }
        if (show) {
            videoBottomToolsView.setVisibility(VISIBLE);
            vvVideoInfoLL.setVisibility(VISIBLE);
            isShowVideoInfo = true;
        } else {
            // INVISIBLE keeps the overlays' space so the rest of the layout does not shift.
            videoBottomToolsView.setVisibility(INVISIBLE);
            vvVideoInfoLL.setVisibility(INVISIBLE);
            isShowVideoInfo = false;
        }
    }

    public void showLoadingDialog() {
        // Any earlier dialog is dismissed before a new one replaces the field.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        loadingDialog.show(activity.getSupportFragmentManager(), "VideoPlayerView");
    }

    public void dismissLoadingDialog() {
        // Does nothing until showLoadingDialog has created a dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 手势操作事件监听类
     */
    public interface GestureListener {

        /**
         * 单击事件监听
         */
        void onSingleTap();

        /**
         * 双击事件监听
         */
        void onDoubleTap();

        /**
         * 横向移动距离监听
         *
         * @param startX 拖动起点的横坐标
         * @param endX   当前触点的横坐标
         */
        void onHorizontalDistance(float startX, float endX);

        /**
         * 左侧垂直移动距离监听
         *
         * @param startY 拖动起点的纵坐标
         * @param endY   当前触点的纵坐标
         */
        void onLeftVerticalDistance(float startY, float endY);

        /**
         * 右侧垂直移动距离监听
         *
         * @param startY 拖动起点的纵坐标
         * @param endY   当前触点的纵坐标
         */
        void onRightVerticalDistance(float startY, float endY);

        /**
         * 手势结束
         */
        void onGestureEnd();
    }
}
