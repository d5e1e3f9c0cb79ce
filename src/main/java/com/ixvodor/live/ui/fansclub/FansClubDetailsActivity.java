/*
 * Shows an anchor's fan club: a header with avatar, names, totals and a coin price, and three
 * pages (members, tasks, privileges) in a view pager. A bottom action bar changes with the
 * selected page and the viewer's membership. init reads the anchor id from the intent, builds the
 * pages, requests the header info, wires listeners and registers for bus events, in that order.
 * The fetched header info in data is shared state read by the bar, header and fragment-parameter
 * updates, and the action bars stay hidden while it is null. Each request keeps its OnSuccess in a
 * field so it can be disposed in onDestroy.
 */
package com.ixvodor.live.ui.fansclub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.nesp.android.cling.util.ListUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.dialog.ConfirmDialog;
import com.ixvodor.live.modle.FansClubHeaderInfo;
import com.ixvodor.live.modle.JoinFansTeam;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.adapter.TitleFragmentPagerAdapter;
import com.ixvodor.live.ui.fansclub.fragment.FansListFragment;
import com.ixvodor.live.ui.fansclub.fragment.FansPrivilegeFragment;
import com.ixvodor.live.ui.fansclub.fragment.FansTaskFragment;
import com.ixvodor.live.ui.fansclub.views.FansClubTabLayout;
import com.ixvodor.live.ui.fansclub.views.UserIconView;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.utils.ClickUtil;
import com.ixvodor.live.utils.ColorUtil;
import com.ixvodor.live.utils.ConstantsURL;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 粉丝团详情页
 */
public class FansClubDetailsActivity extends BaseActivity implements FansClubEventInterface {
    @InjectView(R.id.backBtn)
    ImageView backBtn;
    @InjectView(R.id.titleText)
    TextView titleText;
    @InjectView(R.id.dfc_bt_edit_name)
    ImageView dfcBtEditName;
    @InjectView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @InjectView(R.id.fans_rank_tab_layout)
    FansClubTabLayout tabLayout;
    @InjectView(R.id.app_bar)
    AppBarLayout appBar;
    @InjectView(R.id.fans_rank_viewpager)
    ViewPager viewPager;
    @InjectView(R.id.afcd_user_icon)
    UserIconView afcdUserIcon;
    @InjectView(R.id.afcd_tv_user_name)
    TextView afcdTvUserName;
    @InjectView(R.id.afcd_tv_fans_club_name)
    TextView afcdTvFansClubName;
    @InjectView(R.id.afcd_tv_fans_club_total_num)
    TextView afcdTvFansClubTotalNum;
    @InjectView(R.id.afcd_bt_open1)
    Button afcdBtOpen1;
    @InjectView(R.id.afcd_layout_open1)
    LinearLayout afcdLayoutOpen1;
    @InjectView(R.id.afcd_layout_open3)
    RelativeLayout afcdLayoutOpen3;
    @InjectView(R.id.afcd_tv_need_coin)
    TextView afcdTvNeedCoin;
    @InjectView(R.id.afcd_bt_rank)
    View btRank;
    @InjectView(R.id.afcd_tv_bottom_desc)
    TextView tvBottomDesc;
    /**
     * Page indexes follow the order fragments are added: 0 members, 1 tasks, 2 privileges.
     * updateOpenUI and the open button's jump to page 2 rely on this order.
     */
    private ArrayList<Fragment> fragments;
    private TitleFragmentPagerAdapter titleFragmentPagerAdapter;
    private ArrayList<String> titles;
    private FansTaskFragment fansTaskFragment;
    private FansListFragment fansListFragment;

    private AnchorImpl anchorImpl = new AnchorImpl();
    private String anchorId;
    /**
     * Holds the header request's callback. It is disposed before every reload and again in
     * onDestroy.
     */
    private OnSuccess onSuccess;
    private OnSuccess modifyNameOnSuccess;
    private OnSuccess joinOnSuccess;
    /**
     * Stays null until the first successful header load. A user status of 3 for a viewer whose
     * isAnchor is not 1 makes the join controls visible, and a successful join sets the status to
     * 2 locally.
     */
    private FansClubHeaderInfo data;
    private EditFansClubNameDialog editFansClubNameDialog;

