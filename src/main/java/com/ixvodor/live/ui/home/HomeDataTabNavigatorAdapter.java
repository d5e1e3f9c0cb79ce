/*
 * Supplies the tab titles and the underline indicator for a MagicIndicator CommonNavigator bound
 * to a ViewPager. The tab list is held by reference, so a caller that refills it and calls
 * notifyDataSetChanged on the navigator gets the new titles. Tapping a title view switches the
 * pager to that title's index.
 */
package com.ixvodor.live.ui.home;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class HomeDataTabNavigatorAdapter extends CommonNavigatorAdapter {

    private List<String> mtabs;
    private float lineHeight;
    private ViewPager viewPager;

    public HomeDataTabNavigatorAdapter(List<String> tabs, ViewPager viewPager) {
        this.mtabs = tabs;
        this.viewPager = viewPager;
        this.lineHeight=lineHeight;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs.
        return mtabs == null ? 0 : mtabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Each call builds a new title view with 20 px side padding, text size 16, and separate
        // normal and selected colors.
        DataPagerTitleView simplePagerTitleView = new DataPagerTitleView(context);
        simplePagerTitleView.setPadding(20,0,20,0);
        simplePagerTitleView.setText(mtabs.get(index));
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.c_262626));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.c_FF4B56));
        simplePagerTitleView.setTextSize(16);

        // index is captured per view, so each listener selects its own tab's page.
        simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        //获取指示器
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // In wrap-content mode the line spans the title's content. It is 3 dp high, has a 10 dp
        // corner radius and sits with no vertical offset.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);

        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setYOffset(UIUtil.dip2px(context, 0));
        indicator.setRoundRadius(UIUtil.dip2px(context,10));
        indicator.setLineWidth(UIUtil.dip2px(context,lineHeight));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(context.getResources().getColor(R.color.c_FF4B56));
        return indicator;
    }
}
