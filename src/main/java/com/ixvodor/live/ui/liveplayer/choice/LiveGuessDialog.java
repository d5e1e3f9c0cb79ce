/*
 * Shows the live room's guessing list in a dialog whose placement depends on the orientation
 * passed to newInstance. Orientation 1 gives a bottom sheet under a 16:9 area, and any other value
 * gives a right-side panel. onCreateDialog reads the arguments, registers with EventBus, and
 * builds and sizes the window; then initView wires the buttons and the refresh layout and starts
 * the first list load for the room. The dialog dismisses itself on any configuration change
 * because its size is computed only once, and onDestroy undoes the EventBus registration.
 */
package com.ixvodor.live.ui.liveplayer.choice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.guessing.GuessingHallActivity;
import com.ixvodor.live.ui.guessing.GuessingListView;
import com.ixvodor.live.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播：竞猜界面
 */
public class LiveGuessDialog extends DialogFragment {
    /**
     * A value of 1 selects the bottom-sheet layout; any other value, including the 0 left when no
     * arguments exist, selects the right-side panel.
     */
    private int orientation;
    private String roomId;

    private Dialog dialog;
    /**
     * Inflated layout, kept so that initView can find its child views after onCreateDialog has
     * built the dialog.
     */
    private View view;
    private Context mContext;
    private ImageView tv_close;
    private TextView tv_guessingHall;
    private SmartRefreshLayout refreshLayout;
    private GuessingListView guessingListView;

    /**
     * Arguments go into a Bundle so they survive the fragment being recreated; onCreateDialog
     * reads them back under the same keys.
     */
    public static LiveGuessDialog newInstance(int orientation, String roomId) {
        LiveGuessDialog fragment = new LiveGuessDialog();
        Bundle args = new Bundle();
        args.putInt("orientation", orientation);
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Window size and gravity are computed once from the display metrics in onCreateDialog, so
        // the dialog closes rather than keep a size that no longer fits.
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without arguments, orientation stays 0 and roomId stays null. The EventBus registration
        // that follows is undone in onDestroy, and EventBus rejects register() for a class with no
        // @Subscribe method, which onMessageEvent supplies.
        if (getArguments() != null) {
            orientation = getArguments().getInt("orientation");
            roomId = getArguments().getString("roomId");
        }
        //注册
        EventBus.getDefault().register(this);

        view = (getActivity()).getLayoutInflater().inflate(R.layout.dialog_live_guess, null);
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view); //设置自定义布局
        Window window = dialog.getWindow();
        // The dialog has its own window, separate from the activity's, so the system bars are
        // hidden on it as well.
        hideSystemUI(window);
        window.setBackgroundDrawableResource(R.color.transparent);
        // Zero decor padding together with a transparent background lets the custom layout reach
        // the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (orientation == 1) {
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The sheet fills the height left below a 16:9 area as wide as the screen. For
            // example, 1080x2340 px gives 9*1080/16 = 607 after truncation, so the sheet is 2340 -
            // 607 = 1733 px tall.
            int height = (int) ((9f * dm.widthPixels) / 16f);
            lp.height = dm.heightPixels - height;

            // Outline clipping exists only from API 21; below that the sheet keeps square corners.
            if (Build.VERSION.SDK_INT >= 21) {
                setBannerRound(view, SizeUtils.dp2px(10));
            }
        } else {
            lp.gravity = Gravity.RIGHT;
            // The width equals the display height, which in landscape is the shorter side, so the
            // panel is as wide as the screen is tall.
            lp.width = dm.heightPixels;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setWindowAnimations(R.style.RightEnterAnimation);
        }
        // setAttributes is what makes the window apply the changed gravity and size.
        window.setAttributes(lp);
        initView();
        return dialog;
    }

    private void initView() {
        mContext = getActivity();
        tv_guessingHall = view.findViewById(R.id.tv_guessingHall);
        tv_close = view.findViewById(R.id.tv_close);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        guessingListView = view.findViewById(R.id.guessingListView);
        tv_guessingHall.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, GuessingHallActivity.class);
            startActivity(intent);
        });

        tv_close.setOnClickListener(v -> {
            dismiss();
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh passes true and load-more passes false; the other arguments match the
                // first load at the end of initView.
                guessingListView.getLiveGuessList(true, 2, roomId);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                guessingListView.getLiveGuessList(false, 2, roomId);
            }
        });
        // The refresh layout is handed to the list view before the first load, which passes true
        // as a pull-to-refresh does.
        guessingListView.setRefreshLayout(refreshLayout).getLiveGuessList(true, 2, roomId);
    }

    /**
     * 隐藏系统的导航栏和状态栏
     */
    private void hideSystemUI(Window window) {
        // Existing flags are kept, and the immersive, fullscreen and hide-navigation flags are
        // ORed in along with the LAYOUT_ flags so content lays out as if the bars were gone.
        // Immersive sticky needs API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            int flags = window.getDecorView().getSystemUiVisibility();
            flags = flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            flags = flags | View.SYSTEM_UI_FLAG_FULLSCREEN;
            flags = flags | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flags = flags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags = flags | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags = flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    // 接收MessageEvent类型的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMsgId() == 53) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册
        EventBus.getDefault().unregister(this);
    }


    //设置圆角
    public static void setBannerRound(View view, float radius) {
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle runs radius px past the bottom edge, so only the top two corners
                // show as rounded. For example, radius 30 px on a 1733 px tall view spans 0..1763,
                // which puts its lower corners outside the view.
                outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight() + radius), radius);
            }
        };
        view.setOutlineProvider(viewOutlineProvider);
        // Without clipping, the outline would only shape the shadow, and the children would still
        // draw square corners.
        view.setClipToOutline(true);
    }

}
