/*
 * Connects a host activity to a remote game activity: it turns the configured environment into an
 * endpoint, fetches activity data on worker threads and shows the returned page in a floating web
 * window. Callers set token, anchor id, platform id, role and environment, then call initGames
 * before asking for a URL or results, because an empty endpoint makes both requests report error
 * 4008. onGetUrl fetches once and hands a launch URL to its listener. onResultListener fetches at
 * once and then every five seconds, reporting only status changes. exitGame stops polling, drops
 * the listeners, destroys the web view and clears the shared instance.
 */
package app.games.overlay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.lk.games.sdk.R;
import com.lk.games.sdk.activity.GamesWebViewAct;
import com.lk.games.sdk.interfaces.IGamesEventCallBackHandler;
import com.lk.games.sdk.interfaces.IGamesEventCallBackListener;
import com.lk.games.sdk.interfaces.IGamesEventListener;
import com.lk.games.sdk.interfaces.ResultCallBack;
import com.lk.games.sdk.network.ApiGamesServer;
import com.lk.games.sdk.view.GamesWebview;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import app.net.model.ApiResponse;
import app.net.config.ApiClient;
import app.net.config.ApiUrls;
import app.ui.timer.DensityUtil;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GamesOverlayManager implements IGamesEventCallBackHandler {
    /**
     * gameUrl is derived by buildGameUrl and is the endpoint every request uses; the other strings
     * are copied into both the request parameters and the built launch URL.
     */
    private String anchorId, environment, token, platformId, gameUrl;
    /**
     * status holds the last status seen by reportResult and starts at 0; role is sent as-is in the
     * launch URL and is 0 unless setRole is called.
     */
    private int status, role;
    private boolean webClicked;
    private GamesWebview webView;
    private IGamesEventListener eventListener;

    private IGamesEventCallBackListener urlListener, resultListener;
    private Handler handler;
    private Thread loadThread;
    //链接信息
    private String activityItemId;
    private int activityId;
    /**
     * Shared instance created on the first getInstance call and cleared by exitGame, so the next
     * getInstance after an exit builds a fresh manager.
     */
    private static GamesOverlayManager instance;
    /**
     * Weak reference to the host activity, used for UI-thread work, float windows, broadcasts and
     * the main looper; exitGame sets it to null, after which fetches report error 4000.
     */
    private WeakReference<Activity> activityRef;

    public GamesOverlayManager(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Double-checked creation under the class lock, so the activity argument is only used by the
     * call that creates the instance; later calls return the existing one and ignore their
     * argument.
     */
    public static GamesOverlayManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (GamesOverlayManager.class) {
                if (instance == null) {
                    instance = new GamesOverlayManager(activity);
                }
            }
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setEventListener(IGamesEventListener eventListener) {
        this.eventListener = eventListener;
    }


    /**
     * Must run after setEnvironment, since the endpoint is computed once here and is not rebuilt
     * when the environment changes later.
     */
    @Override
    public void initGames() {
        //构建API域名
        buildGameUrl();
    }

    @Override
    public void onError(int code) {
        if (eventListener != null)
            eventListener.onError(code, "");
    }

    /**
     * Removes any pending poll before the listeners and activity are cleared, so a queued pollTask
     * cannot start another fetch with this manager's old state.
     */
    @Override
    public void exitGame() {
        if (handler != null && pollTask != null)
            handler.removeCallbacks(pollTask);
        if (eventListener != null) eventListener = null;
        if (urlListener != null) urlListener = null;
        if (resultListener != null) resultListener = null;

        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissFloatWindow(FLOAT_VIEW_WEB_GAMES_TAG);
                }
            });
        }
        // Loading is stopped and JavaScript disabled before destroy; a failed destroy is only
        // printed, and in that case webView keeps its reference.
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (activityRef != null) activityRef = null;
        if (instance != null) instance = null;
    }

    @Override
    public void onSuccess(int code) {
        if (eventListener != null)
            eventListener.onSuccess(code, "");
    }

    /**
     * Resets gameUrl to empty first, so an unset or unrecognised environment leaves no endpoint
     * and the later URL and result requests fail with 4008 instead of using an old value.
     */
    private void buildGameUrl() {
        gameUrl = "";
        if (!TextUtils.isEmpty(environment)) {
            if (environment.equals(ApiGamesServer.DEV)) {
                gameUrl = ApiUrls.devBaseUrl + ApiUrls.activitiesPath;
            } else if (environment.equals(ApiGamesServer.STG)) {
                gameUrl = ApiUrls.stgBaseUrl + ApiUrls.activitiesPath;
            } else if (environment.equals(ApiGamesServer.PRE)) {
                gameUrl = ApiUrls.preBaseUrl + ApiUrls.activitiesPath;
            } else if (environment.equals(ApiGamesServer.HOST)) {
                gameUrl = ApiUrls.prodBaseUrl + ApiUrls.activitiesPath;
            }
        }
    }

    @Override
    public void onHideGamesWind() {
        try {
            dismissFloatWindow(FLOAT_VIEW_WEB_GAMES_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order, so only the first missing value is reported: anchor id gives
     * 4005, token 4006 and endpoint 4008. With all three present it fetches and returns without
     * reporting an error.
     */
    @Override
    public void onGetUrl(IGamesEventCallBackListener listener) {
        int errorCode = -1;
        this.urlListener = listener;
        if (TextUtils.isEmpty(anchorId)) {
            errorCode = 4005;
        } else if (TextUtils.isEmpty(token)) {
            errorCode = 4006;
        } else if (TextUtils.isEmpty(gameUrl)) {
            errorCode = 4008;
        } else {
            fetchUrl();
            return;
        }
        onError(errorCode);
    }

    @Override
    public void onJumpSettingAct(String url) {
        if (activityRef != null && activityRef.get() != null) {
            onHideGamesWind();
            Intent intent = new Intent();
            intent.setClass(activityRef.get(), GamesWebViewAct.class);
            intent.putExtra("url", url);
            activityRef.get().startActivity(intent);
        }
    }

    /**
     * Uses the same checks and codes as onGetUrl, but on success it also starts repeated polling
     * after the first fetch.
     */
    @Override
    public void onResultListener(IGamesEventCallBackListener listener) {
        this.resultListener = listener;
        // Cancels any earlier poll chain first, so calling this twice does not leave two
        // self-reposting poll tasks running.
        stopPolling();
        int errorCode = -1;
        if (TextUtils.isEmpty(anchorId)) {
            errorCode = 4005;
        } else if (TextUtils.isEmpty(token)) {
            errorCode = 4006;
        } else if (TextUtils.isEmpty(gameUrl)) {
            errorCode = 4008;
        } else {
            fetchResult();
            startPolling();
            return;
        }
        onError(errorCode);
    }

    private final static String FLOAT_VIEW_WEB_GAMES_TAG = "FLOAT_VIEW_WEB_GAMES_TAG";

    /**
     * Everything runs on the UI thread. It sends a close broadcast, then shows the float window
     * only when no window with this tag is already shown, so repeated calls do not stack overlays.
     */
    @Override
    public void onShowGamesWind(final String url) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("com.lk.games.close.activity");
                    activityRef.get().sendBroadcast(intent);
                    if (activityRef.get() != null) {
                        if (EasyFloat.isShow(activityRef.get(), FLOAT_VIEW_WEB_GAMES_TAG)) {
                            return;
                        }
                    }
                    EasyFloat.with(activityRef.get())
                            .setLayout(R.layout.games_knowledgets, new OnInvokeView() {
                                @Override
                                public void invoke(View view) {
                                    // The webView field is bound to the view inflated for this
                                    // window, so exitGame destroys the web view of the most recent
                                    // window.
                                    webView = (GamesWebview) view.findViewById(R.id.webview);
                                    webView.setTransparent();
                                    webView.setOnWebClickLister(new GamesWebview.OnWebClickListener() {
                                        @Override
                                        public void onWebClick() {
                                            webClicked = true;//浏览器是否被点击过
                                            // A tap on the web content hides the overlay and
                                            // records in webClicked that the page was touched.
                                            dismissFloatWindow(FLOAT_VIEW_WEB_GAMES_TAG);
                                        }
                                    });
                                    try {
                                        // An empty URL reports 4003, but the window is still shown
                                        // with nothing loaded.
                                        if (TextUtils.isEmpty(url)) {
                                            onError(4003);
                                        } else {
                                            webView.loadUrl(url);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setDragEnable(false)
                            .setGravity(Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(activityRef.get(), 80f))
                            .setTag(FLOAT_VIEW_WEB_GAMES_TAG)
                            .show();
                }
            });
        }
    }

    //获取url
    private void fetchUrl() {
        try {
            if (activityRef != null) {
                requestActivityData(new ResultCallBack<ApiResponse>() {
                    @Override
                    public void success(ApiResponse apiResponse) {
                        // Runs on the worker thread from requestActivityData. A missing body,
                        // missing data or an id of 0 all give 4004; otherwise the id is stored
                        // before the URL is built, because reportUrl reads activityId.
                        if (apiResponse == null || apiResponse.getData() == null) {
                            onError(4004);
                        } else {
                            if (apiResponse.getData().getId() == 0) {
                                onError(4004);
                                return;
                            }
                            setActivityId(apiResponse.getData().getId());
                            // Status 0 reports success code 2 and builds no URL; any other status
                            // goes on to the URL listener.
                            if (apiResponse.getData().getStatus() == 0) {
                                onSuccess(2);
                            } else {
                                reportUrl(apiResponse);
                            }
                        }
                    }
                });
            } else {
                onError(4000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    //获取结果
    private void fetchResult() {
        // Same parsing and error rules as fetchUrl, but a non-zero status goes to reportResult,
        // which applies change detection; polling calls this every five seconds.
        try {
            if (activityRef != null) {
                requestActivityData(new ResultCallBack<ApiResponse>() {
                    @Override
                    public void success(ApiResponse apiResponse) {
                        if (apiResponse == null || apiResponse.getData() == null) {
                            onError(4004);
                        } else {
                            if (apiResponse.getData().getId() == 0) {
                                onError(4004);
                                return;
                            }
                            setActivityId(apiResponse.getData().getId());
                            if (apiResponse.getData().getStatus() == 0) {
                                onSuccess(2);
                            } else {
                                reportResult(apiResponse);
                            }
                        }
                    }
                });
            } else {
                onError(4000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportUrl(ApiResponse apiResponse) {
        try {
            if (activityRef != null && activityRef != null) {
                // The item id is stored first because the URL below reads the field, which leaves
                // out the activityitemid parameter when it is empty.
                setActivityItemId(apiResponse.getData().getActivityitemid());
                // Example: home page H, token t, anchor a, role 0, activity 7 and an empty item id
                // give "H?token=t&anchorid=a&role=0&activityid=7". The values are joined without
                // URL encoding.
                String urlGames = apiResponse.getData().getFrontendHomePage()
                        + "?token=" + token + "&anchorid=" + anchorId + "&role=" + role + "&activityid="
                        + activityId + (TextUtils.isEmpty(activityItemId) ? "" : "&activityitemid=" + activityItemId);
                // Time left minus a six-unit margin, or -1 when too little remains. For activity
                // 100 and now 90, 100 > 96 gives 4. For activity 95 and now 90, 95 > 96 is false,
                // so -1.
                int duration = apiResponse.getData().getActivityTimestamp() > (apiResponse.getData().getNowTimestamp() + 6) ?
                        apiResponse.getData().getActivityTimestamp() - apiResponse.getData().getNowTimestamp() - 6 : -1;
                if (urlListener != null) {
                    urlListener.onCallBack(apiResponse.getData().getStatus(), urlGames, duration);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportResult(ApiResponse apiResponse) {
        try {
            if (activityRef != null && activityRef != null) {
                setActivityItemId(apiResponse.getData().getActivityitemid());
                String urlGames = apiResponse.getData().getFrontendHomePage()
                        + "?token=" + token + "&anchorid=" + anchorId + "&role=" + role + "&activityid="
                        + activityId + (TextUtils.isEmpty(activityItemId) ? "" : "&activityitemid=" + activityItemId);
                int duration = apiResponse.getData().getActivityTimestamp() > (apiResponse.getData().getNowTimestamp() + 6) ?
                        apiResponse.getData().getActivityTimestamp() - apiResponse.getData().getNowTimestamp() - 6 : -1;
                // 只在状态变化时回调
                if (status != apiResponse.getData().getStatus() && resultListener != null) {
                    resultListener.onCallBack(apiResponse.getData().getStatus(), urlGames, duration);
                }
                // Stored after the comparison so the next poll compares against this one. status
                // starts at 0, and status 0 never reaches this method, so the first non-zero
                // result is always reported.
                status = apiResponse.getData().getStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dismiss is posted to the UI thread and checks isShow there, so dismissing an absent
     * window does nothing.
     */
    private void dismissFloatWindow(final String tag) {
        if (activityRef != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activityRef.get() != null && EasyFloat.isShow(activityRef.get(), tag)) {
                        EasyFloat.dismiss(activityRef.get(), tag);
                    }
                }
            });
        }
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setActivityItemId(String activityItemId) {
        this.activityItemId = activityItemId;
    }

    /**
     * Each call builds a new thread, so every fetch and every poll tick runs its request on its
     * own thread. The callback and any error callbacks are therefore called off the UI thread.
     */
    private void requestActivityData(final ResultCallBack callBack) {
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> maps = new HashMap<>();
                maps.put("anchorid", anchorId);
                maps.put("platformid", platformId);
                String jsonResponse = null;
                try {
                    // Sends anchorid and platformid as parameters; a null anchor or platform id is
                    // put into the map as null.
                    jsonResponse = ApiClient.request(gameUrl, null, maps);
                } catch (FileNotFoundException fe) {
                    // A missing resource stops polling and reports 4008, the same code as a
                    // missing endpoint; other request errors are only printed and end up as 4004
                    // below.
                    stopPolling();
                    onError(4008);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonResponse == null) {
                    onError(4004);
                    return;
                }
                try {
                    Gson gson = new Gson();
                    ApiResponse apiResponse = gson.fromJson(jsonResponse, ApiResponse.class);
                    // Any parse or callback exception is caught here and reported as 4004, so
                    // exceptions thrown inside success also surface as 4004.
                    callBack.success(apiResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(4004);
                }
            }
        });

        if (!loadThread.isAlive()) {
            loadThread.start();
        }
    }

    /**
     * Only removes pending posts on the current handler; it does not stop a request already
     * running on a worker thread.
     */
    private void stopPolling() {
        if (handler != null && pollTask != null) {
            handler.removeCallbacks(pollTask);
        }
    }

    /**
     * A new main-looper handler is made on each start; the first poll runs five seconds later
     * because onResultListener has already fetched once.
     */
    private void startPolling() {
        try {
            // The handler is bound to the main looper, so pollTask runs on the UI thread. The
            // network work itself happens on the thread created in requestActivityData.
            handler = new Handler(activityRef.get().getMainLooper());
            handler.postDelayed(pollTask, 5000);//执行间隔时间，单位ms
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 每5秒轮询一次结果
    private Runnable pollTask = new Runnable() {
        // Keeps polling while the activity reference exists; after exitGame clears it, the task
        // removes itself and reports 4001 instead of fetching.
        public void run() {
            if (activityRef != null) {
                fetchResult();
                // Reposts itself after starting the fetch, so ticks stay five seconds apart
                // whether or not the previous request has finished.
                handler.postDelayed(this, 5000);//执行间隔时间，单位ms
            } else {
                if (handler != null) {
                    handler.removeCallbacks(this);
                    onError(4001);
                }
            }
        }
    };
}
