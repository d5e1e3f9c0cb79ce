/*
 * Shows a loading dialog with a settable icon and message that closes itself after a delay. The
 * setters return the dialog so they can be chained before showToast. showToast shows the dialog
 * and starts a countdown of the given milliseconds, 1500 by default, and the countdown's finish
 * dismisses the dialog.
 */
package com.ixvodor.live.ui.mall;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvodor.live.R;

/**
 * Description: 支付时候加载dialog
 */
public class PayLoadingDialog extends Dialog {
    private final ImageView iv;
    private final TextView tv;
    private CountDownTimer countDownTimer;

    public PayLoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_pay_loading);
        iv = findViewById(R.id.dpl_iv);
        tv = findViewById(R.id.dpl_tv);
    }

    public PayLoadingDialog setIcon(int res){
        iv.setImageResource(res);
        return this;
    }

    public PayLoadingDialog setTitleStr(String msg){
        tv.setText(msg);
        return this;
    }

    public PayLoadingDialog showToast(){
        return showToast(1500);
    }

    public PayLoadingDialog showToast(int time){
        startTimer(time);
        return this;
    }

    private void startTimer(long time) {
        show();
        // Cancels any earlier countdown, so a repeated showToast restarts the delay rather than
        // letting the older timer close the dialog early.
        stopTimer();
        countDownTimer = new CountDownTimer(time,1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
    }

    private void stopTimer(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void dismiss() {
        // Dismissing by any path also cancels the timer, so a pending countdown cannot fire after
        // the dialog has closed.
        super.dismiss();
        stopTimer();
    }
}
