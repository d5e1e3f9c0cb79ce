/*
 * Shows a centered dialog where the user picks a diamond amount to reward an author, either a
 * preset amount or a custom number, and submits it to the server. onCreate inflates the layout,
 * injects views, fills the avatar and name from RewardParm, then wires listeners; initListener
 * ends by clicking the first preset, so a choice starts selected. currentPosition is the shared
 * state: the click handler sets it, while getCoinNum, check and the button label read it, and the
 * last child of the amount layout means custom entry. commit validates the amount, shows a loading
 * dialog and posts the request. On the reply it reports success and may open the lucky draw page,
 * offers the exchange center when the balance is short, or shows the error message.
 */
package com.ixvodor.live.ui.pushorder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.example.jasonutil.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ConfirmDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.SaveUserReward;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.mall.PayLoadingDialog;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.ui.widget.LimitEditTextView;
import com.ixvodor.live.utils.ConstantsURL;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 打赏推单弹窗
 */
public class RewardPushOrderDialog extends Dialog {
    ImageView drpoIvIcon;
    TextView drpoTvUserName;
    TextView drpoBt1;
    TextView drpoBt2;
    TextView drpoBt3;
    TextView drpoBt4;
    TextView drpoBt5;
    LinearLayout drpoCustomLayout;
    FrameLayout drpoLayout6;
    ConstraintLayout drpoLayoutNumbers;
    CardView drpoCardView;
    TextView drpoCustomTvDesc;
    LimitEditTextView drpoEtCoin;
    EditText drpoEtRemark;
    TextView drpoBtCommit;

    /**
     * Carries the author and content data shown in the header and sent with the reward request, so
     * it must be non-null before onCreate runs.
     */
    private RewardParm rewardParm;
    private AnchorImpl anchorImpl = new AnchorImpl();
    /**
     * Index of the selected child in drpoLayoutNumbers: -1 means no choice yet, and the last index
     * means the custom amount typed in drpoEtCoin.
     */
    private int currentPosition = -1;
    private OnRewardListener onRewardListener;
    /**
     * Preset amounts indexed by child position, so position 0 pays 50 and position 4 pays 2888;
     * the preset children must appear in the layout in this order.
     */
    private int[] coins = new int[]{50, 188, 688, 888, 2888};
    /**
     * Delay in milliseconds between focusing a field and asking for the keyboard.
     */
    private static final long SHOW_SPACE = 200;
    private PayLoadingDialog payLoadingDialog;


