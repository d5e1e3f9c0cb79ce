/*
 * A lazily loaded fragment shows ranking pages in a ViewPager, with a MagicIndicator tab strip
 * above it. The titles array sets how many pages and tabs there are (two), and its index is the
 * page position. initViews reads the "types" argument into type, builds the pager and then the
 * indicator, and binds the two so swipes and tab taps stay in step. Each page is a
 * RankingListDataFragment built from the stored type and its position.
 */
package com.beltavo.voicesdk.rankinglist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltavo.voicebase.base.BaseLazyFragment;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicesdk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * @description 排行榜
 */

public class RankingListTypeFragment extends BaseLazyFragment {

    /**
     * Both adapters take their counts from this array, so adding a title adds both a tab and a
     * page; the title's index is the position passed to RankingListDataFragment.
     */
    private String[] titles = new String[]{"日榜","周榜"};
    /**
     * Ranking category taken from the "types" argument; it stays 0 when the fragment has no
     * arguments.
     */
    private int type;

    private MagicIndicator tabLayout;
    private ViewPager viewPager;


    /**
     * Use this factory rather than the constructor: the "types" key written here must match the
     * key read in initViews.
     */
    public static RankingListTypeFragment getInstance(int types){
        RankingListTypeFragment fragment = new RankingListTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("types", types);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_ranking_list_type_vs;
    }

    @Override
    protected void initViews(View rootView) {
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewPager);
        // Without arguments, for example after a plain constructor call, this block is skipped and
        // type keeps its default of 0.
        if (getArguments() != null){
            type = getArguments().getInt("types");
        }
        // type is set just above, before the pager adapter exists, because getItem reads it each
        // time a page is built.
        initViewPager();
        initMagicIndicator();
    }

    @Override
    protected void lazyInitData() {


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(context);
        // In adjust mode the tabs share the navigator's width equally instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                ClipPagerTitleView pagerTitleView = new ClipPagerTitleView(context);
                pagerTitleView.setText(titles[index]);
                pagerTitleView.setTextColor(context.getResources().getColor(R.color.white));
                // Titles show white text, and the clip colour is drawn over the text where the
                // indicator covers it.
                pagerTitleView.setClipColor(context.getResources().getColor(R.color.voice_sdk_main_color));
                // Tapping a tab moves the pager; the swipe-to-tab direction comes from
                // ViewPagerHelper.bind below.
                pagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float navigatorHeight = SizeUtils.dp2px(30);
                float borderWidth = UIUtil.dip2px(context, 1);
                // Worked example: with a 30dp navigator and a 1dp border, the line is 30 − 2×1 =
                // 28dp tall. The Y offset of 1dp leaves a 1dp gap above and below. A radius of
                // 28dp is more than half the height, so the ends are fully round.
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(SizeUtils.dp2px(28));
                indicator.setYOffset(borderWidth);
                indicator.setColors(context.getResources().getColor(R.color.white));
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Bind keeps the indicator's selection and scroll position in step with the pager's page
        // changes.
        ViewPagerHelper.bind(tabLayout,viewPager);
    }


    private void initViewPager(){

        // With this behaviour only the visible page reaches the resumed state; the other page is
        // held at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The position (0 or 1 for the two titles) tells the data fragment which ranking
                // period to show.
                return RankingListDataFragment.getInstance(type,position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The limit equals the page count (2), so both pages stay alive and switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(titles.length);
    }


}
