/*
 * Runs the voice-room list screen. It fetches room types, builds one RoomListFragment per type in
 * a ViewPager, and keeps a horizontal type strip selected in step with the pager. It also fetches
 * rank entries into a flipping banner, and checks friends' rooms to show or hide a dot. Each
 * request keeps its own Subscription field, which is cancelled before the request is sent again
 * and in onDestroy. Pull-to-refresh and event-bus messages reload the pages, and the event-bus
 * registration made in init is removed in onDestroy.
 */
package com.beltavo.voicesdk;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beltavo.voicebase.base.BaseActivity;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.callback.OtherCallback;
import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.CallbackManager;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.HomeRankInfo;
import com.beltavo.voicebase.model.RoomTypeInfo;
import com.beltavo.voicebase.model.VoiceRoomListResp;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.BarUtils;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.DraggableGroup;
import com.beltavo.voicebase.widget.HorizontalItemDecoration;
import com.beltavo.voicebase.widget.StatusViewLayout;
import com.beltavo.voicesdk.adapter.RoomTypeAdapter;
import com.beltavo.voicesdk.dialog.RoomTypeDialog;
import com.beltavo.voicesdk.fragment.RoomListFragment;
import com.beltavo.voicesdk.rankinglist.RankingListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 语音房列表页
 */
public class VoiceRoomListActivity extends BaseActivity {
    //region View
    private LinearLayout mAvrlLayoutTop;
    private FrameLayout mAvrlBtFriendRoom;
    /**
     * Made visible only when the friends-room request returns at least one record, and hidden when
     * it returns none.
     */
    private View mAvrlFriendRoomDot;
    private ImageView mAvrlBtAdd;
    private DraggableGroup optionLayout;
    /**
     * Starts randomRoom when clicked.
     */
    private View btRandom;
    private StatusViewLayout mAvrlStatusLayout;
    private RecyclerView mAvrlRlvType;
    private ViewPager mAvrlVp;
    /**
     * Holds one inflated banner per rank entry, and flips only when there is more than one entry.
     */
    private ViewFlipper rankVf;
    private SmartRefreshLayout freshLayout;
    //endregion
    private RoomTypeAdapter roomTypeAdapter;
    /**
     * Holds one fragment per room type, in the same order as the type strip and the pager
     * positions. It stays null until room types first load successfully, and instantiateItem
     * replaces its entries with the instances the pager actually attaches.
     */
    private List<RoomListFragment> fragments;

    /**
     * Holds the handle returned by randomJoinRoom, so a repeated tap cancels the earlier join
     * before starting a new one.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Each request handle below is cancelled before the same request is issued again, so only the
     * latest reply updates the views.
     */
    private Subscription friendSubscribe;
    private Subscription loadTypeSubscription;
    private Subscription loadRankSubscription;

