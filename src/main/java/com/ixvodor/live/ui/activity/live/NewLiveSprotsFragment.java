/*
 * Drives a live tab that shows a banner carousel, a flipping ticker of featured events, a paged
 * two-column grid of live anchors and a horizontal row of hot anchors. After the layout is
 * inflated, onActivityCreated sets up the adapters and pull-to-refresh and starts four independent
 * requests through MyAccountInfoImpl. Each reply arrives as a JSON string that Gson turns into a
 * bean before the matching view or list is updated. A skeleton placeholder covers the content
 * until a reply hides it. The live grid keeps paging state in pageNo, which refresh resets and
 * each non-empty page advances, while the hot row is rebuilt from scratch on every load. Taps on
 * grid cells, hot anchors and ticker rows lead to IntentStart.jumpLiveRoom, except ticker rows
 * flagged for the web.
 */
package com.ixvodor.live.ui.activity.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.activity.HtmlCYJActivity;
import com.ixvodor.live.ui.activity.live.bean.BannerImageList;
import com.ixvodor.live.ui.activity.live.bean.HotAnchorListInfo;
import com.ixvodor.live.ui.activity.live.bean.JDSS;
import com.ixvodor.live.ui.activity.live.bean.OnLineAnchorListInfo;
import com.ixvodor.live.ui.banner.BannerMultipleTypesView;
import com.ixvodor.live.ui.event.EventBottomSheetDialog;
import com.ixvodor.live.ui.homepage.ShowAdvert;
import com.ixvodor.live.ui.video.allvideo.AllVideoAdapter;
import com.ixvodor.live.ui.video.allvideo.VideoCollections;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.IntentStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are found in iniView during onCreateView, and data loading starts in onActivityCreated.
 * Each network callback writes into the list fields below and then notifies the matching adapter,
 * so an adapter must exist before its first request is sent.
 */
public class NewLiveSprotsFragment extends Fragment {

    /**
     * Registered as a lifecycle observer in onActivityCreated, so it receives this fragment's
     * lifecycle events; its image list is supplied by iniFunBanner.
     */
    private BannerMultipleTypesView banner;

    private RecyclerView containerRcv, hotRv;

    /**
     * ll_site_rv is the empty-state view for the live grid: it is visible while onlineAnchorlist
     * has no items and hidden otherwise. container is the view the skeleton screen is bound to.
     */
    private LinearLayout ll_site_rv, container;

    private NestedScrollView nsv_main;

    private TextView tv_more;
    private ImageView tv_more_1;
    private ImageView iv_dsb;
    private SmartRefreshLayout refreshLayout;
    /**
     * Both adapters are given the list fields below as their data, so callbacks change those lists
     * in place and then call notifyDataSetChanged.
     */
    private BaseQuickAdapter onlineAdapter;
    private BaseQuickAdapter hotAnchorAdapter;
    /**
     * Filled by getHotAnchorListInfo, which clears it before each request and appends every item
     * of the response.
     */
    private List<HotAnchorListInfo.Data.AnchorInfoList> hotAnchorlist = new ArrayList<>();
    /**
     * Accumulates pages of live anchors across load-more calls; it is cleared only when a refresh
     * response with a non-null anchor list arrives.
     */
    private List<OnLineAnchorListInfo.Data.AnchorInfoList> onlineAnchorlist = new ArrayList<>();

    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
    private ViewFlipper vf_notice_scroll;

    private AllVideoAdapter rcvAdapter;
    private List<VideoCollections.Collections> itemList = new ArrayList<>();
    /**
     * Reset to 0, together with newHasNextMark, whenever a refresh response for the live list is
     * applied.
     */
    private int mCollectionId = 0;
    //是否有后续数据的标志
    private int newHasNextMark = 1;
    /**
     * Next page number for the live list request. It starts at 1, rises by one after each response
     * that adds anchors, and is set back to 1 by pull-to-refresh and by an applied refresh
     * response.
     */
    private int pageNo = 1;
    private CardView rl_all_videos;
    /**
     * Created in iniView over container and shown at once. The success callback of each of the
     * four loaders hides it, and the live list also hides it on failure, so whichever of those
     * replies comes first removes it.
     */
    private SkeletonScreen skeletonScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View parentView = inflater.inflate(R.layout.fragment_live_sprots, container, false);
        // iniView must run here so every view field, and the skeleton bound to container, exists
        // before onActivityCreated starts the network calls whose callbacks use them.
        iniView(parentView);
        return parentView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //初始化页面生命周期监听者
        getLifecycle().addObserver(banner);
        initRefreshLayout();

