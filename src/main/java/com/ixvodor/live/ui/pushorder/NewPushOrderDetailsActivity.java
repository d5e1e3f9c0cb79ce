/*
 * Shows the detail page of one plan, chosen by the planId extra. The page holds the author card,
 * match teams and score, the plan content (blurred and locked while hasNeedPay is true), reward
 * and payer rows, comments and two lists of related plans. init reads the extras, builds views and
 * adapters, starts loadData, then wires the listeners. loadData fires the detail request together
 * with the comment, reward-user and payer requests, and a detail response flows through
 * loadSuccess into the update methods. The fetched PlanDetailsInfo is kept in one field that the
 * click handlers and update methods read. Each request callback is kept in a field and disposed in
 * onDestroy, which also unregisters from EventBus.
 */
package com.ixvodor.live.ui.pushorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.InjectView;

import com.blankj.utilcode.util.SizeUtils;
import com.example.jasonutil.dialog.ConfirmCancelDialog;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.dialog.ConfirmDialog;
import com.ixvodor.live.dialog.MDialogUtil;
import com.ixvodor.live.dialog.PlanCommentDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PlanDetailUnlockBean;
import com.ixvodor.live.modle.PlanDetailsInfo;
import com.ixvodor.live.modle.PlanPayUserInfo;
import com.ixvodor.live.modle.RewardUsersInfo;
import com.ixvodor.live.modle.response.AttentionTotal;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.comment.PlanCommentListView;
import com.ixvodor.live.ui.mall.GridSpacingItemDecoration;
import com.ixvodor.live.ui.mall.PayLoadingDialog;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.ui.pushorder.adapter.ExpertRecommendListAdapter;
import com.ixvodor.live.ui.pushorder.adapter.PlanPayListAdapter;
import com.ixvodor.live.ui.pushorder.adapter.UserTagsAdapter;
import com.ixvodor.live.ui.pushorder.views.AuthorPushOrderRecordView;
import com.ixvodor.live.ui.pushorder.views.RewardView;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.ClickUtil;
import com.ixvodor.live.utils.ConstantsURL;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import jp.wasabeef.blurry.Blurry;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every request and dialog in this class is keyed by planId, which is set once in init from the
 * launching Intent.
 */
public class NewPushOrderDetailsActivity extends BaseActivity {

    /**
     * With this overload queryType is absent from the Intent, so init reads it as 0.
     */
    public static void start(Context context, String planId) {
        Intent intent = new Intent(context, NewPushOrderDetailsActivity.class);
        intent.putExtra("planId", planId);
        context.startActivity(intent);
    }

    /**
     * queryType is read back in init and forwarded unchanged by loadData to get_plan_details_info.
     */
    public static void start(Context context, String planId, int queryType) {
        Intent intent = new Intent(context, NewPushOrderDetailsActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("queryType", queryType);
        context.startActivity(intent);
    }

    @InjectView(R.id.backBtn)
    ImageView backBtn;
    @InjectView(R.id.titleText)
    TextView titleText;
    @InjectView(R.id.anpod_bt_follow)
    TextView anpodBtFollow;
    @InjectView(R.id.anpod_layout_top)
    TableLayout anpodLayoutTop;
    @InjectView(R.id.title_bar)
    View titleView;
    @InjectView(R.id.anpodLayout)
    LinearLayout anpodLayout;
    @InjectView(R.id.anpod_aporv)
    AuthorPushOrderRecordView anpod_aporv;
    @InjectView(R.id.anpod_iv_upv)
    UserPhotoView anpodIvUpv;
    @InjectView(R.id.anpod_tv_user_name)
    TextView anpodTvUserName;
    @InjectView(R.id.anpod_iv_live_status)
    ImageView anpodIvLiveStatus;
    @InjectView(R.id.anpod_rlv_user_be_good_at)
    RecyclerView anpodRlvUserBeGoodAt;
    @InjectView(R.id.anpod_tv_user_sign)
    TextView anpodTvUserSign;
    @InjectView(R.id.anpod_tv_type)
    TextView anpodTvType;
    @InjectView(R.id.anpod_tv_date)
    TextView anpodTvDate;
    @InjectView(R.id.anpod_tv_number_left)
    TextView anpodTvNumberLeft;
    @InjectView(R.id.anpod_tv_number_right)
    TextView anpodTvNumberRight;
    @InjectView(R.id.anpod_iv_team_left)
    ImageView anpodIvTeamLeft;
    @InjectView(R.id.anpod_iv_team_right)
    ImageView anpodIvTeamRight;
    @InjectView(R.id.anpod_tv_team_left)
    TextView anpodTvTeamLeft;
    @InjectView(R.id.anpod_tv_team_right)
    TextView anpodTvTeamRight;
    @InjectView(R.id.anpod_tv_data)
    TextView anpodTvData;
    @InjectView(R.id.anpod_iv_plan_status)
    ImageView anpodIvPlanStatus;
    @InjectView(R.id.anpod_layout_card)
    ConstraintLayout anpodLayoutCard;
    @InjectView(R.id.anpod_tv_reward_number)
    TextView anpodTvRewardNumber;
    @InjectView(R.id.anpod_rlv_reward)
    RecyclerView anpodRlvReward;
    @InjectView(R.id.anpod_tv_title)
    TextView anpodTvTitle;
    @InjectView(R.id.anpod_tv_content)
    TextView anpodTvContent;
    @InjectView(R.id.anpod_iv_pay_tint)
    ImageView anpodIvPayTint;
    @InjectView(R.id.anpod_tv_expert_recommend_title)
    TextView anpodTvExpertRecommendTitle;
    @InjectView(R.id.anpod_rlv_expert_recommend)
    RecyclerView anpodRlvExpertRecommend;
    @InjectView(R.id.anpod_tv_other_recommend_title)
    TextView anpodTvOtherRecommendTitle;
    @InjectView(R.id.anpod_rlv_other_recommend)
    RecyclerView anpodRlvOtherRecommend;
    @InjectView(R.id.anpod_fresh_layout)
    SmartRefreshLayout anpodFreshLayout;
    @InjectView(R.id.anpod_status_layout)
    MultipleStatusLayout apodStatusLayout;
    @InjectView(R.id.anpod_gray_line)
    View anpodGrayLine;
    @InjectView(R.id.anpod_tv_vs)
    TextView tvVs;
    @InjectView(R.id.anpod_bt_watch_live)
    TextView anpodBtWatchLive;
    @InjectView(R.id.anpod_team_layout_number)
    LinearLayout anpodTeamLayoutNumber;
    @InjectView(R.id.anpod_line)
    View anpodLine;
    @InjectView(R.id.anpod_reward_view)
    RewardView rewardView;
    @InjectView(R.id.commentInputLayout)
    LinearLayout commentInputLayout;

    @InjectView(R.id.anpod_comment_view)
    PlanCommentListView anpod_comment_view;

    @InjectView(R.id.anpod_bt_more_comment)
    LinearLayout anpod_bt_more_comment;
    @InjectView(R.id.anpod_layout_comment)
    LinearLayout anpod_layout_comment;
    @InjectView(R.id.anpod_tv_comment_count)
    TextView anpod_tv_comment_count;
    @InjectView(R.id.anpod_layout_title_and_content)
    LinearLayout anpod_layout_title_and_content;
    @InjectView(R.id.anpod_tv_pay_desc)
    TextView anpod_tv_pay_desc;
    @InjectView(R.id.anpod_iv_pay_lock)
    ImageView anpod_iv_pay_lock;
    @InjectView(R.id.anpod_layout_data)
    LinearLayout anpod_layout_data;
    @InjectView(R.id.anpod_layout_content)
    FrameLayout anpod_layout_content;
    @InjectView(R.id.unlockListLayout)
    LinearLayout unlockListLayout;
    @InjectView(R.id.unlockListRv)
    RecyclerView unlockListRv;
    @InjectView(R.id.unlockNumber)
    TextView unlockNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_push_order_details;
    }

