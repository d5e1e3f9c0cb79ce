/*
 * Bottom-anchored dialog that requests the user list for one id and shows it in a RecyclerView.
 * onCreate sizes the window, injects the views, builds the adapter and starts the request, then
 * wires the close, reload and item-click listeners. The OnSuccess field holds the current
 * request's callback, and a new request or a dismiss disposes it first. The response switches the
 * status layout between normal, empty and error, and tapping a row opens that user's homepage.
 */
package com.ixvodor.live.ui.pushorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PlanPayUserInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.pushorder.adapter.PlanPayUserListAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MultipleStatusLayout1;
import com.ixvodor.live.utils.ToastUtils;

import java.util.List;

public class PlanPayUserListDialog extends Dialog {
    TextView druTvTitle;
    ImageView druBtClose;
    RecyclerView druRlv;
    MultipleStatusLayout1 druStatusLayout;

    private Context context;
    private AnchorImpl anchorImpl = new AnchorImpl();
    private OnSuccess onSuccess;
    private String id;

    private PlanPayUserListAdapter adapter;

    /**
     * The context is later cast to Activity in onCreate to read the screen metrics, so it must be
     * an Activity.
     */
    public PlanPayUserListDialog(Context context, String id) {
        super(context, R.style.matchBottomDialog);
        this.context = context;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_plan_pay_user_list);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        //设置显示位置
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度设置为屏幕宽度
        // The height is 65% of the display height, so a 2000 px tall screen gives a 1300 px
        // dialog. The cast drops any fraction.
        lp.height  = (int) (d.heightPixels * 0.65);//高度
        window.getDecorView().setPadding(0, 0, 0, 0);//内容到边框的距离
        // Injection has to follow setContentView because the injector finds the views in the
        // dialog's content, and initData and initListener use those fields.
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    private void initData() {
        druRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data, and rows arrive only through setNewData on a
        // successful, non-empty response.
        adapter = new PlanPayUserListAdapter(R.layout.item_plan_pay_user_list, null);
        druRlv.setAdapter(adapter);
        getPlanPayList();
    }

    private void getPlanPayList() {
        // The reload listener calls this method again, so the previous callback is disposed before
        // the field is replaced.
        if (onSuccess != null){
            onSuccess.dispose();
        }
        onSuccess = new OnSuccess(context, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<PlanPayUserInfo> bean = (NetJsonBean<PlanPayUserInfo>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<PlanPayUserInfo>>() {
                }.getType());
                // A failed flag, missing data or a missing list each show the error page, and only
                // a list with at least one entry shows rows.
                if (bean.isSuccess() && bean.getData() != null && bean.getData().getUserPlanPayList() != null){
                    List<PlanPayUserInfo.UserPlanPayListBean> list = bean.getData().getUserPlanPayList();
                    if (list.size() > 0){
                        druStatusLayout.changePageState(MultipleStatusLayout1.PageState.NORMAL);
                        adapter.setNewData(list);
                    } else {
                        druStatusLayout.changePageState(MultipleStatusLayout1.PageState.EMPTY);
                    }
                } else {
                    druStatusLayout.changePageState(MultipleStatusLayout1.PageState.ERROR);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                druStatusLayout.changePageState(MultipleStatusLayout1.PageState.ERROR);
                ToastUtils.show(getContext(), errorMsg);
            }
        });
        // The request is keyed by the id passed to the constructor.
        anchorImpl.get_plan_pay_user_info_list(id, onSuccess);
    }

    private void initListener() {
        druBtClose.setOnClickListener(view -> dismiss());

        druStatusLayout.setReloadListener(this::getPlanPayList);

        // The lambda's adapter parameter shadows the field. The clicked item is cast to a list
        // bean, and its user's uid is passed as text to the homepage screen.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            PlanPayUserInfo.UserPlanPayListBean userPlanPayListBean = (PlanPayUserInfo.UserPlanPayListBean) adapter.getItem(position);
            //跳转用户主页
            IntentStart.toHomepage(getContext(), String.valueOf(userPlanPayListBean.getUserInfo().getUid()));
        });
    }

    @Override
    public void dismiss() {
        // After the window closes, the pending callback is disposed and the view fields are nulled
        // by ButterKnife.reset.
        super.dismiss();
        if (onSuccess != null){
            onSuccess.dispose();
        }
        ButterKnife.reset(this);
    }
}
