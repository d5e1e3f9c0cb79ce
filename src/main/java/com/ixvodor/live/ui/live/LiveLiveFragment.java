/*
 * Shows one anchor's live room page: the anchor's profile and notice, a horizontal list of
 * recorded videos and a paged list of reserved events, and lets the viewer toggle an event
 * reservation. The room id arrives through the fragment arguments, and comparing it with the
 * signed-in user id decides whether the page is the user's own. That choice changes the section
 * headings and the adapter's subscribe buttons. initData fires three independent requests through
 * AnchorImpl; each callback reveals its section, switches the page state and closes the loading
 * dialog. Pull-to-refresh and the reload callback rerun initData, while load-more fetches further
 * event pages until pageCount is reached.
 */
package com.ixvodor.live.ui.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AnchorInfo;
import com.ixvodor.live.modle.response.AnchorInfoResp;
import com.ixvodor.live.modle.response.AnchorVideoListResp;
import com.ixvodor.live.modle.response.ReserveEventInfo;
import com.ixvodor.live.modle.response.ReserveEventListResp;
import com.ixvodor.live.modle.response.VideoInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.LiveSubscribeGameAdapter;
import com.ixvodor.live.ui.adapter.LiveVideoRecordAdapter;
import com.ixvodor.live.ui.event.EventBottomSheetDialog;
import com.ixvodor.live.ui.live.view.NoticeView;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播
 */

