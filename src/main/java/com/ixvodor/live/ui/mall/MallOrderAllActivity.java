/*
 * Shows the user's mall orders as a paged, pull-to-refresh list. initView binds the views,
 * registers for EventBus, asks for the first page, then wires up the list and the refresh layout.
 * queryConsigneeList sends pageNo and pageSize and writes the reply into addressList, which the
 * adapter shares. It also sets hasNextMark and the state of the refresh footer. Pull-to-refresh,
 * the reload button and event 32 all start again at page 1, while load-more moves on a page.
 * Tapping a row opens MallOrderDetailActivity with the order id under "oderId", unless the
 * commodity's payment status is 3.
 */
package com.ixvodor.live.ui.mall;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.listener.OnItemClickListener;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.MallOrderAllAdapter;
import com.ixvodor.live.ui.mall.mode.MallCommondityInfoMode;
import com.ixvodor.live.ui.mall.mode.MallOderListMode;
import com.ixvodor.live.ui.mall.mode.MallOrderInfoMode;
import com.ixvodor.live.ui.mall.mode.ReplyMallOderMode;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.StateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 查看所有订单
 */
public class MallOrderAllActivity extends AliActivity {

    /**
     * These view fields are not private because MallOrderAllActivity$$ViewInjector assigns them
     * directly from outside the class.
     */
    ImageView backBtn;
    RecyclerView recyclerView;
    MultipleStatusLayout state_layout;
    SmartRefreshLayout refreshLayout;
    LinearLayout llPatch;

    private MallOrderAllAdapter adapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Backing list shared with the adapter by reference. It is cleared when a first page arrives;
     * other pages are appended.
     */
    private List<MallOderListMode> addressList = new ArrayList<>();
    /**
     * Sent as pageSize with every list request.
     */
    private int pageSize = 10;
    /**
     * 1-based page index. Pull-to-refresh, the reload button and the order-changed event reset it
     * to 1; load-more increments it before querying.
     */
    private int pageNo = 1;
    /**
     * Set from the last response with data (false for an empty first page) and read by load-more
     * to decide whether to request pageNo + 1.
     */
    private boolean hasNextMark = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mall_order_all);
        // Fills the view fields through the generated injector, so it has to follow
        // setContentView.
        ButterKnife.inject(this);
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);

        // The check stops a second registration, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The reload button on the status layout fetches the list again from the first page.
        state_layout.setReloadListener(new MultipleStatusLayout.ReloadListener() {
            @Override
            public void reloadClickListener() {
                pageNo = 1;
                queryConsigneeList();
            }
        });
        // Starts the first page request while the list and the refresh layout are still being set
        // up.
        queryConsigneeList();
        initRecyclerView();
        initRefreshLayout();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        //触发下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a no-more-data footer left by an earlier last page, so load-more can work
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                pageNo = 1;
                queryConsigneeList();
            }
        });
        //触发上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // hasNextMark comes from the last reply. When it is false the footer is marked as
                // finished and a toast is shown, and no request is sent.
                if (hasNextMark) {
                    pageNo += 1;
                    queryConsigneeList();
                } else {
                    refreshLayout.setNoMoreData(true);
                    showToast(getString(R.string.srl_footer_nothing));
                }
            }
        });
    }


    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // The adapter gets the same list instance, so changing addressList and notifying is enough
        // to redraw the rows.
        adapter = new MallOrderAllAdapter(mContext, addressList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // A commodity with payment status 3 blocks the tap. It shows a toast and returns
                // before the order info is read.
                MallCommondityInfoMode rbCommond = addressList.get(position).getCommodityInfo();
                if (rbCommond != null) {
                    if (rbCommond.getPayMentStatus() == 3) {
                        showToast("此商品已下架，无法查看~");
                        return;
                    }
                }
                // If the row has no order info, the tap does nothing.
                MallOrderInfoMode rbOder = addressList.get(position).getOrderInfo();
                if (rbOder != null) {
                    String oderId = rbOder.getOrderId();
                    Intent intent = new Intent();
                    // The key "oderId" is the one MallOrderDetailActivity reads from its extras
                    // bundle.
                    intent.putExtra("oderId", oderId);
                    intent.setClass(mContext, MallOrderDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void queryConsigneeList() {
        Map<String, Object> map = new HashMap<>();
        // For example, the first load-more after page 1 sends pageNo 2 and pageSize 10.
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        // The subscription is registered through addDispose, and the reply is handled in the
        // lambda below.
        addDispose(AnchorImpl.api().getMallOrderList(map).compose(Convert.io_main()).subscribe(rep -> {
            ReplyMallOderMode data = rep.getData();
            // Both finish calls are made because the same query serves refresh and load-more, and
            // only one of the two is running.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // A null data payload shows the empty state with a no-orders text, and the list is
            // left as it was.
            if (data != null) {
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                List<MallOderListMode> list = data.getOrderList();
                // An empty first page clears addressList, resets hasNextMark and shows llPatch.
                if (pageNo == 1 && list.size() == 0) {
                    addressList.clear();
                    adapter.notifyDataSetChanged();
                    hasNextMark = false;
                    llPatch.setVisibility(View.VISIBLE);
                } else {
                    // A non-empty page 1 replaces the list. A refresh after three pages drops the
                    // 30 rows held and adds the 10 new ones.
                    if (pageNo == 1) {
                        addressList.clear();
                    }
                    llPatch.setVisibility(View.GONE);
                    addressList.addAll(list);
                    adapter.notifyDataSetChanged(addressList);
                    adapter.notifyDataSetChanged();
                    // Only a value of 1 means more pages. Any other value also sets the footer to
                    // no-more-data.
                    if (data.getHasNextMark() == 1) {
                        hasNextMark = true;
                    } else {
                        hasNextMark = false;
                        refreshLayout.setNoMoreData(true);
                    }
                }
            } else {
                state_layout.setVisibility(View.VISIBLE);
                state_layout.setEmptyText("暂无订单").changePageState(MultipleStatusLayout.PageState.EMPTY);
            }
        }, new InternetException() {
            @Override
            public void onError(int code, String e) {
                LaLog.e(TAG + "获取订单列表信息失败" + e + "|||" + code);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                state_layout.setVisibility(View.VISIBLE);
                state_layout.setEmptyText("系统玩儿命加载中, 请稍后再试!").changePageState(MultipleStatusLayout.PageState.EMPTY);
            }
        }));
    }

    /**
     * For message id 32, the list is reloaded from the first page, clearing and refilling it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only message id 32 is handled, and every other id is ignored.
        switch (event.getMsgId()) {
            case 32:
                refreshLayout.setNoMoreData(false);
                pageNo = 1;
                queryConsigneeList();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters so EventBus no longer delivers events to the destroyed activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
