/*
 * Hosts three tabbed lists in a ViewPager driven by a TabLayout. Callers go through
 * jumpRelationListMain, which sends logged-out users to LoginActivity instead. Otherwise it passes
 * the starting tab index as "type". init reads that index, and initViewPager selects it after the
 * adapter is attached.
 */
package com.ixvodor.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.fansclub.MyFanGroupFrament;
import com.ixvodor.live.utils.SignOutUtil;

public class RelationListMainActivity extends BaseActivity {
    ImageView barkBtn;
    TabLayout tabLayout;
    ViewPager viewPager;
    private Context mContext;
    /**
     * This array sets the page count and order. Index 2 is the fan-group page, so any reordering
     * here must match getItem.
     */
    private String[] titles = {"关注列表", "粉丝列表", "粉丝团列表"};
    /**
     * Starting tab index, 0 when the extra is absent.
     */
    private int type;

    public static void jumpRelationListMain(Context context, int type) {
        if (!SignOutUtil.getIsLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(context, RelationListMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
        mContext = this;
        barkBtn.setOnClickListener(view -> finish());
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
        }
        initViewPager();
    }

    private void initViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 pass their index to UserRelationFragment, while position 2
                // uses a separate fragment type with argument 0.
                if (position == 2) {
                    return MyFanGroupFrament.newInstance(0);
                }
                return UserRelationFragment.newInstance(position);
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
        // A limit equal to the page count keeps all three fragments alive when switching tabs.
        // Under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown one is resumed.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPager);
        // Index 0 is already the first page, so only other values move the pager. ViewPager clamps
        // an index above 2 to the last page.
        if (type != 0)
            viewPager.setCurrentItem(type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relation_list_main;
    }

}
