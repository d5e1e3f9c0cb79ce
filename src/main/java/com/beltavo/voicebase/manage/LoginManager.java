/*
 * Singleton holding the host's profile (UserInfo) and the server's user (VoiceUserInfo). login
 * sends the profile, or for a guest only platformId, to the login API. It then saves the returned
 * user under "user_info", starts the icon, svg, config and words loaders, and posts LOGIN.
 * uploadInfo uses the same endpoint to sync the profile without loading or posting. updateUserInfo
 * refreshes a non-guest user and keeps its token. logout clears everything and starts a guest
 * login straight away. Each request keeps its Subscription so a newer call can cancel an older
 * one.
 */
package com.beltavo.voicebase.manage;

import android.content.Context;

import com.beltavo.voicebase.callback.OnLoginStatusListener;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.helper.ConfigHelper;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.helper.SvgGiftHelper;
import com.beltavo.voicebase.model.UserInfo;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.LogUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SPUtils;
import com.beltavo.voicebase.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class LoginManager {
    /**
     * The profile supplied by the host; login() with no arguments sends it again.
     */
    private UserInfo userInfo;

    /**
     * Set to null when login starts, so isGuest reports true until the login response arrives.
     */
    private VoiceUserInfo voiceUserInfo;

    private Subscription loginSubscription;

    private Subscription uploadInfoSubscription;

    private Subscription getUserInfoSubscribe;

    private static LoginManager loginManager = new LoginManager();

    public static LoginManager getInstance() {
        return loginManager;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public VoiceUserInfo getVoiceUserInfo() {
        // Falls back to the copy saved in preferences, for example after a restart; after logout
        // saved "", the field stays null.
        if (voiceUserInfo != null) {
            return voiceUserInfo;
        }
        String s = SPUtils.getInstance().getString("user_info");
        if (!StringUtils.isEmpty(s)) {
            voiceUserInfo = GsonAdapter.getGson().fromJson(s, VoiceUserInfo.class);
        }
        return voiceUserInfo;
    }

    /**
     * 是否是游客
     */
    public boolean isGuest() {
        // Reads only the field, so a user saved in preferences still counts as a guest until
        // getVoiceUserInfo or a login fills the field.
        return voiceUserInfo == null || voiceUserInfo.isGuest();
    }

    /**
     * 如果是游客则跳转登录
     */
    public boolean isGuestAndLogin(Context context) {
        // Returns false only for a loaded non-guest. Otherwise it asks CallbackManager to open
        // login and returns true so the caller stops its action.
        if (voiceUserInfo != null && !voiceUserInfo.isGuest()) {
            return false;
        }

        /**
         * 如果是游客则跳转登录,拦截事件
         */
        CallbackManager.getInstance().callLogin(context);
        return true;
    }

    /**
     * 登录
     */
    public void login(UserInfo userInfo) {
        login(userInfo, null);
    }

    public void login() {
        // Logs in again with the stored profile; if none is stored, this becomes a guest login.
        login(userInfo, null);
    }

    public void login(UserInfo userInfo, OnLoginStatusListener listener) {
        this.userInfo = userInfo;
        this.voiceUserInfo = null;
        // Cancels a pending updateUserInfo so its result cannot overwrite the user this login
        // returns.
        if (getUserInfoSubscribe != null) {
            getUserInfoSubscribe.unsubscribe();
        }
        Map<String, Object> map = new HashMap<>();
        if (userInfo != null) {
            LogUtils.voice_i("LoginManager >> 请求登录:" + userInfo);
            map.put("platformUserId", userInfo.getPlatformUserId());
            map.put("userName", userInfo.getUserName());
            map.put("avatar", userInfo.getAvatar());
            map.put("level", userInfo.getLevel());
            map.put("signature", userInfo.getSignature());
            map.put("anchorStatus", userInfo.getAnchorStatus());
        } else {
            LogUtils.voice_i("LoginManager >> 游客登录");
        }
        // platformId is sent in every case, so a guest request's map holds only this key.
        map.put("platformId", VoiceConfig.getInstance().getPlatformId());
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        loginSubscription = HttpRequest.getApiImpl()
                .login(map)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VoiceUserInfo>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        LogUtils.voice_e("LoginManager >> 登录请求失败:" + e.getMessage());
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onNext(VoiceUserInfo voiceUserInfo) {
                        String str = GsonAdapter.getGson().toJson(voiceUserInfo);
                        // the serialized user info carries the token, so only the id is logged
                        LogUtils.voice_i("LoginManager >> 登录请求成功:" + voiceUserInfo.getId());
                        SPUtils.getInstance().put("user_info", str);
                        // The field is set before init and the LOGIN event, so loaders and
                        // listeners see the new user.
                        LoginManager.this.voiceUserInfo = voiceUserInfo;
                        // Runs after every successful login, including the guest login that logout
                        // starts.
                        init();
                        VoiceEventBus.post(new MessageEvent(MessageEvent.LOGIN));
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
    }

    public void uploadInfo(UserInfo userInfo) {
        // The profile is stored even if the request fails.
        this.userInfo = userInfo;
        Map<String, Object> map = new HashMap<>();
        if (userInfo != null) {
            LogUtils.voice_i("LoginManager >> 同步用户信息:" + userInfo);
            map.put("platformUserId", userInfo.getPlatformUserId());
            map.put("userName", userInfo.getUserName());
            map.put("avatar", userInfo.getAvatar());
            map.put("level", userInfo.getLevel());
            map.put("signature", userInfo.getSignature());
            map.put("anchorStatus", userInfo.getAnchorStatus());
        }
        // Only an earlier upload is cancelled; a login in flight keeps running.
        if (uploadInfoSubscription != null) {
            uploadInfoSubscription.unsubscribe();
        }
        map.put("platformId", VoiceConfig.getInstance().getPlatformId());
        uploadInfoSubscription = HttpRequest.getApiImpl()
                .login(map)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VoiceUserInfo>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        LogUtils.voice_e("LoginManager >> 同步用户信息请求失败:" + e.getMessage());
                    }

                    @Override
                    public void onNext(VoiceUserInfo voiceUserInfo) {
                        String str = GsonAdapter.getGson().toJson(voiceUserInfo);
                        LogUtils.voice_i("LoginManager >> 同步用户信息请求成功:" + voiceUserInfo.getId());
                        SPUtils.getInstance().put("user_info", str);
                        // Unlike login, this neither runs init nor posts an event.
                        LoginManager.this.voiceUserInfo = voiceUserInfo;
                    }
                });
    }


    public void updateUserInfo() {
        // Guests, and the state before any login, have no user to refresh.
        if (voiceUserInfo == null || voiceUserInfo.isGuest()) {
            return;
        }
        if (getUserInfoSubscribe != null) {
            getUserInfoSubscribe.unsubscribe();
        }
        getUserInfoSubscribe = HttpRequest.getApiImpl().getUserInfoByUid(voiceUserInfo.getId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VoiceUserInfo>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        LogUtils.voice_e("LoginManager >> 更新用户信息失败:" + e.getMessage());
                    }

                    @Override
                    public void onNext(VoiceUserInfo voiceUserInfo) {
                        // The token from the current user is copied onto the fetched one before it
                        // replaces the field, and the result is not saved to preferences.
                        voiceUserInfo.setToken(LoginManager.this.voiceUserInfo.getToken());
                        LoginManager.this.voiceUserInfo = voiceUserInfo;
                        LogUtils.voice_i("LoginManager >> 更新用户成功:" + voiceUserInfo);
                    }
                });
    }

    /**
     * 登录后加载信息
     */
    private void init() {
        // Each loader starts its own request; for WordsManager only getInstance is called.
        IconHelper.init();
        SvgGiftHelper.init();
        ConfigHelper.init();
        WordsManager.getInstance();
    }

    /**
     * 退出登录操作
     */
    public void logout() {
        // The pending user-info refresh is not cancelled here, but login(null) below cancels it.
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        if (uploadInfoSubscription != null) {
            uploadInfoSubscription.unsubscribe();
        }
        this.userInfo = null;
        this.voiceUserInfo = null;
        // An empty string, which getVoiceUserInfo treats as no saved user.
        SPUtils.getInstance().put("user_info", "");

        LogUtils.voice_i("LoginManager >> 退出登录");
        // LOGOUT is posted before the guest login starts, so LOGIN follows it once that login
        // succeeds.
        VoiceEventBus.post(new MessageEvent(MessageEvent.LOGOUT));

        /**
         * 请求游客登录
         */
        login(null);
    }

}
