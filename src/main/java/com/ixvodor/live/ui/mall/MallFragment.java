/*
 * Drives the mall tab: it loads the goods category list, search keywords and banner images through
 * MallImpl and AnchorImpl, and shows a paged goods list for the selected category. Category data
 * feeds two GoodsClassifyAdapter instances that share one RecyclerView, switched between a
 * horizontal row and a wrapping flexbox grid. Goods are fetched page by page with pageNo and
 * commodityId as a cursor, which first loads and refreshes reset and successful pages advance.
 * Each request keeps its OnSuccess in a field so the previous one is disposed before replacement,
 * and onDestroyView disposes all of them and drops the EventBus registration.
 */
package com.ixvodor.live.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.beltavo.voicebase.utils.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.GoodsClassify;
import com.ixvodor.live.modle.GoodsClassifyInfo;
import com.ixvodor.live.modle.GoodsList;
import com.ixvodor.live.modle.GoodsListInfo;
import com.ixvodor.live.modle.MallKeyWords;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.newtwork.MallImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.banner.BannerMultipleTypesView;
import com.ixvodor.live.ui.mall.adapter.GoodsClassifyAdapter;
import com.ixvodor.live.ui.mall.adapter.MallGoodsListAdapter;
import com.ixvodor.live.utils.ClickUtil;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout1;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallFragment extends BaseFragment implements View.OnClickListener {

    //Toolbar
    CollapsingToolbarLayout toolbarLayout;
    AppBarLayout appBar;
    RecyclerView rlv;
    /**
     * Both category adapters receive the same category list; only the one matching isLinear is
     * attached to amcClassifyRlv at any time.
     */
    private GoodsClassifyAdapter flexboxAdapter;
    private GoodsClassifyAdapter linearAdapter;

    //banner
    BannerMultipleTypesView banner;
    FrameLayout fmlBtSearch;
    ViewFlipper searchVf;
    CardView fmBannerCardView;
    ImageView fmBtClassify;
    LinearLayout fmBtMyOrder;
    SmartRefreshLayout fmFreshLayout;
    RecyclerView amcClassifyRlv;
    ImageView amcBtSwitch;
    LinearLayout amcLayoutClassify;
    MultipleStatusLayout1 pageStateLayout;


    private MallGoodsListAdapter goodsAdapter;
    private Activity activity;
    private LinearLayoutManager linearLayoutManager;
    private FlexboxLayoutManager flexboxLayout;
    /**
     * True while the horizontal row is shown; switchRow keeps it, the attached adapter and the
     * switch icon in step.
     */
    private boolean isLinear;
    /**
     * Each OnSuccess is held in a field only so it can be disposed before a new request of the
     * same kind and in onDestroyView.
     */
    private OnSuccess getCategoryListOnSuccess;
    private OnSuccess loadGoodsListOnSuccess;
    private OnSuccess keyWordsOnSuccess;
    private MallImpl mallImpl = new MallImpl();
    private AnchorImpl anchorImpl = new AnchorImpl();
    private OnSuccess bannerImageOnSuccess;

    /**
     * Paging cursor for the goods list: pageNo starts at 1 and commodityId at "0", and
     * loadGoodsList restores both for first loads and refreshes.
     */
    private int pageNo = 1;
    private String commodityId = "0";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached on attach and used as the Context for requests, toasts and activity launches.
        activity = getActivity();
    }


    @Override
    protected void initViews() {
        //banner
        getLifecycle().addObserver(banner);

        //goods list
        goodsAdapter = new MallGoodsListAdapter(null);
        goodsAdapter.initRecyclerView(rlv);

        //classify
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        flexboxLayout = new FlexboxLayoutManager(activity, FlexDirection.ROW, FlexWrap.WRAP);
        linearAdapter = new GoodsClassifyAdapter(null);
        flexboxAdapter = new GoodsClassifyAdapter(null);
        // Must come after both adapters and layout managers exist, because switchRow reads
        // linearAdapter and attaches one of each.
        switchRow(true);

        initData();
        // Listeners are attached after the adapters are created, since initListener sets item
        // click listeners on both of them.
        initListener();
    }

    private void initData() {
        loadCategoryList();
        loadKeyWords();
        loadBanner();
    }


    /**
     * Swaps adapter and layout manager on the same RecyclerView. In row mode it scrolls to the
     * selected category so it stays visible; a selection of -1 means none and skips the scroll.
     * The grid mode does no scrolling.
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

    private void updateSwitchButtonUI() {
        amcBtSwitch.setImageResource(isLinear ? R.mipmap.down_s : R.mipmap.up_s);
    }

    private void loadCategoryList() {
        // The whole page shows the loading state until the category response arrives.
        pageStateLayout.changePageState(MultipleStatusLayout1.PageState.LOADING);
        // Disposes any earlier category request holder before replacing it.
        if (getCategoryListOnSuccess != null) getCategoryListOnSuccess.dispose();
        getCategoryListOnSuccess = new OnSuccess(activity, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                loadCategoryListError(errMsg);
            }

            @Override
            public void onSuccess(String t) {
                NetJsonBean<GoodsClassify> netJsonBean = GsonTool.json2Bean(t, new TypeToken<NetJsonBean<GoodsClassify>>() {
                }.getType());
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
     * An empty or missing list shows the empty page and loads no goods. Otherwise the first
     * category is marked selected, both adapters get the list and its goods load as a first load,
     * for example categories [A, B] select A and request A's page 1.
     */
    private void loadCategoryListSuccess(GoodsClassify body) {
        List<GoodsClassifyInfo> categoryList = body.getCategoryList();
        if (ListUtils.isEmpty(categoryList)) {
            pageStateLayout.setEmptyText("暂无商品");
            pageStateLayout.changePageState(MultipleStatusLayout1.PageState.EMPTY);
        } else {
            amcLayoutClassify.setVisibility(View.VISIBLE);
            pageStateLayout.changePageState(MultipleStatusLayout1.PageState.NORMAL);

            GoodsClassifyInfo info = categoryList.get(0);
            info.setSelect(true);

            linearAdapter.setNewData(categoryList);
            flexboxAdapter.setNewData(categoryList);

            loadGoodsList(info, 0);
        }
    }

    /**
     * A failed category load leaves the whole page in the error state, from which the reload
     * listener retries it.
     */
    private void loadCategoryListError(String errMsg) {
        pageStateLayout.changePageState(MultipleStatusLayout1.PageState.ERROR);
        ToastUtils.show(activity, errMsg);
    }




    /**
     * Banner failures only show a toast. A successful response whose data or image list is null
     * leaves the banner as it was; 17 is passed through unchanged.
     */
    private void loadBanner() {
        if (bannerImageOnSuccess != null) bannerImageOnSuccess.dispose();
        bannerImageOnSuccess = new OnSuccess(activity, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String t) {
                NetJsonBean<BannerImage> netJsonBean = GsonTool.json2Bean(t, new TypeToken<NetJsonBean<BannerImage>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    if (netJsonBean.getData() != null && netJsonBean.getData().getWheelPlayImages() != null) {
                        startBanner(netJsonBean.getData().getWheelPlayImages());
                    }
                } else {
                    Toast.makeText(activity, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
            }

        });
        anchorImpl.getNewsBannerImage(bannerImageOnSuccess, 17);
    }

    /**
     * Keyword failures are ignored, and the response is read without checking isSuccess. A null
     * data object or an empty list keeps the current flipper contents.
     */
    private void loadKeyWords() {
        if (keyWordsOnSuccess != null) keyWordsOnSuccess.dispose();
        keyWordsOnSuccess = new OnSuccess(activity, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {

            }

            @Override
            public void onSuccess(String t) {
                NetJsonBean<MallKeyWords> netJsonBean = GsonTool.json2Bean(t, new TypeToken<NetJsonBean<MallKeyWords>>() {
                }.getType());
                MallKeyWords data = netJsonBean.getData();
                if (data == null) {
                    return;
                }
                List<String> keyWords = data.getKeyWords();
                if (ListUtils.isEmpty(keyWords)) {
                    return;
                }
                startFlipping(keyWords);
            }
        });
        mallImpl.queryKeyWords(keyWordsOnSuccess);

    }

    private void initListener() {
        fmFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more always reads the selection from linearAdapter, whichever layout is
                // showing, and does nothing when no category is selected.
                int selectPosition = linearAdapter.getSelectPosition();
                if (selectPosition != -1) {
                    loadGoodsList(linearAdapter.getItem(selectPosition), 2);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With no categories loaded yet, a refresh reloads categories, which in turn loads
                // goods; otherwise it reloads page 1 of the selected category. The banner is
                // reloaded in both cases.
                if (ListUtils.isEmpty(linearAdapter.getData())) {
                    loadCategoryList();
                } else {
                    int selectPosition = linearAdapter.getSelectPosition();
                    if (selectPosition != -1) {
                        loadGoodsList(linearAdapter.getItem(selectPosition), 1);
                    }

                }
                loadBanner();
            }
        });
        // Paired with the unregister in onDestroyView; onMessageEvent receives events only while
        // registered.
        EventBus.getDefault().register(this);
        amcBtSwitch.setOnClickListener(view -> {
            switchRow(!isLinear);
        });

        // With no categories it retries the category load; otherwise it reloads the selected
        // category's goods as a first load.
        pageStateLayout.setReloadListener(() -> {
            if (ListUtils.isEmpty(linearAdapter.getData())) {
                loadCategoryList();
            } else {
                int selectPosition = linearAdapter.getSelectPosition();
                loadGoodsList(linearAdapter.getItem(selectPosition), 0);
            }

        });
        linearAdapter.setOnItemClickListener((adapter, view, position) ->
                loadGoodsList(linearAdapter.getItem(position), 0));
        // The grid is only attached when isLinear is false, so toggling here returns to the row
        // after a category is picked.
        flexboxAdapter.setOnItemClickListener((adapter, view, position) -> {
            loadGoodsList(flexboxAdapter.getItem(position), 0);
            switchRow(!isLinear);
        });
    }

    /**
     * Runs on the main thread. Message ids 6 and 79 reload the selected category as a refresh,
     * which resets the cursor without showing the loading page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMsgId() == 6 || event.getMsgId() == 79) {
            int selectPosition = linearAdapter.getSelectPosition();
            if (selectPosition != -1) {
                loadGoodsList(linearAdapter.getItem(selectPosition), 1);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Returns early when ClickUtil.hasExecute reports false, in addition to the debouncing
        // applied when the listeners are attached.
        if (!ClickUtil.hasExecute()) {
            return;
        }
        switch (v.getId()) {
            case R.id.fm_bt_classify:
                //全部分类
                startActivity(new Intent(activity, MallClassifyActivity.class));
                break;
            case R.id.fml_bt_search:
                startSearch("");
                break;
            case R.id.fm_bt_lotto:
                // Despite its name this is a Bundle of extras for IntentStart.star: source page,
                // title and the URL from Constants.LUCK_DRAW_URL.
                Bundle intent = new Bundle();
                intent.putString("source_page", "抽奖");
                intent.putString("title", "大转盘");
                intent.putString("url", Constants.LUCK_DRAW_URL);
                IntentStart.star(activity, HtmlActivity.class, intent);
                break;
            case R.id.fm_bt_my_order:
                // Uses starLogin rather than star for the order screen.
                IntentStart.starLogin(activity, MallOrderAllActivity.class);
                break;
        }
    }

    //加载商品列表；loadType：0 首次加载，1 刷新，2 加载更多
    private void loadGoodsList(GoodsClassifyInfo info, int loadType) {
        // Disposes the earlier goods request holder so only the newest one is kept in the field,
        // for example a category tap during a pending load-more.
        if (loadGoodsListOnSuccess != null) loadGoodsListOnSuccess.dispose();

        // First loads and refreshes restart at page 1 with cursor "0" and clear the no-more-data
        // flag so load-more works again; load-more keeps the current cursor.
        if (loadType == 0 || loadType == 1) {
            pageNo = 1;
            commodityId = "0";
            fmFreshLayout.resetNoMoreData();
        }
        // Only a first load covers the page with the loading state; refresh and load-more show
        // progress through fmFreshLayout.
        if (loadType == 0) {
            pageStateLayout.changePageState(MultipleStatusLayout1.PageState.LOADING);
        }

        loadGoodsListOnSuccess = new OnSuccess(activity, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                loadGoodsListError(errMsg, loadType);
            }

            @Override
            public void onSuccess(String t) {
                NetJsonBean<GoodsList> netJsonBean = GsonTool.json2Bean(t, new TypeToken<NetJsonBean<GoodsList>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    loadGoodsSuccess(netJsonBean, loadType);
                } else {
                    loadGoodsListError(netJsonBean.getMsg(), loadType);
                }
            }
        });
        // The request carries the category id, the current pageNo and commodityId, and a fixed 15.
        mallImpl.getMallGoodsList("", info.categoryId, pageNo, 15, commodityId, loadGoodsListOnSuccess);
    }

    private void loadGoodsSuccess(NetJsonBean<GoodsList> t, int loadType) {
        List<GoodsListInfo> goodsList = t.getData().getCommodityInfoList();
        if (!ListUtils.isEmpty(goodsList)) {
            // The last returned item's id becomes the cursor sent with the next page; an empty
            // page leaves the previous cursor in place.
            commodityId = goodsList.get(goodsList.size() - 1).getCommodityId();
        }

        // Both indicators are finished whichever one started the load, since the same handler
        // serves refresh and load-more.
        fmFreshLayout.finishRefresh();
        fmFreshLayout.finishLoadMore();

        List<com.ixvodor.live.modle.DiscountInfo> discountList = t.getData().getDiscountList();
        if (!ListUtils.isEmpty(discountList) && !ListUtils.isEmpty(goodsList)) {
            for (GoodsListInfo goodsListInfo : goodsList) {
                // Each goods item gets its own new list holding the same discount objects, so
                // adding to or removing from one item's list does not affect the others.
                goodsListInfo.setDiscountList(new ArrayList<>(discountList));
            }
        }

        // An empty first load shows the empty page, blocks further load-more, clears the adapter
        // and returns before pageNo can change.
        if (loadType == 0) {
            if (ListUtils.isEmpty(goodsList)) {
                pageStateLayout.setEmptyText("暂无商品");
                pageStateLayout.setVisibility(View.VISIBLE);
                pageStateLayout.changePageState(MultipleStatusLayout1.PageState.EMPTY);
                fmFreshLayout.finishLoadMoreWithNoMoreData();
                goodsAdapter.getData().clear();
                goodsAdapter.notifyDataSetChanged();
                return;
            } else {
                pageStateLayout.changePageState(MultipleStatusLayout1.PageState.NORMAL);
            }
        }

        // pageNo advances only when the server reports a next page. Example: a first load with
        // hasNextMark true leaves pageNo 2 and commodityId set to the last item's id, so the next
        // load-more asks for page 2 after that item.
        if (!t.getData().hasNextMark()) {
            fmFreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            pageNo++;
        }
        // First loads and refreshes replace the adapter's list; load-more appends to it.
        if (loadType == 0 || loadType == 1) {
            goodsAdapter.getData().clear();
            goodsAdapter.setNewData(goodsList);
            goodsAdapter.notifyDataSetChanged();
        } else {
            goodsAdapter.addData(goodsList);
        }


    }

    /**
     * A failed first load shows the error page; failed refreshes and load-mores keep the current
     * list and only show a toast.
     */
    private void loadGoodsListError(String errMsg, int loadType) {
        fmFreshLayout.finishRefresh();
        fmFreshLayout.finishLoadMore();

        if (loadType == 0) {
            pageStateLayout.changePageState(MultipleStatusLayout1.PageState.ERROR);
        } else {
            ToastUtils.show(activity, errMsg);
        }
    }


    /**
     * Clears earlier keyword views and stops flipping before adding one view per keyword, each
     * opening the search with its own text. Flipping every 4000 ms starts only with two or more
     * keywords; one keyword stays static.
     */
    public void startFlipping(List<String> items) {

        searchVf.setInAnimation(getActivity(), R.anim.notice_in);
        searchVf.setOutAnimation(getActivity(), R.anim.notice_out);
        searchVf.setFlipInterval(4000);
        searchVf.removeAllViews();
        searchVf.stopFlipping();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            final String string = items.get(i);
            View inflate = View.inflate(activity, R.layout.item_mall_search_vf, null);
            TextView textView = inflate.findViewById(R.id.vf_text);
            textView.setText(string);
            LinearLayout vfTextLayout = inflate.findViewById(R.id.vfTextLayout);
            vfTextLayout.setOnClickListener(view -> startSearch(string));
            searchVf.addView(inflate);
        }
        if (size > 1) searchVf.startFlipping();
    }

    /**
     * 根据返回的列表控制banner是否显示，列表为空时隐藏。
     */
    public void startBanner(List<BannerImage.WheelPlayImagesBean> list) {
        // The whole banner card is hidden for an empty list and shown again once a non-empty list
        // arrives.
        if (ListUtils.isEmpty(list)) {
            fmBannerCardView.setVisibility(View.GONE);
        } else {
            fmBannerCardView.setVisibility(View.VISIBLE);
            banner.setBannerList(list);
        }
    }

    private void startSearch(String string) {
        Intent intent = new Intent(getActivity(), MallSearchActivity.class);
        // The search box is the shared element of the scene transition, matched by the transition
        // name in R.string.mall_search.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, fmlBtSearch,
                getString(R.string.mall_search));
        // An empty keyword, as from the search box tap, sends no extra, so the search screen gets
        // no preset text.
        if (!StringUtils.isEmpty(string)) intent.putExtra("mall_hot_search_string", string);
        startActivity(intent, options.toBundle());
    }

    @Override
    public void onDestroyView() {
        // Disposes every pending request holder and unregisters from EventBus before the view goes
        // away, so no callback or event reaches the released views.
        if (loadGoodsListOnSuccess != null) loadGoodsListOnSuccess.dispose();
        if (keyWordsOnSuccess != null) keyWordsOnSuccess.dispose();
        if (bannerImageOnSuccess != null) bannerImageOnSuccess.dispose();
        if (getCategoryListOnSuccess != null) getCategoryListOnSuccess.dispose();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
