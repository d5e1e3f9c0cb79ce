/*
 * Ranking screen with three tabbed pages, each a RankingListTypeFragment built from its page
 * index. startRankingList passes the page to open as the "type" extra. initViews builds the pager
 * and indicator, and initData then selects that page. The title bar is pushed below the status bar
 * by setting its top margin to the status bar height.
 */
package com.beltavo.voicesdk.rankinglist;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltavo.voicebase.base.BaseActivity;
import com.beltavo.voicebase.utils.BarUtils;
import com.beltavo.voicebase.widget.indicator.CustomMagicIndicator;
import com.beltavo.voicesdk.R;

import java.util.Arrays;

public class RankingListActivity extends BaseActivity {

    private RelativeLayout titleLayout;
    private ImageView backBtn;
    private CustomMagicIndicator tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles; their count sets the page count and the offscreen limit, and their order matches
     * the fragment index and the type extra.
     */
    private String[] titles = new String[]{"最多金", "最魅力", "最人气"};

    /**
     * type is the page index to open: 0, 1 or 2, following the order of titles.
     */
    public static void startRankingList(Context context,int type) {
        Intent intent = new Intent();
        intent.putExtra("type",type);
        intent.setClass(context, RankingListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        BarUtils.setStatusBarLightMode(this, false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ranking_list_vs;
    }

    @Override
    protected void initViews(View rootView) {
        titleLayout = findViewById(R.id.titleLayout);
        backBtn = findViewById(R.id.backBtn);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        titleLayout.setLayoutParams(layoutParams);
        initViewPager();

    }

    @Override
    protected void initData() {
        if (getIntent()==null)return;
        // Falls back to the first page when no type extra was given.
        int type = getIntent().getIntExtra("type", 0);
        viewPager.setCurrentItem(type);
    }

    @Override
    protected void initListener() {
        backBtn.setOnClickListener(view -> finish());
    }

    private void initViewPager() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and the
        // other pages stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return RankingListTypeFragment.getInstance(i);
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
        // Keeps all three pages in memory so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(titles.length);
        // The indicator is bound after the adapter is set, using the same titles.
        tabLayout.initIndicator(Arrays.asList(titles), viewPager);
    }

}
