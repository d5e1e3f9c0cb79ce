/*
 * Loads the tab menu from the server, then builds a pager with one page per menu entry and a
 * matching tab strip. An entry with queryType -1 opens PushFirstFragment, 7 opens
 * RankingListFragment, and every other value opens PushOrderFragment with that queryType and the
 * entry's name. The pager exists only after the menu call succeeds, so bus registration happens at
 * the end of initViewPager, where a sticky jump event can then move to the ranking tab.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PlanMenuBean;
import com.ixvodor.live.modle.PlanMenuInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.home.HomeDataTabNavigatorAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushOrderMainFragment extends Fragment {
    MagicIndicator toolbarTab;
    ViewPager vpContent;
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    private View view;
    private Context mContext;
    /**
     * Kept so onDestroyView can dispose the menu request if the view goes away first.
     */
    private OnSuccess planMenuOnSuccess;
    //首页切换数据的顶部标题
    private List<String> mtabs = new ArrayList<>();
    /**
     * menuTitles decides page count, page titles and page types; mtabs holds only the names for
     * the tab strip and is rebuilt from menuTitles.
     */
    private List<PlanMenuBean.PlanMenuListBean> menuTitles = new ArrayList<>();

    public static PushOrderMainFragment newInstance() {
        PushOrderMainFragment fragment = new PushOrderMainFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_push_order_main, container, false);
        ButterKnife.inject(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        //获取顶部列表数据
        init_plan_list_menu();
    }


    /**
     * 初始化顶部菜单
     */
    private void init_plan_list_menu() {
        // On success the menu replaces menuTitles and the pager is rebuilt; a failed or empty
        // response leaves the pager without an adapter on first load.
        planMenuOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<PlanMenuInfo> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<PlanMenuInfo>>() {
                }.getType());
                if (netJsonBean.isSuccess() && netJsonBean.getData() != null && netJsonBean.getData().getPlanMenuInfo() != null) {
                    menuTitles.clear();
                    menuTitles.addAll(netJsonBean.getData().getPlanMenuInfo().getPlanMenuList());
                    initViewPager();
                }
            }

            @Override
            public void onFault(String s) {

            }
        });
        mAnchorImpl.init_plan_list_menu(planMenuOnSuccess, 1, 0);

    }

    private void initViewPager() {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state.
        vpContent.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {

                // For example, a menu with queryTypes [-1, 1, 7, 5] gives PushFirstFragment, a
                // PushOrderFragment with a banner, RankingListFragment and a PDF
                // PushOrderFragment.
                if (menuTitles.get(position).getQueryType() == -1) {
                    return PushFirstFragment.newInstance(1);
                } else if (menuTitles.get(position).getQueryType() == 7) {
                    return RankingListFragment.newInstance();
                } else {
                    return PushOrderFragment.newInstance(menuTitles.get(position).getQueryType(), menuTitles.get(position).getMenuName());
                }
            }

            @Override
            public int getCount() {
                return menuTitles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return menuTitles.get(position).getMenuName();
            }
        });

        // Keeps one page on each side of the current one attached.
        vpContent.setOffscreenPageLimit(1);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Cleared first so a second menu load does not duplicate the tab names.
        mtabs.clear();
        for (PlanMenuBean.PlanMenuListBean tab : menuTitles) {
            mtabs.add(tab.getMenuName());
        }
        commonNavigator.setAdapter(new HomeDataTabNavigatorAdapter(mtabs, vpContent));
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(false);
        toolbarTab.setNavigator(commonNavigator);
        // Binding keeps the indicator following the pager's scrolling and selection.
        ViewPagerHelper.bind(toolbarTab, vpContent);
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

        // Opens on the first entry with queryType 1, or on index 0 when no entry has it; for
        // example, [-1, 1, 7] starts on index 1.
        int position = 0;
        for (int i = 0; i < menuTitles.size(); i++) {
            if (menuTitles.get(i).getQueryType() == 1) {
                position = i;
                break;
            }
        }
        vpContent.setCurrentItem(position);

        // Registration waits until the pages exist, so a sticky jump event posted earlier is
        // delivered now and can find the ranking tab; the check avoids registering twice when the
        // menu reloads.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onJumpAppEvent(MessageEvent.JumpAppPositionEvent event) {
        String position = event.getPosition();
        // Only the JumpRankingList position is handled: it selects the first tab with queryType 7,
        // or index 0 if the menu has none.
        if (!TextUtils.isEmpty(position) && TextUtils.equals(position, "JumpRankingList")) {
            // vpContent is null after ButterKnife.reset, so an event that arrives after the view
            // is gone is dropped.
            if (vpContent != null) {
                int index = 0;
                //查询排行榜的位置
                for (int i = 0; i < menuTitles.size(); i++) {
                    int queryType = menuTitles.get(i).getQueryType();
                    if (queryType == 7) {//排行榜tab
                        index = i;
                        break;
                    }
                }
                vpContent.setCurrentItem(index);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (planMenuOnSuccess != null) {
            planMenuOnSuccess.dispose();
        }
    }
}
