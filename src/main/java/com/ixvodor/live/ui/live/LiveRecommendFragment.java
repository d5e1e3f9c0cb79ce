/*
 * Fetches a list of recommended rooms for one room id and shows it as cards, and opening a card
 * moves playback to the chosen room. newInstance stores the id in the arguments, initArguments
 * reads it back, initViews wires the list and refresh header, and initViewsData starts the
 * request. The request's callback refills mVideoRecordList in place, and the card adapter reads
 * that same list. A click picks its path from the host activity and the room's live input type: it
 * either switches the room in the current player or starts the other player and finishes this one.
 * Afterwards it notifies an optional RecommendClickListener.
 */
package com.ixvodor.live.ui.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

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
import com.ixvodor.live.modle.response.Recommend;
import com.ixvodor.live.modle.response.RecommendListResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.LiveRecommendCardAdapter;
import com.ixvodor.live.ui.liveplayer.FullScreenLiveActivity;
import com.ixvodor.live.ui.liveplayer.LivePlayerActivity;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveRecommendFragment extends BaseFragment implements BaseFragment.ReloadInterface {

    LinearLayout ll_recommend;

    RecyclerView rv_record_list;

    SmartRefreshLayout refreshLayout;

    private String mRoomId;
    /**
     * This is the same instance handed to the adapter in initRecyclerView. It must be cleared and
     * refilled, never reassigned, or the adapter keeps showing the old list.
     */
    private ArrayList<Recommend> mVideoRecordList = new ArrayList<>();
    private LiveRecommendCardAdapter mLiveVideoRecordAdapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    /**
     * The room id goes under the key "uId", which initArguments reads back.
     */
    public static LiveRecommendFragment newInstance(String roomId) {
        LiveRecommendFragment fragment = new LiveRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // With no arguments mRoomId stays null, and null is then sent as the uid parameter.
        if (bundle != null){
            mRoomId = bundle.getString("uId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_recommend;
    }


    @Override
    protected void initViews() {
        // Registers this fragment so the base class's reload action ends up in
        // reloadClickListener.
        setReloadInterface(this);
        // The adapter must exist before a success callback calls notifyDataSetChanged on it.
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initViewsData() {
        getRecommendVideoList(mRoomId);//获取推荐列表
        // The loading state is set after the request starts, and the callback later replaces it
        // with NORMAL or ERROR.
        changePageState(PageState.LOADING);
    }

    //获取推荐列表
    private void getRecommendVideoList(String uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        mAnchorImpl.getAnchorRecommendList(params, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // The TypeToken keeps the full generic type, so Gson builds a RecommendListResp
                // inside NetJsonBean instead of a plain map.
                NetJsonBean<RecommendListResp> bean = (NetJsonBean<RecommendListResp>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<RecommendListResp>>() {}.getType());
                // When the server reports failure, the current list is left untouched and only the
                // error page is shown.
                if (bean.isSuccess()) {
                    changePageState(PageState.NORMAL);
                    ll_recommend.setVisibility(View.VISIBLE);
                    mVideoRecordList.clear();//清空
                    mVideoRecordList.addAll(bean.getData().getRecommendList());//请求到的列表加进去
                    mLiveVideoRecordAdapter.notifyDataSetChanged();//刷新适配器
                } else {
                    changePageState(PageState.ERROR);
                }
                // Both branches close the dialog, which pairs with showDialog in
                // reloadClickListener.
                closeDialog();
            }

            @Override
            public void onFault(String errMsg) {
                changePageState(PageState.ERROR);
                closeDialog();
            }
        }));
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is finished right after the request starts, without waiting for the
                // response. The new data reaches the list later through the callback.
                getRecommendVideoList(mRoomId);
                refreshlayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The list is not paged, so load-more ends immediately and nothing is fetched.
                refreshlayout.finishLoadMore();
            }
        });
    }

    private void initRecyclerView() {
        mLiveVideoRecordAdapter = new LiveRecommendCardAdapter(getContext(), mVideoRecordList);
        rv_record_list.setAdapter(mLiveVideoRecordAdapter);
        mLiveVideoRecordAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The position indexes the adapter's backing list, which is the same list filled
                // by the request.
                Recommend recommend = mVideoRecordList.get(position);
                int type = recommend.getType();
                // Any exception, such as missing room info, is logged here, and the listener below
                // is then not notified.
                try {
                    if (getActivity() instanceof LivePlayerActivity) {
                        // Type 1 reads its data from getAnchorRoomInfo and type 2 from
                        // getLiveRoomInfo. Any other type opens nothing, but the listener is still
                        // notified.
                        if (type == 1) {
                            String liveInputType = recommend.getAnchorRoomInfo().getLiveInputType();
                            // In LivePlayerActivity, an input type of "2" starts the full-screen
                            // player and finishes this activity, and any other value switches the
                            // room in place.
                            if (!TextUtils.isEmpty(liveInputType) && TextUtils.equals(liveInputType, "2")) {
                                IntentStart.jumpFullScreenLive(getActivity(), type, recommend.getAnchorRoomInfo().getTitle(), recommend.getAnchorRoomInfo().getLiveSourcePullAddress(), recommend.getAnchorRoomInfo().getRoomId(), "");
                                ((LivePlayerActivity) getActivity()).finish();
                            } else {
                                ((LivePlayerActivity) getActivity()).switchLiveRoom(type, recommend.getAnchorRoomInfo().getTitle(), recommend.getAnchorRoomInfo().getLiveSourcePullAddress(), recommend.getAnchorRoomInfo().getRoomId());
                            }
                        } else if (type == 2) {
                            String liveInputType = recommend.getLiveRoomInfo().getLiveInputType();
                            if (!TextUtils.isEmpty(liveInputType) && TextUtils.equals(liveInputType, "2")) {
                                IntentStart.jumpFullScreenLive(getActivity(), type, recommend.getLiveRoomInfo().getTitle(), recommend.getLiveRoomInfo().getLiveSourcePullAddress(), recommend.getLiveRoomInfo().getRoomId(), "");
                                ((LivePlayerActivity) getActivity()).finish();
                            } else {
                                ((LivePlayerActivity) getActivity()).switchLiveRoom(type, recommend.getLiveRoomInfo().getTitle(), recommend.getLiveRoomInfo().getLiveSourcePullAddress(), recommend.getLiveRoomInfo().getRoomId());
                            }
                        }
                    } else if (getActivity() instanceof FullScreenLiveActivity) {
                        // FullScreenLiveActivity applies the reverse rule: "2" switches the room
                        // in place, and any other value starts LivePlayerActivity through
                        // jumpLivePlayer and finishes the current one.
                        if (type == 1) {
                            String liveInputType = recommend.getAnchorRoomInfo().getLiveInputType();
                            if (!TextUtils.isEmpty(liveInputType) && TextUtils.equals(liveInputType, "2")) {
                                ((FullScreenLiveActivity) getActivity()).switchLiveRoom(type, recommend.getAnchorRoomInfo().getTitle(), recommend.getAnchorRoomInfo().getLiveSourcePullAddress(), recommend.getAnchorRoomInfo().getRoomId());
                            } else {
                                IntentStart.jumpLivePlayer(getActivity(), type, recommend.getAnchorRoomInfo().getTitle(), recommend.getAnchorRoomInfo().getLiveSourcePullAddress(), recommend.getAnchorRoomInfo().getRoomId());
                                ((FullScreenLiveActivity) getActivity()).finish();
                            }
                        } else if (type == 2) {
                            String liveInputType = recommend.getLiveRoomInfo().getLiveInputType();
                            if (!TextUtils.isEmpty(liveInputType) && TextUtils.equals(liveInputType, "2")) {
                                ((FullScreenLiveActivity) getActivity()).switchLiveRoom(type, recommend.getLiveRoomInfo().getTitle(), recommend.getLiveRoomInfo().getLiveSourcePullAddress(), recommend.getLiveRoomInfo().getRoomId());
                            } else {
                                IntentStart.jumpLivePlayer(getActivity(), type, recommend.getLiveRoomInfo().getTitle(), recommend.getLiveRoomInfo().getLiveSourcePullAddress(), recommend.getLiveRoomInfo().getRoomId());
                                ((FullScreenLiveActivity) getActivity()).finish();
                            }
                        }
                    }
                    // This runs after every click that throws nothing, whichever branch was taken.
                    if (mListener != null) {
                        mListener.onRecommendClick();
                    }
                } catch (Exception e) {
                    Log.i("initRecyclerView_error", "" + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the dialog, then reruns the request, and either callback branch closes the dialog
     * again.
     */
    @Override
    public void reloadClickListener() {
        showDialog();
        initViewsData();
    }

    public void setRecommendClickListener(RecommendClickListener listener) {
        mListener = listener;
    }

    /**
     * This is optional, and without it clicks only move playback.
     */
    private RecommendClickListener mListener;

    public interface RecommendClickListener{
        void onRecommendClick();
    }
}
