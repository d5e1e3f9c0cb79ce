/*
 * Shows one pager page of anchors, capped at maxItems entries, in a list whose rows each carry an
 * expandable statistics section. The cap travels in the fragment arguments and is read back in
 * onCreate, and ButterKnife binds the views in onCreateView. onActivityCreated builds the adapter
 * over hotAnchorlist before sending the anchorType 2 request whose reply fills that list. Tapping
 * a row toggles its statistics section, and ll_site_rv is shown only when at most one anchor is
 * kept.
 */
package com.ixvodor.live.ui.activity.live;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.activity.live.bean.HotAnchorListInfo;
import com.ixvodor.live.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewLiveQLListFragment extends Fragment {

    private Context mContext;
    private View view;

    /**
     * These are package-visible so the injector can assign them in onCreateView.
     */
    RecyclerView rcv_ql_container;
    LinearLayout ll_site_rv;
    SmartRefreshLayout mRefreshLayout;
    private BaseQuickAdapter hotAnchorAdapter;

    /**
     * Upper bound on kept anchors; the parent passes 1 to 4, one value per page.
     */
    public int maxItems;

    /**
     * maxItems is kept in the arguments, so a page recreated by the system has it too.
     */
    NewLiveQLListFragment(int maxItems) {
        this.maxItems = maxItems;
        Bundle args = new Bundle();
        args.putInt("maxItems", maxItems);
        setArguments(args);
    }

    /**
     * The system uses this no-arg constructor to recreate the page, and it leaves maxItems at 0
     * until onCreate reads the arguments.
     */
    public NewLiveQLListFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null for an instance built with the no-arg constructor and never given
        // arguments, so each page must first be created through the int constructor.
        maxItems = getArguments().getInt("maxItems");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_live_ql_list, viewGroup, false);
        // Binding happens here, before onActivityCreated runs initRecyclerView, which needs
        // rcv_ql_container.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        // The adapter must exist before the request is sent, since onSuccess notifies it.
        initRecyclerView();
        getHotAnchorListInfo();
        initRefreshLayout();
    }

    private void iniView() {
    }

    private void initRecyclerView() {
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        recyclerViewNoBugLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv_ql_container.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        // The adapter keeps hotAnchorlist as its data, so the reply handler clears and refills
        // that same list instead of replacing it.
        hotAnchorAdapter = new BaseQuickAdapter<HotAnchorListInfo.Data.AnchorInfoList, BaseViewHolder>(R.layout.item_ql_info, hotAnchorlist) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, HotAnchorListInfo.Data.AnchorInfoList item) {
                Log.e("getAnchorInfo",item.getAnchorInfo().getAvatarThumbnail() + "---" + item.getIsLive());
                // Both logos load the same anchor avatar as circular images.
                GlideUtil.showNetCircleImg(mContext, item.getAnchorInfo().getAvatar(), (ImageView) helper.getView(R.id.home_team_logo));
                GlideUtil.showNetCircleImg(mContext, item.getAnchorInfo().getAvatar(), (ImageView) helper.getView(R.id.visiting_team_logo));
                // This adds one child row to ll_statistics for every entry in hotAnchorlist, not
                // for this item alone. For example, 3 entries give 3 rows. A rebound row drops
                // the rows of its earlier bind first.
                ((LinearLayout) helper.getView(R.id.ll_statistics)).removeAllViews();
                for (int i = 0; i < hotAnchorlist.size(); i++) {
                    LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_statistics);
                    linearLayout.addView(View.inflate(mContext, R.layout.item_ql_info_child, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        };
        rcv_ql_container.setAdapter(hotAnchorAdapter);
        // The lambda's view is the clicked row and shadows the field. Exceptions, such as a row
        // lacking ll_statistics, are caught and printed instead of propagating.
        hotAnchorAdapter.setOnItemClickListener((adapter, view, i) -> {
            try {
                View statisticsLayout = view.findViewById(R.id.ll_statistics);
                ViewGroup.LayoutParams params = statisticsLayout.getLayoutParams();

                int visible = statisticsLayout.getVisibility();
                // A hidden section is shown at full width and wrapped height, and a shown one is
                // hidden and sized 0 by 0; setLayoutParams then applies the new size.
                if (View.GONE == visible) {
                    statisticsLayout.setVisibility(View.VISIBLE);
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;

                } else {
                    statisticsLayout.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;

                }
                statisticsLayout.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();

    private List<HotAnchorListInfo.Data.AnchorInfoList> hotAnchorlist = new ArrayList<>();

    private void getHotAnchorListInfo() {
        // The list is cleared when the request is sent and refilled only by a parsed reply with
        // data.
        hotAnchorlist.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("anchorType", 2);
        mMyAccountInfoImpl.getHotAnchorListInfo(map, new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String successMessage) {
                HotAnchorListInfo hotAnchorListInfo1 = new Gson().fromJson(successMessage, HotAnchorListInfo.class);
                if (hotAnchorListInfo1 != null && hotAnchorListInfo1.getData() != null) {
                    if (hotAnchorListInfo1.getData().getAnchorInfoList() != null) {
                        for (int i = 0; i < hotAnchorListInfo1.getData().getAnchorInfoList().size(); i++) {
                            // Only the first maxItems entries are kept. For example, with maxItems = 2
                            // and 5 anchors, indices 0 and 1 are added; with maxItems <= 0, none are.
                            if (i < maxItems) {
                                hotAnchorlist.add(hotAnchorListInfo1.getData().getAnchorInfoList().get(i));
                            }
                        }
                    }
                    // ll_site_rv is hidden when two or more anchors are kept and shown for zero or
                    // one. For example, the maxItems 1 page always shows it, while maxItems 3 with
                    // 5 anchors keeps 3 and hides it.
                    hotAnchorAdapter.notifyDataSetChanged();
                    if (hotAnchorlist.size() > 1) {
                        ll_site_rv.setVisibility(View.GONE);
                    } else {
                        ll_site_rv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFault(String errorMessage) {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh only resets the no-more-data flag and sends no new request; load-more
                // does nothing.
                mRefreshLayout.setNoMoreData(false);
            }
        });
    }
}
