/*
 * Shows the details of one plan, identified by a planId extra, and lets the user follow or
 * unfollow its anchor. init reads the id, styles the title bar, and starts loadData, which calls
 * anchorImpl.get_plan_details_info. The response is parsed into NetJsonBean<PlanDetailsInfo>, and
 * loadSuccess fills the user, match and analysis sections, the result badge, the reward widget and
 * the follow button. Pull-to-refresh and EventBus messages 6 or 7 reload without switching the
 * status layout. The follow button calls careAnchor and updates the cached planDetailsInfo on
 * success. onDestroy disposes both request handles and unregisters from EventBus.
 */
package com.ixvodor.live.ui.pushorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.dialog.MDialogUtil;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PlanDetailsInfo;
import com.ixvodor.live.modle.response.AttentionTotal;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout1;
import com.ixvodor.live.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明:推单详情
 */
public class PushOrderDetailsActivity extends BaseActivity {

    /**
     * These fields are package-private because PushOrderDetailsActivity$$ViewInjector assigns them
     * directly by resource id.
     */
    ImageView backBtn;            //返回
    TextView titleText;            //Title内容
    TextView barRightBtn;        //Title菜单
    ConstraintLayout titleView;

    UserPhotoView apodIvUserIcon;
    TextView apodTvUserName;
    TextView apodTvUserDate;
    TextView apodTvTitle;
    View apodTopLine;
    TextView apodTvType;
    TextView apodTvMatchName;
    TextView apodTvDate;
    ImageView apodIvVs;
    ImageView apodIvTeamLeft;
    ImageView apodIvTeamRight;
    TextView apodTvTeamLeft;
    TextView apodTvTeamRight;
    TextView apodTvData;
    TextView apodTvPublishDescTitle;
    TextView apodTvPublishDescContent;
    /**
     * Besides holding the reward view, this field is registered as a lifecycle observer in
     * initView.
     */
    RewardWidgetView apodLayoutReward;
    MultipleStatusLayout1 apodStatusLayout;
    SmartRefreshLayout apodFreshLayout;
    ImageView apodIvPlanStatus;

    TextView apod_bt_follow;


    private AnchorImpl anchorImpl = new AnchorImpl();
    /**
     * Holds the handle of the latest details request. loadData disposes it before replacing it,
     * and onDestroy disposes it.
     */
    private OnSuccess onSuccess;
    private String planId;  //计划id
    /**
     * Holds the last non-null details response. The follow button, the avatar click and
     * updateFollowButtonUI all read it, and its attentionMark is changed locally after a
     * successful follow toggle.
     */
    private PlanDetailsInfo planDetailsInfo;

