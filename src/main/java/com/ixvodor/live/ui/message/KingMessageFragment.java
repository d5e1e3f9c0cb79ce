/*
 * Shows a paged list of messages of four types in a RecyclerView, with pull-to-refresh, load-more,
 * and empty or error states from a status layout. onCreateView inflates and binds the views and
 * registers with EventBus. onActivityCreated sets up the listeners and the adapter before issuing
 * the first request, because the response writes into the adapter's list. Each request carries
 * four cursors, one per message type, holding the notice id of the last message of that type seen;
 * a refresh resets them to 0. At most one response callback is held at a time, and onDestroyView
 * disposes it.
 */
package com.ixvodor.live.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.KingMessage;
import com.ixvodor.live.modle.MessageInfoListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.message.adapter.MessageContentAdapter;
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

public class KingMessageFragment extends Fragment {

    /**
     * Bound by the view injector in onCreateView and set back to null in onDestroyView, so these
     * can only be used while the view exists.
     */
    RecyclerView recyclerView;
    MultipleStatusLayout stateLayout;
    SmartRefreshLayout refreshLayout;

    private View view;
    private Context mContext;
    /**
     * The adapter is built on this same list instance, so the callback changes it in place and
     * then notifies the adapter.
     */
    private List<MessageInfoListBean> itemList = new ArrayList<>();
    private MessageContentAdapter adapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private int pageNo = 1;
    private int pageSize = 20;
    private int types;
    private OnSuccess kingMessageOnSuccess;
    /**
     * Paging cursors, one per message type, all 0 for the first page; the switch in the response
     * handler decides which type moves which cursor.
     */
    private int discountId = 0;
    private int eventReserveId=0;
    private int planId=0;
    private int postId=0;


    /**
     * Puts the type in the arguments bundle so it is restored with the fragment; onActivityCreated
     * reads it back into types.
     */
    public static KingMessageFragment newInstance(int types) {
        KingMessageFragment fragment = new KingMessageFragment();
        Bundle args = new Bundle();
        args.putInt("types", types);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_king_message, container, false);
        ButterKnife.inject(this, view);
        // The isRegistered check keeps a second onCreateView on the same instance from registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            types = getArguments().getInt("types");
        }
        // The listeners and the adapter must exist before the first request below, since its
        // callback finishes the refresh layout and notifies the adapter.
        initRefreshLayout();
        initAdapter();
        // Tapping reload in the error or empty state starts again from the first page.
        stateLayout.setReloadListener(() -> {
            getKingMessageList(true);
        });
        getKingMessageList(true);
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
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data flag that a previous last page set, so load-more works
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                getKingMessageList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getKingMessageList(false);
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setNestedScrollingEnabled(false);
        adapter = new MessageContentAdapter(itemList, mContext);
        this.recyclerView.setAdapter(adapter);
    }


    /**
     * Builds the request from the four cursors and pageSize. When isRefresh is true all cursors
     * start at 0; when false the request continues from the cursors the last response left.
     */
    private void getKingMessageList(boolean isRefresh) {

        if (isRefresh) {
            pageNo = 1;
            discountId = 0;
            eventReserveId=0;
            planId=0;
            postId=0;
        } else {
            pageNo++;
        }
        Map<String, Object> waitMap = new HashMap<>();
        waitMap.put("postId", postId);
        waitMap.put("planId", planId);
        waitMap.put("eventReserveId", eventReserveId);
        waitMap.put("discountId", discountId);
        waitMap.put("pageSize", pageSize);
        // Each call disposes the previous callback before replacing it, so onDestroyView only
        // needs to dispose the most recent one.
        if (kingMessageOnSuccess != null) {
            kingMessageOnSuccess.dispose();
        }
        kingMessageOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // Stops both spinners first, so the request ends whichever gesture started it. The
                // state returns to NORMAL before the response can set EMPTY or ERROR.
                finishRefreshLayout();
                stateLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                TypeToken<NetJsonBean<KingMessage>> typeToken = new TypeToken<NetJsonBean<KingMessage>>() {
                };
                NetJsonBean<KingMessage> netJsonBean = (NetJsonBean<KingMessage>) GsonTool.json2Bean(json, typeToken.getType());
                if (netJsonBean.isSuccess()) {
                    // A mark of 0 means the server has no further page, so load-more stays off
                    // until the next refresh clears the flag.
                    if (netJsonBean.getData().getHasNextMark() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Old items are cleared only once a refresh succeeds, so they stay visible
                    // while the request is pending or if it fails.
                    if (isRefresh) {
                        itemList.clear();
                    }
                    List<MessageInfoListBean> messageInfoList = netJsonBean.getData().getMessageInfoList();
                    // Type 1 moves planId, type 2 postId, type 3 eventReserveId and type 4
                    // discountId, each to the id of the last such message. For example, a page of
                    // types 4, 1, 4 leaves discountId at the third message's id and planId at the
                    // second's.
                    for (int i=0;i<messageInfoList.size();i++){
                        int type = messageInfoList.get(i).getType();
                        switch (type){
                            case 1:
                                planId=messageInfoList.get(i).getPlanMessageInfo().getNoticeId();
                                break;
                            case 2:
                                postId=messageInfoList.get(i).getCirclePostMessageInfo().getNoticeId();
                                break;
                            case 3:
                                eventReserveId=messageInfoList.get(i).getAnchorLiveMessageInfo().getNoticeId();
                                break;
                            case 4:
                                discountId=messageInfoList.get(i).getDiscountMessageInfo().getNoticeId();
                                break;
                        }
                    }

                    itemList.addAll(messageInfoList);
                    adapter.notifyDataSetChanged();
                    // The list can be empty here only when nothing has been loaded since the last
                    // refresh, because load-more appends to what is already there.
                    if (itemList.size() <= 0) {
                        stateLayout
                                .setEmptyText("暂无内容，先看看其它的吧~")
                                .changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                } else {
                    stateLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                }
            }

            @Override
            public void onFault(String err) {
                stateLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                finishRefreshLayout();
            }
        });
        mAnchorImpl.getKingMessage(waitMap, kingMessageOnSuccess);
    }


    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * EventBus register in onCreateView requires the class to declare at least one Subscribe
     * method; this one reads the event id and takes no other action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        messageEvent.getMsgId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (kingMessageOnSuccess != null) {
            kingMessageOnSuccess.dispose();
        }
    }
}
