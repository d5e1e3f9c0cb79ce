/*
 * Hosts the main screen: a container frame and a bottom menu whose children pick one of five tab
 * fragments by their index. onCreate strips saved fragment state, sends requests for gift
 * animations, an anchor check and the king status, binds views, registers with EventBus and reads
 * a jump list from the intent before a delayed first tab switch. changeFragment and
 * changeFragmentPoster create each tab fragment on first use and pass it to switchContent, which
 * hides the current fragment and adds or shows the next one, tracked in currentFragment. The gift
 * list drives downloads of .svga files into local storage, and a download is skipped when the file
 * already exists.
 */
package com.ixvodor.live.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jasonutil.permission.Rigger;
import com.example.jasonutil.util.ActivityManage;
import com.example.jasonutil.util.MySharedPreferences;
import com.example.jasonutil.util.ScreenTools;
import com.example.jasonutil.util.UtilTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.ixvodor.live.R;
import com.ixvodor.live.constant.SpCons;
import com.ixvodor.live.dialog.KingRegisteredReminderDialog;
import com.ixvodor.live.dialog.PosterDialog;
import com.ixvodor.live.modle.GiftSVGA;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.KingAppleStatusResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.activity.follow.FollowMainFragment;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.advisory.AdvisoryFragment;
import com.ixvodor.live.ui.fragment.HomeFragment;
import com.ixvodor.live.ui.fragment.LiveFragment;
import com.ixvodor.live.ui.fragment.MainUserFragment;
import com.ixvodor.live.updateapp.UpdateAppUtils;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MySharedConstants;
import com.ixvodor.live.utils.NotificationUtil;
import com.ixvodor.live.utils.PathConfig;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * The class is abstract, so it runs through a subclass; the two annotated fields are filled by
 * ButterKnife.inject in onCreate.
 */
public abstract class BaseMainAcitvity extends AppCompatActivity {
    @InjectView(R.id.container)
    FrameLayout container;
    @InjectView(R.id.main_bottom_menu)
    LinearLayout mMainBottomMenu;

    /**
     * Null until the first switchContent call; switchContent uses it to choose between a plain add
     * and a hide-then-add or hide-then-show.
     */
    private Fragment currentFragment;//当前Fragment

