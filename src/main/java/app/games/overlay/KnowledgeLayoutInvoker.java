/*
 * Lays out the title float the first time it is shown. It stores the float's text view on the
 * controller, loads the icon into it, attaches the click handler, starts a countdown toward the
 * activity time and then reports success code 1.
 */
package app.games.overlay;

import android.view.View;

import com.bumptech.glide.Glide;
import com.lk.games.sdk.R;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import app.ui.timer.TextCountDownTimer;

public class KnowledgeLayoutInvoker implements OnInvokeView {
    public final ShowFloatRunnable showFloat;

    public KnowledgeLayoutInvoker(ShowFloatRunnable showFloat) {
        this.showFloat = showFloat;
    }

    @Override
    public void invoke(View view) {
        showFloat.controller.titleView = view.findViewById(R.id.tv_game);
        Glide.with(showFloat.activity)
                .load(showFloat.response.getData().getShowIcon())
                .into(new DrawableIconTarget(this));
        showFloat.controller.titleView.setOnClickListener(new JoinButtonClickListener(this));

        if (showFloat.controller.countDownTimer != null) {
            showFloat.controller.countDownTimer.cancel();
        }

        // The timestamp difference is treated as seconds and converted to milliseconds, stopping
        // five seconds early; a countdown starts only if more than five seconds remain. For
        // example, activity 1000 and now 990 give (1000 - 990 - 5) * 1000 = 5000 ms.
        if (showFloat.response.getData().getActivityTimestamp() > (showFloat.response.getData().getNowTimestamp() + 5)) {
            int totalTime = (showFloat.response.getData().getActivityTimestamp() - showFloat.response.getData().getNowTimestamp() - 5) * 1000;
            showFloat.controller.countDownTimer = new TextCountDownTimer(showFloat.controller.titleView, totalTime, 1000, new CountdownFinishListener(this));
            showFloat.controller.countDownTimer.start();
        }
        showFloat.controller.onSuccess(1);
    }
}