        iniFunBanner();

        iniJDSS();

        // initOnlineAdapter comes before getOnlineList(true) because the success callback calls
        // onlineAdapter.notifyDataSetChanged; the hot anchor adapter and its request follow the
        // same order. Passing true sends the first load down the refresh path, which replaces the
        // list and resets the paging fields.
        initOnlineAdapter();
        getOnlineList(true);

        initHotAnchorAdapter();
        getHotAnchorListInfo();

        //打赏榜单
        iv_dsb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HtmlCYJActivity with the reward list URL from Constants, using the same
                // label for both source_page and title.
                Bundle bundle = new Bundle();
                bundle.putString("source_page", "穿云箭打赏榜");
                bundle.putString("title", "穿云箭打赏榜");
                bundle.putString("url", Constants.REWARD_LIST);
                IntentStart.star(getActivity(), HtmlCYJActivity.class, bundle);
            }
        });
        // Both more controls open a new EventBottomSheetDialog under the same fragment tag.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBottomSheetDialog eventBottomSheetDialog = new EventBottomSheetDialog();

                eventBottomSheetDialog.show(getFragmentManager(), "EventBottomSheetDialog");
            }
        });
        tv_more_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBottomSheetDialog eventBottomSheetDialog = new EventBottomSheetDialog();

                eventBottomSheetDialog.show(getFragmentManager(), "EventBottomSheetDialog");
            }
        });
    }

    /**
     * Looks up every view field from the inflated layout and then binds the skeleton.
     * initSkeletonLayout needs container, so that call has to stay after the lookup.
     */
    public void iniView(View parentView) {

        banner = parentView.findViewById(R.id.banner);
        rl_all_videos = parentView.findViewById(R.id.rl_all_videos);
        refreshLayout = parentView.findViewById(R.id.srl_refresh_layout);
        ll_site_rv = parentView.findViewById(R.id.ll_site_rv);
        containerRcv = parentView.findViewById(R.id.rcv_notify_friend_container);

        hotRv = parentView.findViewById(R.id.bestPlanRv);

        tv_more = parentView.findViewById(R.id.tv_more);
        tv_more_1 = parentView.findViewById(R.id.tv_more_1);
        iv_dsb = parentView.findViewById(R.id.iv_dsb);
        nsv_main = parentView.findViewById(R.id.nsv_main);
        container = parentView.findViewById(R.id.container);
        vf_notice_scroll = parentView.findViewById(R.id.vf_notice_scroll);

        initSkeletonLayout();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not just the first, asking ShowAdvert to check advert mark 11 for
        // the host activity.
        new ShowAdvert(getActivity()).checkShowAdvertMark(11);
    }

    /**
     * 是否滑动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Returns true when the visible extent plus the scroll offset reaches the total content
        // range. For example, extent 800 plus offset 1200 against range 2000 gives 2000 >= 2000,
        // so the result is true. A null view counts as not at the bottom.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    /**
     * Fetches the events shown in the vertical ticker. A non-empty eventInfoList is copied into a
     * new list and handed to startFlipping, which rebuilds the flipper's children. An empty or
     * missing list leaves the current ticker as it is, and failures are only logged.
     */
    private void iniJDSS() {

        mMyAccountInfoImpl.getHotFocusEventList(new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                skeletonScreen.hide();

                Log.e("iniJDSS", "--onSuccess--" + json);
                Gson mGson = new Gson();
                JDSS entity = mGson.fromJson(json, JDSS.class);

                if (entity != null && entity.getData() != null) {
                    if (entity.getData().getEventInfoList() != null && entity.getData().getEventInfoList().size() > 0) {

                        ArrayList<JDSS.Data.EventInfoList> evenList = new ArrayList<>();
                        evenList.clear();
                        if (null != entity.getData().getEventInfoList()) {
                            evenList.addAll(entity.getData().getEventInfoList());

                            startFlipping(vf_notice_scroll, evenList);
                        }
                    }
                }

            }

            @Override
            public void onFault(String errorMsg) {
                Log.e("iniJDSS", "--onSuccess--" + errorMsg);
                Gson mGson = new Gson();
            }
        }));
    }

    /**
     * 初始化功能banner条
     */
    private void iniFunBanner() {

        // Requests banner images with argument 4. When the response has data but no wheel-play
        // images, the card rl_all_videos is hidden and the banner is not touched; otherwise the
        // card is shown and the banner receives the image list. Failures are ignored, so the card
        // keeps its previous visibility.
        mMyAccountInfoImpl.getBannreImageList(4, new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                skeletonScreen.hide();
                Gson mGson = new Gson();
                BannerImageList bannerImageEntity = mGson.fromJson(json, BannerImageList.class);

                if (bannerImageEntity != null && bannerImageEntity.getData() != null) {
                    if (bannerImageEntity.getData().getWheelPlayImages().size() < 1) {
                        rl_all_videos.setVisibility(View.GONE);
                        return;
                    }

                    rl_all_videos.setVisibility(View.VISIBLE);
                    banner.setBannerList(bannerImageEntity.getData().getWheelPlayImages());
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    private void bannerViewInit(List<BannerImage.WheelPlayImagesBean> wheelPlayImages) {
    }


    /**
     * Loads one page of live anchors at the current pageNo. mRefreshOrLoadMore is true for a
     * refresh and false for load-more. It decides which refresh-layout animation is finished and
     * whether the list is replaced or appended to.
     */
    private void getOnlineList(Boolean mRefreshOrLoadMore) {
        // pageNo is read when the request is built, but the callback compares the response against
        // pageNo as it stands when the reply arrives.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);//页号
        params.put("anchorType", 1);
        params.put("isLive", 1);
        mMyAccountInfoImpl.getLiveAnchorListInfo(params, new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                skeletonScreen.hide();
                if (mRefreshOrLoadMore) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

                Log.e("getOnlineList", json + "-----" + pageNo);
                Gson gson = new Gson();
                OnLineAnchorListInfo getOnLineAnchorlistData = gson.fromJson(json, OnLineAnchorListInfo.class);
                if (getOnLineAnchorlistData != null && getOnLineAnchorlistData.getData() != null) {
                    // Drops a response whose page number is below the current pageNo, such as an
                    // older page arriving after later ones have already advanced the counter.
                    // Example: once page 2 is applied, pageNo is 3, so a late page 2 reply (2 < 3)
                    // is ignored.
                    if (getOnLineAnchorlistData.getData().getPageNo() < pageNo) {
                        return;
                    }
                    if (getOnLineAnchorlistData.getData().getAnchorInfoList() != null) {
                        // On a refresh the list is emptied and pageNo reset to 1 before the new
                        // items are added. A first page with items therefore leaves pageNo at 2
                        // after the increment below. An empty refresh page clears the grid and
                        // keeps pageNo at 1.
                        if (mRefreshOrLoadMore) {
                            onlineAnchorlist.clear();
                            pageNo = 1;
                            mCollectionId = 0;
                            newHasNextMark = 0;
                        }

                        if (getOnLineAnchorlistData.getData().getAnchorInfoList().size() > 0) {
                            pageNo++;
                            onlineAnchorlist.addAll(getOnLineAnchorlistData.getData().getAnchorInfoList());
                        }
                    }

                    // The adapter is told to redraw after any refresh, even an empty one, so
                    // cleared rows disappear. It also redraws after a load-more page that actually
                    // added anchors.
                    if (mRefreshOrLoadMore || (getOnLineAnchorlistData.getData().getAnchorInfoList() != null
                            && getOnLineAnchorlistData.getData().getAnchorInfoList().size() > 0)) {
                        onlineAdapter.notifyDataSetChanged();
                    }

                    // Shows the empty-state view only while the accumulated list holds no anchors.
                    if (onlineAnchorlist.size() < 1) {
                        ll_site_rv.setVisibility(View.VISIBLE);
                    } else {
                        ll_site_rv.setVisibility(View.GONE);
                    }

                    if (mRefreshOrLoadMore) {
                    }
                    // A hasNextMark of 0 from the server tells the refresh layout to stop offering
                    // load-more.
                    if (getOnLineAnchorlistData.getData().getHasNextMark() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFault(String errStr) {
                // On failure the list is left unchanged. Only the loading indicators are closed,
                // and the empty-state view is matched to what is already shown.
                skeletonScreen.hide();
                if (mRefreshOrLoadMore) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

                if (onlineAnchorlist.size() < 1) {
                    ll_site_rv.setVisibility(View.VISIBLE);
                } else {
                    ll_site_rv.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * 初始化正在直播
     */
    private void initOnlineAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2); // 创建GridLayoutManager对象，设置每行显示2列
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL); // 设置布局方向为纵向
        containerRcv.setLayoutManager(gridLayoutManager);

        // Binds each live anchor to a grid cell. The whole binding sits in a try block, so an
        // exception, such as an item without anchorInfo, stops binding that cell at that point.
        onlineAdapter = new BaseQuickAdapter<OnLineAnchorListInfo.Data.AnchorInfoList, BaseViewHolder>(R.layout.item_online_anchor_info, onlineAnchorlist) {
            @Override
            protected void convert(BaseViewHolder holder, OnLineAnchorListInfo.Data.AnchorInfoList item) {
                try {
                    TextView tvTitle = holder.getView(R.id.tv_1);
                    tvTitle.setText(item.getTitle() + "");

                    TextView tv_2 = holder.getView(R.id.tv_2);
                    tv_2.setText(item.getAnchorInfo().getUsername() + "");

                    TextView tv_3 = holder.getView(R.id.tv_3);
                    tv_3.setText(item.getPageView() + "");

                    UserPhotoView avatar = holder.getView(R.id.avatar);
                    avatar.setPhotoData(item.getAnchorInfo().getAvatar(), item.getAnchorInfo().getIsKing());

                    // Visibility is set in both branches because recycled cells may still carry
                    // the state of an earlier item; the label image below follows the same rule.
                    if (!TextUtils.isEmpty(item.getLiveTypeDetail())) {
                        TextView ll_ball_text = holder.getView(R.id.tv_ball);
                        ll_ball_text.setText(item.getLiveTypeDetail() + "");
                        ll_ball_text.setVisibility(View.VISIBLE);
                    } else {
                        TextView ll_ball_text = holder.getView(R.id.tv_ball);
                        ll_ball_text.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(item.getLabelUrl())) {
                        holder.getView(R.id.iv_label).setVisibility(View.VISIBLE);

                        Glide.with(mContext).load(item.getLabelUrl()).into((ImageView) holder.getView(R.id.iv_label));
                    } else {
                        holder.getView(R.id.iv_label).setVisibility(View.GONE);
                    }
                    // 正在直播人的封面
                    Glide.with(mContext)
                            .load(item.getCoverImage())
                            .error(R.mipmap.default_video) // 图片加载出错的时候使用
                            .placeholder(R.mipmap.default_video) // 图片加载出来前使用
                            .fallback(R.mipmap.default_video) // url为空的时候使用
                            .skipMemoryCache(true) // 跳过内存缓存
                            .diskCacheStrategy(DiskCacheStrategy.NONE) // 跳过硬盘缓存
                            .into((ImageView) holder.getView(R.id.iv_1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        containerRcv.setAdapter(onlineAdapter);

        //item点击进入直播间
        onlineAdapter.setOnItemClickListener((adapter, view, position) -> {

            try {
                // The tapped item is taken from the adapter by position and sent to the live room
                // with its title, pull address, anchor uid as a string and cover image. Any
                // exception, such as a missing anchorInfo, is caught and printed, so the tap then
                // does nothing.
                OnLineAnchorListInfo.Data.AnchorInfoList onLineAnchorListInfo_data_anchorInfoList = (OnLineAnchorListInfo.Data.AnchorInfoList) adapter.getItem(position);

                String mTitle = onLineAnchorListInfo_data_anchorInfoList.getTitle() != null ? onLineAnchorListInfo_data_anchorInfoList.getTitle() : null;
                IntentStart.jumpLiveRoom(getContext(),
                        onLineAnchorListInfo_data_anchorInfoList.getLiveInputType(),
                        1,
                        mTitle,
                        onLineAnchorListInfo_data_anchorInfoList.getPullm3u8(),
                        String.valueOf(onLineAnchorListInfo_data_anchorInfoList.getAnchorInfo().getUid()), onLineAnchorListInfo_data_anchorInfoList.getCoverImage());

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * 初始化热门主播
     */

    private void initHotAnchorAdapter() {

        // RecyclerViewNoBugLinearLayoutManager, set to horizontal, lays the hot anchors out in a
        // single scrolling row.
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());


        recyclerViewNoBugLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        hotRv.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        hotAnchorAdapter = new BaseQuickAdapter<HotAnchorListInfo.Data.AnchorInfoList, BaseViewHolder>(R.layout.item_hot_anchor_info, hotAnchorlist) {

            @Override
            protected void convert(BaseViewHolder holder, HotAnchorListInfo.Data.AnchorInfoList listInfo) {


                UserPhotoView avatar = holder.getView(R.id.avatar);
                avatar.setPhotoData(listInfo.getAnchorInfo().getAvatar(), listInfo.getAnchorInfo().getIsKing());
                // An isLive of 0 hides the online badge and any other value shows it; both
                // branches set it because rows are recycled.
                if (listInfo.getIsLive() == 0) {
                    holder.getView(R.id.online).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.online).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.username, listInfo.getAnchorInfo().getUsername() + "");
                holder.setText(R.id.content, listInfo.getTitle() + "");

            }
        };
        hotRv.setAdapter(hotAnchorAdapter);


        //item点击进入直播间
        hotAnchorAdapter.setOnItemClickListener((adapter, view, position) -> {

            try {
                HotAnchorListInfo.Data.AnchorInfoList hotAnchor = (HotAnchorListInfo.Data.AnchorInfoList) adapter.getItem(position);
                // For an anchor whose isLive is 0, an empty pull address is passed instead of
                // pullm3u8. Unlike the live grid, the avatar rather than a cover image goes in the
                // last argument.
                String mPullUrlRtmp = hotAnchor.getIsLive() == 0 ? "" : hotAnchor.getPullm3u8();
                IntentStart.jumpLiveRoom(getContext(),
                        hotAnchor.getLiveInputType(),
                        1,
                        hotAnchor.getTitle(),
                        mPullUrlRtmp,
                        String.valueOf(hotAnchor.getAnchorInfo().getUid()),
                        hotAnchor.getAnchorInfo().getAvatar());

            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Rebuilds the hot anchor row: the list is cleared before the request is sent and then filled
     * with every item of the response. On failure the error text is shown in a short toast.
     */
    private void getHotAnchorListInfo() {

        hotAnchorlist.clear();
        Map<String, Object> params = new HashMap<>();

        params.put("anchorType", 1);
        mMyAccountInfoImpl.getHotAnchorListInfo(params, new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                skeletonScreen.hide();
                Gson gson = new Gson();

                Log.e("getHotAnchorListInfo", "--onSuccess--" + json);
                HotAnchorListInfo getHotAnchorlistData = gson.fromJson(json, HotAnchorListInfo.class);
                if (getHotAnchorlistData != null && getHotAnchorlistData.getData() != null) {

                    if (getHotAnchorlistData.getData().getAnchorInfoList() != null) {
                        for (int i = 0; i < getHotAnchorlistData.getData().getAnchorInfoList().size(); i++) {
                            hotAnchorlist.add(getHotAnchorlistData.getData().getAnchorInfoList().get(i));
                        }
                    }
                    // Called whenever the response has data, even without an anchor list, so the
                    // row reflects the earlier clear.
                    hotAnchorAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFault(String errStr) {
                Toast.makeText(getContext(), errStr, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(false);
        // Pull-to-refresh resets pageNo and reruns every loader, recreating both adapters over the
        // same list fields before their requests are sent. The refresh animation is closed at once
        // here, and the live list closes it again when its reply arrives.
        refreshLayout.setOnRefreshListener((new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                pageNo = 1;
                iniJDSS();
                iniFunBanner();
                initOnlineAdapter();
                getOnlineList(true);

                initHotAnchorAdapter();
                getHotAnchorListInfo();

                refreshlayout.finishRefresh();
            }
        }));
        // Load-more requests the next live page using pageNo as it stands and closes the animation
        // at once. The reply then appends items and may mark that no more data exists.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getOnlineList(false);

                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 启动翻转动画
     */
    public void startFlipping(ViewFlipper flipper, ArrayList<JDSS.Data.EventInfoList> mlist) {
        // Builds one ticker row per event and cycles through them every 3000 ms with the notice_in
        // and notice_out animations.
        flipper.setInAnimation(getActivity(), R.anim.notice_in);
        flipper.setOutAnimation(getActivity(), R.anim.notice_out);
        flipper.setFlipInterval(3000);


        // Removing the old children first stops repeated calls, such as those after a refresh,
        // from stacking duplicate rows.
        flipper.removeAllViews();
        View view;
        //视图的size
        int size = mlist.size();
        for (int i = 0; i < size; i++) {
            JDSS.Data.EventInfoList.EventInfo eventinfo = mlist.get(i).getEventInfo();
            JDSS.Data.EventInfoList.EventAnchorInfo eventAnchorInfo = mlist.get(i).getEventAnchorInfo();

            view = getActivity().getLayoutInflater().inflate(R.layout.notice_item, null);
            TextView tv_jdss_1 = (TextView) view.findViewById(R.id.tv_jdss_1);
            TextView tv_jdss_2 = (TextView) view.findViewById(R.id.tv_jdss_2);
            TextView tv_jdss_3 = (TextView) view.findViewById(R.id.tv_jdss_3);
            LinearLayout ll_jdss_1 = (LinearLayout) view.findViewById(R.id.ll_jdss_1);
            tv_jdss_1.setText(eventinfo.getEventName());
            tv_jdss_2.setText(eventinfo.getStartTime());
            tv_jdss_3.setText(eventinfo.getHomeTeam() + " VS " + eventinfo.getAwayTeam());
            // Each row's listener keeps its own eventAnchorInfo. An internetFlag of 1 opens
            // webPagePath in a viewing activity when that path is non-empty and does nothing when
            // it is empty. Any other flag enters the live room with the anchor's title, pull
            // address, uid and avatar. Exceptions from either path are printed and swallowed.
            ll_jdss_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (1 == eventAnchorInfo.getInternetFlag()) {
                        if (!TextUtils.isEmpty(eventAnchorInfo.getWebPagePath())) {
                            try {
                                Uri uri = Uri.parse(eventAnchorInfo.getWebPagePath());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            IntentStart.jumpLiveRoom(getContext(),
                                    eventAnchorInfo.getLiveInputType(),
                                    1,
                                    eventAnchorInfo.getTitle(),
                                    eventAnchorInfo.getPullm3u8(),
                                    String.valueOf(eventAnchorInfo.getUid()),
                                    eventAnchorInfo.getAvatar());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
            });
            //添加到flipper中
            flipper.addView(view);
        }
        // Automatic cycling starts only after every row has been added to the flipper.
        flipper.startFlipping();
    }


    /**
     * 初始化骨架屏
     */
    private void initSkeletonLayout() {
        // The placeholder layout covers container from the moment the views are found and stays
        // until a loader callback calls hide().
        skeletonScreen = Skeleton.bind(container)
                .load(R.layout.home_live_sprots_skeleton)
                .duration(1000)
                .shimmer(false)
                .color(R.color.shimmer_color)
                .angle(0)
                .show();
    }
}
