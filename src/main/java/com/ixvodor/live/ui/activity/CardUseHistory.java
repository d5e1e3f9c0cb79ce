/*
 * Shows a two-tab pager of card records, using a MagicIndicator tab strip bound to a ViewPager.
 * initView posts an EventBus event and reads the FROM extra. It then picks the fragment and title
 * pairs by isAnchor and gives the same titles list to both the pager adapter and the tab
 * navigator. Finally it preselects a tab from FROM.
 */
package com.ixvodor.live.ui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lormetro.bear.model.adapter.SmartFragmentStatePagerAdapter;
import com.lormetro.bear.view.AliActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.fragment.CardPassRecordsFragment;
import com.ixvodor.live.ui.fragment.CardUseRecordsFragment;
import com.ixvodor.live.ui.myaccount.DrawMoneyRecordsFragment;
import com.ixvodor.live.ui.myaccount.TabNavigatorMyaccountAdapter;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * 卡包 使用历史记录
 */
public class CardUseHistory extends AliActivity {
    private MagicIndicator magicIndicator;
    private ViewPager vpContent;
    private CommonNavigator commonNavigator;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Tab to open: 1 selects the first tab and 2 the second. Any other value leaves the pager on
     * its default page.
     */
    private int markFrom = 1;
    /**
     * Starts at 0, which selects the used and expired record tabs below; 1 would select the used
     * and withdrawal record fragments instead.
     */
    int isAnchor = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_card_history);

        EventBus.getDefault().post(new MessageEvent(59));
        try {
            Intent intent = getIntent();
            // A missing extra yields 1, so the first tab is shown by default.
            markFrom = intent.getIntExtra("FROM", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        commonNavigator = new CommonNavigator(this);
        vpContent = findViewById(R.id.vp_content);
        magicIndicator = findViewById(R.id.tab_Layout);

        //主播身份
        if (isAnchor == 1) {
            fragments.add(new CardUseRecordsFragment());
            fragments.add(new DrawMoneyRecordsFragment());
            titles.add("已使用更多这样的布局内容显示1");
            titles.add("已使用更多这样的布局内容显示2");

        } else {
            fragments.add(new CardUseRecordsFragment());
            fragments.add(new CardPassRecordsFragment());
            titles.add("已使用");
            titles.add("已过期");
        }

        // fragments and titles are filled in the same order, so index i of each list describes the
        // same page.
        vpContent.setAdapter(new SmartFragmentStatePagerAdapter(getSupportFragmentManager(), fragments, titles));
        TabNavigatorMyaccountAdapter adapter = new TabNavigatorMyaccountAdapter(titles, vpContent, 0f);
        commonNavigator.setAdapter(adapter);
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes swipes on the pager move the tab indicator; notifyDataSetChanged then
        // builds the tabs from the adapter.
        ViewPagerHelper.bind(magicIndicator, vpContent);
        commonNavigator.notifyDataSetChanged();
        if (1 == markFrom) {
            // The navigator and the pager are both set so the highlighted tab and the visible page
            // agree from the start.
            commonNavigator.onPageSelected(0);
            vpContent.setCurrentItem(0);
        } else if (2 == markFrom) {
            commonNavigator.onPageSelected(1);
            vpContent.setCurrentItem(1);

        }
    }
}
