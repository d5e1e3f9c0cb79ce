/*
 * Bottom-sheet dialog for acting on another user in the current voice room: blacklisting them,
 * granting or removing their manager role, or cancelling. userId and role come in through the
 * constructor and are stored in the fragment arguments, and onCreate reads them back into the
 * fields. initView wires the three clicks and shows the manager row only to the house owner, and
 * initListener then labels that row from role. Each request toasts its outcome and dismisses the
 * dialog on success, on a server-side failure and on error alike.
 */
package com.beltavo.voicesdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.LogUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.R;

/**
 * 拉黑
 */
public class BlackUserDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView mSettingManager;
    private TextView mBlackUser;
    private TextView mCancel;
    private String userId;
    private String role;

    /**
     * role must not be null: setManager always calls equals on it, and initListener does too when
     * the viewer is the house owner. It is read once here, so an open dialog does not see later
     * role changes. Both are kept in the arguments, so a recreated dialog has them too.
     */
    public BlackUserDialog(String userId, String role) {
        this.userId = userId;
        this.role = role;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("role", role);
        setArguments(args);
    }

    /**
     * Empty constructor the framework uses when it recreates the fragment; the fields stay null
     * until onCreate fills them from the arguments.
     */
    public BlackUserDialog() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the fields from the arguments, so an instance built with the empty
        // constructor ends up with the same values as the original.
        userId = getArguments().getString("userId");
        role = getArguments().getString("role");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_black_user_vs;
    }

    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }

    @Override
    protected void initView(View view) {
        mSettingManager = view.findViewById(R.id.settingManager);
        mBlackUser = view.findViewById(R.id.blackUser);
        mCancel = view.findViewById(R.id.blackCancel);
        mSettingManager.setOnClickListener(this);
        mBlackUser.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        //是否为房主
        if (VoiceRoomManage.getInstance().isHouseOwner()) {
            // The row is hidden with GONE, so non-owners get no empty gap; its text is only set in
            // initListener, and only for owners.
            mSettingManager.setVisibility(View.VISIBLE);
        } else {
            mSettingManager.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        //是否为房主
        if (VoiceRoomManage.getInstance().isHouseOwner()) {
            //是角色为管理员
            if (role.equals("MANAGER")) {
                //是房主设置
                mSettingManager.setText("取消管理员");
            } else {
                mSettingManager.setText("设置管理员");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three wired in initView are ignored.
        int id = v.getId();
        if (id == R.id.settingManager) {
            setManager();
        } else if (id == R.id.blackUser) {
            setBlackUser();
        } else if (id == R.id.blackCancel) {
            dismiss();
        }
    }

    /**
     * 设置管理员
     */
    private void setManager() {
        // The flag follows role: a user whose role is exactly "MANAGER" gets 0, which removes the
        // role, and any other role gets 1, which grants it; the match is case-sensitive.
        HttpRequest.getApiImpl().setManager(userId, role.equals("MANAGER") ? 0 : 1)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtils.toastS(e.getMessage());
                        dismiss();
                    }

                    @Override
                    public void onNext(NetResponse response) {
                        // The success toast uses the same role check that chose the flag, so the
                        // message matches the request that was sent.
                        if (response.isSuccess()) {
                            if (role.equals("MANAGER")) {
                                ToastUtils.toastS("取消管理员成功");
                            } else {
                                ToastUtils.toastS("设置管理员成功");
                            }
                        } else {
                            ToastUtils.toastS(response.getMsg());
                        }
                        // Dismissal follows both outcomes, so the dialog never stays open with an
                        // outdated role label.
                        dismiss();
                    }
                });
    }

    private void setBlackUser() {
        // With no room info held, the request is still sent, with the room id left empty.
        String roomId = "";
        VoiceRoomResp room = VoiceRoomManage.getInstance().getRoomInfo();
        if (room != null){
            roomId = room.getId();
        }
        HttpRequest.getApiImpl().setBlackUser(roomId, 1, userId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        LogUtils.voice_e("用户拉黑失败" + e.getMessage());
                        ToastUtils.toastS(e.getMessage());
                        dismiss();
                    }

                    @Override
                    public void onNext(NetResponse response) {
                        if (response.isSuccess()) {
                            ToastUtils.toastS("拉黑成功");
                        } else {
                            LogUtils.voice_e("用户拉黑失败" + response.getMsg());
                            ToastUtils.toastS(response.getMsg());
                        }
                        dismiss();
                    }
                });
    }
}
