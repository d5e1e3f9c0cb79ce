/*
 * Shows one ranking board, selected by the type and subType arguments. getRankingList fetches the
 * board on the lazy first load, on pull-to-refresh and on a LOGIN event. showFirstThreeRanking
 * puts the first three entries into three fixed podium slots, and the rest go into itemList, which
 * RankingListAdapter shows in the RecyclerView. showCurrentRanking fills the bottom row with the
 * user's own entry and sets up the room button. Follow taps from the podium and from list rows
 * both go through follow and then followOrUnFollow. The three network subscriptions and the
 * event-bus registration made in initViews are all released in onDestroyView.
 */
package com.beltavo.voicesdk.rankinglist;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.base.BaseLazyFragment;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.dialog.DefHintDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.RankingListInfo;
import com.beltavo.voicebase.model.RoomMemberInfo;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.CircleImageView;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.dialog.RoomTypeDialog;
import com.beltavo.voicesdk.rankinglist.adapter.RankingListAdapter;
import com.beltavo.voicesdk.view.UserNameView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RankingListDataFragment extends BaseLazyFragment {
    private SmartRefreshLayout refreshLayout;
    //排行榜入口
    private int type;
    /**
     * Sent to the ranking API one-based, as subType + 1.
     */
    private int subType;
    /**
     * Holds the ranking request in flight; getRankingList cancels it before it starts a new one.
     */
    private Subscription subscribe;
    /**
     * Holds the follow/unfollow request in flight; a new tap cancels the previous one.
     */
    private Subscription followSubscribe;
    private Context mContext;
    private CircleImageView avatar1;
    private ImageView isLive1;
    private LinearLayout infoLayout1;
    private UserNameView userNameView1;
    private TextView explain1;
    private TextView followBtn1;
    private TextView noText1;
    private CircleImageView avatar2;
    private ImageView isLive2;
    private LinearLayout infoLayout2;
    private UserNameView userNameView2;
    private TextView explain2;
    private TextView followBtn2;
    private TextView noText2;
    private CircleImageView avatar3;
    private ImageView isLive3;
    private LinearLayout infoLayout3;
    private UserNameView userNameView3;
    private TextView explain3;
    private TextView followBtn3;
    private TextView noText3;
    private RecyclerView recyclerview;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced; it holds the entries from fourth place onward.
     */
    private List<RoomMemberInfo> itemList= new ArrayList<>();
    /**
     * The entry shown in podium slot 1; its follow button passes it to follow. It is only set when
     * the list has at least one entry.
     */
    private RoomMemberInfo rankingInfo1;
    private RoomMemberInfo rankingInfo2;
    private RoomMemberInfo rankingInfo3;
    private RankingListAdapter adapter;
    private View currentRankingLayout;
    private TextView rankNo;
    private CircleImageView avatar;
    private ImageView isLive;
    private UserNameView userNameView;
    private TextView consumption;
    private TextView getIntoRoomBtn;
    /**
     * Returned by randomJoinRoom; it is kept so a repeated join or onDestroyView can cancel it.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Set by showCurrentRanking; the room button does nothing while this is null.
     */
    private RoomMemberInfo currentRanking;

    /**
     * The keys "types" and "subTypes" must match the ones initViews reads back.
     */
    public static RankingListDataFragment getInstance(int type, int subType){
        RankingListDataFragment userMonthFragment = new RankingListDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("types", type);
        bundle.putInt("subTypes", subType);
        userMonthFragment.setArguments(bundle);
        return userMonthFragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_ranking_list_data_vs;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        avatar1 = view.findViewById(R.id.avatar1);
        isLive1 = view.findViewById(R.id.isLive1);
        infoLayout1 = view.findViewById(R.id.infoLayout1);
        userNameView1 = view.findViewById(R.id.userNameView1);
        explain1 = view.findViewById(R.id.explain1);
        followBtn1 = view.findViewById(R.id.followBtn1);
        noText1 = view.findViewById(R.id.noText1);
        avatar2 = view.findViewById(R.id.avatar2);
        isLive2 = view.findViewById(R.id.isLive2);
        infoLayout2 = view.findViewById(R.id.infoLayout2);
        userNameView2 = view.findViewById(R.id.userNameView2);
        explain2 = view.findViewById(R.id.explain2);
        followBtn2 = view.findViewById(R.id.followBtn2);
        noText2 = view.findViewById(R.id.noText2);
        avatar3 = view.findViewById(R.id.avatar3);
        isLive3 = view.findViewById(R.id.isLive3);
        infoLayout3 = view.findViewById(R.id.infoLayout3);
        userNameView3 = view.findViewById(R.id.userNameView3);
        explain3 = view.findViewById(R.id.explain3);
        followBtn3 = view.findViewById(R.id.followBtn3);
        noText3 = view.findViewById(R.id.noText3);
        recyclerview = view.findViewById(R.id.recyclerview);
        currentRankingLayout = view.findViewById(R.id.currentRankingLayout);
        rankNo = view.findViewById(R.id.rankNo);
        avatar = view.findViewById(R.id.avatar);
        isLive = view.findViewById(R.id.isLive);
        userNameView = view.findViewById(R.id.userNameView);
        consumption = view.findViewById(R.id.consumption);
        getIntoRoomBtn = view.findViewById(R.id.getIntoRoomBtn);
        // This activity context is used for image loading and is cast to FragmentActivity in
        // follow to show the unfollow dialog.
        mContext = getActivity();
        // Paired with VoiceEventBus.unregister in onDestroyView, so that onMessageEvent receives
        // LOGIN events only while the view exists.
        VoiceEventBus.register(this);
        // With no arguments, type and subType stay 0, which getRankingList sends as API type 3 and
        // subType 1.
        if (getArguments() != null){
            type = getArguments().getInt("types");
            subType = getArguments().getInt("subTypes");
        }

        // Must run after type is read, because the adapter is built with it, and after
        // recyclerview is looked up.
        initAdapter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitData() {
        // The first fetch happens here rather than in initData, which is empty.
        getRankingList();
    }

    @Override
    protected void initListener() {
        // Re-fetches the whole board; both callbacks of getRankingList call finishRefresh to stop
        // the refresh indicator.
        refreshLayout.setOnRefreshListener(refreshLayout -> getRankingList());

        // Podium buttons pass their own TextView, so a successful result updates that button
        // directly; the position 0 is not used on this path.
        followBtn1.setOnClickListener(v -> {
            follow(rankingInfo1, followBtn1, 0);
        });

        followBtn2.setOnClickListener(v -> {
            follow(rankingInfo2, followBtn2,0);
        });

        followBtn3.setOnClickListener(v -> {
            follow(rankingInfo3, followBtn3,0);
        });

        getIntoRoomBtn.setOnClickListener(v -> {
            if (currentRanking == null)return;
            // For type 0 the button only starts a random join, and only when no room is entered.
            // For other types it opens the room-type dialog outside a room, or returns to the
            // current room.
            if (type == 0) {
                //语音房-去组队
                if (!VoiceRoomManage.getInstance().isEnterRoom()){
                    //去组队
                    randomRoom();
                }
            }else {
                if (!VoiceRoomManage.getInstance().isEnterRoom()){
                    new RoomTypeDialog().show(getChildFragmentManager(),"RoomTypeDialog");
                }else {
                    VoiceRoomManage.getInstance().resumeRoom(getContext());
                }
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new RankingListAdapter(itemList, type, mContext);
        recyclerview.setAdapter(adapter);
        // Only taps on a row's followBtn are handled; the null TextView makes followOrUnFollow
        // refresh that row through the adapter by position.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            RoomMemberInfo roomMemberInfo = this.adapter.getItem(position);
            if (view.getId() == R.id.followBtn) {
                follow(roomMemberInfo, null, position);
            }
        });
    }

    private void getRankingList(){
        // Cancelling the previous request means a slower, older response cannot overwrite a newer
        // one after repeated refreshes or login events.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        // Type 0 is sent to the API as 3; other types go unchanged. For example, type 0 with
        // subType 1 becomes getRankingList(3, 2).
        subscribe = HttpRequest.getApiImpl().getRankingList(type == 0 ? 3 : type, subType+1)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<RankingListInfo>() {
                    @Override
                    public void onNext(RankingListInfo s) {
                        // finishRefresh is called before the null check, so the refresh indicator
                        // stops even when the body is empty.
                        refreshLayout.finishRefresh();
                        if (s == null)return;
                        //前三名
                        showFirstThreeRanking(s.getList());
                        if (s.getList() != null) {
                            //除去前三名
                            itemList.clear();
                            if (s.getList().size() > 3) {
                                itemList.addAll(s.getList().subList(3,s.getList().size()));
                            }
                            adapter.notifyDataSetChanged();
                        }
                        //当前自己的排名
                        if (s.getMyData() != null){
                            // The own-ranking row is shown only when the response carries myData.
                            currentRankingLayout.setVisibility(View.VISIBLE);
                            showCurrentRanking(s.getMyData());
                        }else {
                            currentRankingLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException ex) {
                        refreshLayout.finishRefresh();
                        ToastUtils.toastS(ex.getMessage());
                    }
                });
    }

    /**
     * A null list is treated as empty, so all three slots fall back to the default avatar and
     * placeholder text.
     */
    private void showFirstThreeRanking(List<RoomMemberInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Used to hide the follow button on a podium entry whose id equals the logged-in user's
        // id.
        String myUserId = "";
        if (LoginManager.getInstance().getVoiceUserInfo() != null){
            myUserId = LoginManager.getInstance().getVoiceUserInfo().getId();
        }
        //第一名
        if (list.size() >= 1){
            rankingInfo1 = list.get(0);
            VoiceConfig.getInstance().getImageLoadEngine().load(mContext,rankingInfo1.avatar,avatar1, R.mipmap.voice_sdk_def_icon);
            if (rankingInfo1.roomId == 0) {
                isLive1.setVisibility(View.GONE);
            }else {
                isLive1.setVisibility(View.VISIBLE);
                VoiceConfig.getInstance().getImageLoadEngine().load(mContext,R.mipmap.is_live_icon_vs,isLive1,R.mipmap.is_live_icon_vs);
            }
            userNameView1.updateUI(rankingInfo1.userName,rankingInfo1.showLevel);
            userNameView1.setTextColor(R.color.white);
            // The amount and its unit are joined without a separator.
            explain1.setText(rankingInfo1.showConsumption+rankingInfo1.unit);
            if (TextUtils.equals(myUserId,rankingInfo1.id)){
                followBtn1.setVisibility(View.GONE);
            }else {
                followBtn1.setVisibility(View.VISIBLE);
                if (rankingInfo1.isAttention == 1) {
                    followBtn1.setText("已关注");
                    followBtn1.setSelected(true);
                }else {
                    followBtn1.setText("关注");
                    followBtn1.setSelected(false);
                }
            }
            infoLayout1.setVisibility(View.VISIBLE);
            noText1.setVisibility(View.GONE);
        }else {
            // An empty slot resets the avatar to the default icon, because the ImageView would
            // otherwise keep the image from an earlier load.
            VoiceConfig.getInstance().getImageLoadEngine().load(mContext, R.mipmap.voice_sdk_def_icon,avatar1, R.mipmap.voice_sdk_def_icon);
            infoLayout1.setVisibility(View.GONE);
            noText1.setVisibility(View.VISIBLE);
        }
        //第二名
        if (list.size() >= 2){
            rankingInfo2 = list.get(1);
            VoiceConfig.getInstance().getImageLoadEngine().load(mContext,rankingInfo2.avatar,avatar2, R.mipmap.voice_sdk_def_icon);
            if (rankingInfo2.roomId == 0){
                isLive2.setVisibility(View.GONE);
            }else {
                isLive2.setVisibility(View.VISIBLE);
                VoiceConfig.getInstance().getImageLoadEngine().load(mContext,R.mipmap.is_live_icon_vs,isLive2,R.mipmap.is_live_icon_vs);
            }
            userNameView2.updateUI(rankingInfo2.userName,rankingInfo2.showLevel);
            userNameView2.setTextColor(R.color.white);
            explain2.setText(rankingInfo2.showConsumption+rankingInfo2.unit);
            if (TextUtils.equals(myUserId,rankingInfo2.id)){
                followBtn2.setVisibility(View.GONE);
            }else {
                followBtn2.setVisibility(View.VISIBLE);
                if (rankingInfo2.isAttention == 1) {
                    followBtn2.setText("已关注");
                    followBtn2.setSelected(true);
                }else {
                    followBtn2.setText("关注");
                    followBtn2.setSelected(false);
                }
            }
            infoLayout2.setVisibility(View.VISIBLE);
            noText2.setVisibility(View.GONE);
        }else {
            VoiceConfig.getInstance().getImageLoadEngine().load(mContext, R.mipmap.voice_sdk_def_icon,avatar2, R.mipmap.voice_sdk_def_icon);
            infoLayout2.setVisibility(View.GONE);
            noText2.setVisibility(View.VISIBLE);
        }
        //第三名
        if (list.size() >= 3){
            rankingInfo3 = list.get(2);
            VoiceConfig.getInstance().getImageLoadEngine().load(mContext,rankingInfo3.avatar,avatar3, R.mipmap.voice_sdk_def_icon);
            if (rankingInfo3.roomId == 0){
                isLive3.setVisibility(View.GONE);
            }else {
                isLive3.setVisibility(View.VISIBLE);
                VoiceConfig.getInstance().getImageLoadEngine().load(mContext,R.mipmap.is_live_icon_vs,isLive3,R.mipmap.is_live_icon_vs);
            }
            userNameView3.updateUI(rankingInfo3.userName,rankingInfo3.showLevel);
            userNameView3.setTextColor(R.color.white);
            explain3.setText(rankingInfo3.showConsumption+rankingInfo3.unit);
            if (TextUtils.equals(myUserId,rankingInfo3.id)){
                followBtn3.setVisibility(View.GONE);
            }else {
                followBtn3.setVisibility(View.VISIBLE);
                if (rankingInfo3.isAttention == 1) {
                    followBtn3.setText("已关注");
                    followBtn3.setSelected(true);
                }else {
                    followBtn3.setText("关注");
                    followBtn3.setSelected(false);
                }
            }
            infoLayout3.setVisibility(View.VISIBLE);
            noText3.setVisibility(View.GONE);
        }else {
            VoiceConfig.getInstance().getImageLoadEngine().load(mContext, R.mipmap.voice_sdk_def_icon,avatar3, R.mipmap.voice_sdk_def_icon);
            infoLayout3.setVisibility(View.GONE);
            noText3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the entry for the room button. A null rankNo shows the not-ranked text, values above
     * 100 show "100+", and any other value is shown as is. For example, 57 shows "57" and 150
     * shows "100+".
     */
    private void showCurrentRanking(RoomMemberInfo roomMemberInfo){
        this.currentRanking = roomMemberInfo;
        if (roomMemberInfo.rankNo == null){
            rankNo.setText("待上榜");
        }else if (roomMemberInfo.rankNo > 100){
            rankNo.setText("100+");
        }else {
            rankNo.setText(""+roomMemberInfo.rankNo);
        }
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext,roomMemberInfo.avatar,avatar, R.mipmap.voice_sdk_def_icon);
        if (roomMemberInfo.roomId == 0) {
            isLive.setVisibility(View.GONE);
        }else {
            isLive.setVisibility(View.VISIBLE);
            VoiceConfig.getInstance().getImageLoadEngine().load(mContext,R.mipmap.is_live_icon_vs,isLive,R.mipmap.is_live_icon_vs);
        }
        userNameView.updateUI(roomMemberInfo.userName,roomMemberInfo.showLevel);
        // An empty amount is replaced with "0" on the model itself, so the span below always
        // covers at least one character.
        if (TextUtils.isEmpty(roomMemberInfo.showConsumption)){
            roomMemberInfo.showConsumption = "0";
        }
        try {
            //设置价格样式
            SpannableStringBuilder source = new SpannableStringBuilder();
            source.append(roomMemberInfo.showConsumption);
            source.append(roomMemberInfo.unit);
            // Colours only the amount and leaves the unit unstyled. For example, "1200" plus the
            // unit colours characters 0 to 4. If anything throws, the text is blanked.
            source.setSpan(new ForegroundColorSpan(Color.parseColor("#FD781C")),
                    0, roomMemberInfo.showConsumption.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            consumption.setText(source);
        } catch (Exception e) {
            consumption.setText("");
            e.printStackTrace();
        }
        // For type 0 the button appears only outside a room. For other types it always appears,
        // and its label depends on whether a room is entered.
        if (type == 0){
            if (!VoiceRoomManage.getInstance().isEnterRoom()){
                getIntoRoomBtn.setText("进入语音房");
                getIntoRoomBtn.setVisibility(View.VISIBLE);
            }else {
                getIntoRoomBtn.setVisibility(View.GONE);
            }
        }else {
            getIntoRoomBtn.setVisibility(View.VISIBLE);
            if (!VoiceRoomManage.getInstance().isEnterRoom()) {
                getIntoRoomBtn.setText("开房上榜");
            }else {
                getIntoRoomBtn.setText("进入语音房");
            }
        }
    }

    /**
     * Returns early when isGuestAndLogin reports a guest. Unfollowing first needs confirmation in
     * a dialog; following goes straight to followOrUnFollow.
     */
    private void follow(RoomMemberInfo roomMemberInfo, TextView tv, int position) {
        if (LoginManager.getInstance().isGuestAndLogin(getContext())){
            return;
        }
        if (roomMemberInfo.isAttention == 1) {
            new DefHintDialog.DefHintBuilder()
                    .content("你确定取消关注吗?")
                    .leftButtonText("否")
                    .rightButtonText("是")
                    .onRightButtonClickListener(dialog -> {
                        followOrUnFollow(roomMemberInfo,tv,position);
                        return false;
                    }).build().show(((FragmentActivity) mContext).getSupportFragmentManager(), "defHintDialog");

        } else {
            followOrUnFollow(roomMemberInfo,tv,position);
        }
    }

    /**
     * operateType is 0 (unfollow) when the user already follows and 1 otherwise. On success it is
     * written back into isAttention, so the next tap toggles the other way.
     */
    private void followOrUnFollow(RoomMemberInfo roomMemberInfo, TextView tv, int position){
        if (followSubscribe != null){
            followSubscribe.unsubscribe();
        }
        showLoadingDialog();
        int operateType = roomMemberInfo.isAttention == 1 ? 0 : 1;
        followSubscribe = HttpRequest.getApiImpl().attentionUser(roomMemberInfo.id,operateType)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    public void onNext(NetResponse s) {
                        dismissLoadingDialog();
                        // The request can return a failure flag in a normal response; that case
                        // goes through onError, so the dialog is dismissed and a toast is shown
                        // just as for a transport error.
                        if (s.isSuccess()){
                            roomMemberInfo.isAttention = operateType;
                            // A non-null tv means a podium button, which is updated in place.
                            // Otherwise the list row at position is redrawn from the updated
                            // model.
                            if (tv != null){
                                if (operateType == 1){
                                    tv.setText("已关注");
                                    tv.setSelected(true);
                                }else {
                                    tv.setText("关注");
                                    tv.setSelected(false);
                                }
                            }else {
                                adapter.notifyItemChanged(position);
                            }
                        }else {
                            onError(ApiHttpException.createError(s));
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException ex) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(ex.getMessage());
                    }
                });
    }

    /**
     * Shows the loading dialog, cancels any earlier join, and starts a random join through
     * VoiceRoomManage. Success only dismisses the dialog.
     */
    private void randomRoom() {
        showLoadingDialog();
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        compositeSubscription = VoiceRoomManage.getInstance().randomJoinRoom(mContext,new OnDataListener<VoiceRoomResp>() {
            @Override
            public void onSuccess(VoiceRoomResp resp) {
                dismissLoadingDialog();
            }

            @Override
            public void onError(ApiHttpException ex) {
                ToastUtils.toastS(ex.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * A LOGIN event reloads the board so that follow states and the own-ranking row reflect the
     * newly logged-in user.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent){
        switch (messageEvent.getEventType()){
            //刷新排行榜
            case MessageEvent.LOGIN:
                getRankingList();
                break;
        }
    }

    /**
     * Cancels all three in-flight requests so their callbacks do not touch views after they are
     * destroyed, then unregisters from the event bus.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscribe != null){
            subscribe.unsubscribe();
        }
        if (followSubscribe != null){
            followSubscribe.unsubscribe();
        }
        if (compositeSubscription != null){
            compositeSubscription.unsubscribe();
        }
        VoiceEventBus.unregister(this);
    }
}
