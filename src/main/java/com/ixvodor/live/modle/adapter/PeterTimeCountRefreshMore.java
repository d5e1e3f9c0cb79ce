package com.ixvodor.live.modle.adapter;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lormetro.bear.faster.LaLog;
import com.ixvodor.live.modle.HongMode;

import java.text.DecimalFormat;

/**
 * Countdown for a started red packet (type 1). It shows time left until grabbed, and on finish it
 * restarts itself for the next packet while packets remain, and removes the row after the last.
 */
public class PeterTimeCountRefreshMore extends CountDownTimer {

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
    public PeterTimeCountRefreshMore(HongMode bean, RecyclerViewAdapter recyclerViewAdapter, long millisInFuture, long countDownInterval) {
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
        boolean grabed = mod.isGoted();
        DecimalFormat format = new DecimalFormat("##.##");
        // Same split as the pre-start timer: 65000 ms shows "01:05", without the trailing "s".
        int minutes = (int) Math.floor(millisUntilFinished / 60000);
        long seconds = (millisUntilFinished % 60000) / 1000L;

        if (!grabed) {
            //未抢时显示抢红包倒计时
            String secondsText = (seconds < 10L)?("0" + seconds):format.format(seconds);
            button.setText("0" + minutes + ":" + secondsText);
        } else { //已抢
            // While grabbed, every tick rewrites the title and stops the image animation.
            button.setText("已抢=");
            mod.getHolder().HongDrawImage.clearAnimation();
        }
    }

    /**
     * Callback fired when the time is up.
     */
    @Override
    public void onFinish() {
        // Only logs whether the pre-start timer is still attached; nothing below depends on it.
        if (mod.getPeterTimeCountRefresh() != null) {
            LaLog.d("hong---检查5分钟倒计时是否为空：不为空");
        } else {
            LaLog.d("hong---检查5分钟倒计时是否为空：为空");
        }

        if (mod.getType() == 1) {//已开始的红包：更新红包位置、计数并重启定时器
            // num is the count left after this packet. The row is removed with its last packet
            // only, and only while listed: a removed row's position is stale and names another row.
            int num = mod.getHongNumber() - 1;
            //只更新未领取的红包
            if (!mod.isGoted() && num == 0 && adapter.getItemList().contains(mod)) {
                adapter.superNotifyHongDataChange(mod.getPosition(), false);
            }
            adapter.setHongGotedStatus(false,mod.getPosition());
            // Restarts the same timer only while more packets remain, with the count one lower.
            // HongNumber 3 gives num 2 and a restart; with 1 it stops.
            if (num > 0 && mod.getPeterTimeCountRefreshMore() != null) {
                mod.setHongNumber(num);
                mod.getPeterTimeCountRefreshMore().start();
            }
        } else {
            mod.getHolder().HongDrawImage.clearAnimation();
        }
    }
}
