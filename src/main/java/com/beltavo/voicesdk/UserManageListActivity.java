/*
 * Hosts a two-page screen, one page per entry in titles, and each page is a UserManageListFragment
 * created with its page index as the list type. The ViewPager gets its adapter first, and the
 * TabLayout is then bound to it and takes its tab labels from the adapter's page titles. A tab
 * listener enlarges and bolds the selected label. The activity registers on VoiceEventBus and
 * finishes itself when a room close event arrives, then unregisters in onDestroy.
 */
package com.beltavo.voicesdk;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltavo.voicebase.base.BaseActivity;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.utils.BarUtils;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间管理员列表
 */
public class UserManageListActivity extends BaseActivity {

    /**
     * The page count and the tab labels both come from this array, and each index is also the type
     * passed to the fragment, so the order matters.
     */
    private String[] titles = new String[]{"管理员列表", "拉黑列表"};

    private RelativeLayout titleLayout;
    private ImageView backBtn;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void init() {
        super.init();
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_manage_list_vs;
    }

    @Override
    protected void initViews(View view) {
        titleLayout = findViewById(R.id.titleLayout);
        backBtn = findViewById(R.id.backBtn);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Moves the title bar down by the status bar height; the cast requires the title layout's
        // parent to be a LinearLayout.
        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        titleLayoutParams.topMargin = BarUtils.getStatusBarHeight();
        titleLayout.setLayoutParams(titleLayoutParams);

        // The pager must have its adapter before initTabLayout binds the tabs, because the tabs
        // are built from the adapter's pages.
        initViewPager();
        initTabLayout();
    }

    @Override
    protected void initData() {
        VoiceEventBus.register(this);
    }

    @Override
    protected void initListener() {
        backBtn.setOnClickListener(v -> finish());
    }

    private void initViewPager() {
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return UserManageListFragment.getInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };

        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both pages' fragments alive across switches, while
        // the adapter behavior resumes only the visible one.
        viewPager.setOffscreenPageLimit(titles.length);
    }

    private void initTabLayout() {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab is selected while setupWithViewPager runs, which is before this listener
        // is added, so its label is styled by hand here.
        updateTabTextView(tabLayout.getTabAt(0), true);
    }

    /**
     * Finds the label by walking the TabLayout's view tree: child 0 is taken as the tab strip, the
     * child at the tab's position as the tab view, and that view's child 1 as its TextView. The
     * casts fail if the tree is laid out differently. A selected label gets size 18 bold, any
     * other gets 16 normal.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        if (isSelected) {
            //选中加粗
            TextView selectedView = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
            selectedView.setTextSize(18);
            selectedView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            TextView selectedView = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
            selectedView.setTextSize(16);
            selectedView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Runs on the main thread. Only room_close_voice_room is handled, and it closes this screen;
     * any other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getEventType()) {
            case MessageEvent.room_close_voice_room:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VoiceEventBus.unregister(this);
    }
}
