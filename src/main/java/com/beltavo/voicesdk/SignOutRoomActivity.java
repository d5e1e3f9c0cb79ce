/*
 * Shows a summary after the host leaves a room. The host's avatar, name, level and signature come
 * from the room info passed in the intent. Stats loaded from the server follow: chat time, gold
 * received, number of entries and currency received. The stats request starts one second after the
 * header is filled, and runs again when room_exit_success_callback arrives. Each run cancels the
 * previous one, and onDestroy clears the pending delay and the request.
 */
package com.beltavo.voicesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavo.voicebase.base.BaseActivity;
import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.model.ExitRoomResp;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.BarUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.CircleImageView;
import com.beltavo.voicesdk.view.UserNameView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class SignOutRoomActivity extends BaseActivity {

    private ImageView closeBtn;
    private ImageView roomBg;
    private CircleImageView dft_iv_user_icon;
    private UserNameView userNameView;

    private TextView signText,chatDuration,receivedGold,watchTotal,showCoin;

    private VoiceRoomResp roomInfo;
    /**
     * Created on the main thread, so the delayed getRoomMsg runs there. onDestroy clears it.
     */
    private Handler handler = new Handler();
    private Subscription subscribe;

    /**
     * Puts the room info under "roomInfo", which initData reads back with getSerializableExtra.
     */
    public static void jumpSignOutRoom(Context context, VoiceRoomResp roomResp){
        Intent intent = new Intent();
        intent.putExtra("roomInfo", roomResp);
        intent.setClass(context, SignOutRoomActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        BarUtils.setStatusBarLightMode(this, false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sign_out_room_vs;
    }

    @Override
    protected void initViews(View mRootView) {
        closeBtn = findViewById(R.id.closeBtn);
        roomBg = findViewById(R.id.roomBg);
        dft_iv_user_icon = findViewById(R.id.dft_iv_user_icon);
        userNameView = findViewById(R.id.userNameView);
        signText = findViewById(R.id.signText);
        chatDuration = findViewById(R.id.chatDuration);
        receivedGold = findViewById(R.id.receivedGold);
        watchTotal = findViewById(R.id.watchTotal);
        showCoin = findViewById(R.id.showCoin);
        userNameView.setTextColor(R.color.white);

        RelativeLayout titleLayout = findViewById(R.id.titleLayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        // Sets the title row's top margin to the status bar height so the row sits below the bar.
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        titleLayout.setLayoutParams(layoutParams);

        VoiceEventBus.register(this);
    }

    @Override
    protected void initData() {

        if(getIntent() != null){
            // If the extra is missing, roomInfo is null. updateUI then returns early and no stats
            // request is scheduled.
            roomInfo = (VoiceRoomResp) getIntent().getSerializableExtra("roomInfo");
            updateUI();
        }
    }

    @Override
    protected void initListener() {
        closeBtn.setOnClickListener(view -> finish());
    }

    /**
     * 更新UI
     */
    private void updateUI(){
        if(roomInfo == null){
            return;
        }
        ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
        VoiceUserInfo homeOwner = roomInfo.getHomeOwner();
        imageLoadEngine.load(this, homeOwner.getAvatar(), dft_iv_user_icon, R.mipmap.voice_sdk_def_icon);
        userNameView.updateUI(homeOwner.getUserName(), homeOwner.getShowLevel());
        signText.setText(homeOwner.getSignature());
        // The loading dialog stays up through the one-second delay and the request. Both onNext
        // and onError dismiss it.
        showLoadingDialog();
        // 延迟1s获取数据
        handler.postDelayed(this::getRoomMsg, 1000);
    }

    /**
     * 获取开播数据
     */
    private void getRoomMsg(){
        // Cancels the earlier stats request, so only the latest response fills the fields.
        if(subscribe != null)subscribe.unsubscribe();
        subscribe = HttpRequest.getApiImpl().getRoomMsg(roomInfo.getId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<ExitRoomResp>() {

                    @Override
                    public void onNext(ExitRoomResp resp) {
                        dismissLoadingDialog();
                        // With a null response, the dialog is still dismissed and the stats fields
                        // keep their layout text.
                        if(resp != null){
                            updateRoomInfo(resp);
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        // Shows a toast only when the error carries a message.
                        if(e.getMessage() != null){
                            ToastUtils.toastS(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新房间显示信息
     * @param resp 开播相关数据信息
     */
    private void updateRoomInfo(ExitRoomResp resp){
        // 聊天时长
        chatDuration.setText(resp.getChatTime() + "");
        // 获得金币
        receivedGold.setText(resp.getReceiveGoldCoinsDesc());
        // 观看总人数
        watchTotal.setText(resp.getEnterNum() + "");
        // 收益
        showCoin.setText("收到" + resp.getCurrency());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventType() == MessageEvent.room_exit_success_callback) {
            getRoomMsg();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VoiceEventBus.unregister(this);
        // Removes the pending delayed getRoomMsg so it cannot start a request after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        if(subscribe != null)subscribe.unsubscribe();
    }
}
