/*
 * Shows the user's shipping addresses in a pull-to-refresh list and lets them pick, edit or add
 * one. init binds the views, registers for EventBus, builds the list and refresh handling, and
 * then fetches the list from the network. One shared list holds the rows: the fetch callback fills
 * it and the adapter reads it. Tapping a row returns that address to the calling activity and
 * closes the screen. A MessageEvent with id 0x20 fetches the list again.
 */
package com.ixvodor.live.ui.activity.luckdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormetro.bear.callback.OnStatusListener;
import com.lormetro.bear.presenter.net.InternetObserver;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.response.AddressBean;
import com.ixvodor.live.modle.response.AddressList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.StateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAddressActivity  extends BaseActivity {
    ImageView backBtn;
    TextView titleText;
    TextView barRightBtn;
    RecyclerView recyclerView;

    MultipleStatusLayout state_layout;
    SmartRefreshLayout refreshLayout;

    /**
     * Set to this in init before initRecyclerView runs, because the layout manager and the adapter
     * are built from it.
     */
    private Context mContext;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * The adapter is given this same instance. The fetch callback therefore updates it in place
     * with clear and addAll, then notifies the adapter, instead of replacing it.
     */
    private List<AddressBean> addressList = new ArrayList<>();
    private AddressListAdapter adapter;
    private AddressBean addressBean;
    private boolean isResult = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void init() {
        // This must run before any view field is used below, because the injector is what assigns
        // those fields.
        ButterKnife.inject(this);
        StateUtils.setLightStatusBar(this,true);
        StateUtils.setStatusBarColor(this, R.color.white);
        mContext = this;
        // The isRegistered guard prevents a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        titleText.setText("我的收货地址");
        barRightBtn.setText("添加新地址");
        barRightBtn.setTextColor(Color.parseColor("#FF3434"));
        barRightBtn.setVisibility(View.VISIBLE);
        // Order matters: the adapter must exist before queryConsigneeList, because its callback
        // calls adapter.notifyDataSetChanged.
        initRecyclerView();
        initRefreshLayout();
        queryConsigneeList();

        // Tapping the status layout's reload area opens the add-address screen rather than
        // fetching the list again.
        state_layout.setReloadListener(new MultipleStatusLayout.ReloadListener() {
            @Override
            public void reloadClickListener() {
                IntentStart.star(mContext, AddAddressActivity.class);
            }
        });
    }

    /**
     * Receives clicks from both title-bar buttons through the injector and dispatches on the view
     * id; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.barRightBtn:
                IntentStart.star(mContext, AddAddressActivity.class);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(defaultItemAnimator);
        recyclerView.setHasFixedSize(true);
        adapter = new AddressListAdapter(mContext, addressList);
        recyclerView.setAdapter(adapter);

        adapter.setListClickListener(new AddressListAdapter.ListClickListener() {
            @Override
            public void onListClick(int position, AddressBean bean) {
                // Selecting a row sends the chosen bean back to the caller with RESULT_OK under
                // the extra key addressBean, then closes this screen.
                isResult=true;
                Intent intent = new Intent();
                intent.putExtra("addressBean", bean);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onModifyClick(int position, AddressBean bean) {
                // 跳转至修改页面
                Intent intent = new Intent();
                Bundle data = new Bundle();
                // The bean is passed as a Serializable extra under modify_address, and this screen
                // stays open underneath the edit screen.
                data.putSerializable("modify_address",bean);
                intent.putExtras(data);
                intent.setClass(mContext,AddAddressActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        // Only pull-to-refresh is enabled, with load-more paging turned off, so each refresh
        // fetches the whole list again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryConsigneeList();
            }
        });
    }

    /**
     * 查询收货地址列表
     */
    private void queryConsigneeList() {
        mAnchorImpl.queryConsigneeList(new InternetObserver(new OnStatusListener() {
            @Override
            public void success(String response) {
                // The page is set to NORMAL and the refresh spinner is stopped before parsing, so
                // a later branch may replace NORMAL with EMPTY or ERROR.
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                refreshLayout.finishRefresh();
                // The explicit TypeToken keeps the generic AddressList type inside NetJsonBean
                // when Gson parses the response.
                NetJsonBean<AddressList> netJsonBean = (NetJsonBean<AddressList>) GsonTool.json2Bean(response, new TypeToken<NetJsonBean<AddressList>>() {}.getType());
                if( netJsonBean.isSuccess()){
                    if( netJsonBean.getData()!=null ){
                        // A non-empty address list replaces the shared list's contents. A null or
                        // zero-size list clears it and shows the empty state.
                        if( netJsonBean.getData().getAddressList() !=null && netJsonBean.getData().getAddressList().size() > 0 ){
                            addressList.clear();
                            addressList.addAll(netJsonBean.getData().getAddressList());
                            adapter.notifyDataSetChanged();
                        }else {
                            state_layout.setEmptyText("暂无地址,点击创建").changePageState(MultipleStatusLayout.PageState.EMPTY);
                            addressList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // This covers the case where data itself is null: the list is left as it was,
                    // and the empty state shows only if it has no entries. Example: the previous
                    // fetch gave 2 addresses and this one returns null data, so the 2 rows stay
                    // visible in the NORMAL state.
                    if( addressList.size() <=0 ){
                        state_layout.setEmptyText("暂无地址,点击创建").changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                }else {
                    // When the server reports failure, the current rows are kept, but the error
                    // page and the server's message are shown.
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(String errorMsg) {
                // On a transport failure the refresh indicator is stopped here as well, so it does
                // not keep spinning.
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                refreshLayout.finishRefresh();
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only message id 0x20 triggers a fetch; other events are ignored. The annotation delivers
        // the event on the main thread.
        if (event.getMsgId() == 0x20) {
            queryConsigneeList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in init, so EventBus no longer holds or calls this
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