    /**
     * This one client sends all of the page's calls: plan detail, reward ranking, payer list, pay
     * unlock and follow.
     */
    private AnchorImpl anchorImpl = new AnchorImpl();
    private String planId;
    /**
     * Defaults to 0 when the launcher used the one-argument start.
     */
    private int queryType;

    /**
     * The order matters. The extras are read first because the adapters' click handlers and every
     * request use planId. initView then creates the adapters and footer views that loadData's
     * callbacks and initListener both use.
     */
    @Override
    protected void init() {
        planId = getIntent().getStringExtra("planId");
        queryType = getIntent().getIntExtra("queryType", 0);
        initView();
        initData();
        initListener();
    }

    /**
     * The adapters and footers are created once in initView and reused on every reload; the update
     * methods only replace their data.
     */
    private com.ixvodor.live.ui.pushorder.adapter.RewardUsersIconAdapter usersIconAdapter;
    private AnpodOtherRecommendAdapter otherRecommendAdapter;
    private UserTagsAdapter userTagsAdapter;
    private ExpertRecommendListAdapter expertRecommendAdapter;
    private PlanPayListAdapter planPayListAdapter;
    /**
     * The two footers are separate inflations of footer_show_more, because one view can have only
     * one parent list.
     */
    private View expertFooterView;
    private View otherRecommendFooterView;