public class LiveLiveFragment extends BaseFragment implements BaseFragment.ReloadInterface {
    TextView tv_title;
    NoticeView nv_notice;
    LinearLayout ll_anchor_info;
    RelativeLayout rl_user;
    UserPhotoView iv_head;
    TextView tv_name;
    TextView tv_browse_number;
    Button btn_user;
    LinearLayout ll_anchor_video;
    TextView tv_anchor_video;
    RecyclerView rv_video_record;
    LinearLayout ll_anchor_game;
    TextView tv_anchor_game;
    RecyclerView rv_anchor_game;
    SmartRefreshLayout refreshLayout;
    private boolean isAnchor=false;//是否是主播
    private String mRoomId;
    /**
     * Current event-list page. initData also sends it with the video request, but only the event
     * list advances it. initData resets it to 1 so the next event response replaces rather than
     * appends.
     */
    private int pageNo=1;
    /**
     * Number of event pages, derived from the count in the last event response. It stays 0 until
     * one succeeds, so load-more reports no more data before then.
     */
    private int pageCount;
    private ArrayList<VideoInfo> mVideoRecordList=new ArrayList<>();//视频直播数据
    private LiveVideoRecordAdapter mLiveVideoRecordAdapter;
    private ArrayList<ReserveEventInfo> mReserveEventList=new ArrayList<>();//主播预约 数据
    private LiveSubscribeGameAdapter mLiveSubscribeGameAdapter;
    private AnchorImpl mAnchorImpl=new AnchorImpl();
    /**
     * Anchor profile kept from the info response so the video adapter can receive it. It is null
     * until getAnchorInfo succeeds with data.
     */
    private AnchorInfo mAnchorInfo;
    /**
     * roomId 主播Id用于直播当前页面
     */
    public static LiveLiveFragment newInstance(String roomId){
        // The room id is stored under the key "uId", which initArguments reads back, so both sides
        // must use the same key.
        LiveLiveFragment liveFragment=new LiveLiveFragment();
        Bundle bundle=new Bundle();
        bundle.putString("uId",roomId);
        liveFragment.setArguments(bundle);
        return liveFragment;
    }
    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // A missing bundle leaves mRoomId null, and that null is then passed as the uid to every
        // request.
        if (bundle!=null) {
            mRoomId = bundle.getString("uId");
        }
    }
    @Override
    protected void initViews() {
       // isAnchor stays false when the room id is empty, so an unknown room is shown as someone
       // else's. It must be set before initAnchorView, which picks the headings from it.
       if (!TextUtils.isEmpty(mRoomId)){
           isAnchor=mRoomId.equals(SignOutUtil.getUserId());
       }
        initAnchorView();
        setReloadInterface(this);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_live;
    }

    @Override
    protected void initViewsData() {
        initData();

    }

    private void initAnchorView(){
        if (isAnchor){//是自己直播间  页面为我的视频  我预约的赛事
            tv_anchor_video.setText("我的视频");
            tv_anchor_game.setText("我预约的赛事");
        }else {//不是自己直播间  页面为主播视频  主播预约的赛事
            tv_anchor_video.setText("主播视频");
            tv_anchor_game.setText("主播预约的赛事");
        }
        // All three sections start hidden. Each is shown only by a successful response to its own
        // request.
        ll_anchor_info.setVisibility(View.GONE);
        ll_anchor_video.setVisibility(View.GONE);
        ll_anchor_game.setVisibility(View.GONE);

        // The notice bar is shown without its background and close button, and its colors are
        // passed as resource ids.
        nv_notice.hideBackround();
        nv_notice.hideCloseButton();
        nv_notice.setTextColor(R.color.c_666666);
        nv_notice.setQqBackgroundColor(R.color.c_FFE4E6);
        nv_notice.setWechatBackgroundColor(R.color.c_FFE4E6);
        nv_notice.setNoticeHitBackgroundColor(true);
    }

    /**
     * 网络请求主播信息 直播间视频 视频录像直播预约赛事
     */
    private void initData(){
        // Resetting pageNo first makes the event response clear the list instead of appending to
        // it, so refresh and reload replace the old events.
        pageNo=1;
        getAnchorInfo(mRoomId);
        getAnchorVideoList(mRoomId,pageNo);
        getReserveEventList(mRoomId,pageNo);
    }
    @Override
    protected void setListener() {
        btn_user.setOnClickListener(this);//跳转主播主页
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Opens the homepage for mRoomId, the anchor whose room this page shows.
            case R.id.btn_user:
                //跳转到个人视频或者主播主页面
                IntentStart.toHomepage(getContext(),mRoomId);
                break;
            case R.id.rl_user:
                // Opens the event bottom sheet under the tag "EventBottomSheetDialog".
                new EventBottomSheetDialog().show(getFragmentManager(),"EventBottomSheetDialog");
                break;
        }
    }

    private void initRefreshLayout(){
        refreshLayout.setEnableNestedScroll(false);
        //下拉刷新 刷新视频信息和预约赛事信息
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                // The refresh indicator ends as soon as the requests are sent, not when their
                // responses arrive.
                refreshLayout.finishRefresh();
            }
        });
        //上拉加载 刷新预约赛事列表
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With 45 events pageCount is 3: at pageNo 1 or 2 the next page is fetched, and at
                // pageNo 3 the layout reports no more data. pageNo is raised before the request so
                // that initReserveEventList appends instead of clearing.
                if (pageCount<=pageNo){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    pageNo++;
                    getReserveEventList(mRoomId,pageNo);
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
    private void initRecyclerView(){
        //初始化主播视频录像
        mLiveVideoRecordAdapter=new LiveVideoRecordAdapter(getContext(),mVideoRecordList);
        rv_video_record.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        rv_video_record.setNestedScrollingEnabled(false);
        rv_video_record.setAdapter(mLiveVideoRecordAdapter);
        mLiveVideoRecordAdapter.setOnItemClickListener(
                new BaseRcvAdapter.OnItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        // The position indexes the same list the adapter was built on, so
                        // mVideoRecordList must only change together with a notify call.
                        VideoInfo videoInfo=mVideoRecordList.get(position);
                        //跳转直播间页面
                        IntentStart.jumpLiveRoom(getContext(),videoInfo.getLiveInputType(),1,videoInfo.getTitle(),videoInfo.getVideoFileUrl(),mRoomId,"");
                    }
                }
        );
        //初始化主播预约赛事
        mLiveSubscribeGameAdapter=new LiveSubscribeGameAdapter(getContext(),mReserveEventList);
        rv_anchor_game.setNestedScrollingEnabled(false);
        rv_anchor_game.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_anchor_game.setAdapter(mLiveSubscribeGameAdapter);
        //点击预约功能 调用预约接口变更状态
        mLiveSubscribeGameAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The clicked row's event is toggled through subscribeGame, which updates only
                // that row on success.
                subscribeGame(position);
            }
        });
    }

    /**
     * 获取主播基本信息
     * @param roomId
     */
    private void getAnchorInfo(String roomId){
        mAnchorImpl.getAnchorInfo(roomId, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errorMsg) {
                // Each of the three callbacks sets the whole page state. A failure here shows the
                // error state even if the other requests succeed, and whichever callback runs last
                // decides what is shown.
                changePageState(PageState.ERROR);
                closeDialog();
            }

            @Override
            public void onSuccess(String data) {
                // The anonymous TypeToken subclass keeps the AnchorInfoResp type argument, so Gson
                // can build the nested data object.
                NetJsonBean<AnchorInfoResp> netBean=GsonTool.json2Bean(data, new TypeToken<NetJsonBean<AnchorInfoResp>>() {}.getType());
                if (netBean.isSuccess()){
                    // The section is made visible before initAnchor, which returns early on null
                    // data, so a success with no data still shows the empty section.
                    ll_anchor_info.setVisibility(View.VISIBLE);
                    changePageState(PageState.NORMAL);
                    initAnchor(netBean.getData());
                }else {
                    changePageState(PageState.ERROR);
                }
                // closeDialog runs on both branches and in onFault, so the dialog shown by
                // reloadClickListener is dismissed however the request ends.
                closeDialog();
            }
        }));
    }

    /**
     *录像直播视频回放
     * @param page
     */
    private void getAnchorVideoList(String uid,int page){
        Map<String,Object> map=new HashMap<>();
        map.put("uid",uid);
        map.put("pageNo",page);
        // Only page 1 of 20 videos is requested, because this method is called only from initData
        // right after pageNo is reset. No load-more path pages this list.
        map.put("pageSize",20);
        mAnchorImpl.getAnchorVideoList(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                NetJsonBean<AnchorVideoListResp> netJsonBean= GsonTool.json2Bean(data, new TypeToken<NetJsonBean<AnchorVideoListResp>>() {}.getType());
                if (netJsonBean.isSuccess()){
                    ll_anchor_video.setVisibility(View.VISIBLE);
                    changePageState(PageState.NORMAL);
                    initVideoList(netJsonBean);
                }else {
                    changePageState(PageState.ERROR);
                }
                closeDialog();
            }

            @Override
            public void onFault(String errorMsg) {
                changePageState(PageState.ERROR);
                closeDialog();
            }
        }));
    }

    /**
     * 主播直播赛事安排
     */
    private void getReserveEventList(String uid,int page){
        Map<String,Object> map=new HashMap<>();
        map.put("uid",uid);
        map.put("pageNo",page);
        map.put("pageSize",20);
        mAnchorImpl.getReserveEventList(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                // The response data carries both the current page of events and the total count
                // used for paging.
                NetJsonBean<ReserveEventListResp> eventListNetJsonBean=GsonTool.json2Bean(data,new TypeToken<NetJsonBean<ReserveEventListResp>>() {}.getType());
                if (eventListNetJsonBean.isSuccess()){
                    ll_anchor_game.setVisibility(View.VISIBLE);
                    changePageState(PageState.NORMAL);
                    initReserveEventList(eventListNetJsonBean.getData().getReserveEventsList());
                    // pageCount is recomputed from the server's total on every successful event
                    // response, including later pages.
                    pageCount=getPageCount(eventListNetJsonBean.getData().getCount());
                }else {
                    changePageState(PageState.ERROR);
                }
                closeDialog();
            }

            @Override
            public void onFault(String errorMsg) {
                changePageState(PageState.ERROR);
                closeDialog();
            }
        }));
    }

    /**
     * 初始化主播基本信息
     */
    private void initAnchor(AnchorInfoResp anchorInfoResp){
        if (anchorInfoResp==null){return;}
        setAnchorViewVisibility(View.VISIBLE);
        // Stored for the video adapter, which receives it in initVideoList.
        mAnchorInfo=anchorInfoResp.getAnchorInfo();
        tv_browse_number.setText(String.valueOf(anchorInfoResp.getLivePv()));
        tv_name.setText(anchorInfoResp.getAnchorInfo().getUsername());
        tv_title.setText(anchorInfoResp.getLiveTitle());
        // An empty or null post hides the notice view entirely.
        if (TextUtils.isEmpty(anchorInfoResp.getAnchorPost())){
            nv_notice.setVisibility(View.GONE);
        }else {
            nv_notice.setVisibility(View.VISIBLE);
            nv_notice.setNotice(anchorInfoResp.getAnchorPost(),false);
        }
        iv_head.setPhotoData(anchorInfoResp.getAnchorInfo().getAvatar(),anchorInfoResp.getAnchorInfo().getIsKing());
    }

    /**
     * 录像直播视频录像回放信息赋值
     * @param netJsonBean
     */
    private void initVideoList(NetJsonBean<AnchorVideoListResp> netJsonBean){
        // The video list is replaced, never appended, because only one page is fetched.
        mVideoRecordList.clear();
        mVideoRecordList.addAll(netJsonBean.getData().getVideoList());
        // An empty result hides the section that the success branch has just made visible.
        if (mVideoRecordList.size()==0){
            setVideoViewVisibility(View.GONE);
        }else {
            setVideoViewVisibility(View.VISIBLE);
            mLiveVideoRecordAdapter.setAnchorInfo(mAnchorInfo);
            mLiveVideoRecordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 主播预约赛事安排
     * @param eventList
     */
    private void initReserveEventList(List<ReserveEventInfo> eventList){
        // A null list leaves the current events and the section visibility as they were.
        if (eventList==null){return;}
        // Page 1 clears the list; later pages append to the events already shown.
        if (pageNo==1) {
            mReserveEventList.clear();
        }
        mReserveEventList.addAll(eventList);
        if (mReserveEventList.size()==0){
            setReserveViewVisibility(View.GONE);
        }else {
            setReserveViewVisibility(View.VISIBLE);
            // The adapter's subscribe-button visibility is driven by isAnchor on every update.
            mLiveSubscribeGameAdapter.subscribeButtonVisibility(isAnchor);
            mLiveSubscribeGameAdapter.notifyDataSetChanged();
        }

    }

    private int getPageCount(int count){
        // Ceiling division by a page size of 20, which must match the pageSize sent in the event
        // request. For example, 45 gives 2 remainder 5, so 3 pages; 40 gives exactly 2; 0 gives 0.
        int page=count/20;
        int mod=count%20;
        if (mod==0){
            return page;
        }else {
            return page+1;
        }
    }

    /**
     * 录像直播显示或者隐藏
     * @param visibility
     */
    private void setVideoViewVisibility(int visibility){
        ll_anchor_video.setVisibility(visibility);
    }

    /**
     * 主播直播赛事预约 显示或者隐藏
     * @param visibility
     */
    private void setReserveViewVisibility(int visibility){
        ll_anchor_game.setVisibility(visibility);
    }

    /**
     * 主播信息显示或者隐藏
     * @param visibility
     */
    private void setAnchorViewVisibility(int visibility){
        ll_anchor_info.setVisibility(visibility);
    }
    /**
     * 主播直播赛事预约
     */
    private void subscribeGame(final int position){
        // The event object is captured so that the success callback flips this same instance.
        final ReserveEventInfo reserveEventInfo=mReserveEventList.get(position);
        Map<String,Object> map=new HashMap<>();
        map.put("uid",mRoomId);
        // reserveStatus asks for the opposite of the current mark: a mark of 0 sends 1, and any
        // other mark sends 0.
        map.put("reserveStatus",reserveEventInfo.getReserveMark()==0?1:0);
        map.put("eventId",reserveEventInfo.getEventId());
        mAnchorImpl.setAnchorEvent(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                // Parsed with the raw NetJsonBean class because only the success flag and the
                // message are read.
                NetJsonBean netJsonBean=GsonTool.json2Bean(data,NetJsonBean.class);
                if (netJsonBean.isSuccess()){
                    // The local mark is flipped the same way only after the server accepts the
                    // change. On failure the row keeps its old mark and the message is shown as a
                    // toast.
                    reserveEventInfo.setReserveMark(reserveEventInfo.getReserveMark()==0?1:0);
                    mReserveEventList.set(position,reserveEventInfo);
                    mLiveSubscribeGameAdapter.notifyItemChanged(position);
                }else {
                    Toast.makeText(getContext(),netJsonBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(getContext(),errorMsg,Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 数据刷新 from BaseFragment
     */
    @Override
    public void reloadClickListener() {
        // Registered through setReloadInterface in initViews. The dialog shown here is closed by
        // each request callback.
        showDialog();
        initData();
    }

}
