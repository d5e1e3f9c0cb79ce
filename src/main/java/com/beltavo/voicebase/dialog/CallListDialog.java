/*
 * Shows a bottom sheet of pending room invitations held by the shared RoomCallManager, and lets
 * the user accept one, reject one, or reject them all. initView builds the adapter from the
 * manager's list and shows the count. initData starts a refresh whose success redraws the adapter.
 * Each button action shows a loading dialog until the manager's callback arrives, and the refresh
 * subscription is cancelled in onDestroyView.
 */
package com.beltavo.voicebase.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.adapter.CallListAdapter;
import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.RoomCallManager;
import com.beltavo.voicebase.model.RoomCallInfo;
import com.beltavo.voicebase.model.RoomCallResp;
import com.beltavo.voicebase.utils.ScreenUtils;
import com.beltavo.voicebase.utils.ToastUtils;

import rx.Subscription;

/**
 * 邀请列表
 */
public class CallListDialog extends BaseDialogFragment {
    private TextView mDclTvCallCount;
    private TextView mDclBtRejectAll;
    private RecyclerView mDclRlv;
    private CallListAdapter adapter;
    private Subscription subscription;
    private RoomCallManager roomCallManager;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_call_list_vs;
    }

    @Override
    protected void initView(View view) {
        roomCallManager = RoomCallManager.getInstance();
        mDclTvCallCount = view.findViewById(R.id.dcl_tv_call_count);
        mDclBtRejectAll = view.findViewById(R.id.dcl_bt_reject_all);
        mDclRlv = view.findViewById(R.id.dcl_rlv);

        // The adapter is given the manager's list once, so later refreshes only redraw it and
        // never pass new data.
        adapter = new CallListAdapter(roomCallManager.getRoomCallInfoList());
        mDclRlv.setAdapter(adapter);

        // The count is written only here; for example, a total of 3 shows "3人邀请".
        mDclTvCallCount.setText(String.format("%s人邀请", roomCallManager.getTotalCount()));
    }

    @Override
    protected void initData() {
        // Kept so onDestroyView can cancel the refresh if the dialog closes before the callback
        // arrives.
        subscription = roomCallManager.updateData(new OnDataListener<RoomCallResp>() {
            @Override
            public void onSuccess(RoomCallResp data) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiHttpException e) {

            }
        });
    }

    @Override
    protected void initListener() {
        mDclBtRejectAll.setOnClickListener(v -> {
            //全部拒绝
            rejectAll();
        });

        // The lambda's own adapter parameter hides the field, so the item is read through
        // this.adapter; child ids other than the two buttons are ignored.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            RoomCallInfo callInfo = this.adapter.getItem(position);
            if (view.getId() == R.id.iclv_bt_reject) {
                //拒绝
                reject(callInfo);
            } else if (view.getId() == R.id.iclv_bt_accept) {
                //同意
                accept(callInfo);
            }
        });
    }

    /**
     * 同意
     */
    private void accept(RoomCallInfo roomCallInfo) {
        // On success the whole dialog closes. On error the message is toasted and the list stays
        // open for another try.
        showLoadingDialog();
        roomCallManager.accept(roomCallInfo, getContext(), new OnDataListener<RoomCallInfo>() {
            @Override
            public void onSuccess(RoomCallInfo data) {
                dismissLoadingDialog();
                dismiss();
            }

            @Override
            public void onError(ApiHttpException e) {
                dismissLoadingDialog();
                ToastUtils.toastS(e.getMessage());
            }
        });
    }

    /**
     * 拒绝
     */
    private void reject(RoomCallInfo roomCallInfo) {
        showLoadingDialog();
        // Unlike accept and rejectAll, success keeps the dialog open and only redraws the list.
        roomCallManager.reject(roomCallInfo, new OnDataListener<RoomCallInfo>() {
            @Override
            public void onSuccess(RoomCallInfo data) {
                dismissLoadingDialog();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiHttpException e) {
                dismissLoadingDialog();
                ToastUtils.toastS(e.getMessage());
            }
        });
    }

    /**
     * 全部拒绝
     */
    private void rejectAll() {
        showLoadingDialog();
        // On success a confirmation toast is shown and the dialog closes; on error it stays open
        // with the error message toasted.
        roomCallManager.rejectAll(new OnDataListener<RoomCallInfo>() {
            @Override
            public void onSuccess(RoomCallInfo data) {
                dismissLoadingDialog();
                ToastUtils.toastS("已全部拒绝");
                dismiss();
            }

            @Override
            public void onError(ApiHttpException e) {
                dismissLoadingDialog();
                ToastUtils.toastS(e.getMessage());
            }
        });
    }

    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }

    @Override
    protected int setDialogHeight() {
        // Seventy percent of the app screen height, truncated; for example, 2000 px gives 1400 px.
        return (int) (ScreenUtils.getAppScreenHeight() * 0.7f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when initData never ran or updateData returned no subscription.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
