/*
 * Shows the king-number certification checklist and lets the user apply once every condition is
 * met. initData fires two independent AnchorImpl requests. One stores the application status in
 * kingStatus and may hide the apply button or show a reminder dialog. The other passes the
 * certification info through seven Init methods, each of which styles its row and adds one to
 * completeNumber when its condition is met. initKingButton then combines completeNumber and
 * kingStatus to enable, disable or hide the apply button, while unfinished rows open other screens
 * on click.
 */
package com.ixvodor.live.ui.king;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.dialog.KingRegisteredReminderDialog;
import com.ixvodor.live.dialog.OkConfirmDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.ApplyKingResp;
import com.ixvodor.live.modle.response.KingAppleStatusResp;
import com.ixvodor.live.modle.response.KingInfoResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.live.SendProjectActivity;
import com.ixvodor.live.ui.video.VideoListActivity;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/*
 *王者号认证页面
 * */
public class KingNoActivity extends BaseActivity implements View.OnClickListener, OkConfirmDialog.OnClickListener {

    //身份认证_组件
    TextView identifyStatus;

    //发布计划_组件
    TextView planStatus;
    /**
     * Shows plan progress as real/required count with a 篇 suffix, written by InitPlan.
     */
    TextView plan_number;

    //短视频评论组件
    TextView shortVideoCommentStatus;
    /**
     * Real/required count of short-video comments with a 条 suffix, written by InitShortVideo.
     */
    TextView video_number;

    //图文新闻评论组件
    TextView newsCommentStatus;
    /**
     * Real/required count of news comments with a 条 suffix, written by InitNews.
     */
    TextView news_number;

    //注册时长_组件
    TextView registeredStatus;

    //黑名单组件
    TextView blackName;

    //账号状态
    TextView accountLevel;

    //申请王者号
    Button kingRegister;

    //身份认证_LL
    LinearLayout identifyLL;

    //发布计划_LL
    LinearLayout planLL;

    //短视频
    LinearLayout videosLL;

    //图文新闻
    LinearLayout newsLL;

