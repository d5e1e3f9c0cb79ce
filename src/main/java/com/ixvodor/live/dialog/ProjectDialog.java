/*
 * Lets an anchor post a text plan for the event booked in a room. Confirm checks the text and the
 * event name, then asks again through a ConfirmDialog whose listener is this dialog. onConfirm
 * sends roomId, eventName and planContent through AnchorImpl, and onCancel closes this dialog. A
 * successful reply notifies the ReloadDataListener and dismisses, while a server-side failure
 * shows the returned message and keeps the dialog open.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.jasonutil.util.ActivityUtil;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GsonTool;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 推单弹框
 */
public class ProjectDialog extends Dialog implements ConfirmDialog.OnClickListener {
    private Context mContext;
    /**
     * Package-private so the view injector can assign these four fields.
     */
    EditText et_project;
    TextView tv_game_team;
    Button btn_confirm;
    Button btn_cancel;
    private ReloadDataListener reloadData;
    private String mRoomId;
    private String mEventName;
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    /**
     * Leaves mRoomId and mEventName null, so tv_game_team gets no name and confirm stops at the
     * no-event toast.
     */
    public ProjectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public ProjectDialog(Context context, String roomId, String eventName) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.mRoomId = roomId;
        this.mEventName = eventName;
    }

    public void setReloadData(ReloadDataListener reloadData) {
        this.reloadData = reloadData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_project);
        // Must follow setContentView so the injector can find the layout's ids.
        ButterKnife.inject(this);
        tv_game_team.setText(mEventName);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                ProjectDialog.this.dismiss();
                break;
            case R.id.btn_confirm:
                // Empty text is reported before a missing event, so with both missing the user
                // only sees the prompt to enter a plan.
                if (TextUtils.isEmpty(et_project.getText().toString())) {
                    Toast.makeText(mContext, "请输入推单", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mEventName)) {
                    Toast.makeText(mContext, "您还没有预约比赛，请先预约比赛", Toast.LENGTH_SHORT).show();
                    return;
                }
                showConfirmDialog();
                break;
        }
    }

    /**
     * Shows only when the context's activity is on top, yet returns this in either case for
     * chaining.
     */
    public ProjectDialog showDialog() {
        if (ActivityUtil.isActivityOnTop(mContext)) {
            setCanceledOnTouchOutside(false);
            show();
        }
        return this;
    }

    private void sendProject() {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", mRoomId);
        map.put("eventName", mEventName);
        // The text is read when the request is built, after the user confirmed.
        map.put("planContent", et_project.getText().toString());
        mAnchorImpl.sendAnchorEventPlan(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String success) {
                NetJsonBean netJsonBean = GsonTool.json2Bean(success, NetJsonBean.class);
                // Separates a reply the server rejected, whose message is shown, from transport
                // faults that arrive in onFault.
                if (netJsonBean.isSuccess()) {
                    Toast.makeText(mContext, "推单成功", Toast.LENGTH_SHORT).show();
                    if (reloadData != null) {
                        reloadData.reloadData();
                    }
                    dismiss();
                } else {
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String failure) {
                Toast.makeText(getContext(), failure, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void showConfirmDialog() {
        // Checks the text again because it can change between the first tap and this call.
        if (checkProject()) {
            String title = "你确定要发布推单：" + et_project.getText().toString() + " ？";
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), "发布推单",
                    title);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setOnClickListener(ProjectDialog.this);
            confirmDialog.showDialog();
        } else {
            Toast.makeText(mContext, "请发布推单", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkProject() {
        return !TextUtils.isEmpty(et_project.getText().toString());
    }

    @Override
    public void onConfirm() {
        sendProject();
    }

    @Override
    public void onCancel() {
        // Cancelling the confirmation also closes this dialog and drops the typed text.
        ProjectDialog.this.dismiss();
    }

    public interface ReloadDataListener {
        void reloadData();
    }
}
