/*
 * Shows a web page in a dialog on the default dialog theme, docked either along the bottom or on
 * the right half depending on the orientation argument. newInstance stores orientation and url in
 * the arguments. onCreateDialog reads them back, registers with EventBus, inflates the layout,
 * sizes the window and then builds the views, so initView and initRefreshLayout depend on that
 * order. The HtmlWebView reloads on pull-to-refresh and on some bus messages, and the dialog
 * unregisters in onDestroy. It also carries a check of the device model against a fixed list.
 */
package com.ixvodor.live.ui.liveplayer.choice;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.web.HtmlWebView;
import com.ixvodor.live.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuessDialog extends DialogFragment {

    private View view;
    private Dialog dialog;
    private Context mContext;
    private SmartRefreshLayout refreshLayout;
    private ImageView tv_close;
    private FrameLayout fl_content;
    private HtmlWebView htmlWebview;
    /**
     * A value of 1 selects the bottom-docked layout with a close button; any other value selects
     * the right-side panel without one.
     */
    private int orientation;
    private String url;

    /**
     * Stores both values in the argument Bundle, so they survive the system re-creating the
     * fragment; onCreateDialog reads them back.
     */
    public static GuessDialog newInstance(int orientation, String url) {
        GuessDialog guessDialog = new GuessDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("orientation", orientation);
        bundle.putString("url", url);
        guessDialog.setArguments(bundle);
        return guessDialog;
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change closes the dialog, because its size and gravity were fixed for
        // the old screen metrics.
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Without arguments, orientation stays 0, which selects the right-side layout, and url
        // stays null.
        if (getArguments() != null) {
            orientation = getArguments().getInt("orientation");
            url = getArguments().getString("url");
        }
        Log.e("QUIZ_REFRESH", "-----register------");
        // Undone in onDestroy; onMessageEvent depends on htmlWebview, which initView assigns
        // further down this method.
        EventBus.getDefault().register(this);
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_guess, null);
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        hideSystemUI(window);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The bottom layout leaves out a 16:9 area across the full width. For example, on a
        // 1080x2340 screen 1080*9/16 = 607.5 truncates to 607, so the dialog is 2340-607 = 1733 px
        // tall.
        if (orientation == 1) {
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            float two = (float) 9 / (float) 16;
            float three = dm.widthPixels * two;
            int heightPx = (int) three;

            layoutParams.height = dm.heightPixels - heightPx;
        } else {
            //层级显示的位置
            layoutParams.gravity = Gravity.RIGHT;
            // The right panel is half the screen width at full height; for example, 2340 px wide
            // gives 1170 px, and it enters with the right-enter animation.
            layoutParams.width = (int) (dm.widthPixels * 0.50);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setWindowAnimations(R.style.RightEnterAnimation);
        }

        window.setAttributes(layoutParams);
        initView();
        initRefreshLayout();
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mContext = getActivity();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        tv_close = view.findViewById(R.id.tv_close);
        fl_content = view.findViewById(R.id.fl_content);
        // The web view is created in code, added to fl_content and loaded with the url from the
        // arguments.
        htmlWebview = new HtmlWebView(mContext);

        fl_content.addView(htmlWebview);
        htmlWebview.isAndroidBug5497Workaround(false);
        htmlWebview.setHtml5Url(url);

        if (orientation == 1) {
            tv_close.setVisibility(View.VISIBLE);
        } else {
            tv_close.setVisibility(View.GONE);
        }

        // The close button is only visible in the bottom layout, where it dismisses the dialog.
        tv_close.setOnClickListener(view -> dismiss());
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableNestedScroll(false);
        // Pull-to-refresh reloads the page with again() and stops the indicator straight away,
        // without waiting for the page to finish loading.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            htmlWebview.again();
            refreshlayout.finishRefresh();
        });
    }

    /**
     * ORs immersive full-screen flags onto the decor view's existing visibility, keeping flags
     * already set; the API 19 check matches when SYSTEM_UI_FLAG_IMMERSIVE_STICKY was introduced.
     */
    private void hideSystemUI(Window window) {
        //for new api versions.
        if (Build.VERSION.SDK_INT >= 19) {
            int uiOptions = window.getDecorView().getSystemUiVisibility();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            uiOptions |= flags;
            window.getDecorView().setSystemUiVisibility(uiOptions);
        }
    }


    /**
     * 是否为需要特殊处理的机型
     */
    protected boolean isStrangePhone() {
        // Because && binds tighter than ||, each manufacturer check applies only to the device
        // name just before it: V4 and m1metal count only with their matching manufacturer string,
        // while the first five names match on any manufacturer. All comparisons ignore case.
        return "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || "V4".equalsIgnoreCase(Build.DEVICE)
                && "Meitu".equalsIgnoreCase(Build.MANUFACTURER)
                || "m1metal".equalsIgnoreCase(Build.DEVICE)
                && "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }


    /**
     * Delivered on the main thread because it touches the web view. Id 53 calls changeQuizData,
     * ids 6 and 7 reload the page, and other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int msgId = event.getMsgId();
        if (msgId == 53) {
            htmlWebview.changeQuizData();
        } else if (msgId == 6 || msgId == 7) {
            htmlWebview.again();
        }
    }
}