    /**
     * Issues all three network calls of this screen: the status, info and apply requests.
     */
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar with dark font, so its icons stay visible against the white background.
        ImmersionBar.with(this).fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every ID that KingNoActivity$$ViewInjector requires, or binding
        // fails.
        return R.layout.activity_king_number;
    }

    @Override
    protected void init() {
        setTitle("王者号认证");
        // Each row container and its status label both get this listener, so tapping either leads
        // to the same screen. InitPlan, InitShortVideo and InitNews detach that pair once their
        // condition is complete.
        kingRegister.setOnClickListener(this);
        identifyLL.setOnClickListener(this);
        planLL.setOnClickListener(this);
        videosLL.setOnClickListener(this);
        newsLL.setOnClickListener(this);
        newsCommentStatus.setOnClickListener(this);
        shortVideoCommentStatus.setOnClickListener(this);
        planStatus.setOnClickListener(this);
        identifyStatus.setOnClickListener(this);

        // Loaded here and again in onResume. Each info load resets completeNumber before
        // recounting, so repeated loads do not pile up.
        initData();
    }

    //获取王者号认证信息
    private void initData() {
        // Failures of this request are silent: onFault is empty, and a non-success reply leaves
        // kingStatus and the button untouched.
        mAnchorImpl.getKingStatus(new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String err) {
            }

            @Override
            public void onSuccess(String jsonString) {
                NetJsonBean<KingAppleStatusResp> bean = GsonTool.json2Bean(jsonString, new TypeToken<NetJsonBean<KingAppleStatusResp>>() {
                }.getType());
                if (bean.isSuccess()) {
                    // applyStatus is kept for initKingButton. A value of 0 gives the disabled
                    // 认证审核中 state and 1 hides the button; any other value, like the initial -1,
                    // leaves the button to completeNumber.
                    kingStatus = bean.getData().getApplyStatus();
                    if (kingStatus == 1) {
                        kingRegister.setVisibility(View.GONE);
                    }
                    if (bean.getData().getShowFlag() == 0 && kingStatus == 1) {
                        new KingRegisteredReminderDialog(KingNoActivity.this, "").show();
                    }
                }
            }
        }));
        // This request runs independently of getKingStatus. If its reply arrives first,
        // initKingButton sees the kingStatus left by the previous load, which is -1 on the first
        // one.
        mAnchorImpl.getKingInfo(new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String err) {
            }

            @Override
            public void onSuccess(String jsonString) {
                NetJsonBean<KingInfoResp> bean = GsonTool.json2Bean(jsonString, new TypeToken<NetJsonBean<KingInfoResp>>() {
                }.getType());
                if (bean.isSuccess()) {
                    // Needed because completeNumber is a field that outlives each load. Without
                    // the reset, a second onResume with all seven conditions met would count to 14
                    // and the == 7 check would fail.
                    completeNumber = 0;
                    initKingInfo(bean.getData());
                } else {
                    Toast.makeText(KingNoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Number of certification conditions met in the latest info load, from 0 to 7; the apply
     * button is enabled only at exactly 7.
     */
    private int completeNumber = 0;
    /**
     * Held so this activity can register itself as the dialog's listener; the button refresh after
     * applying happens in onConfirm.
     */
    private OkConfirmDialog dialog;

    private void applyKing() {
        // Unlike the two loading calls, a failure here is shown to the user as a toast of the
        // error text.
        mAnchorImpl.applyKing(new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String err) {
                Toast.makeText(KingNoActivity.this, err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String jsonString) {
                NetJsonBean<ApplyKingResp> bean = GsonTool.json2Bean(jsonString, new TypeToken<NetJsonBean<ApplyKingResp>>() {
                }.getType());
                if (bean.isSuccess()) {
                    String tips = bean.getData().getApplyTips();
                    dialog = new OkConfirmDialog(KingNoActivity.this, "已申请，审核中", tips);
                    dialog.setOnClickListener(KingNoActivity.this);
                    dialog.showDialog();
                    // Setting kingStatus to 0 does not restyle the button by itself. The change
                    // shows once the dialog's confirm runs onConfirm, or when the next load runs
                    // initKingButton.
                    kingStatus = 0;
                } else {
                    Toast.makeText(KingNoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }


    private void initKingInfo(KingInfoResp data) {
        // A missing data object or missing certification info leaves every row and the button as
        // they were.
        if (data == null) return;
        KingInfoResp.KingInfo bean = data.getCertificationInfo();
        if (bean == null) return;
        //身份认证
        InitIdentify(bean.getIdentifyStatus());
        //发布计划
        InitPlan(bean.getPlanStatus(), bean.getRealPlanNum(), bean.getAskPlanNum());
        //发布短视频评论
        InitShortVideo(bean.getShortVideoCommentStatus(), bean.getRealShortVideoCommentNum(), bean.getAskShortVideoCommentNum());
        //发布图文新闻
        InitNews(bean.getNewsCommentStatus(), bean.getRealNewsCommentNum(), bean.getAskNewsCommentNum());
        //注册时长
        InitRegistered(bean.getRegisteredStatus());
        //账号状态
        InitAccountLevel(bean.getAmountLevelStatus());
        //黑名单
        InitBlackName(bean.getViolationStatus());

        // Runs only after all seven Init methods have counted, so completeNumber is final for this
        // load.
        initKingButton();
    }

    //身份认证
    private void InitIdentify(int status) {
        // Unlike the other rows, any status other than 0 or 1 shows the 去完成 action here. The click
        // listeners also stay attached even once identity is complete.
        if (status == 0) {
            identifyStatus.setText("审核中");
            identifyStatus.setBackground(null);
            identifyStatus.setTextColor(getResources().getColor(R.color.c_999999));
        } else if (status == 1) {
            completeNumber++;
            identifyStatus.setText("已完成");
            identifyStatus.setBackground(null);
            identifyStatus.setTextColor(getResources().getColor(R.color.c_33CC14));
        } else {
            identifyStatus.setBackgroundResource(R.drawable.bg_subscribe_item_button_1);
            identifyStatus.setText("去完成");
            identifyStatus.setTextColor(getResources().getColor(R.color.white));
        }
    }

    //发布计划
    private void InitPlan(int status, int realPlanNum, int askNum) {
        // Only 0 and 1 restyle the label; any other value leaves it as it was. On 1 the row and
        // label lose their click listeners, so a finished step no longer opens
        // SendProjectActivity.
        if (status == 0) {
            planStatus.setBackgroundResource(R.drawable.bg_subscribe_item_button_1);
            planStatus.setText("去完成");
            planStatus.setTextColor(getResources().getColor(R.color.white));
        } else if (status == 1) {
            completeNumber++;
            planStatus.setText("已完成");
            planStatus.setBackground(null);
            planStatus.setTextColor(getResources().getColor(R.color.c_33CC14));
            planLL.setOnClickListener(null);
            planStatus.setOnClickListener(null);
        }
        // Written for every status; for example, realPlanNum 3 and askNum 5 give 3/5篇.
        plan_number.setText(realPlanNum + "/" + askNum + "篇");
    }

    //短视频
    private void InitShortVideo(int status, int realNum, int askNum) {
        // Follows the same scheme as InitPlan. On 1 the step is counted, restyled and loses the
        // taps that open VideoListActivity; values other than 0 or 1 leave the label alone.
        if (status == 0) {
            shortVideoCommentStatus.setBackgroundResource(R.drawable.bg_subscribe_item_button_1);
            shortVideoCommentStatus.setText("去完成");
            shortVideoCommentStatus.setTextColor(getResources().getColor(R.color.white));
        } else if (status == 1) {
            completeNumber++;
            shortVideoCommentStatus.setText("已完成");
            shortVideoCommentStatus.setBackground(null);
            shortVideoCommentStatus.setTextColor(getResources().getColor(R.color.c_33CC14));
            videosLL.setOnClickListener(null);
            shortVideoCommentStatus.setOnClickListener(null);
        }
        // For example, realNum 2 and askNum 10 show 2/10条.
        video_number.setText(realNum + "/" + askNum + "条");
    }

    //新闻
    private void InitNews(int status, int realNum, int askNum) {
        // Same scheme for news comments. Detaching the listeners on 1 removes the tap that posts
        // the jump event and closes this screen.
        if (status == 0) {
            newsCommentStatus.setBackgroundResource(R.drawable.bg_subscribe_item_button_1);
            newsCommentStatus.setText("去完成");
            newsCommentStatus.setTextColor(getResources().getColor(R.color.white));
        } else if (status == 1) {
            completeNumber++;
            newsCommentStatus.setText("已完成");
            newsCommentStatus.setBackground(null);
            newsCommentStatus.setTextColor(getResources().getColor(R.color.c_33CC14));
            newsLL.setOnClickListener(null);
            newsCommentStatus.setOnClickListener(null);
        }
        news_number.setText(realNum + "/" + askNum + "条");
    }


    //注册时长
    private void InitRegistered(int status) {
        // Threshold rows have no action. 0 greys the label and 1 counts it and colours it green;
        // any other value keeps the text from the layout or the previous load.
        if (status == 0) {
            registeredStatus.setText("未达标");
            registeredStatus.setTextColor(getResources().getColor(R.color.c_999999));
        } else if (status == 1) {
            completeNumber++;
            registeredStatus.setText("已达标");
            registeredStatus.setTextColor(getResources().getColor(R.color.c_33CC14));
        }
    }

    //账号状态
    private void InitAccountLevel(int status) {
        // Same two-state handling as InitRegistered.
        if (status == 0) {
            accountLevel.setText("未达标");
            accountLevel.setTextColor(getResources().getColor(R.color.c_999999));
        } else if (status == 1) {
            completeNumber++;
            accountLevel.setText("已达标");
            accountLevel.setTextColor(getResources().getColor(R.color.c_33CC14));
        }
    }

    //黑名单
    private void InitBlackName(int status) {
        // Same two-state handling as InitRegistered.
        if (status == 0) {
            blackName.setText("未达标");
            blackName.setTextColor(getResources().getColor(R.color.c_999999));
        } else if (status == 1) {
            completeNumber++;
            blackName.setText("已达标");
            blackName.setTextColor(getResources().getColor(R.color.c_33CC14));
        }
    }

    /**
     * Application status from the server: -1 until the first status reply, 0 under review (also
     * set right after applying), and 1 hides the apply button.
     */
    private int kingStatus = -1;

    private void initKingButton() {
        // All seven conditions must be met. For example, six met with identity still 审核中 gives 6,
        // so the button stays disabled with the second background.
        if (completeNumber == 7) {
            //达标
            kingRegister.setEnabled(true);
            kingRegister.setBackgroundResource(R.drawable.bg_subscribe_item_button_1);

        } else {
            //未达标
            kingRegister.setEnabled(false);
            kingRegister.setBackgroundResource(R.drawable.bg_subscribe_item_button_2);
        }

        // Checked after the count so a pending application overrides an enabled button. With 7 met
        // and kingStatus 0, the button still ends up disabled and reads 认证审核中.
        if (kingStatus == 0) {
            //已提交申请
            kingRegister.setEnabled(false);
            kingRegister.setBackgroundResource(R.drawable.bg_subscribe_item_button_2);
            kingRegister.setText("认证审核中");
        } else if (kingStatus == 1) {
            // The button is hidden here and also directly in the status callback, so it disappears
            // whichever reply arrives first.
            kingRegister.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both requests rerun each time the screen returns to the foreground, so finishing a step
        // in another screen updates the checklist.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_LL:
            case R.id.identifyStatus_tv: //去完成身份
                Intent in = new Intent(KingNoActivity.this, IdentityAuthActivity.class);
                startActivity(in);
                break;
            case R.id.plan_LL:
            case R.id.planStatus_tv: //去完成计划
                IntentStart.starLogin(KingNoActivity.this, SendProjectActivity.class);
                break;
            case R.id.videos_ll:
            case R.id.shortVideoCommentStatus_tv: //去完成视频
                startActivity(new Intent(KingNoActivity.this, VideoListActivity.class));
                break;
            case R.id.news_ll:
            case R.id.newsCommentStatus_tv: //去完成图文
                // Posted sticky so a subscriber that registers after this post still receives it.
                // This screen then closes instead of opening another one.
                EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("1-3"));
                finish();
                break;
            case R.id.btn_king_register: //申请王者号
                // initKingButton leaves this button enabled only when completeNumber is 7 and
                // kingStatus is neither 0 nor 1.
                applyKing();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfirm() {
        // Zeroing the count before initKingButton forces the disabled style. With kingStatus
        // already 0 from applyKing, the button then reads 认证审核中 until the next load recounts.
        completeNumber = 0;
        initKingButton();
    }

    @Override
    public void onCancel() {

    }
}
