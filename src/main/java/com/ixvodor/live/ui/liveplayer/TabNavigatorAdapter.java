/*
 * Builds the tab titles and the optional underline for a MagicIndicator navigator, with one title
 * for each string in the tab list and a tap on a title moving the ViewPager to that page. The
 * setters only store settings: colors, bold text, whether the underline appears and a flag passed
 * on to each title. Those settings are read when a title or indicator is created, so changes apply
 * only to views created later. A color left at 0 means unset and falls back to a color resource.
 */
package com.ixvodor.live.ui.liveplayer;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.MySimplePagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    private List<String> mtabs;
    private ViewPager viewPager;
    private float lineHeight;
    private int normalColor;
    private int selectedColor;
    private int tabSelectedColor;
    private boolean isShowIndicator;
    private boolean isBold;
    /**
     * Passed unchanged to every title view through setSameTS; unlike the other settings it is
     * protected, so subclasses can read or set it directly.
     */
    protected boolean isSameTS = false;

    public TabNavigatorAdapter(List<String> tabs, ViewPager viewpager) {
        mtabs = tabs;
        viewPager = viewpager;
        lineHeight = 0;
        normalColor = 0;
        selectedColor = 0;
        tabSelectedColor = 0;
        isShowIndicator = false;
        isBold = false;
        isSameTS = false;
    }

    @Override
    public int getCount() {
        // A null tab list gives zero tabs instead of throwing.
        return mtabs == null ? 0 : mtabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        MySimplePagerTitleView tabClickView = new MySimplePagerTitleView(context);
        // Padding is given in pixels, 20 on the left and right.
        tabClickView.setPadding(20, 0, 20, 0);
        tabClickView.setText(mtabs.get(index));
        // Because 0 means unset, a caller can never choose 0 itself as the normal color; it falls
        // back to the tab_color resource.
        if (normalColor == 0) {
            tabClickView.setNormalColor(context.getResources().getColor(R.color.tab_color));
        } else {
            tabClickView.setNormalColor(normalColor);
        }

        // Same rule as above, falling back to the tab_selected_color resource.
        if (selectedColor == 0) {
            tabClickView.setSelectedColor(context.getResources().getColor(R.color.tab_selected_color));
        } else {
            tabClickView.setSelectedColor(selectedColor);
        }
        tabClickView.setBold(isBold);
        tabClickView.setTextSize(16);
        tabClickView.setSameTS(isSameTS);
        try {
            // index is captured for each title, so tapping the third title calls
            // setCurrentItem(2).
            tabClickView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tabClickView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // With the indicator turned off, no indicator object is created and null is returned.
        if (!isShowIndicator) {
            return null;
        }
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // The line is 3 dp tall, offset 4 dp, with 3 dp rounded corners; each value is converted
        // to pixels for this context's screen density.
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setYOffset(UIUtil.dip2px(context, 4));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        // Follows the same 0-means-unset rule and falls back to the same tab_selected_color
        // resource used for selected title text.
        if (tabSelectedColor == 0) {
            indicator.setColors(context.getResources().getColor(R.color.tab_selected_color));
        } else {
            indicator.setColors(tabSelectedColor);
        }

        return indicator;
    }

    public void setLineHeight(float height) {
        lineHeight = height;
    }

    public void setNormalColor(int color) {
        normalColor = color;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    /**
     * Colors only the indicator line; setSelectedColor covers the selected title's text.
     */
    public void setTabSelectedColor(int selectedColor) {
        this.tabSelectedColor = selectedColor;
    }

    public void setShowIndicator(boolean showIndicator) {
        isShowIndicator = showIndicator;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public boolean isSameTS() {
        return isSameTS;
    }

    public void setSameTS(boolean sameTS) {
        isSameTS = sameTS;
    }
}
