/*
 * Shows a two-column grid of video sets for one set category, fetched from the API 16 records per
 * page. Arguments packed by newInstance are read back in init, and lazyInitData starts the first
 * load. Pull-to-refresh, load-more and the status layout's reload button all go through loadData
 * with a mode code that decides page reset, status display and whether rows are replaced or
 * appended. Only one request subscription is held at a time: each new load cancels the previous
 * one, and destroying the view cancels it too. Tapping an item opens a selection dialog with the
 * set plus the type, option type and room id given at creation.
 */
package com.beltavo.videosdk.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.videosdk.adapter.VideoSetListAdapter;
import com.beltavo.videosdk.dialog.SelectVideoDialog;
import com.beltavo.voicebase.base.BaseLazyFragment;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.model.VideoSetInfo;
import com.beltavo.voicebase.model.VideoSetResp;
import com.beltavo.voicebase.model.VideoSetTypeInfo;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.GridSpacingItemDecoration;
import com.beltavo.voicebase.widget.StatusViewLayout;
import com.beltavo.voicesdk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import rx.Subscription;

public class VideoSetListFragment extends BaseLazyFragment {

    private StatusViewLayout mFvslStatusLayout;
    private SmartRefreshLayout mFvslFreshLayout;
    private RecyclerView mFvslRlv;

    private VideoSetListAdapter adapter;
    private Subscription subscribe;

    /**
     * Next page to request: reset to 1 on first load or refresh and incremented after every
     * successful response.
     */
    private int pageNum = 1;
    private int type = 1;
    private int optionType = 1;
    private String roomId;
    private VideoSetTypeInfo videoSetTypeInfo;

    /**
     * Values go into the fragment's Bundle so they survive fragment recreation; init reads them
     * back under the same keys.
     */
    public static VideoSetListFragment newInstance(VideoSetTypeInfo videoSetTypeInfo,int type, int optionType, String roomId){
        VideoSetListFragment fragment = new VideoSetListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeInfo",videoSetTypeInfo);
        bundle.putInt("type", type);
        bundle.putInt("optionType", optionType);
        bundle.putString("roomId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
        type = getArguments().getInt("type");
        optionType = getArguments().getInt("optionType");
        roomId = getArguments().getString("roomId");
        // loadData uses this object's id in every request, so it must be set before the first
        // load.
        videoSetTypeInfo = (VideoSetTypeInfo) getArguments().getSerializable("typeInfo");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitData(){
        loadData(0);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video_set_list_vs;
    }

    @Override
    protected void initViews(View view) {

        mFvslStatusLayout = view.findViewById(R.id.fvsl_status_layout);
        mFvslFreshLayout = view.findViewById(R.id.fvsl_fresh_layout);
        mFvslRlv = view.findViewById(R.id.fvsl_rlv);

        final GridLayoutManager manager = new GridLayoutManager(getContext(),2);
        mFvslRlv.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(15),true));

        mFvslRlv.setLayoutManager(manager);
        // The adapter starts with no data; every row comes from loadData.
        adapter = new VideoSetListAdapter(null);
        mFvslRlv.setAdapter(adapter);
    }

    // loadType: 0 = first load, 1 = pull to refresh, 2 = load more
    private void loadData(int loadType){
        if (loadType==0){
            mFvslStatusLayout.showStatus(StatusViewLayout.LOADING);
        }
        // First load and refresh both restart from page 1 and turn load-more back on for the new
        // result set.
        if (loadType == 0 || loadType == 1){ //refresh
            pageNum = 1;
            mFvslFreshLayout.setEnableLoadMore(true);
        }
        // Cancelling the older request keeps a late response from landing after a newer one, for
        // example a slow load-more appending stale rows onto a freshly refreshed list.
        if (subscribe!=null){
            subscribe.unsubscribe();
        }

        // Type 1 is sent as 1 and any other type as 3; the page size is fixed at 16.
        subscribe = HttpRequest.getApiImpl()
                .getVideoSetList(videoSetTypeInfo.getId(), type == 1 ? 1:3, pageNum,16)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VideoSetResp>() {
                    @Override
                    protected void onError(ApiHttpException exception) {
                        // Only the indicator for this mode is cleared; pageNum is not advanced, so
                        // retrying load-more asks for the same page again.
                        if (loadType == 0){
                            mFvslStatusLayout.showStatus(StatusViewLayout.ERROR);
                        }else if (loadType == 1){
                            mFvslFreshLayout.finishRefresh();
                        }else {
                            mFvslFreshLayout.finishLoadMore();
                        }
                        ToastUtils.toastS(exception.getMessage());
                    }

                    @Override
                    public void onNext(VideoSetResp response) {
                        if (loadType==0){
                            if (ListUtils.isEmpty(response.getRecords())){
                                mFvslStatusLayout.showStatus(StatusViewLayout.EMPTY);
                            }else {
                                mFvslStatusLayout.showStatus(StatusViewLayout.SUCCESS);
                            }
                        }
                        // finishRefresh runs for every mode.
                        mFvslFreshLayout.finishRefresh();
                        // Load-more appends to the list, while first load and refresh replace it.
                        if (loadType==2){
                            if (!ListUtils.isEmpty(response.getRecords()))
                                adapter.addData(response.getRecords());
                        }else {
                            adapter.setNewData(response.getRecords());
                        }
                        // When the server reports no further page, the footer is put into its
                        // no-more-data state.
                        if (!response.hasNext()){
                            mFvslFreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            mFvslFreshLayout.finishLoadMore();
                        }
                        // After page 1 succeeds pageNum becomes 2, so the next load-more fetches
                        // page 2.
                        pageNum++;
                    }
                });
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter shadows the field, so the field is reached through
            // this.
            VideoSetInfo item = this.adapter.getItem(position);
            SelectVideoDialog.show(getChildFragmentManager(),item,type,optionType,roomId);
        });

        mFvslStatusLayout.setOnReloadListener(()->{
            loadData(0);
        });

        mFvslFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(2);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops callbacks that would otherwise touch views released with the
        // destroyed view.
        if (subscribe!=null)subscribe.unsubscribe();
    }
}
