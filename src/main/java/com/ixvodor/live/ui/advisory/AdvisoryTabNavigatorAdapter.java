/*
 * Builds the tab titles for a MagicIndicator CommonNavigator from a list of strings, with no
 * indicator line under them. Each tab is a MySimplePagerTitleView with fixed padding, colours and
 * text size. Tapping a tab moves the given ViewPager to that tab's index.
 */
package com.ixvodor.live.ui.advisory;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.MySimplePagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab 适配器
 */
public class AdvisoryTabNavigatorAdapter extends CommonNavigatorAdapter {

    private List<String> mtabs;
    private ViewPager viewPager;
    private float lineHeight;

    public AdvisoryTabNavigatorAdapter(List<String> mTitles, ViewPager viewPager) {
        this.mtabs = mTitles;
        this.viewPager = viewPager;
        this.lineHeight = lineHeight;

    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so getTitleView is never asked for an index.
        return mtabs == null ? 0 : mtabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        MySimplePagerTitleView simplePagerTitleView = new MySimplePagerTitleView(context);
        simplePagerTitleView.setPadding(40,0,40,0);
        simplePagerTitleView.setText(mtabs.get(index));
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.c_FFB7BC));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.white));
        simplePagerTitleView.setTextSize(16f);

        // index is captured per tab, so tapping the third tab calls setCurrentItem(2).
        simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null leaves the navigator with no indicator under the tabs.
        return null;
    }
}
