/*
 * Runs the task centre screen: a seven-day sign-in grid, the user's title, points and diamonds,
 * two tabbed task pages, and buttons for the mall, level, medal and rule pages. initView builds
 * the views and seven placeholder days, then sends the sign-in request. Both its success and its
 * failure set up the two task pages. After that the calls form a chain: sign-in, then an optional
 * reward dialog, then the task head, then the sign-in task list. Each step starts only from the
 * step before it, and the last one replaces the placeholder days and stores the rule HTML that the
 * rule button opens.
 */
package com.ixvodor.live.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.DataService;
import com.lormetro.bear.faster.SPUtils;
import com.lormetro.bear.immersion.StatusBarUtils;
import com.lormetro.bear.model.adapter.SmartFragmentStatePagerAdapter;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliActivity;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.HongDialog;
import com.ixvodor.live.modle.MoreMode;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.ReplyTaskHeadMode;
import com.ixvodor.live.modle.ReplyTaskInfoMode;
import com.ixvodor.live.modle.ReplyTaskListMode;
import com.ixvodor.live.modle.ReplyTaskMode;
import com.ixvodor.live.modle.ReplyTaskSignInMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.adapter.TaskAdapter;
import com.ixvodor.live.ui.fragment.TaskDayFragment;
import com.ixvodor.live.ui.fragment.TaskNewFragment;
import com.ixvodor.live.ui.myaccount.TabNavigatorMyaccountAdapter;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MallUtils;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.XORUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONObject;

public class TaskActivity extends AliActivity implements View.OnClickListener {

    /**
     * Parallel lists read by both the pager adapter and the tab navigator, so they must keep the
     * same length and order: index 0 is the daily page, index 1 the newcomer page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    /**
     * Rule HTML taken from the sign-in task response. It stays empty until loadSignInTasks
     * receives a non-empty rule, and until then the rule page opens with empty text.
     */
    private String checkLevelInfoHtmlCode = "";
    private TextView daySignt;
    private TaskAdapter signAdapter;
    private ImageView ivLevel,myMedalImage,myTitleImage;
    private TextView tvHeatNumber,tvJoin,tvJiFenNumber,tvDemonNumber;
    /**
     * Backing list shared with signAdapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<ReplyTaskListMode> signMod;

    @Override
    public void initView() {
        setContentView(R.layout.activity_task);
        commonNavigator = new CommonNavigator(this);
        viewPager = findViewById(R.id.vp_content);
        magicIndicator = findViewById(R.id.tab_Layout);
        ivLevel = findViewById(R.id.ivLevel);
        RecyclerView recyclerview = findViewById(R.id.recyclerview1);
        TextView txMall = findViewById(R.id.txMall);
        tvHeatNumber = findViewById(R.id.tvHeatNumber);
        daySignt = findViewById(R.id.daySignt);
        TextView txLevel = findViewById(R.id.txLevel);
        ImageView ivHead = findViewById(R.id.ivHead);
        TextView tvName = findViewById(R.id.tvName);
        tvJoin = findViewById(R.id.tvJoin);
        tvJiFenNumber = findViewById(R.id.tvJiFenNumber);
        TextView tvRule = findViewById(R.id.tvRule);
        tvDemonNumber = findViewById(R.id.tvDemonNumber);
        myMedalImage = findViewById(R.id.myMedalImage);
        myTitleImage = findViewById(R.id.myTitleImage);
        // Top progress bar of the base layout, set to half progress after the sign-in request is
        // sent.
        ProgressBar topProgress = getInaBarlayout().getTopPb();

        txMall.setOnClickListener(this);
        txLevel.setOnClickListener(this);
        tvRule.setOnClickListener(this);
        myMedalImage.setOnClickListener(this);
        myTitleImage.setOnClickListener(this);

        // Fragment order must match the titles added below.
        fragments.add(new TaskDayFragment());
        fragments.add(new TaskNewFragment());

        titles.add("日常任务");
        titles.add("新手任务");

        // Cached name and avatar from shared preferences; an empty value leaves the layout's
        // default in place.
        String userName = SPUtils.getInstance().getString("xuserName");
        String userHead = SPUtils.getInstance().getString("xuserHead");

        if(!TextUtils.isEmpty(userHead)){
            GlideEngine.getInstance().loadCircleImage(userHead,ivHead);
        }
        if(!TextUtils.isEmpty(userName)){
            tvName.setText(userName);
        }

        // the seventh sign-in day spans two columns
        GridLayoutManager manager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        // With 4 columns, positions 0 to 3 fill the first row and 4 to 6 fill the second, where
        // position 6 takes 2 spans (1 + 1 + 2 = 4).
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 6) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerview.setLayoutManager(manager);

        signMod = new ArrayList<>();
        // Seven placeholder entries labelled day 1 to day 7 let the grid show a full week before
        // the server answers.
        for(int i = 1; i <=7;i++){
            ReplyTaskListMode signMode = new ReplyTaskListMode();
            ReplyTaskInfoMode signInfoMode = new ReplyTaskInfoMode();
            signInfoMode.setTaskName("第"+i+"天");
            signMode.setTaskInfo(signInfoMode);
            signMod.add(signMode);
        }

        // The value 3 is the same one used as the task type in loadSignInTasks.
        signAdapter = new TaskAdapter(mContext,signMod,3);

        recyclerview.setAdapter(signAdapter);

        // On failure the bar is hidden and the pages are still set up, but the header and the grid
        // keep their initial content.
        addDispose(AnchorImpl.api().signIn()
                .compose(Convert.io_main())
                .subscribe(this::onSignIn,
                        new InternetException() {
                            @Override
                            public void onError(int code, String msg) {
                                inaBarlayout.setPbVisibility(View.GONE);
                                setUpTaskPages();
                            }

                        }));


        // The bar is later hidden in the error handlers and after the sign-in task list loads.
        topProgress.setProgress(50);

    }

    /**
     * Pages are set up before the null check, so both tabs appear even when data is null. An
     * isSigned of 1 loads the head at once. Any other value shows the reward dialog with the days
     * signed and the days left to seven (3 signed days gives 3 and 4), and the head loads only
     * from the dialog's click callback.
     */
    private void onSignIn(NetJsonBean<ReplyTaskSignInMode> bean) {
        ReplyTaskSignInMode mData = bean.getData();
        setUpTaskPages();
        if(mData!=null){
            if(mData.getIsSigned()==1){
                loadTaskHead();
            } else {
                MoreMode moreMode = new MoreMode();
                moreMode.setNumber1(mData.getSignInDays());
                moreMode.setNumber2(7-mData.getSignInDays());
                moreMode.setLevel1(mData.getObtainPoints());
                moreMode.setLevel2(mData.getObtainDiamonds());
                HongDialog.PosterBuilder builder = new HongDialog.PosterBuilder(this,moreMode);
                HongDialog hongDialog = builder.getDialog().create();
                hongDialog.setOnSmartClickListener(this::onSignInGiftConfirmed);
                hongDialog.show();
            }
        }
    }

