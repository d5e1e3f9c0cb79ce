/*
 * Shows the current user's fan-group list in a fragment. onCreateView inflates the layout and
 * binds the views. onActivityCreated then reads the type argument, sets up pull-to-refresh and a
 * vertical list, and starts the first query. Each query, whether it is the first one or comes from
 * a pull, refills itemList in place and tells the adapter, which holds that same list, to redraw.
 * The state layout switches between normal, empty and error pages from the reply, and the bindings
 * are released in onDestroyView.
 */
package com.ixvodor.live.ui.fansclub;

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
import com.ixvodor.live.R;
import com.ixvodor.live.modle.FansGroupList;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.fansclub.adapter.MyFanGroupAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MultipleStatusLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFanGroupFrament extends Fragment {


    RecyclerView recyclerView;
    MultipleStatusLayout stateLayout;
    SmartRefreshLayout refreshLayout;

    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private Context mContext;
    /**
     * Shared with MyFanGroupAdapter by reference, so it is cleared and refilled rather than
     * reassigned; a new list object would leave the adapter showing the old one.
     */
    private List<FansGroupList.MyFansGroupListBean> itemList = new ArrayList<>();
    private MyFanGroupAdapter adapter;

    private View view;
    private int types;

    /**
     * Stores the type under the "types" key, which onActivityCreated reads back; a fragment made
     * without this factory keeps types at 0.
     */
    public static MyFanGroupFrament newInstance(int  type) {
        MyFanGroupFrament frament = new MyFanGroupFrament();
        Bundle args = new Bundle();
        args.putInt("types", type);
        frament.setArguments(args);
        return frament;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frament_my_fan_group, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here because it needs the bound views and a context. initAdapter sets adapter
        // before queryMyFansGroup starts the request whose reply uses it.
        mContext = getContext();

        if (getArguments() != null) {
            types = getArguments().getInt("types");
        }

        initRefreshLayout();
        initAdapter();

        queryMyFansGroup();
    }


    private void initRefreshLayout() {
        // Only pull-down refresh is offered, because each query reloads the whole list with no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> queryMyFansGroup());
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyFanGroupAdapter(itemList);
        recyclerView.setAdapter(adapter);
    }

    private void queryMyFansGroup() {

        mAnchorImpl.queryMyFansGroup(new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonStr) {
                finishRefreshLayout();
                // The reply can arrive after onDestroyView has nulled the bound views, so the
                // callback stops before touching them.
                if (stateLayout == null) {
                    return;
                }
                stateLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                NetJsonBean<FansGroupList> circleList = GsonTool.json2Bean(jsonStr, new TypeToken<NetJsonBean<FansGroupList>>() {
                }.getType());
                if (circleList.isSuccess() && null != circleList.getData()
                    && circleList.getData().getMyFansGroupList() != null) {
                    itemList.clear();
                    itemList.addAll(circleList.getData().getMyFansGroupList());
                    adapter.notifyDataSetChanged();
                    // A successful reply with an empty list shows the empty page. A failed flag,
                    // missing data or a missing list shows the error page and leaves the old items
                    // in place.
                    if (itemList.size() <= 0) {
                        stateLayout.setEmptyText("暂无数据~").changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                } else {
                    stateLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                }
            }

            @Override
            public void onFault(String errMsg) {
                if (stateLayout == null) {
                    return;
                }
                stateLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                finishRefreshLayout();
            }
        }));

    }

    /**
     * Null-checked because onSuccess calls it before its own view check, when the views may
     * already be reset.
     */
    private void finishRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the injector's reset.
        ButterKnife.reset(this);
    }
}
