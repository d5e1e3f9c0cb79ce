/*
 * Shows a paged list of an anchor's fan club members with pull-to-refresh, load-more, a retry view
 * and an empty state. Every request goes through loadData: a first-page load resets pageNo to 1,
 * and each success increments it, so a load-more asks for the next page. Responses are routed to
 * loadDataSuccess or loadDataError. The empty state and the fans-task entry live in a list header,
 * and the header's height is recomputed after layout from the current ParaInfo. EventBus
 * registration in initViews is paired with unregistration in onDestroyView.
 */
package com.ixvodor.live.ui.fansclub.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.FansClubMemberInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.fansclub.FansClubEventInterface;
import com.ixvodor.live.ui.fansclub.ParaInfo;
import com.ixvodor.live.ui.fansclub.adapter.FansClubMemberAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout1;
import com.ixvodor.live.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansListFragment extends BaseFragment {

    private static final int PAGE_SIZE = 15;

    RecyclerView fflRlv;
    MultipleStatusLayout1 statusLayout1;
    SmartRefreshLayout freshLayout;

    private ParaInfo paraInfo;

    private FansClubMemberAdapter adapter;
    private View headerView;
    private LinearLayout emptyLayout;
    private FansClubEventInterface fansClubEventInterface;

    private OnSuccess onSuccess;
    private AnchorImpl anchorImpl = new AnchorImpl();

    private View layoutFansTask;
    private int pageNo = 1;

    public static FansListFragment newInstance(ParaInfo paraInfo) {
        FansListFragment fragment = new FansListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("paraInfo", paraInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // ParaInfo is read from the arguments only when setParaInfo has not already supplied one.
        if (paraInfo == null) {
            paraInfo = (ParaInfo) arguments.getSerializable("paraInfo");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    protected void initViews() {
        fflRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data; the first page arrives later through setNewData.
        adapter = new FansClubMemberAdapter(null);
        fflRlv.setAdapter(adapter);
        adapter.bindToRecyclerView(fflRlv);
        addHeaderView();
        // The page stays in the loading state until the first response switches it to normal or
        // error.
        statusLayout1.changePageState(MultipleStatusLayout1.PageState.LOADING);
        loadData(false);

        /*
          重试
         */
        statusLayout1.setReloadListener(() -> loadData(false));

        /*
          下拉刷新与加载更多
         */
        freshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        EventBus.getDefault().register(this);
    }

    private void loadData(boolean isLoadMore) {
        // Only the latest callback is kept in the field, so the previous one is disposed before it
        // is replaced.
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        if (!isLoadMore) {
            // Refresh, retry and event reloads all restart at page 1, and load-more reuses the
            // current pageNo. For example, after two successful pages pageNo is 3, and a refresh
            // sends 1 again.
            pageNo = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("anchorId", paraInfo.getAnchorId());
        map.put("pageNo", pageNo);
        map.put("pageSize", PAGE_SIZE);
        onSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                NetJsonBean<FansClubMemberInfo> jsonBean = GsonTool.json2Bean(data,
                        new TypeToken<NetJsonBean<FansClubMemberInfo>>() {
                        }.getType());
                if (jsonBean.isSuccess()) {
                    loadDataSuccess(isLoadMore, jsonBean.getData());
                } else {
                    loadDataError(isLoadMore, jsonBean.getMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                loadDataError(isLoadMore, errorMsg);
            }
        });
        anchorImpl.queryFansList(map, onSuccess);
    }

    private void loadDataSuccess(boolean isLoadMore, FansClubMemberInfo fansClubMemberInfo) {
        // The margins and empty-state height are reapplied on every success, so changes from
        // setParaInfo take effect.
        updateRlv();
        if (isLoadMore) {
            adapter.addData(fansClubMemberInfo.getMemberList());
        } else {
            statusLayout1.changePageState(MultipleStatusLayout1.PageState.NORMAL);
            // The empty view sits inside the header, so it stays visible while the list has no
            // rows. Appended pages never toggle it.
            emptyLayout.setVisibility(ListUtils.isEmpty(fansClubMemberInfo.getMemberList()) ? View.VISIBLE : View.GONE);
            adapter.setNewData(fansClubMemberInfo.getMemberList());
        }
        freshLayout.finishRefresh();
        freshLayout.finishLoadMore();
        // When hasNextMark is 0, load-more is disabled. Any other value re-enables it after an
        // earlier no-more-data state.
        if (fansClubMemberInfo.getHasNextMark() == 0) {
            freshLayout.finishLoadMoreWithNoMoreData();
        } else {
            freshLayout.resetNoMoreData();
        }
        // pageNo advances only on success, so a failed page is requested again on the next
        // load-more.
        pageNo++;
    }

    private void loadDataError(boolean isLoadMore, String errorMsg) {
        freshLayout.finishRefresh();
        freshLayout.finishLoadMore();
        // A failed load-more keeps the rows already shown and only shows a toast. A failed first
        // page switches to the error view, whose retry calls loadData(false).
        if (!isLoadMore) {
            statusLayout1.changePageState(MultipleStatusLayout1.PageState.ERROR);
        }
        ToastUtils.show(getContext(), errorMsg);
    }

    private void addHeaderView() {
        headerView = View.inflate(getContext(), R.layout.header_fans_club, null);
        adapter.addHeaderView(headerView);
        emptyLayout = headerView.findViewById(R.id.hfc_layout_empty);
        layoutFansTask = headerView.findViewById(R.id.hfc_layout_fans_task);
        // getHeight is only valid after layout, so the height is set in a posted runnable. For
        // example, at density 3 with a 1800px list and startType 0, the empty view becomes 1800 -
        // 390 = 1410px. Other startTypes subtract 260dp instead.
        fflRlv.post(() -> {
            int height = fflRlv.getHeight();
            if (paraInfo.getStartType() == 0) {
                emptyLayout.getLayoutParams().height = (height - SizeUtils.dp2px(130));
            } else {
                emptyLayout.getLayoutParams().height = (height - SizeUtils.dp2px(260));
            }
            emptyLayout.requestLayout();
        });
        layoutFansTask.setOnClickListener(view -> {
            if (fansClubEventInterface != null) {
                // Tapping the fans-task entry asks the host to switch to tab 1. Nothing happens if
                // no interface was set.
                fansClubEventInterface.changeTab(1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Disposing here stops a late response from touching views that are already gone.
        if (onSuccess != null) {
            onSuccess.dispose();
        }
    }

    public void setEventInterface(FansClubEventInterface fansClubEventInterface) {
        this.fansClubEventInterface = fansClubEventInterface;
    }

    public void setParaInfo(ParaInfo paraInfo) {
        this.paraInfo = paraInfo;
        // This can be called before the views are bound; updateRlv then does nothing until the
        // next successful load.
        updateRlv();
    }

    private void updateRlv() {
        if (fflRlv == null) {
            return;
        }
        SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) fflRlv.getLayoutParams();
        // When userStatus is 3 and the user is not the anchor, a 70dp bottom margin leaves room
        // below the list. Otherwise the bottom margin is 0. The side margins are always 10dp.
        boolean needShowToolbar = paraInfo.getUserStatus() == 3 && !paraInfo.isAnchor();
        layoutParams.setMargins(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), needShowToolbar ? SizeUtils.dp2px(70) : SizeUtils.dp2px(0));
        fflRlv.post(() -> {
            // The header may not exist yet if this runs before addHeaderView.
            if (emptyLayout == null) {
                return;
            }
            int height = fflRlv.getHeight();
            if (paraInfo.getStartType() == 0) {
                emptyLayout.getLayoutParams().height = (height - SizeUtils.dp2px(130));
            } else {
                emptyLayout.getLayoutParams().height = (height - SizeUtils.dp2px(260));
            }
            emptyLayout.requestLayout();
        });
    }

    public ParaInfo getParaInfo() {
        return paraInfo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        // Events 6 and 97 both reload the list from page 1.
        if (messageEvent.getMsgId() == 6) {
            loadData(false);
        }

        if (messageEvent.getMsgId() == 97) {
            loadData(false);
        }
    }
}
