/*
 * Shows a ranking list filtered by two choices, ranking kind and time span, each picked from a
 * RanKingClassifyPopupWindow. The chosen ids are kept in requestRewardType and requestDateType and
 * sent as request parameters by getUserRewardRank. That method is called on first display, on
 * pull-to-refresh, by the status layout's reload action and after a popup pick. The reply replaces
 * the contents of rewardRankList, the list the RankingListAdapter was built on, and switches the
 * status layout between normal, empty and error. EventBus registration happens in onCreateView and
 * is undone, along with disposal of the pending request callback, in onDestroyView.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.RanKingClassify;
import com.ixvodor.live.modle.RewardRankList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.homepage.adapter.RankingListAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜
 */
public class RankingListFragment extends Fragment {
    private Context mContext;
    private View view;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout ranKingClassifyLayout, rewardType, dateType;
    private TextView rewardText, dateText, typeText;
    private RecyclerView mRecyclerView;
    private MultipleStatusLayout state_layout;
    private RankingListAdapter adapter;
    private RanKingClassifyPopupWindow mPopupWindow;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private OnSuccess userRewardRankOnSuccess;
    /**
     * Backing list of the adapter; it is only cleared and refilled in place, never replaced, so
     * the adapter always sees the current rows.
     */
    private List<RewardRankList.RewardRankListBean> rewardRankList = new ArrayList<>();
    /**
     * Option lists shared by every popup built from them; the popup writes the select flags back
     * here, so the last pick stays marked.
     */
    private List<RanKingClassify> rewardList = new ArrayList<>();
    private List<RanKingClassify> dateList = new ArrayList<>();

    /**
     * Both start at 1, the ids of the entries created as selected in onActivityCreated, so the
     * first request matches the options shown as chosen.
     */
    private int requestRewardType = 1;
    private int requestDateType = 1;


    public static RankingListFragment newInstance() {
        RankingListFragment fragment = new RankingListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ranking_list, container, false);
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // for the same fragment instance, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
        ranKingClassifyLayout = view.findViewById(R.id.ranKingClassifyLayout);
        rewardType = view.findViewById(R.id.rewardType);
        rewardText = view.findViewById(R.id.rewardText);
        dateType = view.findViewById(R.id.dateType);
        dateText = view.findViewById(R.id.dateText);
        typeText = view.findViewById(R.id.typeText);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        state_layout = view.findViewById(R.id.state_layout);
        // Must be set before initAdapter, which builds its layout manager from it.
        mContext = getActivity();
        initRefreshLayout();
        initAdapter();
        // The option lists live as long as the fragment, so they are cleared first to keep a
        // recreated view from appending duplicate options.
        rewardList.clear();
        rewardList.add(new RanKingClassify(1,"打赏排行榜",true));
        rewardList.add(new RanKingClassify(2,"收钻排行榜",false));
        dateList.clear();
        dateList.add(new RanKingClassify(1,"日榜",true));
        dateList.add(new RanKingClassify(2,"周榜",false));
        dateList.add(new RanKingClassify(3,"总榜",false));
        rewardType.setOnClickListener(v ->{
            // A fresh window is built on each tap; only the latest one is held in mPopupWindow.
            mPopupWindow = new RanKingClassifyPopupWindow(mContext, rewardList);
            mPopupWindow.setPwClickListener((position, classify) -> {
                requestRewardType = classify.getId();
                rewardText.setText(classify.getClassifyText());
                // Id 1 shows 打赏 and any other id shows 收钻, matching the two entries of rewardList.
                typeText.setText(classify.getId() == 1 ? "打赏" : "收钻");
                getUserRewardRank();
            });
            mPopupWindow.showAsDropDown(ranKingClassifyLayout);
        });
        dateType.setOnClickListener(v ->{
            mPopupWindow = new RanKingClassifyPopupWindow(mContext, dateList);
            mPopupWindow.setPwClickListener((position, classify) -> {
                requestDateType = classify.getId();
                dateText.setText(classify.getClassifyText());
                getUserRewardRank();
            });
            mPopupWindow.showAsDropDown(ranKingClassifyLayout);
        });
        state_layout.setReloadListener(() -> {
            getUserRewardRank();
        });
        getUserRewardRank();
    }

    private void initRefreshLayout() {
        // Only pull-to-refresh is used; the request carries no page number, so the whole ranking
        // comes back in one reply.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getUserRewardRank();
        });
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RankingListAdapter(rewardRankList);
        mRecyclerView.setAdapter(adapter);
    }

    //榜单列表
    private void getUserRewardRank() {
        Map<String, Object> params = new HashMap<>();
        params.put("rewardType", requestRewardType);
        params.put("dateType", requestDateType);
        // A new callback wrapper is made for each request and stored in the field, replacing the
        // previous reference.
        userRewardRankOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                if (state_layout != null) {
                    state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                }
                finishRefreshLayout();
                NetJsonBean<RewardRankList> netJsonBean = (NetJsonBean<RewardRankList>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<RewardRankList>>() {
                }.getType());
                // The list is cleared before the success check, so a reply flagged unsuccessful or
                // without data leaves it empty and switches to the empty state with 暂无数据.
                rewardRankList.clear();
                if(netJsonBean.isSuccess() && netJsonBean.getData() != null && netJsonBean.getData().getRewardRankList() != null){
                    rewardRankList.addAll(netJsonBean.getData().getRewardRankList());
                }
                if(rewardRankList.size()<=0) {
                    if (state_layout != null) {
                        state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                }
                // Runs in every branch so the adapter reflects either the cleared or the refilled
                // list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMag) {
                if (state_layout != null) {
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                }
                finishRefreshLayout();
                // errorMag comes from OnSuccess and is shown unchanged in a short toast.
                Toast.makeText(mContext, errorMag, Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.getUserRewardRank(params,userRewardRankOnSuccess);
    }

    private void finishRefreshLayout() {
        if(mRefreshLayout!=null) {
            mRefreshLayout.finishRefresh();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // EventBus.register needs at least one @Subscribe method on the class; this one runs on
        // the main thread and only reads the message id.
        messageEvent.getMsgId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Only the callback of the most recent request is held, so that is the one disposed.
        if( userRewardRankOnSuccess != null) userRewardRankOnSuccess.dispose();
    }
}
