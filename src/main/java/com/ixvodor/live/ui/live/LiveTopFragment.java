/*
 * Shows three ranking tabs for one room, each a GifTopFragment built with a type of 1, 2 or 3 and
 * the room id, in a ViewPager tied to a MagicIndicator tab bar. initViews sets up the refresh
 * header, then initMagic creates the pager adapter and navigator, and then initData fills the
 * title and fragment lists and notifies both. initMagic must run before initData, because initData
 * calls notify on the objects it creates. Pull-to-refresh does not reload the pages here; it posts
 * an EventBus event instead.
 */
package com.ixvodor.live.ui.live;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.ui.homepage.TopSelectNavigatorAdapter;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

public class LiveTopFragment extends BaseFragment {

    SmartRefreshLayout mRefreshLayout;

    MagicIndicator mMagicIndicator;

    ViewPager mViewPager;

    /**
     * The navigator adapter is given this same list, so it is refilled in place rather than
     * replaced.
     */
    private List<String> mTitles = new ArrayList<>();
    /**
     * Only its size is read, through getCount. getItem builds fresh fragments instead of returning
     * these.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    private CommonNavigator mCommonNavigator;

    private String mRoomId;

    public static LiveTopFragment newInstance(String roomId) {
        LiveTopFragment fragment = new LiveTopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uId", roomId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if (bundle != null){
            mRoomId = bundle.getString("uId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_top;
    }

    @Override
    protected void initViews() {

        initRefreshLayout();

        /**  ---- MagicIndicator 多标签点击切换  ----  */
        initMagic();

        initData();

    }

    private void initRefreshLayout() {

        mRefreshLayout.setEnableNestedScroll(true);
        // With load-more disabled, onLoadMore and its initData call are not reached by scrolling.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(false);
                // Posts event 46 to any EventBus subscriber and closes the header at once, without
                // waiting for a result.
                EventBus.getDefault().post(new MessageEvent(46));
                finishRefreshLayout();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    private void finishRefreshLayout(){
        // The null check guards calls made after the views have been unbound.
        if (mRefreshLayout != null){
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    private void initMagic() {

        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        mCommonNavigator = new CommonNavigator(getContext());
        mCommonNavigator.setAdapter(new TopSelectNavigatorAdapter(mTitles, mViewPager));
        mCommonNavigator.setSkimOver(true);

        mCommonNavigator.setAdjustMode(true);//自适应模式
        mMagicIndicator.setNavigator(mCommonNavigator);
        mMagicIndicator.setBackgroundResource(R.mipmap.top_select);

        // Keeps the tab bar's selection and scroll offset in step with the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

    }

    private void initData() {

        mTitles.clear();

        fragments.clear();

        mTitles.add("贡献日榜");
        fragments.add(GifTopFragment.newInstance(1, mRoomId));
        mTitles.add("贡献周榜");
        fragments.add(GifTopFragment.newInstance(2, mRoomId));
        mTitles.add("粉丝榜");
        fragments.add(GifTopFragment.newInstance(3, mRoomId));

        // Both are notified so the tab bar and the pager agree on the three refilled entries.
        mCommonNavigator.notifyDataSetChanged();
        viewPagerAdapter.notifyDataSetChanged();
        mViewPager.setOffscreenPageLimit(1);
        // The pager opens on the middle tab, the type 2 page. With an offscreen limit of 1, both
        // neighbouring pages stay created.
        mViewPager.setCurrentItem(1);
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The type is always position plus one: 0 gives 1, 1 gives 2, and any higher position
         * gives 3.
         */
        @Override
        public Fragment getItem(int position) {

            if (position == 0){
                return GifTopFragment.newInstance(1, mRoomId);
            }else if (position == 1){
                return GifTopFragment.newInstance(2, mRoomId);
            }else {
                return GifTopFragment.newInstance(3, mRoomId);
            }
        }

        @Override
        public int getCount() {
            // Returns 0 until initData runs and 3 after it, and it must match the size of mTitles.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
