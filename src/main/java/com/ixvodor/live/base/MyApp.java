/*
 * Sets up the app-wide singletons, third-party SDKs and network configuration before any screen
 * runs. onCreate first stores the instance and shared preferences. It then starts logging, the
 * database, push channels, the downloader, the web kernel and the player, and registers a
 * lifecycle counter that posts EventBus messages when the app moves between foreground and
 * background. The voice room SDK is loaded only in the main process, and the domain probe runs
 * last. The SDK's upload callback comes back into uploadUserInfo, which refreshes the local user
 * row and passes it to the SDK's login manager.
 */
package com.ixvodor.live.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieSyncManager;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.ProcessUtils;
import com.beltavo.voicebase.VoiceApplication;
import com.beltavo.voicebase.callback.OtherCallback;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.manage.CallbackManager;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.UrlManager;
import com.example.jasonutil.util.FileUtil;
import com.example.jasonutil.util.LogUtil;
import com.example.jasonutil.util.MyLifecycleHandler;
import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzf.easyfloat.EasyFloat;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.lormetro.livery.Livery;
import com.tencent.smtt.sdk.QbSdk;
import com.ixvodor.live.R;
import com.ixvodor.live.constant.SpCons;
import com.ixvodor.live.db.DatabaseManager;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.RetrofitHelper;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.modle.response.MyPageData;
import com.ixvodor.live.modle.response.UserInfoBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.newtwork.MyHostnameVerifier;
import com.ixvodor.live.presenter.PersenterPersonal;
import com.ixvodor.live.thirdparty.UMMessage;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.myaccount.VoiceRoomWalletActivity;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.ImageLoadEngineImpl;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.greenrobot.eventbus.EventBus;

public class MyApp extends Application {
    //是否开发
    public static final boolean IS_DEBUG = true;

    public int PosterID = 0;

