/*
 * Screen that shows a guessing leaderboard and reloads it whenever one of two filters changes. A
 * three-page banner chooses optionType and three tabs choose dateType. Both values are kept in
 * fields, and every filter change, pull-to-refresh or reload tap calls getGuessRankList, which
 * sends the current pair and replaces the whole itemList. init sets up the refresh layout, banner
 * and adapter before it triggers the first load, so the response has an adapter to fill.
 */
package com.ixvodor.live.ui.guessing;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.GuessRankListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.RankingListType;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.guessing.adapter.GuessingRankingAdapter;
import com.ixvodor.live.ui.guessing.adapter.ListTypeBannerAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
  * 功能描述：竞猜排行榜
  */
public class GuessingRankingActivity extends BaseActivity {
    // 视图由 GuessingRankingActivity$$ViewInjector 注入
    ImageView backBtn;
    TextView dailyList;
    TextView weeklyList;
    TextView lastWeek;
    Banner listTypeBanner;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    MultipleStatusLayout state_layout;

    private GuessingRankingAdapter adapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private Context mContext;
    private List<GuessRankListBean.RankListBean> itemList = new ArrayList<>();
    /**
     * Starts at 2 to match the banner item selected at start, and onPageSelected overwrites it.
     */
    private int optionType = 2;
    /**
     * Starts at 2, and each tab click in onViewClicked sets it to 1, 2 or 3.
     */
    private int dateType = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guessing_ranking;
    }

    @Override
    protected void init() {
        mContext = this;
        initRefreshLayout();
        initListTypeBanner();
        initAdapter();
        // Simulates a tap on the weekly tab, so onViewClicked sets dateType 2, styles the tabs and
        // makes the first request. It has to come after initAdapter because the response fills the
        // adapter.
        weeklyList.performClick();
        state_layout.setReloadListener(() -> {
            getGuessRankList();
        });
    }

    /**
     * 初始化RefreshLayout
     */
    private void initRefreshLayout(){
        // Load-more is off because the whole ranking comes in one request with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getGuessRankList();
        });
    }

    /**
     * 初始化列表类型滑动切换
     */
    private void initListTypeBanner(){
        List<RankingListType> listType = new ArrayList<>();
        // Only the middle item starts with its name shown, matching setCurrentItem(1) below.
        listType.add(new RankingListType(1,"胜率榜",R.mipmap.winning,false));
        listType.add(new RankingListType(2,"投注榜",R.mipmap.betting,true));
        listType.add(new RankingListType(3,"盈利榜",R.mipmap.profit,false));
        // Example: on a 1080 px wide screen where 154 dp is 462 px, each side gets (1080 - 462) /
        // 2 = 309 px, converted back to dp for setBannerGalleryMZ.
        int pageWidth = (ScreenUtils.getScreenWidth()-SizeUtils.dp2px(154))/2;
        ListTypeBannerAdapter adapter = new ListTypeBannerAdapter(listType);
        // The false argument turns off infinite looping, so banner positions equal indexes into
        // listType.
        listTypeBanner.setAdapter(adapter,false);
        listTypeBanner.setBannerGalleryMZ(SizeUtils.px2dp(pageWidth),0.7f);
        listTypeBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is used directly as an index into listType, which relies on looping
                // being off.
                optionType = listType.get(position).getOptionType();
                // All names are hidden first so that only the selected item shows its name
                // afterwards.
                for (RankingListType type:listType) {
                    type.setShowName(false);
                }
                listType.get(position).setShowName(true);
                listTypeBanner.getAdapter().notifyDataSetChanged();
                getGuessRankList();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping a side page scrolls the banner to it, which then runs onPageSelected.
        listTypeBanner.setOnBannerListener((data, position) -> listTypeBanner.setCurrentItem(position));
        listTypeBanner.isAutoLoop(false);
        // Starts on the middle item without animation.
        listTypeBanner.setCurrentItem(1,false);
    }

    /**
     * 初始化列表
     */
    private void initAdapter(){
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new GuessingRankingAdapter(itemList,mContext);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends only optionType and dateType, so each request reflects the current banner page and
     * tab.
     */
    public void getGuessRankList(){
        Map<String,Object> map = new HashMap<>();
        map.put("optionType",optionType);
        map.put("dateType",dateType);
        mAnchorImpl.getGuessRankList(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                if(refreshLayout !=null){
                    refreshLayout.finishRefresh();
                }
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                NetJsonBean<GuessRankListBean> jsonBean = GsonTool.json2Bean(data, new TypeToken<NetJsonBean<GuessRankListBean>>() {
                }.getType());
                // Null data or a null rank list is treated as an error, and the previous rows stay
                // in itemList.
                if (jsonBean.isSuccess() && jsonBean.getData() != null && jsonBean.getData().getRankList() != null) {
                    // The list is replaced whole because there is no paging.
                    itemList.clear();
                    itemList.addAll(jsonBean.getData().getRankList());
                    adapter.notifyDataSetChanged();
                    if(itemList.size()<=0) {
                        state_layout.setEmptyText("暂无数据")
                                .changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                } else {
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, jsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFault(String errMsg) {
                if(refreshLayout !=null){
                    refreshLayout.finishRefresh();
                }
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Each tab case sets dateType, marks only its own tab as selected and bold, then reloads. The
     * back button just finishes the activity.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.dailyList:
                dateType = 1;
                dailyList.setSelected(true);
                weeklyList.setSelected(false);
                lastWeek.setSelected(false);
                dailyList.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                weeklyList.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                lastWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                getGuessRankList();
                break;
            case R.id.weeklyList:
                dateType = 2;
                dailyList.setSelected(false);
                weeklyList.setSelected(true);
                lastWeek.setSelected(false);
                dailyList.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                weeklyList.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                lastWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                getGuessRankList();
                break;
            case R.id.lastWeek:
                dateType = 3;
                dailyList.setSelected(false);
                weeklyList.setSelected(false);
                lastWeek.setSelected(true);
                dailyList.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                weeklyList.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                lastWeek.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                getGuessRankList();
                break;
        }
    }
}
