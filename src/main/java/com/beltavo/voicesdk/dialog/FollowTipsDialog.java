/*
 * Dialog that shows the current room's cover, the house owner's avatar, name with level and the
 * room title, with a button to follow the owner. All displayed data is read once from
 * VoiceRoomManage's room info when the data is initialised. With no room info, the views keep
 * their layout defaults and the follow button does nothing. A follow is a single request held in
 * subscribe. On success the dialog shows a toast, dismisses and posts a FOLLOW_USER event on
 * VoiceEventBus for other listeners. onDestroyView cancels any request still pending.
 */
package com.beltavo.voicesdk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.CircleImageView;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.view.UserNameView;

import rx.Subscription;

public class FollowTipsDialog extends BaseDialogFragment {

    private TextView mDftPackUp;
    private ImageView mDftIvCover;
    private CircleImageView mDftIvUserIcon;
    private UserNameView mDftTvUserName;
    private TextView mDftTvTitle;
    private TextView mDftBtFollow;
    private ImageView mHomeOwner;
    private Subscription subscribe;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_follow_tips_vs;
    }

    @Override
    protected void initView(View view) {
        mDftPackUp = (TextView) view.findViewById(R.id.dft_pack_up);
        mDftIvCover = (ImageView) view.findViewById(R.id.dft_iv_cover);
        mDftIvUserIcon = (CircleImageView) view.findViewById(R.id.dft_iv_user_icon);
        mDftTvUserName = (UserNameView) view.findViewById(R.id.dft_user_name);
        mDftTvTitle = (TextView) view.findViewById(R.id.dft_tv_title);
        mDftBtFollow = (TextView) view.findViewById(R.id.dft_bt_follow);
        mHomeOwner = view.findViewById(R.id.dftv_iv_home_owner);
        mDftTvUserName.setTextColor(R.color.white);
        // Loads the owner badge from the icon URL for the key "homeowner", with the bundled image
        // as the placeholder.
        VoiceConfig.getInstance().getImageLoadEngine().load(getContext(),
                IconHelper.getIconUrlByKey("homeowner"),
                mHomeOwner, R.mipmap.voice_live_fangzhu_normal_vs);
    }

    @Override
    protected void initData() {
        updateUI();
    }

    private void updateUI() {
        VoiceRoomResp roomResp = VoiceRoomManage.getInstance().getRoomInfo();
        // With no room info the cover, avatar, name and title keep whatever the layout gives them.
        if (roomResp == null) return;
        ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
        imageLoadEngine.load(getContext(), roomResp.getBackGroundImgUrl(), mDftIvCover,
                R.mipmap.voice_sdk_horizontal_cover_def);
        // The avatar, name and level all come from the room's house owner, not from the current
        // user.
        VoiceUserInfo user = roomResp.getHomeOwner();
        imageLoadEngine.load(getContext(), user.getAvatar(), mDftIvUserIcon,
                R.mipmap.voice_sdk_def_icon);
        mDftTvUserName.updateUI(user.getUserName(), user.getShowLevel());
        mDftTvTitle.setText(roomResp.getTitle());
    }

    @Override
    protected void initListener() {
        mDftPackUp.setOnClickListener(view -> dismiss());
        mDftBtFollow.setOnClickListener(view -> follow());
    }

    private void follow() {
        VoiceRoomResp roomResp = VoiceRoomManage.getInstance().getRoomInfo();
        if (roomResp == null) return;
        showLoadingDialog();
        // Cancels any earlier follow request, so only the latest tap gets a callback.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        subscribe = HttpRequest.getApiImpl().attentionUser(String.valueOf(roomResp.getHomeOwner().getId()), 1)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());

                    }

                    @Override
                    public void onNext(NetResponse response) {
                        // A non-success response goes through onError, which closes the loading
                        // dialog and shows a toast but leaves this dialog open so the user can try
                        // again.
                        if (response.isSuccess()) {
                            dismissLoadingDialog();
                            ToastUtils.toastS("关注成功");
                            // The dialog is dismissed before the event is posted.
                            dismiss();
                            // 8: follow event
                            VoiceEventBus.post(new MessageEvent(MessageEvent.FOLLOW_USER));
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_gift_hint_style;
    }

    @Override
    public void onDestroyView() {
        // Cancels a follow request still in flight, so its callback does not run against a
        // destroyed view.
        super.onDestroyView();
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }
}
