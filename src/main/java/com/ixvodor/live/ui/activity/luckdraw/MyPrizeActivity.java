/*
 * Shows a paged, pull-to-refresh list of prizes together with the first shipping address, and
 * opens lottery pages, the draw-record screen and prize order or detail screens. onCreate reads
 * sourceType from the intent, and that value then sets the title, goes into every list request and
 * picks the extras passed on. Address state lives in addressBean and is refreshed by network
 * replies, by the result of an address screen or by an event-bus message. The prize list lives in
 * mLuckyInfoList, which the adapter shares, so each load changes that list in place and then
 * notifies the adapter. EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.ixvodor.live.ui.activity.luckdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.nesp.android.cling.util.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lormetro.bear.callback.OnStatusListener;
import com.lormetro.bear.presenter.net.InternetObserver;
import com.ixvodor.live.R;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.modle.response.AddressBean;
import com.ixvodor.live.modle.response.AddressList;
import com.ixvodor.live.modle.response.LuckyInfoListBean;
import com.ixvodor.live.modle.response.PrizeList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.myaccount.MyAccountInfoActivity;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.ConstantsURL;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPrizeActivity extends AppCompatActivity {


    // Views are bound by MyPrizeActivity$$ViewInjector
    ImageView backBtn;
    TextView titleText;
    TextView barRightBtn;
    LinearLayout luckDrawLayout;
    LinearLayout diamondsLd;
    LinearLayout gradeLd;
    ImageView iv_avatar;
    ConstraintLayout addressLayout;
    TextView consignee;
    TextView phone;
    TextView addressText;
    TextView addAddress;
    MultipleStatusLayout state_layout;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private Context mContext;
    /**
     * Both address screens are started with this one code, so onActivityResult treats their
     * results the same way.
     */
    private static final int REQUEST_CODE = 79;

    private LoadingProgressDialog dialog;
    /**
     * Sent with every prize-list request and never changed.
     */
    private int pageSize = 20;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private PrizeListAdapter adapter;
    /**
     * This instance is handed to the adapter, so loads must clear and add to it in place.
     * Assigning a new list would leave the adapter showing the old one.
     */
    private List<LuckyInfoListBean> mLuckyInfoList = new ArrayList<>();

    /**
     * Null means there is no address. It decides which address screen opens and what showAddress
     * displays.
     */
    private AddressBean addressBean;

    /**
     * Defaults to 1. The value 3 hides the lottery entry row, changes the title and the extras
     * passed on, and the value is also sent to the server as a request parameter.
     */
    private int sourceType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prize);
        // Must run after setContentView, because the injector searches the inflated layout. Until
        // it runs, every bound view field is null.
        ButterKnife.inject(this);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .init();

        mContext = this;

        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getIntent() != null) {
            // A missing extra falls back to 1, which behaves like any value other than 3.
            sourceType = getIntent().getIntExtra("sourceType", 1);
        }
        if (sourceType == 3) {
            titleText.setText("等级抽奖奖品");
            luckDrawLayout.setVisibility(View.GONE);
        } else {
            titleText.setText("我的奖品");
            luckDrawLayout.setVisibility(View.VISIBLE);
        }
        barRightBtn.setText("抽奖记录");
        barRightBtn.setTextColor(Color.parseColor("#333333"));
        barRightBtn.setVisibility(View.VISIBLE);
        // The adapter and the refresh listener are set up before the first requests, so the list
        // reply has an adapter to notify and a refresh layout to finish.
        initRecyclerView();
        initRefreshLayout();
        getUserConsigneeAddress();
        getPrizeList(0);
        // The retry action on the status layout repeats the same two initial loads.
        state_layout.setReloadListener(() -> {
            getUserConsigneeAddress();
            getPrizeList(0);
        });
    }

    /**
     * This one handler serves the five views the injector wires up, and it branches on the clicked
     * view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.barRightBtn:
                Intent intent = new Intent(MyPrizeActivity.this, MyAccountInfoActivity.class);
                // In mode 3 the record screen gets FROM 1 plus sourceType 3. Otherwise it gets
                // FROM 4 and no sourceType extra.
                if (sourceType == 3) {
                    intent.putExtra("FROM", 1);
                    intent.putExtra("sourceType", 3);
                } else {
                    intent.putExtra("FROM", 4);
                }

                startActivity(intent);
                break;
            case R.id.addressLayout:
                // With no address the add screen opens, otherwise the address list opens. Both
                // report back through REQUEST_CODE.
                if (addressBean == null) {
                    startActivityForResult(new Intent(mContext, AddAddressActivity.class), REQUEST_CODE);
                } else {
                    startActivityForResult(new Intent(mContext, MyAddressActivity.class), REQUEST_CODE);
                }
                break;
            // The braces give each case its own bundle variable.
            case R.id.gradeLd: {
                Bundle bundle = new Bundle();
                bundle.putString("source_page", "抽奖");
                bundle.putString("title", "抽奖");
                bundle.putString("url", ConstantsURL.GRADE_LUCK_DRAW_URL);
                IntentStart.starLogin(mContext, HtmlActivity.class, bundle);
            }
            break;
            case R.id.diamondsLd: {
                Bundle bundle = new Bundle();
                bundle.putString("source_page", "抽奖");
                bundle.putString("title", "大转盘");
                bundle.putString("url", Constants.LUCK_DRAW_URL);
                IntentStart.star(mContext, HtmlActivity.class, bundle);
            }
            break;
            default:
                break;
        }
    }

    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // The adapter receives mLuckyInfoList itself rather than a copy made here.
        adapter = new PrizeListAdapter(mContext, mLuckyInfoList);
        recyclerView.setAdapter(adapter);
        adapter.setListClickListener((position, bean) -> {
            Intent intent = new Intent();
            intent.putExtra("luckyId", bean.getLuckyId());
            // In mode 3 every prize is tagged 3. In other modes each bean's own prizeFrom is
            // passed through.
            intent.putExtra("lucky_source_type", sourceType == 3 ? 3 : bean.getPrizeFrom());
            // Only isAddress equal to 1 leads to the order screen. Any other value, 0 included,
            // opens the detail screen.
            if (bean.getIsAddress() == 1) {//实物商品需要地址
                intent.putExtra("use_anapp", true);
                intent.setClass(mContext, PrizeOrderActivity.class);
            } else {
                intent.setClass(mContext, PrizeDetailsActivity.class);
            }
            startActivity(intent);

        });
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state set by finishLoadMoreWithNoMoreData, so loading
                // more works again after a list has ended.
                refreshLayout.setNoMoreData(false);
                getUserConsigneeAddress();
                getPrizeList(0);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pages by cursor. Sending 20 then asks for items after luckyId 20. With an empty
                // list the first page is requested instead.
                getPrizeList(mLuckyInfoList.isEmpty() ? 0 : mLuckyInfoList.get(mLuckyInfoList.size() - 1).getLuckyId());
            }
        });
    }

    /**
     * 收货地址
     */
    private void getUserConsigneeAddress() {
        // Only the first returned address is kept, and a null or empty list clears it. When data
        // is null, or on failure, addressBean and the display stay as they were and only a toast
        // may appear.
        mAnchorImpl.queryConsigneeList(new InternetObserver(new OnStatusListener() {
            @Override
            public void success(String jsonStr) {
                NetJsonBean jsonBean = GsonTool.json2Bean(jsonStr, new TypeToken<NetJsonBean<AddressList>>() {
                }.getType());
                if (jsonBean.isSuccess()) {
                    if (jsonBean.getData() != null) {
                        AddressList addressList = (AddressList) jsonBean.getData();
                        if (ListUtils.isEmpty(addressList.getAddressList())) {
                            addressBean = null;
                        } else {
                            addressBean = addressList.getAddressList().get(0);
                        }
                        showAddress();
                    }
                } else {
                    ToastUtils.show(MyPrizeActivity.this, jsonBean.getMsg());
                }
            }

            @Override
            public void failure(String message) {
                ToastUtils.show(MyPrizeActivity.this, message);
            }
        }));

    }

    /**
     * Switches between the three address fields and the add-address prompt. When an address
     * exists, it also loads the avatar from the locally stored user record for the current user
     * id.
     */
    private void showAddress() {
        if (addressBean == null) {
            consignee.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
            addressText.setVisibility(View.GONE);
            addAddress.setVisibility(View.VISIBLE);
        } else {
            consignee.setVisibility(View.VISIBLE);
            phone.setVisibility(View.VISIBLE);
            addressText.setVisibility(View.VISIBLE);
            addAddress.setVisibility(View.GONE);
            UserInfo userInfo = UserInfoDao.queryUserInfo(SignOutUtil.getUserId());
            GlideUtil.showNetCircleImg(mContext, userInfo.getAvatar(), iv_avatar);
            consignee.setText(addressBean.getRealName());
            phone.setText(addressBean.getPhone());
            // The parts are joined with no separator, so a province "A", city "B", area "C" and
            // address "12 Rd" give "ABC12 Rd".
            StringBuffer buffer = new StringBuffer();
            buffer.append(addressBean.getProvinceName()).append(addressBean.getCityName()).append(addressBean.getAreaName()).append(addressBean.getAddress());
            addressText.setText(buffer.toString());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data is used, so a cancelled address screen leaves the
        // current address in place. An OK result without the extra clears the address and shows
        // the add prompt.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == REQUEST_CODE) {
                    if (null != data.getSerializableExtra("addressBean")) {
                        addressBean = (AddressBean) data.getSerializableExtra("addressBean");
                    } else {
                        addressBean = null;
                    }
                    showAddress();
                }
            }
        }
    }

    /**
     * queryId 0 requests the first page and replaces the list, while any other id adds the reply
     * to the end. For example, the first load sends 0, clears the list and adds up to 20 items; a
     * load-more then sends the last item's luckyId and appends the next batch.
     */
    private void getPrizeList(int queryId) {

        Map<String, Object> map = new HashMap<>();
        map.put("queryId", queryId);
        map.put("pageSize", pageSize);
        map.put("sourceType", sourceType);

        mAnchorImpl.getPrizeList(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                // This runs on every success callback before the body is checked, so the spinners
                // always stop. A rejected reply then switches the page to the error state.
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                finishRefreshLayout();
                NetJsonBean jsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<PrizeList>>() {
                }.getType());
                if (jsonBean.isSuccess()) {
                    if (jsonBean.getData() != null) {
                        // The list is cleared only once a successful reply with data has arrived,
                        // so a failed refresh keeps the old items on screen.
                        if (queryId == 0) {
                            mLuckyInfoList.clear();
                        }
                        if ((((PrizeList) jsonBean.getData()).getLuckyInfoList()) != null) {
                            mLuckyInfoList.addAll(((PrizeList) jsonBean.getData()).getLuckyInfoList());
                        }
                        // A mark of 0 turns off loading more until the next pull-to-refresh.
                        if (((PrizeList) jsonBean.getData()).getHasNextMark() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.notifyDataSetChanged();
                        // The empty state is shown only when the whole merged list is empty. An
                        // empty later page added to existing items keeps the normal state.
                        if (mLuckyInfoList.size() <= 0) {
                            state_layout.setEmptyText("暂无奖品,点击抽奖试试手气吧").changePageState(MultipleStatusLayout.PageState.EMPTY);
                        }
                    }
                } else {
                    // A rejected reply shows the error page even when items were loaded before.
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, jsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                finishRefreshLayout();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * Both are finished because one callback serves the initial load, refresh and load-more alike,
     * and it cannot tell which one started it.
     */
    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Events are delivered on the main thread because both branches end in view updates. msgId 32
     * reloads only the address, 111 reloads the first prize page, and any other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int msgId = event.getMsgId();
        if (msgId == 32) {
            getUserConsigneeAddress();
        } else if (msgId == 111) {
            getPrizeList(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each call builds a new dialog and keeps only the latest one in the field, so
     * dismissLoadingDialog closes only the most recently shown dialog.
     */
    public void showLoadingDialog() {
        dialog = new LoadingProgressDialog(this, R.style.LoadingProgressDialog2);
        dialog.createDialog();
        dialog.showDialog();
    }

    public void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
