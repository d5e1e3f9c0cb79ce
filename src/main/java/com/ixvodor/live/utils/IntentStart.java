package com.ixvodor.live.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.jasonutil.util.UtilTool;
import com.ixvodor.live.modle.EventInfoBean;
import com.ixvodor.live.modle.EventInfoDetailsBean;
import com.ixvodor.live.modle.NewsCollectInfoBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens the app's screens. Screens of the other parts are named rather than linked, so this
 * router builds before them; a non-Activity context starts them in a new task.
 */
public class IntentStart {
    private static final String UI = "com.ixvodor.live.ui.";
    private static final String MAIN = UI + "activity.MainActivity";
    private static final String LOGIN = UI + "activity.login.LoginActivity";
    private static final String HTML = UI + "activity.HtmlActivity";
    private static final String LIVE_PLAYER = UI + "liveplayer.LivePlayerActivity";
    private static final String FULL_SCREEN_LIVE = UI + "liveplayer.FullScreenLiveActivity";
    private static final String CALL_CENTER = UI + "liveplayer.CallCenterActivity";
    private static final String HOMEPAGE = UI + "circle.center.KingCenterActivity";
    private static final String CIRCLE_DETAIL = UI + "activity.CircleDetailActivity";
    private static final String POST_DETAILS = UI + "circle.PostDetailsActivity";
    private static final String IMAGE_CYCLE = UI + "homepage.ImageCycleActivity";
    private static final String GUESSING_HALL = UI + "guessing.GuessingHallActivity";
    private static final String SHORT_VIDEO = UI + "shortvideo.ShortVideoMainActivity";
    private static final String VIDEO_LIST = UI + "video.VideoListActivity";
    private static final String ACCOUNT_SETTINGS = UI + "activity.person.AccountSettingsActivity";
    private static final String EXCHANGE_CENTER = UI + "myaccount.ExchangeCenterActivity";
    private static final String PUBLISH_CIRCLE = UI + "circle.publish.PublishingCircleActivity";
    private static final String SEND_PROJECT = UI + "live.SendProjectActivity";

