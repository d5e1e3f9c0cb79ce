/*
 * Shows one tab for each menu entry fetched from the server, and each tab is a
 * HomeMasterInfoFragment for that entry's collection id. initViews wires the indicator, the pager
 * and an initially empty adapter. initViewsData, and the reload hook, then request the menu. On
 * success, mTitles and fragments are rebuilt together, and both the navigator and the pager
 * adapter are notified. Switching pages releases all videos, and the pending request's callback is
 * disposed when the view is destroyed.
 */
package com.ixvodor.live.ui.homepage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.MasterMenuInfoResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.home.HomeDataTabNavigatorAdapter;
import com.ixvodor.live.utils.GsonTool;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HomeMasterFragment extends BaseFragment implements BaseFragment.ReloadInterface {

    /**
     * Set by the generated view injector from R.id.mi_magic and R.id.vp_view_pager, and null after
     * its reset.
     */
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;

    /**
     * Tab titles, kept at the same index as fragments and masterMenuInfo. The navigator adapter
     * holds this same list, so it is cleared and refilled rather than replaced.
     */
    private List<String> mTitles = new ArrayList<>();
    private CommonNavigator mCommonNavigator;
    /**
     * Its size is the page count, but its instances are returned by getItem only while
     * masterMenuInfo is null.
     */
    private List<HomeMasterInfoFragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Kept so onDestroyView can dispose the latest request's callback.
     */
    private OnSuccess masterMenuOnSuccess;
    private List<MasterMenuInfoResp.MasterMenuInfo> masterMenuInfo = new ArrayList<>();

    public static HomeMasterFragment newInstance() {
        HomeMasterFragment fragment = new HomeMasterFragment();
        return fragment;
    }

    @Override
    protected void initViews() {
        initMagic();
        setReloadInterface(this);
    }

    @Override
    protected void initViewsData() {
        getMasterMenu();
    }

    private void initMagic() {
        // The adapter starts with zero pages because fragments stays empty until the menu arrives.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        mCommonNavigator = new CommonNavigator(getContext());
        HomeDataTabNavigatorAdapter homeDataTabNavigatorAdapter = new HomeDataTabNavigatorAdapter(mTitles, mViewPager);
        mCommonNavigator.setAdapter(homeDataTabNavigatorAdapter);
        mCommonNavigator.setSkimOver(true);
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Ties the indicator's scroll and selection to the pager's page changes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops any video started on the page being left, since each tab's fragment plays
                // videos inline.
                GSYVideoManager.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //刷新界面
    @Override
    public void reloadClickListener() {
        // Shows the loading dialog and repeats the request; the callback closes the dialog on
        // success, on failure and on an unsuccessful response.
        showDialog();
        getMasterMenu();
    }


    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            // With this behavior only the current page's fragment is moved to resumed, while
            // neighbours kept by the offscreen limit stay started.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Normally builds a fresh fragment for the entry at that position; for example, entry
            // 2 with collection id 7 gives a new fragment whose argument is collectionId 7.
            if (masterMenuInfo == null) {
                return fragments.get(position);
            }
            return HomeMasterInfoFragment.newInstance(masterMenuInfo.get(position).getCollectionId());
        }

        @Override
        public int getCount() {
            // Counts from fragments, which the success path fills with one fragment per menu
            // entry, so the count matches masterMenuInfo and mTitles.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }


    private void getMasterMenu() {
        masterMenuOnSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                changePageState(PageState.ERROR);
                closeDialog();
            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean<MasterMenuInfoResp> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<MasterMenuInfoResp>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    changePageState(PageState.NORMAL);
                    closeDialog();
                    MasterMenuInfoResp data = netJsonBean.getData();
                    // The list is replaced, and the two derived lists are rebuilt from it in one
                    // loop, so all three keep the same length.
                    masterMenuInfo = data.getMasterMenuInfo();
                    mTitles.clear();
                    fragments.clear();
                    for (MasterMenuInfoResp.MasterMenuInfo menuInfo : masterMenuInfo) {
                        mTitles.add(menuInfo.getMenuName());
                        fragments.add(HomeMasterInfoFragment.newInstance(menuInfo.getCollectionId()));
                    }
                    // Both adapters are notified: the navigator redraws its tabs from mTitles, and
                    // the pager re-reads getCount.
                    mCommonNavigator.notifyDataSetChanged();
                    viewPagerAdapter.notifyDataSetChanged();
                    mViewPager.setOffscreenPageLimit(1);
                } else {
                    changePageState(PageState.ERROR);
                    closeDialog();
                }
            }
        });
        mAnchorImpl.getMasterMenuList(masterMenuOnSuccess);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if no request was ever sent.
        if (null != masterMenuOnSuccess) {
            masterMenuOnSuccess.dispose();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_master;
    }
}
