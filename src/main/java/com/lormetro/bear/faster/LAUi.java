package com.lormetro.bear.faster;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.tabs.TabLayout;

public class LAUi {

    private static final LAUi INSTANCE = new LAUi();

    public static LAUi getInstance() {
        return INSTANCE;
    }

    /**
     * A heartbeat: the view grows to 1.15 times its size and back, without end, until another
     * animation replaces it or clearAnimation runs.
     */
    public void playHeartAnimation(View view) {
        if (view == null) return;
        ScaleAnimation beat = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        beat.setDuration(400);
        beat.setRepeatCount(Animation.INFINITE);
        beat.setRepeatMode(Animation.REVERSE);
        view.startAnimation(beat);
    }

    /**
     * Whether the soft keyboard is showing over this activity's window.
     */
    public boolean keyboardIsActive(Activity activity) {
        if (activity == null) return false;
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    public void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    /**
     * Sets the left and right margins, in dp, of every tab, which narrows the indicator under
     * each tab by the same amount. Tabs added later keep no margin.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        if (tabs == null || tabs.getChildCount() == 0) return;
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = dp(tabs.getContext(), leftDip);
        int right = dp(tabs.getContext(), rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
        }
        strip.invalidate();
    }

    private static int dp(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
