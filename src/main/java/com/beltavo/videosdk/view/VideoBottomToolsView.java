/*
 * Bottom toolbar for a room that plays either video or music: it shows one of two button rows by
 * room type and hides controls meant only for the room owner or only for listeners. Clicks go to
 * the shared VideoRoomManager or to the room API, and each one shows a loading dialog that the
 * request's callback closes. While attached, it listens on the event bus to mirror play state,
 * progress, play mode and playlist size pushed from elsewhere. The host context must be a
 * VideoRoomActivity, whose fragment manager hosts the dialog.
 */
package com.beltavo.videosdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beltavo.videosdk.VideoRoomActivity;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.dialog.LoadingDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.VideoRoomManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.DateUtils;
import com.beltavo.voicebase.utils.LogUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicesdk.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 竖版工具栏
 */
public class VideoBottomToolsView extends LinearLayout implements View.OnClickListener {
    private ImageView playState, refreshSeek, anchorDetails, fullVideo;
    private ImageView musicMode, musicPre, musicPause, musicNext, musicRefresh, musicDetail;
    private LinearLayout video_tools_ll, music_tools_ll;
    private LinearLayout musicModeLL, musicPreLL, musicNextLL, musicRefreshLL;
    private SeekBar seekPosition;
    private TextView videoDuration;
    /**
     * Read from the pt_full_screen_video attribute; it decides whether the time text is shown and
     * which size the callback is asked for.
     */
    private boolean isFullScreen;
    private PortToolsCallback portToolsCallback;
    private Context mContext;
    /**
     * The one loading dialog this view tracks; showLoadingDialog replaces it and the request
     * callbacks close it.
     */
    private LoadingDialog loadingDialog;
    private VideoRoomActivity activity;

    public VideoBottomToolsView(Context context) {
        super(context);
        // The code-only constructor passes no attributes, so isFullScreen stays false.
        initView(null);
    }

    public VideoBottomToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public VideoBottomToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Casts the context, so inflating this view anywhere but a VideoRoomActivity throws
        // ClassCastException.
        activity = (VideoRoomActivity) getContext();
        View.inflate(getContext(), R.layout.view_video_bottom_tools_vs, this);
        playState = findViewById(R.id.play_state);
        seekPosition = findViewById(R.id.seekPosition);
        refreshSeek = findViewById(R.id.refresh_seek);
        anchorDetails = findViewById(R.id.anchor_details);
        fullVideo = findViewById(R.id.full_video);
        videoDuration = findViewById(R.id.videoDuration);
        musicMode = findViewById(R.id.musicMode);
        musicPre = findViewById(R.id.musicPre);
        musicPause = findViewById(R.id.musicPause);
        musicNext = findViewById(R.id.musicNext);
        musicRefresh = findViewById(R.id.musicRefresh);
        musicDetail = findViewById(R.id.musicDetail);
        video_tools_ll = findViewById(R.id.video_tools_ll);
        music_tools_ll = findViewById(R.id.music_tools_ll);
        musicModeLL = findViewById(R.id.musicModeLL);
        musicPreLL = findViewById(R.id.musicPreLL);
        musicNextLL = findViewById(R.id.musicNextLL);
        musicRefreshLL = findViewById(R.id.musicRefreshLL);

        musicMode.setOnClickListener(this);
        musicPre.setOnClickListener(this);
        musicPause.setOnClickListener(this);
        musicNext.setOnClickListener(this);
        musicRefresh.setOnClickListener(this);
        musicDetail.setOnClickListener(this);
        playState.setOnClickListener(this);
        refreshSeek.setOnClickListener(this);
        anchorDetails.setOnClickListener(this);
        fullVideo.setOnClickListener(this);
        // Listeners and the play-mode icon are set only after every view above is found, since
        // both use those views.
        initListener();
        initPlayModel();

