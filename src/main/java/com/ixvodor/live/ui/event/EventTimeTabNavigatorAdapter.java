/*
 * Supplies the date tabs for a CommonNavigator. There is one EventPagerTitleView per DateList
 * entry, labelled with its dateTime and using the colour resources c_999999 when idle and c_333333
 * when selected. Tapping a tab sets the shared ViewPager to that tab's index, so tab order must
 * match page order. getIndicator returns null, so no indicator is drawn under the tabs.
 */
package com.ixvodor.live.ui.event;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.DateList;
import com.ixvodor.live.utils.EventPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class EventTimeTabNavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * Kept by reference, so changes made later to the caller's list appear once the navigator is
     * notified.
     */
    private List<DateList> mtabs;
    private ViewPager viewPager;
    private float lineHeight;


    public EventTimeTabNavigatorAdapter(List<DateList> tabs, ViewPager viewPager, float lineHeight) {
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
        EventPagerTitleView simplePagerTitleView = new EventPagerTitleView(context);
        // setPadding takes pixels, so each side gets 15 px whatever the screen density.
        simplePagerTitleView.setPadding(15, 0, 15, 0);
        simplePagerTitleView.setText(mtabs.get(index).getDateTime());
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.c_999999));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.c_333333));
        simplePagerTitleView.setTextSize(16);
        // index is final and captured by the lambda, so each tab selects its own page.
        simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
        return simplePagerTitleView;

    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

}