    @Override
    protected void init() {
        super.init();
        BarUtils.setStatusBarLightMode(this, true);
        // This registration lets onMessageEvent receive MessageEvent posts, and onDestroy undoes
        // it.
        VoiceEventBus.register(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_voice_room_list_vs;
    }

    @Override
    protected void initViews(View view) {
        mAvrlLayoutTop = findViewById(R.id.avrl_layout_top);
        mAvrlBtFriendRoom = findViewById(R.id.avrl_bt_friend_room);
        mAvrlFriendRoomDot = findViewById(R.id.avrl_friend_room_dot);
        mAvrlBtAdd = findViewById(R.id.avrl_bt_add);
        optionLayout = findViewById(R.id.avrl_layout_option);
        btRandom = findViewById(R.id.avrl_bt_random);
        mAvrlStatusLayout = findViewById(R.id.avrl_status_layout);
        mAvrlRlvType = findViewById(R.id.avrl_rlv_type);
        mAvrlVp = findViewById(R.id.avrl_vp);
        rankVf = findViewById(R.id.avrl_rank_vf);
        freshLayout = findViewById(R.id.arvl_fresh_layout);

        mAvrlRlvType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAvrlRlvType.addItemDecoration(new HorizontalItemDecoration(SizeUtils.dp2px(10)));
        // The adapter starts with no data; loadTypeSuccess fills it once the room types arrive.
        roomTypeAdapter = new RoomTypeAdapter(null);
        mAvrlRlvType.setAdapter(roomTypeAdapter);
        //顶部留出状态栏高度
        mAvrlLayoutTop.setPadding(0, BarUtils.getStatusBarHeight() + SizeUtils.dp2px(2), SizeUtils.dp2px(5), SizeUtils.dp2px(4));
    }

    @Override
    protected void initData() {
        // The upload runs only when a host has registered an OtherCallback; otherwise it is
        // skipped.
        OtherCallback otherCallback = CallbackManager.getInstance().getOtherCallback();
        if (otherCallback != null) {
            otherCallback.onUploadInfo();
        }
        loadData();
    }

    private void loadData() {
        // The reload button and the first load both land here, so a pending type request is
        // cancelled first and a stale reply cannot overwrite the status layout.
        if (loadTypeSubscription != null) {
            loadTypeSubscription.unsubscribe();
        }
        //0: 加载中
        mAvrlStatusLayout.showStatus(0);
        // Replies pass through the two transformers and then reach onNext or onError. The rank and
        // friends requests that follow are sent at once, without waiting for this reply.
        loadTypeSubscription = HttpRequest
                .getApiImpl()
                .getRoomTypeList()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<List<RoomTypeInfo>>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        //3: 加载失败
                        mAvrlStatusLayout.showStatus(3);
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(List<RoomTypeInfo> list) {
                        // An empty or missing list shows the no-data status and never reaches
                        // loadTypeSuccess, which reads index 0 and would fail on an empty list.
                        if (ListUtils.isEmpty(list)) {
                            //2: 无数据
                            mAvrlStatusLayout.showStatus(2);
                        } else {
                            //1: 加载成功
                            mAvrlStatusLayout.showStatus(1);
                            //加载数据成功
                            loadTypeSuccess(list);
                        }
                    }
                });
        //加载排行榜数据
        loadRankData();
        //加载好友房数据
        loadFriendsRoomData();
    }

    /**
     * 加载排行榜数据
     */
    private void loadRankData() {
        // Pull-to-refresh also calls this, so the previous rank request is dropped first.
        if (loadRankSubscription != null) {
            loadRankSubscription.unsubscribe();
        }
        loadRankSubscription = HttpRequest
                .getApiImpl()
                .getHomeRank()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<List<HomeRankInfo>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(List<HomeRankInfo> list) {
                        // An empty list hides the banner. On error the banner keeps whatever
                        // visibility and pages it had before.
                        if (ListUtils.isEmpty(list)) {
                            rankVf.setVisibility(View.GONE);
                        } else {
                            loadRankSuccess(list);
                        }
                    }
                });
    }

    /**
     * 加载排行数据成功
     */
    private void loadRankSuccess(List<HomeRankInfo> list) {
        rankVf.setVisibility(View.VISIBLE);
        rankVf.setInAnimation(this, R.anim.notice_in_vs);
        rankVf.setOutAnimation(this, R.anim.notice_out_vs);
        // Each banner page stays for 4000 ms.
        rankVf.setFlipInterval(4000);
        // Old pages are removed and flipping is stopped before rebuilding, so repeated refreshes
        // don't stack banners or keep a single page flipping.
        rankVf.removeAllViews();
        rankVf.stopFlipping();
        for (HomeRankInfo homeRankInfo : list) {
            View view = View.inflate(this, R.layout.item_home_rank_vs, null);
            ImageView ivText = view.findViewById(R.id.ihr_iv_text);
            ImageView ivRank1 = view.findViewById(R.id.ihr_iv_rank_1);
            ImageView ivRank2 = view.findViewById(R.id.ihr_iv_rank_2);
            ImageView ivRank3 = view.findViewById(R.id.ihr_iv_rank_3);
            // Types 3, 1 and 2 each pick a background and a label image. Any other type keeps the
            // layout's defaults.
            if (homeRankInfo.getType() == 3) {
                view.setBackgroundResource(R.mipmap.home_rank_bg_much_money_vs);
                ivText.setImageResource(R.mipmap.home_rank_zuiduojin_vs);
            } else if (homeRankInfo.getType() == 1) {
                view.setBackgroundResource(R.mipmap.home_rank_bg_charm_vs);
                ivText.setImageResource(R.mipmap.home_rank_zuimeili_vs);
            } else if (homeRankInfo.getType() == 2) {
                view.setBackgroundResource(R.mipmap.home_rank_bg_popular_vs);
                ivText.setImageResource(R.mipmap.home_rank_zuirenqi_vs);
            }
            //显示前三个用户的头像
            int size = ListUtils.getSize(homeRankInfo.getUsers());
            // Avatars load only for the indexes that exist. For example, two users fill ivRank1
            // and ivRank2, while ivRank3 keeps its layout image, and a null or empty user list
            // loads none.
            ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
            if (size >= 1) {
                imageLoadEngine.load(this, homeRankInfo.getUsers().get(0).getAvatar(), ivRank1, R.mipmap.voice_sdk_def_icon);
            }
            if (size >= 2) {
                imageLoadEngine.load(this, homeRankInfo.getUsers().get(1).getAvatar(), ivRank2, R.mipmap.voice_sdk_def_icon);
            }
            if (size >= 3) {
                imageLoadEngine.load(this, homeRankInfo.getUsers().get(2).getAvatar(), ivRank3, R.mipmap.voice_sdk_def_icon);
            }
            // Before opening the ranking list, a type of 3 is sent as 0, while 1 and 2 pass
            // through unchanged. A tap on the type-3 banner therefore calls startRankingList with
            // 0.
            view.setOnClickListener(view1 -> {
                int type = homeRankInfo.getType();
                if (type == 3) {
                    type = 0;
                }
                RankingListActivity.startRankingList(VoiceRoomListActivity.this, type);
            });

            rankVf.addView(view);
        }
        //此处 如果有多个数据时 再开始滚动
        if (list.size() > 1) {
            // With exactly one entry the single page stays still.
            rankVf.startFlipping();
        }
    }

    /**
     * 加载房间类型数据成功
     */
    private void loadTypeSuccess(List<RoomTypeInfo> list) {
        // The first type starts selected, to match pager position 0; the caller has already
        // rejected an empty list.
        list.get(0).setSelect(true);
        roomTypeAdapter.setNewData(list);
        // A new list and a new adapter are built on each successful load, replacing any earlier
        // pages.
        fragments = new ArrayList<>();
        for (RoomTypeInfo roomTypeInfo : list) {
            RoomListFragment roomListFragment = RoomListFragment.newInstance(roomTypeInfo);
            fragments.add(roomListFragment);
        }
        // Setting the limit to the page count keeps every page created. Under
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
        mAvrlVp.setOffscreenPageLimit(list.size());
        mAvrlVp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public Fragment getItem(int position) {
                // Returns the stored instance rather than creating one, so the event handler and
                // the refresh listener reach the same fragment the pager shows.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pager may hand back a fragment restored from saved state; keep the list in
                // step with the instance actually attached.
                Object item = super.instantiateItem(container, position);
                fragments.set(position, (RoomListFragment) item);
                return item;
            }
        });
    }

    private void loadFriendsRoomData() {
        if (friendSubscribe != null) {
            friendSubscribe.unsubscribe();
        }
        // Only whether the returned records are empty matters here; the records themselves are not
        // shown.
        friendSubscribe = HttpRequest.getApiImpl().getFriendsVoiceRoomList(1, 1)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VoiceRoomListResp>() {

                    @Override
                    public void onNext(VoiceRoomListResp voiceRoomListResp) {
                        mAvrlFriendRoomDot.setVisibility(ListUtils.isEmpty(voiceRoomListResp.getRecords()) ? View.GONE : View.VISIBLE);
                    }

                    // Failures are ignored, so the dot keeps its last state.
                    @Override
                    protected void onError(ApiHttpException e) {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only UPDATE_VOICE_ROOM_LIST is handled, and nothing happens before the fragments exist.
        // The visible page reloads with loadData(0), and every other page is reset.
        if (messageEvent.getEventType() == MessageEvent.UPDATE_VOICE_ROOM_LIST) {
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    RoomListFragment roomListFragment = fragments.get(i);
                    if (mAvrlVp.getCurrentItem() == i) {
                        roomListFragment.loadData(0);
                    } else {
                        roomListFragment.reset();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The friends dot is rechecked each time the screen resumes, so it reflects changes made
        // on other screens.
        loadFriendsRoomData();
    }

    @Override
    protected void initListener() {
        //好友房间
        mAvrlBtFriendRoom.setOnClickListener(v -> {
            // Guests are routed to the host's login callback and never open FriendsRoomActivity.
            if (LoginManager.getInstance().isGuest()) {
                CallbackManager.getInstance().callLogin(this);
                return;
            }
            Intent intent = new Intent(this, FriendsRoomActivity.class);
            startActivity(intent);
        });
        //创建房间
        mAvrlBtAdd.setOnClickListener(v -> {
            RoomTypeDialog roomTypeDialog = new RoomTypeDialog();
            roomTypeDialog.show(getSupportFragmentManager(), "RoomTypeDialog");
        });
        // The status layout's reload reruns the whole loadData, including the rank and friends
        // requests.
        mAvrlStatusLayout.setOnReloadListener(this::loadData);
        //快速进房
        btRandom.setOnClickListener(v -> randomRoom());
        mAvrlVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe moves the strip highlight, and clicking a strip item below moves the
                // pager, so the two stay in step from either side.
                roomTypeAdapter.select(position);
            }
        });
        roomTypeAdapter.setOnItemClickListener((adapter, view1, position) -> {
            roomTypeAdapter.select(position);
            mAvrlVp.setCurrentItem(position);
        });
        //刷新
        freshLayout.setOnRefreshListener(refreshLayout -> {
            // The adapter is null only while room types have never loaded. In that case no
            // fragment exists to end the refresh, so the refresh is ended here.
            FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) mAvrlVp.getAdapter();
            if (adapter != null) {
                RoomListFragment item = (RoomListFragment) adapter.getItem(mAvrlVp.getCurrentItem());
                // getItem returns the stored fragment for the current position, so this refreshes
                // the page the user is looking at.
                item.loadData(1);
            } else {
                freshLayout.finishRefresh();
            }
            //加载排行榜数据
            loadRankData();
            //加载好友房数据
            loadFriendsRoomData();
        });
    }

    /**
     * 随机进入房间
     */
    private void randomRoom() {
        // The loading dialog is dismissed in both callbacks, so it closes whether the join
        // succeeds or fails.
        showLoadingDialog();
        // An earlier random join still in flight is cancelled before the new one starts.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        compositeSubscription = VoiceRoomManage.getInstance()
                .randomJoinRoom(this, new OnDataListener<VoiceRoomResp>() {
                    @Override
                    public void onSuccess(VoiceRoomResp data) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiHttpException e) {
                        ToastUtils.toastS(e.getMessage());
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Ends the refresh animation. The refresh listener ends it directly only when no adapter
     * exists, so for a loaded page this public method is the way to close it.
     */
    public void finishFresh() {
        freshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus and cancels all four request handles, so no reply can
        // touch views after the activity is destroyed.
        super.onDestroy();
        VoiceEventBus.unregister(this);
        if (friendSubscribe != null) {
            friendSubscribe.unsubscribe();
        }
        if (loadTypeSubscription != null) {
            loadTypeSubscription.unsubscribe();
        }
        if (loadRankSubscription != null) {
            loadRankSubscription.unsubscribe();
        }
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }
}
