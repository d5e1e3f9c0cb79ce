/*
 * Lets the user edit the notice of the current room in a centred dialog, with a counter that shows
 * the typed length out of 200. Commit sends the new text through updateRoomInfo, together with the
 * cached room's background id, id, title and type. On success the cached room info takes the
 * returned content, a toast confirms the change and the dialog closes. On error a toast shows the
 * message and the dialog stays open for another try.
 */
package com.beltavo.videosdk.dialog;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.simple.SimpleTextWatcher;

import rx.Subscription;

/**
 * 编辑房间公告
 */
public class EditRoomNoticeDialog extends BaseDialogFragment {

    private ImageView mDernBtClose;
    private EditText mDernEtNoticeContent;
    private TextView mDernTvCount;
    private TextView mDernBtCommit;

    /**
     * Holds the save request in flight; a new commit cancels the previous one, and onDestroyView
     * cancels any that remains.
     */
    private Subscription saveSubscribe;

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_edit_room_notice_vs;
    }

    @Override
    protected void initView(View v) {
        mDernBtClose = (ImageView) v.findViewById(R.id.dern_bt_close);
        mDernEtNoticeContent = (EditText) v.findViewById(R.id.dern_et_notice_content);
        mDernTvCount = (TextView) v.findViewById(R.id.dern_tv_count);
        mDernBtCommit = (TextView) v.findViewById(R.id.dern_bt_commit);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mDernBtClose.setOnClickListener(v -> dismiss());
        mDernEtNoticeContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the counter always matches the current text.
                updateCountUI();
            }
        });

        mDernBtCommit.setOnClickListener(v -> commit());
    }

    private void commit() {
        // Without cached room info there are no fields to resend, so the tap is ignored and no
        // loading dialog appears.
        VoiceRoomResp roomInfoResp = VoiceRoomManage.getInstance().getRoomInfo();
        if (roomInfoResp == null) {
            return;
        }
        showLoadingDialog();
        String content = mDernEtNoticeContent.getText().toString();
        // The background id is sent as text, unchanged, so that the notice is the only field the
        // request alters.
        String backgroundId = String.valueOf(roomInfoResp.getBackGroundImgId());

        if (saveSubscribe != null) {
            saveSubscribe.unsubscribe();
        }
        saveSubscribe = HttpRequest.getApiImpl().updateRoomInfo(backgroundId, content, roomInfoResp.getId(),
                roomInfoResp.getTitle(), roomInfoResp.getType())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VoiceRoomResp>() {
                    @Override
                    protected void onError(ApiHttpException exception) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(exception.getMessage());
                    }

                    @Override
                    public void onNext(VoiceRoomResp voiceRoomResp) {
                        dismissLoadingDialog();
                        // Updates the shared room info with the server's content, so later reads
                        // of getRoomInfo see the new notice without a refetch.
                        roomInfoResp.setContent(voiceRoomResp.getContent());
                        ToastUtils.toastS("修改成功");
                        dismiss();
                    }
                });
    }

    private void updateCountUI() {
        String content = mDernEtNoticeContent.getText().toString();
        // String.length() counts UTF-16 units: 37 typed letters show "37/200", while an emoji can
        // count as 2.
        mDernTvCount.setText(String.format("%s/200", content.length()));
    }

    @Override
    public Rect setPadding() {
        // Insets the centred dialog by 50 dp on the left and right, with no vertical padding.
        int padding = SizeUtils.dp2px(50f);
        return new Rect(padding,0,padding,0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (saveSubscribe != null) {
            saveSubscribe.unsubscribe();
        }
    }
}
