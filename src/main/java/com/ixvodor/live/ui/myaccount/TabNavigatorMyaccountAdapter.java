/*
 * Adds no behaviour: the tab titles, the pager and the underline height go unchanged to
 * NormalTabNavigatorAdapter, which builds and handles the tabs.
 */
package com.ixvodor.live.ui.myaccount;

import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.ui.liveplayer.NormalTabNavigatorAdapter;

import java.util.List;

/**
 * 账户页的标签:标题和下划线,点击切换ViewPager,与NormalTabNavigatorAdapter相同。
 */
public class TabNavigatorMyaccountAdapter extends NormalTabNavigatorAdapter {

    public TabNavigatorMyaccountAdapter(List<String> tabs, ViewPager viewPager, float lineHeight) {
        super(tabs, viewPager, lineHeight);
    }
}
