/*
 * Shows a three-column grid of the gifts carried in a SendGiftWarmInfo argument and lets the user
 * send one of them to the room owner. Tapping a gift runs the guest-login check and then sendGift,
 * which posts an HTTP request for one unit. On success, sendMessage adds the gift message to the
 * local chat list, sends it through RtmManager, closes the dialog and refreshes the user's info. A
 * coin-shortage error offers a recharge dialog instead. initView must run before initListener
 * because it creates the close button and adapter that the listeners attach to. Both request
 * subscriptions are cancelled in onDestroyView.
 */
package com.beltavo.voicesdk.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.core.RtmManager;
import com.beltavo.voicebase.dialog.DefHintDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.CallbackManager;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.ChatMessage;
import com.beltavo.voicebase.model.GiftInfo;
import com.beltavo.voicebase.model.GiftListResp;
import com.beltavo.voicebase.model.GiftMessage;
import com.beltavo.voicebase.model.SendGiftWarmInfo;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.adapter.GiftListAdapter;
import com.google.gson.Gson;

import java.util.List;

import rx.Subscription;

/**
 * 送礼提示的弹窗
 */
public class GiftTipsDialog extends BaseDialogFragment {
    
    /**
     * An empty public constructor lets the framework recreate the fragment. All input travels in
     * the arguments Bundle instead.
     */
    public GiftTipsDialog() {}
    
    /**
     * Stores the info under the "data" key read by initView, shows the dialog with the tag
     * "GiftTipsDialog" and returns it so the caller can keep a reference.
     */
    public static GiftTipsDialog show(FragmentManager fragmentManager, SendGiftWarmInfo sendGiftWarmInfo) {
        GiftTipsDialog dialog = new GiftTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", sendGiftWarmInfo);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "GiftTipsDialog");
        return dialog;
    }
    