    /** Animations (gifts, effects) keep running when the phone's animator scale is set to 0. */
    public static void initAnimtor(Activity activity) {
        try {
            Field scale = ValueAnimator.class.getDeclaredField("sDurationScale");
            scale.setAccessible(true);
            if (scale.getFloat(null) == 0f) {
                scale.setFloat(null, 1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void star(Context context, Class<?> target) {
        star(context, target, null);
    }

    public static void star(Context context, Class<?> target, Bundle bundle) {
        start(context, new Intent(context, target), bundle);
    }

    /** The login screen when logged out; true when it was opened (the caller then stops). */
    public static boolean starLogin(Context context) {
        if (SignOutUtil.getIsLogin()) {
            return false;
        }
        start(context, named(context, LOGIN), null);
        return true;
    }

    /** target when logged in, else the login screen. */
    public static void starLogin(Context context, Class<?> target) {
        starLogin(context, target, null);
    }

    public static void starLogin(Context context, Class<?> target, Bundle bundle) {
        if (SignOutUtil.getIsLogin()) {
            star(context, target, bundle);
        } else {
            starLogin(context);
        }
    }

    /** The page in the phone's browser. */
    public static void startBrowser(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null);
    }

    public static void jumpLivePlayer(Context context, int vtype, String title, String pullUrl, String roomId) {
        start(context, named(context, LIVE_PLAYER), liveBundle(vtype, title, pullUrl, roomId));
    }

    /** A match's replay (vtype 4): the player plays the channel marked to play in details. */
    public static void jumpLivePlayer(Context context, String type, String date, EventInfoDetailsBean details) {
        Bundle bundle = liveBundle(4, "", "", "");
        bundle.putString("type", type);
        bundle.putString("date", date);
        bundle.putSerializable("eventInfoDetails", details);
        start(context, named(context, LIVE_PLAYER), bundle);
    }

    /** The live room opened from a scanned code. */
    public static void jumpLivePlayerOfQr(Context context, int vtype, String title, String pullUrl, String roomId) {
        Bundle bundle = liveBundle(vtype, title, pullUrl, roomId);
        bundle.putBoolean("live_or_box_status", true);
        start(context, named(context, LIVE_PLAYER), bundle);
    }

    /** Back to the live room from its floating window, over whatever shows. */
    public static void windowjumpLivePlayer(Context context, int vtype, String title, String pullUrl, String roomId) {
        Intent intent = named(context, LIVE_PLAYER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        start(context, intent, liveBundle(vtype, title, pullUrl, roomId));
    }

    public static void jumpFullScreenLive(Context context, int vtype, String title, String pullUrl, String roomId,
                                          String coverUrl) {
        Bundle bundle = liveBundle(vtype, title, pullUrl, roomId);
        bundle.putString("coverUrl", coverUrl);
        start(context, named(context, FULL_SCREEN_LIVE), bundle);
    }

    /** A room whose input type is "2" plays full screen; the avatar is its cover then. */
    public static void jumpLiveRoom(Context context, String liveInputType, int vtype, String title, String pullUrl,
                                    String roomId, String avatar) {
        if (TextUtils.equals(liveInputType, "2")) {
            jumpFullScreenLive(context, vtype, title, pullUrl, roomId, avatar);
        } else {
            jumpLivePlayer(context, vtype, title, pullUrl, roomId);
        }
    }

    /** A user's home page. */
    public static void toHomepage(Context context, String userId) {
        start(context, named(context, HOMEPAGE).putExtra("userId", userId), null);
    }

    public static void toCircleDetail(Context context, int circleId) {
        start(context, named(context, CIRCLE_DETAIL).putExtra("circleId", circleId), null);
    }

    public static void toPostDetails(Context context, int circleId, int postId) {
        start(context, named(context, POST_DETAILS).putExtra("circleId", circleId).putExtra("postId", postId), null);
    }

    /** A news item's pictures. */
    public static void toNewImageCycle(Context context, NewsCollectInfoBean newsInfo) {
        start(context, named(context, IMAGE_CYCLE).putExtra("newsInfo", (Serializable) newsInfo), null);
    }

    /**
     * Where a banner or advert leads, by its type: 1 a web page in the browser, 2 and 4 a page in
     * the app, 3 a part of the app (sub-event position), 6 a live room, 7 a game, 8 the mall.
     */
    public static void jumpEvent(Context context, EventInfoBean event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 1:
                startBrowser(context, event.getPointUrl());
                break;
            case 2:
            case 4:
                Bundle page = new Bundle();
                page.putString("url", event.getPointUrl());
                page.putString("title", event.getTitle());
                start(context, named(context, HTML), page);
                break;
            case 3:
                jumpPosition(context, event.getSubEventInfo());
                break;
            case 6:
                EventInfoBean.AnchorRoomInfoBean room = event.getAnchorRoomInfo();
                jumpLiveRoom(context, room.getLiveInputType(), 1, room.getTitle(), room.getPush(),
                        String.valueOf(room.getRoomId()), "");
                break;
            case 7:
                new GameSdkInfo(context, game -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", game.getPointUrl());
                    bundle.putString("title", game.getTitle());
                    start(context, named(context, HTML), bundle);
                }).getGameSdkInfo(event.getPointUrl());
                break;
            case 8:
                MallUtils.gotoMall(context, MallUtils.getUIRNoID(), 1);
                break;
            default:
                break;
        }
    }

    // "6-1" customer service, "7-1" the mall, "4-3" a post, "5-2" the guessing hall; any other
    // "tab-subtab" goes to the main screen, which picks it up from the sticky event.
    private static void jumpPosition(Context context, EventInfoBean.SubEventInfoBean sub) {
        String position = sub == null ? "" : sub.getPosition();
        if ("6-1".equals(position)) {
            start(context, named(context, CALL_CENTER), null);
        } else if ("7-1".equals(position)) {
            MallUtils.gotoMall(context, MallUtils.getUIRNoID(), 1);
        } else if ("4-3".equals(position)) {
            if (!TextUtils.isEmpty(sub.getCircleId()) && !TextUtils.isEmpty(sub.getCommodityId())) {
                toPostDetails(context, UtilTool.parseInt(sub.getCircleId()), UtilTool.parseInt(sub.getCommodityId()));
            }
        } else if ("5-2".equals(position)) {
            start(context, named(context, GUESSING_HALL), null);
        } else {
            EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent(position));
            start(context, named(context, MAIN), null);
        }
    }

    // Jumps of the task list (TaskAdapter): where each task gets done.

    /** Following anchors: the short videos. */
    public static void jumpDuanShiping(Activity activity) {
        start(activity, named(activity, SHORT_VIDEO), null);
    }

    /** Binding accounts, the avatar. */
    public static void startAccountSettingActivity(Activity activity) {
        start(activity, named(activity, ACCOUNT_SETTINGS), null);
    }

    /** Pushing a plan. */
    public static void startProjectActivity(Activity activity) {
        loginFirst(activity, SEND_PROJECT);
    }

    /** Posting in a circle. */
    public static void startPublicCircle(Activity activity) {
        loginFirst(activity, PUBLISH_CIRCLE);
    }

    /** Commenting a video. */
    public static void startVideoListActivity(Activity activity) {
        start(activity, named(activity, VIDEO_LIST), null);
    }

    /** Commenting an article: the home page's news, as the anchor tasks do. */
    public static void jumpMainZiXun(Activity activity) {
        EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("1-3"));
        activity.finish();
    }

    /** Commenting in a circle: the main screen's community tab. */
    public static void jumpMainSequence(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("jumpPosition", new ArrayList<>(Arrays.asList("1")));
        start(activity, named(activity, MAIN).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), bundle);
    }

    /** Exchanging diamonds. */
    public static void startExchangeCenterActivity(Activity activity) {
        start(activity, named(activity, EXCHANGE_CENTER), null);
    }

    /** The first guess: the guessing hall. */
    public static void startGuessingHallActivity(Activity activity) {
        start(activity, named(activity, GUESSING_HALL), null);
    }

    private static void loginFirst(Context context, String screen) {
        if (SignOutUtil.getIsLogin()) {
            start(context, named(context, screen), null);
        } else {
            starLogin(context);
        }
    }

    private static Bundle liveBundle(int vtype, String title, String pullUrl, String roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("vtype", vtype);
        bundle.putString("title", title);
        bundle.putString("pull_url", pullUrl);
        bundle.putString("roomid", roomId);
        return bundle;
    }

    private static Intent named(Context context, String screen) {
        return new Intent().setClassName(context, screen);
    }

    private static void start(Context context, Intent intent, Bundle bundle) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
