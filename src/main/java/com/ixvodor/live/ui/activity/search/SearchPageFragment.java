/*
 * Shows the combined search result page, with one preview section per result kind: anchors, rooms,
 * plans, news, videos and circle posts. When the page resumes, on pull-to-refresh, on a reload
 * from the state layout and on event 40, it reads the query from the hosting SearchHistoryActivity
 * and sends a single request. The parsed response fills six lists that the adapters share, and the
 * section layouts are shown or hidden to match. Views are bound in onCreateView and released in
 * onDestroyView, so the async callbacks check for null before they touch any UI. Each "more"
 * button switches the host's pager to the page for its section.
 */
package com.ixvodor.live.ui.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PlanCollectInfoBean;
import com.ixvodor.live.modle.PostInfoList;
import com.ixvodor.live.modle.ResourceInfoBean;
import com.ixvodor.live.modle.SearchBean;
import com.ixvodor.live.modle.SearchNewsCollectInfoListBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.search.adapter.AnchorAdapter;
import com.ixvodor.live.ui.activity.search.adapter.LiveAdapter;
import com.ixvodor.live.ui.activity.search.adapter.NewsAdapter;
import com.ixvodor.live.ui.activity.search.adapter.PlanAdapter;
import com.ixvodor.live.ui.activity.search.adapter.VideoAdapter;
import com.ixvodor.live.ui.circle.adapter.CirclePostAdapter;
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

/**
 * The host must be a SearchHistoryActivity; the query and the "more" navigation both cast
 * getActivity() to that type.
 */
public class SearchPageFragment extends Fragment {

    // Views are bound by SearchPageFragment$$ViewInjector
    TextView anchorMoreBtn;
    RecyclerView anchorRV;
    LinearLayout anchorLayout;
    TextView anchorRoomMoreBtn;
    RecyclerView anchorRoomRV;
    LinearLayout anchorRoomLayout;
    TextView planMoreBtn;
    RecyclerView planRV;
    LinearLayout planLayout;
    TextView newsMoreBtn;
    RecyclerView newsRV;
    LinearLayout newsLayout;
    TextView videoMoreBtn;
    RecyclerView videoRV;
    LinearLayout videoLayout;
    TextView circleMoreBtn;
    RecyclerView circleRV;
    LinearLayout circleLayout;
    LinearLayout contentLayout;
    SmartRefreshLayout refreshLayout;
    MultipleStatusLayout state_layout;

    /**
     * Holds the hosting activity and is set in onActivityCreated. It must be set before
     * initAdapter, because some adapters and layout managers take it.
     */
    private Context mContext;
    private View view;
    private AnchorAdapter anchorAdapter;
    private LiveAdapter liveAdapter;
    private PlanAdapter planAdapter;
    private NewsAdapter newsAdapter;
    private VideoAdapter videoAdapter;
    private CirclePostAdapter circleAdapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Each adapter is built on these same list instances, so results are applied by clear() and
     * addAll() followed by notifyDataSetChanged(). If a list field were replaced with a new list,
     * its adapter would keep showing the old one.
     */
    private List<SearchBean.AnchorInfoListBean> itemAnchorList = new ArrayList<>();
    private List<SearchBean.AnchorRoomInfoListBean> itemLiveList = new ArrayList<>();
    private List<PlanCollectInfoBean> itemPlanList = new ArrayList<>();
    private List<SearchNewsCollectInfoListBean> itemNewsList = new ArrayList<>();
    private List<SearchBean.VideoCollectInfoListBean> itemVideoList = new ArrayList<>();
    private List<PostInfoList> itemCircleList = new ArrayList<>();
    /**
     * Refreshed from the host on every query and handed to each adapter along with the new
     * results.
     */
    private String searchContent = "";
    private int types;

