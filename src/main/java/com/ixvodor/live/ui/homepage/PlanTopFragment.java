/*
 * Shows one ranking list in a vertical RecyclerView, chosen by the rankType and ballRankType in
 * the fragment arguments. initViews registers on EventBus, builds the adapter over rankInfo and
 * then calls initData. initData sends both types to AnchorImpl.initRankAllInfo and parses the
 * reply with Gson into NetJsonBean<PlanTopResp>. The reply's ballRankList replaces the contents of
 * rankInfo, which is the same list object the adapter reads, and the page switches to normal,
 * empty or error. The fetch runs again on an EventBus message with id 37 and on a reload click,
 * and onDestroyView unregisters and disposes the pending callback.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.PlanTopResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 方案排行榜
 */
public class PlanTopFragment extends BaseFragment implements BaseFragment.ReloadInterface {
    /**
     * Set by the view injector; initRecyclerView dereferences it, so it must already be bound when
     * initViews runs.
     */
    RecyclerView mRecyclerView;

    /**
     * Holds the callback of the latest initData call; each call replaces it, and onDestroyView
     * disposes only the one held here.
     */
    private OnSuccess onSuccess;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private PlanTopAdapter mPlanTopAdapter;
    /**
     * The same list instance is handed to PlanTopAdapter, so rows change by clearing and refilling
     * this list in place, never by reassigning it.
     */
    private List<PlanTopResp.BallRankListBean> rankInfo = new ArrayList<>();
    /**
     * Both request parameters default to 1 and are sent unchanged to initRankAllInfo.
     */
    private int ballRankType = 1;
    private int rankType = 1;

