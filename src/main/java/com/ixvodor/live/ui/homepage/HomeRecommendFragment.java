/*
 * Home recommendation page: a pull-to-refresh vertical list of mixed hot-info items, headed by a
 * banner, a horizontal row of live anchor matches and a horizontal row of best plans.
 * onActivityCreated binds views, builds the adapters and starts four requests through AnchorImpl;
 * each request's OnSuccess callback parses the JSON into a NetJsonBean and refills a list that its
 * adapter already holds, then notifies that adapter. The hot-info feed pages by pageNo plus the
 * last newId, videoId and planId seen, which pull-to-refresh resets. ScrollCalculatorHelper
 * autoplays the video item lying in a middle band of the screen, restarted on resume and after
 * each feed load. EventBus brings refresh requests in and sends progress events out.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.AnchorMatches;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.BestPlan;
import com.ixvodor.live.modle.HotInfoList;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.HotPointInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.TaskActivity;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.banner.BannerMultipleTypesView;
import com.ixvodor.live.ui.guessing.GuessingHallActivity;
import com.ixvodor.live.ui.liveplayer.CallCenterActivity;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.ScrollCalculatorHelper;
import com.ixvodor.live.ui.liveplayer.view.ScreenUtils;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeRecommendFragment extends Fragment {
    /**
     * These header fields are filled by ButterKnife in addHeader from the header layout, not from
     * the fragment's own view, and are nulled again in onDestroyView.
     */
    BannerMultipleTypesView banner;
    RelativeLayout bannerRl;
    RecyclerView hotAnchorRv;
    TextView hotPointText;
    RecyclerView bestPlanRv;
    TextView hotAnchorMoreBtn;
    ImageView guessingHallBtn;
    TextView bestPlanMoreBtn;
    LinearLayout hotPointBtn;
    /**
     * Found with findViewById on the fragment's root view in onActivityCreated.
     */
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    MultipleStatusLayout state_layout;
    TextView signInBtn;
    ImageView iv_call_center;
    /**
     * Stays null until a hot-point response sets it; the hot-point click only jumps when it is
     * non-null.
     */
    private HotPointInfo.HotPointInfoBean mHotPointInfoBean;
    private Context mContext;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private BaseQuickAdapter hotAnchorAdapter;
    private BaseQuickAdapter bestPlanAdapter;
    /**
     * The adapters are built over these same list instances, so responses must clear and add in
     * place and then notify; replacing a list object would leave the adapter showing the old one.
     */
    private List<AnchorMatches.AnchorMatchesBean> hotAnchorList = new ArrayList<>();
    private List<BestPlan.BestPlanBean> bestPlanlist = new ArrayList<>();
    private List<HotInfoListBean> hotInfoList = new ArrayList<>();
    private View view;
    private ScrollCalculatorHelper scrollCalculatorHelper;
    private BaseMultiItemQuickAdapter adapter;
    private SkeletonScreen skeletonScreen;

    public static HomeRecommendFragment newInstance() {
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because onActivityCreated looks up its children later.
        view = inflater.inflate(R.layout.fragment_home_recommend, container, false);
        // The guard avoids a double registration, which EventBus rejects, when the view is created
        // again for the same fragment instance; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Holds the most recent delayed autoplay post, so onDestroyView can cancel it.
     */
    private Handler mHandler;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        state_layout = view.findViewById(R.id.state_layout);
        signInBtn = view.findViewById(R.id.signInBtn);
        // Order matters: the skeleton wraps mRefreshLayout, so that view must be found first;
        // addHeader needs the adapter from initAdapter; the two row adapters and the Glide call
        // need views that only exist once addHeader has injected the header.
        initSkeletonLayout();
        initRefreshLayout();
        initAdapter();
        addHeader();
        initHotAnchorAdapter();
        initBestPlanAdapter();
        loadingData();
        // iv_call_center is a header view, so this works only after addHeader.
        Glide.with(getActivity()).load(R.mipmap.call_center_logo_1).into(iv_call_center);
        // The error page's reload reruns all four requests but keeps the current feed cursor ids.
        state_layout.setReloadListener(() -> loadingData());
        // Logged-out users go to login; logged-in users open TaskActivity with FROM set to false.
        signInBtn.setOnClickListener(view -> {//签到中心
            if (!SignOutUtil.getIsLogin()){
                IntentStart.star(mContext, LoginActivity.class);
            }else {
                Intent intent = new Intent(mContext, TaskActivity.class);
                intent.putExtra("FROM",false);
                startActivity(intent);
            }
        });
    }

    private void initSkeletonLayout() {
        // Shows a placeholder over the refresh layout until the first feed response, success or
        // fault, calls skeletonScreen.hide().
        skeletonScreen = Skeleton.bind(mRefreshLayout)
                .load(R.layout.home_recommend_skeleton)
                .duration(1000)
                .shimmer(false)//是否开启动画
                .color(R.color.shimmer_color)//骨架图颜色
                .angle(0)//微光角度
                .show();



    }

    /**
     * The four requests run independently; only the feed request ends the refresh animation and
     * the skeleton, so the page counts as loaded when the feed answers.
     */
    private void loadingData() {
        getBannerImage();
        queryAnchorMatchList();
        getBestPlanInfo();
        queryHotInfoList(1);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts autoplay every time the page comes back to the front; scrollCalculatorHelper
        // exists by then because onActivityCreated runs before the first onResume.
        resumeVideo();
    }

    private void resumeVideo() {
        // The 300 ms delay gives the list time to lay out before the helper picks the item to
        // play; each call makes a new Handler and replaces mHandler.
        mHandler = new Handler();
        mHandler.postDelayed(() -> scrollCalculatorHelper.playVideo(mRecyclerView), 300);
    }


    /**
     * Feed page counter: 1 on a first load, then one higher per load-more, e.g. two load-mores
     * after start send 2 and then 3, and a refresh goes back to 1.
     */
    private int pageNo = 1;
    /**
     * Last seen id per content type in the feed, sent with every feed request as a cursor; 0 means
     * none seen yet.
     */
    private int newId = 0;
    private int planId = 0;
    private int videoId = 0;

    private void initRefreshLayout() {
        // Nested scroll lets the header and the list scroll together under the refresh layout.
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that a feed page with hasNextMark 0 set, so
                // load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
                // The cursors must be zeroed before loadingData so the first page is requested
                // fresh.
                newId = 0;
                planId = 0;
                videoId = 0;
                loadingData();
                // Events 41 and 69 go to other subscribers so they can react to this
                // pull-to-refresh.
                EventBus.getDefault().post(new MessageEvent(41));
                EventBus.getDefault().post(new MessageEvent(69));
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // firstFlag 0 advances pageNo and appends instead of replacing.
                queryHotInfoList(0);
            }
        });
    }

    private void initAdapter() {
        // Autoplay band around the screen's middle, 180 dp above and below it; on a 2000 px tall
        // screen at density 3, dp2px(180) is 540, so top is 460 and bottom is 1540.
        int topSpace = ScreenUtils.getHeight(mContext)/2 - DensityUtil.dp2px(180);
        int bottomSpace = ScreenUtils.getHeight(mContext)/2 + DensityUtil.dp2px(180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.videoPlay, topSpace, bottomSpace);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off here because the refresh layout drives the scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        // HotInfoAdapter renders the mixed item types of hotInfoList.
        adapter = new HotInfoAdapter(hotInfoList, getContext(),false,true);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem = 0, lastVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll state changes are passed to the helper, which can decide at that point
                // which video to play.
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The last argument is the visible item span, e.g. positions 3 to 7 give 4.
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
            }

        });
    }

    private void addHeader() {
        // Inflated with no parent; the adapter attaches it as a header view above the feed items.
        View headerView = getLayoutInflater().inflate(R.layout.home_recommend_header, null, false);
        // Fills the header fields through the generated ViewInjector; it throws if any bound id is
        // missing from this layout.
        ButterKnife.inject(this, headerView);

        adapter.addHeaderView(headerView);
        // The banner receives the fragment's lifecycle callbacks, and setRecyclerView hands it the
        // feed list.
        getLifecycle().addObserver(banner);
        banner.setRecyclerView(mRecyclerView);
    }

    public void onViewClicked(View view) {
        // One handler serves every header button bound with a click listener, chosen by view id.
        switch (view.getId()) {
            case R.id.hotAnchorMoreBtn:
                // Sticky events stay cached in EventBus, so a subscriber that registers after the
                // post still gets the jump request.
                EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("3-2"));
                break;
            case R.id.guessingHallBtn://猜球
                IntentStart.star(getContext(), GuessingHallActivity.class);
                break;
            case R.id.bestPlanMoreBtn:
                EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("1-4"));
                // Two sticky jump events are posted in this order for the same click.
                EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("JumpRankingList"));
                break;
            case R.id.hotPointBtn:
                if (mHotPointInfoBean != null) {
                    IntentStart.jumpEvent(mContext, mHotPointInfoBean.getEventInfo());
                }
                break;
            case R.id.iv_call_center://呼叫中心
                IntentStart.star(getContext(), CallCenterActivity.class);
                break;
        }
    }

    private void initHotAnchorAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        hotAnchorRv.setLayoutManager(linearLayoutManager);
        // Row of live matches over hotAnchorList; each card reads match, anchor and room info from
        // its bean.
        hotAnchorAdapter = new BaseQuickAdapter<AnchorMatches.AnchorMatchesBean, BaseViewHolder>(R.layout.item_hot_anchor, hotAnchorList) {
            @Override
            protected void convert(BaseViewHolder helper, AnchorMatches.AnchorMatchesBean item) {

                GlideUtil.setImg(mContext, item.getMatchInfo().getCoverUrl(),
                        (ImageView) helper.getView(R.id.coverUrl), R.mipmap.default_video);
                helper.setText(R.id.title, item.getMatchInfo().getTitle());
                helper.setText(R.id.username, item.getAnchorInfo().getUsername());
                helper.setText(R.id.pageView, item.getRoomInfo().getPageView() + "");
                // Both the branch that shows the view and the branch that hides it are needed,
                // because recycled item views keep the visibility set for their previous item.
                if (!TextUtils.isEmpty(item.getMatchInfo().getLiveTypeDetail())){
                    ((TextView) helper.getView(R.id.tv_ball)).setText(item.getMatchInfo().getLiveTypeDetail());
                    helper.getView(R.id.tv_ball).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.tv_ball).setVisibility(View.GONE);

                }
                if (!TextUtils.isEmpty(item.getMatchInfo().getLabelUrl())){
                    helper.getView(R.id.iv_label).setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.getMatchInfo().getLabelUrl()).into((ImageView) helper.getView(R.id.iv_label));
                }else {
                    helper.getView(R.id.iv_label).setVisibility(View.GONE);

                }




            }
        };
        hotAnchorRv.setAdapter(hotAnchorAdapter);
        // Any exception while reading the room data is caught and printed, so a malformed item
        // stops this jump only and does not crash the page.
        hotAnchorAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                AnchorMatches.AnchorMatchesBean.RoomInfoBean roomInfo = hotAnchorList.get(position).getRoomInfo();
                String liveName = hotAnchorList.get(position).getMatchInfo().getTitle();
                String anchorId = "" + roomInfo.getId();
                String pullPath = roomInfo.getMasterPullStreamUrl();

                // The room id is turned into a string and passed with the stream URL, title and
                // cover.
                IntentStart.jumpLiveRoom(mContext, roomInfo.getLiveInputType(),1,liveName,pullPath, anchorId,hotAnchorList.get(position).getMatchInfo().getCoverUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void initBestPlanAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        bestPlanRv.setLayoutManager(linearLayoutManager);
        bestPlanAdapter = new BaseQuickAdapter<BestPlan.BestPlanBean, BaseViewHolder>(R.layout.item_best_plan, bestPlanlist) {
            @Override
            protected void convert(BaseViewHolder helper, BestPlan.BestPlanBean item) {

                ViewGroup.LayoutParams layoutParams = helper.getView(R.id.bestPlanLayout).getLayoutParams();
                // Fits four cards across the screen after 45 dp of spacing; on a 1080 px screen at
                // density 3 that is (1080 - 135) / 4 = 236 px with integer division.
                layoutParams.width = (ScreenUtils.getWidth(mContext)- DensityUtil.dp2px(45))/4;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                helper.getView(R.id.bestPlanLayout).setLayoutParams(layoutParams);
                ((UserPhotoView) helper.getView(R.id.avatar)).setPhotoData(item.getAnchorSummaryInfo().getAnchorInfo().getAvatar(), item.getAnchorSummaryInfo().getAnchorInfo().getIsKing());
                helper.setText(R.id.username, item.getAnchorSummaryInfo().getAnchorInfo().getUsername());
                // The card text is the first entry of the win label list.
                helper.setText(R.id.content, item.getAnchorSummaryInfo()
                        .getWinLabelList().get(0).getContent());
            }
        };
        bestPlanRv.setAdapter(bestPlanAdapter);
        // Clicking a plan opens the anchor's home page, with the uid passed as a string.
        bestPlanAdapter.setOnItemClickListener((adapter, view, position) -> IntentStart.toHomepage(mContext, "" + bestPlanlist.get(position).getAnchorSummaryInfo().getAnchorInfo().getUid()));

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent events) {
        // Only event 106 is handled: it triggers a refresh, which runs onRefresh as a pull would.
        if (events.getMsgId() == 106) {
            // The subscriber is registered in onCreateView but mRefreshLayout is assigned only in
            // onActivityCreated, so an early event can find it null.
            if (mRefreshLayout != null){
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the header view fields bound in addHeader.
        ButterKnife.reset(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels the most recent pending autoplay so it cannot run against a destroyed view.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Each request callback is disposed so that a response arriving after the view is gone is
        // not delivered to it.
        if (bannerImageOnSuccess != null) {
            bannerImageOnSuccess.dispose();
        }
        if (anchorMatchOnSuccess != null) {
            anchorMatchOnSuccess.dispose();
        }
        if (hotPointInfoOnSuccess != null) {
            hotPointInfoOnSuccess.dispose();
        }
        if (bestPlanInfoOnSuccess != null) {
            bestPlanInfoOnSuccess.dispose();
        }
        if (hotInfoListOnSuccess != null) {
            hotInfoListOnSuccess.dispose();
        }
    }

    private OnSuccess bannerImageOnSuccess;

    private void getBannerImage() {
        // A new callback is made per call and stored, replacing any earlier one, so onDestroyView
        // disposes the latest request.
        bannerImageOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                Log.e("bannerImageOnSuccess", "" + response);
                NetJsonBean<BannerImage> bannerJsonBean = GsonTool.json2Bean(response,
                        new TypeToken<NetJsonBean<BannerImage>>() {
                        }.getType());
                // On a successful response with a non-null image list the banner is built; a
                // failure message from the server is shown as a toast.
                if (bannerJsonBean.isSuccess()) {
                    if (bannerJsonBean.getData() != null) {
                        if (bannerJsonBean.getData().getWheelPlayImages() != null) {
                            bannerViewInit(bannerJsonBean.getData().getWheelPlayImages());
                        }
                    }
                } else {
                    Toast.makeText(mContext, bannerJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.getNewsBannerImage(bannerImageOnSuccess,1);
    }

    private void bannerViewInit(List<BannerImage.WheelPlayImagesBean> wheelPlayImages) {
        // An empty list hides the whole banner container; a null list never reaches here because
        // the caller checks it.
        if (wheelPlayImages.size() == 0) {
            bannerRl.setVisibility(View.GONE);
        } else {
            bannerRl.setVisibility(View.VISIBLE);
            banner.setBannerList(wheelPlayImages);
        }
    }


    private OnSuccess anchorMatchOnSuccess;

    private void queryAnchorMatchList() {
        anchorMatchOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                NetJsonBean<AnchorMatches> netJsonBean = GsonTool.json2Bean(response,
                        new TypeToken<NetJsonBean<AnchorMatches>>() {
                        }.getType());
                if (netJsonBean.isSuccess()) {

                    // The list is replaced, not appended, so a refresh does not duplicate anchors.
                    hotAnchorList.clear();
                    hotAnchorList.addAll(netJsonBean.getData().getAnchorMatches());
                    hotAnchorAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
        // The first argument is passed to AnchorImpl unchanged.
        mAnchorImpl.queryAnchorMatchList("10", anchorMatchOnSuccess);
    }

    private OnSuccess hotPointInfoOnSuccess;

    private void getHotPointInfo() {
        hotPointInfoOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                NetJsonBean<HotPointInfo> netJsonBean = GsonTool.json2Bean(response,
                        new TypeToken<NetJsonBean<HotPointInfo>>() {
                        }.getType());
                if (netJsonBean.isSuccess()) {
                    if (netJsonBean.getData() != null) {
                        if (netJsonBean.getData().getHotPointInfo() != null) {
                            mHotPointInfoBean = netJsonBean.getData().getHotPointInfo();
                            if (mHotPointInfoBean != null) {
                                hotPointText.setText(netJsonBean.getData().getHotPointInfo().getText());
                            }
                        }
                    }
                } else {
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.getHotPointInfo(hotPointInfoOnSuccess);
    }

    private OnSuccess bestPlanInfoOnSuccess;

    private void getBestPlanInfo() {
        bestPlanInfoOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                NetJsonBean<BestPlan> netJsonBean = GsonTool.json2Bean(response,
                        new TypeToken<NetJsonBean<BestPlan>>() {
                        }.getType());
                if (netJsonBean.isSuccess()) {
                    if (netJsonBean.getData() != null) {
                        if (netJsonBean.getData().getBestPlan() != null) {
                            // The old plans are dropped only when a non-null new list arrived, so
                            // a response without data keeps what is shown.
                            bestPlanlist.clear();
                            bestPlanlist.addAll(netJsonBean.getData().getBestPlan());
                            bestPlanAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.getBestPlanInfo(bestPlanInfoOnSuccess);

    }


    private OnSuccess hotInfoListOnSuccess;

    private void queryHotInfoList(int firstFlag) {
        // firstFlag 1 starts over at page 1; any other value moves to the next page.
        if (firstFlag == 1) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // The server gets firstFlag too, together with the three cursor ids.
        map.put("firstFlag", firstFlag);
        map.put("newId", newId);
        map.put("planId", planId);
        map.put("videoId", videoId);
        // If this lookup gives null or an empty string, DeviceUtils supplies the device id
        // instead.
        String deviceFlag = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceFlag)) {
            map.put("deviceFlag", DeviceUtils.getUniqueDeviceId());
        } else {
            map.put("deviceFlag", deviceFlag);
        }

        hotInfoListOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Event 109 is posted on both success and fault, so subscribers learn that this
                // request has ended.
                EventBus.getDefault().post(new MessageEvent(109));
                finishRefreshLayout();
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                // Refresh, skeleton and page state are reset before the body is parsed, so they
                // end even when the server reports failure.
                skeletonScreen.hide();

                NetJsonBean<HotInfoList> netJsonBean = GsonTool.json2Bean(response, new TypeToken<NetJsonBean<HotInfoList>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    // hasNextMark 0 turns off load-more until a refresh clears it.
                    if (netJsonBean.getData().getHasNextMark() == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // A first load replaces the feed; a load-more appends to it.
                    if (firstFlag == 1) {
                        hotInfoList.clear();
                    }
                    List<HotInfoListBean> hotInfoListBeans = netJsonBean.getData().getHotInfoList();
                    // The items are scanned in order, so each cursor ends up holding the id of the
                    // last item of its type on this page: news is type 1, video type 2, plan type
                    // 4. Other types leave the cursors as they are.
                    for(int i = 0; i < hotInfoListBeans.size(); i ++ ){
                        int infoType = hotInfoListBeans.get(i).getInfoType();
                        switch (infoType){
                            case 1:
                                newId = hotInfoListBeans.get(i).getNewsCollectInfo().getNewInfo().getNewId();
                                break;
                            case 2:
                                videoId = hotInfoListBeans.get(i).getVideoCollectInfo().getVideoId();
                                break;
                            case 4:
                                planId = hotInfoListBeans.get(i).getPlanCollectInfo().getPlanInfo().getPlanId();
                                break;
                        }
                    }
                    hotInfoList.addAll(hotInfoListBeans);
                    adapter.notifyDataSetChanged();

                    // New items may bring a video into the play band, so autoplay is checked
                    // again.
                    resumeVideo();
                } else {
                    // An unsuccessful response switches to the error page, whose reload button
                    // runs loadingData.
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFault(String errMsg) {
                // A fault ends the request the same way as a failure response: error page,
                // skeleton hidden, refresh stopped.
                EventBus.getDefault().post(new MessageEvent(109));
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                skeletonScreen.hide();
                finishRefreshLayout();
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        });

        mAnchorImpl.queryHotInfoList(map, hotInfoListOnSuccess);
    }

    private void finishRefreshLayout() {
        // Both are called because this feed request serves either a pull-to-refresh or a
        // load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
