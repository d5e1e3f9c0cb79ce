/*
 * A right-side dialog, half the screen wide, that pages through caller-supplied fragments with a
 * ViewPager2 under two fixed tab titles. setFragments must be called before the dialog is created,
 * because onCreateDialog builds the adapter at once and the adapter hands out entries from that
 * list. The pages are children of this DialogFragment, and any configuration change dismisses the
 * dialog.
 */
package com.ixvodor.live.ui.liveplayer.choice;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixvodor.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * des 阵容
 */
public class LineupViewDialog extends DialogFragment {

    private View view;
    private Dialog dialog;
    private Context context;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Filled by setFragments; it needs at least as many entries as titles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_lineup, null);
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
        // On a 2340 px wide screen this gives a 1170 px wide, full-height panel docked to the
        // right.
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.width = (int) (dm.widthPixels * 0.50);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.RightEnterAnimation);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        initViewPager();
        return dialog;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismiss();
    }

    /**
     * Clears and refills the existing list rather than replacing it, so the adapter, which reads
     * this field, sees the new entries.
     */
    public void setFragments(List<Fragment> list) {
        fragments.clear();
        fragments.addAll(list);
    }

    private void initViewPager() {
        // Cleared first so that re-creating the dialog does not append a second pair of titles.
        titles.clear();
        titles.add("阵容");
        titles.add("对阵数据");

        // With two pages and an offscreen limit of 2, both pages stay alive once created.
        viewPager.setOffscreenPageLimit(2);
        // Passing this fragment ties the pages to its child fragment manager and lifecycle. The
        // item count comes from titles, so createFragment reads positions 0 and 1 of fragments.
        viewPager.setAdapter(new FragmentStateAdapter(LineupViewDialog.this) {
            @Override
            public int getItemCount() {
                return titles.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
        });
        // attach() runs after setAdapter; the mediator builds one tab per adapter item and labels
        // each from titles.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(titles.get(position)));
        tabLayoutMediator.attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Sets a tab label to bold or normal by walking TabLayout's internal tree: the strip at child
     * 0, the tab view at the tab position, and the label at child 1.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {

        if (selected) {//传递参数是否选中
            ((TextView) (((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1))).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            ((TextView) (((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1))).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * ORs immersive full-screen flags onto the current decor-view flags, gated on API 19, where
     * the sticky immersive flag first exists.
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
}