    /**
     * 新建实例
     *
     * @return SearchPageFragment
     */
    public static SearchPageFragment newInstance(int types) {
        // Passing the value through arguments rather than a constructor lets it survive when the
        // system recreates the fragment.
        SearchPageFragment fragment = new SearchPageFragment();
        Bundle b = new Bundle();
        //传递int
        b.putInt("types", types);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_search_page, container, false);
        ButterKnife.inject(this, view);
        // onCreateView can run again on the same instance after its view was destroyed, and
        // EventBus rejects registering a subscriber twice, hence the check.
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
            //得到传递int
            types = getArguments().getInt("types");
        }
        // The adapters are created before any query can run, because the callbacks notify them;
        // the first query then comes from onResume.
        initAdapter();
        initRefreshLayout();
        state_layout.setReloadListener(() -> {
            query_all_data();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search runs again on every resume, so the sections match the host's current query
        // each time the page comes back into view.
        query_all_data();
    }

    /**
     * 下拉刷新
     */
    private void initRefreshLayout() {
        // Load-more is off because each section shows only a short preview; the full list lives on
        // the pager page behind its "more" button.
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                query_all_data();
            }
        });
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Anchors are laid out four per row, matching the threshold of 4 used for their "more"
        // button.
        GridLayoutManager anchorLayoutManager = new GridLayoutManager(mContext, 4);
        anchorRV.setLayoutManager(anchorLayoutManager);
        anchorAdapter = new AnchorAdapter(itemAnchorList, mContext);
        anchorRV.setAdapter(anchorAdapter);

        GridLayoutManager liveLayoutManager = new GridLayoutManager(mContext, 2);
        anchorRoomRV.setLayoutManager(liveLayoutManager);
        liveAdapter = new LiveAdapter(itemLiveList);
        anchorRoomRV.setAdapter(liveAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        planRV.setLayoutManager(linearLayoutManager);
        planAdapter = new PlanAdapter(itemPlanList);
        planRV.setAdapter(planAdapter);

        LinearLayoutManager newsLayoutManager = new LinearLayoutManager(mContext);
        newsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newsRV.setLayoutManager(newsLayoutManager);
        newsAdapter = new NewsAdapter(itemNewsList);
        newsRV.setAdapter(newsAdapter);

        LinearLayoutManager videoLayoutManager = new LinearLayoutManager(mContext);
        videoLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoRV.setLayoutManager(videoLayoutManager);
        videoAdapter = new VideoAdapter(itemVideoList);
        videoRV.setAdapter(videoAdapter);

        LinearLayoutManager circleLayoutManager = new LinearLayoutManager(mContext);
        circleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        circleRV.setLayoutManager(circleLayoutManager);
        circleAdapter = new CirclePostAdapter(mContext, itemCircleList);
        // The adapter's listener passes a type and a post; only the post is used, to open the
        // share dialog.
        circleAdapter.setCirclePostAdapterListener((type, postInfoList) -> share(postInfoList));
        circleRV.setAdapter(circleAdapter);
    }

    /**
     * 查询全部数据
     */
    private void query_all_data() {
        // searchType is always "1" and content is the host's current query; all six sections come
        // back in one response.
        Map<String, Object> map = new HashMap<>();
        map.put("searchType", "1");
        searchContent = ((SearchHistoryActivity) getActivity()).getContent();
        map.put("content", searchContent);
        mAnchorImpl.query_all_data(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                // If the response arrives after onDestroyView, ButterKnife.reset has nulled the
                // views, so the callback returns without touching the UI.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                // The response is parsed into NetJsonBean<SearchBean>; the TypeToken keeps the
                // generic type so Gson can build nested SearchBean data.
                NetJsonBean<SearchBean> info = (NetJsonBean<SearchBean>) GsonTool.json2Bean(data, new TypeToken<NetJsonBean<SearchBean>>() {
                }.getType());
                if (info.isSuccess()) {
                    itemAnchorList.clear();
                    List<SearchBean.AnchorInfoListBean> aList = info.getData().getAnchorInfoList();
                    if (aList != null && aList.size() > 0) {
                        // Anchors and rooms use a threshold of 4. With 6 results the button
                        // becomes visible and subList(0, 5) keeps the first 5. With 4 results the
                        // button is INVISIBLE, so it still takes up space, and all 4 are listed.
                        anchorMoreBtn.setVisibility(aList.size() > 4 ? View.VISIBLE : View.INVISIBLE);
                        itemAnchorList.addAll(aList.size() > 4 ? aList.subList(0, aList.size() - 1) : aList);
                        anchorAdapter.setSearchContent(searchContent);
                        anchorAdapter.notifyDataSetChanged();
                        anchorLayout.setVisibility(View.VISIBLE);
                    } else {
                        // A null or empty list hides the whole section with GONE, so it takes no
                        // space.
                        anchorLayout.setVisibility(View.GONE);
                    }

                    itemLiveList.clear();
                    List<SearchBean.AnchorRoomInfoListBean> liList = info.getData().getAnchorRoomInfoList();
                    if (liList != null && liList.size() > 0) {
                        anchorRoomMoreBtn.setVisibility(liList.size() > 4 ? View.VISIBLE : View.INVISIBLE);
                        itemLiveList.addAll(liList.size() > 4 ? liList.subList(0, liList.size() - 1) : liList);
                        liveAdapter.setSearchContent(searchContent);
                        liveAdapter.notifyDataSetChanged();
                        anchorRoomLayout.setVisibility(View.VISIBLE);
                    } else {
                        anchorRoomLayout.setVisibility(View.GONE);
                    }

                    itemPlanList.clear();
                    List<PlanCollectInfoBean> pList = info.getData().getPlanCollectInfoList();
                    if (pList != null && pList.size() > 0) {
                        // Plans, news, videos and posts use a threshold of 3 instead. For example,
                        // 5 plans show the button and list the first 4.
                        planMoreBtn.setVisibility(pList.size() > 3 ? View.VISIBLE : View.INVISIBLE);
                        itemPlanList.addAll(pList.size() > 3 ? pList.subList(0, pList.size() - 1) : pList);
                        planAdapter.setSearchContent(searchContent);
                        planAdapter.notifyDataSetChanged();
                        planLayout.setVisibility(View.VISIBLE);
                    } else {
                        planLayout.setVisibility(View.GONE);
                    }

                    itemNewsList.clear();
                    List<SearchNewsCollectInfoListBean> nList = info.getData().getNewsCollectInfoList();
                    if (nList != null && nList.size() > 0) {
                        newsMoreBtn.setVisibility(nList.size() > 3 ? View.VISIBLE : View.INVISIBLE);
                        itemNewsList.addAll(nList.size() > 3 ? nList.subList(0, nList.size() - 1) : nList);
                        newsAdapter.setSearchContent(searchContent);
                        newsAdapter.notifyDataSetChanged();
                        newsLayout.setVisibility(View.VISIBLE);
                    } else {
                        newsLayout.setVisibility(View.GONE);
                    }

                    itemVideoList.clear();
                    List<SearchBean.VideoCollectInfoListBean> vList = info.getData().getVideoCollectInfoList();
                    if (vList != null && vList.size() > 0) {
                        videoMoreBtn.setVisibility(vList.size() > 3 ? View.VISIBLE : View.INVISIBLE);
                        itemVideoList.addAll(vList.size() > 3 ? vList.subList(0, vList.size() - 1) : vList);
                        videoAdapter.setSearchContent(searchContent);
                        videoAdapter.notifyDataSetChanged();
                        videoLayout.setVisibility(View.VISIBLE);
                    } else {
                        videoLayout.setVisibility(View.GONE);
                    }

                    itemCircleList.clear();
                    List<PostInfoList> cList = info.getData().getPostInfoList();
                    if (cList != null && cList.size() > 0) {
                        circleMoreBtn.setVisibility(cList.size() > 3 ? View.VISIBLE : View.INVISIBLE);
                        itemCircleList.addAll(cList.size() > 3 ? cList.subList(0, cList.size() - 1) : cList);
                        circleAdapter.setSearchContent(searchContent);
                        circleAdapter.notifyDataSetChanged();
                        circleLayout.setVisibility(View.VISIBLE);
                    } else {
                        circleLayout.setVisibility(View.GONE);
                    }

                    // The content container is shown even when every section is empty; the empty
                    // state below is applied to the state layout on top.
                    contentLayout.setVisibility(View.VISIBLE);

                    // The empty page is shown only when all six sections came back empty after a
                    // successful response.
                    if (itemAnchorList.size() <= 0 && itemLiveList.size() <= 0 && itemPlanList.size() <= 0 && itemNewsList.size() <= 0 && itemVideoList.size() <= 0 && (itemCircleList == null || itemCircleList.size() <= 0)) {
                        state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                } else {
                    // When the server reports failure, the page switches to the error state, which
                    // offers reload, and the server's message is shown.
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String err) {
                // The same guard applies as in onSuccess; on a transport failure the page switches
                // to the error state and the refresh spinner is stopped.
                if (refreshLayout == null) {
                    return;
                }
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                refreshLayout.finishRefresh();
                Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 点击事件
     *
     * @param view
     */
    public void onViewClicked(View view) {
        // The page indexes 1 to 6 follow the order of the sections in this page, from anchors to
        // circle posts.
        switch (view.getId()) {
            case R.id.anchorMoreBtn:
                ((SearchHistoryActivity) getActivity()).setViewPagerItem(1);
                break;
            case R.id.anchorRoomMoreBtn:
                ((SearchHistoryActivity) getActivity()).setViewPagerItem(2);
                break;
            case R.id.planMoreBtn:
                ((SearchHistoryActivity) getActivity()).setViewPagerItem(3);
                break;
            case R.id.newsMoreBtn:
                ((SearchHistoryActivity) getActivity()).setViewPagerItem(4);
                break;
            case R.id.videoMoreBtn:
                ((SearchHistoryActivity) getActivity()).setViewPagerItem(5);
                break;
            case R.id.circleMoreBtn:
                ((SearchHistoryActivity) getActivity()).setViewPagerItem(6);
                break;
        }
    }

    /**
     * 收到消息 40 时刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // autoRefresh starts the pull-to-refresh animation and fires the listener set in
        // initRefreshLayout, which runs query_all_data.
        if (event.getMsgId() == 40) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are released before the subscriber is removed. A late network callback then
        // finds refreshLayout null and returns.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 分享
     */
    private void share(PostInfoList postInfoList) {
        // The cover stays empty when the post has no resource info or no media.
        String coverUrl = "";
        if (postInfoList.getResourceInfo() != null) {
            List<ResourceInfoBean.ImageListBean> imageLists = postInfoList.getResourceInfo().getImageList();
            List<ResourceInfoBean.VideoListBean> videoLists = postInfoList.getResourceInfo().getVideoList();
            if (imageLists != null && imageLists.size() > 0) {
                coverUrl = imageLists.get(0).getImage();
            }
            // The video check comes after the image check, so a post with both uses its first
            // video's cover image.
            if (videoLists != null && videoLists.size() > 0) {
                coverUrl = videoLists.get(0).getCoverImageUrl();
            }
        }
        ShareDialog mShare = new ShareDialog(getActivity(), new ArrayList<>(), false);
        // A separate final copy is needed because coverUrl is reassigned above and the lambda
        // below can only capture an effectively final variable.
        String finalCoverUrl = coverUrl;
        // The dialog is built and shown in one chain. The selected position is forwarded to
        // goShare along with the post's share URL, title, a fixed promotional description and the
        // chosen cover.
        mShare.initData().showAtLocation().setListOnClick(position -> mShare.goShare(getActivity(), postInfoList.getRelateInfo().getShareUrl(), postInfoList.getTitle(), "上王者体育直播，专业的赛事直播，更多福利等您来领！", finalCoverUrl, position));
    }
}
