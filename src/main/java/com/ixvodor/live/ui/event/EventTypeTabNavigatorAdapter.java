/*
 * Supplies plain text tabs for a CommonNavigator from a list of strings, one
 * MySimplePagerTitleView each. Each tab has 40 px side padding, uses the colour resources
 * alivc_common_font_white_alpha_50 when idle and white when selected, and sets the given ViewPager
 * to its index when tapped. getIndicator returns null, so nothing is drawn under the tabs.
 */
package com.ixvodor.live.ui.event;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.MySimplePagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class EventTypeTabNavigatorAdapter extends CommonNavigatorAdapter {
    private List<String> mtabs;
    private ViewPager viewPager;
    private float lineHeight;


    public EventTypeTabNavigatorAdapter(List<String> tabs, ViewPager viewPager) {
        mtabs = tabs;
        this.viewPager = viewPager;
        this.lineHeight = lineHeight;
    }

    @Override
    public int getCount() {
        // A null list gives zero tabs instead of failing.
        return mtabs == null ? 0 : mtabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        MySimplePagerTitleView MySimplePagerTitleView = new MySimplePagerTitleView(context);
        MySimplePagerTitleView.setPadding(40, 0, 40, 0);
        MySimplePagerTitleView.setText(mtabs.get(index));
        MySimplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.alivc_common_font_white_alpha_50));
        MySimplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.white));
        MySimplePagerTitleView.setTextSize(16);
        // The index doubles as the page number, so the string order must match the pager's page
        // order.
        MySimplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
        return MySimplePagerTitleView;

    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

}
