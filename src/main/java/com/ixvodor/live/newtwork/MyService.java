/*
 * Retrofit interface: each method stands for one HTTP call and returns an RxJava Observable of the
 * raw ResponseBody, leaving parsing to the caller. The Observable sends nothing until it is
 * subscribed. The index.php paths fix their g, m and a query values in the path, and any @Query
 * arguments are added to them; the api/ paths are plain routes. Retrofit needs @FormUrlEncoded for
 * @Field and @FieldMap and @Multipart for @Part, so each of these pairs must stay together.
 */
package com.ixvodor.live.newtwork;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The older API that the presenters and newtwork.OnSuccess use. The index.php calls answer a
 * BaseMapInfo ({ret, data: {code, msg, info}}), the api/ calls a BaseMapInfo2 ({status, message,
 * data}); the session token goes in the "token" header (RetrofitHelper).
 */
public interface MyService {

    /** The app's settings: the version to offer (version_name, apk_url, apk_des, apk_is_force_update) and more. */
    @GET("index.php?g=api&m=Home&a=getConfig")
    Observable<ResponseBody> getConfig();

    /**
     * Passes token and android_id as query values. uid is an int here, while the other user calls
     * take their ids as strings.
     */
    @GET("index.php?g=api&m=User&a=getBaseInfo")
    Observable<ResponseBody> getBaseInfo(@Query("uid") int uid, @Query("token") String token,
                                         @Query("android_id") String androidId);

    /**
     * The new password goes twice, as pass and pass2, exactly as the caller gives it.
     */
    @FormUrlEncoded
    @POST("index.php?g=api&m=User&a=updatePass")
    Observable<ResponseBody> updatePass(@Field("oldpass") String oldPass, @Field("pass") String pass,
                                        @Field("pass2") String pass2);

    @GET("index.php?g=api&m=Login&a=logout")
    Observable<ResponseBody> userLogout();

    /**
     * The first of two captcha steps: it asks for a challenge for user_id and client_type, and
     * validateCaptcha then posts the challenge, validate and seccode values back with the same
     * client_type.
     */
    @GET("index.php?g=api&m=Captcha&a=register")
    Observable<ResponseBody> captcha(@Query("user_id") String userId, @Query("client_type") String clientType);

    @FormUrlEncoded
    @POST("index.php?g=api&m=Captcha&a=validate")
    Observable<ResponseBody> validateCaptcha(@Field("client_type") String clientType,
                                             @Field("geetest_challenge") String challenge,
                                             @Field("geetest_validate") String validate,
                                             @Field("geetest_seccode") String seccode);

    @FormUrlEncoded
    @POST("index.php?g=api&m=User&a=setAttent")
    Observable<ResponseBody> setAttent(@Field("uid") String uid, @Field("touid") String touid);

    @FormUrlEncoded
    @POST("index.php?g=api&m=User&a=setBlack")
    Observable<ResponseBody> setBlack(@Field("uid") String uid, @Field("touid") String touid);

    /**
     * Unlike the other index.php POSTs, this one sends the token as a form field, next to uid,
     * touid and liveuid.
     */
    @FormUrlEncoded
    @POST("index.php?g=api&m=Live&a=setAdmin")
    Observable<ResponseBody> setAdmin(@Field("token") String token, @Field("uid") String uid,
                                      @Field("touid") String touid, @Field("liveuid") String liveuid);

    /**
     * The index.php lists page with a string p, while the api/ money record takes page and
     * pageSize.
     */
    @GET("index.php?g=api&m=User&a=getFollowsList")
    Observable<ResponseBody> getAttention(@Query("uid") String uid, @Query("p") String page);

    @GET("index.php?g=api&m=User&a=getFansList")
    Observable<ResponseBody> getFansList(@Query("uid") String uid, @Query("p") String page);

    @GET("index.php?g=api&m=Live&a=getAdminList")
    Observable<ResponseBody> getAdminList(@Query("liveuid") String liveuid);

    @GET("index.php?g=api&m=User&a=getBlackList")
    Observable<ResponseBody> getBlackList(@Query("uid") String uid, @Query("p") String page);

    @GET("index.php?g=api&m=User&a=getRecommendList")
    Observable<ResponseBody> getRecommendList(@Query("uid") String uid, @Query("p") String page);

    /**
     * thumbs carries every image address in a single string, so the caller decides how they are
     * joined.
     */
    @FormUrlEncoded
    @POST("index.php?g=api&m=Dynamic&a=release")
    Observable<ResponseBody> releaseDynamics(@Field("content") String content, @Field("title") String title,
                                             @Field("token") String token, @Field("thumbs") String imageUrls);

    @GET("api/user/head_list")
    Observable<ResponseBody> getHeadList();

    @GET("api/user/capital_record")
    Observable<ResponseBody> getCapitalRecord(@Query("type") String type, @Query("uid") String uid,
                                              @Query("page") String page, @Query("pageSize") String pageSize);

    @GET("api/anchor/apply_info")
    Observable<ResponseBody> getAnchorInfo();

    @FormUrlEncoded
    @POST("api/anchor/apply")
    Observable<ResponseBody> registerAnchor(@FieldMap Map<String, Object> map);

    /**
     * Each upload sends the part the caller built; PersenterMedia names it file, and files for
     * each part of uploadMultiImg.
     */
    @Multipart
    @POST("api/upload/video")
    Observable<ResponseBody> uploadVideo(@Part MultipartBody.Part file);

    @Multipart
    @POST("api/upload/video_image")
    Observable<ResponseBody> upLoadVideoImage(@Part MultipartBody.Part file);

    @Multipart
    @POST("api/upload/images")
    Observable<ResponseBody> uploadMultiImg(@Part List<MultipartBody.Part> files);

    @GET("api/video/categories")
    Observable<ResponseBody> getCategories();

    @GET("api/video/labels")
    Observable<ResponseBody> getLabel();

    /**
     * category and labelId go as ints; video and image take addresses as strings, such as those
     * the upload calls answer with.
     */
    @FormUrlEncoded
    @POST("api/video/contribute")
    Observable<ResponseBody> contributeApi(@Field("category") int category, @Field("title") String title,
                                           @Field("video") String videoUrl, @Field("labelId") int labelId,
                                           @Field("image") String imageAddress);

    @GET("api/live/recommend")
    Observable<ResponseBody> recommend();
}
