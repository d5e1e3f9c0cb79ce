/*
 * Supplies a MagicIndicator common navigator with one clickable title per tab string and a rounded
 * line indicator. A click on a title switches the ViewPager to that title's index.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class TopSelectNavigatorAdapter extends CommonNavigatorAdapter {
    private List<String> mtabs;
    private float lineHeight;
    private ViewPager viewPager;

    public TopSelectNavigatorAdapter(List<String> mtabs, final ViewPager viewPager) {
        this.mtabs = mtabs;
        this.viewPager = viewPager;
        this.lineHeight = lineHeight;
    }

    @Override
    public int getCount() {
        // A null tab list yields no titles.
        return mtabs == null ? 0 : mtabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
        clipPagerTitleView.setText(mtabs.get(index));
        clipPagerTitleView.setTextColor(Color.parseColor("#FF3434"));
        clipPagerTitleView.setClipColor(Color.WHITE);
        clipPagerTitleView.setTextSize(32);
        clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is the final parameter captured by the listener, so each title opens its
                // own page.
                viewPager.setCurrentItem(index);
            }
        });
        return clipPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line is d28dp tall minus 1dp at top and bottom, then shifted down 1dp; at 2x density
        // 56px less 2×2px gives a 52px line offset by 2px.
        float lineHeight = context.getResources().getDimension(R.dimen.d28dp);
        float offset = UIUtil.dip2px(context, 1);
        indicator.setLineHeight(lineHeight - offset * 2);
        indicator.setLineWidth(indicator.getWidth() - 12);
        indicator.setRoundRadius(4);
        indicator.setYOffset(offset);
        indicator.setColors(Color.parseColor("#FF3434"));
        return indicator;
    }


}