    /**
     * The keys written here must match the ones initArguments reads, and the parameter order is
     * rankType first, ballRankType second, as PlanTopSelectFragment calls it.
     */
    public static PlanTopFragment newInstance(int rankType, int ballRankType) {
        PlanTopFragment topFragment = new PlanTopFragment();
        Bundle bundle = new Bundle();

        bundle.putInt("ballRankType", ballRankType);
        bundle.putInt("rankType", rankType);
        topFragment.setArguments(bundle);
        return topFragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle that lacks these keys gives
            // 0, not the default of 1.
            ballRankType = arguments.getInt("ballRankType");
            rankType = arguments.getInt("rankType");
        }
    }

    @Override
    protected void initViews() {
        // The isRegistered check keeps a repeated initViews call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter must exist before initData runs, because the success callback calls
        // notifyDataSetChanged on it.
        initRecyclerView();
        setReloadInterface(this);

        initData();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(getContext());
        mLayoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutMgr);
        mRecyclerView.setNestedScrollingEnabled(false);
        mPlanTopAdapter = new PlanTopAdapter(getContext(), rankInfo);
        mRecyclerView.setAdapter(mPlanTopAdapter);
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("rankType", rankType);
        map.put("ballRankType", ballRankType);
        onSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                // A failed request shows the error page and closes any loading dialog that
                // reloadClickListener opened.
                changePageState(PageState.ERROR);
                closeDialog();
            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean<PlanTopResp> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<PlanTopResp>>() {
                }.getType());
                // State is set to normal first, and the branches below may then override it with
                // EMPTY or ERROR; every path also closes the dialog.
                changePageState(PageState.NORMAL);
                closeDialog();
                if (netJsonBean.isSuccess()) {
                    List<PlanTopResp.BallRankListBean> ballRankList = netJsonBean.getData().getBallRankList();
                    // A null or empty list only switches to the empty page, and rankInfo and the
                    // adapter keep whatever rows they already had.
                    if (ballRankList == null || ballRankList.size() == 0) {
                        changePageState(PageState.EMPTY);
                    } else {
                        // clear followed by addAll replaces the rows of the shared list; for
                        // example, a reply of 10 beans after an earlier 12 leaves exactly 10 rows.
                        rankInfo.clear();
                        rankInfo.addAll(ballRankList);
                        mPlanTopAdapter.notifyDataSetChanged();
                    }
                } else {
                    changePageState(PageState.ERROR);
                    closeDialog();
                }
            }
        });
        mAnchorImpl.initRankAllInfo(map, onSuccess);
    }


    /**
     * eventBus通知刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events with id 37 reload the list, and all other MessageEvent ids are ignored.
        // ThreadMode.MAIN delivers on the main thread, so initData may touch views.
        if (event.getMsgId() == 37) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops id 37 events from reaching initData once the views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (onSuccess != null) {
            onSuccess.dispose();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plan_top;
    }


    /**
     * Adapter over the list it is given, with no copy made, so changes the fragment makes show up
     * after notifyDataSetChanged. It is static, so it keeps no reference to the fragment.
     */
    public static class PlanTopAdapter extends BaseRcvAdapter {

        private Context context;
        private List<PlanTopResp.BallRankListBean> rankInfo;


        public PlanTopAdapter(Context context, List<PlanTopResp.BallRankListBean> rankInfo) {
            this.context = context;
            this.rankInfo = rankInfo;
        }

        @Override
        protected Context getContext() {
            return context;
        }

        @Override
        protected List getObjectList() {
            return rankInfo;
        }

        @Override
        protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
            // With a null root, the layout params declared on the item's root element are not
            // applied at inflate time.
            return new PlanTopAdapter.ItemViewHolder(View.inflate(context, R.layout.item_plan_top_info, null));
        }

        @Override
        protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PlanTopAdapter.ItemViewHolder) {
                if (!rankInfo.isEmpty()) {
                    PlanTopAdapter.ItemViewHolder itemViewHolder = (PlanTopAdapter.ItemViewHolder) holder;
                    PlanTopResp.BallRankListBean rank = rankInfo.get(position);
                    /* 排行 （交替颜色） */
                    if (position % 2 == 0) {
                        // Even positions are light grey and odd ones white, so rows 0, 1 and 2
                        // come out grey, white and grey. Both branches set a color, so a recycled
                        // view never keeps its old one.
                        itemViewHolder.rl_bg.setBackgroundColor(Color.parseColor("#ffececec"));
                    } else {
                        itemViewHolder.rl_bg.setBackgroundColor(Color.parseColor("#ffffffff"));
                    }

                    // Text and avatar are set only for a non-null row. Positions 0 to 2 get their
                    // own badge; every later position gets the plain top_4_bg badge of the layout.
                    if (rank != null) {
                        /*  排行序号 */
                        itemViewHolder.planTop_tv.setText(rank.getRankInfo().getRankLevel());
                        /* top4 */
                        switch (position) {
                            case 0:
                                itemViewHolder.planTop_tv.setBackgroundResource(R.drawable.top_1_bg);
                                break;
                            case 1:
                                itemViewHolder.planTop_tv.setBackgroundResource(R.drawable.top_2_bg);
                                break;
                            case 2:
                                itemViewHolder.planTop_tv.setBackgroundResource(R.drawable.top_3_bg);
                                break;
                            case 3:
                                itemViewHolder.planTop_tv.setBackgroundResource(R.drawable.top_4_bg);
                                break;
                            default:
                                itemViewHolder.planTop_tv.setBackgroundResource(R.drawable.top_4_bg);
                                break;
                        }
                        /*  头像 */
                        itemViewHolder.avatar.setPhotoData(rank.getRankInfo().getAvatar(), rank.getRankInfo().getIsKing());
                        /* 昵称 */
                        itemViewHolder.nickName_tv.setText(rank.getRankInfo().getUserName());
                        /* 命中率 */
                        itemViewHolder.scale_tv.setText(rank.getRankInfo().getRangResult());
                    }
                    // The listener is replaced on every bind, so a recycled row opens the homepage
                    // of the user it now shows, with the uid passed as a string.
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /* 进入主页 */
                            IntentStart.toHomepage(context, rank.getRankInfo().getUid() + "");
                        }
                    });
                }
            }
        }


        private static class ItemViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout rl_bg;
            private TextView planTop_tv;
            private TextView nickName_tv;
            private TextView scale_tv;
            private UserPhotoView avatar;

            public ItemViewHolder(View itemView) {
                super(itemView);
                rl_bg = itemView.findViewById(R.id.rl_bg);
                planTop_tv = itemView.findViewById(R.id.planTop_tv);
                scale_tv = itemView.findViewById(R.id.scale_tv);
                nickName_tv = itemView.findViewById(R.id.nickName_tv);
                avatar = itemView.findViewById(R.id.avatar);
            }

        }

    }


    @Override
    public void reloadClickListener() {
        // Shows the loading dialog before fetching again; each callback path in initData closes
        // it.
        showDialog();
        initData();
    }

}
