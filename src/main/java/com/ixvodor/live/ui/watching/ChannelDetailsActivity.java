/*
 * Shows one video collection: a collapsible header with cover, title, description and work count,
 * above a two-column grid of videos. init reads the collection id, then builds views, starts the
 * first load and attaches listeners, in that order. loadDataNew is the single path for all loads.
 * Initial load, pull-to-refresh, load-more and the sort popup all call it with the shared pageNo
 * and queryType. loadSuccess or loadError then update the list, the header, the refresh indicators
 * and the page state. Only the latest request's callback is kept, in onSuccess, and it is disposed
 * before each new request and on destroy.
 */
package com.ixvodor.live.ui.watching;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lormetro.bear.immersion.StatusBarUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.SelectedRecommendVideoDetails;
import com.ixvodor.live.modle.WatchVideoInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.lormetro.bear.listener.AppBarStateChangeListener;
import com.ixvodor.live.ui.mall.GridSpacingItemDecoration;
import com.ixvodor.live.ui.shortvideo.ShortVideoActivity;
import com.ixvodor.live.ui.watching.adapter.VideoListAdapter;
import com.ixvodor.live.utils.ClickUtil;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.MultipleStatusLayout1;
import com.ixvodor.live.utils.ToastUtils;

/*频道详情页*/
public class ChannelDetailsActivity extends BaseActivity {
    /**
     * These view fields are package-visible because the injector assigns and clears them directly.
     */
    ImageView acdIvCover;// 封面
    TextView acdTvDesc;//介绍
    TextView acdTvProductNum;//作品数量
    Toolbar toolbar;
    CollapsingToolbarLayout toolbarLayout;
    AppBarLayout appBar;
    RecyclerView acdRlv;
    TextView acdTvTitle;
    TextView toolbarTitle;
    ImageView toolbarBack;
    SmartRefreshLayout freshLayout;
    MultipleStatusLayout1 acdStatusLayout;
    TextView queryTypeTxt;
    private VideoListAdapter adapter;
    private AnchorImpl anchorImpl;
    /**
     * Callback for the request in flight; replacing it after dispose keeps a late reply to an
     * older request from touching the list.
     */
    private OnSuccess onSuccess;
    private String collectionId;
    private int queryType = 1;//- 查詢的類型：1-最新發佈；2-最多瀏覽；3-最多點贊
    /**
     * Next page to request; reset to 1 before every fresh load and advanced only after a page
     * reports that more pages follow.
     */
    private int pageNo = 1;


