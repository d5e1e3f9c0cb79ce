/*
 * Builds a scrolling recommendation page: one list of channel sections whose header holds a
 * banner, a five-column channel grid, a horizontal hot-live row and a topic entry. loadData fires
 * three independent requests through AnchorImpl, and each is answered by an OnSuccess whose
 * callback parses the JSON with GsonTool and fills its own part of the header or list. Only the
 * recommend request drives the page status layout and ends the pull-to-refresh, and its isFresh
 * flag decides whether the status layout changes at all. The OnSuccess objects are kept in fields
 * so onDestroyView can dispose them, and the EventBus registration made in initViews is undone in
 * onDestroy.
 */
package com.ixvodor.live.ui.watching;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.InjectView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.beltavo.voicebase.utils.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.AnchorMatches;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.ChannelInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.SelectedRecommendInfo;
import com.ixvodor.live.modle.SelectedRecommendVideoDetails;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.banner.BannerMultipleTypesView;
import com.ixvodor.live.ui.mall.GridSpacingItemDecoration;
import com.ixvodor.live.ui.watching.adapter.ChannelTypeCollectionAdapter;
import com.ixvodor.live.ui.watching.adapter.ChannelTypeListAdapter;
import com.ixvodor.live.ui.watching.adapter.HotLiveAdapter;
import com.ixvodor.live.utils.ClickUtil;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectedRecommendFragment extends BaseFragment {

    @InjectView(R.id.fsr_rlv)
    RecyclerView fsrRlv;

    @InjectView(R.id.fsr_status_layout)
    MultipleStatusLayout fsrStatusLayout;

    @InjectView(R.id.fsr_fresh_layout)
    SmartRefreshLayout freshLayout;

    //新闻轮播
    private View headerView;
    BannerMultipleTypesView hrsBanner;
    ConstraintLayout hsrLayoutBanner;

    //频道列表
    RecyclerView hrsRlvChannelType;
    private ChannelTypeListAdapter channelTypeAdapter;

    //热门直播
    RecyclerView hsrRlvHotLive;
    private HotLiveAdapter hotLiveAdapter;
    LinearLayout hsrLayoutHotLive;

    private ChannelTypeCollectionAdapter mAdapter;

    //话题数据
    private TextView hsrTvTopic;
    private FrameLayout layoutTopic;
    /**
     * Last recommend data that loaded successfully; the topic click handler reads its hot id and
     * title.
     */
    private SelectedRecommendInfo data;

    AnchorImpl anchor = new AnchorImpl();

    /**
     * Current callback of each request, kept so it can be disposed when the view is destroyed; the
     * banner one is also disposed before a new banner request starts.
     */
    private OnSuccess recommendOnSuccess;
    private OnSuccess bannerImageOnSuccess;
    private OnSuccess anchorMatchOnSuccess;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selected_recommend;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        fsrRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChannelTypeCollectionAdapter(null);
        fsrRlv.setAdapter(mAdapter);

        // The header is inflated on its own and handed to the list adapter, so the banner, channel
        // grid, hot-live row and topic row scroll together with the channel sections.
        headerView = getLayoutInflater().inflate(R.layout.header_selected_recommend, null, false);
        hrsBanner = headerView.findViewById(R.id.hrs_banner);
        hsrLayoutBanner = headerView.findViewById(R.id.hsr_layout_banner);
        hrsRlvChannelType = headerView.findViewById(R.id.hrs_rlv_channel_type);
        hsrRlvHotLive = headerView.findViewById(R.id.hsr_rlv_hot_live);
        hsrLayoutHotLive = headerView.findViewById(R.id.hsr_layout_hot_live);
        layoutTopic = headerView.findViewById(R.id.hsr_layout_topic);
        hsrTvTopic = headerView.findViewById(R.id.hsr_tv_topic);

        mAdapter.addHeaderView(headerView);

        // The banner is registered as an observer of this fragment's lifecycle and given the outer
        // list it sits in.
        getLifecycle().addObserver(hrsBanner);
        hrsBanner.setRecyclerView(fsrRlv);

        //设置频道类型列表
        hrsRlvChannelType.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // The column count passed to the decoration matches the grid's span count of 5, so the
        // spacing lines up with the columns.
        hrsRlvChannelType.addItemDecoration(new GridSpacingItemDecoration(5, SizeUtils.dp2px(15), SizeUtils.dp2px(20), false));
        channelTypeAdapter = new ChannelTypeListAdapter(null);
        hrsRlvChannelType.setAdapter(channelTypeAdapter);

        //初始化热门直播列表
        hsrRlvHotLive.setLayoutManager(new LinearLayoutManager(getContext(),  LinearLayoutManager.HORIZONTAL, false));
        hsrRlvHotLive.addItemDecoration(new HorizontalItemDecoration(SizeUtils.dp2px(15), SizeUtils.dp2px(10)));
        hotLiveAdapter = new HotLiveAdapter(null);
        hsrRlvHotLive.setAdapter(hotLiveAdapter);

        // The first load passes false, so the status layout shows its loading state until the
        // recommend request answers.
        loadData(false);
        initListener();
    }

    private void initListener() {
        // Pull-to-refresh reloads with isFresh true and leaves the status layout as it is; the
        // status layout's reload action loads with false, so it goes back through the loading
        // state.
        freshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });
        fsrStatusLayout.setReloadListener(() -> {
            loadData(false);
        });
        channelTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicks are dropped whenever ClickUtil.hasExecute() returns false; the same guard
            // sits on the section and hot-live handlers.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            ChannelInfo typeData = channelTypeAdapter.getItem(position);
            // A type id of -1 opens the channel management screen; any other id opens that
            // channel's details, with the id passed as a string.
            if (typeData.getTypeId() == -1) {
                startActivity(new Intent(getContext(), ChannelTypeManageActivity.class));
            } else {
                ChannelDetailsActivity.start(getContext(), String.valueOf(typeData.getTypeId()));
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            // Only the go-to-channel button inside a section reacts; other child clicks are
            // ignored.
            if (view.getId() == R.id.ictc_bt_goto_channel) {
                ChannelInfo channelTypeInfo = mAdapter.getItem(position);
                ChannelDetailsActivity.start(getContext(), String.valueOf(channelTypeInfo.getTypeId()));
            }
        });
        // Reads data from the last successful recommend load and opens the web page built from
        // Constants.HOT_POINT_ID plus the hot id, titled with the hot title.
        layoutTopic.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("source_page", "话题");
            bundle.putString("title", data.getHotTitle());
            bundle.putString("url", Constants.HOT_POINT_ID + data.getHotId());
            IntentStart.star(getActivity(), HtmlActivity.class, bundle);
        });
        hotLiveAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            AnchorMatches.AnchorMatchesBean anchorMatchesBean = hotLiveAdapter.getItem(position);
            AnchorMatches.AnchorMatchesBean.RoomInfoBean roomInfoBean = anchorMatchesBean.getRoomInfo();
            // Opens the live room for the clicked entry, passing the room's input type, stream URL
            // and id, plus the match title and cover.
            IntentStart.jumpLiveRoom(getContext(), roomInfoBean.getLiveInputType(), 1, anchorMatchesBean.getMatchInfo().getTitle(), roomInfoBean.getMasterPullStreamUrl(), roomInfoBean.getId() + "", anchorMatchesBean.getMatchInfo().getCoverUrl());
        });
    }

    /**
     * Starts all three requests at once; they can finish in any order, and each updates only its
     * own views.
     */
    private void loadData(boolean isFresh) {
        loadRecommendData(isFresh);
        loadBannerData();
        loadHotLiveData();
    }

    private void loadHotLiveData() {
        // Failures of this request are ignored, so the hot-live row keeps whatever it showed
        // before.
        anchorMatchOnSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<AnchorMatches>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    AnchorMatches anchorMatches = (AnchorMatches) netJsonBean.getData();
                    loadHotLiveSuccess(anchorMatches);
                }
            }

            @Override
            public void onFault(String reason) {

            }
        });
        anchor.queryAnchorMatchList("10", anchorMatchOnSuccess);
    }

    private void loadBannerData() {
        // The callback from an earlier banner load is disposed before the field is overwritten.
        if (bannerImageOnSuccess != null) {
            bannerImageOnSuccess.dispose();
        }
        bannerImageOnSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String reason) {
            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<BannerImage>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    // The banner only changes when the response carries a non-null image list; a
                    // missing list or a failure leaves the current banner in place.
                    if (netJsonBean.getData() != null && ((BannerImage) netJsonBean.getData()).getWheelPlayImages() != null) {
                        startBanner(((BannerImage) netJsonBean.getData()).getWheelPlayImages());
                    }
                }
            }
        });
        anchor.getNewsBannerImage(bannerImageOnSuccess, 21);
    }

    private void startBanner(List<BannerImage.WheelPlayImagesBean> wheelPlayImages) {
        // An empty list hides the whole banner block; otherwise the block is shown and the images
        // are handed to the banner view.
        if (ListUtils.isEmpty(wheelPlayImages)) {
            hsrLayoutBanner.setVisibility(View.GONE);
        } else {
            hsrLayoutBanner.setVisibility(View.VISIBLE);
            hrsBanner.setBannerList(wheelPlayImages);
        }
    }

    private void loadRecommendData(boolean isFresh) {
        // Only a non-refresh load shows the loading state; a pull-to-refresh keeps the current
        // page state.
        if (!isFresh) {
            fsrStatusLayout.changePageState(MultipleStatusLayout.PageState.LOADING);
        }
        recommendOnSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String reason) {
                loadRecommendError(reason, isFresh);
            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<SelectedRecommendInfo>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    SelectedRecommendInfo recommendInfo = (SelectedRecommendInfo) netJsonBean.getData();
                    loadRecommendSuccess(recommendInfo, isFresh);
                } else {
                    // A response that parses but reports failure is treated like a network fault
                    // and carries the server message.
                    onFault(netJsonBean.getMsg());
                }
            }
        });
        anchor.queryWatchRecommendPage(recommendOnSuccess);

    }

    private void loadRecommendSuccess(SelectedRecommendInfo data, boolean isFresh) {
        this.data = data;
        // The grid gets a copy of the type list with one default ChannelInfo appended as its final
        // cell; the grid is hidden when the server list had no types, which is checked before that
        // extra cell is added.
        List<ChannelInfo> channelList = new ArrayList<>(data.getTypeList());
        hrsRlvChannelType.setVisibility(ListUtils.isEmpty(channelList) ? View.GONE : View.VISIBLE);
        channelList.add(new ChannelInfo());

        channelTypeAdapter.setNewData(channelList);

        List<ChannelInfo> mList = new ArrayList<>();
        if (!ListUtils.isEmpty(data.getTypeList())) {
            // For example, a type with 12 videos gets a 13th empty entry and is kept, one with 9
            // is kept as is, and one with none is left out of the section list.
            for (ChannelInfo channelTypeInfo : data.getTypeList()) {
                //视频数不少于10个时追加一个空占位项
                if (ListUtils.getSize(channelTypeInfo.getTypeVideoDetail()) >= 10) {
                    // The placeholder is appended to the list inside data itself, not to a copy.
                    channelTypeInfo.getTypeVideoDetail().add(new SelectedRecommendVideoDetails());
                }
                if (!ListUtils.isEmpty(channelTypeInfo.getTypeVideoDetail())) {
                    mList.add(channelTypeInfo);
                }
            }
        }
        mAdapter.setNewData(mList);
        // Restores the normal page state only when this load showed the loading state.
        if (!isFresh) {
            fsrStatusLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
        }

        layoutTopic.setVisibility(StringUtils.isEmpty(data.getHotId()) ? View.GONE : View.VISIBLE);
        hsrTvTopic.setText(data.getHotTitle());
        // Ending the refresh on both this path and the error path stops the pull-to-refresh
        // whichever way the request ends.
        freshLayout.finishRefresh();
    }

    private void loadRecommendError(String reason, boolean isFresh) {
        // An error page is shown only for non-refresh loads; a failed pull-to-refresh keeps the
        // previous content.
        if (!isFresh) {
            fsrStatusLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
        }
        freshLayout.finishRefresh();
    }

    private void loadHotLiveSuccess(AnchorMatches anchorMatches) {
        List<AnchorMatches.AnchorMatchesBean> anchorMatchesBeanList = anchorMatches.getAnchorMatches();
        // The row is hidden for an empty match list, and the adapter receives the list as given.
        hsrLayoutHotLive.setVisibility(ListUtils.isEmpty(anchorMatchesBeanList) ? View.GONE : View.VISIBLE);
        hotLiveAdapter.setNewData(anchorMatchesBeanList);
    }

    /**
     * 通知刷新本界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Message ids 90, 6 and 7 trigger a refresh-style reload that keeps the current page
        // state; other events are ignored.
        if (event.getMsgId() == 90 || event.getMsgId() == 6 || event.getMsgId() == 7) {
            loadData(true);
        }
    }

    @Override
    public void onDestroyView() {
        // The three pending callbacks are disposed before the view goes away, since their handlers
        // write into this fragment's views.
        if (recommendOnSuccess != null) {
            recommendOnSuccess.dispose();
        }
        if (bannerImageOnSuccess != null) {
            bannerImageOnSuccess.dispose();
        }
        if (anchorMatchOnSuccess != null) {
            anchorMatchOnSuccess.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
