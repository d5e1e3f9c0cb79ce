/*
 * Lets the user edit the current room's name, notice and background, then save them to the server.
 * The fields are filled from the room info stored in VoiceRoomManage. A background picked in the
 * dialog is kept in resourceInfo and overrides the stored background, both in the preview and in
 * the save request. save sends the trimmed title and notice with the chosen background id; on
 * success it copies the returned title and notice into the stored room info and closes. A
 * room-close event also closes the screen.
 */
package com.beltavo.voicesdk;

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
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.ResourceInfo;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.BarUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.FixedCursorEditText;
import com.beltavo.voicebase.widget.TitleBar;
import com.beltavo.voicesdk.dialog.SelectRoomBgDialog;
import com.beltavo.voicesdk.simple.SimpleTextWatcher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class RoomSettingsActivity extends BaseActivity {

    private TitleBar mArsvTitleBar;
    private LinearLayout mArsvBtSelectRoomBg;
    private ImageView mArsvIvBg;
    private FixedCursorEditText mArsvEtRoomName;
    private EditText mArsvEtNotice;
    private TextView mArsvTvNoticeCount;

    private Subscription saveSubscribe;
    /**
     * Null until a background is picked. After that, its url drives the preview and its id
     * replaces the room's stored background id in save.
     */
    private ResourceInfo resourceInfo;

    @Override
    protected void init() {
        super.init();
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_room_settings_vs;
    }

    @Override
    protected void initViews(View mRootView) {
        mArsvBtSelectRoomBg = findViewById(R.id.arsv_bt_select_room_bg);
        mArsvEtRoomName = findViewById(R.id.arsv_et_room_name);
        mArsvIvBg = findViewById(R.id.arsv_iv_bg);
        mArsvEtNotice = findViewById(R.id.arsv_et_notice);
        mArsvTvNoticeCount = findViewById(R.id.arsv_tv_notice_count);
        mArsvTitleBar = findViewById(R.id.arsv_title_bar);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so room-close events reach onMessageEvent
        // while the screen is alive.
        VoiceEventBus.register(this);
    }

    @Override
    protected void initListener() {
        // 选择房间背景
        mArsvBtSelectRoomBg.setOnClickListener(view -> {
            SelectRoomBgDialog dialog = new SelectRoomBgDialog();
            // Picking a background only stores it and loads the preview. Nothing reaches the
            // server until the title bar's right button calls save.
            dialog.setOnSelectRoomBgListener(resourceInfo -> {
                this.resourceInfo = resourceInfo;
                VoiceConfig.getInstance().getImageLoadEngine()
                        .load(this, resourceInfo.getUrl(), mArsvIvBg, R.mipmap.voice_sdk_horizontal_cover_def);
            });
            dialog.show(getSupportFragmentManager(), "RoomSettings");
        });
        mArsvTitleBar.setOnRightButtonClickListener(view -> {
            save();
        });
        mArsvEtNotice.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the trimmed notice length against 200. For example, typing "  hi " shows
                // "2/200".
                mArsvTvNoticeCount.setText(String.format("%s/200", getRoomNotice().length()));
            }
        });
        // Runs after the text watcher is attached. Setting the stored notice then fires the
        // watcher, so the counter starts at the stored notice's length instead of staying at its
        // layout text.
        updateUI();
    }

    /**
     * Each call rewrites the name and notice fields from the stored room info. Picking a
     * background only reloads the background image, so typed text is kept.
     */
    private void updateUI(){
        VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
        // Without stored room info, the fields keep whatever the layout gave them.
        if (roomInfo == null) return;
        // 房间名
        mArsvEtRoomName.setText(roomInfo.getTitle());
        // 公告
        mArsvEtNotice.setText(roomInfo.getContent());
        // 房间背景
        String backGroundImgUrl = roomInfo.getBackGroundImgUrl();
        // A picked background wins over the room's stored one.
        if(resourceInfo != null){
            backGroundImgUrl = resourceInfo.getUrl();
        }
        VoiceConfig.getInstance().getImageLoadEngine()
                .load(this, backGroundImgUrl, mArsvIvBg, R.mipmap.voice_sdk_horizontal_cover_def);
    }

    public String getRoomNotice() {
        return mArsvEtNotice.getText().toString().trim();
    }

    public String getRoomTitle() {
        return mArsvEtRoomName.getText().toString().trim();
    }

    private void save() {
        VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
        // Without stored room info, nothing is sent and no loading dialog appears.
        if (roomInfo == null) return;
        showLoadingDialog();
        // 房间背景
        String backGroundImgIdStr = String.valueOf(roomInfo.getBackGroundImgId());
        if(resourceInfo != null){
            backGroundImgIdStr = resourceInfo.getId();
        }

        // A second tap cancels the first save, so only one response can close the screen.
        if(saveSubscribe != null){
            saveSubscribe.unsubscribe();
        }
        // Sends the background id, notice, room id and title, in that order. The notice and title
        // come from the fields, trimmed.
        saveSubscribe = HttpRequest.getApiImpl()
                .updateRoomInfo(backGroundImgIdStr, getRoomNotice(), roomInfo.getId(), getRoomTitle(), 2)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VoiceRoomResp>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(VoiceRoomResp data) {
                        // Only the returned title and notice are written back onto the roomInfo
                        // object read at the start of save; the background fields are not copied.
                        dismissLoadingDialog();
                        roomInfo.setTitle(data.getTitle());
                        roomInfo.setContent(data.getContent());
                        ToastUtils.toastS("修改成功");
                        finish();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventType() == MessageEvent.room_close_voice_room) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a save still in flight, so its callback cannot run after the screen is gone.
        if(saveSubscribe != null){
            saveSubscribe.unsubscribe();
        }
        VoiceEventBus.unregister(this);
    }
}
