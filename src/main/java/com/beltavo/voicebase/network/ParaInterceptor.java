package com.beltavo.voicebase.network;

import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.model.VoiceUserInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the logged-in user's token as the "token" header. Without a user or token the request goes
 * out unchanged.
 */
public class ParaInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        VoiceUserInfo userInfo = LoginManager.getInstance().getVoiceUserInfo();
        if (userInfo != null && userInfo.getToken() != null) {
            request = request.newBuilder().header("token", userInfo.getToken()).build();
        }
        return chain.proceed(request);
    }
}
