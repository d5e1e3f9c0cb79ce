/*
 * Builds a three-page tabbed message screen. The King, Interactive and System message fragments
 * are created with the arguments 1, 2 and 3, and a title list is given in the same order. Both
 * lists go to one pager adapter, and the TabLayout takes its tabs from that pager. The settings
 * icon opens MessageSettingActivity.
 */
package com.ixvodor.live.ui.message;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lormetro.bear.model.adapter.SmartFragmentStatePagerAdapter;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.StateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息:王者消息、互动消息、系统消息三页,右上角进入消息设置。
 */
public class MessageListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void init() {
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        setBar();
        setTvTitleTop("消息");
        findViewById(R.id.iv_message_setting).setOnClickListener(v ->
                IntentStart.star(this, MessageSettingActivity.class));

        // The fragments and the titles further down are two separate lists passed side by side, so
        // adding or reordering a page means changing both.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(KingMessageFragment.newInstance(1));
        fragments.add(InteractiveMessageFragment.newInstance(2));
        fragments.add(SystemMessageFragment.newInstance(3));
        List<String> titles = Arrays.asList("王者消息", "互动消息", "系统消息");

        ViewPager viewPager = findViewById(R.id.vp_message);
        // A limit equal to the page count, 3, keeps every page within range of the current one, so
        // all three fragments stay alive after they are created instead of being rebuilt when the
        // user swipes back.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new SmartFragmentStatePagerAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tabLayout = findViewById(R.id.tab_message);
        // Creates one tab for each page from the adapter's titles and keeps tab selection and
        // pager position in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