    private void initView() {
        // Paints the status bar the same red as the title bar, with light icons (dark font off),
        // and fits the content below the system bars.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.r_FF3434)
                .statusBarDarkFont(false)
                .init();

        titleText.setText("推单详情");
        titleText.setTextColor(Color.WHITE);
        titleView.setBackgroundResource(R.color.r_FF3434);
        backBtn.setImageResource(R.mipmap.nav_back_normal);
        anpod_aporv.setTheme(0);

        // Reward avatars scroll horizontally. Tapping any avatar opens the full reward-users
        // dialog, so the tapped position is ignored.
        anpodRlvReward.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        usersIconAdapter = new com.ixvodor.live.ui.pushorder.adapter.RewardUsersIconAdapter(R.layout.item_reward_user_icon, null);
        anpodRlvReward.setAdapter(usersIconAdapter);
        usersIconAdapter.setOnItemClickListener((adapter, view, position) -> showRewardUsersDialog());

        unlockListRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        planPayListAdapter = new PlanPayListAdapter(R.layout.item_plan_pay_list, null);
        unlockListRv.setAdapter(planPayListAdapter);
        // Any payer item opens the payer list dialog for this plan. The unlockListLayout click in
        // initListener opens the same dialog.
        planPayListAdapter.setOnItemClickListener((adapter, view, position) -> {
            PlanPayUserListDialog dialog = new PlanPayUserListDialog(this, planId);
            dialog.show();
        });

        anpodRlvExpertRecommend.setLayoutManager(new LinearLayoutManager(this));
        expertRecommendAdapter = new ExpertRecommendListAdapter(R.layout.item_expert_recommend, null);
        anpodRlvExpertRecommend.setAdapter(expertRecommendAdapter);
        // The footer is inflated but not attached here. updateExpertList adds it only when there
        // are more than three items.
        expertFooterView = View.inflate(this, R.layout.footer_show_more, null);

        anpodRlvOtherRecommend.setLayoutManager(new LinearLayoutManager(this));
        otherRecommendAdapter = new AnpodOtherRecommendAdapter(R.layout.item_anpod_other_recommend, null);
        // One column with 15dp spacing, converted to pixels by SizeUtils.
        anpodRlvOtherRecommend.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(15), false)); // 添加自定义Item Decoration
        anpodRlvOtherRecommend.setAdapter(otherRecommendAdapter);
        otherRecommendFooterView = View.inflate(this, R.layout.footer_show_more, null);

        // Author skill tags sit in a horizontal row; loadSuccess fills it after dropping empty
        // entries.
        anpodRlvUserBeGoodAt.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        userTagsAdapter = new UserTagsAdapter(R.layout.item_user_tag, null);
        anpodRlvUserBeGoodAt.setAdapter(userTagsAdapter);
    }


    /**
     * Reloads the inline comment list with a page size of 5. It runs on every loadData and after a
     * comment is sent from the more-comments dialog.
     */
    final void loadComment() {
        anpod_comment_view.setPlanId(planId).setPageSize(5).getCommentsList(true);

    }

    /**
     * Passes true, so loadData shows the loading state and hides the card until the detail
     * arrives.
     */
    private void initData() {
        loadData(true);
    }

    private void initListener() {
        // The check stops a second registration, and onDestroy unregisters under the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        backBtn.setOnClickListener(view -> finish());
        // When the author is already followed (attentionMark 1), the user must confirm the
        // unfollow in a dialog that names the author. Otherwise the follow request goes out at
        // once. The handler reads planDetailsInfo, which loadSuccess sets.
        anpodBtFollow.setOnClickListener(view -> {
            if (planDetailsInfo.getAnchorPlanDetailsInfo().getAttentionMark() == 1) {
                MDialogUtil.normalDialog(this,
                        String.format("您确定取消关注‘%s’吗?", planDetailsInfo.getAnchorPlanDetailsInfo().getAnchorInfo().getUsername()), () -> followOrUnFollow());
            } else {
                followOrUnFollow();
            }
        });
        // Tapping the footer swaps the three-item preview for the full expert list and drops the
        // footer. updateExpertList adds the footer back on the next reload if the list still has
        // more than three items.
        expertFooterView.setOnClickListener(view -> {
            expertRecommendAdapter.setNewData(planDetailsInfo.getThisExpertOtherPlanList());
            expertRecommendAdapter.removeAllFooterView();
        });
        otherRecommendFooterView.setOnClickListener(view -> {
            otherRecommendAdapter.setNewData(planDetailsInfo.getThisEventOtherRecommendPlanList());
            otherRecommendAdapter.removeAllFooterView();
        });
        // Each related plan opens a new instance of this page for that plan's id, with queryType
        // left at its default of 0.
        expertRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewPushOrderDetailsActivity.start(this, expertRecommendAdapter.getItem(position).getPlanId());
        });
        otherRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewPushOrderDetailsActivity.start(this, otherRecommendAdapter.getItem(position).getPlanId());
        });
        anpodBtWatchLive.setOnClickListener(view -> {
            // Goes on to jumpLive only when ClickUtil.hasExecute() returns true.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            jumpLive();
        });
        // Retrying from the error or empty state repeats a full first load, loading state
        // included.
        apodStatusLayout.setReloadListener(() -> {
            loadData(true);
        });
        // Pull-to-refresh reloads without changing the page state; loadSuccess or loadError ends
        // the refresh indicator.
        anpodFreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(false);
        });
        anpodIvUpv.setOnClickListener(view -> IntentStart.toHomepage(this, planDetailsInfo.getAnchorPlanDetailsInfo().getAnchorInfo().getUid()));
        // RewardView asks rewardCheck before it commits a reward. After a successful reward only
        // the reward-user list is fetched again, not the whole page.
        rewardView.setOnRewardListener(new RewardView.OnRewardListener() {
            @Override
            public void onRewardSuccess() {
                loadRewardUsers();
            }

            @Override
            public boolean rewardCommitCheck() {
                return rewardCheck();
            }
        });
        // Opens the comment input only when IntentStart.starLogin returns false.
        commentInputLayout.setOnClickListener(view -> {
            if (!IntentStart.starLogin(NewPushOrderDetailsActivity.this)) {
                anpod_comment_view.showCommentMsgDialog();
            }
        });
        // A comment sent from this dialog reloads the inline list through loadComment. The
        // dialog's count callback does nothing.
        anpod_bt_more_comment.setOnClickListener(view -> {
            PlanCommentDialog dialog = new PlanCommentDialog(planId);
            dialog.setCommentListViewListener(new PlanCommentListView.CommentListViewListener() {
                @Override
                public void commentTotalCount(int count) {

                }

                @Override
                public void sendCommentSuccess() {
                    loadComment();
                }
            });
            dialog.show(getSupportFragmentManager(), "comment");
        });
        anpod_comment_view.setCommentListViewListener(new PlanCommentListView.CommentListViewListener() {
            @Override
            public void commentTotalCount(int count) {
                // The section is hidden when there are no comments. The more button shows only for
                // counts above 5, the page size set in loadComment. For example, 7 shows "评论(7)"
                // with the button, while 5 shows the count without it.
                anpod_layout_comment.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
                anpod_tv_comment_count.setText(String.format("评论(%s)", count));
                anpod_bt_more_comment.setVisibility(count > 5 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void sendCommentSuccess() {

            }
        });
        // Both the data row and the content area start the pay flow. payUnlock does nothing when
        // the plan's hasNeedPay is false.
        anpod_layout_data.setOnClickListener(view -> payUnlock());
        anpod_layout_content.setOnClickListener(view -> payUnlock());
        // The reward summary row opens the same dialog as tapping an avatar.
        anpodLayout.setOnClickListener(view -> showRewardUsersDialog());
        unlockListLayout.setOnClickListener(view -> {
            PlanPayUserListDialog dialog = new PlanPayUserListDialog(this, planId);
            dialog.show();
        });
    }

    /**
     * 支付解锁
     */
    private void payUnlock() {
        // Each level of the detail bean may be missing. The method stops silently at the first
        // null: the page data, then the anchor block, then the plan block.
        if (planDetailsInfo == null) {
            return;
        }
        PlanDetailsInfo.AnchorPlanDetailsInfoBean anchorPlanDetailsInfo = planDetailsInfo.getAnchorPlanDetailsInfo();
        if (anchorPlanDetailsInfo == null) {
            return;
        }
        // This local shadows the planDetailsInfo field; from here on the name means the inner plan
        // bean.
        PlanDetailsInfo.AnchorPlanDetailsInfoBean.PlanDetailsInfoBean planDetailsInfo = anchorPlanDetailsInfo.getPlanDetailsInfo();
        if (planDetailsInfo == null) {
            return;
        }
        // When hasNeedPay is false, nothing happens.
        if (planDetailsInfo.hasNeedPay()) {
            // Stops when starLogin returns true, so the confirm dialog appears only when it
            // returns false.
            if (IntentStart.starLogin(this)) {
                return;
            }
            // The prompt shows the plan's diamond price; a price of 30 reads "确认打赏30钻石". Only
            // onConfirm sends the request, and cancel does nothing.
            ConfirmDialog dialog = new ConfirmDialog(this, "提示", String.format("确认打赏%s钻石", planDetailsInfo.getPayDiamond()));
            dialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    commitPayUnLock();
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.showDialog();
        }
    }

    /**
     * Holds the latest detail from loadSuccess. It is null until the first successful load and is
     * replaced on every refresh that returns data.
     */
    private PlanDetailsInfo planDetailsInfo;

    /**
     * 提交支付解锁
     */
    private void commitPayUnLock() {
        // Reads the inner bean without null checks. payUnlock, its only caller, has already
        // checked each level.
        PlanDetailsInfo.AnchorPlanDetailsInfoBean.PlanDetailsInfoBean planDetailsInfo = this.planDetailsInfo.getAnchorPlanDetailsInfo().getPlanDetailsInfo();
        // showLoading stores a new dialog in payLoadingDialog, and onSuccess later reuses that
        // dialog to show the success notice.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // needDiamond and payDiamond both carry the plan's price.
        map.put("needDiamond", planDetailsInfo.getPayDiamond());
        map.put("planId", planId);
        map.put("payDiamond", planDetailsInfo.getPayDiamond());
        anchorImpl.plan_detail_analysis_pay(map, new OnSuccess(this, new OnSuccess.OnSuccessListener() {

            @Override
            public void onFault(String message) {
                hideLoading();
            }

            @Override
            public void onSuccess(String json) {
                hideLoading();
                NetJsonBean<PlanDetailUnlockBean> netJsonBean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<PlanDetailUnlockBean>>() {
                }.getType());
                // On success the bean is marked as paid with flag 1, and the content is rendered
                // again in place instead of reloading the page.
                if (netJsonBean.isSuccess()) {
                    //支付成功
                    payLoadingDialog.setTitleStr("支付成功").setIcon(R.mipmap.popovers_successful_normal).showToast();
                    planDetailsInfo.setLoginUserPayFlag(1);
                    updatePlanContent(planDetailsInfo);
                    // A non-zero draw count in the unlock response opens the draw page in
                    // HtmlActivity, routed through starLogin with its bundle.
                    if (netJsonBean.getData().getDrawCount() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("source_page", "抽奖");
                        bundle.putString("title", "抽奖");
                        bundle.putString("url", ConstantsURL.GRADE_LUCK_DRAW_URL);
                        IntentStart.starLogin(NewPushOrderDetailsActivity.this, HtmlActivity.class, bundle);
                    }
                } else if ("diamond_not_enough".equals(netJsonBean.getCode())) {
                    //钻石不足
                    ConfirmDialog dialog = new ConfirmDialog(NewPushOrderDetailsActivity.this, "钻石不足", "您的钻石不足，是否立即去兑换");
                    dialog.setBtnConfirm("立即兑换");
                    dialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            IntentStart.star(NewPushOrderDetailsActivity.this, ExchangeCenterActivity.class);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.showDialog();
                } else {
                    // onFault only hides the loading dialog, so the server message is not shown to
                    // the user on this path.
                    onFault(netJsonBean.getMsg());
                }
            }
        }));
    }

    /**
     * Creates a new PayLoadingDialog on each call and overwrites the field. hideLoading dismisses
     * whichever dialog the field holds at that time.
     */
    public void showLoading() {
        payLoadingDialog = new PayLoadingDialog(this);
        payLoadingDialog.show();
    }

    /**
     * Does nothing when no dialog has been created yet or when it is already hidden.
     */
    public void hideLoading() {
        if (payLoadingDialog != null && payLoadingDialog.isShowing()) {
            payLoadingDialog.dismiss();
        }
    }

    private PayLoadingDialog payLoadingDialog;
    /**
     * Returns true only when four things hold: the author's isKing is 1, starLogin returns false,
     * the author's uid differs from the signed-in user id, and the current user is not the anchor.
     * Each refusal shows its own hint, except the login case, which returns false without one.
     */
    private boolean rewardCheck() {
        PlanDetailsInfo.AnchorPlanDetailsInfoBean anchorPlanDetailsInfo = planDetailsInfo.getAnchorPlanDetailsInfo();
        PlanDetailsInfo.AnchorPlanDetailsInfoBean.AnchorInfoBean anchorInfo = anchorPlanDetailsInfo.getAnchorInfo();
        if (anchorInfo.getIsKing() != 1) {
            showHintDialog("只有已认证王者号作者才能接受赞赏哦！");
            return false;
        } else {
            if (!IntentStart.starLogin(NewPushOrderDetailsActivity.this)) {
                // ObjectUtils.equals treats two nulls as equal, so a null uid on both sides counts
                // as the same user.
                if (ObjectUtils.equals(anchorInfo.getUid(), SignOutUtil.getUserId())) {
                    showHintDialog("不能自己给自己赞赏哦");
                    return false;
                }
                if (anchorPlanDetailsInfo.getCurrentUserIsAnchor() == 1) {
                    showHintDialog("主播无法进行赞赏哦！");
                    return false;
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Starts four requests at once: comments, reward users, payers and the plan detail. Only the
     * detail result drives the page state. isFirstLoad selects whether the status layout's
     * loading, empty and error states are used, or only the pull-to-refresh indicator.
     */
    private void loadData(boolean isFirstLoad) {
        loadComment();
        loadRewardUsers();
        getPlanPayList();
        if (isFirstLoad) {
            apodStatusLayout.changePageState(MultipleStatusLayout.PageState.LOADING);
            anpodLayoutCard.setVisibility(View.GONE);
        }
        // The previous detail callback is disposed before the field points at a new one, so
        // onDestroy only has to dispose the latest one.
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        onSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {

            @Override
            public void onFault(String message) {
                loadError(message, isFirstLoad);
            }

            @Override
            public void onSuccess(String json) {
                NetJsonBean<PlanDetailsInfo> netJsonBean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<PlanDetailsInfo>>() {
                }.getType());
                // A response that parses but is not marked successful goes to loadError with the
                // server message, the same as a network fault.
                if (netJsonBean.isSuccess()) {
                    loadSuccess(netJsonBean.getData(), isFirstLoad);
                } else {
                    loadError(netJsonBean.getMsg(), isFirstLoad);
                }
            }
        });
        // queryType from the launching Intent is sent along with planId.
        anchorImpl.get_plan_details_info(planId, queryType, onSuccess);
    }

    /**
     * Holds the last fetched ranking list, which is also handed to the avatar adapter as its total
     * data.
     */
    private List<RewardUsersInfo.RewardRankListBean> rewardRankList;

    private OnSuccess rewardUsersOnSuccess;

    /**
     * rewardType 1 with contentId planId requests this plan's reward ranking. Faults and
     * unsuccessful responses leave the current row unchanged.
     */
    private void loadRewardUsers() {
        if (rewardUsersOnSuccess != null) {
            rewardUsersOnSuccess.dispose();
        }
        Map<String, Object> param = new HashMap<>();
        param.put("rewardType", 1);
        param.put("contentId", planId);
        rewardUsersOnSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {

            @Override
            public void onFault(String message) {

            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean<RewardUsersInfo> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<RewardUsersInfo>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    loadRewardUsersSuccess(netJsonBean.getData());
                }
            }
        });
        anchorImpl.get_user_reward_ranking_list_info(param, rewardUsersOnSuccess);
    }

    private void loadRewardUsersSuccess(RewardUsersInfo data) {
        // ListUtils.getSize gives the count. For example, 4 entries show "4人赞赏" along with both
        // the row and its separator line, while 0 hides them.
        int rewardList = ListUtils.getSize(data.getRewardRankList());
        rewardRankList = data.getRewardRankList();
        anpodTvRewardNumber.setText(String.format("%s人赞赏", rewardList));
        anpodLayout.setVisibility(rewardList <= 0 ? View.GONE : View.VISIBLE);
        anpodLine.setVisibility(rewardList <= 0 ? View.GONE : View.VISIBLE);
        // The adapter receives the same list twice, once as its total data and once as its
        // displayed data.
        usersIconAdapter.setTotalData(rewardRankList);
        usersIconAdapter.setNewData(data.getRewardRankList());
    }

    private OnSuccess planPayListOnSuccess;

    /**
     * Fetches the payers for this plan; faults and unsuccessful responses change nothing.
     */
    private void getPlanPayList() {
        if (planPayListOnSuccess != null) {
            planPayListOnSuccess.dispose();
        }
        planPayListOnSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<PlanPayUserInfo> bean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<PlanPayUserInfo>>() {
                }.getType());
                if (bean.isSuccess()) {
                    // Updates only when both the data and its list are present. An empty list
                    // hides the payer row, and 3 payers read "3人付费".
                    if (bean.getData() != null && bean.getData().getUserPlanPayList() != null) {
                        List<PlanPayUserInfo.UserPlanPayListBean> userPlanPayList = bean.getData().getUserPlanPayList();
                        unlockListLayout.setVisibility(userPlanPayList.size() > 0 ? View.VISIBLE : View.GONE);
                        unlockNumber.setText(String.format("%s人付费", userPlanPayList.size()));
                        planPayListAdapter.setNewData(userPlanPayList);
                    }
                }
            }

            @Override
            public void onFault(String message) {

            }
        });
        anchorImpl.get_plan_pay_user_info_list(planId, planPayListOnSuccess);
    }

    /**
     * On a refresh, null data keeps the current bean and content and only ends the refresh. Other
     * data is stored before anything else so that click handlers read the new data. On a first
     * load, null data shows the empty state and stops, so the rest of the method has non-null data.
     */
    private void loadSuccess(PlanDetailsInfo planDetailsInfo, boolean isFirstLoad) {
        if (!isFirstLoad && planDetailsInfo == null) {
            anpodFreshLayout.finishRefresh();
            return;
        }
        this.planDetailsInfo = planDetailsInfo;
        if (isFirstLoad) {
            if (planDetailsInfo == null) {
                apodStatusLayout.setEmptyText("暂无数据");
                apodStatusLayout.changePageState(MultipleStatusLayout.PageState.EMPTY);
                anpodLayoutCard.setVisibility(View.GONE);
                return;
            } else {
                anpodLayoutCard.setVisibility(View.VISIBLE);
                apodStatusLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
            }
        }
        // Reached only with non-null data. Every call below reads the stored bean.
        anpodFreshLayout.finishRefresh();
        PlanDetailsInfo.AnchorPlanDetailsInfoBean anchorPlanDetailsInfo = this.planDetailsInfo.getAnchorPlanDetailsInfo();
        PlanDetailsInfo.AnchorPlanDetailsInfoBean.AnchorInfoBean anchorInfo = anchorPlanDetailsInfo.getAnchorInfo();
        PlanDetailsInfo.AnchorPlanDetailsInfoBean.PlanDetailsInfoBean planDetailsInfoBean = anchorPlanDetailsInfo.getPlanDetailsInfo();
        anpodIvUpv.setPhotoData(anchorInfo.getAvatar(), anchorInfo.getIsKing());
        anpodTvUserName.setText(anchorInfo.getUsername());

        // Only the first win label is shown, and the record view is hidden when there are none.
        if (!ListUtils.isEmpty(anchorPlanDetailsInfo.getWinLabelList())) {
            PlanDetailsInfo.WinLabelInfoBean winLabelInfoBean = anchorPlanDetailsInfo.getWinLabelList().get(0);
            anpod_aporv.updateUI(winLabelInfoBean.getWinLabeType(), winLabelInfoBean.getLabelContent());
            anpod_aporv.setVisibility(View.VISIBLE);
        } else {
            anpod_aporv.setVisibility(View.GONE);
        }

        // RewardView gets its target on every load: the plan id and title, the author's name, uid,
        // avatar and isKing, and whether the viewer is the anchor.
        rewardView.setRewardParm(new RewardParm(1,
                planId,
                anchorPlanDetailsInfo.getPlanDetailsInfo().getPlanTitle(),
                anchorInfo.getUsername(),
                anchorInfo.getUid(),
                anchorInfo.getAvatar(),
                anchorInfo.getIsKing(),
                anchorPlanDetailsInfo.getCurrentUserIsAnchor()));
        // Removes null or empty tags in place from the bean's own list, so the visibility check
        // and the adapter both see the cleaned list. ["", "x"] becomes ["x"] and the row shows;
        // ["", ""] becomes empty and hides the row. INVISIBLE keeps the row's space.
        if (!ListUtils.isEmpty(anchorPlanDetailsInfo.getSpecialSkill())) {
            ListIterator<String> iterator = anchorPlanDetailsInfo.getSpecialSkill().listIterator();
            while (iterator.hasNext()) {
                if (StringUtils.isEmpty(iterator.next())) {
                    iterator.remove();
                }
            }
        }
        anpodRlvUserBeGoodAt.setVisibility(ListUtils.isEmpty(anchorPlanDetailsInfo.getSpecialSkill()) ? View.INVISIBLE : View.VISIBLE);
        userTagsAdapter.setNewData(anchorPlanDetailsInfo.getSpecialSkill());
        // A null or empty signature falls back to a fixed placeholder text.
        anpodTvUserSign.setText(StringUtils.isEmpty(anchorInfo.getSignature()) ? "这个家伙很懒什么都没留下" : anchorInfo.getSignature());
        anpodTvType.setText(planDetailsInfoBean.getLeagueMatch());

        anpodTvDate.setText(planDetailsInfoBean.getStartTime());

        GlideUtil.setCircleImg(this, planDetailsInfoBean.getHomeTeamLogoUrl(), anpodIvTeamLeft);
        GlideUtil.setCircleImg(this, planDetailsInfoBean.getAwayTeamLogoUrl(), anpodIvTeamRight);

        anpodTvTeamLeft.setText(planDetailsInfoBean.getHomeTeam());
        anpodTvTeamRight.setText(planDetailsInfoBean.getAwayTeam());

        // commitPayUnLock also calls this content render, after a purchase.
        updatePlanContent(planDetailsInfoBean);
        // The watch-live button shows only when matchStartStatus is 1.
        anpodBtWatchLive.setVisibility(planDetailsInfoBean.getMatchStartStatus() == 1 ? View.VISIBLE : View.GONE);
        // The separator is hidden only when both related-plan lists are empty.
        anpodGrayLine.setVisibility(ListUtils.isEmpty(this.planDetailsInfo.getThisExpertOtherPlanList()) && ListUtils.isEmpty(this.planDetailsInfo.getThisEventOtherRecommendPlanList()) ? View.GONE : View.VISIBLE);
        updateMatchStatusUI(planDetailsInfoBean);
        updateScoreUI(planDetailsInfoBean);
        // The follow button and both related lists are rebuilt from the stored bean on every
        // successful load.
        updateFollowButtonUI();
        updateExpertList();
        updateOtherRecommendList();
    }

    /**
     * Sets the title and the HTML-parsed analysis, then picks the locked or the open look from
     * hasNeedPay. The open branch undoes each visibility change the locked branch makes, so the
     * method can run again after an unlock.
     */
    private void updatePlanContent(PlanDetailsInfo.AnchorPlanDetailsInfoBean.PlanDetailsInfoBean planDetailsInfoBean) {
        anpodTvTitle.setText(planDetailsInfoBean.getPlanTitle());
        anpodTvContent.setText(Html.fromHtml(planDetailsInfoBean.getPlanAnalysis()));
        if (planDetailsInfoBean.hasNeedPay()) {
            anpodIvPayTint.setVisibility(View.VISIBLE);
            anpod_tv_pay_desc.setVisibility(View.VISIBLE);
            anpod_iv_pay_lock.setVisibility(View.VISIBLE);
            // The snapshot is posted so that it runs after the pending layout pass, when the block
            // has a size to draw. It is taken before the block is hidden, and the blurred copy
            // then stands in for it in anpodIvPayTint.
            anpod_layout_title_and_content.post(() -> {
                Bitmap bitmap = convertViewToBitmap(anpod_layout_title_and_content);
                anpod_layout_title_and_content.setVisibility(View.INVISIBLE);
                // Blur radius 6 with a sampling factor of 6, tinted with black at alpha 66 of 255.
                Blurry.with(this).radius(6).sampling(6).color(Color.argb(66, 0, 0, 0)).from(bitmap).into(anpodIvPayTint);
            });
            // The locked label carries the price; 30 diamonds gives "30钻石解锁推荐".
            anpodTvData.setText(String.format("%s钻石解锁推荐", planDetailsInfoBean.getPayDiamond()));
        } else {
            // Makes the block visible again, undoing the hiding done by the runnable posted in the
            // locked branch.
            anpod_layout_title_and_content.setVisibility(View.VISIBLE);
            anpodIvPayTint.setVisibility(View.INVISIBLE);
            anpod_tv_pay_desc.setVisibility(View.INVISIBLE);
            anpod_iv_pay_lock.setVisibility(View.GONE);
            // For sports type "篮球" or "足球" the data row shows planContent. Any other type, null
            // included, shows currentRecommend.
            if ("篮球".equals(planDetailsInfoBean.getSportsType()) || "足球".equals(planDetailsInfoBean.getSportsType())) {
                anpodTvData.setText(planDetailsInfoBean.getPlanContent());
            } else {
                anpodTvData.setText(planDetailsInfoBean.getCurrentRecommend());
            }
        }
    }

    //获取截屏
    private Bitmap convertViewToBitmap(View view) {
        // Precondition: the view has been laid out with a non-zero size. Otherwise getDrawingCache
        // returns null and createBitmap has no source to copy.
        view.setDrawingCacheEnabled(true);//启用绘图缓存
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());//创建一个DrawingCache的拷贝，因为DrawingCache得到的位图在禁用后会被回收
        view.setDrawingCacheEnabled(false);//禁用DrawingCahce否则会影响性能

        return bitmap;
    }

    /**
     * The results "win", "lose" and "draw" each get an icon. Any other value, null included, hides
     * the icon; TextUtils.equals compares nulls without throwing.
     */
    private void updateMatchStatusUI(PlanDetailsInfo.AnchorPlanDetailsInfoBean.PlanDetailsInfoBean planDetailsInfoBean) {
        anpodIvPlanStatus.setVisibility(View.VISIBLE);
        String planStatus = planDetailsInfoBean.getPlanStatus();
        if (TextUtils.equals(planStatus, "win")) {
            anpodIvPlanStatus.setImageResource(R.mipmap.win_icon);
        } else if (TextUtils.equals(planStatus, "lose")) {
            anpodIvPlanStatus.setImageResource(R.mipmap.lose_icon);
        } else if (TextUtils.equals(planStatus, "draw")) {
            anpodIvPlanStatus.setImageResource(R.mipmap.draw_icon);
        } else {
            anpodIvPlanStatus.setVisibility(View.GONE);
        }
    }

    /**
     * The title is hidden when the list is empty. Lists longer than three show a three-item
     * preview plus the footer: 5 plans show the first 3 and the footer, while 3 plans show all of
     * them without it.
     */
    private void updateOtherRecommendList() {
        int size = ListUtils.getSize(planDetailsInfo.getThisEventOtherRecommendPlanList());
        if (size == 0) {
            anpodTvOtherRecommendTitle.setVisibility(View.GONE);
        } else {
            anpodTvOtherRecommendTitle.setVisibility(View.VISIBLE);
        }
        // The footer is removed first so that repeated loads never attach it twice.
        otherRecommendAdapter.removeAllFooterView();
        if (size > 3) {
            // subList is a view over the bean's list, not a copy.
            otherRecommendAdapter.setNewData(planDetailsInfo.getThisEventOtherRecommendPlanList().subList(0, 3));
            otherRecommendAdapter.addFooterView(otherRecommendFooterView);
        } else {
            otherRecommendAdapter.setNewData(planDetailsInfo.getThisEventOtherRecommendPlanList());
        }

    }

    /**
     * Applies the same three-item preview rule as updateOtherRecommendList, to the author's other
     * plans and expertFooterView.
     */
    private void updateExpertList() {
        int size = ListUtils.getSize(planDetailsInfo.getThisExpertOtherPlanList());
        if (size == 0) {
            anpodTvExpertRecommendTitle.setVisibility(View.GONE);
        } else {
            anpodTvExpertRecommendTitle.setVisibility(View.VISIBLE);
        }
        expertRecommendAdapter.removeAllFooterView();
        if (size > 3) {
            expertRecommendAdapter.setNewData(planDetailsInfo.getThisExpertOtherPlanList().subList(0, 3));
            expertRecommendAdapter.addFooterView(expertFooterView);
        } else {
            expertRecommendAdapter.setNewData(planDetailsInfo.getThisExpertOtherPlanList());
        }
    }

    /**
     * Scores are written on every call. matchStartStatus 0 shows "VS" and hides the score row
     * while keeping its space; every other value, 1 or not, shows the score row instead.
     */
    private void updateScoreUI(PlanDetailsInfo.AnchorPlanDetailsInfoBean.PlanDetailsInfoBean planDetailsInfoBean) {
        anpodTvNumberLeft.setText(String.valueOf(planDetailsInfoBean.getHomeTeamScore()));
        anpodTvNumberRight.setText(String.valueOf(planDetailsInfoBean.getAwayTeamScore()));
        if (planDetailsInfoBean.getMatchStartStatus() == 0) { // 未开赛
            tvVs.setVisibility(View.VISIBLE);
            anpodTeamLayoutNumber.setVisibility(View.INVISIBLE);
        } else if (planDetailsInfoBean.getMatchStartStatus() == 1) {
            tvVs.setVisibility(View.INVISIBLE);
            anpodTeamLayoutNumber.setVisibility(View.VISIBLE);
        } else {
            tvVs.setVisibility(View.INVISIBLE);
            anpodTeamLayoutNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback of the current detail request. Each loadData replaces it, and onDestroy disposes
     * it.
     */
    private OnSuccess onSuccess;

    /**
     * A first-load failure switches to the error state and hides the card, while a refresh failure
     * keeps the previous content. Both cases end the refresh indicator and show the message in a
     * toast.
     */
    private void loadError(String message, boolean isFirstLoad) {
        if (isFirstLoad) {
            apodStatusLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
            anpodLayoutCard.setVisibility(View.GONE);
        }
        anpodFreshLayout.finishRefresh();
        ToastUtils.show(this, message);
    }

    /**
     * Does nothing when the plan has no room info. The live input type is passed as a string, and
     * the second argument is fixed at 1.
     */
    private void jumpLive() {
        PlanDetailsInfo.RoomAnchorInfoBean roomAnchorInfo = planDetailsInfo.getAnchorPlanDetailsInfo().getRoomAnchorInfo();
        if (roomAnchorInfo == null) {
            return;
        }
        IntentStart.jumpLiveRoom(this,
                String.valueOf(roomAnchorInfo.getLiveInputType()),
                1,
                roomAnchorInfo.getTitle(),
                roomAnchorInfo.getPullm3u8(),
                roomAnchorInfo.getUid(),
                roomAnchorInfo.getCoverImage());
    }

    /**
     * The hint text becomes the dialog's title; rewardCheck uses this for each refusal.
     */
    private void showHintDialog(String tip) {
        ConfirmCancelDialog dialog = new ConfirmCancelDialog(this);
        dialog.showDialog().setTvTitle(tip);
    }

    /**
     * Opened from the reward row and from any avatar; it is keyed by this plan's id.
     */
    private void showRewardUsersDialog() {
        RewardUsersDialog dialog = new RewardUsersDialog(this, 1, planId);
        dialog.show();
    }

    /**
     * Sends the opposite of the current state, with the author's uid as roomId. attentionMark 1
     * sends subscriptionMark 0, and any other value sends 1. On success the stored mark is updated
     * locally and the button redrawn without a reload. Any failure goes through followError, which
     * dismisses the loading dialog and shows the message in a toast.
     */
    private void followOrUnFollow() {
        showLoadingDialog();
        Map<String, Object> body = new HashMap<>();
        body.put("roomId", planDetailsInfo.getAnchorPlanDetailsInfo().getAnchorInfo().getUid() + "");
        int mark = planDetailsInfo.getAnchorPlanDetailsInfo().getAttentionMark() == 1 ? 0 : 1;
        body.put("subscriptionMark", mark);
        followOnSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {

            @Override
            public void onSuccess(String result) {
                NetJsonBean<AttentionTotal> jsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<AttentionTotal>>() {
                }.getType());
                if (jsonBean.isSuccess()) {
                    dismissLoadingDialog();
                    planDetailsInfo.getAnchorPlanDetailsInfo().setAttentionMark(mark);
                    updateFollowButtonUI();
                } else {
                    followError(jsonBean.getMsg());
                }
            }

            @Override
            public void onFault(String message) {
                followError(message);
            }
        });
        anchorImpl.careAnchor(body, followOnSuccess);
    }

    private void followError(String message) {
        dismissLoadingDialog();
        Toast.makeText(NewPushOrderDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    private OnSuccess followOnSuccess;

    /**
     * The button is hidden when showMark is 0. It is selected when the user does not follow, so
     * the selected state pairs with "+ 关注" and the unselected state with "已关注".
     */
    private void updateFollowButtonUI() {
        anpodBtFollow.setVisibility(planDetailsInfo.getAnchorPlanDetailsInfo().getShowMark() == 0 ? View.GONE : View.VISIBLE);
        boolean followed = planDetailsInfo.getAnchorPlanDetailsInfo().getAttentionMark() == 1;
        anpodBtFollow.setSelected(!followed);
        if (followed) {
            anpodBtFollow.setText("已关注");
        } else {
            anpodBtFollow.setText("+ 关注");
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the reload updates views. Only
     * message ids 6 and 7 act, and they trigger a refresh-style reload that keeps the page state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMsgId() == 6 || event.getMsgId() == 7) {
            loadData(false);
        }
    }

    /**
     * Disposes each callback that exists and unregisters from EventBus, both before the superclass
     * teardown.
     */
    @Override
    protected void onDestroy() {
        if (followOnSuccess != null) {
            followOnSuccess.dispose();
        }
        if (rewardUsersOnSuccess != null) {
            rewardUsersOnSuccess.dispose();
        }
        if (planPayListOnSuccess != null) {
            planPayListOnSuccess.dispose();
        }
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