    private ImageView mDgtvBtClose;
    private RecyclerView mDgtvGiftRlv;
    private GiftListAdapter adapter;
    /**
     * Holds the gift-list request so loadData can cancel a running one before starting another.
     */
    private Subscription subscribe;
    /**
     * Holds the send request. sendGift cancels an earlier one before replacing it, so only the
     * latest send delivers callbacks.
     */
    private Subscription sendGiftSubscribe;
    private SendGiftWarmInfo sendGiftWarmInfo;
    
    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_gift_hint_style;
    }
    
    @Override
    protected int setLayoutId() {
        return R.layout.dialog_gift_tips_vs;
    }
    
    @Override
    protected void initView(View parentView) {
        // The "data" argument is put there by show(), and the framework restores it on
        // recreation. It is used without a null check.
        this.sendGiftWarmInfo = (SendGiftWarmInfo) getArguments().getSerializable("data");
        mDgtvBtClose = parentView.findViewById(R.id.dgtv_bt_close);
        mDgtvGiftRlv = parentView.findViewById(R.id.dgtv_gift_rlv);
        // Three columns, matching the three items that loadData keeps.
        mDgtvGiftRlv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new GiftListAdapter(sendGiftWarmInfo.getGift());
        mDgtvGiftRlv.setAdapter(adapter);
    }
    
    /**
     * Fetches the server gift list on the schedulers set by RxUtils and replaces the adapter's
     * items with the slice ListUtils.subList returns for 0..3. Errors only show a toast, so the
     * grid keeps its current items.
     */
    private void loadData() {
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        subscribe = HttpRequest.getApiImpl()
                .getGiftList()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<GiftListResp>() {
                    
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtils.toastS(e.getMessage());
                    }
                    
                    @Override
                    public void onNext(GiftListResp data) {
                        List<GiftInfo> infos = ListUtils.subList(data.getGiftList(), 0, 3);
                        adapter.setNewData(infos);
                    }
                });
    }
    
    @Override
    protected void initListener() {
        mDgtvBtClose.setOnClickListener(v -> {
            dismiss();
        });
        // The lambda's adapter parameter shadows the field, so the item is read through
        // this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Returns early when the guest/login check is true, so no request is made.
            if(LoginManager.getInstance().isGuestAndLogin(getContext())){
                return;
            }
            sendGift(this.adapter.getItem(position));
        });
    }
    
    /**
     * Stops with a toast before any loading dialog or request when no room info is held. Otherwise
     * it sends one unit of the gift to the home owner's id in the room's id. The loading dialog is
     * dismissed in both callbacks.
     */
    private void sendGift(GiftInfo info) {
        VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
        if (roomInfo == null) {
            ToastUtils.toastS("房间信息未获取到");
            return;
        }
        
        showLoadingDialog();
        if (sendGiftSubscribe != null) {
            sendGiftSubscribe.unsubscribe();
        }
        sendGiftSubscribe = HttpRequest.getApiImpl()
                .sendGift(info.getGiftId(), 1, roomInfo.getHomeOwner().getId(), roomInfo.getId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<GiftListResp>() {
                    
                    @Override
                    protected void onError(ApiHttpException e) {
                        GiftTipsDialog.this.dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());
                        // 用户金额不足
                        if ("user_coin_not_enough".equals(e.getErrorCode())) {
                            GiftTipsDialog.this.showExchangeDialog();
                        }
                    }
                    
                    @Override
                    public void onNext(GiftListResp data) {
                        GiftTipsDialog.this.dismissLoadingDialog();
                        ToastUtils.toastS("赠送成功");
                        // sendMessage runs before dismiss and reads the room info again, which was
                        // checked as non-null before the request.
                        GiftTipsDialog.this.sendMessage(info);
                        GiftTipsDialog.this.dismiss();
                        LoginManager.getInstance().updateUserInfo();
                    }
                });
    }
    
    /**
     * 显示充值窗
     */
    private void showExchangeDialog() {
        new DefHintDialog.DefHintBuilder()
                .content("账户余额不足，请立即充值！")
                .leftButtonText("算了")
                .rightButtonText("立即充值")
                .onRightButtonClickListener(dialog -> {
                    CallbackManager.getInstance().callExchangeCoin(getContext());
                    return false;
                })
                .build()
                .show(getChildFragmentManager(), "Exchange");
    }
    
    private void sendMessage(GiftInfo info) {
        // Uses the room info without a new null check and takes the receiver from its home owner.
        VoiceUserInfo homeOwner = VoiceRoomManage.getInstance().getRoomInfo().getHomeOwner();
        //发送当前用户礼物消息
        TextMessage textMessage = new TextMessage();
        GiftMessage giftMessage = new GiftMessage();
        GiftMessage.GiftInfo giftItem = new GiftMessage.GiftInfo();
        giftItem.setGiftName(info.getGiftName());
        giftItem.setGiftIcon(info.getGiftIcon());
        giftItem.setGiftId(info.getGiftId());
        giftItem.setGiftPrice(info.getAmount());
        // Gifts with effects get category 1 and all others get 0.
        giftItem.setGiftCategory(info.isEffects() ? 1 : 0);
        giftItem.setSvga(info.getSvga());
        giftMessage.setGiftItem(giftItem);
        
        // Copies only the owner's name, avatar and id into a new object for the receiver, so other
        // owner fields are not serialized into the message.
        VoiceUserInfo userInfo = new VoiceUserInfo();
        userInfo.setUserName(homeOwner.getUserName());
        userInfo.setAvatar(homeOwner.getAvatar());
        userInfo.setId(homeOwner.getId());
        giftMessage.setReceiver(userInfo);
        giftMessage.setGiftNum(1);
        textMessage.setGiftModel(giftMessage);
        
        // The room's role is set on the user object returned by LoginManager before it becomes the
        // message sender.
        VoiceUserInfo voiceUserInfo = LoginManager.getInstance().getVoiceUserInfo();
        voiceUserInfo.setRole(VoiceRoomManage.getInstance().getRoomInfo().getRole());
        textMessage.setUserInfo(voiceUserInfo);
        // 101: 礼物消息类型
        textMessage.setMessageType(ChatMessage.send_gift_text);
        // 286: 消息事件码
        VoiceEventBus.post(new MessageEvent(MessageEvent.room_add_message_to_list, textMessage));
        
        // Wraps the same TextMessage, with the same type, so the Gson JSON sent through RtmManager
        // matches what was just added locally. The second argument is passed as null.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setContent(textMessage);
        chatMessage.setMessageType(ChatMessage.send_gift_text);
        RtmManager.getInstance().sendMessage(new Gson().toJson(chatMessage), null);
    }
    
    @Override
    protected void initData() {
    }
    
    @Override
    public Rect setPadding() {
        // Insets of 30dp left and right, 0 top and 100dp bottom. For example, at a density of 2
        // this gives 60px, 0, 60px and 200px.
        return new Rect(SizeUtils.dp2px(30), 0, SizeUtils.dp2px(30), SizeUtils.dp2px(100));
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling both requests after the view is torn down keeps late callbacks from touching
        // the adapter or calling dismiss on a dialog whose views are gone.
        if (sendGiftSubscribe != null) {
            sendGiftSubscribe.unsubscribe();
        }
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }
}
