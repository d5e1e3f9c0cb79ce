/*
 * Finish callback for the countdown restarted by the update path. It does the same work as the
 * first-layout listener, but reaches the Activity and the controller through the update runnable.
 */
package app.games.overlay;

import com.lzf.easyfloat.EasyFloat;

import app.ui.timer.TextCountDownTimer;

public class CountdownRestartListener implements TextCountDownTimer.OnFinishListener {
    public final UpdateFloatRunnable updater;

    public CountdownRestartListener(UpdateFloatRunnable updater) {
        this.updater = updater;
    }

    @Override
    public void onFinished() {
        if (updater.activity != null && updater.activity != null) {
            updater.controller.dismissFloat(ShowFloatRunnable.FLOAT_VIEW_TITLE_GAMES_TAG);
            // Polling is skipped while the partial web float shows, so a finished countdown starts
            // no request in that case.
            if (!EasyFloat.isShow(updater.activity, ShowFloatRunnable.FLOAT_VIEW_WEB_GAMES_TAG)) {
                updater.controller.pollActivity();
            }
        }
    }
}