    /**
     * The id travels as the "planId" extra, which init reads back with the same key.
     */
    public static void start(Context context, String planId) {
        Intent intent = new Intent(context, PushOrderDetailsActivity.class);
        intent.putExtra("planId", planId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_order_details;
    }

    @Override
    protected void init() {
        // planId must be set before initData, because loadData sends it with the request.
        planId = getIntent().getStringExtra("planId");
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The status bar uses the same r_FF3434 color as the title bar background, with light
        // status icons.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.r_FF3434).statusBarDarkFont(false).init();
        titleText.setText("推单详情");
        titleText.setTextColor(Color.WHITE);
        titleView.setBackgroundResource(R.color.r_FF3434);
        backBtn.setImageResource(R.mipmap.nav_back_normal);
        getLifecycle().addObserver(apodLayoutReward);

    }

    private void initData() {
        loadData(true);
    }

    /**
     * Only initData passes true. Refresh and events pass false, so later loads leave the current
     * content in place and only end the refresh indicator.
     */
    private void loadData(boolean isFirstLoad) {
        if (isFirstLoad) {
            apodStatusLayout.changePageState(MultipleStatusLayout1.PageState.LOADING);
        }
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        onSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String err) {
                loadError(err, isFirstLoad);
            }

            @Override
            public void onSuccess(String result) {
                // A parsed reply whose isSuccess is false goes to loadError with the server
                // message, just as a transport failure does.
                NetJsonBean<PlanDetailsInfo> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<PlanDetailsInfo>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    loadSuccess(netJsonBean.getData(), isFirstLoad);
                } else {
                    loadError(netJsonBean.getMsg(), isFirstLoad);
                }
            }
        });
        anchorImpl.get_plan_details_info(planId, onSuccess);
    }


    private void loadSuccess(PlanDetailsInfo data, boolean isFirstLoad) {
        // Null data returns before any view is filled and keeps the previous field; the empty
        // state is shown only on the first load.
        if (data == null) {
            if (isFirstLoad) {
                // 为空的时候
                apodStatusLayout.setEmptyText("暂无数据");
                apodStatusLayout.changePageState(MultipleStatusLayout1.PageState.EMPTY);
            }
            apodFreshLayout.finishRefresh();
            return;
        }
        // The field is stored before any view is filled, so listeners and updateFollowButtonUI
        // read the new data.
        this.planDetailsInfo = data;
        if (isFirstLoad) {
            apodStatusLayout.changePageState(MultipleStatusLayout1.PageState.NORMAL);
        }
        apodFreshLayout.finishRefresh();


        PlanDetailsInfo.AnchorPlanDetailsInfoBean.AnchorInfoBean anchorInfo = data.getAnchorPlanDetailsInfo().getAnchorInfo();
        // This local planDetailsInfo shadows the field. From here on, within this method, the name
        // refers to the nested bean, not to the whole response.
        PlanDetailsInfo.AnchorPlanDetailsInfoBean.PlanDetailsInfoBean planDetailsInfo = data.getAnchorPlanDetailsInfo().getPlanDetailsInfo();
        //第一部分
        apodTvUserName.setText(anchorInfo.getUsername());
        apodIvUserIcon.setPhotoData(anchorInfo.getAvatar(), anchorInfo.getIsKing());
        apodTvUserDate.setText(planDetailsInfo.getTimeDistance());


        //第二部分
        apodTvTitle.setText(planDetailsInfo.getPlanTitle());
        apodTvType.setText(planDetailsInfo.getPlayTypeContent());
        apodTvMatchName.setText(planDetailsInfo.getLeagueMatch());
        apodTvDate.setText(planDetailsInfo.getStartTime());

        GlideUtil.setCircleImg(this, planDetailsInfo.getHomeTeamLogoUrl(), apodIvTeamLeft);
        GlideUtil.setCircleImg(this, planDetailsInfo.getAwayTeamLogoUrl(), apodIvTeamRight);

        apodTvTeamLeft.setText(planDetailsInfo.getHomeTeam());
        apodTvTeamRight.setText(planDetailsInfo.getAwayTeam());

        apodTvData.setText(planDetailsInfo.getPlanContent());

        //第三部分
        apodTvPublishDescContent.setText(Html.fromHtml(planDetailsInfo.getPlanAnalysis()));

        // The badge is made visible first because an earlier load may have hidden it. Any status
        // other than win, lose or draw, including null, hides it again, since TextUtils.equals
        // accepts null.
        apodIvPlanStatus.setVisibility(View.VISIBLE);
        String planStatus = planDetailsInfo.getPlanStatus();
        if (TextUtils.equals(planStatus, "win")) {
            apodIvPlanStatus.setImageResource(R.mipmap.win_icon);
        } else if (TextUtils.equals(planStatus, "lose")) {
            apodIvPlanStatus.setImageResource(R.mipmap.lose_icon);
        } else if (TextUtils.equals(planStatus, "draw")) {
            apodIvPlanStatus.setImageResource(R.mipmap.draw_icon);
        } else {
            apodIvPlanStatus.setVisibility(View.GONE);
        }

        int userRoles;  //0 显示打赏部分(分析内容不少于50字), 1 隐藏
        // The length is measured on the raw analysis string, before HTML rendering, so markup
        // counts toward the limit. For example, 49 characters gives userRoles 1 and the reward
        // section is hidden, while 50 characters shows it.
        if (!StringUtils.isEmpty(planDetailsInfo.getPlanAnalysis()) && planDetailsInfo.getPlanAnalysis().length() >= 50) {
            userRoles = 0;
        } else {
            userRoles = 1;
        }
        apodLayoutReward.setVisibility(userRoles == 0 ? View.VISIBLE : View.GONE);
        if (userRoles == 0) {
            // The reward widget is loaded only when it is visible. Its parameters come from the
            // plan and anchor beans plus currentUserIsAnchor.
            apodLayoutReward.loadData(new RewardParm(1, String.valueOf(planDetailsInfo.getPlanId()), planDetailsInfo.getPlanTitle(), anchorInfo.getUsername(),
                    anchorInfo.getUid(), anchorInfo.getAvatar(), anchorInfo.getIsKing(), data.getAnchorPlanDetailsInfo().getCurrentUserIsAnchor()));
        }

        updateFollowButtonUI();
    }

    /**
     * This method reads the field planDetailsInfo, so it expects a successful load first. A
     * showMark of 0 hides the button. An attentionMark of 1 means the anchor is followed, and the
     * button is selected only when the anchor is not followed.
     */
    private void updateFollowButtonUI() {
        apod_bt_follow.setVisibility(planDetailsInfo.getAnchorPlanDetailsInfo().getShowMark() == 0 ? View.GONE : View.VISIBLE);// 0不显示关注   其他显示关注
        boolean isFollow = planDetailsInfo.getAnchorPlanDetailsInfo().getAttentionMark() == 1;
        apod_bt_follow.setSelected(!isFollow);
        if (isFollow) {
            apod_bt_follow.setText("已关注");
        } else {
            apod_bt_follow.setText("+ 关注");
        }
    }

    /**
     * This overload is for the details load: it ends the refresh indicator and switches to the
     * error page only on the first load. Follow failures use loadError(String) instead.
     */
    private void loadError(String err, boolean isFirstLoad) {
        if (isFirstLoad) {
            apodStatusLayout.changePageState(MultipleStatusLayout1.PageState.ERROR);
        }
        apodFreshLayout.finishRefresh();
        ToastUtils.show(this, err);
    }



    private void initListener() {
        apodFreshLayout.setOnRefreshListener(refreshLayout ->
                loadData(false));
        backBtn.setOnClickListener(view -> finish());
        // The uid is read when the avatar is clicked, so the homepage opened always matches the
        // most recently loaded data.
        apodIvUserIcon.setOnClickListener(v -> IntentStart.toHomepage(this, planDetailsInfo.getAnchorPlanDetailsInfo().getAnchorInfo().getUid()));

        apod_bt_follow.setOnClickListener(view -> {
            // Unfollowing waits for the user to confirm in a dialog, while following sends the
            // request immediately.
            if (planDetailsInfo.getAnchorPlanDetailsInfo().getAttentionMark() == 1) {
                MDialogUtil.normalDialog(this, String.format("您确定取消关注‘%s’吗?",
                        planDetailsInfo.getAnchorPlanDetailsInfo().getAnchorInfo().getUsername()),
                        this::followOrUnFollow);
            } else {
                followOrUnFollow();
            }
        });

        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Holds the latest follow request so onDestroy can dispose it.
     */
    private OnSuccess followOnSuccess;

    /**
     * 关注/取消关注
     */
    private void followOrUnFollow() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", planDetailsInfo.getAnchorPlanDetailsInfo().getAnchorInfo().getUid() + "");
        // This toggles the current mark: 1 is sent as 0, and anything else is sent as 1. The same
        // value is stored on success, so the local state matches what was sent.
        int attentionMark = planDetailsInfo.getAnchorPlanDetailsInfo().getAttentionMark() == 1 ? 0 : 1;
        map.put("subscriptionMark", attentionMark);

        followOnSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {

            @Override
            public void onSuccess(String result) {
                NetJsonBean<AttentionTotal> bean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<AttentionTotal>>() {
                }.getType());
                if (bean.isSuccess()) {
                    // On success the loading dialog is dismissed here. On failure,
                    // loadError(String) dismisses it.
                    dismissLoadingDialog();
                    planDetailsInfo.getAnchorPlanDetailsInfo().setAttentionMark(attentionMark);
                    updateFollowButtonUI();
                } else {
                    loadError(bean.getMsg());
                }
            }

            @Override
            public void onFault(String err) {
                loadError(err);
            }
        });
        anchorImpl.careAnchor(map, followOnSuccess);
    }

    /**
     * This overload is for the follow request: it closes the loading dialog that followOrUnFollow
     * opened and shows a short toast.
     */
    private void loadError(String text) {
        dismissLoadingDialog();
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * MAIN delivery runs the handler on the main thread, where loadData updates the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only message ids 6 and 7 trigger a reload, and it runs as a refresh, so the status
        // layout is not switched.
        if (event.getMsgId() == 6 || event.getMsgId() == 7) {
            loadData(false);
        }
    }


    @Override
    protected void onDestroy() {
        // Both request handles are disposed, and the activity is unregistered from EventBus,
        // before super.onDestroy runs.
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        if (followOnSuccess != null) {
            followOnSuccess.dispose();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
