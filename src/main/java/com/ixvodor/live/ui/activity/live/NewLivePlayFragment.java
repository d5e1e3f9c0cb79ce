/*
 * Builds a live-streaming home page. A skeleton placeholder covers the content until the first
 * network reply arrives. Below it sit a banner carousel, a horizontal strip of hot anchors, a
 * paged two-column grid of anchors who are live, and two shortcut cards. iniView sets up the
 * views, then starts the banner, online-list and hot-list requests. Each request parses its JSON
 * reply with Gson into a list field that backs a BaseQuickAdapter, then notifies that adapter.
 * Pull-to-refresh resets pageNo and repeats the whole setup. Load-more asks for the next page of
 * the online grid only.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.example.jasonutil.util.MySharedPreferences;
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
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.activity.live.bean.BannerImageList;
import com.ixvodor.live.ui.activity.live.bean.HotAnchorListInfo;
import com.ixvodor.live.ui.activity.live.bean.OnLineAnchorListInfo;
import com.ixvodor.live.ui.event.EventCalendarFragment;
import com.ixvodor.live.ui.homepage.BannerImageAdapter;
import com.ixvodor.live.ui.video.allvideo.AllVideoAdapter;
import com.ixvodor.live.ui.video.allvideo.VideoCollections;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.IntentStart;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewLivePlayFragment  extends Fragment {
    private RecyclerView containerRcv,hotRv;
    private BaseQuickAdapter hotAnchorAdapter;
    private BaseQuickAdapter onlineAdapter;
    private List<HotAnchorListInfo.Data.AnchorInfoList> hotAnchorlist = new ArrayList<>();
    private List<OnLineAnchorListInfo.Data.AnchorInfoList> onlineAnchorlist = new ArrayList<>();
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
    private LinearLayout container;
    private SmartRefreshLayout refreshLayout ;
    private AllVideoAdapter rcvAdapter;
    private List<VideoCollections.Collections> itemList = new ArrayList<>();
    private int mCollectionId = 0;//用于刷新重置
    private int newHasNextMark = 1;

    private SkeletonScreen skeletonScreen;
    private Banner banner;
    private CardView ll_site,cv_1,cv_2;
    private RelativeLayout rl_all_videos;
    private LinearLayout ll_site_rv ;
    private FrameLayout fl_qllist;
    /**
     * Next page of the online grid to request. It starts at 1, is reset to 1 by pull-to-refresh,
     * and goes up by one only when a reply contains at least one anchor. So an empty page is asked
     * for again on the next load-more.
     */
    private int pageNo = 1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_play,container,false);
        iniView(view);
        return view;
    }

    /**
     * The order matters: the skeleton and refresh layout must exist before any request is sent,
     * because the callbacks hide the skeleton and finish the refresh layout. Each adapter is also
     * created before its list request, so the reply has an adapter to notify.
     */
    public void iniView(View view) {
        cv_1 = view.findViewById(R.id.cv_1);
        cv_2 = view.findViewById(R.id.cv_2);
        banner = view.findViewById(R.id.banner);
        rl_all_videos = view.findViewById(R.id.rl_all_videos);
        ll_site = view.findViewById(R.id.ll_site);
        refreshLayout = view.findViewById(R.id.srl_refresh_layout);
        ll_site_rv = view.findViewById(R.id.ll_site_rv);
        containerRcv = view.findViewById(R.id.rcv_notify_friend_container);
        hotRv = view.findViewById(R.id.bestPlanRv);
        container = view.findViewById(R.id.container);
        fl_qllist = view.findViewById(R.id.fl_qllist);
        initSkeletonLayout();
        initRefreshLayout();
        iniFunBanner();
        initOnlineAdapter();
        getOnlineList(true);
        initHotAnchorAdapter();
        getHotAnchorListInfo();

        // Opens the ranking web page only for a signed-in user, meaning a user_id is stored in
        // preferences. Without one it sends the user to login instead. The page URL is the base
        // URL plus a fixed path, with the uid as a query parameter.
        cv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String userId;
                userId = MySharedPreferences.getInstance().getString("user_id");
                if(TextUtils.isEmpty(userId)){
                    IntentStart.starLogin(getActivity());
                }else {
                    bundle.putString("url", Constants.getBaseUrl() + "topic/H5/ranks/?uid=" + userId);
                    bundle.putString("title", "主播排行榜");
                    IntentStart.star(getActivity(), HtmlActivity.class, bundle);
                }
            }
        });
        // Hands a fixed external download URL to whichever app handles ACTION_VIEW. getActivity()
        // must be non-null, which holds while the fragment is attached and receiving clicks.
        cv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://download.app.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * True when the visible part has reached the end of the scrollable content. For example, a
     * range of 2000, an extent of 800 and an offset of 1200 give 800 + 1200 >= 2000, so it returns
     * true. A null view returns false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange() )
            return true;
        return false;
    }

    /**
     * Asks for the banner images, passing 5 as the first argument. A successful reply hides the
     * skeleton and binds the banner. The all-videos block is shown only when at least one image
     * came back, and ll_site is hidden either way. A reply with no image list leaves the views
     * unchanged, and a failure does nothing.
     */
    private void iniFunBanner() {


        mMyAccountInfoImpl.getBannreImageList(5, new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String str) {
                skeletonScreen.hide();
                BannerImageList bannerImageList = new Gson().fromJson(str, BannerImageList.class);
                /*全部视频banner*/
                if (bannerImageList != null && bannerImageList.getData() != null && bannerImageList.getData().getWheelPlayImages() != null) {
                    bannerViewInit(bannerImageList.getData().getWheelPlayImages());
                    if(bannerImageList.getData().getWheelPlayImages().size() < 1){
                        ll_site.setVisibility(View.GONE);
                        rl_all_videos.setVisibility(View.GONE);
                    }else{
                        ll_site.setVisibility(View.GONE);
                        rl_all_videos.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }
    //初始化FunBanner
    private void bannerViewInit(List<BannerImage.WheelPlayImagesBean> bannerList) {

        banner.setAdapter(new BannerImageAdapter(bannerList));
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setIndicatorSelectedColorRes(R.color.alivc_common_font_red);
        banner.setIndicatorNormalColorRes(R.color.white);
        banner.setIndicatorGravity(2);
        banner.setOnBannerListener((data, position) -> {
            IntentStart.jumpEvent(getActivity(), bannerList.get(position).getEventInfo());
        });
        banner.start();
    }

    /**
     * mRefreshOrLoadMore is true for a refresh and false for load-more; it picks which
     * refresh-layout animation to finish and whether to clear the list first. Trace: after a
     * refresh with pageNo 1 and a reply of 10 anchors, the list is cleared, 10 are added and
     * pageNo becomes 2. A later load-more that returns 0 anchors leaves the list, pageNo and the
     * adapter untouched.
     */
    private void getOnlineList(Boolean mRefreshOrLoadMore) {

        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("anchorType", 2);
        map.put("isLive", 1);
        mMyAccountInfoImpl.getLiveAnchorListInfo(map, new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String str) {
                skeletonScreen.hide();
                if (mRefreshOrLoadMore) {//刷新
                    refreshLayout.finishRefresh();
                } else {

                    refreshLayout.finishLoadMore();

                }
                OnLineAnchorListInfo onLineAnchorListInfo = new Gson().fromJson(str, OnLineAnchorListInfo.class);
                Log.e("getOnlineList",""+str);
                if (onLineAnchorListInfo != null && onLineAnchorListInfo.getData() != null) {
                    if (onLineAnchorListInfo.getData().getAnchorInfoList() != null) {
                        // Clearing happens only after a reply with a non-null list, so a failed
                        // refresh keeps the old anchors on screen.
                        if(mRefreshOrLoadMore){
                            onlineAnchorlist.clear();
                            mCollectionId = 0;
                            newHasNextMark = 0;}
                        if(onLineAnchorListInfo.getData().getAnchorInfoList().size() > 0){
                            pageNo = pageNo + 1 ;
                            onlineAnchorlist.addAll(onLineAnchorListInfo.getData().getAnchorInfoList());}

                    }
                    // On a refresh the adapter is notified even when nothing came back, so a
                    // cleared list is redrawn as empty. On load-more it is notified only when new
                    // anchors were added.
                    if(mRefreshOrLoadMore || (onLineAnchorListInfo.getData().getAnchorInfoList() != null && onLineAnchorListInfo.getData().getAnchorInfoList().size() > 0)){
                        onlineAdapter.notifyDataSetChanged();}
                    // The empty-state view is shown whenever the grid has no anchors. The failure
                    // branch below applies the same rule, so a network error on an empty list also
                    // shows it.
                    if(onlineAnchorlist.size() < 1){
                        ll_site_rv.setVisibility(View.VISIBLE);
                    }else{
                        ll_site_rv.setVisibility(View.GONE);
                    }
                    // A hasNextMark of 0 puts the footer into its no-more-data state, so load-more
                    // stops firing until the layout is reset.
                    if (onLineAnchorListInfo.getData().getHasNextMark() == 0) {//没有下一页
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                skeletonScreen.hide();

                if (mRefreshOrLoadMore) {//刷新
                    refreshLayout.finishRefresh();
                } else {

                    refreshLayout.finishLoadMore();

                }
                if(onlineAnchorlist.size() < 1){
                    ll_site_rv.setVisibility(View.VISIBLE);
                }else{
                    ll_site_rv.setVisibility(View.GONE);
                }
            }
        }));
    }
    /**
     * Two-column vertical grid backed by the onlineAnchorlist instance itself, so changes made in
     * getOnlineList show up after a notify. A refresh calls this again, which replaces the layout
     * manager, adapter and click listener over the same list.
     */
    private void initOnlineAdapter() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        containerRcv.setLayoutManager(manager);
        onlineAdapter = new BaseQuickAdapter<OnLineAnchorListInfo.Data.AnchorInfoList, BaseViewHolder>(R.layout.item_online_anchor_info, onlineAnchorlist) {
            @Override
            protected void convert(BaseViewHolder helper, OnLineAnchorListInfo.Data.AnchorInfoList item) {
                // Each cell is filled inside a try, so a missing nested object such as a null
                // anchorInfo stops filling that cell without crashing the list. Concatenating with
                // "" turns numbers into text and a null into the text "null".
                try {
                    TextView tv_1 = (TextView)helper.getView(R.id.tv_1);
                    tv_1.setText(""+item.getTitle());
                    TextView tv_2 = (TextView)helper.getView(R.id.tv_2);
                    tv_2.setText(""+item.getAnchorInfo().getUsername());
                    TextView tv_3 = (TextView)helper.getView(R.id.tv_3);
                    tv_3.setText(""+item.getPageView());
                    // The tag text and the label image are each shown only when their value is
                    // non-empty, and hidden otherwise. Because cells are recycled, each branch has
                    // to set the visibility explicitly.
                    if(!TextUtils.isEmpty(item.getLiveTypeDetail())){
                        TextView tv_ball = (TextView)helper.getView(R.id.tv_ball);
                        tv_ball.setText(""+item.getLiveTypeDetail());
                        tv_ball.setVisibility(View.VISIBLE);
                    }else{
                        TextView tv_ball = (TextView)helper.getView(R.id.tv_ball);
                        tv_ball.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(item.getLabelUrl())){
                        helper.getView(R.id.iv_label).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getLabelUrl()).into(((ImageView)helper.getView(R.id.iv_label)));
                    }else{
                        helper.getView(R.id.iv_label).setVisibility(View.GONE);
                    }

                    ((UserPhotoView) helper.getView(R.id.avatar)).setPhotoData(item.getAnchorInfo().getAvatar(), item.getAnchorInfo().getIsKing());
                    // The same default image is used while loading, on error and when the cover
                    // URL is null.
                    Glide.with(mContext).load(item.getCoverImage()).error(R.mipmap.default_video).placeholder(R.mipmap.default_video).fallback(R.mipmap.default_video).into((ImageView)helper.getView(R.id.iv_1));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


        };

        containerRcv.setAdapter(onlineAdapter);
        // Opens the live room with the entry's input type, the constant 1, its title (which may be
        // null), its m3u8 pull URL, the anchor uid as a string and the cover image.
        onlineAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                OnLineAnchorListInfo.Data.AnchorInfoList entity = (OnLineAnchorListInfo.Data.AnchorInfoList)adapter.getItem(position);
                String mTitle ;
                if(entity.getTitle() == null){
                    mTitle = null;
                }else{
                    mTitle = entity.getTitle() ;
                }
                IntentStart.jumpLiveRoom(getContext(),entity.getLiveInputType(),1,mTitle,entity.getPullm3u8(),String.valueOf(entity.getAnchorInfo().getUid()),entity.getCoverImage());}catch (Exception e){
                e.printStackTrace();
            }
        });
    }
    /**
     * Horizontal strip backed by hotAnchorlist. The online badge is shown unless isLive is 0.
     * Refresh rebuilds this adapter just as it does the online one.
     */
    private void initHotAnchorAdapter() {

        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        hotRv.setLayoutManager(manager);
        hotAnchorAdapter = new BaseQuickAdapter<HotAnchorListInfo.Data.AnchorInfoList, BaseViewHolder>(R.layout.item_hot_anchor_info, hotAnchorlist) {
            @Override
            protected void convert(BaseViewHolder helper, HotAnchorListInfo.Data.AnchorInfoList item) {
                Log.e("getAnchorInfo",""+item.getAnchorInfo().getAvatarThumbnail()+"---"+item.getIsLive());
                ((UserPhotoView) helper.getView(R.id.avatar)).setPhotoData(item.getAnchorInfo().getAvatar(), item.getAnchorInfo().getIsKing());
                if(item.getIsLive() == 0){
                    helper.getView(R.id.online).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.online).setVisibility(View.VISIBLE);
                }

                TextView tv_1 = (TextView)helper.getView(R.id.username);
                tv_1.setText(""+item.getAnchorInfo().getUsername());
                TextView tv_2 = (TextView)helper.getView(R.id.content);
                tv_2.setText(""+item.getTitle());
            }


        };
        hotRv.setAdapter(hotAnchorAdapter);

        // For an anchor whose isLive is 0, an empty pull URL is passed. Unlike the online grid,
        // the avatar is passed as the last argument rather than a cover image.
        hotAnchorAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                String pullUrl ;
                HotAnchorListInfo.Data.AnchorInfoList item = (HotAnchorListInfo.Data.AnchorInfoList)adapter.getItem(position);
                if(item.getIsLive() == 0 ){
                    pullUrl = "";
                }else{
                    pullUrl = item.getPullm3u8();
                }
                IntentStart.jumpLiveRoom(getContext(),item.getLiveInputType(),1,item.getTitle(),pullUrl,String.valueOf(item.getAnchorInfo().getUid()),item.getAnchorInfo().getAvatar()); }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    /**
     * The list is cleared before the request is sent, and the adapter is notified only once a
     * reply with data arrives. The whole hot list is fetched in one request with no paging. On
     * failure, the error text is shown as a toast.
     */
    private void getHotAnchorListInfo() {


        hotAnchorlist.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("anchorType", 2);

        mMyAccountInfoImpl.getHotAnchorListInfo(map, new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String str) {
                skeletonScreen.hide();

                HotAnchorListInfo AnchorListInfo = new Gson().fromJson(str, HotAnchorListInfo.class);
                if (AnchorListInfo != null && AnchorListInfo.getData() != null) {
                    if (AnchorListInfo.getData().getAnchorInfoList() != null) {
                        for (int i = 0; i < AnchorListInfo.getData().getAnchorInfoList().size(); i++) {
                            hotAnchorlist.add(AnchorListInfo.getData().getAnchorInfoList().get(i));
                        }
                    }
                    hotAnchorAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFault(String str) {
                Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
            }


        }));
    }

    /**
     * Refresh resets pageNo before getOnlineList, so page 1 is requested, and rebuilds both
     * adapters before their requests. finishRefresh and finishLoadMore are called right away, so
     * the spinner closes before any reply arrives; the callbacks call them again when the reply
     * comes.
     */
    private void initRefreshLayout(){
        //禁用刷新的嵌套滚动功能
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                iniFunBanner();
                initOnlineAdapter();
                getOnlineList(true);
                initHotAnchorAdapter();
                getHotAnchorListInfo();
                refreshLayout.finishRefresh();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getOnlineList(false);
                refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * Overlays a static, non-shimmering placeholder on container with a 1000 ms animation. The
     * first successful banner, online or hot reply hides it, and so does a failed online reply.
     */
    private void initSkeletonLayout() {
        skeletonScreen = Skeleton.bind(container)
                .load(R.layout.home_live_sprots_skeleton)
                .duration(1000)
                .shimmer(false)
                .color(R.color.shimmer_color)
                .angle(0)
                .show();

    }

    /**
     * Adds the event calendar fragment into fl_qllist through the activity's fragment manager
     * rather than the child manager. That container lives in this fragment's view, so the view
     * must already be attached when the transaction runs.
     */
    private void initQLFragment(){
        EventCalendarFragment eventCalendarFragment = new EventCalendarFragment();
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fl_qllist,eventCalendarFragment).commit();
    }
}
