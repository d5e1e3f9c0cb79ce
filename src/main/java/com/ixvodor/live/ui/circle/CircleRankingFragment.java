/*
 * Fragment that lists circles in ranked order and lets the user join or leave each one from its
 * row. Views are bound after inflation, and the adapter and pull-to-refresh are set up once the
 * activity exists. The list is fetched on every resume, on pull-to-refresh and on a retry from the
 * status layout, and each successful fetch replaces itemList in place. A join toggle sends the new
 * state to the server and redraws only that row after the server confirms it. EventBus
 * registration lasts from view creation to view destruction.
 */
package com.ixvodor.live.ui.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ConfirmDialog;
import com.ixvodor.live.modle.CircleInfoListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.CircleListResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleRankingFragment extends Fragment {

    private View view;
    private Context mContext;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Package-private so the view injector can assign these fields directly.
     */
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.state_layout)
    MultipleStatusLayout stateLayout;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter adapter;
    /**
     * Shared with the quick adapter; every change is followed by a notify call.
     */
    private List<CircleInfoListBean> itemList = new ArrayList<>();
    /**
     * Read from the "types" argument; stays 0 when no arguments were set.
     */
    private int types;

    /**
     * Passes the value through a Bundle, which Android restores when it recreates the fragment.
     */
    public static CircleRankingFragment newInstance(int types) {
        CircleRankingFragment fragment = new CircleRankingFragment();
        Bundle args = new Bundle();
        args.putInt("types", types);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_ranking, container, false);
        // Injection needs the inflated view, so it must follow inflate.
        ButterKnife.inject(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is set only here, so the adapter, Glide loads and toasts all depend on this
        // running first.
        mContext = getActivity();
        if (getArguments() != null) {
            types = getArguments().getInt("types");
        }
        initAdapter();
        //初始化刷新控件
        initRefreshLayout();
        stateLayout.setReloadListener(() -> getCircleList());
    }

    @Override
    public void onResume() {
        super.onResume();
        getCircleList();
    }

    private void initRefreshLayout() {
        // Load-more is enabled, but every successful fetch ends with finishLoadMoreWithNoMoreData,
        // so the list stays a single page.
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Clears the no-more-data flag before refetching; a successful fetch sets it again.
            refreshlayout.setNoMoreData(false);
            getCircleList();
        });
    }

    private void initAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new BaseQuickAdapter<CircleInfoListBean, BaseViewHolder>(R.layout.item_circle_ranking, itemList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(@NonNull BaseViewHolder helper, CircleInfoListBean item) {
                // Positions 0, 1 and 2 get medal images; any later position shows its 1-based rank
                // as text, e.g. position 3 shows "4".
                int position = helper.getAdapterPosition();
                TextView tvRanking = helper.getView(R.id.ranking);
                // Both rank views are reset on every bind because rows are recycled and may carry
                // the previous row's visibility.
                tvRanking.setVisibility(View.GONE);
                helper.getView(R.id.rankingImage).setVisibility(View.VISIBLE);
                if (position == 0) {
                    ((ImageView) helper.getView(R.id.rankingImage)).setImageResource(R.mipmap.anchor_gold_normal);
                } else if (position == 1) {
                    ((ImageView) helper.getView(R.id.rankingImage)).setImageResource(R.mipmap.anchor_silver_normal);
                } else if (position == 2) {
                    ((ImageView) helper.getView(R.id.rankingImage)).setImageResource(R.mipmap.anchor_bronze_normal);
                } else {
                    tvRanking.setVisibility(View.VISIBLE);
                    helper.getView(R.id.rankingImage).setVisibility(View.GONE);
                    tvRanking.setText("" + (position + 1));
                }
                GlideUtil.showNetCircleImg(mContext, item.getCircleAvatar(), helper.getView(R.id.circleAvatar));
                helper.setText(R.id.circleName, item.getCircleName());
                try {
                    // An isShowFans of "0" hides the fan count; null or any other value shows it.
                    // setGone's flag means visible, so false hides the view.
                    if (item.getIsShowFans() != null && "0".equals(item.getIsShowFans())) {
                        helper.setText(R.id.fansTotal, "");
                        helper.setGone(R.id.fansTotal, false);
                    } else {
                        helper.setText(R.id.fansTotal, "粉丝:" + item.getFansTotal());
                        helper.setGone(R.id.fansTotal, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A join flag of 0 shows the join label unselected; any other value shows the
                // joined label selected.
                if (item.getIsJoinCircle() == 0) {
                    ((TextView) helper.getView(R.id.isJoinCircle)).setText("+ 加入");
                    helper.getView(R.id.isJoinCircle).setSelected(false);
                } else {
                    ((TextView) helper.getView(R.id.isJoinCircle)).setText("已加入");
                    helper.getView(R.id.isJoinCircle).setSelected(true);
                }
                helper.getView(R.id.isJoinCircle).setOnClickListener(v -> {
                    // The position is read when the click happens rather than when the row was
                    // bound.
                    joinCircle(helper.getAdapterPosition(), item);
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // Opens circle details using the circleId of the clicked row.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            //跳转圈子详情界面
            IntentStart.toCircleDetail(mContext, itemList.get(position).getCircleId());
        });
    }

    /**
     * 加入/取消圈子
     */
    public void joinCircle(int position, CircleInfoListBean item) {
        if (item.getIsJoinCircle() == 1) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), "提示",
                    "确定退出“" + item.getCircleName() + "”圈子吗？");
            confirmDialog.setCancelStr("取消");
            confirmDialog.setConfirmStr("确定");
            confirmDialog.showDialog();
            confirmDialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    join(position, item);
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }
            });
        } else {
            join(position, item);
        }

    }

    private void join(int position, CircleInfoListBean item) {
        // Flips the state: a flag of 1 sends operationType 0, and any other value sends 1.
        int joinStatus = item.getIsJoinCircle() == 1 ? 0 : 1;
        Map<String, Object> map = new HashMap<>();
        map.put("circleId", item.getCircleId());
        map.put("operationType", joinStatus);
        mAnchorImpl.joinCircle(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                NetJsonBean response = GsonTool.json2Bean(s, new TypeToken<NetJsonBean>() {
                }.getType());
                if (response.isSuccess()) {
                    // The local flag changes only after the server confirms, and only that row is
                    // redrawn.
                    item.setIsJoinCircle(joinStatus);
                    adapter.notifyItemChanged(position);
                } else {
                    ToastUtils.show(getContext(), response.getMsg());
                }
            }

            @Override
            public void onFault(String s) {
                ToastUtils.show(getContext(), s);
            }
        }));
    }

    /**
     * 查询圈子排行
     */
    private void getCircleList() {
        // Every successful response ends load-more as finished with no more data, since the whole
        // ranking comes back in one response.
        mAnchorImpl.getCircleList(new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                // stateLayout is null once onDestroyView has reset the bindings, so a response
                // that arrives after that is ignored.
                if (stateLayout == null) {
                    return;
                }
                stateLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
                NetJsonBean<CircleListResp> response = GsonTool.json2Bean(s, new TypeToken<NetJsonBean<CircleListResp>>() {
                }.getType());
                // Only the first entry of circleInfoTypeList is shown; if any level is missing the
                // old list stays and the error state is shown.
                if (response.isSuccess() && response.getData() != null
                        && response.getData().getCircleInfoTypeList() != null
                        && response.getData().getCircleInfoTypeList().size() > 0
                        && response.getData().getCircleInfoTypeList().get(0).getCircleInfoList() != null) {
                    itemList.clear();
                    itemList.addAll(response.getData().getCircleInfoTypeList().get(0).getCircleInfoList());
                    adapter.notifyDataSetChanged();
                    if (itemList.size() <= 0) {
                        stateLayout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                } else {
                    stateLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String s) {
                if (stateLayout == null) {
                    return;
                }
                // Unlike the success path, only the refresh indicator is finished here.
                stateLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                refreshLayout.finishRefresh();
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }
        }), 4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        event.getMsgId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