    /**
     * Each tab fragment stays null until its tab is first opened, then the same instance is
     * reused, so its state survives tab switches.
     */
    private HomeFragment mHomeFragment;
    private AdvisoryFragment mAdvisoryFragment;
    private LiveFragment mLiveFragment;
    private MainUserFragment mMineFragment;
    private FollowMainFragment mFollowMainFragment;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;//退出app计时
    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    public static int test = 0;
    private PosterDialog posterDialog;
    /**
     * The main thread handler that runs the delayed first tab switch; onDestroy drops its pending
     * messages.
     */
    public Handler mHandler = new Handler();
    /**
     * String tab indexes from the launching intent; the first entry chooses the start tab and the
     * whole list goes to that tab's fragment as an argument.
     */
    private ArrayList<String> jumpPosition = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MySharedPreferences.getInstance().setBoolean(MySharedConstants.ON_OFF_SHOW_WINDOW, false);
        // Removing the saved fragment keys leaves the fragment manager nothing to restore, so the
        // tab fields, null again after recreation, build fresh fragments instead of sitting beside
        // restored copies in the container.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
            // AndroidX keeps the fragments' state in its saved-state registry's bundle.
            Bundle registry = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            if (registry != null) {
                registry.remove("android:support:fragments");
            }
        }
        // super.onCreate restores fragments from this bundle, so it has to run after the keys are
        // removed.
        super.onCreate(savedInstanceState);
        setBarTranslucent();
        ActivityManage.addActivity(this);
        InitGift();
        IntentStart.initAnimtor(this);
        // ButterKnife.inject looks views up in the layout just set, and init uses mMainBottomMenu,
        // so this order is required.
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        init();
        MySharedPreferences.getInstance().getLong("POSTER_LAST_TIME");

        getFunAnchor();
        showKingDialog();

        // Skips registration when this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NotificationUtil.clearNotification(this);
        // initIntent has to fill jumpPosition before the posted runnable reads it.
        initIntent();
        // Defers the first tab switch by 50 ms; for a jump list such as ["2"], it opens tab 2 and
        // passes the list to LiveFragment, and with no list it opens tab 0.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (jumpPosition.size() > 0) {
                    changeFragment(UtilTool.parseInt(jumpPosition.get(0)), true);
                } else {
                    changeFragment(0, false);
                }
            }
        }, 50);
    }

    /**
     * Returns without touching jumpPosition when the intent has no extras; otherwise it replaces
     * the list with the "jumpPosition" extra, or leaves it empty when that extra is absent.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        jumpPosition.clear();
        if (bundle.getStringArrayList("jumpPosition") != null) {
            jumpPosition.addAll(bundle.getStringArrayList("jumpPosition"));
        }
    }

    /**
     * setBar needs main_root and initBottomMenu needs the injected menu, so init must run after
     * setContentView and inject; the update check's listener does nothing.
     */
    private void init() {
        setBar();//状态边的透明
        initBottomMenu();//设置菜单
        initAuthorization();
        UpdateAppUtils.from(this)
                .setUpdateAppListener(new UpdateAppUtils.UpdateAppListener() {
                    @Override
                    public void onResponse() {
                    }
                })
                .checkUpdate(false);
    }

    /**
     * 界面全面沉浸
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setBarTranslucent() {
        // From API 21 the content is laid out under a transparent status bar; earlier versions
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 初始化运行时权限
     */
    private void initAuthorization() {
        // Requests storage, microphone and camera permissions through Rigger; nothing here reacts
        // to the outcome.
        Rigger.on(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).start();
    }

    /**
     * 界面全面沉浸，预留状态栏的高度
     */
    public void setBar() {
        // Sizes the main_root view to the status bar height so content below it clears the bar;
        // main_root's layout params must be RelativeLayout params or the cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View view = findViewById(R.id.main_root);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.height = ScreenTools.getStatusBarHeight(this);
        }
    }

    /**
     * 切换Fragment
     */
    public void switchContent(Fragment to) {
        // When nothing is shown yet, `to` is added; when `to` is already current, nothing is
        // committed; otherwise the current fragment is hidden and `to` is added the first time or
        // shown later. commitAllowingStateLoss lets a switch go through even after state has been
        // saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null || currentFragment == to) {
            if (currentFragment == null) {
                ft.add(R.id.container, to);
                ft.commitAllowingStateLoss();
            }
        } else {
            if (!to.isAdded()) { // 先判断是否被add过
                ft.hide(currentFragment).add(R.id.container, to); // 隐藏当前的fragment，add下一个到Activity中
                ft.commitAllowingStateLoss();
            } else {
                ft.hide(currentFragment).show(to); // 隐藏当前的fragment，显示下一个
                ft.commitAllowingStateLoss();
            }
        }
        currentFragment = to;
    }

    /**
     * 初始化底部菜单
     */
    private void initBottomMenu() {

        // Each child of the menu becomes a tab button, and its position in the menu is its tab
        // index for changeFragment.
        for (int i = 0; i < mMainBottomMenu.getChildCount(); i++) {
            View childAt = mMainBottomMenu.getChildAt(i);
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time. Tab 3 opens only for a logged-in user;
                    // otherwise LoginActivity starts with sourcePage "MainMenu2" and the tab stays
                    // unchanged.
                    int index = mMainBottomMenu.indexOfChild(childAt);
                    if (index == 3) {
                        if (SignOutUtil.getIsLogin()) {
                            changeFragment(index, false);
                        } else {
                            Intent intent = new Intent(BaseMainAcitvity.this, LoginActivity.class);
                            intent.putExtra("sourcePage", "MainMenu2");
                            startActivity(intent);
                        }
                    } else {
                        changeFragment(index, false);
                    }
                }
            });
        }
        // Marks tab 0 as selected before any fragment is shown.
        setSelector(0);
    }

    /**
     * 转换Fragment
     *
     * @param tab
     */
    public void changeFragment(int tab, boolean isJump) {
        // The menu selection is updated before the switch, so a tab outside 0 to 4 clears every
        // selected state and switches nothing.
        setSelector(tab);
        switch (tab) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    // The jump list is attached only when the fragment is first created; a
                    // fragment that already exists never receives a later list.
                    if (isJump) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("jumpPosition", jumpPosition);
                        mHomeFragment.setArguments(bundle);
                    }
                }
                switchContent(mHomeFragment);
                break;
            case 1:
                if (mAdvisoryFragment == null) {
                    mAdvisoryFragment = new AdvisoryFragment();
                    if (isJump) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("jumpPosition", jumpPosition);
                        mAdvisoryFragment.setArguments(bundle);
                    }
                }
                switchContent(mAdvisoryFragment);
                break;
            case 2:
                if (mLiveFragment == null) {
                    mLiveFragment = new LiveFragment();
                    if (isJump) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("jumpPosition", jumpPosition);
                        mLiveFragment.setArguments(bundle);
                    }
                }
                switchContent(mLiveFragment);
                break;
            // The login check lives in the menu click handler, so a direct call with 3 opens the
            // follow tab without it; tabs 3 and 4 never receive jump arguments.
            case 3:
                if (mFollowMainFragment == null) {
                    mFollowMainFragment = new FollowMainFragment();
                }
                switchContent(mFollowMainFragment);
                break;
            case 4:
                if (mMineFragment == null) {
                    mMineFragment = new MainUserFragment();
                }
                switchContent(mMineFragment);
                break;
        }
    }

    /**
     * Package-visible jump index field; nothing in this class reads or writes it.
     */
    int JUMP_POSITION_1 = 0;//跳转index

    /**
     * 转换Fragment
     *
     * @param tab
     */
    public void changeFragmentPoster(int tab, int jumpIndex) {
        // Like changeFragment, but it passes a single page index as "jumpPosition_1"; tabs 3 and 4
        // only update the menu selection here.
        setSelector(tab);
        switch (tab) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("jumpPosition_1", jumpIndex);
                    mHomeFragment.setArguments(bundle);
                } else {
                    // An existing home fragment is moved to the page directly through its
                    // viewPager and MyApp's PosterID is reset to 0; a new one gets the index as an
                    // argument instead.
                    mHomeFragment.viewPager.setCurrentItem(jumpIndex);
                    MyApp.getInstance().PosterID = 0;
                }
                switchContent(mHomeFragment);
                break;
            case 1:
                if (mAdvisoryFragment == null) {
                    mAdvisoryFragment = new AdvisoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("jumpPosition_1", jumpIndex);
                    mAdvisoryFragment.setArguments(bundle);
                }
                switchContent(mAdvisoryFragment);
                break;
            case 2:
                if (mLiveFragment == null) {
                    mLiveFragment = new LiveFragment();
                    Bundle bundle = new Bundle();
                    Log.e("JUMP_POSITION_1", "--2-" + jumpIndex);
                    bundle.putInt("jumpPosition_1", jumpIndex);
                    // The live fragment receives the index both as a field and as an argument; an
                    // existing live or advisory fragment ignores jumpIndex.
                    mLiveFragment.JUMP_POSITION_1 = jumpIndex;
                    mLiveFragment.setArguments(bundle);
                }
                switchContent(mLiveFragment);
                break;
        }
    }

    /**
     * Exactly one child is selected when tab is in range; for any other value every child is
     * deselected.
     */
    protected void setSelector(int tab) {
        for (int i = 0; i < mMainBottomMenu.getChildCount(); i++) {
            if (i == tab) {
                mMainBottomMenu.getChildAt(i).setSelected(true);
            } else {
                mMainBottomMenu.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitBy2Click();
    }

    /**
     * 双击退出
     */
    private void exitBy2Click() {
        // A press more than 3000 ms after the last recorded one shows the toast and restarts the
        // window; a second press within it, for example 1200 ms later, sends the user to the home
        // screen instead of finishing this activity.
        if ((System.currentTimeMillis() - mExitTime) > (3 * 1000)) {
            ToastUtils.show(this, getString(R.string.click_exit));
            mExitTime = System.currentTimeMillis();
        } else {
            try {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleanup here runs only when the activity is finishing, not when it merely goes to the
        // background.
        if (isFinishing()) {
            ActivityManage.removeActivity(this);
            EventBus.getDefault().unregister(this);
            UtilTool.clearWeb();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
        // The isRegistered check skips the unregister when onStop has already done it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHandler != null) {
            // Removes the pending first tab switch so it cannot run after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void getFunAnchor() {
        // Sends the anchor request with a null first argument; both result callbacks are empty, so
        // the response is not used here.
        mMyAccountInfoImpl.getFunAnchor(null, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * 获取当前状态国王主播是否开通提示
     */
    private void showKingDialog() {
        // The response is parsed into a NetJsonBean of KingAppleStatusResp; a failed request or an
        // unsuccessful bean does nothing.
        mAnchorImpl.getKingStatus(new OnSuccess(BaseMainAcitvity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<KingAppleStatusResp> bean = (NetJsonBean<KingAppleStatusResp>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<KingAppleStatusResp>>() {
                }.getType());
                if (bean.isSuccess()) {
                    int applyStatus = bean.getData().getApplyStatus();
                    // The status is stored under "kingStatus" and the reminder dialog is shown
                    // only when showFlag is 0 and applyStatus is 1.
                    if (bean.getData().getShowFlag() == 0 && applyStatus == 1) {
                        SpCons.setInt(BaseMainAcitvity.this, "kingStatus", applyStatus);
                        //弹窗
                        new KingRegisteredReminderDialog(BaseMainAcitvity.this, "").show();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * 获取当天结束时刻（次日零点前一毫秒）
     */
    public long getZeroTime() {
        long now = System.currentTimeMillis();
        // Rounds down to the current local day using the zone's raw offset, and adds one day
        // minus 1 ms. A day is 86,400,000 ms. For UTC+8 (offset 28,800,000) at 10:00 UTC, the
        // result is 23:59:59.999 local time on that date. The raw offset ignores daylight saving.
        long offset = TimeZone.getDefault().getRawOffset();
        return ((now + offset) / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24) - offset + (1000 * 60 * 60 * 24) - 1;
    }


    /**
     * 获取豪华礼物动画
     */
    private void InitGift() {
        // The JSON is parsed with Gson; every gift entry with a non-empty URL and id, whose URL
        // ends in ".svga", is handed to downloadSVGA.
        mMyAccountInfoImpl.getGiftSpecialEfficiencyImageInfo(new OnSuccess(BaseMainAcitvity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                Log.e("InitGift", "--onSuccess--" + json);
                Log.e("InitGift", "log---log---log");
                GiftSVGA giftSVGA = new Gson().fromJson(json, GiftSVGA.class);
                Log.e("InitGift", "log---log---log" + giftSVGA);
                if (giftSVGA != null) {
                    Log.e("InitGift", "log---log---log" + giftSVGA + giftSVGA.getData());
                    if (giftSVGA.getData() != null && giftSVGA.getData().getGiftSpecialEffectInfo() != null) {
                        for (GiftSVGA.GiftSpecialEffectInfo item : giftSVGA.getData().getGiftSpecialEffectInfo()) {
                            if (!TextUtils.isEmpty(item.getResourceUrl()) && !TextUtils.isEmpty(item.getGiftId())) {
                                if (item.getResourceUrl().endsWith(".svga")) {
                                    downloadSVGA(item.getResourceUrl(), item.getGiftId());
                                    Log.e("InitGift", item.getGiftId());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * 下载豪华礼物
     */
    private void downloadSVGA(String url, final String giftId) {
        // The local name joins the "king" path, an underscore, the gift id and ".svga"; gift id
        // "12" gives the king path followed by "_12.svga".
        final String svgLocalPath = PathConfig.getFilePath(this, "king") + "_" + giftId + ".svga";
        File file = new File(svgLocalPath);
        Log.e("fname", "no222--" + file.getPath());
        // A file already on disk under that name counts as downloaded and is never fetched again,
        // even if the URL changed.
        if (!file.exists()) {
            Log.e("fname", "no222");
            // setForceReDownload makes the downloader fetch the file even when its own records
            // show this URL as already downloaded to this path.
            FileDownloader.getImpl().create(url).setPath(svgLocalPath).setForceReDownload(true).setListener(new FileDownloadLargeFileListener() {//初始化设置（设置成需要下载的文件的链接）
                @Override
                protected void pending(BaseDownloadTask task, long soFar, long total) {
                }

                @Override
                protected void progress(BaseDownloadTask task, long soFar, long total) {
                    Log.e("progress", soFar + "--" + total);
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    // Both values print the same total size in kilobytes by integer division, so
                    // 2,560 bytes logs as 2.
                    Log.e("progress1", task.getLargeFileTotalBytes() / 1024+"--"+task.getLargeFileTotalBytes() / 1024+"k");
                    Log.e("1111111111", new File(svgLocalPath).getPath() + "");
                    Environment.getExternalStorageDirectory();
                }

                @Override
                protected void paused(BaseDownloadTask task, long soFar, long total) {
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    // The failure is sorted by the exception's class name into a network toast, an
                    // out-of-space toast or a general toast.
                    if (e.getClass().getName().contains("java.net.UnknownHostException")) {
                        ToastUtils.show(BaseMainAcitvity.this,"网络异常，请稍后再试");
                    } else if (e.getClass().getName().contains("FileDownloadOutOfSpaceException")) {
                        ToastUtils.show(BaseMainAcitvity.this,"下载空间不足");
                    } else {
                        ToastUtils.show(BaseMainAcitvity.this,"下载出问题了,请从官网重新下载");
                    }
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                }
            }).start();
        } else {
            Log.e("fname", file.getPath());
        }
    }

}
