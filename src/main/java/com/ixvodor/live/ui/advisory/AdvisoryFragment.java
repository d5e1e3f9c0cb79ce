/*
 * Shows a row of tabs over a ViewPager, where each page is an HtmlFragment built from an option
 * returned by a network call. initArguments reads an optional start tab and a string list from the
 * fragment arguments. initMagic wires the tab navigator and the pager to the shared mTitles and
 * fragments lists. getAdvisory refills those lists in step, notifies both adapters, and may then
 * jump to a requested tab. Failures and empty results switch the page state, and
 * reloadClickListener repeats the fetch.
 */
package com.ixvodor.live.ui.advisory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.jasonutil.util.UtilTool;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.GetAdvisoryResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.fragment.HtmlFragment;
import com.ixvodor.live.ui.liveplayer.TabNavigatorAdapter;
import com.ixvodor.live.ui.video.VideoListActivity;
import com.ixvodor.live.ui.widget.ShortVideoDraggbleGroup;
import com.ixvodor.live.utils.GsonTool;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 描述: 资讯
 */
public class AdvisoryFragment extends BaseFragment implements BaseFragment.ReloadInterface {

    /**
     * ButterKnife assigns these from the layout through AdvisoryFragment$$ViewInjector, so they
     * stay package-private.
     */
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    ShortVideoDraggbleGroup mDraggbleGroup;
    ImageView shortVideoBtn;

    private ViewPagerAdapter viewPagerAdapter;
    private CommonNavigator mCommonNavigator;
    /**
     * Titles and pages are kept index-aligned: the tabs read mTitles and ViewPagerAdapter reads
     * fragments, so both must be rebuilt together.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Only the second entry is used, as a tab index, and the list is cleared after that one jump.
     */
    private ArrayList<String> jumpPosition = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advisory;
    }

    /**
     * 跳转位置
     */
    int JUMP_POSITION_1 = 0;

    @Override
    protected void initArguments(Bundle bundle) {
        if (getArguments() != null) {
            jumpPosition.clear();
            // getInt gives 0 when the key is absent, and 0 also means no jump later, so the first
            // tab cannot be requested this way.
            JUMP_POSITION_1 = getArguments().getInt("jumpPosition_1");
            // The null check is needed because addAll would fail on a missing list.
            if (getArguments().getStringArrayList("jumpPosition")!=null) {
                jumpPosition.addAll(getArguments().getStringArrayList("jumpPosition"));
            }
        }


    }

    @Override
    protected void initViews() {
        initMagic();
        setReloadInterface(this);
        mDraggbleGroup.isHomePage(false);


        shortVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoListActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void initViewsData() {
        getAdvisory();
    }

    private void initMagic() {
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        mCommonNavigator = new CommonNavigator(getContext());
        // The tab adapter is handed mTitles, which is empty here; getAdvisory fills it before
        // calling notifyDataSetChanged on the navigator.
        TabNavigatorAdapter adapter = new TabNavigatorAdapter(mTitles, mViewPager);
        adapter.setNormalColor(Color.parseColor("#FFB7BC"));
        adapter.setSelectedColor(Color.parseColor("#FFFFFF"));
        adapter.setTabSelectedColor(Color.parseColor("#FFFFFF"));
        adapter.setShowIndicator(false);
        adapter.setBold(true);
        mCommonNavigator.setAdapter(adapter);
        // With adjust mode off the tabs keep their own widths and the bar scrolls instead of
        // splitting the screen width.
        mCommonNavigator.setAdjustMode(false);

        mMagicIndicator.setNavigator(mCommonNavigator);
        // Links the pager and the indicator so that swipes move the tab selection.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * 重新加载的方法
     */
    @Override
    public void reloadClickListener() {
        // Shows the loading dialog first, then reruns the same fetch used on first load.
        showDialog();
        initViewsData();
    }

    private void getAdvisory() {


        mAnchorImpl.getAdvisory(new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The TypeToken keeps the generic GetAdvisoryResp type inside NetJsonBean, so
                // getData returns the typed response.
                NetJsonBean<GetAdvisoryResp> netJsonBean = (NetJsonBean<GetAdvisoryResp>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<GetAdvisoryResp>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    changePageState(PageState.NORMAL);
                    GetAdvisoryResp getAdvisoryResp = netJsonBean.getData();

                    // A null response, null list or empty list all lead to EMPTY; in that case the
                    // tabs from an earlier fetch stay in both lists.
                    if (getAdvisoryResp != null && getAdvisoryResp.getOptionList() != null && getAdvisoryResp.getOptionList().size() != 0) {
                        List<GetAdvisoryResp.AdvisoryList> optionLists = getAdvisoryResp.getOptionList();
                        mTitles.clear();
                        fragments.clear();

                        for (GetAdvisoryResp.AdvisoryList advisoryList : optionLists) {
                            mTitles.add(advisoryList.getOptionName());
                            // Each option becomes one page whose url argument is the option's
                            // images URL and whose type argument is an empty string.
                            HtmlFragment htmlFragment = new HtmlFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("url", advisoryList.getOptionImagesUrl());
                            bundle.putString("type", "");
                            htmlFragment.setArguments(bundle);
                            fragments.add(htmlFragment);
                        }

                        // Both adapters are notified only after both lists are rebuilt, because
                        // each reads its count from them.
                        mCommonNavigator.notifyDataSetChanged();
                        viewPagerAdapter.notifyDataSetChanged();
                        // The limit equals the page count, for example 5 for five options, so no
                        // page is destroyed while its tab is off screen.
                        mViewPager.setOffscreenPageLimit(mTitles.size());
                        //设置跳转到指定position
                        if (JUMP_POSITION_1 != 0) {
                            // This runs after every successful fetch, including reloads, because
                            // JUMP_POSITION_1 is never reset.
                            mViewPager.setCurrentItem(JUMP_POSITION_1);
                        }
                            //点进来的服务器返回的位置
                            if (jumpPosition.size()>1){
                                // Applied after JUMP_POSITION_1, so it wins when both are set. A
                                // list of size 1 is ignored. Clearing the list means later reloads
                                // skip this jump.
                                mViewPager.setCurrentItem(UtilTool.parseInt(jumpPosition.get(1)));
                                jumpPosition.clear();
                            }
                    } else {
                        changePageState(PageState.EMPTY);
                    }
                } else {
                    changePageState(PageState.ERROR);
                }
            }

            @Override
            public void onFault(String errMsg) {
                // A network fault shows the same ERROR state as a response that reports no
                // success.
                changePageState(PageState.ERROR);
            }
        }));
    }


    /**
     * Serves pages straight from the fragments and mTitles lists.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the pre-built HtmlFragment instead of creating a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
