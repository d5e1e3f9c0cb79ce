/*
 * Dialog that creates a chat-type voice room from a typed title and shows a live character
 * counter. The create button first asks VoiceRoomManage for current room info. If a room is
 * already held, it offers to close that room instead of creating a new one. Otherwise createRoom
 * passes the title to VoiceRoomManage.createVoiceRoom, dismisses on success and shows a toast on
 * error.
 */
package com.beltavo.voicesdk.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.dialog.DefHintDialog;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.CreateRoomParam;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.simple.SimpleTextWatcher;

public class CreateRoomDialog extends BaseDialogFragment {

    private TextView mDmlPackUp;
    private EditText mDcrEtTitle;
    private TextView mDcrTvCount;
    private TextView mDcrBtCreate;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_create_room_vs;
    }

    @Override
    protected void initView(View view) {
        mDmlPackUp = view.findViewById(R.id.dml_pack_up);
        mDcrEtTitle = view.findViewById(R.id.dcr_et_title);
        mDcrTvCount = view.findViewById(R.id.dcr_tv_count);
        mDcrBtCreate = view.findViewById(R.id.dcr_bt_create);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mDmlPackUp.setOnClickListener(view -> dismiss());
        mDcrBtCreate.setOnClickListener(view -> {
            VoiceRoomResp voiceRoomResp = VoiceRoomManage.getInstance().getRoomInfo();
            // While a room is held, the hint dialog only offers to close it; after closing, the
            // user has to tap create again, because creation is not run afterwards.
            if (voiceRoomResp != null) {
                new DefHintDialog.DefHintBuilder().content("你已在房间内，请先关闭房间")
                        .rightButtonText("关闭房间")
                        .onRightButtonClickListener(dialog -> {
                            VoiceRoomManage.getInstance().exitVoiceRoom(getContext());
                            ToastUtils.toastS("已关闭房间");
                            return false;
                        }).build().show(getChildFragmentManager(), "CreateRoomDialog");
                return;
            }
            createRoom();
        });
        mDcrEtTitle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 20; for example, a 5-character title shows
                // "5/20".
                mDcrTvCount.setText(String.format("%s/20", mDcrEtTitle.getText().length()));
            }
        });
    }

    private void createRoom() {
        // The title is passed exactly as typed, without trimming.
        String title = mDcrEtTitle.getText().toString();
        showLoadingDialog();
        VoiceRoomManage.getInstance().createVoiceRoom(getContext(), new CreateRoomParam(VoiceRoomManage.ROOM_TYPE_CHAT, title),
                new OnDataListener<VoiceRoomResp>() {
                    @Override
                    public void onSuccess(VoiceRoomResp object) {
                        // The loading dialog is closed before this dialog, so neither is left on
                        // screen.
                        dismissLoadingDialog();
                        dismiss();
                    }

                    @Override
                    public void onError(ApiHttpException exception) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(exception.getMessage());
                    }
                });
    }

    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }
}