    /**
     * Dialog click callback; the message text is ignored and the chain continues with the task
     * head.
     */
    private void onSignInGiftConfirmed(String message) {
        loadTaskHead();
    }

    /**
     * On error this only hides the bar, so the sign-in task list is never requested.
     */
    private void loadTaskHead() {
        addDispose(AnchorImpl.api().taskHead()
                .compose(Convert.io_main())
                .subscribe(this::showTaskHead,
                        new InternetException() {
                            @Override
                            public void onError(int code, String msg) {
                                inaBarlayout.setPbVisibility(View.GONE);
                            }
                        }));
    }

    /**
     * Each field goes through defaultEmpty with a fallback: "0" for the counts and the literal
     * word "null" for the title. Sign-in tasks load only when data is present.
     */
    private void showTaskHead(NetJsonBean<ReplyTaskHeadMode> bean) {
        ReplyTaskHeadMode mData = bean.getData();
        if(mData != null){
            tvHeatNumber.setText(DataService.getInstance().defaultEmpty(mData.getMyTitle(),"null"));
            tvJoin.setText("还差" + DataService.getInstance().defaultEmpty(mData.getNextTitlePoint(),"0")+"积分可升级");
            tvJiFenNumber.setText(DataService.getInstance().defaultEmpty(mData.getMyPoints(),"0"));
            tvDemonNumber.setText(DataService.getInstance().defaultEmpty(mData.getDiamondsByTask(),"0"));

            GlideEngine.getInstance().loadImage(mData.getMyTitleThumbUrl(),ivLevel);

            loadSignInTasks();
        }
    }

