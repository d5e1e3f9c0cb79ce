/*
 * Lets the user edit the current voice room's title and notice, pick which video is shown as
 * playing, and save the title and notice to the server. initData fills the fields from the room
 * info held by VoiceRoomManage and from the current resource of VideoRoomManager. A tap on the
 * video row opens PlayVideoListDialog, and its selection is passed back into showPlayingVideo. The
 * title bar's right button runs save, which sends the trimmed text, writes the returned values
 * back into the room info object and closes the screen. The activity listens on VoiceEventBus from
 * initViews until onDestroy and closes itself when the room is closed.
 */
package com.beltavo.voicesdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavo.voicebase.base.BaseActivity;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.manage.VideoRoomManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.BarUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.TitleBar;
import com.beltavo.voicesdk.dialog.PlayVideoListDialog;
import com.beltavo.voicesdk.simple.SimpleTextWatcher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * 房间编辑界面
 *
 */
public class EditRoomActivity extends BaseActivity {
    private TitleBar arsv_title_bar;
    private EditText roomTitle;
    private EditText roomNoticeEt;
    private TextView noticeCount;
    /**
     * Handle of the pending update request, kept so that a repeated save or onDestroy can cancel
     * it.
     */
    private Subscription saveSubscribe;
    private LinearLayout playVideoListLayout;
    //直播的动画
    private ImageView imv_iv_music_live;
    //主持人正在播放的视频条目
    private TextView playingVideo;

    @Override
    protected void init() {
        super.init();
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_room_vs;
    }

    @Override
    protected void initViews(View rootView) {
        arsv_title_bar = findViewById(R.id.arsv_title_bar);
        roomTitle = findViewById(R.id.roomTitle);
        roomNoticeEt = findViewById(R.id.roomNoticeEt);
        noticeCount = findViewById(R.id.noticeCount);
        playVideoListLayout = findViewById(R.id.playVideoListLayout);
        imv_iv_music_live = findViewById(R.id.imv_iv_music_live);
        playingVideo = findViewById(R.id.playingVideo);
        // Registered here and unregistered in onDestroy, so onMessageEvent is only delivered while
        // the activity exists.
        VoiceEventBus.register(this);
    }


    @Override
    protected void initData() {
        VoiceRoomResp voiceRoomResp = VoiceRoomManage.getInstance().getRoomInfo();
        // Without cached room info the fields keep their layout defaults, and save also returns
        // early for the same reason.
        if (voiceRoomResp == null) {
            return;
        }
        roomTitle.setText(voiceRoomResp.getTitle());
        roomNoticeEt.setText(voiceRoomResp.getContent());
        // Counts the trimmed notice, so a notice of "  hi " shows 2/200; the text watcher keeps
        // the same format up to date while typing.
        noticeCount.setText(String.format("%s/200", getRoomNotice().length()));
        showPlayingVideo(VideoRoomManager.getInstance().getCurrentResourceInfo());
    }

    private void showPlayingVideo(MediaResourceInfo info) {
        // A missing resource or one without a name hides the whole row, including its click target
        // that opens the dialog.
        if (info == null || TextUtils.isEmpty(info.getName())) {
            playVideoListLayout.setVisibility(View.GONE);
            return;
        }
        playingVideo.setText(info.getName());
        // Compared with the manager's current resource, so the call from initData always gets
        // true, while a pick from the dialog shows the animation only if it equals what the
        // manager reports as current.
        boolean isPlaying = info.equals(VideoRoomManager.getInstance().getCurrentResourceInfo());
        VoiceConfig.getInstance().getImageLoadEngine().loadGifPlaceholder(this,
                IconHelper.getIconUrlByKey("playStatus"), imv_iv_music_live,
                R.mipmap.voice_sdk_live);
        imv_iv_music_live.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        playVideoListLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        arsv_title_bar.setOnRightButtonClickListener(view -> save());
        roomNoticeEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                noticeCount.setText(String.format("%s/200", getRoomNotice().length()));
            }
        });
        playVideoListLayout.setOnClickListener(v -> {
            PlayVideoListDialog playVideoListDialog = new PlayVideoListDialog();
            playVideoListDialog.setPlayVideoListDialogListener(info -> {
                showPlayingVideo(info);
            });
            playVideoListDialog.show(getSupportFragmentManager(), playVideoListDialog.getClass().getName());
        });
    }

    private String getRoomTitle() {
        return roomTitle.getText().toString().trim();
    }

    private String getRoomNotice() {
        return roomNoticeEt.getText().toString().trim();
    }


    private void save() {
        VoiceRoomResp voiceRoomResp = VoiceRoomManage.getInstance().getRoomInfo();
        if (voiceRoomResp == null) {
            return;
        }
        showLoadingDialog();
        // Cancels any earlier save still in flight, so two responses cannot both run onNext and
        // finish the screen.
        if (saveSubscribe != null) {
            saveSubscribe.unsubscribe();
        }
        // Only the id and type come from the cached info; the title and notice are read from the
        // fields at the moment of the tap.
        saveSubscribe = HttpRequest.getApiImpl()
                .updateRoomInfo(voiceRoomResp.getId(), voiceRoomResp.getType(), getRoomTitle(), getRoomNotice())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VoiceRoomResp>() {

                    @Override
                    public void onNext(VoiceRoomResp resp) {
                        dismissLoadingDialog();
                        // Copies the server's returned values, not the typed ones, into the object
                        // obtained from VoiceRoomManage, so it reflects what was stored.
                        voiceRoomResp.setTitle(resp.getTitle());
                        voiceRoomResp.setContent(resp.getContent());
                        ToastUtils.toastS("修改成功");
                        finish();
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any other event type is ignored.
        if (event.getEventType() == MessageEvent.room_close_voice_room) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (saveSubscribe != null) {
            saveSubscribe.unsubscribe();
        }
        VoiceEventBus.unregister(this);
    }
}
