/*
 * Shows a paged list of talk topics, ten per request, with pull-to-refresh and load-more. A status
 * layout covers the loading, empty and error states of the first load. Every path goes through
 * loadData, which disposes the previous request's OnSuccess so only the newest response updates
 * the screen. loadData also moves the shared pageNo forward after each successful response.
 * Tapping a row opens that topic's page in HtmlActivity.
 */
package com.ixvodor.live.ui.topics;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.TopicsInfo;
import com.ixvodor.live.modle.TopicsResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.ToastUtils;

public class TopicsListFragment extends BaseFragment {

    SmartRefreshLayout ftFreshLayout;
    MultipleStatusLayout ftStatusLayout;
    RecyclerView ftRlv;

    private AnchorImpl anchorImpl = new AnchorImpl();
    /**
     * Next page to request for load-more. Initial load and refresh always request page 1, and
     * after every successful response, even an empty one, it is set to the page that follows.
     */
    int pageNo = 1;
    private TopicsListAdapter adapter;
    private OnSuccess onSuccess;

    public TopicsListFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topics_list;
    }

    @Override
    protected void initViews() {
        ftRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TopicsListAdapter(null);
        ftRlv.setAdapter(adapter);
        // The adapter must exist before initListener, which registers the item click on it.
        loadData(0);
        initListener();
    }

    /**
     * @param loadType 0 initial load, 1 refresh, 2 load more
     */
    private void loadData(int loadType) {
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        if (loadType == 0) {
            ftStatusLayout.changePageState(MultipleStatusLayout.PageState.LOADING);
        }
        // Refresh and initial load restart at page 1, while load-more uses pageNo. For example,
        // page 1 succeeds and sets pageNo to 2; a load-more then requests 2 and sets it to 3; a
        // refresh requests 1 again and resets it to 2.
        final int requestPage = (loadType == 0 || loadType == 1) ? 1 : pageNo;
        if (loadType == 0 || loadType == 1) {
            // Re-enables the load-more footer, which an earlier last-page response may have
            // switched off.
            ftFreshLayout.setNoMoreData(false);
        }
        onSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                if (loadType == 0) {
                    ftStatusLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                } else {
                    // Both finish calls are made because only one of refresh or load-more is
                    // running, and finishing the idle one has no visible effect.
                    ftFreshLayout.finishLoadMore();
                    ftFreshLayout.finishRefresh();
                }
                ToastUtils.show(getContext(), errMsg);
            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean<TopicsResp> jsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<TopicsResp>>() {
                }.getType());
                if (jsonBean.isSuccess()) {
                    TopicsResp resp = jsonBean.getData();

                    if (loadType == 0) {
                        // Only the first load drives the status layout, showing EMPTY for a null
                        // or empty list and NORMAL otherwise.
                        if (ListUtils.isEmpty(resp.getList())) {
                            ftStatusLayout.changePageState(MultipleStatusLayout.PageState.EMPTY);
                        } else {
                            ftStatusLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                        }
                    } else {
                        ftFreshLayout.finishLoadMore();
                        ftFreshLayout.finishRefresh();
                    }
                    if (loadType == 2) {
                        if (!ListUtils.isEmpty(resp.getList())){
                            // An empty load-more page adds nothing, but pageNo still advances
                            // below.
                            adapter.addData(resp.getList());
                        }
                    } else {
                        // Refresh and initial load replace the whole list rather than appending to
                        // it.
                        adapter.setNewData(resp.getList());
                    }
                    // A next-page mark of 0 turns off further load-more requests until the next
                    // refresh or initial load.
                    ftFreshLayout.setNoMoreData(resp.getHasNextMark() == 0);
                    pageNo = requestPage + 1;
                } else {
                    // A parsed but unsuccessful response is handled exactly like a network fault,
                    // with the server's message shown as the toast.
                    onFault(jsonBean.getMsg());
                }
            }
        });
        anchorImpl.getTalkTopicList(onSuccess, requestPage, 10);

    }

    private void initListener() {
        ftFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(2);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }
        });

        ftStatusLayout.setReloadListener(() -> {
            loadData(0);
        });

        // The lambda's own adapter parameter shadows the field, hence this.adapter. The page URL
        // is HOT_POINT_ID followed by the row's hot list id, with the same fixed label passed as
        // both source page and title.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            TopicsInfo info = this.adapter.getItem(position);

            Bundle bundle = new Bundle();
            bundle.putString("source_page", "话题");
            bundle.putString("title", "话题");
            bundle.putString("url", Constants.HOT_POINT_ID + info.getHotListId());
            IntentStart.star(getActivity(), HtmlActivity.class, bundle);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the in-flight request when the views go away, because its listener writes to
        // ftFreshLayout, ftStatusLayout and the adapter.
        if (onSuccess != null) {
            onSuccess.dispose();
        }
    }

}
