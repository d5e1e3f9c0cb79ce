/*
 * Shows channel categories and the signed-in user's subscribed channels, and lets the user edit
 * and save the subscribed list. Loading is chained: the category request runs first, and only
 * after it succeeds is the user subscription request sent, and only when logged in. Child taps on
 * a grid channel or a subscribed chip toggle its subscription by setting isOptional on the
 * matching entry in every category and adding to or removing from the subscribed list, which is
 * capped at 9. The title button first enters manage mode and then saves the subscribed type ids; a
 * successful save leaves manage mode and posts an event. Item taps open the channel details only
 * outside manage mode.
 */
package com.ixvodor.live.ui.watching;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.ChannelInfo;
import com.ixvodor.live.modle.ChannelTypeInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.mall.GridSpacingItemDecoration;
import com.ixvodor.live.ui.watching.adapter.ChannelManageAdapter;
import com.ixvodor.live.ui.watching.adapter.ChannelTypeManageAdapter;
import com.ixvodor.live.ui.watching.adapter.MySubscribeChannelAdapter;
import com.ixvodor.live.utils.ClickUtil;
import com.ixvodor.live.utils.ColorUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelTypeManageActivity extends BaseActivity {

    ImageView backBtn;
    TextView titleText;
    TextView barRightBtn;
    ConstraintLayout titleView;
    TextView actmTvMySubscribe;
    RecyclerView actmRlvMySubscribe;
    TextView actmTvEmptyMySubscribe;
    FrameLayout actmLayoutMySubscribe;
    RecyclerView actmRlvChannelType;
    RecyclerView actmRlvChannel;
    MultipleStatusLayout actmStatusLayout;
    TextView actmTvUnLoginDesc;
    LinearLayout actmLayoutUnLogin;
    TextView actmTvEmptyBtAdd;
    LinearLayout actmLayoutEmptyMySubscribe;

    /**
     * Sends all three requests; the results come back through the OnSuccess callbacks held in the
     * fields below.
     */
    private AnchorImpl anchor = new AnchorImpl();

    /**
     * Set to true on the first manage tap and back to false only in saveSuccess, so a failed save
     * keeps the screen in manage mode.
     */
    private boolean isManage;//是否进入管理模式

    private MySubscribeChannelAdapter mySubscribeAdapter;//我的订阅频道适配器
    private ChannelManageAdapter channelAdapter;//频道适配器
    private ChannelTypeManageAdapter channelTypeAdapter;//频道分类适配器

    /**
     * Each callback is kept so onDestroy can dispose of it; each new request overwrites its field.
     */
    private OnSuccess sysSubscriptionOnSuccess;//系统订阅数据回调
    private OnSuccess subscriptionOnSuccess;//订阅数据回调
    private OnSuccess saveOnSuccess;//保存请求回调

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_type_manage;
    }

    /**
     * Registers with EventBus to pair with the unregister in onDestroy. initView must run before
     * initListener, because the listeners are attached to adapters that initView creates.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Sets a white status bar with dark icons to match the white title bar set below.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        titleText.setText("全部分类");
        titleText.setTextColor(Color.BLACK);
        barRightBtn.setVisibility(View.VISIBLE);

        titleView.setBackgroundResource(R.color.white);
        backBtn.getDrawable().setTint(ColorUtil.getColor(R.color.black1));

        // Subscribed channels wrap in rows. Each adapter starts with null data and is filled when
        // the requests return.
        actmRlvMySubscribe.setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP));
        mySubscribeAdapter = new MySubscribeChannelAdapter(null);
        actmRlvMySubscribe.setAdapter(mySubscribeAdapter);

        actmRlvChannelType.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        channelTypeAdapter = new ChannelTypeManageAdapter(null);
        actmRlvChannelType.setAdapter(channelTypeAdapter);

        // Lays channels out in a four-column grid. The decoration gets the same span count of 4 so
        // its spacing lines up with the columns; change both together.
        actmRlvChannel.setLayoutManager(new GridLayoutManager(this, 4));
        actmRlvChannel.addItemDecoration(new GridSpacingItemDecoration(4, SizeUtils.dp2px(4), SizeUtils.dp2px(8), false));
        channelAdapter = new ChannelManageAdapter(null);
        actmRlvChannel.setAdapter(channelAdapter);

        // Applies the starting non-manage state to the button text and both adapters.
        updateManageUI();
    }

    private void initData() {
        loadSysSubscription();
    }

    private void loadSysSubscription() {
        // This method is also the reload and event entry point, so it first refreshes the
        // login-dependent panels and then restarts the whole chain in LOADING.
        updateSubscriptionUI();

        actmStatusLayout.changePageState(MultipleStatusLayout.PageState.LOADING);

        sysSubscriptionOnSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                loadSysSubscriptionError(errMsg);
            }

            @Override
            public void onSuccess(String result) {
                // The TypeToken keeps the generic list type, so Gson builds ChannelTypeInfo items
                // rather than maps; the cast is unchecked.
                NetJsonBean<List<ChannelTypeInfo>> netJsonBean = (NetJsonBean<List<ChannelTypeInfo>>) GsonTool.json2Bean(result,
                        new TypeToken<NetJsonBean<List<ChannelTypeInfo>>>() {
                        }.getType());

                // A reply whose success flag is false goes to onFault, so it ends in the ERROR
                // state just like a transport failure.
                if (netJsonBean.isSuccess()) {
                    loadSysSubscriptionSuccess(netJsonBean.getData());
                    // User subscriptions are fetched only after the categories are set; if the
                    // category request fails, the user list is never requested.
                    loadUserSubscription();
                } else {
                    onFault(netJsonBean.getMsg());
                }
            }
        });

        anchor.querySysSubscription(sysSubscriptionOnSuccess);
    }

    private void loadUserSubscription() {
        // With no login there is no user list to fetch, so the page leaves LOADING here and the
        // login prompt shown by updateSubscriptionUI stays visible.
        if (!SignOutUtil.getIsLogin()) {
            actmStatusLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
            return;
        }

        subscriptionOnSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                loadUserSubscriptionError(errMsg);
            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean<List<ChannelInfo>> netJsonBean = (NetJsonBean<List<ChannelInfo>>) GsonTool.json2Bean(result,
                        new TypeToken<NetJsonBean<List<ChannelInfo>>>() {
                        }.getType());

                if (netJsonBean.isSuccess()) {
                    loadUserSubscriptionSuccess(netJsonBean.getData());
                } else {
                    onFault(netJsonBean.getMsg());
                }
            }
        });

        anchor.queryUserSubscription(subscriptionOnSuccess);
    }

    private void initListener() {
        backBtn.setOnClickListener(view -> finish());
        actmStatusLayout.setReloadListener(this::loadSysSubscription);

        barRightBtn.setOnClickListener(view -> {
            manageOrSave();
        });

        // Removes a subscribed chip. The same channel can sit in several categories, so every
        // matching entry is set to 0. The whole grid is then redrawn, because the visible category
        // may hold any of those entries.
        mySubscribeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ChannelInfo info = mySubscribeAdapter.getItem(position);

            mySubscribeAdapter.remove(position);

            List<ChannelTypeInfo> channelTypeInfoData = channelTypeAdapter.getData();

            for (ChannelTypeInfo channelTypeInfo : channelTypeInfoData) {
                ChannelInfo match = ListUtils.getObj(channelTypeInfo.getTypeDetailList(), info);
                if (match != null) {
                    match.setIsOptional(0);
                }
            }

            channelAdapter.notifyDataSetChanged();

            updateSubscriptionNumberUI();
            updateSubscriptionUI();
        });

        channelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ChannelInfo target = channelAdapter.getItem(position);

            // Example: with 9 subscribed, tapping an unsubscribed channel (isOptional 0) is
            // rejected, while tapping a subscribed one still goes through because it only removes.
            if (target.getIsOptional() == 0 && mySubscribeAdapter.getData().size() >= 9) {
                ToastUtils.show(ChannelTypeManageActivity.this, "订阅数量不能超过9个");
                return;
            }

            // Toggles the flag: 0 becomes 1, and any other value becomes 0.
            int isOptional = target.getIsOptional() == 0 ? 1 : 0;

            List<ChannelTypeInfo> channelTypeInfoData = channelTypeAdapter.getData();
            for (ChannelTypeInfo channelTypeInfo : channelTypeInfoData) {
                // The grid shows a category's own list, so this loop also updates target; the
                // branch below reads target's new value.
                ChannelInfo match = ListUtils.getObj(channelTypeInfo.getTypeDetailList(), target);
                if (match != null) {
                    match.setIsOptional(isOptional);
                }
            }

            channelAdapter.notifyItemChanged(position);

            // New subscriptions go to the front of the list. Removal looks up the position by
            // match, because the subscribed list can hold objects from the user request rather
            // than the grid's own.
            if (target.getIsOptional() == 1) {
                mySubscribeAdapter.addData(0, target);
            } else {
                //取消订阅要找到我的订阅中的目标删除
                List<ChannelInfo> mySubscribeData = mySubscribeAdapter.getData();
                int index = ListUtils.getPosition(mySubscribeData, target);
                // A result of -1 means no match was found, so the subscribed list is left
                // unchanged.
                if (index != -1) {
                    mySubscribeAdapter.remove(index);
                }
            }

            updateSubscriptionNumberUI();
            updateSubscriptionUI();
        });

        // Passes the category's own list to the grid, so toggles made earlier still show after
        // switching categories.
        channelTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChannelTypeInfo channelTypeInfo = channelTypeAdapter.getItem(position);
            channelAdapter.setNewData(channelTypeInfo.getTypeDetailList());
        });

        mySubscribeAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChannelInfo info = mySubscribeAdapter.getItem(position);
            gotoDetails(info);
        });

        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChannelInfo info = channelAdapter.getItem(position);
            gotoDetails(info);
        });

        actmLayoutUnLogin.setOnClickListener(view -> {
            IntentStart.starLogin(ChannelTypeManageActivity.this);
        });

        actmTvEmptyBtAdd.setOnClickListener(view -> {
            manageOrSave();
        });
    }

    /**
     * Shared by the title button and the empty-state add button.
     */
    private void manageOrSave() {
        // Stops here whenever IntentStart.starLogin returns true.
        if (IntentStart.starLogin(ChannelTypeManageActivity.this)) {
            return;
        }

        // Ignores the tap until at least one list has data; before the category request returns,
        // both are empty.
        if (ListUtils.isEmpty(mySubscribeAdapter.getData()) && ListUtils.isEmpty(channelAdapter.getData())) {//数据还未加载完成无需保存
            return;
        }

        // The first tap enters manage mode; the next tap saves, and manage mode ends only in
        // saveSuccess.
        if (isManage) {
            saveSubscribe();
        } else {
            isManage = true;
            updateManageUI();
            updateSubscriptionUI();
        }
    }

    private void gotoDetails(ChannelInfo info) {
        // Both the subscribed chips and the grid send their taps here. Navigation is skipped when
        // ClickUtil.hasExecute returns false or while in manage mode.
        if (!ClickUtil.hasExecute()) {
            return;
        }

        if (isManage) {
            return;
        }

        ChannelDetailsActivity.start(ChannelTypeManageActivity.this, String.valueOf(info.getTypeId()));
    }

    private void saveSubscribe() {
        List<ChannelInfo> mySubscribeChannelInfoData = mySubscribeAdapter.getData();

        StringBuilder sb = new StringBuilder();
        for (ChannelInfo mySubscribeChannelInfoDatum : mySubscribeChannelInfoData) {
            sb.append(mySubscribeChannelInfoDatum.getTypeId()).append(",");
        }

        // Joins the type ids with commas and drops the trailing comma: ids 3 and 7 give "3,7". An
        // empty list sends an empty string.
        String param = sb.length() == 0 ? "" : sb.toString().substring(0, sb.toString().length() - 1);

        // The dialog is dismissed in both saveSuccess and saveError.
        showLoadingDialog();

        saveOnSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                saveError(errMsg);
            }

            @Override
            public void onSuccess(String result) {
                // Only the success flag and msg are read, so the raw NetJsonBean class is enough
                // without a TypeToken.
                NetJsonBean netJsonBean = GsonTool.json2Bean(result, NetJsonBean.class);
                if (netJsonBean.isSuccess()) {
                    saveSuccess(netJsonBean.getMsg());
                } else {
                    onFault(netJsonBean.getMsg());
                }
            }
        });
        anchor.watchSaveUserTypes(param, saveOnSuccess);
    }

    /**
     * Must run after the adapters exist, because it sets the mode on both adapters as well as the
     * button label and colour.
     */
    private void updateManageUI() {
        if (isManage) {
            barRightBtn.setText("完成");
            barRightBtn.setTextColor(Color.parseColor("#FF3434"));
        } else {
            barRightBtn.setText("管理");
            barRightBtn.setTextColor(Color.parseColor("#262626"));
        }

        mySubscribeAdapter.setIsManage(isManage);
        channelAdapter.setIsManage(isManage);
    }

    /**
     * Picks one of three states. Logged out shows the login prompt. Logged in with an empty list
     * shows the empty panel. A non-empty list hides both. In manage mode the empty panel hides the
     * add button, which would only re-enter manage mode, and shows the 9-channel hint instead.
     */
    private void updateSubscriptionUI() {
        if (SignOutUtil.getIsLogin()) {
            actmLayoutUnLogin.setVisibility(View.GONE);
            boolean isEmptySubscription = ListUtils.isEmpty(mySubscribeAdapter.getData());

            actmLayoutEmptyMySubscribe.setVisibility(isEmptySubscription ? View.VISIBLE : View.GONE);
            if (isEmptySubscription) {
                actmTvEmptyBtAdd.setVisibility(isManage ? View.GONE : View.VISIBLE);
                if (isManage) {
                    actmTvEmptyMySubscribe.setText("最多可添加9个频道展示在首页～");
                } else {
                    actmTvEmptyMySubscribe.setText("添加喜欢的内容，不错过时刻精彩～");
                }
            }
        } else {
            actmLayoutUnLogin.setVisibility(View.VISIBLE);
            actmLayoutEmptyMySubscribe.setVisibility(View.GONE);
            actmTvUnLoginDesc.setText(Html.fromHtml("暂无订阅内容,请<font color='#3377FF'>点击登录</font>后查看哦～"));
        }
    }

    private void updateSubscriptionNumberUI() {
        // Example: 3 subscribed channels read "(3/9)"; the 9 matches the cap in the grid
        // child-click listener.
        actmTvMySubscribe.setText(String.format("我的订阅 (%s/9)", mySubscribeAdapter.getData().size()));
    }

    private void loadUserSubscriptionError(String errMsg) {
        // The whole page shows ERROR even though categories loaded, and reloading restarts from
        // the category request.
        actmStatusLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
    }

    private void loadUserSubscriptionSuccess(List<ChannelInfo> data) {
        actmStatusLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
        mySubscribeAdapter.setNewData(data);

        updateSubscriptionNumberUI();
        updateSubscriptionUI();
    }

    private void loadSysSubscriptionError(String errMsg) {
        actmStatusLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
    }

    /**
     * Selects the first category and shows its channels; an empty or null list leaves the grid as
     * it was.
     */
    private void loadSysSubscriptionSuccess(List<ChannelTypeInfo> data) {
        channelTypeAdapter.setNewData(data);
        if (!ListUtils.isEmpty(data)) {
            ChannelTypeInfo defInfo = data.get(0);
            defInfo.setSelect(true);
            channelAdapter.setNewData(defInfo.getTypeDetailList());
        }
    }

    private void saveSuccess(String msg) {
        ToastUtils.show(ChannelTypeManageActivity.this, "保存成功");
        dismissLoadingDialog();

        // Leaves manage mode and posts a MessageEvent with id 90 to other subscribers.
        isManage = false;
        updateManageUI();
        EventBus.getDefault().post(new MessageEvent(90));
        updateSubscriptionUI();
    }

    private void saveError(String errMsg) {
        ToastUtils.show(ChannelTypeManageActivity.this, errMsg);
        dismissLoadingDialog();
    }

    /**
     * Id 6 reloads both lists from the start; other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent eventMsg) {
        switch (eventMsg.getMsgId()) {
            case 6:
                loadSysSubscription();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, then disposes each request callback that was created before
        // the activity is torn down.
        EventBus.getDefault().unregister(this);
        if (sysSubscriptionOnSuccess != null) {
            sysSubscriptionOnSuccess.dispose();
        }
        if (subscriptionOnSuccess != null) {
            subscriptionOnSuccess.dispose();
        }
        if (saveOnSuccess != null) {
            saveOnSuccess.dispose();
        }
        super.onDestroy();
    }
}
