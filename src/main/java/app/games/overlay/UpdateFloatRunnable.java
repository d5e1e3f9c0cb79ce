/*
 * Refreshes the title float that is already on screen. It reloads the icon and, when enough time
 * is left, replaces the running countdown with one measured from the new response.
 */
package app.games.overlay;

import android.app.Activity;

import com.bumptech.glide.Glide;

import app.net.model.ApiResponse;
import app.ui.timer.TextCountDownTimer;

public class UpdateFloatRunnable implements Runnable {
    public final FloatGameController controller;
    public final Activity activity;
    public final ApiResponse response;
    public UpdateFloatRunnable(FloatGameController controller, Activity activity, ApiResponse response) {
        this.controller = controller;
        this.activity = activity;
        this.response = response;
    }
    @Override
    public void run() {
        // A float that is shown but has no stored text view is removed, so a later poll can lay it
        // out again.
        if (controller.titleView == null) {
            controller.dismissFloat(ShowFloatRunnable.FLOAT_VIEW_TITLE_GAMES_TAG);
            return;
        }
        Glide.with(activity)
                .load(response.getData().getShowIcon())
                .into(new CountdownIconTarget(this));

        if (response.getData().getActivityTimestamp() > (response.getData().getNowTimestamp() + 5)) {
            int totalTime = (response.getData().getActivityTimestamp() - response.getData().getNowTimestamp() - 5) * 1000;
            // Two minutes or less keeps the current countdown, so a nearly finished timer is not
            // restarted. For example, activity 1100 and now 1000 give 95000 ms, which is below
            // 120000, so the method returns.
            if (totalTime <= (2 * 60) * 1000) {
                return;
            }
            if (controller.countDownTimer != null) {
                controller.countDownTimer.cancel();
                controller.titleView.setText("");
            }

            controller.countDownTimer = new TextCountDownTimer(controller.titleView, totalTime, 1000, new CountdownRestartListener(this));
            controller.countDownTimer.start();
        }

    }
}
