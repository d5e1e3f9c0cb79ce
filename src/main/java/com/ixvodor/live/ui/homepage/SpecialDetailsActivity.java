/*
 * Shows one news topic: a collapsing header with the topic's image, title and summary above a
 * paged list drawn by HotInfoAdapter. onCreate binds the views, reads the topicId extra, registers
 * with EventBus and sends the first request. Pull-to-refresh repeats that first request and
 * load-more asks for the next page. Each request carries a page number, a first-page flag, the
 * topic id and newId, the id of the last entry received. Each reply replaces or extends the
 * itemList the adapter reads. onDestroy unregisters from EventBus and disposes the last request's
 * callback.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.NewsTopicInfo;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.RomUtils;
import com.ixvodor.live.utils.StateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专题详情
 */
public class SpecialDetailsActivity extends AppCompatActivity {


    /**
     * Assigned by the ViewInjector from the layout, so these stay package-private and are non-null
     * only after ButterKnife.inject.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    ImageView specialImage;    //专题头像
    TextView specialTitle;   //专题标题
    ImageView backBtn;
    ImageView colon;
    ImageView colon1;
    TextView summary;    //简介
    CardView summaryLayout;
    CollapsingToolbarLayout toolbarLayout;
    AppBarLayout appBar;

    private Context mContext;
    private HotInfoAdapter adapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private OnSuccess newsTopicInfoListOnSuccess;
    private List<HotInfoListBean> itemList = new ArrayList<HotInfoListBean>();
    /**
     * pageNo and newId form the paging cursor sent with each request; topicId stays 0 when the
     * intent carries no topicId extra.
     */
    private int pageNo = 1;
    private int newId = 0;
    private int topicId = 0;
    private NewsTopicInfo.SpecialContent specialContent;

    /**
     * Read only by setBarTranslucent during onCreate, so changing it later has no effect; values
     * other than 0 and 1 leave the status bar color unset.
     */
    protected int markBarStyles = 0;  //0-透明状态栏，1-白色状态栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_details);
        // Views must be bound before initRefreshLayout and initAdapter below, which dereference
        // them.
        ButterKnife.inject(this);
        setBarTranslucent();
        mContext = this;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getIntent() != null) {
            topicId = getIntent().getIntExtra("topicId", 0);
        }
        initRefreshLayout();
        // The adapter is attached before the first request so the response callback has something
        // to notify.
        initAdapter();
        loadingData();
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.setNoMoreData(false);//恢复上拉状态
                loadingData();
            }

            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Load-more passes 0, which increments pageNo: after a refresh at page 1, the
                // first load-more asks for page 2 with the newId taken from page 1's last entry.
                getNewsTopicInfoList(0);
            }

        });
    }

    private void loadingData() {
        // Resetting newId restarts the cursor, and clearing specialContent makes the next reply
        // redraw the header.
        newId = 0;
        specialContent = null;
        getNewsTopicInfoList(1);
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HotInfoAdapter(itemList, mContext, false, false, 2);
        recyclerView.setAdapter(adapter);
    }

    private void getNewsTopicInfoList(int firstFlag) {
        // pageNo changes before the request is sent and stays changed if the request fails.
        if (firstFlag == 1) {   //刷新
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("firstFlag", firstFlag);
        map.put("newId", newId);
        map.put("topicId", topicId);

        // Stored in a field so onDestroy can dispose it; each call replaces it, so only the most
        // recent request's callback is held.
        newsTopicInfoListOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The spinners stop before parsing, so they stop even when the reply reports
                // failure.
                finishRefreshLayout();

                NetJsonBean<NewsTopicInfo> netJsonBean = (NetJsonBean<NewsTopicInfo>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<NewsTopicInfo>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {

                    // A hasNextMark of 0 disables load-more until a refresh calls
                    // setNoMoreData(false).
                    if (netJsonBean.getData().getHasNextMark() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();    //hasNextMark:是否有下一页标识（0-无下一页；1-有下一页）
                    }
                    // A refresh clears the list only once its reply succeeds, so old entries stay
                    // visible until new ones arrive.
                    if (firstFlag == 1) {
                        itemList.clear();
                        specialContent = null;
                    }
                    // specialContent is null only after a refresh, so the header is drawn from the
                    // first page and later pages leave it alone.
                    if (specialContent == null) {
                      specialContent  = netJsonBean.getData().getHead();
                      showHead();
                    }
                    List<HotInfoListBean> list =  netJsonBean.getData().getTopicList();
                    if (list.size()>0) {
                        // An empty page leaves newId unchanged, so the next load-more reuses the
                        // same cursor.
                        newId = list.get(list.size() - 1).getNewsCollectInfo().getNewInfo().getNewId();
                    }
                    itemList.addAll(list);
                    // The empty view is set only when nothing is left after merging this page.
                    if (itemList.size() <= 0) {
                        adapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.list_empty, null));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                finishRefreshLayout();
            }
        });

        mAnchorImpl.getNewsTopicInfoList(map, newsTopicInfoListOnSuccess);
    }

    private void showHead() {
        GlideUtil.setImg(mContext, specialContent.getBackground(), specialImage, R.mipmap.default_video);
        specialTitle.setText(specialContent.getTitle());
        // A null or empty summary hides the whole summary card.
        if (TextUtils.isEmpty(specialContent.getSummary())){
            summaryLayout.setVisibility(View.GONE);
        }else {
            summaryLayout.setVisibility(View.VISIBLE);
            summary.setText(specialContent.getSummary());
        }

    }

    private void addHeader() {

    }


    /**
     * Ends both the refresh and the load-more animations, whichever one is running.
     */
    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        messageEvent.getMsgId();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (newsTopicInfoListOnSuccess!=null){
            newsTopicInfoListOnSuccess.dispose();
        }

    }

    /**
     * On API 21 and above, lays content out behind the status bar with LAYOUT_FULLSCREEN and
     * LAYOUT_STABLE and lets the window draw the bar background, so the header image reaches the
     * top edge; below 21 nothing changes.
     */
    private void setBarTranslucent() {
        // 大于等于21的，设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// 设置状态栏颜色、半透明
            if (markBarStyles == 0) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//入参为你想要改变成的颜色
            } else if (1 == markBarStyles) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getWindow().setStatusBarColor(Color.WHITE);//入参为你想要改变成的颜色
                    // Chooses a vendor-specific helper by ROM type code to switch to dark status
                    // bar icons; code 5 also runs the platform call for code 3, and any other code
                    // returns without changing the icons.
                    switch (RomUtils.getLightStatusBarAvailableRomType()) {
                        case 1:
                            StateUtils.MIUISetStatusBarLightMode(this, true);
                            break;
                        case 2:
                            StateUtils.setFlymeLightStatusBar(this, true);
                            break;
                        case 5:
                            StateUtils.setOPPOLightStatusBar(this, true);
                            // 继续设置原生亮色状态栏
                        case 3:
                            StateUtils.setAndroidNativeLightStatusBar(this, true);
                            break;
                        default:
                            return;
                    }
                } else {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * Called by the back button's listener set up in the ViewInjector; closes this screen.
     */
    public void onViewClicked() {
        finish();
    }
}
