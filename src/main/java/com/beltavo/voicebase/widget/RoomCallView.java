/*
 * A banner for pending room call invitations from RoomCallManager. It is hidden when there are
 * none; otherwise it shows the first invitation's avatar and name with reject and accept buttons,
 * or a count button that opens CallListDialog when there are several. updateUI rebuilds it from
 * the manager's list on init, after a successful reject, and on call-status, login and logout
 * events while attached. Accept and reject act on the first invitation and show a LoadingDialog
 * until the manager's callback returns.
 */
package com.beltavo.voicebase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.dialog.CallListDialog;
import com.beltavo.voicebase.dialog.LoadingDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.RoomCallManager;
import com.beltavo.voicebase.model.RoomCallInfo;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des: 房间通话邀请view
 */
public class RoomCallView extends LinearLayout {

    private CircleImageView mVrcIvUserIcon;
    private TextView mVrcTvUserName;
    private TextView mVrcTvRoomType;
    private FrameLayout mVrcLayoutMulti;
    private TextView mVrcBtMulti;
    private LinearLayout mVrcLayoutSingle;
    private TextView mVrcBtReject;
    private TextView mVrcBtAccept;

    /**
     * Keeps the last dialog shown so showLoadingDialog can dismiss it before opening another.
     */
    private LoadingDialog loadingDialog;

    public RoomCallView(Context context) {
        super(context);
        init(context, null);
    }

    public RoomCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoomCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_room_call_vs, this);

        mVrcIvUserIcon = findViewById(R.id.vrc_iv_user_icon);
        mVrcTvUserName = findViewById(R.id.vrc_tv_user_name);
        mVrcTvRoomType = findViewById(R.id.vrc_tv_room_type);
        mVrcLayoutMulti = findViewById(R.id.vrc_layout_multi);
        mVrcBtMulti = findViewById(R.id.vrc_bt_multi);
        mVrcLayoutSingle = findViewById(R.id.vrc_layout_single);
        mVrcBtReject = findViewById(R.id.vrc_bt_reject);
        mVrcBtAccept = findViewById(R.id.vrc_bt_accept);

        // Runs before attach, so the first state comes straight from the manager, not from an
        // event.
        updateUI();
        initListener();
    }

    /**
     * Delivered on the main thread because updateUI changes views; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        switch (event.getEventType()) {
            case MessageEvent.CALL_STATUS_UPDATE:
            case MessageEvent.LOGIN:
            case MessageEvent.LOGOUT:
                updateUI();
                break;
        }
    }

    private void updateUI() {
        List<RoomCallInfo> callInfoList = RoomCallManager.getInstance().getRoomCallInfoList();
        if (ListUtils.isEmpty(callInfoList)) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }
        int size = ListUtils.getSize(callInfoList);
        // Only the first invitation's details are shown, whatever the list length.
        RoomCallInfo item = callInfoList.get(0);
        VoiceConfig.getInstance().getImageLoadEngine().load(getContext(), item.avatar, mVrcIvUserIcon, com.beltavo.voicebase.R.mipmap.voice_sdk_def_icon);
        mVrcTvUserName.setText(item.userName);

        // One invitation shows reject and accept directly; two or more hide them behind the count
        // button, whose label uses the manager's total count, not the list size.
        if (size == 1) {
            mVrcLayoutMulti.setVisibility(GONE);
            mVrcLayoutSingle.setVisibility(VISIBLE);
        } else {
            mVrcLayoutMulti.setVisibility(VISIBLE);
            mVrcLayoutSingle.setVisibility(GONE);
            mVrcBtMulti.setText(String.format("%s人邀请", RoomCallManager.getInstance().getTotalCount()));
        }
    }

    private void initListener() {
        // The context must be a FragmentActivity, or the cast throws when the button is tapped.
        mVrcBtMulti.setOnClickListener(v -> new CallListDialog().show(((FragmentActivity) getContext()).getSupportFragmentManager(), RoomCallView.class.getSimpleName()));
        mVrcBtReject.setOnClickListener(v -> reject());
        mVrcBtAccept.setOnClickListener(v -> accept());
    }

    private void accept() {
        List<RoomCallInfo> callInfoList = RoomCallManager.getInstance().getRoomCallInfoList();
        if (ListUtils.isEmpty(callInfoList)) {
            return;
        }
        RoomCallInfo roomCallInfo = callInfoList.get(0);
        showLoadingDialog();
        // On success only the dialog closes; unlike reject, updateUI is not called here.
        RoomCallManager.getInstance().accept(roomCallInfo, getContext(), new OnDataListener<RoomCallInfo>() {
            @Override
            public void onSuccess(RoomCallInfo data) {
                dismissLoadingDialog();
            }

            @Override
            public void onError(ApiHttpException exception) {
                dismissLoadingDialog();
                ToastUtils.toastS(exception.getMessage());
            }
        });
    }

    private void reject() {
        List<RoomCallInfo> callInfoList = RoomCallManager.getInstance().getRoomCallInfoList();
        if (ListUtils.isEmpty(callInfoList)) {
            return;
        }
        RoomCallInfo roomCallInfo = callInfoList.get(0);

        showLoadingDialog();
        RoomCallManager.getInstance().reject(roomCallInfo, new OnDataListener<RoomCallInfo>() {
            @Override
            public void onSuccess(RoomCallInfo data) {
                dismissLoadingDialog();
                // Refreshes at once, so the next invitation is shown, or the banner hides.
                updateUI();
            }

            @Override
            public void onError(ApiHttpException exception) {
                dismissLoadingDialog();
                ToastUtils.toastS(exception.getMessage());
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events arrive only while attached; this pairs with the unregister in
        // onDetachedFromWindow.
        VoiceEventBus.register(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoiceEventBus.unregister(this);
    }

    public void showLoadingDialog() {
        // Closes any earlier dialog first, so at most one loading dialog is tracked.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        loadingDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), RoomCallView.class.getSimpleName() + "_loading");

    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
