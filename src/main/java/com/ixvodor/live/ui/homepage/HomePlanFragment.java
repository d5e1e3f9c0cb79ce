/*
 * Shows the plan screen: a paged, pull-to-refresh list of plans fetched through
 * AnchorImpl.getPlanInfo, plus two tab strips with view pagers, one with two ranking pages and one
 * with three expert pages. initViews wires the views in a fixed order and then loads the first
 * page. The filter state planType, category and planId is shared by the spinner, the allPlan and
 * planType buttons, refresh and load-more. Each of these sets that state and calls initPlanInfo,
 * whose callback replaces or extends planListBeans and notifies the list adapter. Tapping an item
 * or an avatar opens a detail or homepage screen.
 */
package com.ixvodor.live.ui.homepage;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.GetPlanInfoResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.pushorder.NewPushOrderDetailsActivity;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 方案
 */
public class HomePlanFragment extends BaseFragment implements BaseFragment.ReloadInterface {
    /**
     * Filled by HomePlanFragment$$ViewInjector.inject and set back to null by its reset. They stay
     * package-private because the injector assigns them directly.
     */
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    MagicIndicator mMagicIndicatorExpert;
    ViewPager mViewPagerExpert;
    TextView threeTop;
    TextView fiftyTop;
    TextView allPlan;
    TextView selectPlan;
    Spinner selectPlanType;

    /**
     * Tab strip for the ranking pager, created in initMagic and notified by initTop after mTitles
     * changes.
     */
    private CommonNavigator mCommonNavigator;

    /**
     * Titles and pages of the ranking pager. ViewPagerAdapter reads only the size of fragments for
     * its count and builds its own page instances.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private CommonNavigator mCommonNavigatorExpert;

    private List<String> mTitlesExpert = new ArrayList<>();
    private List<Fragment> fragmentsExpert = new ArrayList<>();
    /**
     * Backing list of planInfoAdapter. The item click reads it by position, and load-more takes
     * its last item's planId as the cursor.
     */
    private List<GetPlanInfoResp.PlanListBean> planListBeans = new ArrayList<>();
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private BaseQuickAdapter planInfoAdapter;
    /**
     * 1 after loadingData, spinner position 0 or an allPlan tap; 2 after a spinner position above
     * 0 or a planType tap.
     */
    private int planType = 1;
    /**
     * Selected ranking tab, 1 or 2; used only to pick the ranking page in onClick.
     */
    private int planTopType = 1;
    /**
     * Spinner position sent as category; 0 when the first spinner entry is chosen or the list is
     * reloaded.
     */
    private int category = 0;
    /**
     * Paging cursor sent with each request: 0 asks for the first page, and load-more sets it to
     * the planId of the last loaded item. It keeps that value until a reload, spinner change or
     * button tap resets it.
     */
    private int planId = 0;
    private HomePlanFragment.ViewPagerAdapter viewPagerAdapter;
    private HomePlanFragment.ViewPagerAdapterExpert viewPagerAdapterExpert;
    /**
     * Listener of the most recent plan request, kept so onDestroyView can dispose it.
     */
    private OnSuccess planIdOnSuccess;

    public static HomePlanFragment newInstance() {
        return new HomePlanFragment();
    }

    /**
     * Setup order matters. initMagic and initMagicExpert create the navigators and pager adapters
     * that initTop and initExpert notify. planInfoAdapter must exist before loadingData, because
     * the request callback notifies it.
     */
    @Override
    protected void initViews() {
        initRefreshLayout();
        initMagic();
        initMagicExpert();
        initPlanInfoAdapter();
        initPlanSpinner();

        initTop();
        initExpert();

        // All four labels route to onClick below, which dispatches on the view id.
        threeTop.setOnClickListener(this);
        fiftyTop.setOnClickListener(this);
        allPlan.setOnClickListener(this);
        selectPlan.setOnClickListener(this);
        setReloadInterface(this);

        loadingData();
    }

