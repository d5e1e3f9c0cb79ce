/*
 * Supplies a MagicIndicator CommonNavigator with one text tab per string in the given list, plus a
 * rounded line under the selected tab. Tapping a tab moves the bound ViewPager to the same index,
 * so the tab strip and the pager stay in step.
 */
package com.ixvodor.live.ui.liveplayer;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NormalTabNavigatorAdapter extends CommonNavigatorAdapter {

    private List<String> mtabs;
    private ViewPager viewPager;
    private float lineHeight = 0f;

    public NormalTabNavigatorAdapter(List<String> tabs, ViewPager viewPager, float lineHeight) {
        mtabs = tabs;
        this.viewPager = viewPager;
        this.lineHeight = lineHeight;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs instead of a NullPointerException, and the navigator only
        // asks getTitleView for indexes below this count.
        return mtabs == null ? 0 : mtabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(mtabs.get(index));
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.tab_color));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.tab_selected_color));
        simplePagerTitleView.setTextSize(16);
        // Each view captures its own final index, so tapping the third tab (index 2) always calls
        // setCurrentItem(2).
        simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT makes the line as wide as the title text rather than the whole tab
        // cell.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // The line is 3dp tall, raised 2dp from the bottom, with 2dp rounded corners, each
        // converted to pixels for the device density.
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setYOffset(UIUtil.dip2px(context, 2));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        indicator.setColors(context.getResources().getColor(R.color.tab_selected_color));
        return indicator;
    }
}
