/*
 * Shows a paged list of recorded videos for the room that the host VideoPlaybackActivity is
 * playing, fetched 20 at a time through AnchorImpl. initViews reads the room id and title from the
 * host activity and wires up the list and the refresh layout. initViewsData then requests page
 * pageNo, and the response either replaces (page 1) or extends mVideoRecordList, which the adapter
 * renders. Pull-to-refresh and the reload button reset pageNo to 1, while load-more increments it
 * as long as it stays within pageCount, which is derived from the server's total count. Tapping a
 * card updates the header title and asks the host activity to switch playback to that video's file
 * URL.
 */
package com.ixvodor.live.ui.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AnchorInfo;
import com.ixvodor.live.modle.response.AnchorVideoListResp;
import com.ixvodor.live.modle.response.VideoInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.LiveVideoRecordCardAdapter;
import com.ixvodor.live.ui.liveplayer.VideoPlaybackActivity;
import com.ixvodor.live.utils.GsonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoRecordFragment extends BaseFragment implements BaseFragment.ReloadInterface {

    LinearLayout ll_recommend;
    TextView tv_anchor_video;
    LinearLayout ll_title;
    TextView tv_title;
    RecyclerView rv_record_list;
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter receives this same list instance in initRecyclerView, so it is changed in place
     * and followed by notifyDataSetChanged rather than being replaced.
     */
    private ArrayList<VideoInfo> mVideoRecordList = new ArrayList<>();
    private LiveVideoRecordCardAdapter mLiveVideoRecordAdapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private AnchorInfo mAnchorInfo;
    private String mRoomId;
    private String title;
    /**
     * Holds the 1-based page being requested; initVideoList also uses it to decide between
     * appending and replacing.
     */
    private int pageNo = 1;
    /**
     * Stays 0 until the first successful response, so load-more only ends its animation before
     * then.
     */
    private int pageCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_recommend;
    }

    @Override
    protected void initViews() {
        ll_title.setVisibility(View.VISIBLE);
        tv_anchor_video.setVisibility(View.VISIBLE);
        setReloadInterface(this);
        initRecyclerView();
        initRefreshLayout();
        // These casts require the fragment to be hosted by VideoPlaybackActivity; any other host
        // throws ClassCastException here.
        mRoomId = ((VideoPlaybackActivity) getActivity()).getRoomId();
        title = ((VideoPlaybackActivity) getActivity()).getVideoTitle();
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    @Override
    protected void initViewsData() {
        getAnchorVideoList(mRoomId, pageNo);
    }

    /**
     * The room id is sent under the "uid" key, and the page size of 20 must match the divisor used
     * in getPageCount.
     */
    private void getAnchorVideoList(String roomId, int current) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", roomId);
        map.put("pageNo", current);
        map.put("pageSize", 20);//每页返回条数
        mAnchorImpl.getAnchorVideoList(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                NetJsonBean<AnchorVideoListResp> netJsonBean =
                        GsonTool.json2Bean(data, new TypeToken<NetJsonBean<AnchorVideoListResp>>() {
                        }.getType());
                // The state is set to NORMAL first, and initVideoList may then override it with
                // EMPTY when the returned list is empty.
                if (netJsonBean.isSuccess()) {
                    changePageState(PageState.NORMAL);
                    initVideoList(netJsonBean.getData());
                } else {
                    changePageState(PageState.ERROR);
                }
                // closeDialog runs for both success and failure responses, so the dialog shown by
                // reloadClickListener is always dismissed.
                closeDialog();
            }

            @Override
            public void onFault(String errMsg) {
                changePageState(PageState.ERROR);
                closeDialog();
            }
        }));
    }

    private void initVideoList(AnchorVideoListResp anchorInfoList) {
        // pageCount and the anchor info are refreshed from every response, so a change in the
        // total count is picked up on each page.
        pageCount = getPageCount(anchorInfoList.getCount());
        mAnchorInfo = anchorInfoList.getAnchorInfo();
        List<VideoInfo> videoList = anchorInfoList.getVideoList();
        if (videoList == null || videoList.size() == 0) {
            changePageState(PageState.EMPTY);
            return;
        }

        // Page 1 (initial load, refresh or reload) replaces the rows, while later pages are
        // appended after the existing ones.
        if (pageNo > 1) {
            mVideoRecordList.addAll(anchorInfoList.getVideoList());
        } else {
            mVideoRecordList.clear();
            mVideoRecordList.addAll(anchorInfoList.getVideoList());
        }
        mLiveVideoRecordAdapter.setAnchorInfo(mAnchorInfo);
        mLiveVideoRecordAdapter.notifyDataSetChanged();
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                initViewsData();
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, a count of 45 gives pageCount 3, so at pageNo 3 the next pull only
                // ends the load-more animation without a request.
                if (pageCount <= pageNo) {
                    refreshLayout.finishLoadMore();
                } else {
                    pageNo++;
                    if (pageNo > pageCount) {
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    initViewsData();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Rounds up when dividing by the page size of 20, so 40 gives 2, 41 gives 3 and 0 gives 0.
     */
    private int getPageCount(int count) {
        int pageCount = count / 20;
        if (count % 20 != 0) {
            pageCount++;
        }
        return pageCount;
    }

    /**
     * 设置RecyclerView
     */
    private void initRecyclerView() {
        mLiveVideoRecordAdapter = new LiveVideoRecordCardAdapter(getContext(), mVideoRecordList);
        rv_record_list.setAdapter(mLiveVideoRecordAdapter);
        mLiveVideoRecordAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int pos) {
                // pos indexes the same list that backs the adapter; the title is passed to
                // switchLiveUrl even when it is empty, and only the header update is skipped.
                VideoInfo videoInfo = mVideoRecordList.get(pos);
                String title = videoInfo.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
                ((VideoPlaybackActivity) getActivity()).switchLiveUrl(title, videoInfo.getVideoFileUrl());
            }
        });
    }

    /**
     * The dialog shown here is closed by either callback of getAnchorVideoList.
     */
    @Override
    public void reloadClickListener() {
        showDialog();
        pageNo = 1;
        initViewsData();
    }
}
