/*
 * Single shared controller that polls an activity endpoint and shows floating windows over the
 * host Activity according to the activity's state. initGames removes old floats, picks the server
 * URL from the environment and checks anchor id, token and URL; it then requests once and reposts
 * a request every five seconds on the Activity's main looper. Each request runs on a new thread
 * and parses the JSON into an ApiResponse for pollActivity's callback, which reports status 0 as
 * success code 2 and sends every other status to handleResponse. UI work is posted to the
 * Activity's UI thread. exitGame stops polling, removes the floats, destroys the web view and
 * clears the shared instance.
 */
package app.games.overlay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lk.games.sdk.R;
import com.lk.games.sdk.interfaces.IGamesEventHandler;
import com.lk.games.sdk.interfaces.IGamesEventListener;
import com.lk.games.sdk.interfaces.ResultCallBack;
import com.lk.games.sdk.network.ApiGamesServer;
import com.lk.games.sdk.view.GamesWebview;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import app.net.config.ApiClient;
import app.net.config.ApiUrls;
import app.net.model.ApiResponse;
import app.ui.timer.DensityUtil;
import app.ui.timer.TextCountDownTimer;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FloatGameController implements IGamesEventHandler {
    public Handler handler;
    public Runnable pollRunnable;
    /**
     * Number of poll ticks run; it is read only by the log call in the poll runnable.
     */
    public long pollCount;
    /**
     * Weak reference to the host Activity; exitGame sets it to null, which makes the next poll
     * tick stop and report 4001.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Overwritten with the non-zero id of each accepted response and passed to both web entry
     * points.
     */
    public int activityId = 0;
    public String anchorId;

    public String token;
    public String serverUrl;
    public String environment;
    public int role;
    /**
     * Built lazily by getInstance and cleared by exitGame, so the next getInstance creates a new
     * controller for whatever Activity is passed.
     */
    public static FloatGameController instance;
    public IGamesEventListener eventListener;
    public GamesWebview webView;
    public String activityItemId;
    public Thread thread;
    /**
     * Text view of the title float, set when that float is laid out; the update path removes the
     * float while this is still null.
     */
    public TextView titleView;
    public String platformId;
    /**
     * Countdown written into the title view; both layout and update paths cancel the previous one
     * before starting another, so only one writes into the view.
     */
    public TextCountDownTimer countDownTimer;
    /**
     * Offsets in dp for the title float, converted to pixels when ShowFloatRunnable creates it.
     */
    public int gravityX;
    public int gravityY;
    /**
     * Set when the user taps inside the partial web float; while true, status 4 polls do not
     * reopen that float. Each click on the title float clears it.
     */
    public boolean webClicked;


    /**
     * Double-checked lazy creation; the Activity argument is used only when no instance exists, so
     * later calls with another Activity return a controller still bound to the first one.
     */
    public static FloatGameController getInstance(Activity activity) {
        if (instance == null) {
            synchronized (FloatGameController.class) {
                if (instance == null) {
                    instance = new FloatGameController(activity);
                }
            }
        }
        return instance;
    }

    public FloatGameController(Activity activity) {
        pollCount = 0;
        // Each tick polls and reposts itself five seconds later for as long as activityRef is set;
        // once exitGame nulls the reference, the tick removes itself and reports error 4001
        // instead.
        pollRunnable = new Runnable() {
            @Override
            public void run() {

                if (activityRef != null) {
                    pollActivity();
                    handler.postDelayed(this, 5000);
                } else {
                    if (handler != null) {
                        handler.removeCallbacks(this);
                        onError(4001);
                    }
                }
                logMessage("轮询 :" + pollCount++);
            }
        };
        activityRef = new WeakReference<>(activity);
    }

    public final void startPolling() {
        try {
            // The handler uses the Activity's main looper, so ticks run on the UI thread. If the
            // Activity is gone, the exception is only printed and no polling starts. The first
            // tick waits five seconds because initGames has already polled once.
            handler = new Handler(activityRef.get().getMainLooper());
            handler.postDelayed(pollRunnable, 5 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }


    public final void handleResponse(ApiResponse response) {

        try {
            // Returns quietly once exitGame has dropped the Activity reference.
            if (activityRef == null) return;
            Activity activity = activityRef.get();

            // Only a server time strictly between start and end changes the floats: now 150 with
            // start 100 and end 200 passes, while now 100 does not.
            if (response.getData().getNowTimestamp() > response.getData().getActivityStartTimestamp() && response.getData().getNowTimestamp() < response.getData().getActivityEndTimestamp()) {
                // Status 5 changes nothing. Status 4 opens the partial web float unless the user
                // has already tapped it. Any other status, including 4 after a tap, shows or
                // updates the title float.
                if (response.getData().getStatus() == 5) {
                } else if (response.getData().getStatus() == 4 && !webClicked) {
                    // 隐藏标题悬浮窗
                    dismissFloat("FLOAT_VIEW_TITLE_GAMES_TAG");
                    // 隐藏全屏 web 悬浮窗
                    dismissFloat("FLOAT_VIEW_FULL_WEB_GAMES_TAG");

                    // A web float already on screen is left alone, so repeated status 4 polls do
                    // not reload the page. The item id is stored first because the web float reads
                    // it when it builds the URL parameters.
                    if (!EasyFloat.isShow(activity, ShowFloatRunnable.FLOAT_VIEW_WEB_GAMES_TAG)) {
                        setActivityItemId(response.getData().getActivityitemid());
                        showWebFloat(activity, response.getData().getFrontendHomePage());
                    }
                } else {
                    showKnowledgeFloat(activity, response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showKnowledgeFloat(Activity activity, ApiResponse response) {
        if (activity != null) {
            // The title float work is posted to the UI thread; a null Activity is reported as
            // error 4000.
            activity.runOnUiThread(new ShowFloatRunnable(this, activity, response));
        } else {
            onError(4000);
        }
    }

    public final void showWebFloat(Activity activity, String webUrl) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Broadcasts the close action first, then removes all three floats. Because
                    // this runs on the UI thread, runOnUiThread inside dismissFloat performs each
                    // removal at once, before the new float takes the same tag.
                    Intent intent = new Intent();
                    intent.setAction("com.lk.games.close.activity");
                    activity.sendBroadcast(intent);

                    dismissFloat(ShowFloatRunnable.FLOAT_VIEW_TITLE_GAMES_TAG);
                    dismissFloat(ShowFloatRunnable.FLOAT_VIEW_WEB_GAMES_TAG);
                    dismissFloat(ShowFloatRunnable.FLOAT_VIEW_FULL_WEB_GAMES_TAG);

                    EasyFloat.with(activity)
                            // 设置浮窗布局方法和 ViewGroup
                            .setLayout(R.layout.games_knowledgets, new OnInvokeView() {
                                @Override
                                public void invoke(View view) {
                                    // The layout's web view is kept on the controller so exitGame
                                    // can stop and destroy it.
                                    FloatGameController.this.webView = view.findViewById(R.id.webview);
                                    FloatGameController.this.webView.setTransparent();
                                    // A tap in the page sets webClicked and closes this float.
                                    // Later status 4 polls then leave it closed until the title
                                    // float's click handler clears the flag.
                                    FloatGameController.this.webView.setOnWebClickLister(new GamesWebview.OnWebClickListener() {
                                        @Override
                                        public void onWebClick() {
                                            webClicked = true;
                                            dismissFloat(ShowFloatRunnable.FLOAT_VIEW_WEB_GAMES_TAG);
                                        }
                                    });
                                    try {
                                        // An empty URL reports 4003; the float stays on screen
                                        // with no page loaded.
                                        if (TextUtils.isEmpty(webUrl)) {
                                            onError(4003);
                                            return;
                                        }
                                        // Query values are read from the controller's fields when
                                        // the layout is built, including the item id stored just
                                        // before the float was requested.
                                        GamesWebview.UrlParams urlParams = new GamesWebview.UrlParams()
                                                .setActivityItemId(activityItemId)
                                                .setActivityId(activityId)
                                                .setRole(role)
                                                .setAnchorid(anchorId)
                                                .setToken(token)
                                                .setUrl(webUrl);
                                        webView.loadUrlWithParams(urlParams);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setDragEnable(false)
                            .setGravity(Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(activity, 85))
                            .setTag(ShowFloatRunnable.FLOAT_VIEW_WEB_GAMES_TAG)
                            .show();
                }
            });
        }
    }

    public void setEventListener(IGamesEventListener listener) {
        this.eventListener = listener;
    }

    public final void requestActivityData(ResultCallBack resultCallBack) {
        // Each call starts one new background thread, so the callback runs off the UI thread; that
        // is why the float methods it reaches post their work with runOnUiThread.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("anchorid", anchorId);
                params.put("platformid", platformId);
                String responseData = null;

                try {
                    logMessage(serverUrl);
                    responseData = ApiClient.request(serverUrl, null, params);
                } catch (FileNotFoundException e) {
                    // A FileNotFoundException is reported as 4008 and also stops polling and
                    // removes the floats. Any other exception leaves responseData null and falls
                    // through to 4004.
                    onError(4008);
                    cleanup();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (responseData == null) {
                    onError(4004);
                    return;
                } else {
                    logMessage(responseData);
                }
                try {
                    Gson gson = new Gson();
                    // The callback runs inside this try, so a parse failure and an exception
                    // thrown by the callback both end as 4004.
                    ApiResponse response = gson.fromJson(responseData, ApiResponse.class);
                    resultCallBack.success(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(4004);
                }
            }
        });
        // The thread was created just above, so isAlive is false and it starts on every call.
        if (!thread.isAlive()) {
            thread.start();
        }
    }

    /**
     * 移除指定 tag 的悬浮窗口
     **/
    public final void dismissFloat(final String tag) {
        // The reference is captured now and read again on the UI thread. A removal queued before
        // exitGame nulls the field still runs if the Activity is alive. Thanks to the isShow
        // check, dismissing a tag that is not shown does nothing.
        final WeakReference<Activity> ref = activityRef;
        Activity activity = ref != null ? ref.get() : null;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity current = ref.get();
                    if (current != null) {
                        if (EasyFloat.isShow(current, tag)) {
                            EasyFloat.dismiss(current, tag);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取活动数据
     */
    public final void pollActivity() {
        // A null response or data, or an id of 0, gives 4004. Status 0 gives success code 2
        // without touching the floats. Any other status stores the id and goes on to
        // handleResponse. Only exceptions raised while starting the request are caught here.
        try {
            if (activityRef != null) {
                requestActivityData(new ResultCallBack<ApiResponse>() {
                    @Override
                    public void success(ApiResponse response) {
                        if (response == null || response.getData() == null) {
                            onError(4004);
                        } else {
                            if (response.getData().getId() == 0) {
                                onError(4004);
                            } else {
                                setActivityId(response.getData().getId());
                                if (response.getData().getStatus() == 0) {
                                    onSuccess(2);
                                } else {
                                    handleResponse(response);
                                }
                            }
                        }
                    }
                });
            } else {
                // Error 4000 means there is no Activity reference, as after exitGame.
                onError(4000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateFloat(Activity activity, ApiResponse response) {
        if (activity != null) {
            // Used when the title float is already shown; unlike showKnowledgeFloat, a null
            // Activity is ignored without an error.
            activity.runOnUiThread(new UpdateFloatRunnable(this, activity, response));
        }
    }

    // 日志输出未启用
    public final void logMessage(String msg) {
    }

    /**
     * Stops future poll ticks on the current handler and removes all three floats. Unlike
     * exitGame, it keeps the listener, web view, Activity reference and shared instance, so
     * initGames can start polling again.
     */
    public final void cleanup() {
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }
        dismissFloat(ShowFloatRunnable.FLOAT_VIEW_TITLE_GAMES_TAG);
        dismissFloat(ShowFloatRunnable.FLOAT_VIEW_WEB_GAMES_TAG);
        dismissFloat(ShowFloatRunnable.FLOAT_VIEW_FULL_WEB_GAMES_TAG);
    }

    public void setGravityX(int gravityX) {
        this.gravityX = gravityX;
    }

    public void setGravityY(int gravityY) {
        this.gravityY = gravityY;
    }

    public void setActivityItemId(String activityItemId) {
        this.activityItemId = activityItemId;
    }

    public final void resolveServerUrl() {
        // Starts from an empty URL, so an environment that is empty or matches none of the four
        // ApiGamesServer constants leaves serverUrl empty, and initGames then reports 4008.
        this.serverUrl = "";
        if (!TextUtils.isEmpty(environment)) {
            if (environment.equals(ApiGamesServer.DEV)) {
                this.serverUrl = ApiUrls.devBaseUrl + ApiUrls.activitiesPath;
            } else if (environment.equals(ApiGamesServer.STG)) {
                this.serverUrl = ApiUrls.stgBaseUrl + ApiUrls.activitiesPath;
            } else if (environment.equals(ApiGamesServer.PRE)) {
                this.serverUrl = ApiUrls.preBaseUrl + ApiUrls.activitiesPath;
            } else if (environment.equals(ApiGamesServer.HOST)) {
                this.serverUrl = ApiUrls.prodBaseUrl + ApiUrls.activitiesPath;
            }
        }
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void exitGame() {
        // Polling stops first. Float removal is queued while activityRef is still set. When
        // exitGame runs on the UI thread, those removals happen at once; if they run after the
        // reference is nulled below, dismissFloat finds no Activity and does nothing.
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }

        if (eventListener != null) {
            // With no listener, onError and onSuccess report nothing, including results from a
            // request still in flight.
            eventListener = null;
        }

        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 隐藏标题悬浮窗
                    dismissFloat(ShowFloatRunnable.FLOAT_VIEW_TITLE_GAMES_TAG);
                    // 隐藏全屏 web 悬浮窗
                    dismissFloat(ShowFloatRunnable.FLOAT_VIEW_FULL_WEB_GAMES_TAG);
                    // 关闭部分 web 悬浮窗
                    dismissFloat(ShowFloatRunnable.FLOAT_VIEW_WEB_GAMES_TAG);
                }
            });
        }

        if (webView != null) {
            webView.stopLoading();
            // The page is stopped, script is turned off and the view is emptied before destroy. If
            // destroy throws, the error is printed and webView keeps its value.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        if (activityRef != null) {
            activityRef = null;
        }
        if (instance != null) {
            // With the instance cleared, the next getInstance builds a fresh controller, and all
            // its setters must be called again before initGames.
            instance = null;
        }
    }

    @Override
    public void initGames() {
        // Removing old floats and pending ticks first means a repeated init does not leave a
        // second poll loop running.
        cleanup();

        resolveServerUrl();

        // The checks run in this order, so the first missing value decides the code: 4005 for
        // anchor id, 4006 for token, 4008 for server URL. Platform id is not checked.
        if (TextUtils.isEmpty(anchorId)) {
            onError(4005);
            return;
        }

        if (TextUtils.isEmpty(token)) {
            onError(4006);
            return;
        }

        if (TextUtils.isEmpty(serverUrl)) {
            onError(4008);
            return;
        }

        // One request is made now, and the repeating loop starts five seconds later.
        pollActivity();
        startPolling();
    }

    /**
     * Both callbacks pass an empty message and do nothing once the listener has been cleared.
     */
    @Override
    public void onError(int code) {
        if (eventListener != null) {
            eventListener.onError(code, "");
        }
    }

    @Override
    public void onSuccess(int code) {
        if (eventListener != null) {
            eventListener.onSuccess(code, "");
        }
    }
}
