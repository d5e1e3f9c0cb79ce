/*
 * Declares Retrofit endpoints for home-page banners and anchors, diamond exchange and withdrawal
 * records, gift and lucky-draw records, short-video collections, chat moderation and partner
 * sign-up. String constants hold the request paths and feed the HTTP annotations. Every method
 * sends the header BaseUrl: javaBase and returns an RxJava Observable of the raw ResponseBody, so
 * parsing and error mapping are left to subscribers. POST methods send a form body built from a
 * caller's map or fields, and GET methods send nothing or one query parameter.
 */
package com.ixvodor.live.newtwork;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MyAccountInfoInterface {

    /**
     * This final field is set from a literal, so the concatenations below stay compile-time
     * constants, which annotation values require; turning any path into a computed value would
     * stop the interface compiling.
     */
    public final static String java_url="";
    /** app配置相关参数*/
    public final static String GET_BANNER_IMAGE_LIST = java_url+"live/api/homepage/news_pages/get_banner_image_list";//获取轮播及弹窗列表
    public final static String get_fun_anchor = "index.php?g=Front&m=FunAnchor&a=get_ad";//获取广告
    /**
     * Target of getFunAnchor, which posts the caller's map to it as a form body.
     */
    public final static String get_fun_anchor_java = "live/api/homepage/advert/get_advert";//获取广告
    /**
     * Carries its own query string, so getFunBanner takes no arguments; the non-ASCII text value
     * is percent-encoded when the URL is resolved.
     */
    public final static String get_fun_banner = "index.php?g=Front&m=FunAnchor&a=get_fun_banner&text=APP-短视频";//获取短视频轮播
    /**
     * With no leading slash, Retrofit resolves this against the whole base URL including its path;
     * the slash-prefixed paths further down resolve from the host root.
     */
    public final static String GET_HOT_ANCHOR_LIST_INFO = java_url+"live/api/homepage/live/get_hot_anchor_list_info";//获取热门主播列表
    /**
     * Fetched by getHotFocusEventList as a plain GET with no parameters.
     */
    public final static String GET_HOT_FOCUS_EVENT_LIST = java_url+"live/api/homepage/live/get_hot_focus_event_list";//获取大赛
    public final static String GET_LIVE_ANCHOR_LIST_INFO = java_url+"live/api/homepage/live/get_live_anchor_list_info";//获取直播主播列表

    /**
     * From here the paths start with a slash, as does the inline path of getGoldDiamondRecords,
     * which sends pageNo, pageSize and dateType as int form fields.
     */
    public final static String create_operate_partner_info = "/live/api/operate/partner/create_operate_partner_info";//创建运营小伙伴信息
    public final static String init_bank_name_info = "/live/api/operate/partner/init_bank_name_info";//初始化银行名称信息
    public final static String send_circle_post = "/live/api/homepage/circle/send_circle_post";//发起公会圈
    /**
     * Posted by queryReceiveGiftsList with the caller's map; Retrofit rejects a null key or value
     * in that map with an IllegalArgumentException before any request goes out.
     */
    public final static String query_receive_gifts_list = "/live/api/diamond/receiveGifts/query_receive_gifts_list";//分配记录
    public final static String create_withdraw_info = "/live/api/diamond/withdraw/create_withdraw_info";//提现信息
    public final static String query_withdraw_list = "/live/api/diamond/withdraw/query_withdraw_list";//提现记录列表
    /**
     * Read by getWithdrawInfoDetail, which sends the id as the withdrawId query parameter;
     * Retrofit leaves the parameter out when the id is null.
     */
    public final static String get_withdraw_info_detail = "/live/api/diamond/withdraw/get_withdraw_info_detail";//获取提现记录详情
    /**
     * createExchangeDiamondInfo posts here; the records are then listed through
     * query_exchange_list and read one at a time by exchangeId through get_exchange_info_detail.
     */
    public final static String create_exchange_diamond_info = "/live/api/diamond/exchange/create_exchange_diamond_info";//创建兑换钻石信息
    public final static String query_exchange_list = "/live/api/diamond/exchange/query_exchange_list";//兑换记录列表
    public final static String get_exchange_info_detail = "/live/api/diamond/exchange/get_exchange_info_detail";//获取兑换记录详情
    /**
     * getDiamondCalcInfo posts here, and delete_diamond_conversion_info removes an entry in the
     * same form-map style.
     */
    public final static String diamond_calc_info = "/live/api/diamond/conversion/get_diamond_calc_info";//钻石分配
    public final static String delete_diamond_conversion_info = "/live/api/diamond/conversion/delete_diamond_conversion_info";//删除钻石分配信息
    /**
     * Used by querluckyInfoList, which posts the caller's map as form fields.
     */
    public final static String query_lucky_info_list = "/live/api/turntable/query_lucky_info_by_date";//获取幸运玩家列表信息
    public final static String get_lucky_details = "/live/api/turntable/get_lucky_details";//获取抽取记录并奖励
    public final static String get_gift_special_efficiency_image_info = "/live/api/play/chat/get_gift_special_efficiency_image_info";//获取礼物特效图
    /**
     * Both moderation paths embed a query string; sendBlock and clearMsg keep it in the URL and
     * add the caller's map as the form body, so the server receives both sets of values.
     */
    public final static String send_block = "/index.php?g=api&m=User&a=ban";//用户禁言
    public final static String clear_msg = "/index.php?g=api&m=User&a=clearMsg";//全体禁言



    /**
     * queryAllVideoCollection posts here, and queryShortVideoByCollection posts to the next path
     * to list one collection's videos.
     */
    public final static String query_all_video_collection = "/live/api/shortvideo/video/query_all_video_collections";//获取视频合集
    public final static String query_short_video_by_collection = "/live/api/shortvideo/video/query_short_video_by_collection";//获取合集视频列表
    /**
     * getThemeByFestival sends a bare GET with no parameters.
     */
    public final static String get_theme_by_festival = "/live/api/home/theme/get_theme_by_festival";//获取节日主题风格

    /**
     * Relative like the first group; getAmountNewInfo posts the caller's map here.
     */
    public final static String get_amount_new_info = "live/api/recommended_pages/get_amount_new_info";//获取自己钻石和鲜花数量


    /**
     * 获取自己钻石和鲜花数量
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(get_amount_new_info)
    public abstract Observable<ResponseBody> getAmountNewInfo(@FieldMap Map<String, Object> ParameterMap);


    /**
     * 获取节日主题
     */
    @Headers( "BaseUrl:javaBase" )
    @GET(get_theme_by_festival)
    public abstract Observable<ResponseBody> getThemeByFestival();


    /**
     * 获取视频合集列表
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(query_all_video_collection)
    public abstract Observable<ResponseBody> queryAllVideoCollection(@FieldMap Map<String, Object> ParameterMap);



    /**
     * 获取视频合集视频列表
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(query_short_video_by_collection)
    public abstract Observable<ResponseBody> queryShortVideoByCollection(@FieldMap Map<String, Object> ParameterMap);



    /**
     * 全体禁言
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(clear_msg)
    public abstract Observable<ResponseBody> clearMsg(@FieldMap Map<String, Object> ParameterMap);


    /**
     * 用户禁言
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(send_block)
    public abstract Observable<ResponseBody> sendBlock(@FieldMap Map<String, Object> ParameterMap);



    /**
     * 获取礼物特效图
     */
    @Headers( "BaseUrl:javaBase" )
    @GET(get_gift_special_efficiency_image_info)
    public abstract Observable<ResponseBody> getGiftSpecialEfficiencyImageInfo();

    /**
     * 获取抽取记录并奖励
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(get_lucky_details)
    public abstract Observable<ResponseBody> getLuckyDetail(@FieldMap Map<String, Object> ParameterMap);

    /**
     * 获取幸运玩家列表信息
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(query_lucky_info_list)
    public abstract Observable<ResponseBody> querluckyInfoList(@FieldMap Map<String, Object> ParameterMap);




    /**
     * 钻石兑换钻石分配信息
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(diamond_calc_info)
    public abstract Observable<ResponseBody> getDiamondCalcInfo(@FieldMap Map<String, Object> ParameterMap);


    /**
     * 删除钻石分配信息
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(delete_diamond_conversion_info)
    public abstract Observable<ResponseBody> deleteDiamondConversionInfo(@FieldMap Map<String, Object> ParameterMap);


    /**
     * 获取兑换记录详情
     */
    @Headers( "BaseUrl:javaBase" )
    @GET(get_exchange_info_detail)
    public abstract Observable<ResponseBody> getExchangeInfoDetail(@Query("exchangeId") String exchangeId);


    /**
     * 兑换记录列表
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(query_exchange_list)
    public abstract Observable<ResponseBody> queryExchangeList(@FieldMap Map<String, Object> ParameterMap);


    /**
     * 兑换钻石信息
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(create_exchange_diamond_info)
    public abstract Observable<ResponseBody> createExchangeDiamondInfo(@FieldMap Map<String, Object> ParameterMap);

    /**
     * 获取提现详情
     */
    @Headers( "BaseUrl:javaBase" )
    @GET(get_withdraw_info_detail)
    public abstract Observable<ResponseBody> getWithdrawInfoDetail(@Query("withdrawId") String withdrawId);

    /**
     * 提现记录列表
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(query_withdraw_list)
    public abstract Observable<ResponseBody> queryWithdrawList(@FieldMap Map<String, Object> ParameterMap);




    /**
     * 提现信息
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(create_withdraw_info)
    public abstract Observable<ResponseBody> createWithdrawInfo(@FieldMap Map<String, Object> ParameterMap);


    /**
     * 分配记录
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(query_receive_gifts_list)
    public abstract Observable<ResponseBody> queryReceiveGiftsList(@FieldMap Map<String, Object> ParameterMap);


    /**
     * 钻石现金记录查询
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST("/live/api/guess/query_gold_diamond_records")
    public abstract Observable<ResponseBody> getGoldDiamondRecords(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("dateType")int dateType);

    /**
     * 发起公会圈
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(send_circle_post)
    public abstract Observable<ResponseBody> sendCirclePost(@FieldMap Map<String, Object> ParameterMap);



    /**
     * 初始化银行名称信息
     */
    @Headers( "BaseUrl:javaBase" )
    @GET(init_bank_name_info)
    public abstract Observable<ResponseBody> InitBankNameInfo();



    /**
     * 创建运营伙伴信息
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(create_operate_partner_info)
    public abstract Observable<ResponseBody> CreateOperatePartnerInfo(@FieldMap Map<String, Object> ParameterMap);



    /**
     * app配置挂件图片
     */
    @GET(GET_BANNER_IMAGE_LIST)
    @Headers( "BaseUrl:javaBase" )
    Observable<ResponseBody> getBannreImageList(@Query("wheelPlayType") int wheelPlayType);

    /**
     * Retrofit adds nothing to this GET, so the request URL is exactly the resolved constant.
     */
    @GET(get_fun_banner)
    @Headers( "BaseUrl:javaBase" )
    Observable<ResponseBody> getFunBanner();


    /**
     * Map values are turned into strings by Retrofit's string conversion before form encoding.
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(get_fun_anchor_java)
    Observable<ResponseBody> getFunAnchor(@FieldMap Map<String, Object> map);

    /**
     * Same form-map shape as getLiveAnchorListInfo below; only the path differs.
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(GET_HOT_ANCHOR_LIST_INFO)
    Observable<ResponseBody> getHotAnchorListInfo(@FieldMap Map<String, Object> map);

    /**
     * An empty map still produces a POST with an empty form body.
     */
    @FormUrlEncoded
    @Headers( "BaseUrl:javaBase" )
    @POST(GET_LIVE_ANCHOR_LIST_INFO)
    Observable<ResponseBody> getLiveAnchorListInfo(@FieldMap Map<String, Object> map);

    //大赛列表信息
    @GET(GET_HOT_FOCUS_EVENT_LIST)
    @Headers( "BaseUrl:javaBase" )
    Observable<ResponseBody> getHotFocusEventList();

}
