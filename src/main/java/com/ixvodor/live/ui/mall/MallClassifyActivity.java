/*
 * Shows mall goods grouped by category. It fetches the category list, selects the first entry and
 * then loads that category's goods in pages of 15. Categories appear in one RecyclerView that
 * switches between a horizontal single-row layout and a wrapping flexbox grid, each with its own
 * adapter given the same category list. Every goods request goes through loadGoodsList with a load
 * type that decides whether paging restarts and how the page state view and the refresh layout
 * react. pageNo and commodityId carry the paging position from one call to the next.
 */
package com.ixvodor.live.ui.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.beltavo.voicebase.utils.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.GoodsClassify;
import com.ixvodor.live.modle.GoodsClassifyInfo;
import com.ixvodor.live.modle.GoodsList;
import com.ixvodor.live.modle.GoodsListInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MallImpl;
import com.ixvodor.live.ui.mall.adapter.GoodsClassifyAdapter;
import com.ixvodor.live.ui.mall.adapter.MallGoodsListAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout1;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallClassifyActivity extends BaseActivity {

    /**
     * Filled by the generated view injector, which fails if any of these views is missing from the
     * layout.
     */
    ImageView backBtn;
    TextView titleText;
    TextView barRightBtn;
    ConstraintLayout titleView;
    RecyclerView amcClassifyRlv;
    ImageView amcBtSwitch;
    LinearLayout amcLayoutClassify;
    RecyclerView amcGoodsRlv;
    MultipleStatusLayout1 pageStateLayout;
    SmartRefreshLayout amcFreshLayout;
    private boolean isLinear;//是否单行
    private LinearLayoutManager linearLayoutManager;
    private FlexboxLayoutManager flexboxLayout;
    private GoodsClassifyAdapter linearAdapter;
    private GoodsClassifyAdapter flexboxAdapter;
    private MallGoodsListAdapter mallGoodsListAdapter;

    /**
     * Handlers for the latest category and goods requests; the older one is disposed before it is
     * replaced, and both are disposed in onDestroy.
     */
    private OnSuccess getCategoryListOnSuccess;
    private OnSuccess goodsListOnSuccess;
    private MallImpl mallImpl = new MallImpl();
    /**
     * The paging cursor for goods. After each page that reports a next page, pageNo grows by one,
     * and commodityId holds the id of the last goods item received. Load types 0 and 1 reset them
     * to 1 and "0".
     */
    private int pageNo = 1;
    private String commodityId = "0";

    @Override
    protected void init() {
        // initView must run first because it creates the adapters that initListener attaches click
        // handlers to.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        titleText.setText("商品分类");

        // Both layout managers and both category adapters are created once and swapped by
        // switchRow, so adapter data and selection survive each switch.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        flexboxLayout = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP);
        linearAdapter = new GoodsClassifyAdapter(null);
        flexboxAdapter = new GoodsClassifyAdapter(null);

        mallGoodsListAdapter = new MallGoodsListAdapter(null);
        mallGoodsListAdapter.initRecyclerView(amcGoodsRlv, true);

        // Starts in the single-row layout, which also sets the switch icon.
        switchRow(true);
    }

    private void initData() {
        loadCategoryList();
    }

    private void initListener() {

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        backBtn.setOnClickListener(o -> finish());
        amcBtSwitch.setOnClickListener(o -> {
            switchRow(!isLinear);
        });

        // Clicking a category in either layout reloads its goods from the first page with the
        // full-page loading state.
        linearAdapter.setOnItemClickListener((adapter, view, position) -> {
            loadGoodsList(linearAdapter.getItem(position), 0);
        });

        flexboxAdapter.setOnItemClickListener((adapter, view, position) -> {
            loadGoodsList(flexboxAdapter.getItem(position), 0);
        });

        amcFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Refresh and load more both read the selection from linearAdapter, which was
                // given the same category list as flexboxAdapter. Nothing happens while no
                // category is selected (position -1).
                int selectPosition = linearAdapter.getSelectPosition();
                if (selectPosition != -1) {
                    // Type 2 keeps pageNo and commodityId, so the request continues after the last
                    // item already shown.
                    loadGoodsList(linearAdapter.getItem(selectPosition), 2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                int selectPosition = linearAdapter.getSelectPosition();
                if (selectPosition != -1) {
                    // Type 1 restarts from page 1 without switching the page state view to
                    // loading.
                    loadGoodsList(linearAdapter.getItem(selectPosition), 1);
                }
            }
        });
        // Retry from the error page. With no categories loaded, the category request is repeated;
        // otherwise the selected category's goods reload as a first load.
        pageStateLayout.setReloadListener(() -> {
            if (ListUtils.isEmpty(linearAdapter.getData())) {
                loadCategoryList();
            } else {
                loadGoodsList(linearAdapter.getItem(linearAdapter.getSelectPosition()), 0);
            }
        });
    }

    private void updateSwitchButtonUI() {
        // Shows down_s in the single-row layout and up_s in the flexbox layout.
        amcBtSwitch.setImageResource(isLinear ? R.mipmap.down_s : R.mipmap.up_s);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Either of these message ids reloads the selected category's goods from page 1, as a pull
        // to refresh would.
        if (messageEvent.getMsgId() == 6 || messageEvent.getMsgId() == 79) {
            int selectPosition = linearAdapter.getSelectPosition();
            if (selectPosition != -1) {
                loadGoodsList(linearAdapter.getItem(selectPosition), 1);
            }
        }
    }

    /**
     * Stores the mode and swaps both the adapter and the layout manager on the category list. For
     * example, calling it with !isLinear while the grid is shown returns to the horizontal row and
     * scrolls back to the selected category.
     */
    private void switchRow(boolean isLinear) {
        this.isLinear = isLinear;
        if (isLinear) {
            amcClassifyRlv.setAdapter(linearAdapter);
            amcClassifyRlv.setLayoutManager(linearLayoutManager);
            int selectPosition = linearAdapter.getSelectPosition();
            if (selectPosition != -1) {
                amcClassifyRlv.scrollToPosition(selectPosition);
            }
        } else {
            amcClassifyRlv.setAdapter(flexboxAdapter);
            amcClassifyRlv.setLayoutManager(flexboxLayout);
        }
        updateSwitchButtonUI();
    }

    private void loadCategoryList () {
        // Shows the loading state, then disposes any earlier handler, so only the newest handler
        // stays held by this activity.
        pageStateLayout.changePageState(MultipleStatusLayout1.PageState.LOADING);
        if (getCategoryListOnSuccess != null) {
            getCategoryListOnSuccess.dispose();
        }
        getCategoryListOnSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                loadCategoryListError(errMsg);
            }

            @Override
            public void onSuccess(String result) {
                // The TypeToken keeps the generic NetJsonBean<GoodsClassify> type for Gson. A
                // response whose success flag is false is handled like a network fault, using its
                // message.
                NetJsonBean<GoodsClassify> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<GoodsClassify>>() {}.getType());
                if (netJsonBean.isSuccess()) {
                    loadCategoryListSuccess(netJsonBean.getData());
                } else {
                    loadCategoryListError(netJsonBean.getMsg());
                }
            }
        });
        mallImpl.getGoodsCategoryList(getCategoryListOnSuccess);
    }

    /**
     * An empty category list shows the empty state. Otherwise the category bar becomes visible,
     * the first category is marked selected, both adapters get the list and that category's goods
     * load as a first load.
     */
    private void loadCategoryListSuccess (GoodsClassify goodsClassify) {
        List<GoodsClassifyInfo> categoryList = goodsClassify.getCategoryList();

        if (ListUtils.isEmpty(categoryList)) {
            pageStateLayout.setEmptyText("暂无商品");
            pageStateLayout.changePageState(MultipleStatusLayout1.PageState.EMPTY);
        } else {
            amcLayoutClassify.setVisibility(View.VISIBLE);
            pageStateLayout.changePageState(MultipleStatusLayout1.PageState.NORMAL);

            GoodsClassifyInfo goodsClassifyInfo = categoryList.get(0);
            goodsClassifyInfo.setSelect(true);
            linearAdapter.setNewData(categoryList);
            flexboxAdapter.setNewData(categoryList);
            // 默认加载第一个分类的商品
            loadGoodsList(goodsClassifyInfo, 0);
        }
    }

    /**
     * Any category failure shows the error page, whose reload listener retries, and also toasts
     * the message.
     */
    private void loadCategoryListError (String errMsg) {
        pageStateLayout.changePageState(MultipleStatusLayout1.PageState.ERROR);
        ToastUtils.show(this, errMsg);
    }

    /**
     * loadType 0 is a first load with the full-page loading state, 1 is a refresh from page 1, and
     * 2 loads the next page; the callbacks capture loadType to handle the result accordingly.
     * Example: a type 0 load returns 15 items and marks a next page, so pageNo becomes 2 and
     * commodityId becomes the 15th item's id; the next type 2 call sends both.
     */
    private void loadGoodsList (GoodsClassifyInfo goodsClassifyInfo, int loadType) {
        // dispose
        if (goodsListOnSuccess != null) {
            goodsListOnSuccess.dispose();
        }

        if (loadType == 0 || loadType == 1) {
            // resetNoMoreData re-enables load more after an earlier page reported no next page.
            pageNo = 1;
            commodityId = "0";
            amcFreshLayout.resetNoMoreData();
        }

        if (loadType == 0) {
            pageStateLayout.changePageState(MultipleStatusLayout1.PageState.LOADING);
        }

        // init OnSuccess
        goodsListOnSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                loadGoodsListError(errMsg, loadType);
            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean<GoodsList> goodsListNetJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<GoodsList>>() {
                }.getType());

                if (goodsListNetJsonBean.isSuccess()) {
                    loadGoodsSuccess(goodsListNetJsonBean, loadType);
                } else {
                    loadGoodsListError(goodsListNetJsonBean.getMsg(), loadType);
                }
            }
        });

        // Requests 15 items per page and sends commodityId, the last item seen, along with pageNo.
        mallImpl.getMallGoodsList("", goodsClassifyInfo.categoryId, pageNo, 15, commodityId, goodsListOnSuccess);
    }

    private void loadGoodsSuccess (NetJsonBean<GoodsList> goodsListNetJsonBean, int loadType) {
        List<GoodsListInfo> commodityInfoList = goodsListNetJsonBean.getData().getCommodityInfoList();

        if (!ListUtils.isEmpty(commodityInfoList)) {
            // Saved first, so the next load-more request continues after this page's last item.
            commodityId = commodityInfoList.get(commodityInfoList.size() - 1).getCommodityId();
        }

        // Both finish calls run for every load type, ending whichever indicator is active.
        amcFreshLayout.finishRefresh();
        amcFreshLayout.finishLoadMore();

        List discountInfoList = goodsListNetJsonBean.getData().getDiscountList();
        // Each item gets its own new ArrayList copy of the response's discount list, so no two
        // items share one list instance.
        if (!ListUtils.isEmpty(discountInfoList) && !ListUtils.isEmpty(commodityInfoList)) {
            for (GoodsListInfo goodsListInfo1 : commodityInfoList) {
                goodsListInfo1.setDiscountList(new ArrayList<>(discountInfoList));
            }
        }

        if (loadType == 0) {
            // An empty first page clears the old goods, shows the empty state, blocks load more
            // and returns before pageNo changes.
            if (ListUtils.isEmpty(commodityInfoList)) {
                pageStateLayout.setEmptyText("暂无商品");
                pageStateLayout.setVisibility(View.VISIBLE);
                pageStateLayout.changePageState(MultipleStatusLayout1.PageState.EMPTY);
                amcFreshLayout.finishLoadMoreWithNoMoreData();
                mallGoodsListAdapter.getData().clear();
                mallGoodsListAdapter.notifyDataSetChanged();
                return;
            } else {
                pageStateLayout.changePageState(MultipleStatusLayout1.PageState.NORMAL);
            }
        }

        // pageNo advances only when the response marks a next page; otherwise load more stays
        // disabled until a type 0 or 1 load resets it.
        boolean nextPage = goodsListNetJsonBean.getData().hasNextMark();
        if (!nextPage) {
            amcFreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            pageNo++;
        }

        // First loads and refreshes replace the goods list, while type 2 appends to it.
        if (loadType == 0 || loadType == 1) {
            mallGoodsListAdapter.getData().clear();
            mallGoodsListAdapter.setNewData(commodityInfoList);
            mallGoodsListAdapter.notifyDataSetChanged();
        } else {
            mallGoodsListAdapter.addData(commodityInfoList);
        }
    }

    private void loadGoodsListError (String errMsg, int loadType) {
        amcFreshLayout.finishRefresh();
        amcFreshLayout.finishLoadMore();
        // Only a first load switches to the error page; a failed refresh or load more keeps the
        // goods already shown and toasts the message instead.
        if (loadType == 0) {
            pageStateLayout.changePageState(MultipleStatusLayout1.PageState.ERROR);
        } else {
            ToastUtils.show(this, errMsg);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_classify;
    }

    @Override
    protected void onDestroy() {

        // Both pending handlers are disposed before the superclass teardown, and the EventBus
        // registration from initListener is removed afterwards.
        if (getCategoryListOnSuccess != null) {
            getCategoryListOnSuccess.dispose();
        }
        if (goodsListOnSuccess != null) {
            goodsListOnSuccess.dispose();
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
