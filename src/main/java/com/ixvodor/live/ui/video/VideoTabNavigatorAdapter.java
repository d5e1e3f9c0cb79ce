/*
 * Builds the tab strip for a CommonNavigator over a ViewPager: one white text title per list
 * entry, each switching the pager to its index when tapped, and no indicator.
 */
package com.ixvodor.live.ui.video;

import android.content.Context;
import android.view.Gravity;

import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.MyVideoePagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 自定义 CommonNavigatorAdapter 样式， CommonNavigatorAdapter可以其它样式
 */
public class VideoTabNavigatorAdapter extends CommonNavigatorAdapter {

    private List<String> mtabs;
    private ViewPager viewPager;

    public VideoTabNavigatorAdapter(List<String> mtabs,ViewPager viewPager) {
        this.mtabs = mtabs;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null list gives no tabs; the list is read live, so changes show after the navigator is
        // notified.
        return mtabs == null ? 0 : mtabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        MyVideoePagerTitleView simplePagerTitleView = new MyVideoePagerTitleView(context);
        simplePagerTitleView.setPadding(25,0,25,0);
        simplePagerTitleView.setText(mtabs.get(index));
        // In adjust mode each of two tabs takes half the width, so right-aligning the first and
        // left-aligning the second brings both titles to the middle. Indexes above 1 keep the
        // default gravity.
        if(index == 0){
            simplePagerTitleView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        }else if(index == 1){
            simplePagerTitleView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }
        // The normal and selected colors are both white, so selection does not change the title
        // color.
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.white));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.white));
        simplePagerTitleView.setTextSize(17);
        simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
        return simplePagerTitleView;
    }

    //不显示指示器
    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
