/*
 * Shows the account's record lists as swipeable tabs under a tab indicator and opens on the tab
 * the caller asks for. onCreate reads the cached anchor flag and the FROM and sourceType extras.
 * iniView builds parallel fragment and title lists from them. initViewPager wraps those lists in a
 * pager adapter and in a tab navigator bound to the same pager. The lists must be filled before
 * initViewPager runs, and commonNavigator must exist before it is used there.
 */
package com.ixvodor.live.ui.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.jasonutil.util.MySharedPreferences;
import com.ixvodor.live.R;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.StateUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountInfoActivity extends AppCompatActivity {
    private TextView titleText;
    private ViewPager vpContent;
    private MagicIndicator magicIndicator;
    private ImageView iv_finish;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private int markID;
    /**
     * Starting tab requested by the caller, where 1 to 4 means the first to the fourth tab.
     * getIntExtra leaves it at 1 when the FROM extra is absent.
     */
    private int markFrom = 1;

    private TabNavigatorMyaccountAdapter tabNavigatorAdapter;
    private FragmentStatePagerAdapter fragmentPagerAdapter;
    private CommonNavigator commonNavigator;
    /**
     * A value of 3 switches to a single draw-records page with the indicator hidden, and any other
     * value shows the account-detail tabs. The value is also passed to LuckDrawRecordsFragment.
     */
    private int sourceType=1;
    int isAnchor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        setContentView(R.layout.activity_myaccount_info_main);
        isAnchor = MySharedPreferences.getInstance().getInteger("IsAnchor");
        try {
            Intent intent = getIntent();
            markFrom = intent.getIntExtra("FROM", 1);

            sourceType =intent.getIntExtra("sourceType",1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        commonNavigator = new CommonNavigator(this);

        iniView();
        initViewPager();
        // Notifying after setup makes the navigator and the pager rebuild from the final lists
        // before a tab is selected.
        commonNavigator.notifyDataSetChanged();
        fragmentPagerAdapter.notifyDataSetChanged();
        // FROM n maps to index n-1. Both the navigator and the pager are told, which keeps the
        // indicator in step with the page. Values outside 1 to 4 leave the pager on its first
        // page.
        if (1 == markFrom) {
            commonNavigator.onPageSelected(0);
            vpContent.setCurrentItem(0);
        } else if (2 == markFrom) {
            commonNavigator.onPageSelected(1);
            vpContent.setCurrentItem(1);
        } else if (3 == markFrom) {
            commonNavigator.onPageSelected(2);
            vpContent.setCurrentItem(2);
        } else if (4 == markFrom) {
            commonNavigator.onPageSelected(3);
            vpContent.setCurrentItem(3);
        }
    }

    private void iniView() {
        titleText = (TextView) findViewById(R.id.titleText);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        magicIndicator = (MagicIndicator) findViewById(R.id.tab_Layout);
        iv_finish = (ImageView) findViewById(R.id.iv_finish);

        // Titles are added in the same order as fragments, so index i in both lists describes the
        // same tab. getPageTitle indexes titles by pager position, so both lists must stay the
        // same length.
        fragments.clear();
        if (sourceType== 3){
            titleText.setText("等级抽奖记录");
            magicIndicator.setVisibility(View.GONE);
            fragments.add(LuckDrawRecordsFragment.newInstance(sourceType));
            titles.add("抽奖记录");
        } else {
            titleText.setText("账户明细");
            magicIndicator.setVisibility(View.VISIBLE);
            // Anchors get four tabs (exchange, withdraw, gifts and draws), and other users get two
            // (exchange and draws). Which page a given FROM index reaches therefore depends on
            // this cached flag.
            if(isAnchor == 1){
                fragments.add(new ExchangeRecordsFragment());
                fragments.add(new DrawMoneyRecordsFragment());
                fragments.add(new GiftFragment());
                fragments.add(LuckDrawRecordsFragment.newInstance(sourceType));
                titles.add("兑换记录");
                titles.add("提现记录");
                titles.add("收礼记录");
                titles.add("抽奖记录");
            }else{
                fragments.add(new ExchangeRecordsFragment());
                fragments.add(LuckDrawRecordsFragment.newInstance(sourceType));
                titles.add("兑换记录");
                titles.add("抽奖记录");
            }


        }
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViewPager() {
        fragmentPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every page as changed on each
                // notifyDataSetChanged, so all pages are rebuilt through getItem from the current
                // list.
                return POSITION_NONE;
            }
        };

        vpContent.setAdapter(fragmentPagerAdapter);


        tabNavigatorAdapter = new TabNavigatorMyaccountAdapter(titles, vpContent,0);
        commonNavigator.setAdapter(tabNavigatorAdapter);
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vpContent);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Returns true only when the stored userinfo.status equals "1". The values "0" and "2", any
     * other value, and a JSONException that leaves is_audit empty all return false.
     */
    private boolean anchorStatus() {

        String mJson = UserInfoDao.queryUserInfo(SignOutUtil.getUserId()).getJson();
        String is_audit = "";
        try {
            JSONObject jsonGet = new JSONObject(mJson);
            String userinfo = jsonGet.getString("userinfo");
            JSONObject userinfo1 = new JSONObject(userinfo);
            String status = userinfo1.getString("status");
            is_audit = status; // 0 1 2

        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (TextUtils.equals(is_audit, "0")) {
            return false;
        } else if (TextUtils.equals(is_audit, "1")) {
            return true;
        } else if (TextUtils.equals(is_audit, "2")) {
            return false;
        }
        return false;
    }
}
