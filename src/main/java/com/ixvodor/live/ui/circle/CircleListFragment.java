/*
 * Shows the circles of one circleType as two linked vertical lists: categories, and the circles
 * grouped by category. Data is fetched from AnchorImpl.getCircleList on every resume, refresh,
 * load-more and reload tap. A successful reply refills mCircleList, the list shared by
 * CircleTypeAdapter and CircleListAdapter, and selects the first category. Tapping a category
 * smooth-scrolls the circle list to that category's row. When a manual scroll stops, the category
 * of the first visible row is selected; isClickCircleType skips this once after a scroll started
 * by a tap. Taps on a card open the circle, or return it to the calling activity, and join taps go
 * through join.
 */
package com.ixvodor.live.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.dialog.ConfirmDialog;
import com.ixvodor.live.modle.CircleInfoListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.CircleListResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.circle.adapter.CircleTypeAdapter;
import com.ixvodor.live.ui.widget.TopSmoothScroller;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleListFragment extends BaseFragment implements BaseFragment.ReloadInterface {

    /**
     * These three fields are package-visible because the generated view injector assigns them
     * directly.
     */
    SmartRefreshLayout mRefreshLayout;
    RecyclerView circleTypeRv;
    RecyclerView mRecyclerView;
    private Context mContext;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private CircleTypeAdapter circleTypeAdapter;
    private CircleListAdapter circleListAdapter;
    /**
     * One list instance shared by both adapters. It is refilled in place and never reassigned, so
     * notifications are enough to redraw both lists.
     */
    private List<CircleListResp.CircleInfoTypeList> mCircleList = new ArrayList<>();
    /**
     * Set when a category tap starts a scroll, so that the scroll's idle event does not overwrite
     * the tapped selection.
     */
    private boolean isClickCircleType = false;
    private LinearLayoutManager mCircleListLlManager;
    /**
     * Updated in onScrolled and read when scrolling goes idle. Both stay 0 until the first scroll.
     */
    private int firstVisibleItem;
    private int lastVisibleItem;

    private int circleType = 1;

    /**
     * Sends the type through the arguments bundle, which initArguments reads back.
     */
    public static CircleListFragment newInstance(int circleType) {
        CircleListFragment circleListFragment = new CircleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("circleType", circleType);
        circleListFragment.setArguments(bundle);
        return circleListFragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without "circleType"
            // leaves the type at 0, which is none of the handled values.
            circleType = bundle.getInt("circleType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_list;
    }

    @Override
    protected void initViews() {
        mContext = getActivity();
        // Matches the white card background that the inner adapter uses for type 2.
        if (circleType == 2) {
            mRecyclerView.setBackgroundResource(R.color.white);
        }
        setReloadInterface(CircleListFragment.this);
        initRefreshLayout();
        // The category adapter is created before the circle list's scroll listener, which calls
        // notifyDataSetChanged on it.
        initCircleTypeAdapter();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mCircleListLlManager = new LinearLayoutManager(mContext);
        mCircleListLlManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mCircleListLlManager);
        circleListAdapter = new CircleListAdapter(getContext(), mCircleList, circleType);
        mRecyclerView.setAdapter(circleListAdapter);

        circleListAdapter.setCircleInterface(new CircleListAdapter.CircleInterface() {
            @Override
            public void circleData(int position, int subPosition) {
                // Type 3 acts as a picker: the chosen circle is returned to the calling activity
                // with result code 10 and the activity is closed. The cast requires the bean to
                // implement Parcelable.
                if (circleType == 3) {
                    Intent intent = new Intent();
                    intent.putExtra("circle", (Parcelable) mCircleList.get(position).getCircleInfoList().get(subPosition));
                    getActivity().setResult(10, intent);
                    getActivity().finish();
                } else {
                    IntentStart.toCircleDetail(getContext(), mCircleList.get(position).getCircleInfoList().get(subPosition).getCircleId());
                }

            }

            @Override
            public void joinCircle(int position, int subPosition) {
                CircleInfoListBean circle = mCircleList.get(position).getCircleInfoList().get(subPosition);
                // Leaving a joined circle needs confirmation in a dialog; joining is sent at once.
                if (circle.getIsJoinCircle() == 1) {
                    ConfirmDialog dialog = new ConfirmDialog(getContext(), "提示", "确定退出“" + circle.getCircleName() + "”圈子吗？");
                    dialog.setCancelStr("取消");
                    dialog.setConfirmStr("确定");
                    dialog.showDialog();
                    dialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            join(position, subPosition);
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                } else {
                    join(position, subPosition);
                }

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        System.out.println("firstVisibleItem" + firstVisibleItem + "---lastVisibleItem" + lastVisibleItem);
                        // The layout manager reports RecyclerView.NO_POSITION (-1) when nothing is
                        // visible, and the category sync is skipped in that case.
                        if (firstVisibleItem != -1 && lastVisibleItem != -1) {
                            // After a tap-driven scroll the tapped category is already selected.
                            // The flag is cleared at the first idle state, so the next manual
                            // scroll syncs again.
                            if (!isClickCircleType) {
                                for (CircleListResp.CircleInfoTypeList mc : mCircleList
                                ) {
                                    mc.setSelected(false);
                                }
                                // The top visible row decides the selection. For example, if rows
                                // 3 to 5 are visible when scrolling stops, category 3 is
                                // highlighted.
                                CircleListResp.CircleInfoTypeList mcircle = mCircleList.get(firstVisibleItem);
                                mcircle.setSelected(true);
                                circleTypeAdapter.notifyDataSetChanged();
                            }
                            isClickCircleType = false;
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mCircleListLlManager != null) {
                    firstVisibleItem = mCircleListLlManager.findFirstVisibleItemPosition();
                    lastVisibleItem = mCircleListLlManager.findLastVisibleItemPosition();
                }
            }
        });
    }

    /**
     * Reports whether the view is fully shown: its visible rect, measured in the view's own
     * coordinates, must start at 0 and end at its full height.
     */
    private boolean isVisibleLocal(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return (rect.top == 0 && rect.bottom == view.getHeight());
    }

    /**
     * 初始化全局分类的列表
     */
    private void initCircleTypeAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        circleTypeRv.setLayoutManager(linearLayoutManager);
        circleTypeAdapter = new CircleTypeAdapter(mCircleList, mContext);
        circleTypeRv.setAdapter(circleTypeAdapter);
        // Only one category is selected at a time: all flags are cleared, then the tapped one is
        // set.
        circleTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (CircleListResp.CircleInfoTypeList mc : mCircleList
            ) {
                mc.setSelected(false);
            }
            CircleListResp.CircleInfoTypeList mcircle = mCircleList.get(position);
            mcircle.setSelected(true);
            isClickCircleType = true;
            TopSmoothScroller smoothScroller = new TopSmoothScroller(mContext);
            // The same index serves both lists because each holds one entry per category.
            smoothScroller.setTargetPosition(position);
            circleTypeAdapter.notifyDataSetChanged();
            mCircleListLlManager.startSmoothScroll(smoothScroller);
        });
    }

    /**
     * 获取分类列表
     */
    private void getCircleList() {
        // The reply is handled on the OnSuccess callbacks; circleType selects which list the
        // server returns.
        mAnchorImpl.getCircleList(new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                finishRefreshLayout();
                initCircleList(data);
                if (mRefreshLayout != null) {
                    // A single reply holds the whole list, so load-more is turned off after each
                    // success; onRefresh turns it back on.
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFault(String errMsg) {
                finishRefreshLayout();
                // A failed request switches to the error page. reloadClickListener then shows the
                // dialog and fetches again.
                changePageState(PageState.ERROR);
                closeDialog();
            }
        }), circleType);
    }

    /**
     * Toggles membership of the circle at category i, card j. operationType is 0 to leave a joined
     * circle and 1 to join. On success the same value is stored as isJoinCircle, so 1 keeps
     * meaning joined.
     */
    private void join(int i, int j) {
        CircleInfoListBean circle = mCircleList.get(i).getCircleInfoList().get(j);
        int operationType = 0;
        if (circle.getIsJoinCircle() == 1) {
            operationType = 0;//退群
        } else {
            operationType = 1;//进群
        }
        Map<String, Object> map = new HashMap<>();
        map.put("circleId", circle.getCircleId());
        map.put("operationType", operationType);
        int finalOperationType = operationType;
        mAnchorImpl.joinCircle(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                // A reply can arrive without a transport fault but still report failure; in that
                // case its message is shown as a toast.
                NetJsonBean bean = GsonTool.json2Bean(data, new TypeToken<NetJsonBean>() {
                }.getType());
                if (bean.isSuccess()) {
                    circle.setIsJoinCircle(finalOperationType);
                    // Writes the updated object back into the category's list before that row is
                    // rebound.
                    mCircleList.get(i).getCircleInfoList().set(j, circle);
                    circleListAdapter.setCircleList(mCircleList);
                    // Rebinding outer row i builds a new inner adapter, which redraws the toggled
                    // button for that category.
                    circleListAdapter.notifyItemChanged(i);
                } else {
                    ToastUtils.show(getContext(), bean.getMsg());
                }
            }

            @Override
            public void onFault(String errMsg) {
                ToastUtils.show(getContext(), errMsg);
            }
        }));
    }

    /**
     * 填充数据
     *
     * @param data 数据
     */
    private void initCircleList(String data) {
        NetJsonBean<CircleListResp> listNetJsonBean = GsonTool.json2Bean(data, new TypeToken<NetJsonBean<CircleListResp>>() {
        }.getType());
        // On success the page first switches to normal, and then to empty if no categories came
        // back. In that case the function returns before touching mCircleList, which keeps its
        // earlier contents.
        if (listNetJsonBean.isSuccess()) {
            changePageState(PageState.NORMAL);
            closeDialog();
            List<CircleListResp.CircleInfoTypeList> circleInfoTypeList = listNetJsonBean.getData().getCircleInfoTypeList();
            if (circleInfoTypeList == null || circleInfoTypeList.size() == 0) {
                changePageState(PageState.EMPTY);
                closeDialog();
                return;
            }
            // Clearing and refilling keeps the list object that both adapters hold; assigning a
            // new list would leave them showing the old one.
            mCircleList.clear();
            mCircleList.addAll(circleInfoTypeList);
            if (mCircleList.size() > 0) {
                // The first category starts selected, matching the circle list, which starts at
                // its top row.
                mCircleList.get(0).setSelected(true);
            }

            circleTypeAdapter.notifyDataSetChanged();
            circleListAdapter.notifyDataSetChanged();
        } else {
            changePageState(PageState.ERROR);
            closeDialog();
        }
    }

    private void initRefreshLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableNestedScroll(true);
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A manual refresh re-enables load-more, which the last successful fetch
                    // turned off.
                    refreshLayout.setNoMoreData(false);
                    getCircleList();
                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Load-more repeats the full fetch because the reply is not paged.
                    getCircleList();
                }
            });
        }
    }

    private void finishRefreshLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Called from the error page: shows the loading dialog and fetches again. initCircleList or
     * onFault closes the dialog.
     */
    @Override
    public void reloadClickListener() {
        showDialog();
        getCircleList();
    }

    @Override
    public void onResume() {
        // The list is fetched again on every resume, so membership changed elsewhere, for example
        // on a circle's detail page, is shown on return.
        super.onResume();
        getCircleList();
    }
}
