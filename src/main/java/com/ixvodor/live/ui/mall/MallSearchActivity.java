/*
 * Runs the shop search screen: the keyword box drives a paged goods search whose results replace a
 * panel of search history and hot items. Recent keywords are kept in shared preferences as a JSON
 * array and drawn as tappable chips. init wires things up in order: views first, then stored
 * keywords and the hot-list request, then listeners and the EventBus subscription. Typed, button
 * and chip searches go through search(). search() saves the keyword and calls getSearchInfo, which
 * shares the keyword, pageNo and commodityId fields with the load-more, reload and event paths as
 * a paging cursor. Network replies arrive through OnSuccess callbacks, which are disposed when
 * replaced and again in onDestroy.
 */
package com.ixvodor.live.ui.mall;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.jasonutil.util.MySharedPreferences;
import com.example.jasonutil.util.StringUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.reflect.TypeToken;
import com.beltavo.voicebase.utils.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.GoodsList;
import com.ixvodor.live.modle.GoodsListInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MallImpl;
import com.ixvodor.live.ui.mall.adapter.MallGoodsListAdapter;
import com.ixvodor.live.ui.mall.adapter.MallHotSearchAdapter;
import com.ixvodor.live.ui.widget.ClearableEditText;
import com.ixvodor.live.ui.widget.recyclerive.GridSpacingItemDecoration;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.MySharedConstants;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallSearchActivity extends BaseActivity {
    /**
     * These fields have package access because MallSearchActivity$$ViewInjector assigns them
     * directly, so they must not be made private.
     */
    ClearableEditText amsEt;
    ImageView amsBack;
    ImageView amsBtSearch;
    LinearLayout amsHistoryLayout;
    FlexboxLayout flexboxLayout;
    RecyclerView amsHotRlv;
    LinearLayout amsHotLayout;
    LinearLayout amsHistoryAndHotLayout;
    RecyclerView amsResultRlv;
    FrameLayout amsLayoutResult;
    MultipleStatusLayout stateLayout;
    SmartRefreshLayout amsFreshLayout;
    ImageView deleteHistoryBtn;
    private MallGoodsListAdapter mallGoodsListAdapter;
    private MallHotSearchAdapter hotSearchAdapter;
    /**
     * Recent search terms, most recent first. The list is null until it is loaded or first saved,
     * and the whole list is persisted on every save.
     */
    private List<String> keywords;
    /**
     * Keyword of the latest getSearchInfo call. Load-more, reload and event refreshes reuse it, so
     * they repeat the last search even if the box has been edited since.
     */
    private String keyword;
    private MallImpl mallImpl = new MallImpl();
    private OnSuccess onSuccess;
    private OnSuccess hotSearchOnSuccess;
    /**
     * Paging cursor. Each new search starts pageNo at 1 and commodityId at "0". After a page that
     * reports more results, pageNo advances and commodityId holds the id of the last item.
     */
    private int pageNo = 1;
    private String commodityId = "0";
    /**
     * Initial search text taken from the launching intent; it is null when the extra is absent.
     */
    private String hot;

    @Override
    protected void getIntentData() {
        hot = getIntent().getStringExtra("mall_hot_search_string");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_search;
    }

    @Override
    protected void init() {
        // initView must come before initData because the hot-search reply fills hotSearchAdapter,
        // which initView creates. Listeners are attached last, so setting the initial text in
        // initView does not fire the text watcher.
        initView();
        initData();
        initLister();
    }

    private void initView() {
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        com.beltavo.voicebase.utils.KeyboardUtils.showSoftInput(amsEt);
        // keywords is still null at this point, so this call only hides the history views;
        // initKeywords in initData redraws them once the stored terms are read.
        updateKeywordsUI();
        amsEt.setText(hot);
        // Puts the cursor at the length of the trimmed keyword. That is the end of the text when
        // it has no surrounding spaces, and 0 when the box is empty.
        amsEt.setSelection(getKeyword().length());
        amsHotRlv.setLayoutManager(new LinearLayoutManager(this));
        // Single-column layout with 10dp of spacing, converted to pixels, between hot-search rows.
        amsHotRlv.addItemDecoration(new GridSpacingItemDecoration(1, DensityUtil.dp2px(10), false));
        hotSearchAdapter = new MallHotSearchAdapter(null);
        amsHotRlv.setAdapter(hotSearchAdapter);
        mallGoodsListAdapter = new MallGoodsListAdapter(null);
        mallGoodsListAdapter.initRecyclerView(amsResultRlv, true);
    }

    private void initData() {
        initKeywords();
        loadHotSearchList();
    }

    private void initLister() {
        EventBus.getDefault().register(this);
        amsBack.setOnClickListener(v -> onBackPressed());
        // Only action id 3 starts a search. Returning false lets the editor's default handling of
        // the action still run.
        amsEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == 3) {
                search();
            }
            return false;
        });
        amsEt.addTextChangedListener(new SimpTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box, or leaving only spaces, switches back to the history and hot
                // panel. Non-empty text leaves the current panel alone, so results stay visible
                // until a new search.
                if (StringUtils.isEmpty(getKeyword())) {
                    switchLayout(true);
                }
            }
        });
        deleteHistoryBtn.setOnClickListener(view -> {
            // Clears both the stored JSON and the in-memory list before redrawing, so the chips
            // disappear and the next save starts from an empty list.
            MySharedPreferences.getInstance().removeString(MySharedConstants.MALL_SEARCH_DATA);
            keywords.clear();
            updateKeywordsUI();
        });
        amsBtSearch.setOnClickListener(view -> search());
        // Load-more reuses the last searched keyword with the current cursor. The state layout's
        // reload action restarts that search from page one.
        amsFreshLayout.setOnLoadMoreListener(refreshLayout -> getSearchInfo(keyword, true));
        stateLayout.setReloadListener(() -> getSearchInfo(keyword, false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events with id 6 or 79 rerun the last search from page one.
        if (event.getMsgId() == 6 || event.getMsgId() == 79) {
            getSearchInfo(keyword, false);
        }
    }

    private void search() {
        // Uses the trimmed text; an empty or spaces-only box does nothing, so no empty keyword is
        // saved or sent.
        String keyword = getKeyword();
        if (!TextUtils.isEmpty(keyword)) {
            com.beltavo.voicebase.utils.KeyboardUtils.hideSoftInput(amsEt);
            switchLayout(false);
            mallGoodsListAdapter.setKeyContent(keyword);
            saveSearchKeyword(keyword);
            getSearchInfo(keyword, false);
        }
    }

    private void getSearchInfo(String keyword, boolean isLoadMore) {
        this.keyword = keyword;
        // Only one search callback is kept: the earlier one is disposed before this request
        // creates its own.
        if (onSuccess != null){
            onSuccess.dispose();
        }
        onSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errorMsg) {
                getSearchInfoError(errorMsg, isLoadMore);
            }

            @Override
            public void onSuccess(String object) {
                // The reply is parsed as NetJsonBean<GoodsList>. A reply whose success flag is
                // false takes the same error path as a network fault, carrying the server's
                // message.
                NetJsonBean<GoodsList> netJsonBean = GsonTool.json2Bean(object, new TypeToken<NetJsonBean<GoodsList>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    getSearchInfoSuccess(netJsonBean.getData(), isLoadMore);
                } else {
                    getSearchInfoError(netJsonBean.getMsg(), isLoadMore);
                }
            }
        });
        // A fresh search resets the cursor and the no-more-data state, hides the list and shows
        // the loading state. Load-more keeps both the cursor and the visible list.
        if (!isLoadMore) {
            pageNo = 1;
            commodityId = "0";
            amsFreshLayout.resetNoMoreData();
            amsFreshLayout.setVisibility(View.GONE);
            stateLayout.changePageState(MultipleStatusLayout.PageState.LOADING);
            stateLayout.getTextView().setText("搜索中...");
        }
        // Requests 15 items per page. For example, the first call sends page 1 with commodityId
        // "0". If that page has a next mark and its last item's id is X, the next load-more sends
        // page 2 with X.
        mallImpl.getMallGoodsList(keyword, "", pageNo, 15, commodityId, onSuccess);
    }

    private void getSearchInfoSuccess(GoodsList data, boolean isLoadMore) {
        data.initDiscountInfo();
        List<GoodsListInfo> list = data.getCommodityInfoList();
        if (!ListUtils.isEmpty(list)) {
            // The cursor id is taken before the branch, so it advances on load-more as well as on
            // a fresh search; an empty page leaves it unchanged.
            commodityId = list.get(list.size() - 1).getCommodityId();
        }
        if (isLoadMore) {
            mallGoodsListAdapter.addData(data.getCommodityInfoList());
        } else {
            // A fresh search with no items shows the empty state and leaves the refresh layout
            // hidden, as getSearchInfo left it.
            if (ListUtils.isEmpty(data.getCommodityInfoList())) {
                stateLayout.setEmptyText("暂无搜索结果");
                stateLayout.changePageState(MultipleStatusLayout.PageState.EMPTY);
            } else {
                stateLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                amsFreshLayout.setVisibility(View.VISIBLE);
                mallGoodsListAdapter.getData().clear();
                mallGoodsListAdapter.setNewData(data.getCommodityInfoList());
            }
        }
        // pageNo advances only when the reply reports more data. Otherwise load-more is closed off
        // until the next fresh search resets it.
        if (!data.hasNextMark()) {
            amsFreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            amsFreshLayout.finishLoadMore();
            pageNo++;
        }
    }

    private void getSearchInfoError(String msg, boolean isLoadMore) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // On a fresh search the list is hidden behind the error state, whose reload action
        // retries. On load-more only the loading indicator is stopped, so the loaded items and the
        // cursor stay and the user can pull again.
        if (!isLoadMore) {
            amsFreshLayout.setVisibility(View.GONE);
            stateLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
        } else {
            amsFreshLayout.finishLoadMore();
        }
    }

    private void loadHotSearchList() {
        // The hot list is requested once, at startup, and its reply uses the same
        // NetJsonBean<GoodsList> shape as the search reply.
        hotSearchOnSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errorMsg) {
                loadHotSearchError(errorMsg);
            }

            @Override
            public void onSuccess(String object) {
                NetJsonBean<GoodsList> netJsonBean = GsonTool.json2Bean(object, new TypeToken<NetJsonBean<GoodsList>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    loadHotSearchSuccess(netJsonBean.getData());
                } else {
                    loadHotSearchError(netJsonBean.getMsg());
                }
            }
        });
        mallImpl.getMallHotSearch(hotSearchOnSuccess);
    }

    private void loadHotSearchError(String msg) {
        ToastUtils.show(this, msg);
        amsHotLayout.setVisibility(View.GONE);
    }

    private void loadHotSearchSuccess(GoodsList data) {
        // The hot panel is hidden when the reply has no items, just as it is on an error.
        amsHotLayout.setVisibility(ListUtils.isEmpty(data.getCommodityInfoList()) ? View.GONE : View.VISIBLE);
        hotSearchAdapter.setNewData(data.getCommodityInfoList());
    }

    private void initKeywords() {
        // With no stored history the method returns and keywords stays null. Malformed JSON is
        // caught and printed, which also leaves keywords unchanged.
        if (StringUtils.isEmpty(MySharedPreferences.getInstance().getString(MySharedConstants.MALL_SEARCH_DATA))) {
            return;
        }
        try {
            List<String> list = JSONObject.parseArray(
                    MySharedPreferences.getInstance().getString(MySharedConstants.MALL_SEARCH_DATA), String.class);
            if (ListUtils.isEmpty(list)) {
                return;
            }
            this.keywords = list;
            updateKeywordsUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveSearchKeyword(String keyword) {
        if (keywords == null) {
            keywords = new ArrayList<>();
        }
        // The term moves to the front whether it is new or repeated, so the list holds no
        // duplicates and stays ordered most recent first.
        if (keywords.contains(keyword)) {
            keywords.remove(keyword);
            keywords.add(0, keyword);
        } else {
            keywords.add(0, keyword);
        }
        // Removes the last item once the list reaches 10, so at most 9 terms are kept: with 9
        // stored, adding a new term makes 10 and the oldest is dropped.
        if (keywords.size() >= 10) {
            keywords.remove(keywords.size() - 1);
        }
        // The whole list is written back as one JSON array string, then the chips are redrawn from
        // it.
        MySharedPreferences.getInstance().setString(MySharedConstants.MALL_SEARCH_DATA, JSONObject.toJSONString(keywords));
        updateKeywordsUI();
    }

    private void updateKeywordsUI() {
        // All chips are removed first, so each call rebuilds the row from keywords without
        // duplicating chips.
        flexboxLayout.removeAllViews();
        if (ListUtils.isEmpty(keywords)) {
            amsHistoryLayout.setVisibility(View.GONE);
            flexboxLayout.setVisibility(View.GONE);
            return;
        } else {
            flexboxLayout.setVisibility(View.VISIBLE);
            amsHistoryLayout.setVisibility(View.VISIBLE);
        }
        int tvPaddingVertical = DensityUtil.dp2px(7);
        int tvPaddingHorizontal = DensityUtil.dp2px(12);
        int margin005 = DensityUtil.dp2px(5);
        int margin015 = DensityUtil.dp2px(15);
        // One LayoutParams instance, with a 15dp right margin and a 5dp bottom margin, is shared
        // by every chip.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, margin015, margin005);
        for (int i = 0; i < keywords.size(); i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(layoutParams);
            textView.setText(keywords.get(i));
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundResource(R.drawable.search_tag_bg);
            textView.setTextColor(getResources().getColor(R.color.c_262626));
            textView.setTextSize(12);
            textView.setPadding(tvPaddingHorizontal, tvPaddingVertical, tvPaddingHorizontal, tvPaddingVertical);
            flexboxLayout.addView(textView, layoutParams);        //动态添加按钮
            // Tapping a chip copies its text into the box, puts the cursor at the end and runs
            // search. That moves the term to the front and rebuilds these chips.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    amsEt.setText(textView.getText().toString());
                    amsEt.setSelection(textView.getText().toString().length());
                    search();
                }
            });
        }
    }

    public void switchLayout(boolean isHot) {
        // The two panels never show together: true shows history and hot, false shows results.
        amsHistoryAndHotLayout.setVisibility(isHot ? View.VISIBLE : View.GONE);
        amsLayoutResult.setVisibility(isHot ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the trimmed box text, or "" when the editable is null, so callers can test for
     * emptiness without a null check.
     */
    private String getKeyword() {
        Editable text = amsEt.getText();
        if (text == null) {
            return "";
        }
        return text.toString().trim();
    }

    @Override
    public void onBackPressed() {
        finishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown also unregisters from EventBus, matching the register call in initLister, and
        // disposes both request callbacks.
        com.beltavo.voicebase.utils.KeyboardUtils.hideSoftInput(amsEt);
        EventBus.getDefault().unregister(this);
        if (onSuccess != null){
            onSuccess.dispose();
        }
        if (hotSearchOnSuccess != null){
            hotSearchOnSuccess.dispose();
        }
    }
}