    /**
     * Resets filters and paging to the unfiltered first page (planType 1, category 0, planId 0)
     * and replaces the list. Pull-to-refresh and reloadClickListener both come here.
     */
    private void loadingData() {
        planId = 0;
        category = 0;
        planType = 1;
        initPlanInfo(planType, true);
    }

    private void initPlanSpinner() {

        selectPlanType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Re-enables load-more, which an earlier response with hasNextMark 0 may have
                // switched off, since the new filter starts a fresh list.
                mRefreshLayout.setNoMoreData(false);
                // Example: position 3 sends category 3 with planType 2, while position 0 returns
                // to the state loadingData sets. Both restart at planId 0 and replace the list.
                if (pos > 0) {
                    planId = 0;
                    category = pos;
                    planType = 2;
                    initPlanInfo(planType, true);
                } else {
                    planId = 0;
                    category = 0;
                    planType = 1;
                    initPlanInfo(planType, true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Rebuilds the two ranking titles and their pages, type 1 then type 2, and tells the navigator
     * and the pager adapter to redraw. Since it clears first, repeated calls still leave two
     * entries.
     */
    private void initTop() {
        mTitles.clear();
        fragments.clear();
        mTitles.add("近3日准神榜");
        fragments.add(PlanTopSelectFragment.newInstance(1));
        mTitles.add("50场命中率排行");
        fragments.add(PlanTopSelectFragment.newInstance(2));
        mCommonNavigator.notifyDataSetChanged();
        viewPagerAdapter.notifyDataSetChanged();
        // With two titles the limit is 1, which keeps the neighbouring page alive, so both ranking
        // pages stay loaded.
        mViewPager.setOffscreenPageLimit(mTitles.size() - 1);
    }

    /**
     * Same pattern as initTop, with three expert pages of types 1, 2 and 3.
     */
    private void initExpert() {
        mTitlesExpert.clear();
        fragmentsExpert.clear();
        mTitlesExpert.add("足球专家");
        fragmentsExpert.add(ExpertTopFragment.newInstance(1));
        mTitlesExpert.add("篮球专家");
        fragmentsExpert.add(ExpertTopFragment.newInstance(2));
        mTitlesExpert.add("电竞专家");
        fragmentsExpert.add(ExpertTopFragment.newInstance(3));
        mCommonNavigatorExpert.notifyDataSetChanged();
        viewPagerAdapterExpert.notifyDataSetChanged();
        // The limit equals the page count, 3, so no expert page is destroyed while swiping.
        mViewPagerExpert.setOffscreenPageLimit(mTitlesExpert.size());
    }

    /**
     * Sends one plan request with the given planType and the current category and planId. flag
     * true means a fresh load that replaces the list. flag false means load-more, which appends
     * after the last item.
     */
    private void initPlanInfo(int planType, boolean flag) {
        Map<String, Object> map = new HashMap<>();
        map.put("planType", planType);
        map.put("category", category);
        // Example: if the last loaded item has planId 110, load-more sends planId 110 and appends
        // whatever comes back. A fresh load sends whatever planId the caller set, which is 0 in
        // every caller here.
        if (!flag && planListBeans.size() > 0) {
            planId = planListBeans.get(planListBeans.size() - 1).getPlanInfo().getPlanId();
        }
        map.put("planId", planId);

        // The listener captures flag, so the same response is handled as a replace or an append
        // depending on how this call was made.
        planIdOnSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String msg) {
                finishRefreshLayout();
                closeDialog();
                changePageState(BaseFragment.PageState.ERROR);
            }

            @Override
            public void onSuccess(String response) {
                finishRefreshLayout();
                // The response text is parsed into the NetJsonBean wrapper, and isSuccess decides
                // between the list path and the ERROR page.
                NetJsonBean<GetPlanInfoResp> beanNetJsonBean = GsonTool.json2Bean(response, new TypeToken<NetJsonBean<GetPlanInfoResp>>() {
                }.getType());
                if (beanNetJsonBean.isSuccess()) {
                    closeDialog();
                    changePageState(BaseFragment.PageState.NORMAL);
                    GetPlanInfoResp data = beanNetJsonBean.getData();
                    // hasNextMark 0 ends paging: load-more stays off until a refresh or spinner
                    // change calls setNoMoreData(false). This runs before the empty check, so it
                    // also applies when the page is empty.
                    if (data != null && data.getHasNextMark() == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // An empty or missing plan list returns before any clear, and shows EMPTY unless
                    // a load-more keeps already loaded items. On a
                    // refresh, planListBeans keeps its old items.
                    if (data == null || data.getPlanList() == null || data.getPlanList().size() == 0) {
                        if (flag || planListBeans.isEmpty()) {
                            changePageState(BaseFragment.PageState.EMPTY);
                        }
                        closeDialog();
                        return;
                    }
                    // Replace on a fresh load, append on load-more.
                    if (flag) {
                        planListBeans.clear();
                    }
                    planListBeans.addAll(data.getPlanList());
                    planInfoAdapter.notifyDataSetChanged();
                } else {
                    // A parsed but unsuccessful response is handled the same way as a failed
                    // request.
                    finishRefreshLayout();
                    closeDialog();
                    changePageState(BaseFragment.PageState.ERROR);
                }

            }
        });

        mAnchorImpl.getPlanInfo(map, planIdOnSuccess);
    }

    /**
     * Connects the ranking pager, its adapter and a CommonNavigator fed from mTitles, so later
     * edits to mTitles appear after notifyDataSetChanged. ViewPagerHelper.bind keeps the indicator
     * in step with the pager's scrolling.
     */
    private void initMagic() {
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        mCommonNavigator = new CommonNavigator(getContext());
        CommonNavigatorAdapter commonNavigatorAdapter = new PlanTopNavigatorAdapter(mTitles, mViewPager);
        mCommonNavigator.setAdapter(commonNavigatorAdapter);
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    /**
     * Same wiring as initMagic, for the expert pager and mTitlesExpert.
     */
    private void initMagicExpert() {
        viewPagerAdapterExpert = new ViewPagerAdapterExpert(getChildFragmentManager());
        mViewPagerExpert.setAdapter(viewPagerAdapterExpert);
        mCommonNavigatorExpert = new CommonNavigator(getContext());
        CommonNavigatorAdapter commonNavigatorAdapter = new ExperTopNavigatorAdapter(mTitlesExpert, mViewPagerExpert);
        mCommonNavigatorExpert.setAdapter(commonNavigatorAdapter);
        mCommonNavigatorExpert.setSkimOver(true);
        mCommonNavigatorExpert.setAdjustMode(true);
        mMagicIndicatorExpert.setNavigator(mCommonNavigatorExpert);
        ViewPagerHelper.bind(mMagicIndicatorExpert, mViewPagerExpert);

    }

    /**
     * Shows the loading dialog, then loads the unfiltered first page; both the success and failure
     * callbacks close the dialog.
     */
    @Override
    public void reloadClickListener() {
        showDialog();
        loadingData();
    }

    /**
     * Pager for the ranking pages; titles come from mTitles and the page count from
     * fragments.size().
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 gives a type 1 page and any other position a type 2 page, matching the
            // order in which initTop adds titles.
            if (i == 0) {
                return PlanTopSelectFragment.newInstance(1);
            }
            return PlanTopSelectFragment.newInstance(2);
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

    private class ViewPagerAdapterExpert extends FragmentStatePagerAdapter {

        public ViewPagerAdapterExpert(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Positions 0, 1 and 2 map to expert types 1, 2 and 3; any higher position would also
            // get type 3.
            if (i == 0) {
                return ExpertTopFragment.newInstance(1);
            } else if (i == 1) {
                return ExpertTopFragment.newInstance(2);
            }
            return ExpertTopFragment.newInstance(3);
        }

        @Override
        public int getCount() {
            return fragmentsExpert.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitlesExpert.get(position);
        }
    }

    /**
     * Sets up the vertical plan list, with nested scrolling turned off on the RecyclerView.
     */
    private void initPlanInfoAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Built over planListBeans itself, so initPlanInfo only has to change that list and call
        // notifyDataSetChanged.
        planInfoAdapter = new BaseQuickAdapter<GetPlanInfoResp.PlanListBean, BaseViewHolder>(R.layout.item_push_sheet_info, planListBeans) {
            @Override
            protected void convert(BaseViewHolder helper, GetPlanInfoResp.PlanListBean item) {
                // isKing drives both the avatar and the badge: 1 shows king_plan_iv, and any other
                // value hides it.
                int isKing = item.getAnchorSummaryInfo().getAnchorInfo().getIsKing();
                ((UserPhotoView) helper.getView(R.id.avatar)).setPhotoData(item.getAnchorSummaryInfo().getAnchorInfo().getAvatar(),isKing);

                helper.setGone(R.id.king_plan_iv,isKing==1);

                helper.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentStart.toHomepage(mContext, item.getAnchorSummaryInfo().getAnchorInfo().getUid() + "");
                    }
                });
                helper.setText(R.id.username, item.getAnchorSummaryInfo().getAnchorInfo().getUsername());
                // A null win rate hides the whole win-rate row instead of showing an empty value.
                if (item.getAnchorSummaryInfo().getWinRate() != null) {
                    helper.setText(R.id.winRate, item.getAnchorSummaryInfo().getWinRate() + "");
                    helper.setGone(R.id.winRateLayout, true);
                } else {
                    helper.setGone(R.id.winRateLayout, false);
                }
                // The title and play-type rows are hidden when their text is null or empty.
                if (TextUtils.isEmpty(item.getPlanInfo().getPlanTitle())) {
                    helper.setGone(R.id.planTitle, false);
                } else {
                    helper.setGone(R.id.planTitle, true);
                    helper.setText(R.id.planTitle, item.getPlanInfo().getPlanTitle());
                }

                if (TextUtils.isEmpty(item.getPlanInfo().getPlayTypeContent())) {
                    helper.setGone(R.id.playType, false);
                } else {
                    helper.setGone(R.id.playType, true);
                    helper.setText(R.id.playType, item.getPlanInfo().getPlayTypeContent());
                }

                // win, lose and draw each pick their own icon, and any other status, null
                // included, hides the view. setGone(true) runs first to undo a hide left over from
                // a recycled holder.
                String planStatus = item.getPlanInfo().getPlanStatus();
                helper.setGone(R.id.planStatus, true);
                if (TextUtils.equals(planStatus, "win")) {
                    ((ImageView) (helper.getView(R.id.planStatus))).setImageResource(R.mipmap.win_icon);
                } else if (TextUtils.equals(planStatus, "lose")) {
                    ((ImageView) (helper.getView(R.id.planStatus))).setImageResource(R.mipmap.lose_icon);
                } else if (TextUtils.equals(planStatus, "draw")) {
                    ((ImageView) (helper.getView(R.id.planStatus))).setImageResource(R.mipmap.draw_icon);
                } else {
                    helper.setGone(R.id.planStatus, false);
                }
                helper.setText(R.id.leagueMatch, item.getPlanInfo().getLeagueMatch());
                helper.setText(R.id.createTime, item.getPlanInfo().getStartTime());
                helper.setText(R.id.matchName, item.getPlanInfo().getMatchName());
                helper.setText(R.id.timeDistance, item.getPlanInfo().getTimeDistance());
                // Each bound row gets a fresh layout manager and adapter for its win labels.
                RecyclerView rvWinLabel = helper.getView(R.id.winLabelList);
                initWinLabelRecyclerView(rvWinLabel, item.getAnchorSummaryInfo().getWinLabelList());

            }
        };

        mRecyclerView.setAdapter(planInfoAdapter);
        // Opens the detail screen for the tapped plan. The position indexes planListBeans directly
        // because that list is the adapter's data.
        planInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetPlanInfoResp.PlanListBean planListBean = planListBeans.get(position);
            NewPushOrderDetailsActivity.start(getContext(),String.valueOf(planListBean.getPlanInfo().getPlanId()));
        });

    }

    /**
     * Lays out an anchor's win labels as wrapping chips and shows each label's content text.
     */
    private void initWinLabelRecyclerView(RecyclerView rvWinLabel, List<GetPlanInfoResp.PlanListBean.AnchorSummaryInfoBean.WinLabelListBean> winLabelList) {
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getContext())
                //set vertical gravity for all items in a row. Default = Gravity.CENTER_VERTICAL
                .setChildGravity(Gravity.TOP)
                //whether RecyclerView can scroll. TRUE by default
                .setScrollingEnabled(true)
                //set gravity resolver where you can determine gravity for item in position.
                //This method have priority over previous one
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.CENTER;
                    }
                })
                //set orientation. DEFAULT_SHOW_ROWS
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                // row strategy for views in completed row, could be STRATEGY_DEFAULT, STRATEGY_FILL_VIEW,
                //STRATEGY_FILL_SPACE or STRATEGY_CENTER
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                // whether strategy is applied to last row. FALSE by default
                .withLastRow(true)
                .build();

        rvWinLabel.setLayoutManager(chipsLayoutManager);

        // A new adapter on every bind replaces whatever labels the recycled row held before.
        rvWinLabel.setAdapter(new BaseQuickAdapter<GetPlanInfoResp.PlanListBean.AnchorSummaryInfoBean.WinLabelListBean, BaseViewHolder>(R.layout.item_win_labe, winLabelList) {
            @Override
            protected void convert(BaseViewHolder helper, GetPlanInfoResp.PlanListBean.AnchorSummaryInfoBean.WinLabelListBean item) {
                helper.setText(R.id.winLabelList, item.getContent());
            }
        });

    }

    /**
     * This layout supplies the view ids that the injector looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plan_news;
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        // Pull-to-refresh reloads the first page, and pulling up at the end fetches the next page.
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enables load-more and posts MessageEvent 37 and 38 on the default EventBus
                // before reloading the plan list.
                refreshLayout.setNoMoreData(false);
                EventBus.getDefault().post(new MessageEvent(37));
                EventBus.getDefault().post(new MessageEvent(38));
                loadingData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With flag false, initPlanInfo reads the last item's planId as the cursor and
                // appends the result.
                initPlanInfo(planType, false);
            }
        });

    }

    /**
     * Highlights the three-day label; selectFiftyTop uses the same two colors the other way round.
     */
    private void selectThreeTop() {
        threeTop.setTextColor(Color.parseColor("#FF3441"));
        fiftyTop.setTextColor(Color.parseColor("#262626"));
    }

    private void selectFiftyTop() {
        threeTop.setTextColor(Color.parseColor("#262626"));
        fiftyTop.setTextColor(Color.parseColor("#FF3441"));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Switching the ranking tab recolors the labels, rebuilds the top pages and shows
            // the page of the chosen ranking.
            case R.id.fiftyTob_tv:
                planTopType = 2;
                selectFiftyTop();
                initTop();
                // planTopType 2 minus 1 gives page index 1, the second ranking page added by
                // initTop.
                mViewPager.setCurrentItem(planTopType - 1);
                break;
            case R.id.threeTop_tv:
                planTopType = 1;
                selectThreeTop();
                initTop();
                mViewPager.setCurrentItem(0);
                break;
            // These buttons change planType and restart paging at planId 0. The current category
            // is sent as it is, and the list is replaced.
            case R.id.allPlan_tv:
                planId = 0;
                planType = 1;
                initPlanInfo(planType, true);
                break;
            case R.id.planType_tv:
                planId = 0;
                planType = 2;
                initPlanInfo(planType, true);
                break;
        }
    }

    /**
     * Each initPlanInfo call replaces planIdOnSuccess, so the listener disposed here is the one
     * from the latest request.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (planIdOnSuccess != null) {
            planIdOnSuccess.dispose();
        }
    }

    /**
     * Ends both the refresh and load-more animations, whichever is running. The null check covers
     * a callback that arrives after the injector's reset has cleared mRefreshLayout.
     */
    private void finishRefreshLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

}
