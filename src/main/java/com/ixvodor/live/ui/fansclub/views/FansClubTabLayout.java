/*
 * A TabLayout whose tabs each get an inflated custom view holding a title and an underline bar,
 * restyled on every selection change. The constructors turn off ripples and the built-in
 * indicator, because each custom view draws its own bar. Once the tabs exist, initViewTabs builds
 * the views through getTabView and registers the listener that calls changeTabStatus. The setters
 * only store values that getTabView reads when building a view and changeTabStatus reads on each
 * selection change, so they should be set before initViewTabs.
 */
package com.ixvodor.live.ui.fansclub.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.tabs.TabLayout;
import com.ixvodor.live.R;

import java.util.List;

public class FansClubTabLayout extends TabLayout {
    /**
     * -1 means unset, and the title then falls back to #FF3434 when selected and #999999
     * otherwise.
     */
    private int selectColor = -1;
    private int defColor = -1;
    /**
     * 0 keeps the size from the layout; other values go to TextView.setTextSize, which treats them
     * as sp.
     */
    private int textSize;
    /**
     * Height of the bar in pixels, defaulting to 2dp; getTabView also rounds the bar's corners
     * with half of it.
     */
    private int lineHeight=SizeUtils.dp2px(2);

    public FansClubTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public FansClubTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FansClubTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.setUnboundedRipple(false);
        this.setTabRippleColorResource(R.color.transparent);
        // A zero-height indicator hides the stock underline so only each custom view's tab_line
        // shows.
        this.setSelectedTabIndicatorHeight(0);
    }

    /**
     * tabs must hold at least getTabCount() titles, in tab order. At least one tab must exist,
     * because tab 0 is styled directly. A null tab ends the method before styling and before the
     * listener is added. Each call adds another listener alongside any earlier one.
     */
    public void initViewTabs(List<String> tabs) {
        int tabCount = getTabCount();
        for (int index = 0; index < tabCount; ++index) {
            Tab tab = getTabAt(index);
            if (tab == null) {
                return;
            }
            tab.setCustomView(getTabView(tabs.get(index)));
        }
        // The listener only reacts to later changes, so the first tab is marked selected by hand
        // here.
        changeTabStatus(getTabAt(0), true);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                changeTabStatus(tab, true);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                changeTabStatus(tab, false);
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    /**
     * Changes only the title text; tabs without a custom view are skipped, and tabs must cover
     * every index.
     */
    public void updateTab(List<String> tabs) {
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            View mTabLayout = tab.getCustomView();
            if (mTabLayout != null) {
                TextView mTitle = mTabLayout.findViewById(R.id.tab_title);
                mTitle.setText(tabs.get(i));
            }
        }
    }

    /**
     * The tab must carry a view from getTabView, since the title and bar are looked up in it.
     * INVISIBLE rather than GONE keeps the bar's space, so the title does not shift between
     * states.
     */
    private void changeTabStatus(Tab tab, boolean select) {
        View mTabLayout = tab.getCustomView();
        TextView mTitle = mTabLayout.findViewById(R.id.tab_title);
        View line = mTabLayout.findViewById(R.id.tab_line);
        if (select) {
            mTitle.setTextColor(selectColor == -1 ? Color.parseColor("#FF3434") : selectColor);
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            line.setVisibility(View.VISIBLE);
        } else {
            mTitle.setTextColor(defColor == -1 ? Color.parseColor("#999999") : defColor);
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            line.setVisibility(View.INVISIBLE);
        }
    }

    public View getTabView(String title) {
        // With a null parent, the inflated root's own layout_ attributes are not applied.
        View mTabLayout = LayoutInflater.from(getContext()).inflate(R.layout.fans_club_tab_layout_indicator_view, null);
        TextView mTitle = mTabLayout.findViewById(R.id.tab_title);
        View line = mTabLayout.findViewById(R.id.tab_line);
        ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
        // lineHeight overrides the bar height set in the XML.
        layoutParams.height = lineHeight;
        line.setLayoutParams(layoutParams);

        //生成Drawable对象
        GradientDrawable drawable = new GradientDrawable();
        // The bar is always filled with #FF3434, whatever selectColor is.
        drawable.setColor(Color.parseColor("#FF3434"));//填充色
        drawable.setShape(GradientDrawable.RECTANGLE); //形状
        // Half the height gives round ends: with lineHeight 6px the radius is 3px.
        drawable.setCornerRadius(lineHeight / 2f); //设置圆角弧度
        line.setBackground(drawable);

        // New tabs start in the unselected colour; changeTabStatus applies the selected look
        // afterwards.
        mTitle.setTextColor(defColor == -1 ? Color.parseColor("#999999") : defColor);
        mTitle.setText(title);

        if (textSize != 0) {
            mTitle.setTextSize(textSize);
        }

        return mTabLayout;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setDefColor(int defColor) {
        this.defColor = defColor;
    }

    /**
     * Pixels; only views built by later getTabView calls pick it up.
     */
    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }
}