    /**
     * Set once in onCreate and never cleared, so getInstance returns null for any code that runs
     * before onCreate.
     */
    public static MyApp instance;
    public static int ROLE = 2;
    public boolean isRoomLm = false;
    public boolean isRoomGift = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded once onCreate runs.
        MultiDex.install(this);
    }

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because later callbacks, such as the domain fallback in domainName, read
        // instance.
        instance = this;
        EmoticonUtil.init(getApplicationContext());
        initSharedPreferences();
        initCreateFile();
        initAli();

        LogUtil.setIsDebug(IS_DEBUG);
        // This handler is separate from SwitchBackgroundCallbacks, which is registered further
        // down; both receive every activity callback.
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());

        Livery.instance().enableLog(getString(R.string.app_name), true);

        // The base URL set here is set again by domainName when the domain probe runs at the end
        // of onCreate.
        Livery.instance().initialze(Constants.getBaseUrlJava());
        DatabaseManager.initializeInstance(this);

        //微博
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "statuses/share", "http://www.sina.com"));
        //https主机名验证
        new MyHostnameVerifier();
        //消除cookie的 创建CookieSyncManager实例消除警告
        CookieSyncManager.createInstance(this);
        //华为离线消息通道
        HuaWeiRegister.register(this);
        //魅族锁屏通知通道
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        //友盟离线消息通道
        UMMessage.getInstance().init(this);
        //表情助手初始化
        com.ixvodor.live.utils.EmoticonUtil.init(this);
        FileDownloader.setup(this);//文件下载初始化

        initQbSdk();
        initLogger();

        // Called here with no argument; domainName later calls init(10L) for its probe and calls
        // this form again once the probe settles.
        RetrofitHelper.getInstance().init();//实时更新域名
        EasyFloat.init(this, false);

        PlayerFactory.setPlayManager(SystemPlayerManager.class);//系统模式

        /*
        统计是否切换到后台
         */
        registerActivityLifecycleCallbacks(new SwitchBackgroundCallbacks());

        /*
        语音房间
         */
        if (ProcessUtils.isMainProcess()) {//只在主进程加载sdk
            // Processes other than the main one also create this Application, and they skip the
            // voice room SDK.
            initVoiceSdk();
        }

        // Starts with domain 1; on failure domainName retries once with domain 2, so at most two
        // config requests are made.
        domainName(1);//获取域名
    }

    //语音房
    private void initVoiceSdk() {
        VoiceConfig.getInstance()
                .setImageLoadEngine(new ImageLoadEngineImpl()) // 全局图片加载引擎
                .setLogEnable(true) // 日志输出控制
                .setPlatformId("kingSports"); // 确定平台编号
        // 设置网络类型
        UrlManager.setNetworkType(Constants.NETWORK_TYPE);
        //初始化语音房间SDK
        VoiceApplication.getInstance().init(this);
        //单独初始化登录
        UserInfo info = SignOutUtil.getIsLogin() ? UserInfoDao.queryUserInfo(SignOutUtil.getUserId()) : null;
        // Restores the saved session into the SDK from the local user row. Both a logged-out state
        // and a logged-in flag with no matching row in the database end in login(null).
        if (info != null) {//登录
            int level = 1;
            int anchor = 0;
            try {
                // If the level is not an integer, the exception also skips the anchor line: level
                // "abc" with isanchor "true" still logs in with level 1 and anchor 0.
                // Boolean.parseBoolean never throws, and only a case-insensitive "true" gives 1.
                level = Integer.parseInt(info.getLevel());
                anchor = Boolean.parseBoolean(info.getIsanchor()) ? 1 : 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            LoginManager.getInstance().login(new com.beltavo.voicebase.model.UserInfo(info.getNickName(),
                    info.getAvatar(), SignOutUtil.getUserId(), level,
                    info.getSignature(), anchor));
        } else {//未登录
            LoginManager.getInstance().login(null);
        }
        //设置未登录时的需要登录回调
        CallbackManager.getInstance().setNeedLoginCallback(IntentStart::starLogin);
        //设置金币不足时的充值回调
        CallbackManager.getInstance().setNeedExchangeCoinListener(context -> {
            // Recharge requests from the SDK open VoiceRoomWalletActivity through the same
            // IntentStart.starLogin helper used for the login callback above.
            IntentStart.starLogin(context, VoiceRoomWalletActivity.class);
        });
        //设置其他的回调
        CallbackManager.getInstance().setOtherCallback(new OtherCallback() {
            @Override
            public void onUploadInfo() {
                uploadUserInfo();
            }
        });
    }

    /**
     * Created with the Application and reused by every uploadUserInfo call.
     */
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    private void uploadUserInfo() {
        // Fetches the current profile from the server. onFault is empty, so a failed request
        // leaves both the local row and the SDK's user unchanged.
        mAnchorImpl.initUserData(new OnSuccess(null, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                NetJsonBean<MyPageData> bean = (NetJsonBean<MyPageData>) GsonTool.json2Bean(data, new TypeToken<NetJsonBean<MyPageData>>() {
                }.getType());
                // Nothing is updated unless every check passes: a successful response, a data
                // body, a user object and a local row for the current user id.
                if (bean.isSuccess() && bean.getData() != null) {
                    UserInfoBean user = bean.getData().getUserInfo();
                    if (user != null) {
                        UserInfo localInfo = UserInfoDao.queryUserInfo(SignOutUtil.getUserId());
                        if (localInfo != null) {
                            localInfo.setNickName(user.getUsername());
                            localInfo.setAvatar(user.getAvatar());
                            localInfo.setSignature(user.getSignAture());
                            // Stored as the strings "true" or "false" so that Boolean.parseBoolean
                            // in initVoiceSdk reads it back correctly.
                            localInfo.setIsanchor(user.getIsAnchor() == 1 ? "true" : "false");
                            int level = 1;
                            try {
                                // A dotted level keeps only the part after the first dot: "3.7"
                                // splits into ["3","7"] and gives 7, while "12" gives 12. A value
                                // that cannot be parsed leaves the default of 1.
                                if (user.getLevel().contains(".")) {
                                    level = Integer.parseInt(user.getLevel().split("\\.")[1]);
                                } else {
                                    level = Integer.parseInt(user.getLevel());
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            localInfo.setLevel(String.valueOf(level));
                            // The local row is written first. The SDK then gets the same values,
                            // except the anchor flag, which is passed as the server's raw integer
                            // rather than the stored string.
                            UserInfoDao.updateUser(localInfo);
                            LoginManager.getInstance().uploadInfo(new com.beltavo.voicebase.model.UserInfo(
                                    localInfo.getNickName(),
                                    localInfo.getAvatar(), SignOutUtil.getUserId(), level,
                                    localInfo.getSignature(), user.getIsAnchor()));
                        }
                    }
                }
            }

            @Override
            public void onFault(String data) {
            }
        }));
    }

    /**
     * 初始化SharedPreferences
     */
    public void initSharedPreferences() {
        MySharedPreferences.getInstance().init(this);
    }

    /**
     * 创建文件夹
     */
    private void initCreateFile() {
        FileUtil.createFile(FileUtil.getStorageString(this));
    }

    private void initAli() {
    }

    /**
     * X5浏览器初始化
     */
    private void initQbSdk() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.e("appxxxx", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // Only onViewInitFinished reports anything: its success flag is logged, and
        // onCoreInitFinished does nothing.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    /**
     * 初始化AndroidLogger
     */
    private void initLogger() {
        //关闭日志输出
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returning false for every priority and tag suppresses all Logger output.
                // LogUtil's separate debug switch in onCreate is not affected.
                return false;
            }
        });
    }


    /**
     * 获取域名
     *
     * @param flag 域名编号 1 或 2，1 获取失败时改用 2
     */
    private void domainName(int flag) {

        // Any flag other than 1 or 2 skips the write and keeps whatever domain number is already
        // stored.
        if (flag == 1) {
            SpCons.setInt(this, "DOMAIN_NAME", 1);
        } else if (flag == 2) {
            SpCons.setInt(this, "DOMAIN_NAME", 2);
        }
        // Both clients are rebuilt after the preference write, so the probe request goes out after
        // the domain number is updated.
        RetrofitHelper.getInstance().init(10L);//实时变更域名
        Livery.instance().initialze(Constants.getBaseUrlJava());
        // getConfig serves as the probe. On success it only re-initializes Retrofit with no
        // argument; on failure it drives the fallback below.
        PersenterPersonal.getInstance().getConfig(false, new com.ixvodor.live.newtwork.OnSuccess(this, new com.ixvodor.live.newtwork.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object data) {
                Log.e("getConfig", "onSuccess");
                RetrofitHelper.getInstance().init();//实时更新域名
            }

            @Override
            public void onFault(String errMsg) {
                Log.e("getConfig", "onFault");
                // The recursion stops after domain 2. If domain 2 fails, the stored number goes
                // back to 1 and both clients are rebuilt without another request.
                if (flag == 1) {//域名1获取失败，改用域名2
                    domainName(2);
                } else if (flag == 2) {//域名2获取失败，恢复域名1
                    // Passes instance rather than this, because inside the anonymous listener this
                    // refers to the listener, not the Application.
                    SpCons.setInt(instance, "DOMAIN_NAME", 1);
                    RetrofitHelper.getInstance().init();//实时更新域名
                    Livery.instance().initialze(Constants.getBaseUrlJava());
                }
            }
        }));
    }


    /**
     * Counts activities that have been started but not yet stopped, across the whole app. A count
     * of zero after a stop means no activity is visible.
     */
    private class SwitchBackgroundCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // isForground starts as true, so the very first start only raises appCount from 0 to 1
            // and posts nothing. A foreground event is posted only after a background event has
            // set the flag to false.
            appCount++;
            if (!isForground) {
                isForground = true;
                Log.e("AppLifecycle", "app into forground ");
                EventBus.getDefault().post(new MessageEvent(74));
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // When moving from one activity to another, the next one starts before the previous
            // one stops, so the count stays above 0. It reaches 0 only when the last visible
            // activity stops.
            appCount--;
            if (!isForgroundAppValue()) {
                isForground = false;
                Log.e("AppLifecycle", "app into background ");
                EventBus.getDefault().post(new MessageEvent(75));
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        private boolean isForgroundAppValue() {
            return appCount > 0;
        }
    }

    /**
     * Shared with SwitchBackgroundCallbacks and changed only from its lifecycle callbacks, which
     * Android delivers on the main thread.
     */
    private int appCount = 0;
    private boolean isForground = true;//初始化为true

    /*
    下拉加载刷新设置  MaterialHeader
     */
    static {
        //全局设置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //设置下拉转圈颜色
                layout.setPrimaryColorsId(R.color.white, android.R.color.transparent);
                // Each refresh layout gets white and transparent as its primary colors before a
                // MaterialHeader is returned. These global defaults have the lowest priority, so
                // individual layouts can override them.
                return new MaterialHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // The footer finishes with no delay and uses a drawable size of 20 and a title
                // text size of 14.
                return new ClassicsFooter(context).setFinishDuration(0).setDrawableSize(20).setTextSizeTitle(14);
            }
        });
    }
}
