/*
 * Shows a paged fan ranking for one anchor in a pull-to-refresh list, with a header row for the
 * viewer's own entry. The type argument picks one of two adapters and one of two header layouts in
 * initViews, and the same type is sent as operationType in every request. loadData builds each
 * request from shared cursor fields (pageNo, rank, accompanyValue, diamond). loadDataSuccess
 * advances these from the last returned item, and a refresh resets them. Each result replaces or
 * extends the adapter's data, drives the status layout and refresh footer, and feeds
 * updateHeaderUI; tapping a live entry switches the host player activity's room.
 */
package com.ixvodor.live.ui.fansclub.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.FansRankListInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.RankInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.fansclub.adapter.FansClubRankListAdapter;
import com.ixvodor.live.ui.fansclub.adapter.FansRankListAdapter;
import com.ixvodor.live.ui.fansclub.views.UserIconView;
import com.ixvodor.live.ui.liveplayer.FullScreenLiveActivity;
import com.ixvodor.live.ui.liveplayer.LivePlayerActivity;
import com.ixvodor.live.utils.ClickUtil;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.GsonTool;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout1;
import com.ixvodor.live.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class FansRankListFragment extends BaseFragment {
    RecyclerView ffrlRlv;
    MultipleStatusLayout1 ffrlStatusLayout;
    SmartRefreshLayout ffrlFreshLayout;

    /**
     * Defaults to 1, the fans club list; initArguments overwrites it from the bundle, and any
     * value other than 1 selects the FansRankListAdapter branch.
     */
    private int type = 1;
    private String anchorId;
    private FansRankListAdapter fansRankListAdapter;
    private FansClubRankListAdapter fansClubRankListAdapter;

    /**
     * Page number sent with each request; it is reset to 1 on refresh and incremented after every
     * successful response, including an empty one.
     */
    private int pageNo;

    private AnchorImpl anchorImpl = new AnchorImpl();
    /**
     * Callback of the latest request, kept so it can be disposed when a new load starts or the
     * view is destroyed.
     */
    private OnSuccess onSuccess;
    /**
     * Last response received, read by the avatar click handler to reach the viewer's own entry
     * through getMineInfo.
     */
    private FansRankListInfo data;

    /**
     * The arguments go through the bundle so initArguments can read them back; type and anchorId
     * become the operationType and anchorId of every request.
     */
    public static FansRankListFragment newInstance(int type, String anchorId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("anchorId", anchorId);
        FansRankListFragment fragment = new FansRankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans_rank_list;
    }

    @Override
    protected void initArguments(Bundle args) {
        super.initArguments(args);
        if (args != null){
            // A missing type falls back to 1, while a missing anchorId stays null and is sent as
            // null.
            type = args.getInt("type", 1);
            anchorId = args.getString("anchorId");
        }
    }

    /**
     * Header views are looked up by hand in initViews, and each header layout supplies only some
     * of them, so the fields the chosen layout does not supply stay null.
     */
    private View fansClubRankHeaderView;
    ImageView ifrIvRank;
    UserIconView ifrUserIconView;
    TextView ifrTvFansNum;
    TextView ifr_tv_rank;
    TextView ifr_tv_user_name;
    TextView ifr_tv_fans_club_name;
    TextView ifr_tv_fans_club_level;
    TextView ifr_tv_accompany_num;

    private View fansRankHeaderView;
    TextView ifr_tv_fans_club_num;
    ImageView ifr_iv_user_level;

    @Override
    protected void initViews() {
        ffrlRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        if (type == 1){
//            粉丝团列表
            fansClubRankListAdapter = new FansClubRankListAdapter(null);
            ffrlRlv.setAdapter(fansClubRankListAdapter);
            fansClubRankHeaderView = View.inflate(getContext(), R.layout.header_fans_club_rank_list, null);
            fansClubRankListAdapter.addHeaderView(fansClubRankHeaderView);
            fansClubRankListAdapter.bindToRecyclerView(ffrlRlv);
            ifrIvRank = fansClubRankHeaderView.findViewById(R.id.ifr_iv_rank);
            ifrUserIconView = fansClubRankHeaderView.findViewById(R.id.ifr_user_icon_view);
            ifrTvFansNum = fansClubRankHeaderView.findViewById(R.id.ifr_tv_fans_num);
            ifr_tv_rank = fansClubRankHeaderView.findViewById(R.id.ifr_tv_rank);
            ifr_tv_user_name = fansClubRankHeaderView.findViewById(R.id.ifr_tv_user_name);
            ifr_tv_fans_club_name = fansClubRankHeaderView.findViewById(R.id.ifr_tv_fans_club_name);
            ifr_tv_accompany_num = fansClubRankHeaderView.findViewById(R.id.ifr_tv_accompany_num);
            // The header stays hidden until updateHeaderUI receives a non-null mine entry.
            fansClubRankHeaderView.setVisibility(View.GONE);
        }else {
//            粉丝团具体列表
            fansRankListAdapter = new FansRankListAdapter(null, type);
            ffrlRlv.setAdapter(fansRankListAdapter);
            fansRankHeaderView = View.inflate(getContext(), R.layout.header_fans_rank, null);
            fansRankListAdapter.bindToRecyclerView(ffrlRlv);
            fansRankListAdapter.addHeaderView(fansRankHeaderView);


            ifrIvRank = fansRankHeaderView.findViewById(R.id.ifr_iv_rank);
            ifr_tv_rank = fansRankHeaderView.findViewById(R.id.ifr_tv_rank);
            ifrUserIconView = fansRankHeaderView.findViewById(R.id.ifr_user_icon_view);
            ifr_tv_user_name = fansRankHeaderView.findViewById(R.id.ifr_tv_user_name);
            ifr_iv_user_level = fansRankHeaderView.findViewById(R.id.ifr_iv_user_level);
            ifr_tv_fans_club_name = fansRankHeaderView.findViewById(R.id.ifr_tv_fans_club_name);
            ifr_tv_fans_club_level = fansRankHeaderView.findViewById(R.id.ifr_tv_fans_club_level);
            ifr_tv_fans_club_num = fansRankHeaderView.findViewById(R.id.ifr_tv_fans_club_num);
            fansRankHeaderView.setVisibility(View.GONE);
        }

        // LOADING covers the list until the first response sets NORMAL, EMPTY or ERROR.
        ffrlStatusLayout.changePageState(MultipleStatusLayout1.PageState.LOADING);
        loadData(false);

        initListener();
    }

    private void initListener(){
        if (fansClubRankListAdapter != null){
            // Child clicks open the tapped entry's live room, and clicks for which
            // ClickUtil.hasExecute() returns false are dropped; only the fans club list gets this
            // handler.
            fansClubRankListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (!ClickUtil.hasExecute()){
                    return;
                }
                jumpLive(fansClubRankListAdapter.getItem(position));
            });
        }

        // Retrying from the error page starts again from the first page.
        ffrlStatusLayout.setReloadListener(() -> loadData(false));


        if (ifrUserIconView != null) {
            // The header avatar only jumps for type 1, and only after a response carrying a mine
            // entry has arrived.
            ifrUserIconView.setOnClickListener(v -> {
                if (!ClickUtil.hasExecute()){
                    return;
                }
                if (data != null && data.getMineInfo() != null && type == 1){
                    jumpLive(data.getMineInfo());
                }
            });
        }
        ffrlFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Continues from the cursor left by the previous success.
                loadData(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //清除之前的偏移量
                loadData(false);
            }
        });

    }

    /**
     * Does nothing unless the user is live (isLive == 1). The room switch happens only when the
     * host is one of the two player activities, but the event with code 98 is posted for any host
     * once the user is live.
     */
    private void jumpLive(RankInfo data) {
        RankInfo.UserInfoBean userInfo = data.getUserInfo();
        if (userInfo.getIsLive() == 1){
            if (getActivity() instanceof LivePlayerActivity) {
                ((LivePlayerActivity)getActivity()).switchLiveRoom(1, userInfo.getTitle(),
                        userInfo.getPullm3u8(), String.valueOf(userInfo.getUid()));
            } else if (getActivity() instanceof FullScreenLiveActivity){
                ((FullScreenLiveActivity)getActivity()).switchLiveRoom(1, userInfo.getTitle(),
                        userInfo.getPullm3u8(), String.valueOf(userInfo.getUid()));}
            EventBus.getDefault().post(new MessageEvent(98));
        }
    }

    /**
     * Fills the header from the viewer's own entry, and a null entry hides the header and returns.
     * Views that only one header layout contains are null-checked, because initViews looked up a
     * different set for each type.
     */
    private void updateHeaderUI(RankInfo data){

        if (fansClubRankHeaderView != null){
            fansClubRankHeaderView.setVisibility(data == null ? View.GONE : View.VISIBLE);
        }

        if (fansRankHeaderView != null){
            fansRankHeaderView.setVisibility(data == null ? View.GONE : View.VISIBLE);
        }

        if (data == null){
            return;
        }
        RankInfo.FansTeamInfoBean fansTeamInfo = data.getFansTeamInfo();
        RankInfo.UserInfoBean userInfo = data.getUserInfo();
        RankInfo.UserMarkBean userMark = data.getUserMark();

        // Ranks up to 3 show a medal image and ranks above 3 show text instead. For example, rank
        // 2 shows the second-place image and hides the text, while rank 5 hides the image and
        // shows "5.". Every rank except 2 and 3 selects the first-place image.
        ifrIvRank.setVisibility(fansTeamInfo.getRank() <= 3 ? View.VISIBLE : View.INVISIBLE);
        ifrIvRank.setImageResource(fansTeamInfo.getRank() == 2 ? R.mipmap.rank_two_normal :
                (fansTeamInfo.getRank() == 3 ? R.mipmap.rank_three_normal : R.mipmap.rank_one_normal));
        ifr_tv_rank.setVisibility(fansTeamInfo.getRank() > 3 ? View.VISIBLE : View.INVISIBLE);
        ifr_tv_rank.setText(String.format("%s.", fansTeamInfo.getRank()));

        // The live marker on the avatar is shown only in the fans club list.
        ifrUserIconView.updateUI(userInfo.getAvatar(), userInfo.getIsLive() == 1 && type == 1);
        if (type == 1){
            ifr_tv_user_name.setText(String.format("%s粉丝团", userInfo.getUsername()));
        }else {
            ifr_tv_user_name.setText(userInfo.getUsername());
        }
        ifr_tv_fans_club_name.setText(userMark.getFansMark().getName());
        if (ifrTvFansNum != null){
            ifrTvFansNum.setText(String.format("粉丝守护:%s", fansTeamInfo.getTeamMemberTotal()));
        }
        if (ifr_tv_accompany_num != null){
            ifr_tv_accompany_num.setText(String.format("本月团陪伴值:%s", fansTeamInfo.getAccompanyValutToal()));
        }
        if (ifr_iv_user_level != null){
            // Dots are stripped before the icon lookup, so a level string such as "1.5" is looked
            // up as "15".
            ifr_iv_user_level.setImageResource(CommonUtils.getLevelIcon((userMark.getUserLevel().replace(".", ""))));

        }
        if (ifr_tv_fans_club_level != null){
            ifr_tv_fans_club_level.setText(String.valueOf(userMark.getFansMark().getLevel()));
        }
        if (ifr_tv_fans_club_num != null){
            // Type 2 shows the diamond total and type 3 the accompany value; any other type leaves
            // this text unchanged.
            if (type == 2){
                ifr_tv_fans_club_num.setText(String.format("%s钻石", fansTeamInfo.getDiamond()));
            } else if (type == 3){
                ifr_tv_fans_club_num.setText(String.format("陪伴值:%s", fansTeamInfo.getAccompanyValutToal()));
            }
        }
    }


    /**
     * Cursor values sent back to the server: they start as "0", "0" and 0, a refresh resets them,
     * and they are replaced from the last item of each non-empty page.
     */
    private String accompanyValue = "0";
    private String diamond = "0";
    private int rank;
    private void loadData(boolean isLoadMore){
        // Disposing the earlier callback before replacing it means only the newest request's
        // OnSuccess is held here.
        if (onSuccess != null){
            onSuccess.dispose();
        }
        if (!isLoadMore){
            pageNo = 1;
            rank = 0;
            accompanyValue = "0";
            diamond = "0";
        }

        Map<String, Object> map = new HashMap<>();
        map.put("anchorId", anchorId);
        map.put("pageNo", pageNo);
        // The page size is fixed at 15 items per request.
        map.put("pageSize", 15);
        map.put("operationType", type);
        map.put("rank", rank);
        map.put("accompanyValue", accompanyValue);
        map.put("diamond", diamond);
        onSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // The captured isLoadMore decides whether the result replaces or appends. A
                // response whose isSuccess() is false goes to onFault with its message, so both
                // kinds of failure end in loadDataError.
                NetJsonBean<FansRankListInfo> netJsonBean = (NetJsonBean<FansRankListInfo>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<FansRankListInfo>>(){}.getType());
                if (netJsonBean.isSuccess()){
                    loadDataSuccess(isLoadMore, netJsonBean.getData());
                }else {
                    onFault(netJsonBean.getMsg());
                }
            }

            @Override
            public void onFault(String errMsg) {
                loadDataError(isLoadMore, errMsg);
            }
        });
        anchorImpl.fansRankList(map, onSuccess);
    }

    /**
     * Only a first-page load changes the page state, so an empty load-more page leaves the list as
     * it was.
     */
    private void loadDataSuccess(boolean isLoadMore, FansRankListInfo data) {
        this.data = data;
        if (!isLoadMore){
            if (ListUtils.isEmpty(data.getRankList())){
//                    设置粉丝榜为空
                ffrlStatusLayout.setEmptyText("暂无数据");
                ffrlStatusLayout.changePageState(MultipleStatusLayout1.PageState.EMPTY);
            } else {
                ffrlStatusLayout.changePageState(MultipleStatusLayout1.PageState.NORMAL);
            }
        }
        // Type 1 always has fansClubRankListAdapter and every other type has fansRankListAdapter,
        // matching the branch taken in initViews.
        if (type == 1){
            if (isLoadMore){
                fansClubRankListAdapter.addData(data.getRankList());
            }else {
                fansClubRankListAdapter.setNewData(data.getRankList());
            }
        }else{
            if (isLoadMore){
                fansRankListAdapter.addData(data.getRankList());
            }else {
                fansRankListAdapter.setNewData(data.getRankList());
            }
        }

        // Both spinners are stopped whichever action started the load. Then a hasNextMark of 0
        // puts the footer into its no-more-data state, and any other value re-enables loading
        // more.
        ffrlFreshLayout.finishLoadMore();
        ffrlFreshLayout.finishRefresh();
        if (data.getHasNextMark() == 0){
            ffrlFreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            ffrlFreshLayout.resetNoMoreData();
        }
        // The page number advances even when the page is empty, but the cursor fields below only
        // move when items came back.
        pageNo++;
        if (!ListUtils.isEmpty(data.getRankList())){
            // The last item's rank and param strings become the cursor for the next page. For
            // example, if the 15th item has rank 15, the next request sends pageNo 2 and rank 15.
            // Blank param strings keep the previous values.
            RankInfo.FansTeamInfoBean fansTeamInfo = data.getRankList().get(data.getRankList().size() - 1).getFansTeamInfo();
            rank = fansTeamInfo.getRank();
            if (!StringUtils.isEmpty(fansTeamInfo.getAccompanyValutToalParam())){
                accompanyValue = fansTeamInfo.getAccompanyValutToalParam();
            }

            if (!StringUtils.isEmpty(fansTeamInfo.getDiamondParam())){
                diamond = fansTeamInfo.getDiamondParam();
            }
        }
        // The header is refreshed on every success, load-more included.
        updateHeaderUI(data.getMineInfo());
    }

    /**
     * A failed load-more keeps the list and only stops the spinners. A failed first page shows the
     * error page, whose reload listener starts over from page 1. Both cases show the message as a
     * toast.
     */
    private void loadDataError(boolean isLoadMore, String errMsg) {
        if (isLoadMore){
            ffrlFreshLayout.finishLoadMore();
            ffrlFreshLayout.finishRefresh();
        }else {
            ffrlFreshLayout.finishRefresh();
            ffrlStatusLayout.changePageState(MultipleStatusLayout1.PageState.ERROR);
        }
        ToastUtils.show(getContext(), errMsg);
    }

    @Override
    public void onDestroyView() {
        // The pending request's callback is disposed when the view is torn down, as loadData does
        // before each new request.
        super.onDestroyView();
        if (onSuccess != null){
            onSuccess.dispose();
        }
    }
}
