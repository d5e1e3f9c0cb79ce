/*
 * Shows recommended live rooms in a right-side panel half the screen wide, hosting
 * LiveRecommendFragment for the given room id. onCreateView styles and sizes the DialogFragment's
 * own dialog window before inflating a layout with a container. onViewCreated then adds the child
 * fragment there and dismisses the panel when the fragment reports a recommendation click. Any
 * configuration change dismisses the panel, since its width is computed once from the display
 * metrics.
 */
package com.ixvodor.live.ui.liveplayer.choice;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.live.LiveRecommendFragment;

/**
 * 直播：更多直播
 */
public class MoreLiveDialog extends DialogFragment {

    private String roomId;

    private FrameLayout container;

    /**
     * The room id travels in the arguments Bundle and is read back in onViewCreated.
     */
    public static MoreLiveDialog newInstance(String roomId) {
        MoreLiveDialog fragment = new MoreLiveDialog();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content view is set, so the window is
        // configured here, before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        Window window = getDialog().getWindow();
        hideSystemUI(window);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.gravity = Gravity.RIGHT;
        // Half the current screen width; for example, a screen 2340 px wide in landscape gives a
        // 1170 px panel.
        lp.width = (int) (dm.widthPixels * 0.5);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.RightEnterAnimation);
        View view = inflater.inflate(R.layout.dialog_more_live, container, false);
        return view;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The width was fixed from the metrics at creation, so the panel closes rather than keep a
        // stale size.
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, roomId stays null and is passed as is to the child fragment.
        if (getArguments()!=null){
            roomId = getArguments().getString("roomId");
        }

        container = view.findViewById(R.id.container);
        // The child fragment manager ties the recommendation list to this dialog's lifecycle, so
        // it goes away when the dialog does.
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        LiveRecommendFragment liveRecommendFragment = LiveRecommendFragment.newInstance(roomId);
        transaction.add(R.id.container,liveRecommendFragment);
        // Caps the child at RESUMED. commitAllowingStateLoss lets the add go through even after
        // state is saved, at the cost of it not being restored.
        transaction.setMaxLifecycle(liveRecommendFragment, Lifecycle.State.RESUMED);
        transaction.commitAllowingStateLoss();
        // A click on a recommendation closes this panel.
        liveRecommendFragment.setRecommendClickListener(()->dismiss());
    }

    /**
     * 隐藏系统的导航栏和状态栏
     */
    private void hideSystemUI(Window window) {
        // Keeps the existing flags and adds the immersive sticky, fullscreen and hide-navigation
        // flags plus their LAYOUT_ counterparts; this needs API 19.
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

    @Override
    public void onStart() {
        super.onStart();

    }
}
