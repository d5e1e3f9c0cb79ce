/*
 * Shows a web page in a dialog that docks either along the bottom of the screen or on the right
 * half, depending on the orientation argument. newInstance stores orientation and url in the
 * arguments. onCreateDialog reads them back, registers for EventBus messages, sizes the window and
 * then builds the views, so initView and initRefreshLayout rely on view and url already being set.
 * The embedded HtmlWebView reloads on pull-to-refresh and on some bus messages. The dialog
 * unregisters from the bus in onDestroy, and any configuration change dismisses it.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormetro.bear.faster.ViewUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.web.HtmlWebView;
import com.ixvodor.live.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigLuckDialog extends DialogFragment {
    private View view;
    private Dialog dialog;
    private Context mContext;
    private SmartRefreshLayout refreshLayout;
    private ImageView tv_close;
    private FrameLayout fl_content;
    private TextView rightTextBtn;
    /**
     * A value of 1 selects the bottom-docked layout with a visible close button; any other value
     * selects the right-side panel without one.
     */
    private int orientation;
    private String url;
    private HtmlWebView htmlWebview;

    /**
     * Both values go into the argument Bundle, so they are still there when the system re-creates
     * the fragment; onCreateDialog reads them back.
     */
    public static BigLuckDialog newInstance(int orientation,String url) {
        BigLuckDialog bigLuckDialog = new BigLuckDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("orientation",orientation);
        bundle.putString("url",url);
        bigLuckDialog.setArguments(bundle);
        return bigLuckDialog;
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, closes the dialog, because its gravity and
        // size were computed from the old screen metrics in onCreateDialog.
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Without arguments, orientation stays 0, which gives the right-side layout, and url stays
        // null.
        if (getArguments() != null) {
            orientation = getArguments().getInt("orientation");
            url = getArguments().getString("url");
        }
        Log.e("QUIZ_REFRESH", "-----register------");
        // Registration here is undone in onDestroy; onMessageEvent uses htmlWebview, which
        // initView assigns later in this same method.
        EventBus.getDefault().register(this);
        view = ViewUtils.getInflaterView(getActivity(), R.layout.item_dialog_bigluck);
        dialog = new Dialog(getActivity(),R.style.an_dialog);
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

        // In the bottom layout the height is the screen height minus a 16:9 area across the full
        // width. For example, on a 1080x2340 screen 1080*9/16 = 607.5 truncates to 607, leaving
        // 2340-607 = 1733 px for the dialog.
        if (orientation==1){
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            float two =(float) 9/(float) 16;
            float three = dm.widthPixels*two;
            int heightPx = (int) three;

            layoutParams.height = dm.heightPixels - heightPx;
        }
        else{
            //层级显示的位置
            layoutParams.gravity = Gravity.RIGHT;
            // The right panel is half the screen width at full height; for example, 2340 px wide
            // gives 1170 px, and the panel slides in with the right-enter animation.
            layoutParams.width = (int) (dm.widthPixels * 0.50);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setWindowAnimations(R.style.RightEnterAnimation);
        }

        // Applies to the window the gravity and size chosen in whichever branch ran.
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
        rightTextBtn = view.findViewById(R.id.rightTextBtn);

        // The web view is created in code, placed inside fl_content and given the url from the
        // arguments.
        htmlWebview = new HtmlWebView(mContext);
        fl_content.addView(htmlWebview);
        htmlWebview.isAndroidBug5497Workaround(false);
        htmlWebview.setHtml5Url(url);
        if (orientation==1){
            tv_close.setVisibility(View.VISIBLE);
        }
        else {
            tv_close.setVisibility(View.GONE);
        }

        tv_close.setOnClickListener(view -> dismiss());
        // The right text button asks the web view to show its draw record.
        rightTextBtn.setOnClickListener(view -> htmlWebview.showDrawRecord());
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableNestedScroll(false);
        // Pull-to-refresh reloads the page through again() and ends the refresh indicator at once,
        // without waiting for the page to load.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            htmlWebview.again();
            refreshlayout.finishRefresh();
        });
    }

    /**
     * ORs immersive full-screen flags onto the decor view's current visibility, so flags already
     * set are kept; API 19 is when SYSTEM_UI_FLAG_IMMERSIVE_STICKY became available.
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
     * Runs on the main thread because it touches the web view. Message id 53 calls changeQuizData,
     * ids 6 and 7 reload the page, and every other id is ignored.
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