    /**
     * Requests tasks of type "3". A non-empty list replaces the placeholders, while an empty one
     * keeps them. A non-empty rule replaces the stored rule. The signed-days label is always
     * updated before the bar is hidden.
     */
    private void loadSignInTasks() {
        addDispose(AnchorImpl.api().task("3")
                .compose(Convert.io_main())
                .subscribe(bean -> {
                    ReplyTaskMode taskMode = bean.getData();
                    List<ReplyTaskListMode> taskListModes = taskMode.getTaskList();
                    if (taskListModes.size() != 0) {
                        signMod.clear();
                        signMod.addAll(taskListModes);
                        signAdapter.notifyDataSetChanged(signMod);
                    }

                    if (!TextUtils.isEmpty(taskMode.getTaskRule())) {
                        checkLevelInfoHtmlCode = taskMode.getTaskRule();
                    }

                    daySignt.setText("已连续签到"+taskMode.getSignedDays()+"天");

                    inaBarlayout.setPbVisibility(View.GONE);}
                        ,
                        new InternetException() {
                            @Override
                            public void onError(int code, String msg) {
                                showToast("服务器异常");
                                inaBarlayout.setPbVisibility(View.GONE);
                            }
                        }));
    }

    /**
     * Each call builds a new pager adapter and tab navigator over the shared fragments and titles,
     * binds the indicator to the pager, and selects the first tab.
     */
    private void setUpTaskPages() {
        SmartFragmentStatePagerAdapter mAdapter =
                new SmartFragmentStatePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(mAdapter);
        TabNavigatorMyaccountAdapter tabNavigatorMyaccountAdapter = new TabNavigatorMyaccountAdapter(titles, viewPager,0f);
        commonNavigator.setAdapter(tabNavigatorMyaccountAdapter);
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        commonNavigator.onPageSelected(0);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txLevel:
                // When the FROM extra is absent the default is true, so the activity just closes;
                // otherwise the level page opens.
                if (getIntent().getBooleanExtra("FROM", true)) {
                    finish();
                } else {
                    Intent intent = new Intent(mContext, MyLevelActivity.class);
                    intent.putExtra("FROM",1);
                    startActivity(intent);
                }
                break;
            case R.id.txMall:
                goMall();
                break;
            case R.id.tvRule:
                // Passes whatever rule HTML is stored so far, which is empty if the task list has
                // not loaded.
                Intent intent = new Intent(this,ShowRichTextActivity.class);
                intent.putExtra("rich_text",checkLevelInfoHtmlCode);
                intent.putExtra("title", "签到规则");
                startActivity(intent);
                break;
            case R.id.myMedalImage:
                IntentStart.starLogin(mContext, MedalWallActivity.class);
                break;
            case R.id.myTitleImage:
                // Logged-out users are sent to login instead of the level page.
                if(!SignOutUtil.getIsLogin()){
                    IntentStart.star(mContext,LoginActivity.class);
                }else{
                    Intent intent1 = new Intent(mContext, MyLevelActivity.class);
                    intent1.putExtra("FROM",1);
                    startActivity(intent1);
                }
                break;
        }
    }

    // opens the mall page with the token, project id and status bar height XOR-encrypted and Base64-encoded into the url
    private void goMall(){
        // Converts the status bar height from pixels to dp and rounds it: 72 px at density 3.0
        // gives 24 + 0.5 = 24.5, which truncates to 24.
        float scale = getResources().getDisplayMetrics().density;
        float mHeight= StatusBarUtils.getStatusBarHeight(this)/scale + .5f;
        int height=(int)mHeight;
        try {
            // Cookies and web storage are wiped before the mall page opens, so it starts without
            // data from earlier web sessions.
            clearCookies();
            String token = SignOutUtil.getToken();

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("token", token);
            jsonObj.put("projectId", 1);
            jsonObj.put("height", height);

            // The JSON text is XORed with the fixed key bytes, then Base64-encoded without line
            // breaks so it can be appended directly to the mall base URL.
            byte[] ss=XORUtils.encrypt(jsonObj.toString().getBytes(), "YOUR_MALL_XOR_KEY".getBytes());

            String tt= android.util.Base64.encodeToString(ss, Base64.NO_WRAP);
            String turl= MallUtils.getUIR() +tt;

            Bundle bd=new Bundle();
            bd.putString("source_page","商城");
            bd.putString("title","商城");
            bd.putString("url",turl);
            bd.putInt("projectId",1);

            IntentStart.star(this,HtmlNoTitleActivity.class,bd);
        }catch (Exception ee){
            ee.printStackTrace();
        }
    }

    /**
     * 清除所有Cookie
     */
    public void clearCookies() {
        // The sync manager instance must exist before the pre-Lollipop branch calls getInstance on
        // it.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        //清除全部
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both branches remove the same cookies and differ only in how the change is
            // persisted: flush on Lollipop and later, sync on older versions.
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        //清除缓存
        WebStorage.getInstance().deleteAllData();
    }
}
