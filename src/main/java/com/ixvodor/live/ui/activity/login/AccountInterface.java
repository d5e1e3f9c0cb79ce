/*
 * Declares Retrofit form posts for login, register and profile updates. Each call returns an
 * Observable of the raw response body and leaves parsing to the sender.
 */
package com.ixvodor.live.ui.activity.login;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 账号的接口(index.php,BaseMapInfo):注册、登录、修改资料。newtwork.OnSuccess发送。
 */
public interface AccountInterface {

    /** info[0]: {token, userinfo}. */
    @FormUrlEncoded
    @POST("index.php?g=api&m=Login&a=login")
    Observable<ResponseBody> login(@Field("user_login") String account, @Field("user_pass") String password);

    /**
     * Both passwords are posted as given, after the register screen's own match check.
     */
    @FormUrlEncoded
    @POST("index.php?g=api&m=Login&a=register")
    Observable<ResponseBody> register(@Field("user_login") String account, @Field("user_pass") String password,
                                      @Field("user_pass2") String repeatPassword);

    /** Changes the given fields of the caller's profile (user_nicename, signature, avatar); info[0] is the userinfo. */
    @FormUrlEncoded
    @POST("index.php?g=api&m=User&a=updateFields")
    Observable<ResponseBody> updateFields(@FieldMap Map<String, String> fields);
}
