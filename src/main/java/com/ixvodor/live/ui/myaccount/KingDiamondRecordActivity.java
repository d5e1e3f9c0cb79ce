/*
 * Hosts three record tabs, each a KingDiamondRecordFragment, under a title bar with a back button.
 * init sets the status bar style and binds the views. It then builds the pager from matching title
 * and fragment lists and links the tab strip to that pager.
 */
package com.ixvodor.live.ui.myaccount;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class KingDiamondRecordActivity extends BaseActivity {


    private ConstraintLayout mTitleView;
    private ImageView mBackBtn;
    private TextView mTitleText;
    private TextView mBarRightBtn;
    private TabLayout mToolbarTab;
    private ViewPager mVpContent;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_king_diamond_record;
    }

    @Override
    protected void init() {

        ImmersionBar.with(this).fitsSystemWindows(true)
                .barColor(R.color.white)
                .statusBarDarkFont(true).init();


        // Must run first, since the lines below use the views it finds.
        initView();
        mTitleText.setText("金钻额度记录");
        List<String> titles = new ArrayList<>();
        titles.add("今日");
        titles.add("本周");
        titles.add("本月");
        // Fragments are paired with titles by index, so the arguments 1, 2 and 3 follow the today,
        // this week and this month tabs in that order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(KingDiamondRecordFragment.newInstance(1));
        fragments.add(KingDiamondRecordFragment.newInstance(2));
        fragments.add(KingDiamondRecordFragment.newInstance(3));
        mVpContent.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments,titles));
        // A limit equal to the page count keeps all three pages in memory instead of destroying
        // the ones off screen.
        mVpContent.setOffscreenPageLimit(fragments.size());
        // The tab strip takes its labels from the pager adapter's page titles.
        mToolbarTab.setupWithViewPager(mVpContent);

        mBackBtn.setOnClickListener(view -> finish());
    }

    private void initView() {
        mTitleView = findViewById(R.id.title_view);
        mBackBtn = findViewById(R.id.backBtn);
        mTitleText = findViewById(R.id.titleText);
        mBarRightBtn = findViewById(R.id.barRightBtn);
        mToolbarTab = findViewById(R.id.toolbar_tab);
        mVpContent = findViewById(R.id.vp_content);
    }
}
