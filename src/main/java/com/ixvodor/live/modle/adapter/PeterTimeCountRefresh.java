package com.ixvodor.live.modle.adapter;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.lormetro.bear.faster.LAUi;
import com.lormetro.bear.faster.LaLog;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.HongMode;
import com.ixvodor.live.ui.liveplayer.LivePlayerActivity;

import java.text.DecimalFormat;

/**
 * Countdown for a red packet row that has not started (type 2). When it finishes, or once the row
 * is type 1, it hands over to the row's PeterTimeCountRefreshMore.
 */
public class PeterTimeCountRefresh extends CountDownTimer {

    private TextView button;
    private HongMode mod;
    private RecyclerViewAdapter adapter;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public PeterTimeCountRefresh(HongMode bean, RecyclerViewAdapter recyclerViewAdapter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        button = bean.getHolder().mTxtTitle;
        mod = bean;
        adapter = recyclerViewAdapter;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setTextSize(11.5f);
        //未开始红包情况下显示红包倒计时
        if (mod.getType() == 2) {
            DecimalFormat format = new DecimalFormat("##.##");
            // Integer division happens before floor, so minutes is already truncated. For example,
            // 125000 ms gives 2 minutes and 5 seconds, shown as "02:05s".
            int minutes = (int) Math.floor(millisUntilFinished / 60000);
            long seconds = (millisUntilFinished % 60000) / 1000L;
            String secondsText = (seconds < 10L)?("0" + seconds):format.format(seconds);
            // A "0" is always prepended, so 10 minutes or more shows three digits, e.g. "010:00s".
            button.setText("0" + minutes + ":" + secondsText + "s");
            mod.getHolder().HongDrawImage.clearAnimation();
            mod.setRemainingTime(button.getText().toString().trim());
        } else if (mod.getType() == 1) {    //开始了
            startPeterTimeMore();
        }
    }

    /**
     * Callback fired when the time is up.
     */
    @Override
    public void onFinish() {
        //启动30秒定时器，无论红包是否已抢，均释放自己
        mod.setType(1);
        startPeterTimeMore();
    }

    private void startPeterTimeMore() {
        // Cancel first so no later tick of this timer overwrites the title after the handover.
        this.cancel();
        PeterTimeCountRefreshMore countRefresh = mod.getPeterTimeCountRefreshMore();
        if (countRefresh == null) {
            LaLog.d("hong---本地5分钟倒计时是否为空：为空");
            // Reuses the follow-up timer already stored on the row and only creates one, lasting
            // LivePlayerActivity.time30Stamp, when none is stored.
            countRefresh = new PeterTimeCountRefreshMore(mod, adapter, LivePlayerActivity.time30Stamp, 1000);
        }
        countRefresh.start();
        mod.setPeterTimeCountRefreshMore(countRefresh);
        // The row keeps only the follow-up timer from here on.
        mod.setPeterTimeCountRefresh(null);
        //重置领取状态
        mod.setGoted(false);
        //恢复红包背景与动画
        mod.getHolder().mTvNum.setVisibility(View.VISIBLE);
        mod.getHolder().HongDrawImage.setBackgroundResource(R.mipmap.hongbaoqiang);
        LAUi.getInstance().playHeartAnimation(mod.getHolder().HongDrawImage);
    }
}
