/*
 * Shows the user's account balances and links to the account's record and exchange screens. On
 * creation it fills the diamond and red-diamond views from values cached in two preference
 * helpers, chooses which rows to show from the cached anchor flag, wires the click handlers, then
 * starts two network requests. Pulling to refresh repeats both requests. The user-data response
 * overwrites the cached counts, the anchor flag and the stored nickname. While the screen is
 * registered, an EventBus message with id 107 can push new red and gold values at any time.
 */
package com.ixvodor.live.ui.myaccount;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormetro.bear.faster.SPUtils;
import com.lormetro.livery.view.activity.SwipeBackActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.modle.response.MyPageData;
import com.ixvodor.live.modle.response.UserInfoBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.activity.ExchangeHistoryActivity;
import com.ixvodor.live.ui.activity.ExchangeOkActivity;
import com.ixvodor.live.ui.activity.person.AmountAnnalActivity;
import com.ixvodor.live.ui.guessing.GuessingRecordActivity;
import com.ixvodor.live.ui.myaccount.bean.MyDiamondCalcInfo;
import com.ixvodor.live.ui.pushorder.RewardHistoryActivity;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends SwipeBackActivity {
    private TextView tv_demon;
    private TextView tv_rw;
    private LinearLayout ll_dh,ll_tx,ll_mx,ll_jc,ll_cj,ll_sl,ll_ds;
    private TextView tvHong, tvKing;
    private TextView tv_tx,tv_sl;
    private LinearLayout llHongUse, llHongGot;
    private View llKingUse;
    private SmartRefreshLayout refreshLayout;
    /**
     * Anchor flag, read once from preferences in initView. A value of 1 reveals the withdraw and
     * gift-received rows, and any other value hides them. initUserData stores a fresh value but
     * does not read it back here, so that value only takes effect the next time this screen is
     * built.
     */
    int isAnchor=0;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();

    /**
     * Runs on the main thread, so the views can be set directly. Only events with id 107 are
     * handled. The event's name field is used as the gold coin count and goes into tv_demon. Both
     * values are written back to the stores initView reads, so a later launch starts from them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMsgId() == 107) {
            String redCoin = event.getRedDiamond();
            String goldCoin = event.getName();
            tvHong.setText(redCoin);
            tv_demon.setText(goldCoin);
            // The two counts live in different preference helpers, so a reader must use the
            // matching helper for each key, as initView does.
            MySharedPreferences.getInstance().setString("USER_COIN", goldCoin);
            SPUtils.getInstance().putString("USER_REDDIAMOND", redCoin);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_myaccount_main);
        // The guard stops a second registration of the same instance, and onDestroy removes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this))       {
            EventBus.getDefault().register(this);
        }

        isAnchor = MySharedPreferences.getInstance().getInteger("IsAnchor");
        tv_demon = (TextView) findViewById(R.id.tv_demon);
        tv_rw = (TextView) findViewById(R.id.tv_rw);
        ll_dh = (LinearLayout) findViewById(R.id.ll_dh);
        ll_tx = (LinearLayout) findViewById(R.id.ll_tx);
        ll_mx = (LinearLayout) findViewById(R.id.ll_mx);
        ll_jc = (LinearLayout) findViewById(R.id.ll_jc);
        ll_sl = (LinearLayout) findViewById(R.id.ll_sl);
        tvHong = (TextView) findViewById(R.id.tvHong);
        tv_tx = (TextView) findViewById(R.id.tv_tx);
        ll_cj = (LinearLayout) findViewById(R.id.ll_cj);
        tv_sl = (TextView) findViewById(R.id.tv_sl);
        llHongUse = (LinearLayout) findViewById(R.id.llHongUse);
        llHongGot = (LinearLayout) findViewById(R.id.llHongGot);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        ll_ds = (LinearLayout) findViewById(R.id.ll_ds);
        llKingUse = findViewById(R.id.llKingUse);
        tvKing = (TextView) findViewById(R.id.tv_king);
        //从本地缓存读取钻石
        tv_demon.setText(MySharedPreferences.getInstance().getString("USER_COIN"));

        // The red-diamond count comes from SPUtils, not from MySharedPreferences, which holds the
        // coin count.
        String redcoin = SPUtils.getInstance().getString("USER_REDDIAMOND");
        tvHong.setText(redcoin);

        // The try keeps any unchecked exception from the user-record lookup from stopping the
        // click wiring and the requests below. If it throws, the four anchor-only views keep the
        // visibility the layout gives them.
        try{
            anchorStatus();
        }catch (Exception e){
            e.printStackTrace();
        }
        iniClickListener();

        initUserData();

         //获取红钻
        iniRedCoin();

        // The refresh listener is attached last, and it repeats the same two requests already
        // started above.
        initRefreshLayout();

    }

    /**
     * Each row opens its own screen. tv_rw and llHongGot both open ExchangeOkActivity and pass the
     * shown diamond text as a String extra FROM. llHongUse, ll_sl and ll_cj pass FROM as an int.
     */
    private void iniClickListener() {
        tv_rw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAccountActivity.this, ExchangeOkActivity.class);
                intent.putExtra("FROM", tv_demon.getText().toString());
                startActivity(intent);
            }
        });
        llHongUse.setOnClickListener(v -> {
            Intent intent = new Intent(MyAccountActivity.this, ExchangeHistoryActivity.class);
            intent.putExtra("FROM", 1);
            startActivity(intent);
        });
        llHongGot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAccountActivity.this, ExchangeOkActivity.class);
                intent.putExtra("FROM", tv_demon.getText().toString());
                startActivity(intent);
            }
        });
        llKingUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentStart.star(MyAccountActivity.this, KingDiamondRecordActivity.class);
            }
        });
        ll_dh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentStart.star(MyAccountActivity.this, ExchangeCenterActivity.class);
            }
        });
        ll_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentStart.star(MyAccountActivity.this, DrawMoneyActivity.class);
            }
        });

        ll_mx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentStart.starLogin(MyAccountActivity.this, AmountAnnalActivity.class);
            }
        });
        ll_jc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentStart.starLogin(MyAccountActivity.this, GuessingRecordActivity.class);
            }
        });
        ll_sl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FROM 3 makes MyAccountInfoActivity open index 2, which is the gift-received list
                // in its four-tab anchor layout. This row is only shown to anchors.
                Intent intent = new Intent(MyAccountActivity.this, MyAccountInfoActivity.class);
                intent.putExtra("FROM", 3);
                startActivity(intent);
            }
        });
        ll_cj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FROM 4 selects index 3, which is the draw records in the four-tab anchor layout.
                Intent intent = new Intent(MyAccountActivity.this, MyAccountInfoActivity.class);
                intent.putExtra("FROM", 4);
                startActivity(intent);
            }
        });
        ll_ds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MyAccountActivity.this,RewardHistoryActivity.class));
            }
        });
    }

    /**
     * 判断是否是主播
     */
    private void anchorStatus() {

        // Reads the signed-in user's stored JSON and takes userinfo.status as a string. A
        // JSONException is printed and leaves is_audit empty.
        String mJson = UserInfoDao.queryUserInfo(SignOutUtil.getUserId()).getJson();
        String is_audit = "";
        try {
            Log.e("jsonjsonjson",mJson+"");
            JSONObject jsonGet = new JSONObject(mJson);
            String userinfo = jsonGet.getString("userinfo");
            JSONObject userinfo1 = new JSONObject(userinfo);
            String status = userinfo1.getString("status");
            is_audit = status; // 0 1 2

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.equals(is_audit, "0")) {
        } else if (TextUtils.equals(is_audit, "1")) {

        } else if (TextUtils.equals(is_audit, "2")) {
        }


        // All four anchor-only views are hidden first and shown again only when the cached flag is
        // exactly 1, so every other value leaves them hidden.
        ll_tx.setVisibility(View.GONE);
        tv_tx.setVisibility(View.GONE);
        ll_sl.setVisibility(View.GONE);
        tv_sl.setVisibility(View.GONE);
        if(isAnchor == 1){
            ll_tx.setVisibility(View.VISIBLE);
            tv_tx.setVisibility(View.VISIBLE);
            ll_sl.setVisibility(View.VISIBLE);
            tv_sl.setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in initView.
        if (EventBus.getDefault().isRegistered(this))       {
            EventBus.getDefault().unregister(this);
        }

    }
    /**
     * Last user block received by initUserData. It is null until the first successful response and
     * is replaced on each refresh.
     */
    private UserInfoBean userInfoBean;
    private void initUserData() {
        // Every outcome ends the refresh spinner. On a success response with data, the anchor flag
        // and total diamonds are cached and the three balance views are set. The nickname is also
        // copied into the local user record. A response not marked as successful shows its
        // message, and a request failure shows errMsg.
        mAnchorImpl.initUserData(new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                refreshLayout.finishRefresh();
                Log.e("initUserData",data+"");
                // The TypeToken carries the generic MyPageData type, so Gson builds the data field
                // as MyPageData, and that is what makes the cast below valid.
                NetJsonBean netJsonBean = GsonTool.json2Bean(data, new TypeToken<NetJsonBean<MyPageData>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    if (netJsonBean.getData() != null) {
                        MyPageData result = (MyPageData) netJsonBean.getData();
                        userInfoBean = result.getUserInfo();
                        if (userInfoBean != null) {
                            MySharedPreferences.getInstance().setInteger("IsAnchor", userInfoBean.getIsAnchor());
                            // Cached as a String under the key that initView and event 107 use.
                            // For example, a total of 250 is stored and shown as "250".
                            MySharedPreferences.getInstance().setString("USER_COIN", "" + userInfoBean.getDiamondsTotal());
                            tv_demon.setText("" + userInfoBean.getDiamondsTotal());

                            tvHong.setText(String.valueOf(userInfoBean.getRedDiamond()));
                            // tvKing shows the gold-diamond field, whereas event 107 sends its
                            // gold value into tv_demon.
                            tvKing.setText(String.valueOf(userInfoBean.getGoldDiamond()));


                            // Only the nickname is changed on the stored record before it is
                            // written back. If no record exists for the current user id, nothing
                            // is written.
                            UserInfo userInfo = UserInfoDao.queryUserInfo(SignOutUtil.getUserId());
                            if (userInfo != null) {
                                userInfo.setNickName(userInfoBean.getUsername());
                                //更新数据库
                                UserInfoDao.updateUser(userInfo);
                            }
                        }

                    }
                } else {
                    Toast.makeText(mContext,netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFault(String errMsg) {
                refreshLayout.finishRefresh();
                Toast.makeText(mContext,errMsg, Toast.LENGTH_SHORT).show();
            }
        }));
        SignOutUtil.getIsLogin();

    }
    /**
     * Requests diamond conversion info with conversionType 1. The parsed red-diamond value is only
     * logged, so the visible red count comes from initUserData or event 107. This call can end the
     * refresh spinner before initUserData answers.
     */
    private void iniRedCoin() {
        Map<String, Object> params = new HashMap<>();
        params.put("conversionType",1);
        mMyAccountInfoImpl.getDiamondCalcInfo(params,new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                refreshLayout.finishRefresh();
                MyDiamondCalcInfo loginBean = new Gson().fromJson(data, MyDiamondCalcInfo.class);
                // These checks stop the nested getters from being called on a null body or a null
                // data block.
                if (loginBean != null&&loginBean.getData()!=null) {
                    if(loginBean.getData().getUserInfo()!=null){
                        Log.e("redCoin",""+loginBean.getData().getUserInfo().getRedDiamond());
                    }

                }
            }

            @Override
            public void onFault(String errMsg) {
                refreshLayout.finishRefresh();
            }
        }));
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        // Only pull-down refresh is used on this screen, so load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initUserData();
                iniRedCoin();
            }
        });
    }


}
