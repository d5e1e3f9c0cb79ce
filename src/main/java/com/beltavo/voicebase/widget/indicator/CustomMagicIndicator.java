/*
 * Renders a tab strip of text titles for a ViewPager, styled from layout attributes. init reads
 * colors, text sizes, adjust mode and indicator sizes from the CustomMagicIndicator styleable;
 * without attributes these stay at Java defaults (zero sizes, transparent colors, adjust mode
 * off). initIndicator stores the titles and pager, builds a CommonNavigator around the adapter
 * field and binds the pager. The adapter then reads the stored fields whenever it creates a title
 * view or the indicator line. Optional per-tab color arrays override the single default and
 * selected colors.
 */
package com.beltavo.voicebase.widget.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.viewpager.widget.ViewPager;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.utils.SizeUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CustomMagicIndicator extends MagicIndicator {
    private Context context;
    /**
     * Sizes are in pixels; text sizes fall back to 18sp and indicator sizes to dp values when an
     * attribute is absent.
     */
    private float defTextSize, selectTextSize, indicatorHeight, indicatorWidth;
    private int defTextColor, selectTextColor, indicatorColor;
    /**
     * Per-tab color overrides, indexed by title position; when set, each array needs at least as
     * many entries as there are titles.
     */
    private int[] defTextColors, selectTextColors;
    private ViewPager viewPager;
    private List<String> titles;
    private boolean isAdjustMode;

    public CustomMagicIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CustomMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomMagicIndicator);
            defTextColor = array.getColor(R.styleable.CustomMagicIndicator_cmi_def_text_color, Color.WHITE);
            selectTextColor = array.getColor(R.styleable.CustomMagicIndicator_cmi_select_text_color, Color.WHITE);
            defTextSize = array.getDimension(R.styleable.CustomMagicIndicator_cmi_def_text_size, SizeUtils.sp2px(18));
            selectTextSize = array.getDimension(R.styleable.CustomMagicIndicator_cmi_select_text_size, SizeUtils.sp2px(18));
            isAdjustMode = array.getBoolean(R.styleable.CustomMagicIndicator_cmi_is_adjust_mode, true);
            indicatorColor = array.getColor(R.styleable.CustomMagicIndicator_cmi_indicator_color, Color.WHITE);
            indicatorWidth = array.getDimension(R.styleable.CustomMagicIndicator_cmi_indicator_width, SizeUtils.dp2px(10));
            indicatorHeight = array.getDimension(R.styleable.CustomMagicIndicator_cmi_indicator_height, SizeUtils.dp2px(4));
            array.recycle();
        }
    }

    public void setDefTextColors(int[] defTextColors) {
        this.defTextColors = defTextColors;
    }

    public void setSelectTextColors(int[] selectTextColors) {
        this.selectTextColors = selectTextColors;
    }

    public void initIndicator(List<String> titleList, ViewPager mViewPager) {
        this.titles = titleList;
        this.viewPager = mViewPager;
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(isAdjustMode);
        commonNavigator.setAdapter(adapter);
        setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to this indicator so the highlighted
        // title and line follow swipes.
        ViewPagerHelper.bind(CustomMagicIndicator.this, mViewPager);
    }

    /**
     * Reads fields at view-creation time rather than capturing them, so titles must be stored by
     * initIndicator before the navigator asks for views.
     */
    CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

        @Override
        public int getCount() {
            // A null title list yields an empty strip instead of a NullPointerException.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
            // Unselected titles are scaled down from the selected text size
            if (defTextSize >= selectTextSize) {
                simplePagerTitleView.setMinScale(1);
            } else {
                // Example: a default size of 14px and a selected size of 18px give a minimum scale
                // of 14 / 18 ≈ 0.78, so an unselected title draws at about 14px.
                simplePagerTitleView.setMinScale(defTextSize / selectTextSize);
            }
            simplePagerTitleView.setText(titles.get(index));
            // Text is set at the selected size, and the minimum scale above brings unselected
            // titles down toward the default size.
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectTextSize);
            simplePagerTitleView.setNormalColor(defTextColors == null ? defTextColor : defTextColors[index]);
            simplePagerTitleView.setSelectedColor(selectTextColors == null ? selectTextColor : selectTextColors[index]);
            simplePagerTitleView.setOnClickListener(v -> {
                // Taps are ignored while the indicator is disabled. Otherwise the pager jumps to
                // the tapped tab, and the bound listener reflects that back into the strip.
                if (isEnabled())
                    viewPager.setCurrentItem(index);
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setYOffset(UIUtil.dip2px(context, 4));
            // Half the line height gives fully rounded ends; for example, a 4dp line gets a 2dp
            // corner radius.
            indicator.setRoundRadius(indicatorHeight / 2);
            indicator.setLineHeight(indicatorHeight);
            indicator.setColors(indicatorColor);
            return indicator;
        }

        @Override
        public float getTitleWeight(Context context, int index) {
            return super.getTitleWeight(context, index);
        }
    };
}
