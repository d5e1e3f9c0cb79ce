/*
 * Shows a scrolling list of anchors topped by a header that holds two action cards and a four-page
 * tabbed pager of NewLiveQLListFragment pages. onActivityCreated finds the root views, builds the
 * adapter over qllist and then adds the header, whose inject call must run before the pager is set
 * up. Anchor data comes from a remote request with anchorType 2; the JSON reply is parsed with
 * Gson, gathered in hotAnchorlist and copied into qllist, which the adapter displays.
 * Pull-to-refresh repeats that request, and header card clicks open a ranking page or an external
 * address.
 */
package com.ixvodor.live.ui.activity.live;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jasonutil.util.MySharedPreferences;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.activity.live.bean.HotAnchorListInfo;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLiveQLFragment extends Fragment {

    private Context mContext;
    private View view;
    /**
     * These are assigned by the injector from the header layout, not from the fragment's root
     * view, so they stay null until addHeader runs.
     */
    CardView cv_1, cv_2;
    ViewPager2 natureViewPager;
    TabLayout natureTableLayout;
    private LinearLayout root_container;
    private SmartRefreshLayout srl_refresh_layout;
    private RecyclerView rcv_ql_container;
    private BaseQuickAdapter qlAdapter;
    private LinearLayout ll_site_rv;
    /**
     * Tab titles are indexed by pager position, so their count must match the four pages added in
     * initViewPager or the mediator indexes past the end.
     */
    private String[] strings = new String[]{"全部", "热门", "足球", "篮球"};
    private List<Fragment> nativeFragments = new ArrayList<>();

    public static NewLiveQLFragment newInstance() {
        return new NewLiveQLFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_live_ql, viewGroup, false);
        // The guard keeps a second onCreateView on the same instance, such as a view recreated
        // from the back stack, from registering twice, which EventBus rejects with an exception;
        // registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        // iniView must come first, because initRecyclerView uses rcv_ql_container and its header
        // step starts the request and refresh setup that use the other found views.
        iniView();
        initRecyclerView();
    }

    private void iniView() {
        root_container = view.findViewById(R.id.root_container);
        srl_refresh_layout = view.findViewById(R.id.srl_refresh_layout);
        rcv_ql_container = view.findViewById(R.id.rcv_ql_container);
        ll_site_rv = view.findViewById(R.id.ll_site_rv);
    }

    private void initRecyclerView() {
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        recyclerViewNoBugLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv_ql_container.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        // The adapter keeps qllist as its data, so every later update refills that same list in
        // place and then notifies the adapter.
        qlAdapter =  new BaseQuickAdapter<HotAnchorListInfo.Data.AnchorInfoList, BaseViewHolder>(R.layout.item_hot_anchor_info, qllist) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, HotAnchorListInfo.Data.AnchorInfoList item) {
                Log.e("getAnchorInfo",item.getAnchorInfo().getAvatarThumbnail() + "---" + item.getIsLive());
                UserPhotoView avatar = helper.getView(R.id.avatar);
                avatar.setPhotoData(item.getAnchorInfo().getAvatar(),item.getAnchorInfo().getIsKing());
                // Any nonzero isLive value shows the online badge and only 0 hides it; both
                // branches set visibility so a recycled row never keeps the previous anchor's
                // state.
                if (item.getIsLive() == 0) {
                    helper.getView(R.id.online).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.online).setVisibility(View.VISIBLE);
                }
                ((TextView) helper.getView(R.id.username)).setText(item.getAnchorInfo().getUsername() + "");
                ((TextView) helper.getView(R.id.content)).setText(item.getTitle() + "");
            }
        };
        rcv_ql_container.setAdapter(qlAdapter);
        addHeader();
    }

    private void addHeader() {
        View item_header = getLayoutInflater().inflate(R.layout.fragment_live_ql_header, null, false);
        View item_header2 = getLayoutInflater().inflate(R.layout.fragment_live_ql_header, null, false);
        // inject binds cv_1, cv_2, natureViewPager and natureTableLayout from the header and hooks
        // the card clicks, so it must precede initViewPager, which dereferences the pager and the
        // tab strip.
        ButterKnife.inject(this, item_header);
        qlAdapter.addHeaderView(item_header, 0);
        getHotAnchorListInfo();
        initRefreshLayout();
        initViewPager();
    }

    private void initViewPager() {
        // Clearing first means a repeated call builds exactly four pages rather than appending
        // four more.
        nativeFragments.clear();
        // Each argument becomes that page's maxItems, so page n shows at most n anchors: the first
        // page at most one, the fourth at most four.
        nativeFragments.add(new NewLiveQLListFragment(1));
        nativeFragments.add(new NewLiveQLListFragment(2));
        nativeFragments.add(new NewLiveQLListFragment(3));
        nativeFragments.add(new NewLiveQLListFragment(4));

        // 初始化 ViewPager
        natureViewPager.setAdapter(new FragmentStateAdapter(this) {
            // Passing this fragment makes the pages children of its child fragment manager, tied
            // to its lifecycle; createFragment hands back the prebuilt instance at that position.
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return nativeFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return nativeFragments.size();
            }
        });
        // These callbacks only log, except that every scroll-state change resets the pager to full
        // width and wrapped height.
        natureViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                Log.e("eeeeeee", "onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.e("eeeeeee", "onPageSelected");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                Log.e("eeeeeee", "onPageScrollStateChanged");
                natureViewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        });
        // The mediator must be attached after setAdapter, since attach requires an adapter; it
        // creates one tab per page and titles tab position p with strings[p].
        new TabLayoutMediator(natureTableLayout, natureViewPager, (tab, position) -> {
            tab.setText(strings[position]);
        }).attach();
    }


    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
    private BaseQuickAdapter hotAnchorAdapter;
    private List<HotAnchorListInfo.Data.AnchorInfoList> qllist = new ArrayList<>();
    private List<HotAnchorListInfo.Data.AnchorInfoList> hotAnchorlist = new ArrayList<>();

    /**
     * hotAnchorlist is cleared when the request is sent, not when the reply arrives, and is
     * rebuilt from the reply. qllist is replaced only on a parsed reply with data, so a failed
     * reply keeps the current rows.
     */
    private void getHotAnchorListInfo() {
        hotAnchorlist.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("anchorType", 2);
        mMyAccountInfoImpl.getHotAnchorListInfo(map, new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String successMessage) {
                // Gson returns null for an empty reply, which the next check handles. A reply
                // whose data has no anchor list still clears qllist and leaves it empty.
                HotAnchorListInfo hotAnchorListInfo1 = new Gson().fromJson(successMessage, HotAnchorListInfo.class);
                if (hotAnchorListInfo1 != null && hotAnchorListInfo1.getData() != null) {
                    if (hotAnchorListInfo1.getData().getAnchorInfoList() != null) {
                        for (int i = 0; i < hotAnchorListInfo1.getData().getAnchorInfoList().size(); i++) {
                                hotAnchorlist.add(hotAnchorListInfo1.getData().getAnchorInfoList().get(i));
                        }
                    }
                    if (hotAnchorAdapter != null) {
                        hotAnchorAdapter.notifyDataSetChanged();
                    }
                    // Clear followed by addAll keeps the adapter's list object and replaces its
                    // contents; for example, 5 anchors in the reply give 5 rows below the header.
                    qllist.clear();
                    qllist.addAll(hotAnchorlist);
                    qlAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFault(String errorMessage) {
                // On failure only the message is shown, and qllist and its rows are left as they
                // were.
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        }));
    }
    /**
     * Appends a fresh reply to qllist without clearing it, so each call adds the reply's anchors
     * after the current rows; hotAnchorlist is cleared but not refilled here.
     */
    private void getQLListInfo() {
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
                            qllist.add(hotAnchorListInfo1.getData().getAnchorInfoList().get(i));
                        }
                    }
                    qlAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFault(String errorMessage) {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void initRefreshLayout() {
        srl_refresh_layout.setEnableNestedScroll(false);
        srl_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh runs right after the request is sent, so the indicator closes
                // before the reply arrives; the rows update later in onSuccess.
                getHotAnchorListInfo();
                refreshLayout.finishRefresh();
            }
        });
        srl_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Shared click handler for both header cards, wired by the injector; any other id falls
     * through the switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_1:
                Bundle bundle = new Bundle();
                String user_id = MySharedPreferences.getInstance().getString("user_id");
                // A missing or empty stored user_id sends the user to login instead. Otherwise the
                // id is appended as the uid query value of the ranking page address, which is
                // shown in HtmlActivity.
                if (TextUtils.isEmpty(user_id)) {
                    IntentStart.starLogin(getActivity());
                } else {
                    bundle.putString("url", Constants.getBaseUrl() + "topic/H5/ranks/?uid=" + user_id);
                    bundle.putString("title", "主播排行榜");
                    IntentStart.star(getActivity(), HtmlActivity.class, bundle);
                }
                break;
            case R.id.cv_2:
                Uri uri = Uri.parse("https://download.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(MessageEvent event) {//回调
        event.getMsgId();
    }
}
