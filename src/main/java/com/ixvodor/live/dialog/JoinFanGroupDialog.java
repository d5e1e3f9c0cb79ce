/*
 * Shows a centred prompt for joining an anchor's fan group and sends the join request. The
 * constructor sets the layout and injects the views, and setJoinPrice fills the price label.
 * onViewClicked dispatches the three clickable views: close dismisses, look-over opens a
 * FansClubDialog for the same anchor, and join goes through joinFansClub. That request shows a
 * loading dialog, and its callback parses the reply and ends in joinSuccess, joinError or the
 * recharge prompt, each of which first hides the loading dialog.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.JoinFansTeam;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.fansclub.FansClubDialog;
import com.ixvodor.live.ui.liveplayer.view.DensityUtils;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.utils.ConstantsURL;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.ToastUtils;

public class JoinFanGroupDialog extends Dialog {

    /**
     * Anchor identifier passed on to both the fans club dialog and the join request.
     */
    private String anchor;
    private Context mContext;

    ImageView fanGroupClose;
    TextView fanGroupPrice;
    TextView lookOverBtn;
    TextView joinBtn;

    private JoinFanGroupDialogClickListener mListener;
    private AnchorImpl anchorImpl = new AnchorImpl();
    /**
     * Holds only the most recently shown loading dialog, because showLoadingDialog replaces it on
     * each call.
     */
    private LoadingProgressDialog dialog;
    private OnSuccess joinOnSuccess;

    public JoinFanGroupDialog(Context context, String anchor) {
        super(context, R.style.MyDialog);
        // The layout must be set before ButterKnife.inject, because the injector requires all four
        // views to exist in it.
        setContentView(R.layout.dialog_join_fan_group);
        ButterKnife.inject(this);
        mContext = context;
        this.anchor = anchor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //dialog宽度
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The width is 80% of the display width, truncated: a screen 1080 px wide gives 864 px.
        // The height follows the content.
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(layoutParams);
    }


    public JoinFanGroupDialog setJoinPrice(int joinPrice) {
        // For 188 this builds "限时188钻石" and enlarges only the digits: the span starts after the
        // two-character prefix at index 2 and ends at 2 plus the number's length, here 5.
        SpannableStringBuilder ssb = new SpannableStringBuilder(String.format("限时%s钻石", joinPrice));
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 16)), 2, String.valueOf(joinPrice).length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        fanGroupPrice.setText(ssb);
        return this;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fan_group_close:
                dismiss();
                break;
            case R.id.lookOverBtn:
                FansClubDialog fansClubDialog = new FansClubDialog(anchor,2);
                // mContext is cast to FragmentActivity here, so this button works only when the
                // dialog was built with such an activity as its context.
                fansClubDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), getClass().getName());
                break;
            case R.id.joinBtn:
                joinFansClub();
                break;
        }
    }

    private void joinFansClub(){
        // When starLogin returns true the join stops here, before any loading dialog is shown.
        if (IntentStart.starLogin(getContext())){
            return;
        }
        showLoadingDialog();
        joinOnSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String err_msg) {
                joinError(err_msg);
            }

            @Override
            public void onSuccess(String data) {
                NetJsonBean<JoinFansTeam> response = GsonTool.json2Bean(data, new TypeToken<NetJsonBean<JoinFansTeam>>(){}.getType());
                if (response.isSuccess()){
                    // A draw count other than zero also hands a lucky draw page bundle to
                    // IntentStart.starLogin with HtmlActivity. joinSuccess runs in both cases.
                    if (response.getData().getDrawCount() != 0){
                        Bundle bundle = new Bundle();
                        bundle.putString("source_page", "抽奖");
                        bundle.putString("title","抽奖");
                        bundle.putString("url", ConstantsURL.GRADE_LUCK_DRAW_URL);
                        IntentStart.starLogin(mContext, HtmlActivity.class,bundle);
                    }
                    joinSuccess(response.getMsg());
                }else{
                    // Too few diamonds is the only failure code handled separately: the spinner is
                    // hidden and a confirm dialog offers the exchange centre. Any other failure is
                    // passed to onFault with the server message, which shows it as a toast.
                    if ("users_diamond_not_enough".equals(response.getCode())) {
                        dismissLoadingDialog();
                        showRechargeDialog();
                    }else {
                        this.onFault(response.getMsg());
                    }
                }
            }
        });
        anchorImpl.joinFansTeam(anchor, joinOnSuccess);
    }

    private void joinError(String mes){
        dismissLoadingDialog();
        ToastUtils.show(getContext(),mes);
    }

    private void joinSuccess(String mes){
        // Hides the spinner, shows a fixed success toast and closes this dialog too.
        dismissLoadingDialog();
        ToastUtils.show(getContext(),"成功加入粉丝团");
        dismiss();
    }

    private void showRechargeDialog(){
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(),"提示","您的钻石不足，是否立即去兑换").setBtnConfirm("立即兑换");
        // Confirming starts ExchangeCenterActivity, and the cancel callback has an empty body.
        confirmDialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                IntentStart.star(getContext(), ExchangeCenterActivity.class);
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.showDialog();
    }

    public void setJoinFanGroupDialogClickListener(JoinFanGroupDialogClickListener listener) {
        this.mListener = listener;
    }

    public interface JoinFanGroupDialogClickListener {
        void onLookOverBtn();

        void onJoinBtn();
    }

    public void showLoadingDialog() {
        dialog = new LoadingProgressDialog(getContext(), R.style.LoadingProgressDialog2);
        dialog.createDialog();
        dialog.showDialog();
    }

    public void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
