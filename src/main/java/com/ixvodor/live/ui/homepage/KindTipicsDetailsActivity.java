/*
 * Shows the detail page of one topic, given by the specialId intent extra: a header with
 * background image, title and optional summary, above a list of hot-info items loaded page by
 * page. loadingData clears the newId cursor and the header, then requests the first page with
 * firstFlag 1. Load-more sends firstFlag 0 with newId taken from the last item of the previous
 * page. Each response fills or extends itemList, shows the header once per load and records in
 * hasNextMark whether another page exists.
 */
package com.ixvodor.live.ui.homepage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.ReplyKingTopicHeadMode;
import com.ixvodor.live.modle.response.ReplyKingAttentionMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题详情
 */
public class KindTipicsDetailsActivity extends AliActivity{

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    ImageView specialImage;
    TextView specialTitle;
    ImageView backBtn;
    ImageView colon;
    ImageView colon1;
    TextView summary;
    CardView summaryLayout;

    private HotInfoAdapter adapter;
    private List<HotInfoListBean> itemList = new ArrayList<>();
    /**
     * Not sent to the server; it only decides whether a response replaces itemList (page 1) or is
     * appended.
     */
    private int pageNo = 1;
    /**
     * Cursor for the next request, 0 when asking for the first page.
     */
    private int newId = 0;
    private int specialId = 0;//话题ID
    /**
     * Null means the header still has to be taken from the next response; loadingData and each
     * non-empty page 1 response clear it.
     */
    private ReplyKingTopicHeadMode topicHeadMode;
    /**
     * Set from each response; when false, load-more answers locally without a request.
     */
    private boolean hasNextMark = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_special_details);
        ButterKnife.inject(this);

        if (getIntent() != null) {
            specialId = getIntent().getIntExtra("specialId", 0);
        }

        //初始化刷新
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // pageNo must be 1 before the request so the reply replaces the list instead of
                // appending to it.
                pageNo = 1;
                refreshlayout.setNoMoreData(false);
                loadingData();
                showToast("已刷新");
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasNextMark) {
                    pageNo++;
                    getNewsTopicInfoList(0);
                } else {
                    // No request is sent; the footer is switched to no-more-data and the user is
                    // told.
                    refreshLayout.setNoMoreData(true);
                    showToast(getString(R.string.srl_footer_nothing));
                }
            }
        });

        // 设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //适配器
        adapter = new HotInfoAdapter(itemList, mContext, false, false, 2);
        recyclerView.setAdapter(adapter);

        //点击事件
        backBtn.setOnClickListener(v -> finish());

        //加载
        loadingData();

    }

    private void loadingData() {
        newId = 0;
        topicHeadMode = null;
        getNewsTopicInfoList(1);
    }

    private void getNewsTopicInfoList(int firstFlag) {
        Map<String, Object> map = new HashMap<>();
        map.put("specialId", specialId);
        map.put("firstFlag", firstFlag);
        map.put("newId", newId);
        // queryType is fixed at 2 for this screen, unlike KindOrderFragment, which takes it from
        // its arguments.
        map.put("queryType", 2);

        addDispose(AnchorImpl.api().kAttention(map)
                .compose(Convert.io_main())
                .subscribe(bean -> {
                    ReplyKingAttentionMode data = bean.getData();
                    finishRefreshLayout();
                    if (data!=null){
                        List<HotInfoListBean> hotInfoListBeans = data.getHotInfoList();
                        // An empty or missing page leaves itemList as it was and sets the empty
                        // view on the adapter.
                        if (hotInfoListBeans!=null&&hotInfoListBeans.size()>0){
                            if (pageNo==1){topicHeadMode=null;itemList.clear();}
                            itemList.addAll(hotInfoListBeans);
                            adapter.notifyDataSetChanged();
                        }else{
                            adapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.list_empty, null));
                        }
                        //显示head
                        if (topicHeadMode==null){
                            topicHeadMode= data.getTopicHead();
                            showHead();
                        }
                        // Example: a reply with hasNextMark 1 whose last item has news id 57 makes
                        // the next load-more send newId 57 with firstFlag 0.
                        if (data.getHasNextMark() == 1) {
                            //有无下一页
                            hasNextMark = true;
                            if (hotInfoListBeans != null) {
                                // Cursor for the next page: the news id of this page's last item.
                                newId = hotInfoListBeans.get(hotInfoListBeans.size() - 1).getNewsCollectInfo().getNewInfo().getNewId();
                            }
                        } else {
                            // Clearing hasNextMark also makes later load-more gestures skip the
                            // request.
                            hasNextMark = false;
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }else {
                        // A reply without data shows its message and changes neither the list nor
                        // hasNextMark.
                        Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }, new InternetException(){
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // On a network or server error the refresh animations stop and
                        // inaBadlayout is shown with the no-data text.
                        finishRefreshLayout();
                        UiUtil.showBadLayout(inaBadlayout,"暂无数据！");
                    }
                }));
    }

    private void showHead() {
        // Does nothing when the reply had no topic head.
        if (topicHeadMode!=null){
            GlideEngine.getInstance().loadImage(topicHeadMode.getBackground(),R.mipmap.default_video,specialImage);
            specialTitle.setText(topicHeadMode.getTitle());
            // TextUtils.isEmpty treats a null summary the same as an empty one, so either hides
            // the whole card.
            if (TextUtils.isEmpty(topicHeadMode.getSummary())){
                summaryLayout.setVisibility(View.GONE);
            }else {
                summaryLayout.setVisibility(View.VISIBLE);
                summary.setText(topicHeadMode.getSummary());
            }
        }
    }

    /**
     * Stops both animations because the same response handler serves refresh and load-more.
     */
    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

}
