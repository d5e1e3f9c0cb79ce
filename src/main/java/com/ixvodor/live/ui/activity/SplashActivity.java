/*
 * Shows a start-up advertisement for up to five seconds and then opens MainActivity. init requests
 * the banner from the network while a countdown runs, and meanwhile shows the image URL cached on
 * an earlier launch. A successful reply replaces the image, caches its URL and keeps the event
 * description that decides where a tap on the ad leads. A tap on the ad starts MainActivity with
 * the target screen stacked above it. Tapping the countdown, a failed or empty reply, or the timer
 * running out just opens MainActivity. Early exits cancel the countdown so it cannot open
 * MainActivity a second time.
 */
package com.ixvodor.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.reflect.TypeToken;
import com.lormetro.bear.immersion.StatusBarUtils;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.EventInfoBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.StartImage;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.circle.PostDetailsActivity;
import com.ixvodor.live.ui.guessing.GuessingHallActivity;
import com.ixvodor.live.ui.liveplayer.CallCenterActivity;
import com.ixvodor.live.ui.liveplayer.FullScreenLiveActivity;
import com.ixvodor.live.ui.liveplayer.LivePlayerActivity;
import com.ixvodor.live.ui.pushorder.NewPushOrderDetailsActivity;
import com.ixvodor.live.utils.GameSdkInfo;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MallUtils;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.XORUtils;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    /**
     * Set by SplashActivity$$ViewInjector.inject and cleared again by its reset.
     */
    ImageView ivAd;
    TextView tvTime;
    private Context mContext;

    private AnchorImpl mAnchorImpl=new AnchorImpl();
    /**
     * Null until a successful banner reply arrives; while it is null, a tap on the ad just opens
     * MainActivity.
     */
    private EventInfoBean eventInfoBean;

    @Override
    protected void init() {
        // Set before getStartBanner, because its OnSuccess wrapper and every later callback use
        // mContext.
        mContext=this;

        getStartBanner();
        // Started here so the five-second limit runs alongside the banner request instead of
        // waiting for it.
        timer.start();

        // The URL stored by an earlier successful getStartBanner, so an ad can appear before the
        // new reply comes back.
        String url= MySharedPreferences.getInstance().getString("ads_pic_url");
        GlideUtil.setImg(mContext,url,ivAd,-1);

    }

    /**
     * Five seconds in total with one-second ticks. The label shows whole seconds rounded up: 4990
     * ms left gives 4990/1000+1 = 5, and 1010 ms left gives 2.
     */
    private CountDownTimer timer = new CountDownTimer(5000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvTime.setText("跳过广告 "+ (millisUntilFinished /1000+1));
        }

        @Override
        public void onFinish() {
            // Reached only if nothing cancelled the timer first, that is with no tap and no exit
            // from the banner reply within five seconds.
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    /**
     * Shared click target for both injected views. For the ad, eventInfoBean.getType() picks the
     * destination. Most branches start MainActivity and the destination together, so Back from the
     * destination lands in MainActivity, and then cancel the timer and finish.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                if(eventInfoBean!=null){

                    // Any exception in the branches below, such as a null sub-event or room
                    // object, falls back to jumpMain.
                    try{
                        switch (eventInfoBean.getType()){
                            case 1:
                                // Type 1 hands the URL to whatever app handles ACTION_VIEW for it.
                                Uri uri=Uri.parse(eventInfoBean.getPointUrl());
                                Intent gw=new Intent(Intent.ACTION_VIEW,uri);
                                startActivities(new Intent[]{new Intent(mContext,MainActivity.class),gw});
                                cancelTimer();
                                finish();
                                break;
                            case 2:
                            case 4:
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("url", eventInfoBean.getPointUrl());
                                bundle.putString("title", eventInfoBean.getTitle());
                                intent.putExtras(bundle);
                                startActivities(new Intent[]{new Intent(mContext,MainActivity.class),intent.setClass(mContext, HtmlActivity.class)});
                                cancelTimer();
                                finish();
                                break;
                            case 3:
                                // Type 3 picks an in-app screen by the sub-event position string.
                                // Positions not matched below are posted as a sticky event, so a
                                // subscriber that registers after MainActivity starts still
                                // receives it.
                                if("6-1".equals(eventInfoBean.getSubEventInfo().getPosition())){//客服中心
                                    startActivities(new Intent[]{new Intent(mContext,MainActivity.class),new Intent(mContext, CallCenterActivity.class)});
                                    cancelTimer();
                                    finish();

                                }else if("7-1".equals(eventInfoBean.getSubEventInfo().getPosition())){
                                    goMall();
                                    cancelTimer();
                                    finish();
                                }else if("4-3".equals(eventInfoBean.getSubEventInfo().getPosition())){//跳转帖子详情
                                    // Both ids must be non-empty. If either is empty, or parseInt
                                    // throws on a non-numeric id, nothing is started and the
                                    // splash stays until the countdown ends.
                                    if(!TextUtils.isEmpty(eventInfoBean.getSubEventInfo().getCommodityId())
                                            && !TextUtils.isEmpty(eventInfoBean.getSubEventInfo().getCircleId())){
                                        try {
                                            Intent intentPostDetails = new Intent();
                                            intentPostDetails.putExtra("circleId", Integer.parseInt(eventInfoBean.getSubEventInfo().getCircleId()));
                                            intentPostDetails.putExtra("postId", Integer.parseInt(eventInfoBean.getSubEventInfo().getCommodityId()));
                                            startActivities(new Intent[]{new Intent(mContext,MainActivity.class),intentPostDetails.setClass(mContext, PostDetailsActivity.class)});
                                            cancelTimer();
                                            finish();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }else if("5-2".equals(eventInfoBean.getSubEventInfo().getPosition())){//猜球大厅
                                    Intent intent1 = new Intent();
                                    startActivities(new Intent[]{new Intent(mContext,MainActivity.class),intent1.setClass(mContext, GuessingHallActivity.class)});
                                    cancelTimer();
                                    finish();

                                }else{
                                    EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent(eventInfoBean.getSubEventInfo().getPosition()));

                                    jumpMain();
                                }
                                break;

                            case 6://直播间
                                Intent mIntent = new Intent();
                                Bundle mBundle = new Bundle();
                                mBundle.putInt("vtype",1);
                                mBundle.putString("title", eventInfoBean.getAnchorRoomInfo().getTitle());
                                mBundle.putString("pull_url", eventInfoBean.getAnchorRoomInfo().getPush());
                                // Appending an empty string turns the room id into the String the
                                // extra expects.
                                mBundle.putString("roomid", eventInfoBean.getAnchorRoomInfo().getRoomId() + "");
                                mIntent.putExtras(mBundle);

                                String liveInputType=eventInfoBean.getAnchorRoomInfo().getLiveInputType();
                                // Only a liveInputType equal to "2" selects the full-screen
                                // player; null, empty or any other value uses LivePlayerActivity.
                                if(!TextUtils.isEmpty(liveInputType) && TextUtils.equals(liveInputType,"2")){//全屏直播间
                                    startActivities(new Intent[]{new Intent(mContext,MainActivity.class),mIntent.setClass(mContext, FullScreenLiveActivity.class)});
                                }else{
                                    startActivities(new Intent[]{new Intent(mContext,MainActivity.class),mIntent.setClass(mContext, LivePlayerActivity.class)});
                                }
                                cancelTimer();
                                finish();
                                break;
                            case 7://项目内游戏
                                // Cancelling and finishing happen only inside the callback, so
                                // until GameSdkInfo invokes it the countdown keeps running and may
                                // still open MainActivity on its own.
                                new GameSdkInfo(mContext, bean -> {
                                    Intent intent3 = new Intent();
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("url", bean.getPointUrl());
                                    bundle1.putString("title", bean.getTitle());
                                    intent3.putExtras(bundle1);
                                    startActivities(new Intent[]{new Intent(mContext,MainActivity.class),intent3.setClass(mContext, HtmlActivity.class)});
                                    cancelTimer();
                                    finish();
                                }).getGameSdkInfo(eventInfoBean.getPointUrl());
                                break;

                            case 8://跳转商城
                                // goMall catches its own exceptions, so cancelTimer and finish
                                // still run even if no mall page was started.
                                goMall();
                                cancelTimer();
                                finish();
                                break;
                            case 10://跳转方案详情
                                Intent intent4 = new Intent();
                                intent4.putExtra("planId",eventInfoBean.getSubEventInfo().getPlanId());
                                startActivities(new Intent[]{new Intent(mContext,MainActivity.class),intent4.setClass(mContext, NewPushOrderDetailsActivity.class)});
                                cancelTimer();
                                finish();
                                break;
                            // Unknown types start nothing here; the countdown then decides.
                            default:
                                break;

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        jumpMain();
                    }


                }else{
                    jumpMain();
                }
                break;
            case R.id.tv_time:
                // The countdown label doubles as a skip button.
                jumpMain();
                break;
        }
    }

    /**
     * Nulling the field makes later calls no-ops, so jumpMain followed by onDestroy cancels only
     * once.
     */
    private void cancelTimer(){
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }

    /**
     * Requests the start banner with argument "1". A reply is used only when isSuccess holds and
     * the data and start image are non-null. An unsuccessful reply, any parse or access exception,
     * or onFault sends the user straight to MainActivity.
     */
    private void getStartBanner(){

        mAnchorImpl.get_app_start_banner_image("1",new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {

            @Override
            public void onSuccess(String json) {
                Log.e("getStartBanner",""+json);
                Type type = new TypeToken<NetJsonBean<StartImage>>() {}.getType();
                try {
                    NetJsonBean<StartImage> baseResult = (NetJsonBean<StartImage>) GsonTool.json2Bean(json, type);
                    if (baseResult.isSuccess() && baseResult.getData() != null && baseResult.getData().getAppStartImage()!=null) {
                        // Kept for onViewClicked; a tap that comes before this line runs finds it
                        // still null.
                        eventInfoBean=baseResult.getData().getAppStartImage().getEventInfo();
                        String url=baseResult.getData().getAppStartImage().getBannerInfo().getLogo();
                        // Cached even when empty, so init shows it on the next launch.
                        MySharedPreferences.getInstance().setString("ads_pic_url", url);
                        GlideUtil.setImg(mContext,url,ivAd,-1);
                        // An empty logo means there is no ad to show, so the splash leaves at
                        // once; the image load above has already been requested by then.
                        if(TextUtils.isEmpty(url)){
                            jumpMain();
                        }

                    }else{
                        jumpMain();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    jumpMain();
                }

            }

            @Override
            public void onFault(String textMsg) {
                jumpMain();
            }
        }));
    }

    /**
     * Common exit that cancels first, so the timer's onFinish cannot start a second MainActivity.
     */
    private void jumpMain(){
        cancelTimer();
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Covers exits that finish without cancelling, such as the timer's own onFinish, as well
        // as destruction by the system.
        cancelTimer();
    }

    //进入商城
    private void goMall() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Converts the status bar height from pixels to dp, rounded to the nearest whole number:
        // 63 px at density 2.75 gives 22.9 + 0.5 = 23.4, which truncates to 23.
        int height= (int)(statusBarHeight/displayMetrics.density +0.5f);
        try {
            // Cookies and web storage are wiped before the mall URL is built.
            clearCookies();
            String PDT_TOKEN=SignOutUtil.getToken();
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("token",PDT_TOKEN);
            jsonObject.put("projectId",1);
            jsonObject.put("height",height);
            // The JSON holding token, project id and status bar height is XOR-encrypted with a
            // fixed key, Base64-encoded without line breaks and appended to the base mall URL.
            byte[] bytes=XORUtils.encrypt(jsonObject.toString().getBytes(), "YOUR_MALL_XOR_KEY".getBytes());

            String enString= Base64.encodeToString(bytes, Base64.NO_WRAP);


            String url = MallUtils.getUIR()+enString;

            Bundle bundle = new Bundle();
            bundle.putString("source_page", "商城");
            bundle.putString("title", "商城");
            bundle.putString("url", url);
            bundle.putInt("projectId",1);
            Intent intent = new Intent(mContext, HtmlNoTitleActivity.class);
            intent.putExtras(bundle);
            // Stacks the mall page above MainActivity, so Back from it returns there.
            startActivities(new Intent[]{new Intent(mContext,MainActivity.class),intent});
        } catch (Exception e) {
            // Failures are only logged here; the callers still cancel the timer and finish.
            e.printStackTrace();
        }

    }

    /**
     * Removes session and persistent cookies, then all web storage data. From Lollipop on, flush
     * writes the cookie changes out. Earlier versions sync through CookieSyncManager, which the
     * first line sets up.
     */
    public  void clearCookies() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        WebStorage.getInstance().deleteAllData();
    }
}
