/*
 * Shows two balances, the voice room coin and red diamonds, above two tabbed
 * VoiceRoomExchangeFragment pages for moving funds in and out. init registers an observer on the
 * ViewModel's purse LiveData and builds the tabs. onResume then reissues both network requests.
 * The balance request's success callback pushes data into the ViewModel, which redraws the two
 * TextViews. The user-info request fills userInfoBean, and the exchange button stays inert until
 * that request has succeeded at least once.
 */
package com.ixvodor.live.ui.myaccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.example.jasonutil.util.MySharedPreferences;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.VoiceRoomPurse;
import com.ixvodor.live.modle.response.MyPageData;
import com.ixvodor.live.modle.response.UserInfoBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.ExchangeOkActivity;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.viewmodels.VoiceRoomPurseViewModel;

public class VoiceRoomWalletActivity extends BaseActivity {

    /**
     * These fields are package-visible because the injector assigns them directly. They are null
     * until inject has run.
     */
    ImageView blackBtn;
    TextView recordBtn;
    TextView voiceNumber;
    TextView accountNumber;
    TextView rdExchange;
    TabLayout tabLayout;
    ViewPager viewPager;
    private Context mContext;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * The titles mean transfer into the voice room wallet and transfer out to the personal
     * account. Their count fixes both the page count and the offscreen limit.
     */
    private String[] titles = {"转入到语音房钱包", "转出到个人账户"};

    private VoiceRoomPurseViewModel voiceRoomPurseViewModel;
    private VoiceRoomPurse voiceRoomPurse;
    private OnSuccess voiceRoomPurseOnSuccess;
    private UserInfoBean userInfoBean;

    @Override
    protected void init() {
        mContext = this;
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);

        // The ViewModel is scoped to this activity, so the last purse survives a configuration
        // change.
        voiceRoomPurseViewModel = new ViewModelProvider(this).get(VoiceRoomPurseViewModel.class);
        // The observer is tied to this activity's lifecycle, so it updates the TextViews only
        // while the screen is started.
        voiceRoomPurseViewModel.getVoiceRoomPurse().observe(this, voiceRoomPurse -> {
            this.voiceRoomPurse = voiceRoomPurse;
            // Appending "" turns the number into a string. Passing an int to setText would be read
            // as a string resource id.
            voiceNumber.setText(voiceRoomPurse.getVoiceRoomCoin() + "");
            accountNumber.setText(voiceRoomPurse.getRedDiamond() + "");
        });

        initViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests rerun on every resume, so balances changed on another screen show up on
        // return.
        initUserData();
        getVoiceRoomPurse();
    }

    private void initViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // 返回对应的 Fragment 界面
                if (position == 0) {
                    // Page 0 builds the fragment with type 1 (transfer in); any other position
                    // builds it with type 2 (transfer out).
                    return VoiceRoomExchangeFragment.newInstance(1);
                } else {
                    return VoiceRoomExchangeFragment.newInstance(2);
                }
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
        // With a limit of 2 both pages stay created. Because of
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible one is resumed.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });

        //绑定
        tabLayout.setupWithViewPager(viewPager);

        // Tab selection is not reported to this listener for the initial tab, so the first tab is
        // made bold explicitly after it is added.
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
        //设置默认选择的tab
        updateTabTextView(tabLayout.getTabAt(0), true);
    }

    /**
     * 更新TabTextView的状态的方法
     *
     * @param tab      传入的tab
     * @param selected 是否选中
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            // The cast chain assumes TabLayout's first child is a LinearLayout strip whose child
            // at the tab's position is a LinearLayout with the text at index 1. A different
            // hierarchy throws a ClassCastException or NullPointerException here.
            TextView selectedTextView = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
            selectedTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        } else {
            TextView unSelectedTextView = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
            unSelectedTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }

    /**
     * The injector routes clicks here for three ids. Any other id falls through the switch and
     * does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.blackBtn:
                finish();
                break;
            case R.id.recordBtn:
                Intent intent = new Intent(mContext, VoiceWalletRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.rdExchange:
                // userInfoBean is null until initUserData succeeds, so a tap before then is
                // ignored.
                if(userInfoBean != null) {
                    Intent intent2 = new Intent(mContext, ExchangeOkActivity.class);
                    // The diamond total is passed as a string under the key "FROM".
                    intent2.putExtra("FROM", "" + userInfoBean.getDiamondsTotal());
                    startActivity(intent2);
                }
                break;
        }
    }

    /**
     * 获取语音房钱包余额
     */
    private void getVoiceRoomPurse() {
        // The callback is kept in a field so that onDestroy can dispose the most recent balance
        // request.
        voiceRoomPurseOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<VoiceRoomPurse> result = (NetJsonBean<VoiceRoomPurse>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<VoiceRoomPurse>>() {
                }.getType());
                // Only a successful response with data updates the ViewModel. Failures leave the
                // shown balances as they were, because onFault is empty.
                if (result.isSuccess() && result.getData() != null) {
                    voiceRoomPurseViewModel.setVoiceRoomPurse(result.getData());
                }
            }

            @Override
            public void onFault(String errMsg) {
            }

        });
        mAnchorImpl.getVoiceRoomPurse(voiceRoomPurseOnSuccess);
    }

    /**
     * 获取用户信息
     */
    private void initUserData() {
        mAnchorImpl.initUserData(new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<MyPageData> result = (NetJsonBean<MyPageData>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<MyPageData>>() {
                }.getType());
                if (result.isSuccess() && result.getData() != null) {
                    // The field is replaced only on success, so an earlier value stays after a
                    // failed refresh.
                    userInfoBean = result.getData().getUserInfo();
                    if (userInfoBean != null) {
                        // The anchor flag and the diamond total are written under the keys
                        // "IsAnchor" and "USER_COIN".
                        MySharedPreferences.getInstance().setInteger("IsAnchor", userInfoBean.getIsAnchor());
                        MySharedPreferences.getInstance().setString("USER_COIN", "" + userInfoBean.getDiamondsTotal());
                    }
                }
            }

            @Override
            public void onFault(String errMsg) {
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_room_wallet;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the balance callback is disposed. The user-info callback is not kept in any field.
        if (voiceRoomPurseOnSuccess != null) {
            voiceRoomPurseOnSuccess.dispose();
        }
    }
}