    /**
     * The id travels under the key "collectionId", which init reads back with the same literal.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ChannelDetailsActivity.class);
        intent.putExtra("collectionId", id);
        context.startActivity(intent);
    }

    public ChannelDetailsActivity() {
        anchorImpl = new AnchorImpl();
    }

    @Override
    protected void init() {
        // The id is read before initData because the first request uses it. initView must run
        // before initListener, since the item-click listener is set on the adapter that initView
        // creates.
        collectionId = getIntent().getStringExtra("collectionId");
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化布局文件
     */
    private void initView() {
        acdRlv.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns with 10dp spacing, matching the span count of the layout manager above.
        acdRlv.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(10), true));
        adapter = new VideoListAdapter(null);
        acdRlv.setAdapter(adapter);
        //设置toolBar高度
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        // For example, a 72px status bar at 3x density plus 50dp (150px) gives 222px. Setting that
        // as the collapsing layout's minimum height stops the collapse at the toolbar, and the top
        // padding moves the toolbar's content below the status bar.
        params.height = StatusBarUtils.getStatusBarHeight(this) + SizeUtils.dp2px(50);
        toolbarLayout.setMinimumHeight(params.height);
        toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout,
                                       State state) {
                // When expanded, the title hides and the back icon turns white over a transparent
                // bar with light status-bar icons. When collapsed, the header title is copied into
                // a white bar with a dark icon and dark status-bar text. The in-between branch
                // only hides the title and clears the background, so the icon tint and status-bar
                // style stay as the last full state left them.
                if (state == State.EXPANDED) {
                    toolbarTitle.setText("");
                    toolbarTitle.setVisibility(View.GONE);
                    toolbarBack.getDrawable().setTint(ColorUtils.getColor(R.color.white));
                    toolbar.setBackgroundResource(R.color.transparent);
                    ImmersionBar.with(ChannelDetailsActivity.this).statusBarDarkFont(false).init();
                } else if (state == State.COLLAPSED) {
                    toolbarTitle.setVisibility(View.VISIBLE);
                    toolbarTitle.setText(acdTvTitle.getText());
                    toolbar.setBackgroundResource(R.color.white);
                    toolbarBack.getDrawable().setTint(ColorUtils.getColor(R.color.black1));
                    ImmersionBar.with(ChannelDetailsActivity.this).statusBarDarkFont(true).init();
                } else {  //中间状态
                    toolbarTitle.setVisibility(View.GONE);
                    toolbar.setBackgroundResource(R.color.transparent);
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void initData() {
        // LOADING covers the page until the first response sets NORMAL, EMPTY or ERROR.
        acdStatusLayout.changePageState(MultipleStatusLayout1.PageState.LOADING);
        loadDataNew(true, queryType);
    }

    private void loadDataNew(boolean isFresh, int type) {
        // A fresh load clears any earlier no-more-data flag, so load-more works again after a
        // refresh or a sort change.
        if (isFresh) {
            freshLayout.resetNoMoreData();
        }
        if (onSuccess != null) onSuccess.dispose();
        onSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errorMsg) {
                // Only a failed fresh load replaces the page with the error state; a failed
                // load-more keeps the list and just shows the toast.
                if (isFresh) acdStatusLayout.changePageState(MultipleStatusLayout1.PageState.ERROR);
                loadError(errorMsg);
            }

            @Override
            public void onSuccess(String jsonData) {
                NetJsonBean<WatchVideoInfo> netJsonBean = GsonTool.json2Bean(jsonData, new TypeToken<NetJsonBean<WatchVideoInfo>>() {
                }.getType());
                // A reply that parses but reports failure takes the same path as a network fault,
                // using the server's message.
                if (netJsonBean.isSuccess()) {
                    loadSuccess(netJsonBean.getData(), isFresh);
                } else {
                    onFault(netJsonBean.getMsg());
                }
            }
        });
        // pageNo is read at call time, so callers that restart the list set it to 1 before
        // calling.
        anchorImpl.queryWatchVideoByCollectionNew(collectionId, pageNo, type, onSuccess);
    }

    private void loadSuccess(WatchVideoInfo watchVideoInfo, boolean isFresh) {
        // A fresh load replaces the list and a load-more appends to it.
        if (isFresh)
            adapter.setNewData(watchVideoInfo.getWatchVideoInfoList());
        else
            adapter.addData(watchVideoInfo.getWatchVideoInfoList());
        // Both indicators are finished because either a pull-to-refresh or a load-more may have
        // started this request.
        freshLayout.finishRefresh();
        freshLayout.finishLoadMore();
        // Any mark other than 1 ends paging. For example, page 1 with mark 1 advances pageNo to 2
        // for the next load-more, while a later mark of 0 leaves pageNo unchanged and disables
        // load-more.
        if (watchVideoInfo.getHasNextMark() != 1) freshLayout.finishLoadMoreWithNoMoreData();
        else pageNo++;

        // The header is rebound from every page, so the data from the most recent response is what
        // stays shown.
        GlideUtil.setImg(this, watchVideoInfo.getBackgroundUrl(), acdIvCover, R.mipmap.default_video);
        toolbarTitle.setText(watchVideoInfo.getTypeName());
        acdTvTitle.setText(watchVideoInfo.getTypeName());
        acdTvDesc.setText(watchVideoInfo.getLeadContent());
        // A count of 12 shows as "12作品".
        acdTvProductNum.setText(String.format("%s作品", watchVideoInfo.getVideoCount()));

        // An empty page sets the EMPTY state, with its text, only on a fresh load; an empty
        // load-more keeps the list already shown.
        if (isFresh && ListUtils.isEmpty(watchVideoInfo.getWatchVideoInfoList())) {
            acdStatusLayout.setEmptyText("暂无作品");
            acdStatusLayout.changePageState(MultipleStatusLayout1.PageState.EMPTY);
        } else if (isFresh) acdStatusLayout.changePageState(MultipleStatusLayout1.PageState.NORMAL);
    }

    /**
     * pageNo is left unchanged, so the next load-more retries the same page.
     */
    private void loadError(String errorMsg) {
        ToastUtils.show(this, errorMsg);
        freshLayout.finishRefresh();
        freshLayout.finishLoadMore();
    }

    /**
     * 设置监听
     */
    private void initListener() {
        toolbarBack.setOnClickListener(v -> finish());


        freshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current pageNo and sort type; refresh restarts from page 1.
                loadDataNew(false, queryType);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                loadDataNew(true, queryType);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The tap is dropped whenever ClickUtil.hasExecute returns false.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            SelectedRecommendVideoDetails item = this.adapter.getItem(position);
            // Opens the video player with both the collection id and the tapped item's video id.
            ShortVideoActivity.start(this, collectionId, item.getVideoId());
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_details;
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops a pending reply from updating views of a finished
        // activity.
        if (onSuccess != null) onSuccess.dispose();
        super.onDestroy();
    }

    /**
     * A new popup is built on each tap. Each choice sets the label text and queryType (1, 2 or 3),
     * resets pageNo to 1 and reloads from scratch, so the list never mixes results from two sort
     * orders.
     */
    public void onViewClicked(View view) {
        SelectDetailsPopupWindow window = new SelectDetailsPopupWindow(this);
        window.showAsDropDown(queryTypeTxt);
        window.setOnItemClick(new SelectDetailsPopupWindow.onItemClick() {
            @Override
            public void onNewPublish() {
                queryTypeTxt.setText("最新发布");
                queryType = 1;
                pageNo = 1;
                loadDataNew(true, queryType);
            }

            @Override
            public void onbBrowseMost() {
                queryTypeTxt.setText("最多浏览");
                queryType = 2;
                pageNo = 1;
                loadDataNew(true, queryType);
            }

            @Override
            public void onClickMost() {
                queryTypeTxt.setText("最多点赞");
                queryType = 3;
                pageNo = 1;
                loadDataNew(true, queryType);
            }
        });
    }
}
