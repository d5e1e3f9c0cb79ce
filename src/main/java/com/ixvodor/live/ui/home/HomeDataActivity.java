/*
 * Shows web pages as tabs, grouped by competition category, with an overlay for choosing a
 * category and a sub-competition. onCreate binds the views, builds the tab indicator, the pager
 * and the category list, then requests the data; on success the tabs are built for the first
 * category. Choosing a sub-competition in the overlay rebuilds the tabs for its category through
 * initViewPage and jumps to its tab. mTitles, fragments and subData are shared with the tab
 * adapter and the inner pager adapter, which read them on each refresh.
 */
package com.ixvodor.live.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.HomeDataResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.fragment.HtmlNoRefreshFragment;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HomeDataActivity extends AppCompatActivity implements View.OnClickListener {
    // Views are bound by HomeDataActivity$$ViewInjector
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    ImageView mBack;
    LinearLayout mSelectEvent;
    FrameLayout mSelectEventTop;
    ImageView mSelectUp;
    RecyclerView mRecycler;

    private List<String> mTitles = new ArrayList<>();
    private ViewPagerAdapter fragmentPagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private CommonNavigator mCommonNavigator;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private List<HomeDataResp.CompetitionList> mCompetitionList = new ArrayList<>();
    private HomeDataEventAdapter mHomeDataEventAdapter;
    private List<HomeDataResp.SubCompetitionList> subData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_data);
        // Must follow setContentView, since the injector looks up views in the inflated layout.
        // The listener calls below use the fields it fills.
        ButterKnife.inject(this);
        mSelectUp.setOnClickListener(this);
        mSelectEventTop.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // initMagic must run before initData, because the success callback calls initViewPage,
        // which notifies both adapters created there.
        initMagic();
        initRecyclerView();
        initData();
    }

    private void initMagic() {
        fragmentPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fragmentPagerAdapter);
        mCommonNavigator = new CommonNavigator(this);
        // The navigator adapter keeps a reference to mTitles, so the list is cleared and refilled
        // in place, never replaced.
        mCommonNavigator.setAdapter(new HomeDataTabNavigatorAdapter(mTitles, mViewPager));
        mCommonNavigator.setSkimOver(true);
        mMagicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initRecyclerView() {
        // The adapter starts with the same list object as mCompetitionList. After a successful
        // fetch that field points to a new list, and the adapter receives its contents only when
        // the overlay is opened.
        mHomeDataEventAdapter = new HomeDataEventAdapter(this, mCompetitionList);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mHomeDataEventAdapter);
        mHomeDataEventAdapter.setEventDataInterface(new HomeDataEventAdapter.EventDataInterface() {
            @Override
            public void updateEventData(int bigPosition, int position) {
                // Tabs must be rebuilt before setCurrentItem, or the pager would clamp the index
                // to the previous category's page count.
                initViewPage(bigPosition);
                mViewPager.setCurrentItem(position);
                mSelectEvent.setVisibility(View.GONE);
            }
        });
        mHomeDataEventAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.select_event_fl:
                mSelectEvent.setVisibility(View.GONE);
                break;
            case R.id.select_up_tv:
                mSelectEvent.setVisibility(View.VISIBLE);
                // Copies the latest fetched categories into the adapter's list each time the
                // overlay opens.
                mHomeDataEventAdapter.setData(mCompetitionList);
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }
    private void initViewPage(int index){
        // subData is what getItem reads, so it is replaced before the adapters are notified. An
        // index outside the fetched list throws.
        subData = mCompetitionList.get(index).getSubCompetitionList();
        mTitles.clear();
        fragments.clear();
        for (HomeDataResp.SubCompetitionList subCompetitionList:subData) {

            mTitles.add(subCompetitionList.getCompetitionInfo().getCompetitionName());
            HtmlNoRefreshFragment htmlNoRefreshFragment = new HtmlNoRefreshFragment();
            Bundle bundle = new Bundle();
            // Each page gets the sub-competition's url and a fixed type value as its fragment
            // arguments.
            bundle.putString("url",subCompetitionList.getEventInfo().getPointUrl());
            bundle.putString("type","数据");
            htmlNoRefreshFragment.setArguments(bundle);
            fragments.add(htmlNoRefreshFragment);
        }
        // Both adapters are notified after the lists change. getCount reads fragments and titles
        // come from mTitles, so the three lists must stay the same length.
        mCommonNavigator.notifyDataSetChanged();
        fragmentPagerAdapter.notifyDataSetChanged();
    }


    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment from subData, with the same arguments initViewPage uses, and
            // does not return the one stored in fragments.
            String pointUrl = subData.get(position).getEventInfo().getPointUrl();
            HtmlNoRefreshFragment htmlNoRefreshFragment = new HtmlNoRefreshFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url",pointUrl);
            bundle.putString("type","数据");
            htmlNoRefreshFragment.setArguments(bundle);
            return htmlNoRefreshFragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes the pager drop and recreate all pages
            // on notifyDataSetChanged, so switching category replaces the old pages.
            return POSITION_NONE;
        }
    }

    private void initData(){
        mAnchorImpl.getHomeData(new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String message) {
                ToastUtils.show(HomeDataActivity.this, message);
            }

            @Override
            public void onSuccess(String result) {
                // A TypeToken keeps the generic type NetJsonBean<HomeDataResp> through parsing.
                // The cast is unchecked.
                NetJsonBean<HomeDataResp> netJsonBean = (NetJsonBean<HomeDataResp>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<HomeDataResp>>() {
                }.getType());
                // A response that reports failure changes nothing and shows no message.
                if (netJsonBean.isSuccess()) {
                    mCompetitionList = netJsonBean.getData().getCompetitionList();
                    // A null or empty list is replaced by an empty one and no tabs are built, so
                    // the pager stays empty.
                    if (mCompetitionList==null||mCompetitionList.size()==0) {
                        mCompetitionList = new ArrayList<>();
                        return;
                    }
                    initViewPage(0);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.reset(this);
    }

}
