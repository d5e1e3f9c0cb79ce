/*
 * Builds the tab strip for a MagicIndicator common navigator that is bound to a ViewPager.
 * getCount sizes the strip from the tab titles, getTitleView makes one clickable title per tab,
 * and getIndicator draws the rounded underline under the selected tab. Tapping a title moves the
 * ViewPager to the same index, so tab order and page order must match.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.NormalTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ExperTopNavigatorAdapter extends CommonNavigatorAdapter {

    private List<String> mtabs;
    private float lineHeight;
    private ViewPager viewPager;

    public ExperTopNavigatorAdapter(List<String> list, ViewPager viewPager) {
        this.mtabs = list;
        this.viewPager = viewPager;
        this.lineHeight = lineHeight;
    }


    @Override
    public int getCount() {
        // A null title list yields zero tabs instead of throwing.
        return mtabs == null ? 0 : mtabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        NormalTitleView simplePagerTitleView = new NormalTitleView(context);
        // setPadding takes raw pixels, so this 20 is not scaled by screen density, unlike the
        // indicator sizes below.
        simplePagerTitleView.setPadding(20, 0, 20, 0);
        simplePagerTitleView.setText(mtabs.get(index));
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.c_262626));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.c_FF4B56));
        simplePagerTitleView.setTextSize(14);
        // Each title captures its own index, so a click selects the matching page.
        simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // dip2px converts dp into pixels for the current screen density; at density 2, this 3 dp
        // line is 6 px tall.
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setYOffset(UIUtil.dip2px(context, 0));
        indicator.setRoundRadius(UIUtil.dip2px(context, 10));
        indicator.setLineWidth(UIUtil.dip2px(context, lineHeight));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(context.getResources().getColor(R.color.c_FF4B56));

        return indicator;
    }

}