    /**
     * init reads the id back under the same "anchorId" key, and initViewPager calls equals on it,
     * so callers must pass a non-null id.
     */
    public static void start(Context context, String anchorId) {
        Intent intent = new Intent(context, FansClubDetailsActivity.class);
        intent.putExtra("anchorId", anchorId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_club_details;
    }

    @Override
    protected void init() {
        anchorId = getIntent().getStringExtra("anchorId");
        initView();
        initData();
        initListener();
        EventBus.getDefault().register(this);
    }

    private void initData() {
        loadData();
    }

    private void initListener() {
        // Only page selection matters here: each selection re-evaluates which bottom bar is shown.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateOpenUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        backBtn.setOnClickListener(view -> finish());
        // Uses the same live condition as page 0 in updateOpenUI. When the button reads as
        // entering the live room it opens it; otherwise it jumps to the privilege page, where the
        // join layout can appear.
        afcdBtOpen1.setOnClickListener(view -> {
            if (data != null && (data.getUserStatus() != 3 || data.getIsAnchor() == 1) && data.getIsLive() == 1) {
                watchLive();
            } else {
                viewPager.setCurrentItem(2);
            }
        });
        afcdLayoutOpen3.setOnClickListener(view -> joinFansClub());
        btRank.setOnClickListener(view -> showRankDialog());
        dfcBtEditName.setOnClickListener(view -> showEditDialog());
        // Returns early when ClickUtil.hasExecute reports false, which drops the tap.
        afcdUserIcon.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            IntentStart.toHomepage(FansClubDetailsActivity.this, anchorId);
        });

    }

    private void showRankDialog() {
        new FansRankListDialog(anchorId).show(getSupportFragmentManager(), FansRankListDialog.class.getName());
    }

    private void initView() {
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        titleText.setText("粉丝团");
        titleText.setTextColor(Color.BLACK);
        backBtn.getDrawable().setTint(ColorUtil.getColor(R.color.black1));
        initViewPager();
    }

    /**
     * Shows the loading dialog and requests the header info. A response whose envelope is not
     * successful is sent to onFault, so both failure paths end in loadDataError, which dismisses
     * the dialog and shows the message.
     */
    private void loadData() {
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        showLoadingDialog();
        onSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errorMsg) {
                loadDataError(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean<FansClubHeaderInfo> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<FansClubHeaderInfo>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    loadDataSuccess(netJsonBean.getData());
                } else {
                    onFault(netJsonBean.getMsg());
                }
            }
        });
        anchorImpl.fansTeamHeadInfo(anchorId, onSuccess);
    }

    private void loadDataError(String msg) {
        dismissLoadingDialog();
        ToastUtils.show(this, msg);
    }

    private void initViewPager() {
        // This local flag compares the intent's anchor id with the logged-in user id and only
        // controls the edit-name icon. Other checks use data.getIsAnchor() instead.
        boolean isAnchor = anchorId.equals(SignOutUtil.getUserId());
        dfcBtEditName.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        fragments = new ArrayList<>();
        // The list and task fragments start with a minimal ParaInfo and receive the full one in
        // updateParaInfo. They call back into this activity through FansClubEventInterface.
        fansListFragment = FansListFragment.newInstance(new ParaInfo(anchorId, 1));
        fansListFragment.setEventInterface(this);

        fragments.add(fansListFragment);

        fansTaskFragment = FansTaskFragment.newInstance(new ParaInfo(anchorId, 1));
        fansTaskFragment.setEventInterface(this);
        fragments.add(fansTaskFragment);

        FansPrivilegeFragment fansPrivilegeFragment = new FansPrivilegeFragment();
        fragments.add(fansPrivilegeFragment);

        // The adapter is created here but attached to the pager only after a header response with
        // labels, so the tabs can be built from those titles.
        titleFragmentPagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // With three pages, a limit of 3 keeps every page alive once it has been created.
        viewPager.setOffscreenPageLimit(3);
        // data is still null here, so this call hides both action bars.
        updateOpenUI(0);
    }

    private void loadDataSuccess(FansClubHeaderInfo data) {
        this.data = data;
        dismissLoadingDialog();
        updateParaInfo();
        // If the label list is empty, the titles are left unchanged. On a first load this also
        // leaves the pager without an adapter.
        if (!ListUtils.isEmpty(data.getLableList())) {
            titles = new ArrayList<>();
            for (int i = 0; i < data.getLableList().size(); i++) {
                FansClubHeaderInfo.LableListBean lableListBean = data.getLableList().get(i);
                // The first title adds the member total on a second line: label "Members" with
                // total 25 gives "Members\n25人". Other titles turn commas into line breaks, so
                // "Tasks,Daily" becomes "Tasks\nDaily".
                if (i == 0) {
                    titles.add(lableListBean.getLableName() + "\n" + data.getFansTeamMemberTotal() + "人");
                } else {
                    titles.add(lableListBean.getLableName().replace(",", "\n"));
                }
            }

            // The first successful load attaches the adapter and builds the tabs. Later reloads
            // only relabel the existing tabs.
            if (viewPager.getAdapter() == null) {
                viewPager.setAdapter(titleFragmentPagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.initViewTabs(titles);
            } else {
                tabLayout.updateTab(titles);
            }
        }
        updateOpenUI(viewPager.getCurrentItem());
        updateTopUI();

    }

    /**
     * 更新Fragment参数
     */
    private void updateParaInfo() {
        if (data == null) {
            return;
        }
        // Both fragments receive this same ParaInfo object, built from the header's anchor flag,
        // user status and circle id.
        ParaInfo paraInfo = new ParaInfo(anchorId, 1, data.getIsAnchor() == 1, data.getUserStatus(), data.getCircleId());
        fansListFragment.setParaInfo(paraInfo);
        fansTaskFragment.setParaInfo(paraInfo);
    }

    /**
     * 弹出编辑框
     */
    private void showEditDialog() {
        // Dismisses any earlier dialog so only one is open, and pre-fills the current club name
        // when data is loaded.
        if (editFansClubNameDialog != null) {
            editFansClubNameDialog.dismiss();
        }
        editFansClubNameDialog = new EditFansClubNameDialog();
        if (data != null) {
            editFansClubNameDialog.setName(data.getFansGroupName());
        }
        editFansClubNameDialog.show(getSupportFragmentManager(), "EditFansClubNameDialog");
        editFansClubNameDialog.setOnEditNameAffirmListener(name -> modifyName(name));
    }

    /**
     * 开始修改名字
     *
     * @param name
     */
    private void modifyName(String name) {
        // StringUtils.isEmpty rejects both null and "", so the request is never sent without a
        // name.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show(this, "请输入名字");
            return;
        }
        modifyNameOnSuccess = new OnSuccess(FansClubDetailsActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errorMsg) {
                modifyNameError(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                // Parsed as a raw NetJsonBean because only the success flag and message are read.
                NetJsonBean netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean>() {
                }.getType());

                if (netJsonBean.isSuccess()) {
                    // Updating the cached name lets updateTopUI in modifyNameSuccess show the new
                    // name without a reload.
                    if (FansClubDetailsActivity.this.data != null) {
                        FansClubDetailsActivity.this.data.setFansGroupName(name);
                    }
                    modifyNameSuccess(netJsonBean.getMsg());
                } else {
                    onFault(netJsonBean.getMsg());
                }
            }
        });
        anchorImpl.modifyFansTeamName(name, modifyNameOnSuccess);
    }

    private void modifyNameSuccess(String msg) {
        dismissLoadingDialog();
        if (editFansClubNameDialog != null) {
            editFansClubNameDialog.dismiss();
        }
        ToastUtils.show(this, "修改成功");
        updateTopUI();
    }

    /**
     * 修改失败
     *
     * @param msg
     */
    private void modifyNameError(String msg) {
        dismissLoadingDialog();
        ToastUtils.show(this, msg);
    }

    /**
     * 加入粉丝团
     */
    private void joinFansClub() {
        // Stops before any loading dialog or request when IntentStart.starLogin reports true.
        if (IntentStart.starLogin(this)) {
            return;
        }
        showLoadingDialog();
        joinOnSuccess = new OnSuccess(FansClubDetailsActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errorMsg) {
                joinError(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean<JoinFansTeam> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<JoinFansTeam>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    joinSuccess(netJsonBean.getMsg());
                    // After a successful join, a non-zero draw count opens the draw page in
                    // HtmlActivity, launched through starLogin.
                    if (netJsonBean.getData().getDrawCount() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("source_page", "抽奖");
                        bundle.putString("title", "抽奖");
                        bundle.putString("url", ConstantsURL.GRADE_LUCK_DRAW_URL);
                        IntentStart.starLogin(FansClubDetailsActivity.this, HtmlActivity.class, bundle);
                    }
                } else if ("users_diamond_not_enough".equals(netJsonBean.getCode())) {
                    dismissLoadingDialog();
                    showRechargeDialog();
                } else {
                    onFault(netJsonBean.getMsg());
                }
            }
        });
        anchorImpl.joinFansTeam(anchorId, joinOnSuccess);
    }

    private void showRechargeDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "提示", "您的钻石不足，是否立即去兑换");
        confirmDialog.setBtnConfirm("立即兑换");
        // Confirming opens ExchangeCenterActivity; cancelling does nothing.
        confirmDialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                IntentStart.star(FansClubDetailsActivity.this, ExchangeCenterActivity.class);
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.showDialog();
    }

    private void joinSuccess(String msg) {
        dismissLoadingDialog();
        Toast.makeText(this, "成功加入粉丝团", Toast.LENGTH_SHORT).show();
        // Setting the status to 2 updates the bar at once, before the reload that follows returns.
        // updateParaInfo then pushes this local status to both fragments. Event 97, carrying the
        // anchor id as its room id, is posted for other subscribers.
        if (data != null) {
            data.setUserStatus(2);
            updateOpenUI(viewPager.getCurrentItem());
        }
        loadData();
        updateParaInfo();
        MessageEvent messageEvent = new MessageEvent(97);
        messageEvent.setRoomID(anchorId);
        EventBus.getDefault().post(messageEvent);
    }

    private void joinError(String msg) {
        dismissLoadingDialog();
        ToastUtils.show(this, msg);
    }

    private void updateOpenUI(int position) {
        // True only when data is loaded, the user status is 3 and the viewer is not the anchor.
        boolean isOnlyYourTeam = data != null && data.getUserStatus() == 3 && data.getIsAnchor() != 1;
        if (position == 0) {//粉丝团页
            afcdLayoutOpen3.setVisibility(View.GONE);
            // Example: status 3, isAnchor 0 and isLive 1 make this test false and isOnlyYourTeam
            // true. The bar then shows the open-club text and stays visible, and tapping it moves
            // to page 2.
            if (data != null && (data.getUserStatus() != 3 || data.getIsAnchor() == 1) && data.getIsLive() == 1) {
                tvBottomDesc.setText("主播正在直播中，立即观看直播");
                afcdBtOpen1.setText("进入直播间");
                afcdLayoutOpen1.setVisibility(View.VISIBLE);
            } else {
                tvBottomDesc.setText("加入粉丝团，和大家一起玩吧～");
                afcdBtOpen1.setText("开通粉丝团");
                afcdLayoutOpen1.setVisibility(isOnlyYourTeam ? View.VISIBLE : View.GONE);
            }
        } else if (position == 1) {//粉丝团任务页面
            afcdLayoutOpen1.setVisibility(View.GONE);
            afcdLayoutOpen3.setVisibility(View.GONE);
        } else {//粉丝团特权页面
            afcdLayoutOpen1.setVisibility(View.GONE);
            afcdLayoutOpen3.setVisibility(isOnlyYourTeam ? View.VISIBLE : View.GONE);
        }
        // While no header has loaded, both bars are hidden whatever page is selected.
        if (data == null) {
            afcdLayoutOpen1.setVisibility(View.GONE);
            afcdLayoutOpen3.setVisibility(View.GONE);
        }
    }

    private void updateTopUI() {
        // Nothing is shown in the header until the first load succeeds.
        if (data == null) {
            return;
        }
        afcdUserIcon.updateUI(data.getAnchorImg(), data.getIsLive() == 1);
        afcdTvUserName.setText(String.format("%s粉丝团", data.getAnchorName()));
        afcdTvFansClubName.setText(data.getFansGroupName());
        // The header total uses getSumFanRank, while the first tab title uses
        // getFansTeamMemberTotal.
        afcdTvFansClubTotalNum.setText(String.valueOf(data.getSumFanRank()));
        afcdTvNeedCoin.setText(String.valueOf(data.getNeedCoin()));
        titleText.setText(String.format("%s粉丝团", data.getAnchorName()));
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void changeTab(int task) {
        viewPager.setCurrentItem(task);
    }

    @Override
    public void watchLive() {
        if (!ClickUtil.hasExecute()) {
            return;
        }
        if (data == null) {
            return;
        }
        if (data.getIsLive() != 1) {
            ToastUtils.show(this, "主播暂未开播");
            return;
        }
        IntentStart.jumpLiveRoom(this,
                String.valueOf(data.getLiveInputType()),
                1,
                data.getTitle(),
                data.getPullm3u8(),
                anchorId,
                data.getCoverImage());
    }

    @Override
    public void toFinish() {
        watchLive();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMsgId()) {
            case 6:
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        if (modifyNameOnSuccess != null) {
            modifyNameOnSuccess.dispose();
        }
        if (joinOnSuccess != null) {
            joinOnSuccess.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
