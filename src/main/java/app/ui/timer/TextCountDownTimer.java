/*
 * Shows a countdown in a TextView only during its last five minutes, then clears the text and
 * notifies an optional listener when time runs out.
 */
package app.ui.timer;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TextCountDownTimer extends CountDownTimer {
    public TextView textView;
    public OnFinishListener listener;

    public TextCountDownTimer(TextView textView, long millisInFuture, long countDownInterval, OnFinishListener listener) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // only show the remaining time during the last five minutes
        if (millisUntilFinished <= 60*5*1000) {
            // Integer division truncates, so 299999 ms shows 04:59; ticks above 300000 ms leave
            // the text unchanged.
            String showTime= TimeFormatUtil.formatSeconds(String.valueOf(millisUntilFinished/1000));
            textView.setText(showTime);
        }
    }

    @Override
    public void onFinish() {
        textView.setText("");
        // The listener may be null, and the text is cleared either way.
        if (listener != null) {
            listener.onFinished();
        }
    }

    public interface OnFinishListener {
        void onFinished();
    }
}
