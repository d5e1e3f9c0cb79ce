/*
 * Runs the guessing hall screen, which has three parts: a header that changes with login state, a
 * ticker of recent bets built from the head-info request, and a paged guess list that
 * GuessingListView loads inside a SmartRefreshLayout. init registers with EventBus, wires
 * pull-to-refresh, makes the first header and list loads, and binds JCService. onDestroy undoes
 * each of these steps and disposes the pending head-info request. EventBus messages 6 and 7
 * rebuild both the header and the list, and message 104 only refetches the header data.
 * guessHallHeadInfo keeps the last response data, which the mall button needs.
 */
package com.ixvodor.live.ui.guessing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.constant.WZConstants;
import com.ixvodor.live.modle.GuessHallHeadInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.chatroom.JCService;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MallUtils;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.StateUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 竞猜大厅
 */
public class GuessingHallActivity extends BaseActivity {
    RelativeLayout title_bar;
    ImageView backBtn;
    TextView loginBtn;
    TextView diamond;
    LinearLayout diamondLayout;
    TextView mall;
    TextView record;
    TextView ranking;
    TextView rule;
    LinearLayout guessingRollLayout;
    ViewFlipper guessingRollVf;
    GuessingListView guessingListView;
    SmartRefreshLayout refreshLayout;
    /**
     * Overwritten by every head-info response, including failed ones, so it can go back to null
     * after having held data.
     */
    private GuessHallHeadInfo guessHallHeadInfo;
    /**
     * Holds only the most recent request, because each call to getGuessHallHeadInfo replaces it;
     * onDestroy disposes only this latest one.
     */
    private OnSuccess guessHallHeadInfoOnSuccess;
    private Context mContext;
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guessing_hall;
    }

    @Override
    protected void init() {
        StateUtils.setLightStatusBar(this, false);
        StateUtils.setStatusBarColor(this, R.color.guess_hall_color);
        mContext = this;

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initRefreshLayout();
        guessHallHead();
        getGuessHallHeadInfo();
        // setRefreshLayout returns the list view, which lets the first load be chained; this is
        // the same call that pull-to-refresh makes.
        guessingListView.setRefreshLayout(refreshLayout).getGuessList(true,1);
        // bindService returns false when binding fails; isBind records that result so onDestroy
        // unbinds only a connection that was actually made.
        isBind = bindService(new Intent(this, JCService.class), conn, Context.BIND_AUTO_CREATE);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(true);

        //刷新加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down reloads both the header and the list, while a load-more at the
                // bottom asks the list for more with false and leaves the header alone.
                getGuessHallHeadInfo();
                guessingListView.getGuessList(true,1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                guessingListView.getGuessList(false,1);
            }
        });
    }

    /**
     * When the user is logged out the login button is shown and the diamond balance is hidden, and
     * when logged in it is the other way round; this runs at start and again on login-related
     * events.
     */
    private void guessHallHead() {
        if (!SignOutUtil.getIsLogin()) {
            loginBtn.setVisibility(View.VISIBLE);
            diamondLayout.setVisibility(View.GONE);
        } else {
            loginBtn.setVisibility(View.GONE);
            diamondLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取竞猜大厅顶部的数据信息
     */
    private void getGuessHallHeadInfo() {
        guessHallHeadInfoOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {

            @Override
            public void onSuccess(String result) {
                NetJsonBean<GuessHallHeadInfo> guessHallHeadInfoNetJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<GuessHallHeadInfo>>() {
                }.getType());
                // The data is stored before the success check, so a failed response that carries
                // no data clears guessHallHeadInfo, and the mall button then does nothing.
                guessHallHeadInfo = guessHallHeadInfoNetJsonBean.getData();
                if (guessHallHeadInfoNetJsonBean.isSuccess()&&guessHallHeadInfoNetJsonBean.getData()!=null) {
                    // If the diamond value is empty, the text already on screen stays as it is.
                    if (!TextUtils.isEmpty(guessHallHeadInfoNetJsonBean.getData().getDiamond())) {
                        diamond.setText(guessHallHeadInfoNetJsonBean.getData().getDiamond());
                    }
                    // The ticker is shown only when there is at least one bet entry; an empty
                    // list, a null list or a failed response all hide it, and onFault changes
                    // nothing.
                    if (guessHallHeadInfoNetJsonBean.getData().getDateList() != null
                            && guessHallHeadInfoNetJsonBean.getData().getDateList().size() > 0) {
                        guessingRollLayout.setVisibility(View.VISIBLE);
                        startFlipping(guessHallHeadInfoNetJsonBean.getData().getDateList());
                    } else {
                        guessingRollLayout.setVisibility(View.GONE);
                    }
                }else {
                    guessingRollLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFault(String error) {
            }
        });
        mAnchorImpl.get_guess_hall_head_info(guessHallHeadInfoOnSuccess);
    }

    /**
     * 竞猜大厅头部的投注信息滚动
     */
    public void startFlipping(List<GuessHallHeadInfo.DateListBean> dateList) {

        // 设置进入的动画
        guessingRollVf.setInAnimation(this, R.anim.notice_in);
        // 设置退出的动画
        guessingRollVf.setOutAnimation(this, R.anim.notice_out);
        // 切换间隔
        guessingRollVf.setFlipInterval(4000);
        // 清除旧的条目
        guessingRollVf.removeAllViews();
        // One row is inflated per entry, and each entry must have non-null user info. When status
        // is 1 the row shows winnings, so a settleDiamond of 50 becomes 参与竞猜赢得50金钻; any other
        // status shows the bet's date and amount.
        for (int i = 0, j = dateList.size(); i < j; i++) {
            View v = getLayoutInflater().inflate(R.layout.item_guessing_roll, null);
            ImageView avatar = v.findViewById(R.id.avatar);
            GlideUtil.showNetCircleImg(mContext, dateList.get(i).getUserInfo().getAvatar(), avatar);
            TextView userName = v.findViewById(R.id.userName);
            userName.setText(dateList.get(i).getUserInfo().getUsername());
            TextView guessingText = v.findViewById(R.id.guessingText);
            if (dateList.get(i).getStatus()==1){
                guessingText.setText(String.format("参与竞猜赢得%s金钻", dateList.get(i).getSettleDiamond()));
            }else {
                guessingText.setText(String.format("%s投注了%s金钻",dateList.get(i).getDateFormat(),dateList.get(i).getBetDiamond()));
            }
            // This local variable hides the activity field of the same name and points to the
            // row's own container. The empty listener takes the tap so it goes no further.
            LinearLayout guessingRollLayout = v.findViewById(R.id.guessingRollLayout);
            guessingRollLayout.setOnClickListener(view -> {
                //底层不能点
            });
            guessingRollVf.addView(v);
        }

        // Flipping starts only after every row has been added; the rows are cleared at the start
        // of each call, so repeated refreshes replace the rows instead of adding more.
        guessingRollVf.startFlipping();
    }

    /**
     * Chooses an action from the clicked view's id; an id with no matching case, such as
     * diamondLayout, does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.loginBtn:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.mall: {//商城
                // The mall opens only after a head-info response that carried data, because its
                // page address comes from that response.
                if (guessHallHeadInfo!=null) {
                    MallUtils.gotoMall(GuessingHallActivity.this, guessHallHeadInfo.getMallH5Url(), 7);
                }
            }
            break;
            case R.id.record:
                IntentStart.starLogin(mContext, GuessingRecordActivity.class);
                break;
            case R.id.ranking:
                startActivity(new Intent(mContext, GuessingRankingActivity.class));
                break;
            case R.id.rule:
                // HtmlActivity receives its page title and address in a Bundle under the keys
                // title and url.
                Bundle bundle = new Bundle();
                bundle.putString("title", "竞猜玩法说明");
                bundle.putString("url", WZConstants.GUESS_RULE);
                IntentStart.star(mContext, HtmlActivity.class, bundle);
                break;
        }
    }

    //eventbus更新用户UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMsgId()) {
            // Messages 6 and 7 are handled together: the login button and diamond visibility are
            // updated, then the header data and the first page of the list are fetched again.
            case 6:
            case 7:
                // 重新加载登录相关的头部和列表
                guessHallHead();
                getGuessHallHeadInfo();
                guessingListView.setRefreshLayout(refreshLayout).getGuessList(true,1);
                break;
            case 104:
                // 只刷新头部信息
                getGuessHallHeadInfo();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // isBind is reset after unbinding so the service is never unbound twice.
        if (conn!=null &&isBind) {
            unbindService(conn);
            isBind = false;
        }
        // Disposing the latest head-info request stops its callback from touching views after the
        // activity is destroyed.
        if (guessHallHeadInfoOnSuccess != null) {
            guessHallHeadInfoOnSuccess.dispose();
        }
    }

    private boolean isBind =false;
    private JCService myservice = null;
    /**
     * onServiceConnected casts the binder to JCService.MyBinder to reach the service instance;
     * onServiceDisconnected clears that reference.
     */
    public ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("myservice", "onServiceDisconnected>>>>>>>>");
            myservice = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("myservice", "onServiceConnected>>>>>>>>");
            JCService.MyBinder myBinder = (JCService.MyBinder) service;
            myservice = myBinder.getService();
            Log.e("myservice", myservice + ">>>>>>>>");
        }
    };

}
