/*
 * Shows the room's music state and controls, depending on whether the current user owns the room.
 * updateUI reads MusicManager and VoiceRoomManage and sets the icons, track name and visibility.
 * It runs at setup and again on each room_music event from VoiceEventBus. For the owner, the
 * option button opens the music list when no track is set and otherwise toggles playback behind a
 * loading dialog. For others it toggles local mute. A click on the rest of the view opens the
 * music list for the owner only.
 */
package com.beltavo.voicesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.dialog.LoadingDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.manage.MusicManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.dialog.MusicListDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicView extends LinearLayout {
    private ImageView mVmBtOption;
    private TextView mVmTvMusicName;
    private ImageView mVmIvStatus;
    /**
     * Cached MusicManager instance, shared by the click handlers and updateUI.
     */
    MusicManager musicManager = MusicManager.getInstance();
    private LoadingDialog loadingDialog;

    public MusicView(Context context) {
        super(context);
        init(context, null);
    }

    public MusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_music_vs, this);
        mVmBtOption = findViewById(R.id.vm_bt_option);
        mVmTvMusicName = findViewById(R.id.vm_tv_music_name);
        mVmIvStatus = findViewById(R.id.vm_iv_status);
        // Loads the animated play-status indicator from the icon URL for the "playStatus" key,
        // with a local image as placeholder.
        VoiceConfig.getInstance().getImageLoadEngine().loadGifPlaceholder(context,
                IconHelper.getIconUrlByKey("playStatus"), mVmIvStatus, R.mipmap.voice_sdk_live);

        initListener();
        updateUI();
        VoiceEventBus.register(this);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        VoiceEventBus.register(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoiceEventBus.unregister(this);
    }

    /**
     * Only room_music events are handled; they redraw the view from current manager state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        int eventType = message.getEventType();
        if (eventType == MessageEvent.room_music) {
            updateUI();
        }
    }

    private void initListener() {
        // The owner check runs on every click, not at setup, so a change of owner is picked up
        // without rebuilding the view.
        mVmBtOption.setOnClickListener(v -> {
            boolean houseOwner = VoiceRoomManage.getInstance().isHouseOwner();
            MediaResourceInfo currentResourceInfo = musicManager.getCurrentResourceInfo();
            if (houseOwner) {
                if (currentResourceInfo == null) {
                    showMusicListDialog();
                } else {
                    showLoadingDialog();
                    // The loading dialog is dismissed on both success and error; the error message
                    // is also shown as a toast.
                    MusicManager.getInstance().toggle(new OnDataListener() {
                        @Override
                        public void onSuccess(Object data) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(ApiHttpException e) {
                            dismissLoadingDialog();
                            ToastUtils.toastS(e.getMessage());
                        }
                    });
                }
            } else {
                // Non-owners only flip their own local mute flag; nothing is sent to the room.
                musicManager.setLocalMute(!musicManager.isLocalMute());
            }
        });


        // Fires for taps outside the option button, which has its own handler; non-owners get no
        // action here.
        setOnClickListener(v -> {
            boolean houseOwner = VoiceRoomManage.getInstance().isHouseOwner();
            if (houseOwner) {
                showMusicListDialog();
            }
        });

    }

    private void showMusicListDialog() {
        MusicListDialog musicListDialog = new MusicListDialog();
        // getContext() must be a FragmentActivity for this cast, as for the loading dialog.
        musicListDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "MusicView");
    }

    /**
     * The owner always sees the view, with a "set music" prompt when no track is chosen or the
     * track name plus a pause or play icon chosen from isPlaying. A non-owner sees the view only
     * while a track exists and is playing.
     */
    private void updateUI() {
        boolean houseOwner = VoiceRoomManage.getInstance().isHouseOwner();
        MediaResourceInfo currentResourceInfo = musicManager.getCurrentResourceInfo();
        ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
        if (houseOwner) {
            setVisibility(VISIBLE);
            mVmBtOption.setVisibility(VISIBLE);
            if (currentResourceInfo == null) {
                imageLoadEngine.load(getContext(), IconHelper.getIconUrlByKey("setMusic"), mVmBtOption,
                        R.mipmap.voice_sdk_music_small_red);
                mVmTvMusicName.setText(R.string.voice_sdk_set_music);
                mVmIvStatus.setVisibility(INVISIBLE);
            } else {
                mVmTvMusicName.setText(currentResourceInfo.getName());
                mVmIvStatus.setVisibility(VISIBLE);
                if (musicManager.isPlaying()) {
                    imageLoadEngine.load(getContext(), IconHelper.getIconUrlByKey("pause"), mVmBtOption, R.mipmap.voice_sdk_music_puase_small_red);
                } else {
                    imageLoadEngine.load(getContext(), IconHelper.getIconUrlByKey("play"), mVmBtOption, R.mipmap.voice_sdk_music_play_small_red);
                }
            }
        } else {
            if (currentResourceInfo != null && musicManager.isPlaying()) {
                setVisibility(VISIBLE);
                mVmTvMusicName.setText(currentResourceInfo.getName());
                mVmBtOption.setVisibility(VISIBLE);
                imageLoadEngine.load(getContext(), IconHelper.getIconUrlByKey("setMusic"), mVmBtOption,
                        R.mipmap.voice_sdk_music_small_red);
            } else {
                // INVISIBLE rather than GONE, so the view still takes its space in the layout.
                setVisibility(INVISIBLE);
            }
        }
    }

    public void showLoadingDialog() {
        // Dismisses any dialog already showing, so only the newest one stays up.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        loadingDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "RoomCallView_loading");
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
