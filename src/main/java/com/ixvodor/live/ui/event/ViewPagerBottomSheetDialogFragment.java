package com.ixvodor.live.ui.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet holding a ViewPager of lists. The subclass gives the layout (setLayoutId), finds
 * its views in mRootView (initView), loads (initData) and listens (setListener); on a page change
 * it calls onPageChange so the sheet drags with the list of the page shown.
 */
public abstract class ViewPagerBottomSheetDialogFragment extends BottomSheetDialogFragment {

    protected View mRootView;

    protected abstract int setLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        setListener();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void setListener() {
    }

    /**
     * The sheet's behaviour follows the first nested-scrolling view it finds: only the lists of
     * the page shown keep nested scrolling, and the sheet looks again at its next layout.
     */
    protected void onPageChange(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null || viewPager.getCurrentItem() >= adapter.getCount()) {
            return;
        }
        Object current = adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            setNestedScrolling(page, adapter.isViewFromObject(page, current));
        }
        mRootView.requestLayout();
    }

    private static void setNestedScrolling(View view, boolean enabled) {
        if (view instanceof ScrollingView) {
            ViewCompat.setNestedScrollingEnabled(view, enabled);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setNestedScrolling(group.getChildAt(i), enabled);
            }
        }
    }
}
