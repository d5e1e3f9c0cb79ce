/*
 * Single process-wide holder for callbacks the host app registers for login, coin exchange and
 * other needs. callLogin and callExchangeCoin log and then pass the Context to the registered
 * callback, doing nothing more when none is set. A callback must be registered before these calls
 * for them to have any effect.
 */
package com.beltavo.voicebase.manage;

import android.content.Context;

import com.beltavo.voicebase.callback.NeedExchangeCoinListener;
import com.beltavo.voicebase.callback.NeedLoginCallback;
import com.beltavo.voicebase.callback.OtherCallback;
import com.beltavo.voicebase.utils.LogUtils;

public class CallbackManager {
    private NeedLoginCallback needLoginCallback;

    private NeedExchangeCoinListener needExchangeCoinListener;

    private OtherCallback otherCallback;

    /**
     * otherCallback is only stored and returned; nothing in this class calls it.
     */
    public OtherCallback getOtherCallback() {
        return otherCallback;
    }

    public void setOtherCallback(OtherCallback otherCallback) {
        this.otherCallback = otherCallback;
    }

    public NeedExchangeCoinListener getNeedExchangeCoinListener() {
        return needExchangeCoinListener;
    }

    public void setNeedExchangeCoinListener(NeedExchangeCoinListener needExchangeCoinListener) {
        this.needExchangeCoinListener = needExchangeCoinListener;
    }

    public NeedLoginCallback getNeedLoginCallback() {
        return needLoginCallback;
    }

    public void setNeedLoginCallback(NeedLoginCallback needLoginCallback) {
        this.needLoginCallback = needLoginCallback;
    }

    /**
     * Created when the class loads, and the private constructor keeps this the only instance.
     */
    private static CallbackManager callbackManager = new CallbackManager();

    public static CallbackManager getInstance(){
        return callbackManager;
    }

    private CallbackManager(){

    }

    public void callExchangeCoin(Context context){
        LogUtils.voice_i("跳转第三方兑换页面");
        // With no listener registered, the call is only logged.
        if (getNeedExchangeCoinListener()!=null){
            getNeedExchangeCoinListener().callExchangeCoin(context);
        }
    }

    public void callLogin(Context context){
        LogUtils.voice_i("跳转第三方登录页面");
        // Both isGuestAndLogin and this method depend on a registered login callback; without one,
        // the guest is blocked but nothing opens.
        if (getNeedLoginCallback() != null) {
            getNeedLoginCallback().onNeedLogin(context);
        }
    }
}
