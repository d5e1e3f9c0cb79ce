/*
 * Lists system messages in a paged, pull-to-refresh list that advances by a server-supplied
 * cursor. getSystemMessageNotice is the single loader. A refresh resets the queryId cursor to 0, a
 * load-more sends the cursor from the previous page, and the success callback clears or appends to
 * itemList, the list handed to the adapter, then notifies it. The page state switches between
 * NORMAL, EMPTY and ERROR based on the outcome, and the refresh layout is closed on both success
 * and failure. Views are bound in onCreateView, and the remaining setup runs in onActivityCreated
 * once the host context is available.
 */
package com.ixvodor.live.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.jasonutil.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.SystemMessage;
import com.ixvodor.live.modle.SystemMessageInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.message.adapter.SystemMessageAdapter;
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

public class SystemMessageFragment extends Fragment {
    /**
     * These fields are package-private so the injector can assign them. They are set in
     * onCreateView and nulled again in onDestroyView.
     */
    RecyclerView recyclerView;
    MultipleStatusLayout stateLayout;
    SmartRefreshLayout refreshLayout;

    private View view;
    private Context mContext;
    /**
     * Read from the arguments in onActivityCreated, and left at 0 when no arguments were set.
     */
    private int types;
    private OnSuccess systemMessageOnSuccess;
    private SystemMessageAdapter adapter;
    private List<SystemMessageInfo> itemList = new ArrayList<>();
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private int pageSize = 20;
    /**
     * Paging cursor: 0 requests the first page, and later values come from systemNextPageId.
     */
    private int queryId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_system_message, container, false);
        ButterKnife.inject(this, view);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Stores types in the arguments Bundle, which Android keeps when it recreates the fragment,
     * unlike a constructor parameter.
     */
    public static SystemMessageFragment newInstance(int types) {
        SystemMessageFragment fragment = new SystemMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("types", types);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext must be set before initAdapter and the first load, because both of them pass it
        // on.
        mContext = getActivity();
        if (getArguments() != null) {
            types = getArguments().getInt("types");
        }
        initRefreshLayout();
        initAdapter();
        // The status layout's reload action runs a full refresh that starts again from queryId 0.
        stateLayout.setReloadListener(() -> getSystemMessageNotice(true));
        getSystemMessageNotice(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Clears any earlier no-more-data state, so load-more works again after a
                // pull-to-refresh.
                layout.setNoMoreData(false);
                getSystemMessageNotice(true);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                getSystemMessageNotice(false);
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);//禁用嵌套滑动
        adapter = new SystemMessageAdapter(itemList, mContext);
        recyclerView.setAdapter(adapter);
    }

    private void getSystemMessageNotice(boolean isRefresh) {
        // Example: after several pages have moved queryId to 57, a pull resets it to 0 and the
        // request asks for the first page again.
        if (isRefresh) {
            queryId = 0;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("queryId", queryId);
        param.put("pageSize", pageSize);
        // The previous callback is disposed before it is replaced, so onDestroyView only needs to
        // dispose the most recent one.
        if (systemMessageOnSuccess != null) {
            systemMessageOnSuccess.dispose();
        }
        systemMessageOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                finishRefreshLayout();
                stateLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                NetJsonBean<SystemMessage> netJsonBean = (NetJsonBean<SystemMessage>) GsonTool
                        .json2Bean(json, new TypeToken<NetJsonBean<SystemMessage>>() {
                        }.getType());
                if (netJsonBean.isSuccess()) {
                    // hasNextMark 0 marks the last page. The load-more footer then stays disabled
                    // until the next onRefresh clears that state.
                    if (netJsonBean.getData().getHasNextMark() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // isRefresh is the flag of the request that created this callback. Because
                    // clearing happens only after the success check, old items stay on screen when
                    // a refresh fails.
                    if (isRefresh) {
                        itemList.clear();
                    }
                    // A systemNextPageId of 0 leaves queryId unchanged.
                    if (netJsonBean.getData().getSystemNextPageId() != 0) {
                        queryId = netJsonBean.getData().getSystemNextPageId();
                    }
                    List<SystemMessageInfo> list = netJsonBean.getData().getSystemMessageList();
                    if (list != null) {
                        // processEnter runs before the items join itemList, so simpNoticeContent
                        // is filled in before the adapter is notified.
                        processEnter(list);
                        itemList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    // The check covers the whole list, so an empty load-more page after earlier
                    // items stays NORMAL; EMPTY appears only when a refresh returns nothing.
                    if (itemList.size() <= 0) {
                        stateLayout.setEmptyText("暂无内容，先看看其它的吧~")
                                .changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                } else {
                    stateLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                stateLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                finishRefreshLayout();
            }
        });
        mAnchorImpl.getSystemMessageNotice(param, systemMessageOnSuccess);
    }

    /**
     * Copies each non-empty noticeContent into simpNoticeContent with newline characters removed;
     * for example, "a\nb" becomes "ab". Only \n is removed, and noticeContent itself is left
     * unchanged. Items whose content StringUtils.isEmpty reports as empty keep whatever
     * simpNoticeContent they already had.
     */
    private void processEnter(List<SystemMessageInfo> list) {
        for (SystemMessageInfo data : list) {
            String noticeContent = data.getNoticeContent();
            if (!StringUtils.isEmpty(noticeContent)) {
                data.setSimpNoticeContent(noticeContent.replaceAll("\n", ""));
            }
        }
    }

    private void finishRefreshLayout() {
        // Both finishers are called so that whichever of refresh or load-more started the request
        // gets closed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        event.getMsgId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls the view fields. The pending callback, whose handlers use refreshLayout and
        // stateLayout, is disposed just below.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (systemMessageOnSuccess != null) {
            systemMessageOnSuccess.dispose();
        }
    }
}
