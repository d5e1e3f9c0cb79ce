/*
 * UI-thread task that decides which float to show for a polled response. If either web float is on
 * screen, it only closes web floats and returns. If the title float is already shown, it hands the
 * response to the update path. Otherwise it creates the title float at the right edge, offset by
 * the controller's dp values. The three tags are used by every class that checks, opens or
 * dismisses these floats.
 */
package app.games.overlay;

import android.app.Activity;
import android.view.Gravity;

import com.lk.games.sdk.R;
import com.lzf.easyfloat.EasyFloat;

import app.net.model.ApiResponse;
import app.ui.timer.DensityUtil;

public class ShowFloatRunnable implements Runnable {
    public final Activity activity;
    public final ApiResponse response;

    public final FloatGameController controller;

    /**
     * Each tag identifies one float to EasyFloat, so showing, checking and dismissing all go
     * through these strings.
     */
    public static final String FLOAT_VIEW_TITLE_GAMES_TAG = "FLOAT_VIEW_TITLE_GAMES_TAG";
    public static final String FLOAT_VIEW_WEB_GAMES_TAG = "FLOAT_VIEW_WEB_GAMES_TAG";
    public static final String FLOAT_VIEW_FULL_WEB_GAMES_TAG = "FLOAT_VIEW_FULL_WEB_GAMES_TAG";

    public ShowFloatRunnable(FloatGameController controller, Activity activity, ApiResponse response) {
        this.controller = controller;
        this.activity = activity;
        this.response = response;
    }


    @Override
    public void run() {
        if (EasyFloat.isShow(activity, ShowFloatRunnable.FLOAT_VIEW_FULL_WEB_GAMES_TAG) || EasyFloat.isShow(activity, ShowFloatRunnable.FLOAT_VIEW_WEB_GAMES_TAG)) {
            // After a tap in the page both web floats are closed; without a tap only the partial
            // one is, and the full-screen one stays open.
            if (controller.webClicked) {
                controller.dismissFloat(ShowFloatRunnable.FLOAT_VIEW_FULL_WEB_GAMES_TAG);
                controller.dismissFloat(ShowFloatRunnable.FLOAT_VIEW_WEB_GAMES_TAG);
            } else {
                if (EasyFloat.isShow(activity, ShowFloatRunnable.FLOAT_VIEW_WEB_GAMES_TAG)) {
                    controller.dismissFloat(ShowFloatRunnable.FLOAT_VIEW_WEB_GAMES_TAG);
                }
            }
            return;
        }

        if (EasyFloat.isShow(activity, ShowFloatRunnable.FLOAT_VIEW_TITLE_GAMES_TAG)) {
            controller.updateFloat(activity, response);
            return;
        }
        EasyFloat.with(activity)
                // 设置浮窗布局方法和 ViewGroup
                .setLayout(R.layout.games_know_ledge_talent, new KnowledgeLayoutInvoker(this))
                .setGravity(Gravity.RIGHT, DensityUtil.dip2px(activity, controller.gravityX), DensityUtil.dip2px(activity, controller.gravityY))
                .setTag(FLOAT_VIEW_TITLE_GAMES_TAG)
                .show();
    }
}
