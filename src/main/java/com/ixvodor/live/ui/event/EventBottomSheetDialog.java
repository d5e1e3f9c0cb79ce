/*
 * Bottom sheet that loads the dates of followed events and shows one FocusEventListFragment per
 * date in a ViewPager. A MagicIndicator tab strip is bound to the same pager. initView wires an
 * adapter and a navigator over the shared mTitles and fragments lists while both are still empty.
 * initData then starts the request. On success both lists are refilled in step and both adapters
 * are notified, so tabs and pages always match by index. Each page selection passes the pager to
 * the inherited onPageChange.
 */
package com.ixvodor.live.ui.event;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.DateList;
import com.ixvodor.live.modle.response.FocusEventTimeResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GsonTool;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 关注赛事对话框
 */
public class EventBottomSheetDialog extends ViewPagerBottomSheetDialogFragment implements View.OnClickListener {

    private RelativeLayout ll_close;

    private CommonNavigator mCommonNavigator;
    private ViewPagerAdapter viewPagerAdapter;

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Read by both the tab navigator adapter and ViewPagerAdapter through this same reference, so
     * it must be refilled together with fragments.
     */
    private List<DateList> mTitles = new ArrayList<>();
    /**
     * Entry i is the page for the date at mTitles index i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    @Override
    protected void initView() {
        super.initView();
        ll_close = mRootView.findViewById(R.id.ll_close);
        ll_close.setOnClickListener(this);

        mMagicIndicator = mRootView.findViewById(R.id.mi_magic);
        mViewPager = mRootView.findViewById(R.id.vp_view_pager);

        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);


        mCommonNavigator = new CommonNavigator(getContext());
        // The navigator adapter is handed the mTitles reference itself, so refilling the list and
        // calling notifyDataSetChanged updates the tabs without building a new adapter.
        mCommonNavigator.setAdapter(new EventTimeTabNavigatorAdapter(mTitles, mViewPager, 50));
        mCommonNavigator.setSkimOver(true);
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Binding makes the indicator follow pager scrolls and selections.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

    }

    @Override
    protected void initData() {
        super.initData();
        getEventData();
    }

    /**
     * 获取关注赛事列表数据
     */
    private void getEventData() {
        mAnchorImpl.getFocusEventTimes(new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errorMsg) {
                // Skips the toast when the dialog is no longer attached to a context.
                if (getContext() == null) return;
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String resultBody) {


                NetJsonBean<FocusEventTimeResp> netJsonBean = GsonTool.json2Bean(resultBody, new TypeToken<NetJsonBean<FocusEventTimeResp>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    FocusEventTimeResp focusEventTimeResp = netJsonBean.getData();
                    mTitles.clear();
                    mTitles.addAll(focusEventTimeResp.getDateList());
                    fragments.clear();
                    // Only the first date gets true as the third argument; for dates A, B, C the
                    // pages are newInstance(A,-1,true), newInstance(B,-1,false),
                    // newInstance(C,-1,false).
                    boolean isFirst = true;
                    for (DateList dateList : mTitles) {
                        if (isFirst) {
                            fragments.add(FocusEventListFragment.newInstance(dateList.getDateTime(), -1, true));
                            isFirst = false;
                        } else {
                            fragments.add(FocusEventListFragment.newInstance(dateList.getDateTime(), -1, false));
                        }
                    }
                    // Both adapters are notified only after both lists are filled, so the tab
                    // count and the page count agree.
                    mCommonNavigator.notifyDataSetChanged();
                    viewPagerAdapter.notifyDataSetChanged();
                    // The limit equals the number of dates, so once built, every page stays alive
                    // while swiping (3 dates give a limit of 3).
                    mViewPager.setOffscreenPageLimit(mTitles.size());
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    @Override
    protected void setListener() {
        super.setListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires on every selection, including taps on a tab, because the indicator is
                // bound to this pager.
                onPageChange(mViewPager);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_event_dialog;
    }

    /**
     * getItem hands back the prebuilt instance from fragments rather than creating one per call.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the date string at the same index as the page.
            return mTitles.get(position).getDateTime();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the close area is handled here; other ids do nothing.
            case R.id.ll_close:
                dismiss();
                break;
        }
    }

}
