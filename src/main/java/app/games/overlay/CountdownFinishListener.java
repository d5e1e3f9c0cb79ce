/*
 * Finish callback for the countdown that starts when the title float is first laid out. When the
 * countdown ends, it removes the title float. Unless the partial web float is already on screen,
 * it then asks the controller for fresh activity data.
 */
package app.games.overlay;

import com.lzf.easyfloat.EasyFloat;

import app.ui.timer.TextCountDownTimer;

public class CountdownFinishListener implements TextCountDownTimer.OnFinishListener {
    public final KnowledgeLayoutInvoker invoker;

    public CountdownFinishListener(KnowledgeLayoutInvoker invoker) {
        this.invoker = invoker;
    }

    @Override
    public void onFinished() {
        ShowFloatRunnable showFloat = invoker.showFloat;
        if (showFloat.activity != null && showFloat.activity != null) {
            invoker.showFloat.controller.dismissFloat(ShowFloatRunnable.FLOAT_VIEW_TITLE_GAMES_TAG);
            if (!EasyFloat.isShow(invoker.showFloat.activity, ShowFloatRunnable.FLOAT_VIEW_WEB_GAMES_TAG)) {
                invoker.showFloat.controller.pollActivity();
            }
        }
    }
}