    public RewardPushOrderDialog(Context context, RewardParm rewardParm) {
        super(context, R.style.matchDialog);
        this.rewardParm = rewardParm;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward_push_order);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Views must be injected after setContentView, because the lookups search the inflated
        // content, and initView and initListener then rely on the fields being set.
        ButterKnife.inject(this);
        initView();
        initListener();
    }

    private void initView() {
        GlideUtil.setCircleImg(getContext(), rewardParm.authorAvatar, drpoIvIcon);
        // The author name is placed inside bold red markup, which Html.fromHtml turns into styled
        // text.
        drpoTvUserName.setText(Html.fromHtml(String.format("给<b><font color='#FC2846'>%s</font></b>送钻石", rewardParm.authorName)));
    }

    public void initListener() {
        for (int i = 0; i < drpoLayoutNumbers.getChildCount(); i++) {
            View childAt = drpoLayoutNumbers.getChildAt(i);
            // Each click walks all children: the clicked one stores its index in currentPosition
            // and is selected, and every other child is deselected, so exactly one stays selected.
            childAt.setOnClickListener(v -> {
                for (int j = 0; j < drpoLayoutNumbers.getChildCount(); j++) {
                    View child = drpoLayoutNumbers.getChildAt(j);
                    if (child == childAt) {
                        currentPosition = j;
                    } else {
                        child.setSelected(false);
                        continue;
                    }
                    childAt.setSelected(true);
                }

                // Choosing the last child swaps the description for the custom input, moves the
                // cursor to the end of any text already typed and opens the keyboard; any preset
                // hides the input and the keyboard.
                if (currentPosition == drpoLayoutNumbers.getChildCount() - 1) {
                    drpoCustomTvDesc.setVisibility(View.GONE);
                    drpoCustomLayout.setVisibility(View.VISIBLE);
                    drpoEtCoin.setSelection(drpoEtCoin.getText().toString().length());
                    showSoftInput(drpoEtCoin);
                } else {
                    drpoCustomTvDesc.setVisibility(View.VISIBLE);
                    drpoCustomLayout.setVisibility(View.GONE);
                    hideSoftInput(drpoEtCoin);
                }
                // Refreshes the button text to show the amount just chosen.
                updateCommitButtonUI();
            });
        }

        drpoBtCommit.setOnClickListener(view -> commit());
        drpoEtCoin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button label follows the custom amount on every edit.
                updateCommitButtonUI();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Selects the first preset at startup, which sets currentPosition to 0 and labels the
        // button with 50.
        drpoBt1.callOnClick();
    }

    private void commit() {
        if (!check()) {
            return;
        }
        // The keyboard is closed before the loading dialog appears over the form.
        hideSoftInput(drpoEtCoin);
        showLoading();
        Map<String, Object> parm = new HashMap<>();
        parm.put("authorId", rewardParm.authorId);
        parm.put("authorName", rewardParm.authorName);
        parm.put("rewardTitle", rewardParm.rewardTitle);
        parm.put("rewardType", rewardParm.rewardType);
        parm.put("contentId", rewardParm.contentId);
        // diamondNum is sent as a string, either the preset value or the raw text of the custom
        // field.
        parm.put("diamondNum", getCoinNum());

        anchorImpl.save_user_reward(parm, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String msg) {
                hideLoading();
                commitError(msg);
            }

            @Override
            public void onSuccess(String res) {
                hideLoading();
                NetJsonBean<SaveUserReward> bean = (NetJsonBean<SaveUserReward>) GsonTool.json2Bean(res, new TypeToken<NetJsonBean<SaveUserReward>>() {
                }.getType());
                if (bean.isSuccess()) {
                    commitSuccess(bean.getMsg());
                    //跳转抽奖界面
                    if (bean.getData().getDrawCount() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("source_page", "抽奖");
                        bundle.putString("title", "抽奖");
                        bundle.putString("url", ConstantsURL.GRADE_LUCK_DRAW_URL);
                        IntentStart.starLogin(getContext(), HtmlActivity.class, bundle);
                    }
                } else {
                    // The code balance_not_enough gets its own handling: instead of a toast, a
                    // confirm dialog leads to the exchange center to get more diamonds, and cancel
                    // does nothing.
                    if ("balance_not_enough".equals(bean.getCode())) {
                        ConfirmDialog dialog = new ConfirmDialog(getContext(), "钻石不足", "您的钻石不足，是否立即去兑换").setBtnConfirm("立即兑换");
                        dialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                IntentStart.star(getContext(), ExchangeCenterActivity.class);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.showDialog();
                    } else {
                        commitError(bean.getMsg());
                    }
                }

            }
        }));
    }

    private void updateCommitButtonUI() {
        // For example, with the second preset chosen the button reads 确定支付188钻石; with the custom
        // field empty, nothing stands where the number goes.
        drpoBtCommit.setText(String.format("确定支付%s钻石", getCoinNum()));
    }

    public void showLoading() {
        // A new loading dialog is created on each call, and hideLoading dismisses only the latest
        // one, and only if it is still showing.
        payLoadingDialog = new PayLoadingDialog(getContext());
        payLoadingDialog.show();
    }

    public void hideLoading() {
        if (null != payLoadingDialog && payLoadingDialog.isShowing()) {
            payLoadingDialog.dismiss();
        }
    }

    private void commitSuccess(String msg) {
        // Reuses the loading dialog created by showLoading to show the success notice, so it must
        // only run after showLoading; then this dialog closes and the listener, if set, is told.
        payLoadingDialog.setTitleStr("支付成功")
                .setIcon(R.mipmap.popovers_successful_normal)
                .showToast();
        dismiss();
        if (null != onRewardListener) {
            onRewardListener.onSuccess();
        }
    }

    private void commitError(String msg) {
        ToastUtils.show(getContext(), msg);
    }


    private String getCoinNum() {
        // The custom position returns the entered text unchanged, possibly empty; any other
        // position returns the preset at that index.
        if (currentPosition == drpoLayoutNumbers.getChildCount() - 1) {
            return drpoEtCoin.getText().toString();
        } else {
            return String.valueOf(coins[currentPosition]);
        }
    }

    private boolean check() {
        if (currentPosition == -1) {
            ToastUtils.show(getContext(), "请选择钻石数");
            return false;
        }
        String coinNum = getCoinNum();
        // Only custom amounts are range checked: empty text or a value below 10 is rejected, so
        // "9" fails and "10" passes, while presets always pass.
        if (currentPosition == drpoLayoutNumbers.getChildCount() - 1) {
            if (StringUtils.isEmpty(coinNum) || Integer.parseInt(coinNum) < 10) {
                ToastUtils.show(getContext(), "钻石数不能低于10");
                return false;
            }
        }
        return true;
    }


    @Override
    public void dismiss() {
        // Both edit fields ask for the keyboard to be hidden so it does not stay open after the
        // dialog window goes away.
        hideSoftInput(drpoEtCoin);
        hideSoftInput(drpoEtRemark);
        super.dismiss();
    }

    public static void showSoftInput(View view) {
        if (null == view || null == view.getContext()) {
            return;
        }
        InputMethodManager service = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        // Focus is requested first and the keyboard is asked for SHOW_SPACE milliseconds later
        // through a post on the view, giving the focus change time to take effect.
        view.postDelayed(() -> {
            service.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }, SHOW_SPACE);

    }

    public static void hideSoftInput(View view) {
        if (null == view || null == view.getContext()) {
            return;
        }
        InputMethodManager service = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the view's window token, so a keyboard attached to that window closes
        // whichever field it served.
        service.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * The listener is called only after a successful reward, and it may stay null.
     */
    public void setOnRewardListener(OnRewardListener onRewardListener) {
        this.onRewardListener = onRewardListener;
    }
}
