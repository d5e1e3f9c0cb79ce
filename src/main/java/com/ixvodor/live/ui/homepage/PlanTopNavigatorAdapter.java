/*
 * Supplies MagicIndicator's CommonNavigator with one colored title per string in mtabs and a
 * rounded line indicator under the selected title. Tapping a title moves the shared ViewPager to
 * that page.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.PlanTopTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class PlanTopNavigatorAdapter extends CommonNavigatorAdapter {
    private  float lineHeight;

    private List<String> mtabs;
    private ViewPager viewPager;

    public PlanTopNavigatorAdapter(List<String> mtabs, ViewPager viewPager) {
        this.mtabs = mtabs;
        this.viewPager = viewPager;
        this.lineHeight = lineHeight;
    }

    @Override
    public int getCount() {
        // A null tab list yields no titles instead of failing.
        return mtabs == null ? 0 : mtabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // index is final, so the click lambda keeps the position this title was built for.
        final PlanTopTitleView simplePagerTitleView = new PlanTopTitleView(context);
        // Padding is given in pixels, 20 on each side, not in dp.
        simplePagerTitleView.setPadding(20,0,20,0);
        simplePagerTitleView.setText(mtabs.get(index));
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.c_262626));
        // The selected color matches the indicator color set in getIndicator, so the line and the
        // highlighted title share one color.
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.c_FF4B56));
        simplePagerTitleView.setTextSize(16f);
        simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // In wrap-content mode the line spans the width of the title's content.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // Sizes are given in dp and converted to pixels: a 3 dp line drawn at the bottom with no y
        // offset and a 10 dp corner radius.
        linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
        linePagerIndicator.setYOffset(UIUtil.dip2px(context, 0));
        linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 10));
        linePagerIndicator.setLineWidth(UIUtil.dip2px(context, this.lineHeight));
        // One edge follows an accelerating curve and the other a decelerating one with factor 2,
        // so the line stretches and then shrinks during a swipe between tabs.
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        linePagerIndicator.setColors(context.getResources().getColor(R.color.c_FF4B56));
        return linePagerIndicator;
    }
}
