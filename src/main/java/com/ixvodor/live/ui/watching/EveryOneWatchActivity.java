/*
 * Shows a screen with two tabbed pages, a recommendation fragment and an activity fragment, held
 * in a ViewPager that is linked to a TabLayout with custom tab views. init builds the views and
 * pager, then registers the activity on the default EventBus. A main-thread event with a matching
 * id closes the screen, and onDestroy unregisters the activity. Tab styling is kept in step by a
 * selection listener that bolds the selected title and shows its underline.
 */
package com.ixvodor.live.ui.watching;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.ui.adapter.TitleFragmentPagerAdapter;
import com.ixvodor.live.ui.homepage.HomeActivityFragment;
import com.ixvodor.live.utils.ColorUtil;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EveryOneWatchActivity extends BaseActivity {

    // Views are bound by EveryOneWatchActivity$$ViewInjector
    ImageView backBtn;

    TextView titleText;

    TextView barRightBtn;

    TabLayout aeowTabLayout;

    ViewPager viewPager;

    private TitleFragmentPagerAdapter viewPagerAdapter;
    /**
     * The order of fragments must match titles, because the adapter pairs them by index. The
     * ArrayList cast in initView depends on this field being an ArrayList.
     */
    private List<Fragment> fragments=new ArrayList<>();
    String [] titles ={"精选推荐","活动中心"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_every_one_watch;
    }

    @Override
    protected void init() {
        initView();
        initData();
        initListener();
        // The isRegistered guard stops a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        titleText.setText("全部分类");
        titleText.setTextColor(Color.BLACK);
        backBtn.getDrawable().setTint(ColorUtil.getColor(R.color.black1));

        fragments.add(new SelectedRecommendFragment());
        fragments.add(HomeActivityFragment.newInstance(1));

        viewPagerAdapter =new TitleFragmentPagerAdapter(getSupportFragmentManager(),(ArrayList <Fragment>)fragments,titles);
        viewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so the tabs must exist before
        // initViewTabs gives them custom views.
        aeowTabLayout.setupWithViewPager(viewPager);
        initViewTabs ();
    }

    private void initViewTabs() {
        int tabTotal =aeowTabLayout.getTabCount();
        // If any tab is null, the method returns at once, before tab 0 is highlighted and before
        // the listener is added.
        for (int i = 0; i < tabTotal; i++) {
            TabLayout.Tab tab =aeowTabLayout.getTabAt(i);
            if (tab ==null) {
                return;
            }
            tab.setCustomView(getTabView(i));
        }

        // The first tab is styled as selected by hand here, because the listener is added only
        // afterwards and so does not fire for the tab that starts selected.
        changeTabStatus (aeowTabLayout.getTabAt( 0),true);

        aeowTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabStatus(tab,true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabStatus(tab,false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void changeTabStatus (TabLayout.Tab tab ,boolean select){
        // This expects the custom view from getTabView, with tab_title and tab_line children. It
        // is called only after initViewTabs has set that view.
        View customView =tab.getCustomView();
        TextView textView =customView.findViewById(R.id.tab_title);
        View view =customView.findViewById(R.id.tab_line);

        if (select) {
            textView.setTextColor(Color.parseColor("#262626"));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view.setVisibility(View.VISIBLE);
        }else {
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * postion indexes titles, so it must be 0 or 1 for the two titles.
     */
    public View getTabView(int postion){
        @SuppressLint("InflateParams")
        View v =LayoutInflater.from(this).inflate(R.layout.tab_layout_indicator_view,null);
        TextView title =v.findViewById(R.id.tab_title);
        title.setText(titles[postion]);

        return v;
    }


    private void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMsgId()) {
            // Only this message id closes the screen. All other ids are ignored.
            case 92:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    private void initListener() {
       backBtn.setOnClickListener((v)-> finish());
    }

}
