/*
 * Lets the user pick a diamond amount, from preset buttons or a custom entry field, and send it as
 * a reward for an author's content. Clicks on the children of the numbers layout keep one selected
 * index in currentPosition. getCoinNum reads that index to derive both the amount and the commit
 * button label, and the last child switches to the free-text field. Committing runs check and then
 * posts the reward parameters through AnchorImpl while a PayLoadingDialog is shown. The result is
 * a success toast, a low-balance prompt or an error message. setRewardParm must be called before a
 * commit, because commit reads its fields directly.
 */
package com.ixvodor.live.ui.pushorder.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.KeyboardUtils;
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
import com.ixvodor.live.ui.pushorder.RewardParm;
import com.ixvodor.live.ui.widget.LimitEditTextView;
import com.ixvodor.live.utils.ConstantsURL;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RewardView extends LinearLayout {

    private LimitEditTextView mDrpoEtCoin;
    /**
     * -1 means nothing is selected, the last child's index means the custom field, and other
     * values index into coins. The simulated click in initListener sets it to 0.
     */
    private int currentPosition = -1;
    private RewardParm rewardParm;
    private AnchorImpl anchorImpl = new AnchorImpl();
    private OnRewardListener onRewardListener;
    private ConstraintLayout mDrpoLayoutNumbers;
    private TextView mDrpoBt1;
    private TextView mDrpoBt2;
    private TextView mDrpoBt3;
    private TextView mDrpoBt4;
    private TextView mDrpoBt5;
    private FrameLayout mDrpoLayout6;
    private TextView mDrpoCustomTvDesc;
    private LinearLayout mDrpoCustomLayout;
    private TextView mDrpoBtCommit;
    /**
     * 0代表50块钻石
     */
    private int []  coins = {50,188,688,888,2888};
    /**
     * Delay in milliseconds between requesting focus and showing the keyboard in showSoftInput.
     */
    private static final long SHOW_SPACE = 200L;
    /**
     * Created anew by each showLoading call and kept so that hideLoading and commitSuccess act on
     * that same instance.
     */
    private PayLoadingDialog payLoadingDialog;

    public void setRewardParm(RewardParm rewardParm) {
        this.rewardParm = rewardParm;
    }

    public void setOnRewardListener(OnRewardListener onRewardListener) {
        this.onRewardListener = onRewardListener;
    }

    public RewardView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public RewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * initView must run before initListener, because the listeners are attached to the views it
     * binds.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        View.inflate(context, R.layout.view_reward, this);
        initView();
        initListener();
    }

    /**
     * Relabels the first coins.length children, so {50,188} sets the labels to 50钻石 and 188钻石. The
     * array is stored as given, and getCoinNum reads preset amounts from it afterwards.
     */
    public void setCoins(int[] coins){
        this.coins = coins;
        for (int i = 0; i < coins.length; i++) {
            View view = mDrpoLayoutNumbers.getChildAt(i);
            ((TextView)view).setText(String.format("%s钻石",coins[i]));
        }
    }

    private void initListener() {
        for (int i = 0; i < mDrpoLayoutNumbers.getChildCount(); i++) {
            View view = mDrpoLayoutNumbers.getChildAt(i);
            // Each child's click clears the selection on every sibling, marks itself selected and
            // stores its index, so the children act as a single-choice group.
            view.setOnClickListener(view1 -> {
                for (int j = 0; j < mDrpoLayoutNumbers.getChildCount(); j++) {
                    View childAt = mDrpoLayoutNumbers.getChildAt(j);
                    if (childAt != view) {
                        childAt.setSelected(false);
                    } else {
                        currentPosition = j;
                        view.setSelected(true);
                    }
                }
                // The last child is the custom entry: it reveals the input, focuses it, puts the
                // cursor after any existing text and raises the keyboard. Other children hide the
                // input with INVISIBLE, which keeps its space in the layout, and dismiss the
                // keyboard.
                if (currentPosition == mDrpoLayoutNumbers.getChildCount() - 1) {
                    mDrpoCustomTvDesc.setVisibility(View.GONE);
                    mDrpoCustomLayout.setVisibility(View.VISIBLE);
                    mDrpoEtCoin.requestFocus();
                    mDrpoEtCoin.setFocusable(true);
                    mDrpoEtCoin.setSelection(mDrpoEtCoin.getText().toString().length());
                    KeyboardUtils.showSoftInput(mDrpoEtCoin);
                } else {
                    mDrpoCustomTvDesc.setVisibility(View.VISIBLE);
                    mDrpoCustomLayout.setVisibility(View.INVISIBLE);
                    KeyboardUtils.hideSoftInput(mDrpoEtCoin);
                }
                // Refreshed after every selection so the label follows the chosen amount.
                updateCommitButtonUI();
            });
        }
        mDrpoBtCommit.setOnClickListener(view -> {
            commit();
        });
        // Typing in the custom field updates the commit label on each change; for example, typing
        // 66 shows 确定打赏66钻石.
        mDrpoEtCoin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateCommitButtonUI();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Clicking the first preset after all listeners are attached selects index 0 and sets the
        // initial label. Called before the listeners were set, it would trigger nothing.
        mDrpoBt1.callOnClick();
    }

    /**
     * 更新按钮文字
     */
    private void updateCommitButtonUI() {
        mDrpoBtCommit.setText(String.format("确定打赏%s钻石", getCoinNum()));
    }

    /**
     * Returns the custom field's raw text, which can be empty, when the last child is selected.
     * Otherwise it returns the preset from coins; with the default array, index 2 gives "688".
     */
    public String getCoinNum(){
        if (currentPosition == mDrpoLayoutNumbers.getChildCount() - 1) {
            return mDrpoEtCoin.getText().toString();
        }
        return String.valueOf(coins[currentPosition]);
    }

    private void commit(){
        if (!check()) {
            return;
        }
        hideSoftInput(mDrpoEtCoin);
        showLoading();
        // Request parameters come from rewardParm plus the current amount, with rewardType sent in
        // its string form.
        Map<String,String> map = new HashMap<>();
        map.put("authorId",rewardParm.authorId);
        map.put("authorName",rewardParm.authorName);
        map.put("rewardTitle",rewardParm.rewardTitle);
        map.put("rewardType",String.valueOf(rewardParm.rewardType));
        map.put("contentId",rewardParm.contentId);
        map.put("diamondNum",getCoinNum());
        // Both callbacks dismiss the loading dialog first, so it closes whichever way the response
        // arrives.
        anchorImpl.save_user_reward(map,new OnSuccess(getContext(),new OnSuccess.OnSuccessListener(){

            @Override
            public void onFault(String errorMsg) {
                hideLoading();
                commitError(errorMsg);
            }

            @Override
            public void onSuccess(String successJson) {
                hideLoading();
                NetJsonBean<SaveUserReward> bean = GsonTool.json2Bean(successJson,new TypeToken<NetJsonBean<SaveUserReward>>(){}.getType());
                // A successful body shows the success toast, resets the selection and notifies the
                // listener. When drawCount in the data is nonzero, it also opens the lottery page
                // in a web activity.
                if(bean.isSuccess()){
                    commitSuccess(bean.getMsg());
                    if(bean.getData().getDrawCount()!=0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("source_page", "抽奖");
                        bundle.putString("title", "抽奖");
                        bundle.putString("url", ConstantsURL.GRADE_LUCK_DRAW_URL);
                        IntentStart.starLogin(getContext(), HtmlActivity.class, bundle);
                    }
                }else {
                    // The balance_not_enough code brings up a prompt whose confirm button opens
                    // the exchange center, while cancel does nothing. Any other failure shows the
                    // server message as a toast.
                    if ("balance_not_enough".equals(bean.getCode())) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), "钻石不足", "您的钻石不足，是否立即去兑换")
                                .setBtnConfirm("立即兑换");
                        confirmDialog.setOnClickListener(new ConfirmDialog.OnClickListener(){

                            @Override
                            public void onConfirm() {
                                IntentStart.star(getContext(), ExchangeCenterActivity.class);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        confirmDialog.showDialog();
                    } else {
                        commitError(bean.getMsg());
                    }
                }
            }
        }));
    }

    /**
     * Uses the dialog created by showLoading to show the success toast, then resets to the first
     * preset and notifies the listener.
     */
    private void commitSuccess(String msg) {
        payLoadingDialog.setTitleStr("支付成功").setIcon(R.mipmap.popovers_successful_normal).showToast();
        resetUI();
        if(onRewardListener!=null){
            onRewardListener.onRewardSuccess();
        }
    }

    private void resetUI(){
        mDrpoBt1.callOnClick();
    }

    private void commitError(String errorMsg) {
        ToastUtils.show(getContext(),errorMsg);
    }

    /**
     * Builds a new dialog on each call and replaces the previous reference.
     */
    public void showLoading(){
        payLoadingDialog = new PayLoadingDialog(getContext());
        payLoadingDialog.show();
    }

    public void hideLoading() {
        if (payLoadingDialog != null) {
            if (payLoadingDialog.isShowing()) {
                payLoadingDialog.dismiss();
            }
        }
    }

    /**
     * When a listener is set, its rewardCommitCheck result alone decides, and the checks below are
     * skipped. Without a listener, a custom amount must be non-empty and at least 10, so 9 is
     * rejected and 10 passes. Preset amounts are accepted as they are.
     */
    private boolean check(){
        if(onRewardListener!=null){
            return onRewardListener.rewardCommitCheck();
        }
        if(currentPosition==-1){
            ToastUtils.show(getContext(),"请选择钻石数");
            return false;
        }
        String sCoin = getCoinNum();
        if(currentPosition ==mDrpoLayoutNumbers.getChildCount()-1&&(StringUtils.isEmpty(sCoin)||Integer.parseInt(sCoin)<10)){
            ToastUtils.show(getContext(),"钻石数不能低于10");
            return false;
        }
        return true;
    }

    private void initView() {
        mDrpoLayoutNumbers = findViewById(R.id.drpo_layout_numbers);
        mDrpoBt1 = findViewById(R.id.drpo_bt_1);
        mDrpoBt2 = findViewById(R.id.drpo_bt_2);
        mDrpoBt3 = findViewById(R.id.drpo_bt_3);
        mDrpoBt4 = findViewById(R.id.drpo_bt_4);
        mDrpoBt5 = findViewById(R.id.drpo_bt_5);
        mDrpoLayout6 = findViewById(R.id.drpo_layout_6);
        mDrpoCustomTvDesc = findViewById(R.id.drpo_custom_tv_desc);
        mDrpoCustomLayout = findViewById(R.id.drpo_custom_layout);
        mDrpoEtCoin = findViewById(R.id.drpo_et_coin);
        mDrpoBtCommit = findViewById(R.id.drpo_bt_commit);
    }

    /**
     * Requests focus now and shows the keyboard SHOW_SPACE (200 ms) later through postDelayed,
     * which gives the view time to take focus. A null view or context is ignored.
     */
    public static void showSoftInput(View view) {
        if (view == null || view.getContext() == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        view.postDelayed(() -> imm.showSoftInput(view, InputMethodManager.SHOW_FORCED), SHOW_SPACE);
    }

    /**
     * Hides the keyboard using the token of the window the view is attached to; a null view or
     * context is ignored.
     */
    public static void hideSoftInput(View view) {
        if (view == null || view.getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void setButtonVisibility(int visibility){
        mDrpoBtCommit.setVisibility(visibility);
    }

    /**
     * rewardCommitCheck replaces the built-in validation in check, and onRewardSuccess runs after
     * a successful commit.
     */
    public interface OnRewardListener{
        boolean rewardCommitCheck();
        void onRewardSuccess();
    }
}
