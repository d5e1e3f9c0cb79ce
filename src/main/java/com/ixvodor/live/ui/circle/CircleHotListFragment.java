/*
 * Shows the hot ranking of circles as a paged list with pull-to-refresh and load-more.
 * onActivityCreated sets up the adapter over itemList and the refresh listeners, then loads page
 * 1. A refresh and the status layout's reload start again from page 1, while load-more asks for
 * the current pageNo. Each valid reply appends the circles of the first type entry to itemList,
 * advances pageNo when that page was not empty, and switches the status layout between normal,
 * empty and error. The first three rows show medal images and later rows show their rank number.
 */
package com.ixvodor.live.ui.circle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleHotListFragment extends Fragment {

    private View view;
    private Context mContext;

    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private BaseQuickAdapter adapter;
    /**
     * The adapter is built over this same list, so the click handler and the empty checks read it
     * directly.
     */
    private List<CircleInfoListBean> itemList = new ArrayList<>();
    /**
     * Next page to request: reset to 1 by a refresh and incremented only after a non-empty page
     * arrives.
     */
    private int pageNo = 1;

    RecyclerView recyclerView;
    MultipleStatusLayout stateLayout;
    SmartRefreshLayout refreshLayout;

    public static CircleHotListFragment newInstance(int param0) {
        CircleHotListFragment fragment = new CircleHotListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_ranking, container, false);
        ButterKnife.inject(this, view);

        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // The adapter must exist before the first load, because the reply handler calls
        // notifyDataSetChanged on it.
        initAdapter(); //适配器
        initRefreshLayout();
        getCircleList(true);
        // Retrying from the status layout reloads from page 1.
        stateLayout.setReloadListener(() -> {
            getCircleList(true);
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直方向
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<CircleInfoListBean, BaseViewHolder>(R.layout.item_circle_hot_ranking, itemList) {
            @Override
            protected void convert(BaseViewHolder holder, CircleInfoListBean infoBean) {
                // Rank comes from the row's position: position 0 gets the gold image, 1 silver, 2
                // bronze, and position 5 shows the text "6".
                int pos = holder.getAdapterPosition();
                ((TextView) holder.getView(R.id.ranking)).setVisibility(View.GONE);
                holder.getView(R.id.rankingImage).setVisibility(View.VISIBLE);
                if (pos == 0) {
                    ((ImageView) holder.getView(R.id.rankingImage)).setImageResource(R.mipmap.anchor_gold_normal);
                } else if (pos == 1) {
                    ((ImageView) holder.getView(R.id.rankingImage)).setImageResource(R.mipmap.anchor_silver_normal);
                } else if (pos == 2) {
                    ((ImageView) holder.getView(R.id.rankingImage)).setImageResource(R.mipmap.anchor_bronze_normal);
                } else {
                    ((TextView) holder.getView(R.id.ranking)).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rankingImage).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.ranking)).setText(String.valueOf(pos+1));
                }
                GlideUtil.showNetCircleImg(mContext,
                        infoBean.getCircleAvatar(),
                        ((ImageView) holder.getView(R.id.circleAvatar)));
                holder.setText(R.id.circleName, infoBean.getCircleName());
                // A missing or empty hot value leaves only the label.
                if (!TextUtils.isEmpty(infoBean.getHotValue())) {
                    holder.setText(R.id.fansTotal, "热度:" + infoBean.getHotValue());
                } else {
                    holder.setText(R.id.fansTotal, "热度:");
                }

                // 2 shows the down arrow, 1 the up arrow, and any other value the flat mark.
                if (infoBean.getIsRise() == 2) {//1升 2降
                    ((ImageView) holder.getView(R.id.iv_rise)).setImageResource(R.mipmap.anchor_down_normal);
                } else if (infoBean.getIsRise() == 1) {//1升 2降
                    ((ImageView) holder.getView(R.id.iv_rise)).setImageResource(R.mipmap.anchor_up_normal);
                } else {
                    ((ImageView) holder.getView(R.id.iv_rise)).setImageResource(R.mipmap.anchor_flat_normal);
                }
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The click position indexes itemList directly, which works because the adapter holds
            // that same list.
            IntentStart.toCircleDetail(mContext, itemList.get(position).getCircleId());
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefreshLayout runs right after the request is sent, so the indicator stops
                // before the reply arrives.
                getCircleList(true);
                finishRefreshLayout();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps pageNo, which after the last non-empty reply already points at
                // the next page.
                getCircleList(false);
                finishRefreshLayout();
            }
        });
    }

    private void finishRefreshLayout() {
        // Null once ButterKnife.reset has run in onDestroyView.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(); //结束刷新
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * @param isRefresh 刷新或更多
     */
    private void getCircleList(boolean isRefresh) {
        if (isRefresh) {
            // Only a refresh resets the page; pageNo is read when the request is built, so the
            // reply handler changes only the next request.
            pageNo = 1;
        }

        Log.e("111111111", "&&&&&&&&&&" + pageNo);
        mAnchorImpl.getCircleListHotRanking(new OnSuccess(getContext(),
                new OnSuccess.OnSuccessListener() {
                    @Override
                    public void onSuccess(String data) {
                        // Null after ButterKnife.reset, so a reply that arrives after
                        // onDestroyView is ignored.
                        if (stateLayout == null) {
                            return;
                        }
                        Log.e("111111111", data + "");
                        stateLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                        NetJsonBean<CircleListResp> netBalance = (NetJsonBean<CircleListResp>) GsonTool.json2Bean(data,
                                new TypeToken<NetJsonBean<CircleListResp>>() {
                                }.getType());
                        // Only the first entry of circleInfoTypeList is used. A failed reply, or
                        // one without that entry or its circle list, leaves the rows unchanged.
                        if (netBalance.isSuccess() && netBalance.getData() != null
                                && netBalance.getData().getCircleInfoTypeList() != null
                                && netBalance.getData().getCircleInfoTypeList().size() > 0
                                && netBalance.getData().getCircleInfoTypeList().get(0).getCircleInfoList() != null) {
                            // The list is cleared only after a valid reply, so a failed refresh
                            // keeps the old rows on screen.
                            if (isRefresh) {
                                itemList.clear();
                            }
                            if ("1".equals(netBalance.getData().getCircleInfoTypeList().get(0).getHasNextMark())) {
                                Log.e("111111111", "$$$$$$$$$$$$$$" + pageNo + "");
                            } else if ("0".equals(netBalance.getData().getCircleInfoTypeList().get(0).getHasNextMark())) {
                            }

                            // Trace: a refresh sets pageNo to 1, and a reply with five circles
                            // fills five rows and moves pageNo to 2. If a later load-more reply
                            // holds no circles, finishLoadMoreWithNoMoreData is called and pageNo
                            // stays 2.
                            if (netBalance.getData().getCircleInfoTypeList().get(0).getCircleInfoList().size() > 0) {
                                pageNo++;
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            itemList.addAll(netBalance.getData().getCircleInfoTypeList().get(0).getCircleInfoList());
                            adapter.notifyDataSetChanged();
                            // Only a refresh clears the list, so this empty state appears when the
                            // first page of a load or refresh comes back empty.
                            if (itemList.size() <= 0) {
                                stateLayout.setEmptyText("暂无数据")
                                        .changePageState(MultipleStatusLayout.PageState.EMPTY);
                            } else {
                                stateLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                            }

                        } else {
                            // The server message is shown only when no rows are on screen;
                            // otherwise the existing rows stay with no notice.
                            if (itemList.size() <= 0) {
                                Toast.makeText(mContext, netBalance.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onFault(String err) {
                        try {
                            // The error page replaces the list only when no rows are loaded; when
                            // rows are present only the toast appears.
                            if (itemList.size() <= 0) {
                                stateLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                            }
                            refreshLayout.finishRefresh(); //结束刷新
                            Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }), 5, pageNo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        event.getMsgId(); //标识id,区分不同点击事件
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);

        //取消注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

}