        // 只有房主可以拖动进度条
        seekPosition.setOnTouchListener((v, event) -> {
            // Listeners get true back, which consumes the touch so the bar never moves and no seek
            // is sent; for the owner, the result of this layout's own onTouchEvent decides whether
            // the bar handles it too.
            if (VoiceRoomManage.getInstance().isHouseOwner()) {
                return super.onTouchEvent(event);
            } else {
                return true;
            }
        });

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PortTools);
            boolean fulScreenVideo = typedArray.getBoolean(R.styleable.PortTools_pt_full_screen_video, false);
            isFullScreen = fulScreenVideo;

        }
        // Only the full-screen variant shows the time text, which update_seekbar_press events
        // later overwrite.
        if (isFullScreen) {
            videoDuration.setVisibility(VISIBLE);
            videoDuration.setText("5:22/1:25:55");
        } else {
            videoDuration.setVisibility(GONE);
        }
    }

    private void initPlayModel() {
        VoiceRoomResp roomResp = VoiceRoomManage.getInstance().getRoomInfo();
        if (roomResp == null) return;
        // Play model 1 shows the list icon and any other value shows the single-item icon; with no
        // room info, the icon keeps its layout default.
        if (roomResp.getPlayModel() == 1) {
            musicMode.setImageResource(R.mipmap.mode_list_vs);
        } else {
            musicMode.setImageResource(R.mipmap.mode_one_vs);
        }
    }

    public void initTools(int roomType) {
        // The owner drives playback, so refresh buttons are hidden for them; in music rooms only
        // the owner keeps mode, previous and next.
        if (roomType == VoiceRoomManage.ROOM_TYPE_VIDEO) {
            video_tools_ll.setVisibility(VISIBLE);
            music_tools_ll.setVisibility(GONE);
            if (VoiceRoomManage.getInstance().isHouseOwner()) {
                refreshSeek.setVisibility(GONE);
            }
        } else {
            video_tools_ll.setVisibility(GONE);
            music_tools_ll.setVisibility(VISIBLE);
            if (VoiceRoomManage.getInstance().isHouseOwner()) {
                musicRefreshLL.setVisibility(GONE);
                initPreNextBtn();
            } else {
                musicModeLL.setVisibility(GONE);
                musicPreLL.setVisibility(GONE);
                musicNextLL.setVisibility(GONE);
            }
        }
    }

    private void initPreNextBtn() {
        // With exactly one item there is nothing to step to; INVISIBLE keeps the row's spacing,
        // unlike GONE.
        if (VideoRoomManager.getInstance().getVideoList().size() == 1) {
            musicPre.setVisibility(INVISIBLE);
            musicNext.setVisibility(INVISIBLE);
        } else {
            musicPre.setVisibility(VISIBLE);
            musicNext.setVisibility(VISIBLE);
        }
    }


    private void initListener() {
        seekPosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is read as a percentage of the duration: progress 40 of 300000 gives
                // 120000. Without a known positive duration, releasing the bar does nothing.
                long duration = VideoRoomManager.getInstance().getPlayerDuration();
                if (duration > 0) {
                    long seekTime = (long) (duration * (seekBar.getProgress() / 100.0f));
                    LogUtils.i("onStopTrackingTouch:" + seekBar.getProgress() + " seek duration:" + (seekTime));
                    //seek到指定位置
                    VideoRoomManager.getInstance().seekVideo(seekTime);
                    // A seek resumes playback, so the playing state is posted to every listener,
                    // this view included, and both pause flags are cleared.
                    VoiceEventBus.post(new MessageEvent(MessageEvent.update_play_state, true));
                    VideoRoomManager.getInstance().setPause(false);
                    VideoRoomManager.getInstance().setHomePause(false);
                }
            }
        });
    }

    private void setSeekBarProgress(long seekTime) {
        // Inverse of the release mapping: 30000 of 120000 gives 25, truncated to an int.
        int progress = (int) ((float) seekTime / VideoRoomManager.getInstance().getPlayerDuration() * 100);
        seekPosition.setProgress(progress);
    }

    public void musicPlayMode() {
        VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
        if (roomInfo == null) return;
        showLoadingDialog();
        // Captured before the request so the reply flips the value seen at click time: 1 is sent
        // as 2 and anything else as 1.
        int playModel = roomInfo.getPlayModel();
        HttpRequest.getApiImpl().updateRoomPlayModel(roomInfo.getId(),
                playModel == 1 ? 2 : 1).
                compose(RxUtils.rxSchedulerHelper()).
                compose(RxUtils.handleResult()).
                subscribe(new HttpSubscriber<VoiceRoomResp>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        LogUtils.voice_e(ex.getMessage());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(VoiceRoomResp voiceRoomResp) {
                        dismissLoadingDialog();
                        // The local room info and icon change only after the server accepts; on
                        // error both stay as they were.
                        if (playModel == 1) {
                            roomInfo.setPlayModel(2);
                            musicMode.setImageResource(R.mipmap.mode_one_vs);
                        } else {
                            roomInfo.setPlayModel(1);
                            musicMode.setImageResource(R.mipmap.mode_list_vs);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The video and music rows share handlers, so each pair of ids triggers the same action.
        if (viewId == R.id.play_state || viewId == R.id.musicPause) {
            showLoadingDialog();
            VideoRoomManager.getInstance().playOrPause(new OnDataListener<MediaResourceInfo>() {
                @Override
                public void onSuccess(MediaResourceInfo data) {
                    dismissLoadingDialog();
                }

                @Override
                public void onError(ApiHttpException ex) {
                    dismissLoadingDialog();
                }
            });
        } else if (viewId == R.id.refresh_seek || viewId == R.id.musicRefresh) {
            // Refresh does nothing for the owner, matching the hidden buttons; listeners fetch the
            // current play time and move the bar to it.
            if (VoiceRoomManage.getInstance().isHouseOwner()) return;
            showLoadingDialog();
            VideoRoomManager.getInstance().refreshVideoProgress(new OnDataListener<MediaResourceInfo>() {
                @Override
                public void onSuccess(MediaResourceInfo mediaResourceInfo) {
                    dismissLoadingDialog();
                    setSeekBarProgress(mediaResourceInfo.getPlayTime());
                }

                @Override
                public void onError(ApiHttpException e) {
                    dismissLoadingDialog();
                }
            });
        } else if (viewId == R.id.anchor_details || viewId == R.id.musicDetail) {
            // Posts a page switch for whoever owns the pager; in full screen it also asks the host
            // for the portrait size, as full_video does.
            VoiceEventBus.post(new MessageEvent(MessageEvent.update_change_viewpage));
            if (portToolsCallback != null && isFullScreen) {
                portToolsCallback.changeVideoSize(true);
            }
        } else if (viewId == R.id.full_video) {
            if (portToolsCallback != null) {
                // Passes isFullScreen as isPortVideo, so the full-screen toolbar requests portrait
                // and the portrait toolbar requests the non-portrait size.
                if (isFullScreen) {
                    portToolsCallback.changeVideoSize(true);
                } else {
                    portToolsCallback.changeVideoSize(false);
                }
            }
        } else if (viewId == R.id.musicMode) {
            // Mode, previous and next act only for the owner; for anyone else the tap is ignored.
            if (VoiceRoomManage.getInstance().isHouseOwner()) {
                musicPlayMode();
            }
        } else if (viewId == R.id.musicPre) {
            if (VoiceRoomManage.getInstance().isHouseOwner()) {
                // The switch's answer closes this dialog, on success and on error.
                showLoadingDialog();
                VideoRoomManager.getInstance().musicPlayPre(new OnDataListener<MediaResourceInfo>() {
                    @Override
                    public void onSuccess(MediaResourceInfo data) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiHttpException ex) {
                        dismissLoadingDialog();
                    }
                });
            }
        } else if (viewId == R.id.musicNext) {
            if (VoiceRoomManage.getInstance().isHouseOwner()) {
                // Same pattern as previous: the dialog stays until the switch answers either way.
                showLoadingDialog();
                VideoRoomManager.getInstance().musicPlayNext(new OnDataListener<MediaResourceInfo>() {
                    @Override
                    public void onSuccess(MediaResourceInfo data) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiHttpException ex) {
                        dismissLoadingDialog();
                    }
                });
            }
        }
    }

    /**
     * 更新播放状态按钮的背景
     *
     * @param isPlaying 是否正在播放
     */
    public void updatePlayStateBg(boolean isPlaying) {
        // While playing, both rows show the pause image; while paused, the play image.
        if (isPlaying) {
            playState.setImageResource(R.mipmap.live_suspend_normal_vs);
            musicPause.setImageResource(R.mipmap.live_suspend_normal_vs);
        } else {
            playState.setImageResource(R.mipmap.live_play_normal_vs);
            musicPause.setImageResource(R.mipmap.live_play_normal_vs);
        }
    }

    private void updateDurationText(long currentPosition) {
        long duration = VideoRoomManager.getInstance().getPlayerDuration();
        // Current and total time both pass through DateUtils.formatSeconds and are joined as
        // current/total.
        String text = DateUtils.formatSeconds(currentPosition) + "/" + DateUtils.formatSeconds(duration);
        videoDuration.setText(text);
    }

    /**
     * Delivered on the main thread, so views can be changed here. Each payload is cast to the type
     * its event carries; a different type or null throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        int eventType = messageEvent.getEventType();
        if (eventType == MessageEvent.update_play_state) {
            boolean isPlaying = (Boolean) messageEvent.getData();
            updatePlayStateBg(isPlaying);
        } else if (eventType == MessageEvent.update_seekbar_press) {
            long currentPosition = (Long) messageEvent.getData();
            setSeekBarProgress(currentPosition);
            updateDurationText(currentPosition);//更新时长TextView
        } else if (eventType == MessageEvent.video_update_play_mode) {
            int playModel = (Integer) messageEvent.getData();
            // The new mode is stored in the room info first, because initPlayModel reads it from
            // there.
            VoiceRoomManage.getInstance().getRoomInfo().setPlayModel(playModel);
            initPlayModel();
        } else if (eventType == MessageEvent.update_video_list) {
            // Only the owner has previous and next buttons to update.
            if (VoiceRoomManage.getInstance().isHouseOwner()) {
                initPreNextBtn();
            }
        }

    }

    public void setPortToolsCallback(PortToolsCallback portToolsCallback) {
        this.portToolsCallback = portToolsCallback;
    }


    /**
     * Implemented by the host screen; with none set, size requests from this toolbar are dropped.
     */
    interface PortToolsCallback {
        void changeVideoSize(boolean isPortVideo);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and unregistered on detach, so events are delivered only
        // while the view is in a window.
        VoiceEventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes any open loading dialog so it does not outlive this view. A destroyed activity has
        // already closed it, and dismissing it then throws.
        if (!activity.isDestroyed()) dismissLoadingDialog();
        VoiceEventBus.unregister(this);
    }

    public void showLoadingDialog() {
        // Closing the old dialog first keeps at most one visible when taps overlap.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        loadingDialog.show(activity.getSupportFragmentManager(), "VideoBottomToolsView");
    }

    public void dismissLoadingDialog() {
        // Does nothing until a dialog has been shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
