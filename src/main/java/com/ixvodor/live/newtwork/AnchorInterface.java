/*
 * Declares the app's HTTP endpoints as Retrofit methods, each returning an RxJava Observable that
 * sends its request when subscribed. The annotations on each method fix the HTTP verb, the path,
 * how arguments are encoded (query string, form body or raw body) and a BaseUrl request header,
 * which nearly every method sends with the value javaBase. Each method returns one of two kinds of
 * result. A ResponseBody is left for the caller to parse. A NetJsonBean wrapping a model type
 * depends on the converter registered on the Retrofit instance. Several paths are declared more
 * than once so that the same endpoint can be read either raw or typed, or with a different set of
 * arguments.
 */
package com.ixvodor.live.newtwork;

import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.ReplyCardInfoMode;
import com.ixvodor.live.modle.ReplyCardVolumeReceiveDetail;
import com.ixvodor.live.modle.ReplyCardVolumeReceiveTipInfoMode;
import com.ixvodor.live.modle.ReplyCardWindowMode;
import com.ixvodor.live.modle.ReplyLevelMode;
import com.ixvodor.live.modle.ReplyLvelPopMode;
import com.ixvodor.live.modle.ReplyPushPdfMode;
import com.ixvodor.live.modle.ReplyRefreshPdfMode;
import com.ixvodor.live.modle.ReplyRtcBoxInfoMode;
import com.ixvodor.live.modle.ReplyTaskHeadMode;
import com.ixvodor.live.modle.ReplyTaskMode;
import com.ixvodor.live.modle.ReplyTaskRemindMode;
import com.ixvodor.live.modle.ReplyTaskResultData;
import com.ixvodor.live.modle.ReplyTaskSignInMode;
import com.ixvodor.live.modle.response.AttentionBean;
import com.ixvodor.live.modle.response.ReplyCalendars;
import com.ixvodor.live.modle.response.ReplyCircleDaka;
import com.ixvodor.live.modle.response.ReplyCircleHeaderInfo;
import com.ixvodor.live.modle.response.ReplyKingAttentionMode;
import com.ixvodor.live.modle.response.ReplyPushAttentionMode;
import com.ixvodor.live.modle.response.ResponsePartnerList;
import com.ixvodor.live.modle.response.ResponseRedMode;
import com.ixvodor.live.modle.response.ResponseRedOk;
import com.ixvodor.live.modle.response.ResponseReddMode;
import com.ixvodor.live.ui.mall.mode.ReplyMallOderMode;
import com.ixvodor.live.ui.mall.mode.RepyMallOderDetailInfoMode;
import com.ixvodor.live.ui.mall.mode.RepyMallOderDetailMode;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation of this interface at runtime, so a method's signature and
 * annotations are its whole contract. A path without a leading slash is appended to the base URL's
 * own path. A path starting with '/' replaces that path and keeps only the scheme and host. The
 * two styles used below therefore reach the same place only when the base URL has no path segment.
 * Renaming a method changes nothing on the wire, but editing an annotation changes the request
 * that is sent.
 */
public interface AnchorInterface {
    @Headers("BaseUrl:javaBase")
    @GET("live/api/recommended_pages/get_banner_image_list")
    Observable<ResponseBody> getBannerImage();
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/king/get_king_info_list_revision")
    Observable<NetJsonBean<ReplyKingAttentionMode>> kAttention(@FieldMap Map<String,Object> map);

    /**
     * This POST declares no parameters, so Retrofit attaches an empty request body. The server
     * receives only the path and headers.
     */
    @Headers("BaseUrl:javaBase")
    @POST("live/api/king/apply_king")
    Observable<ResponseBody> applyKing();

    /**
     * A plain GET with no arguments. The Observable is cold: each subscription sends a new request
     * rather than sharing one result, so subscribing twice hits the server twice.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/recommended_pages/get_best_plan_info")
    Observable<ResponseBody> getBestPlanInfo();

    /**
     * Has the same shape as getBestPlanInfo, with a raw body, no arguments and one request per
     * subscription.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/recommended_pages/get_hot_point_info")
    Observable<ResponseBody> getHotPointInfo();

    /**
     * The snake_case method name mirrors the path but has no effect on the request; only the
     * annotations decide what is sent.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/recommended_pages/get_hot_point_id")
    Observable<ResponseBody> get_hot_point_id();
//    查询客户中心路由地址
    @Headers("BaseUrl:javaBase")
    @GET("live/api/play/chat/get_room_customer_info")
    Observable<ResponseBody> getCallCenterURL(@Query("serviceType") String serviceType);

    @Headers("BaseUrl:javaBase")
    @GET("live/api/user/query_red_diamond_record")
    Observable<NetJsonBean<ResponseRedMode>> rxHisotry(@QueryMap Map<String, Object> map);

    /**
     * This is the only method here without a BaseUrl header. get_hot_keywords targets the same
     * path with the javaBase header and returns the raw body, while this method converts the
     * response to a NetJsonBean holding a list of strings.
     */
    @GET("live/api/search/get_hot_keywords")
    Observable<NetJsonBean<List<String>>> getRxSimpleObservableMode();
//    余额记录
    @Headers("BaseUrl:javaBase")
    @GET("live/api/user/query_red_diamond_exchange_log")
    Observable<NetJsonBean<ResponseReddMode>> rdHisotry(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/task_center/query_task_list")
    Observable<NetJsonBean<ReplyTaskMode>>  task(@Field("queryType") String queryType);

    /**
     * Returns a raw body; the caller has to find the counts in the JSON itself.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/notice/get_notice_count")
    Observable<ResponseBody> getNoticeCount();
    //抽奖窗口数据
    @Headers("BaseUrl:javaBase")
    @GET("live/api/cardpackage/init_lottery_card_volume_info")
    Observable<NetJsonBean<ReplyCardWindowMode>>  getPackageWindow();
    //完成签到
    @Headers("BaseUrl:javaBase")
    @POST("live/api/task_center/get_sign_in_popup")
    Observable<NetJsonBean<ReplyTaskSignInMode>> signIn();
    //初始化vip跳转地址
    @Headers("BaseUrl:javaBase")
    @GET("live/api/user/redirect_vip")
    Observable<ResponseBody> getVipUrlStatus();

    //会员中心
    @Headers("BaseUrl:javaBase")
    @POST("live/api/task_center/get_my_title_head_info")
    Observable<NetJsonBean<ReplyLevelMode>> lvel();

    //升级弹窗
    @Headers("BaseUrl:javaBase")
    @POST("live/api/task_center/get_upgrade_popup")
    Observable<NetJsonBean<ReplyLvelPopMode>> lvelPop();

    /**
     * A POST with no fields and a typed result. If converting the response into
     * ReplyTaskRemindMode fails, the exception reaches the subscriber's onError rather than coming
     * back as a value.
     */
    @Headers("BaseUrl:javaBase")
    @POST("live/api/task_center/get_finish_task_remind")
    Observable<NetJsonBean<ReplyTaskRemindMode>> taskRemind();
    //签到确定设置
    @Headers("BaseUrl:javaBase")
    @POST("live/api/task_center/confirm_sign_in")
    @FormUrlEncoded
    Observable<ResponseBody> taleConfirm(@Field("confirmType") String confirmType);
    //任务中心初始化数据
    @Headers("BaseUrl:javaBase")
    @POST("live/api/task_center/get_task_head_info")
    Observable<NetJsonBean<ReplyTaskHeadMode>> taskHead();
    //每日任务接口
    @Headers("BaseUrl:javaBase")
    @GET("live/api/task_center/get_daily_task_list")
    Observable<NetJsonBean<ReplyTaskMode>>  taskDaily(@Query("terminal") String terminal);
    //领取任务奖励
    @Headers("BaseUrl:javaBase")
    @POST("live/api/task_center/receive_task_reward")
    @FormUrlEncoded
    Observable<NetJsonBean<ReplyTaskResultData>> doTask(@Field("taskId") int taskId);

    //整天获取周一到周天对应的时间戳，初始化为签到或是提醒
    @Headers("BaseUrl:javaBase")
    @GET("live/api/task_center/get_sign_in_clock")
    Observable<NetJsonBean<ReplyCalendars>> signRemind();
    /**
     * sportsType is a String, so passing null drops the field entirely instead of sending the text
     * "null". The server then receives a form with no fields.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/personal_center/plan/get_league_match")
    Observable<ResponseBody> getPlanLeagueMatchData(@Field("sportsType") String sportsType);
    /**
     * Uses the same plan and league path family as getPlanLeagueMatchData but takes an open map.
     * The field names are chosen by the caller and are not checked by anything in this interface.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/personal_center/plan/search_league_match")
    Observable<ResponseBody> getSearchLeagueMatch(@FieldMap Map<String,Object> map);
    /**
     * A parameterless GET under personal_center/plan. The raw body must be parsed by the caller.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/personal_center/plan/get_sports_type")
    Observable<ResponseBody> getPlanSportTypeData();
    /**
     * Has the same shape as getPlanSportTypeData: no arguments, one GET per subscription, raw
     * result.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/personal_center/plan/init_play_type")
    Observable<ResponseBody> getPlanPlayTypeData();
    /**
     * Fetches second-level comments with a caller-built form. Which keys select the parent comment
     * is decided by whoever fills the map.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/plan/get_plan_two_level_comment")
    Observable<ResponseBody> get_plan_two_level_comment(@FieldMap Map<String,Object> map);
    /**
     * The first-level counterpart of get_plan_two_level_comment. The two paths differ in plural
     * form (comments against comment), and the server matches them exactly as written.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/plan/get_plan_one_level_comments")
    Observable<ResponseBody> get_plan_one_level_comments(@FieldMap Map<String,Object> map);
    /**
     * Posts a new plan comment as form fields. A null value anywhere in the map makes Retrofit
     * throw before any request is sent.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/plan/user_plan_release_comment")
    Observable<ResponseBody> user_plan_release_comment(@FieldMap Map<String,Object> map);
    @Headers("BaseUrl:javaBase")
    @POST("live/api/plan/plan_comment_like")
    @FormUrlEncoded
    Observable<ResponseBody> comment_like(@FieldMap Map<String,Object> map);
    /**
     * A GET with no arguments whose raw body is returned unchanged to the caller.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/news/plan/get_h5_url")
    Observable<ResponseBody> getAdvisory();
//    查询用户绑定信息
    @Headers("BaseUrl:javaBase")
    @GET("live/api/diamond/exchange/get_partner_list")
    Observable<NetJsonBean<ResponsePartnerList>> partners();

    //直播间送礼
    @Headers("BaseUrl:javaBase")
    @GET("/live/api/gift/get_gift_list_info")
    Observable<ResponseBody> get_gift_list_info(@Query("giftType") int giftType);

    @Headers("BaseUrl:javaBase")
    @GET("live/api/play/plan/get_anchor_plan_count_info")
    Observable<ResponseBody> getAnchorPlanCountInfo(@Query("roomId") String roomId);

    /**
     * Takes the same single roomId query as getAnchorPlanCountInfo, with the same handling of
     * null.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/play/chat/get_anchor_room_info")
    Observable<ResponseBody> getAnchoRoomInfo(@Query("roomId") String roomId);
    /**
     * allRoomFlag is a primitive int, so it is always appended. A value of 0 is sent as
     * allRoomFlag=0 and cannot be left out.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/play/chat/get_same_room_info_list")
    Observable<ResponseBody> getSameRoomInfoList(@Query("roomId") String roomId,@Query("allRoomFlag") int allRoomFlag);
    /**
     * A parameterless GET. Each subscription sends a fresh request.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/play/chat/get_flow_reminder")
    Observable<ResponseBody> getFlowReminder();
    //查询房间是否认领
    @Headers("BaseUrl:javaBase")
    @GET("live/api/play/anchor/get_room_text")
    Observable<ResponseBody> getRoomText();
    //扫一扫跳转房间
    @Headers("BaseUrl:javaBase")
    @GET("index.php?g=Wwapi&m=Scan&a=getScanInfo&roomId=")
    Observable<ResponseBody> scanIntoLiveRoom(@Query("roomId") String roomId);
    //直播辅助软件下载路径
    @Headers("BaseUrl:javaBase")
    @GET("/live/api/obs/user/get_assistant_download_address")
    Observable<ResponseBody> getLiveHelperUrl(@Query("terminal") String terminal);
    //查询直播间内快捷入口球赛信息
    @Headers("BaseUrl:javaBase")
    @GET("live/api/play/chat/get_quick_entry_ball_list")
    Observable<ResponseBody> getQuickEntryBallList(@Query("roomId") String roomId);
    //查询房间下的热门球赛数据
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/play/recommend/query_recommend_list")
    Observable<ResponseBody> getAnchorRecommendList(@FieldMap Map<String,Object> map);

    /**
     * planId is sent as a query parameter on a GET, so it appears in the URL rather than in a
     * body.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/appreciate/get_plan_pay_user_info_list")
    Observable<ResponseBody> get_plan_pay_user_info_list(@Query("planId") String planId);
    /**
     * Path matching is case-sensitive, so the camelCase segment getUserRewardRank must stay
     * exactly as written for the request to reach the same endpoint.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/appreciate/getUserRewardRank")
    Observable<ResponseBody> getUserRewardRank(@FieldMap Map<String,Object> map);
    //社区详情的页面身份信息
    @Headers("BaseUrl:javaBase")
    @GET("/live/api/homepage/plan/get_user_plan_detail_head")
    Observable<ResponseBody> getUserPlanDetailHead(@Query("uid") String uid);
//  社区中心
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/circle/get_circle_post_list")
    Observable<ResponseBody> get_circle_post_list(@FieldMap Map<String,Object> map);

    /**
     * This is the first of two overloads on the same path, and it sends only planId. The next
     * overload also sends queryType.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/news/plan/get_plan_details_info")
    Observable<ResponseBody> get_plan_details_info(@Query("planId") String planId);

    /**
     * Because queryType is a primitive int, this overload always sends it; for example, 0 goes out
     * as queryType=0. The one-argument overload above is the only way to leave queryType off.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/news/plan/get_plan_details_info")
    Observable<ResponseBody> get_plan_details_info(@Query("planId") String planId,@Query("queryType")  int queryType);

    /**
     * eventId is a primitive int, so it is always present in the query string, including when it
     * is 0.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/schedule/plan/get_plan_list")
    Observable<ResponseBody> get_plan_list(@Query("eventId") int eventId);

    /**
     * Has the same eventId-only query as get_plan_list but a different path. The two are separate
     * endpoints that happen to share a signature.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/schedule/plan/get_plan_list_by_event_id")
    Observable<ResponseBody> get_plan_list_by_event_id(@Query("eventId") int eventId);

    //球场首页右侧菜单栏(行家一级栏目)
    @Headers("BaseUrl:javaBase")
    @GET("live/api/homepage/master/init_master_submenu")
    Observable<ResponseBody> getMasterMenu();
    //球场首页右侧菜单栏(行家点点 2栏目)
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/master/get_master_short_video_info")
    Observable<ResponseBody> getMasterVideoList(@FieldMap Map<String,Object> map);
    //获取轮播图
    @Headers("BaseUrl:javaBase")
    @GET("live/api/homepage/news_pages/get_banner_image_list")
    Observable<ResponseBody> getNewsBannerImage(@Query("wheelPlayType") int wheelPlayType);
    //球场资讯新號操盘手
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/news_pages/get_new_user_operate_relate_info")
    Observable<ResponseBody> getNewUserOperateRelateInfo(@FieldMap Map<String, Object> map);
    /**
     * A form POST with a raw result. Paging and filter keys come entirely from the caller's map.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/news_pages/get_news_page_hot_info")
    Observable<ResponseBody> queryNewsHotInfoList(@FieldMap Map<String, Object> map);
    /**
     * Has the same shape as queryNewsHotInfoList but a different path segment (style). Callers
     * must build a map that suits this endpoint.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/style/get_style_info")
    Observable<ResponseBody> queryMienInfoList(@FieldMap Map<String, Object> map);
    //獲取專話列表
    @Headers("BaseUrl:javaBase")
    @GET("live/api/homepage/talk/get_talk_topic_list")
    Observable<ResponseBody> getTalkTopicList(@Query("pageNo") int pageNo,@Query("pageSize") int pageSize);
    //獲取話題列表
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/watch/query_watch_video_by_collection")
    Observable<ResponseBody> queryWatchVideoByCollection(@Field("collectionId") String collectionId,@Field("pageSize") int pageSize,@Field("queryId") int queryId);
    //獲取话题列表新api
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("/live/api/watch/query_watch_video_by_collection_new")
    Observable<ResponseBody> queryWatchVideoByCollectionNew(@Field("collectionId") String collectionId,@Field("pageSize") int pageSize,@Field("pageNo") int pageNo,@Field("queryType") int queryType);

    //訂閱列表
    @Headers("BaseUrl:javaBase")
    @POST("live/api/watch/query_recommend_page")
    Observable<ResponseBody> queryWatchRecommendPage();
    //设置话题用户类型
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/watch/save_user_types")
    Observable<ResponseBody> watchSaveUserTypes(@Field("subscriptionList") String subscriptionList);
    //默認訂閱
    @Headers("BaseUrl:javaBase")
    @GET("live/api/watch/query_sys_subscription")
    Observable<ResponseBody> querySysSubscription();
    //用戶已有訂閱
    @Headers("BaseUrl:javaBase")
    @GET("live/api/watch/query_user_subscription")
    Observable<ResponseBody> queryUserSubscription();
    //用戶號码管理
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/user/get_room_type")
    Observable<ResponseBody> getRoomType(@FieldMap Map<String, Object> map);
    //送禮详情
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("/live/api/gift/get_detail_or_comment_give_gift_record")
    Observable<ResponseBody> get_detail_or_comment_give_gift_record(@FieldMap Map<String, Object> map);
    //送禮
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("/live/api/gift/user_detail_or_comment_give_gift")
    Observable<ResponseBody> user_detail_or_comment_give_gift(@FieldMap Map<String, Object> map);
    //头部数据初始化接口
    @Headers("BaseUrl:javaBase")
    @GET("live/api/user/init_user_data")
    Observable<ResponseBody> initUserData();

//    球场首页栏目顶部行
    @Headers("BaseUrl:javaBase")
    @GET("live/api/homepage/plan/init_plan_list_menu")
    Observable<ResponseBody> init_plan_list_menu(@Query("queryType") int queryType,@Query("subQueryType") int subQueryType);
//    查询话题详情列表
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/plan/get_plan_list_info")
    Observable<ResponseBody> getPlanListInfo(@FieldMap Map<String, Object> map);

    /**
     * Posts to the same path as getPlanListInfo just above, but lets the converter produce
     * ReplyPushAttentionMode instead of handing back the raw body. A change on the server
     * therefore affects both methods.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/plan/get_plan_list_info")
    Observable<NetJsonBean<ReplyPushAttentionMode>> push(@FieldMap Map<String, Object> map);

    /**
     * The single-plan counterpart of get_plan_list_info, with the same open-map form body.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/plan/get_plan_info")
    Observable<ResponseBody> getPlanInfo(@FieldMap Map<String, Object> map);
//    初始化查询多盘首页数据
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/plan/init_rank_all_info")
    Observable<ResponseBody> initRankAllInfo(@FieldMap Map<String, Object> map);
//    查询社区大厅数据
    @Headers("BaseUrl:javaBase")
    @GET("live/api/homepage/circle/get_circle_list_by_type_group")
    Observable<ResponseBody> getCircleList(@Query("queryType") int queryType);

    //    查询热门榜排行
    @Headers("BaseUrl:javaBase")
    @GET("live/api/homepage/circle/get_circle_list_by_type_group")
    Observable<ResponseBody> getCircleListHotRanking(@Query("queryType") int queryType,@Query("pageNo") int pageNo);

//  加入社区弹窗
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/circle/creat_user_join_circle_info")
    Observable<NetJsonBean<String>> joinCircleDetail(@FieldMap Map<String, Object> map);


    //    社区打卡查询
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/circle/get_circle_sign_info")
    Observable<NetJsonBean<ReplyCircleDaka>> circleDakaInfo(@FieldMap Map<String, Object> map);

    //社区打卡点击
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/circle/get_sign_in_circle")
    Observable<NetJsonBean<String>> colock(@FieldMap Map<String, Object> map);

    //   精选社区中心头部信息接口
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/circle/get_circle_detail_header_info")
    Observable<NetJsonBean<ReplyCircleHeaderInfo>> getCircleHeadInfo(@Field("circleId") int circleId);

//    详情
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/circle/get_circle_post_info")
    Observable<ResponseBody> get_circle_post_info(@Field("circlePostId") String circlePostId);
//    订阅
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/circle/creat_user_join_circle_info")
    Observable<ResponseBody> joinCircle(@FieldMap Map<String, Object> map);

    /**
     * This is the third method on the creat_user_join_circle_info path, after joinCircleDetail and
     * joinCircle. It uses the raw NetJsonBean type with no type argument, so callers get no
     * compile-time type for the payload.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/circle/creat_user_join_circle_info")
    Observable<NetJsonBean> joinCircleObservable(@FieldMap Map<String, Object> map);

    /**
     * Takes no arguments, so the list returned depends only on the request headers and the server.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/homepage/circle/get_user_join_circle_list")
    Observable<ResponseBody> get_user_join_circle_list();

    //    查询指定社区中心数据
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/circle/get_circle_user_info")
    Observable<ResponseBody> getUserCenterInfo(@FieldMap Map<String, Object> map);
    //    查询指定社区中心添加的方案
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/circle/query_user_circle_plan")
    Observable<ResponseBody> getUserCenterPlanList(@FieldMap Map<String, Object> map);
//  查看直播机动权限
    @Headers("BaseUrl:javaBase")
    @GET("live/api/user/get_user_pull_stream_url")
    Observable<ResponseBody> getUserPullStreamUrl();
//    点赞,取消
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/news_pages/user_news_like_operate")
    Observable<ResponseBody> user_news_like_operate(@FieldMap Map<String,Object> map);
//    一级评论
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/news_pages/get_news_one_comments")
    Observable<ResponseBody> get_news_one_comments(@FieldMap Map<String,Object> map);

//   两级评论
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/news_pages/get_new_two_comment_info")
    Observable<ResponseBody> get_new_two_comment_info(@FieldMap Map<String,Object> map);
//   1发布
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/news_pages/publish_post_comment")
    Observable<ResponseBody> publish_post_comment(@FieldMap Map<String,Object> map);

    /**
     * Starts a shared comment/like family under live/api/comment. Which content a call applies to
     * is decided by the keys in the caller's map, not by the path.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/comment/base_like_operate")
    Observable<ResponseBody> base_like_operate(@FieldMap Map<String,Object> map);

    /**
     * Queries first-level comments in the shared comment family, using the same open-map pattern
     * as base_like_operate.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/comment/base_query_comments_info")
    Observable<ResponseBody> base_query_comments_info(@FieldMap Map<String,Object> map);

    /**
     * Fetches second-level comments in the shared family. It mirrors get_plan_two_level_comment
     * and get_new_two_comment_info, but on the base path.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/comment/base_query_two_level_comment_info")
    Observable<ResponseBody> base_query_two_level_comment_info(@FieldMap Map<String,Object> map);

    /**
     * Publishes a comment in the shared family. A null value in the map stops the call with an
     * exception before any network traffic.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/comment/base_user_release_comments")
    Observable<ResponseBody> base_user_release_comments(@FieldMap Map<String,Object> map);
    //  球長中心觀點打賞列表
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/appreciate/get_user_Reward_info")
    Observable<ResponseBody> get_user_reward_info(@FieldMap Map<String,Object> map);
    //觀點詳細還想榜
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/appreciate/get_user_Reward_ranking_list_info")
    Observable<ResponseBody> get_user_reward_ranking_list_info(@FieldMap Map<String,Object> map);
    //    贈送禮物
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/appreciate/save_user_Reward")
    Observable<ResponseBody> save_user_reward(@FieldMap Map<String,Object> map);

//  球场首页推荐关键词
    @Headers("BaseUrl:javaBase")
    @GET("live/api/search/get_hot_keywords")
    Observable<ResponseBody> get_hot_keywords();

    /**
     * A search across all data, sent as a form POST. Every search term and page key is supplied
     * through the map.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/search/query_all_data")
    Observable<ResponseBody> query_all_data(@FieldMap Map<String,Object> map);
//    球场首页palce块内容查询
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @PUT("live/api/recommended_pages/query_hot_info_list")
    Observable<ResponseBody> queryHotInfoList(@FieldMap Map<String,Object> map);

    /**
     * This uses POST, unlike queryHotInfoList just above, which sends its form body with PUT.
     * Retrofit allows a form body with either verb.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/recommended_pages/query_follow_info")
    Observable<ResponseBody> queryFollowInfo(@FieldMap Map<String,Object> map);

    /**
     * All three parameters are primitive ints, so each is always sent. For example, queryType 1,
     * pageNo 2 and pageSize 20 produce ?queryType=1&pageNo=2&pageSize=20.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/recommended_pages/query_follow_user_list")
    Observable<ResponseBody> queryFollowUserList(@Query("queryType") int queryType,@Query("pageNo") int pageNo,@Query("pageSize") int pageSize);

//    球场首页列表页面 我的常用头
@Headers("BaseUrl:javaBase")
@GET("live/api/user/query_user_attention")
Observable<ResponseBody> getUserAttention(@QueryMap Map<String,Object> map);

    /**
     * Hits the same query_user_attention path as the two getUserAttention overloads, but converts
     * the response to AttentionBean. A request built from the same map produces the same query
     * string as the map overload.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/user/query_user_attention")
    Observable<NetJsonBean<AttentionBean>> uAttention(@QueryMap Map<String,Object> map);

    /**
     * page is a String field, so the caller controls its format, and passing null drops the field
     * from the body.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/recommended_pages/query_anchor_match_list")
    Observable<ResponseBody> queryAnchorMatchList(@Field("page") String page);

//    查询用户信息
    @Headers("BaseUrl:javaBase")
    @GET("live/api/user/query_user_attention")
    Observable<ResponseBody> getUserAttention(@Query("queryType") String queryType);
//    查询获取关注球员
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/shortvideo/video/get_user_short_video")
    Observable<ResponseBody> getCenterVideoList(@FieldMap Map<String,Object> map);

    /**
     * A parameterless GET with a raw result.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/personal_center/plan/init_data")
    Observable<ResponseBody> getEventData();
//个人任务中心勋章列表
    @Headers("BaseUrl:javaBase")
    @POST("live/api/task_center/my_medal_list")
    Observable<ResponseBody> my_medal_list();

    //勋章信息获取
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/task_center/get_medal_details")
    Observable<ResponseBody> get_medal_details(@Field("medalId") String medalId);


    //    个人账户未读消息
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/notice/query_interaction_notice_revision")
    Observable<ResponseBody> queryInteractionNotice(@FieldMap Map<String, Object> map);

    /**
     * A form POST that returns the system-notice payload raw. Its paging keys travel in the map.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/notice/get_system_message_notice_info")
    Observable<ResponseBody> getSystemMessageNotice(@FieldMap Map<String, Object> map);

    /**
     * Uses the _revision path, as queryInteractionNotice does. The map is encoded in the same way
     * as in the other notice calls.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/notice/get_king_announcement_message_notice_info_revision")
    Observable<ResponseBody> getKingMessage(@FieldMap Map<String, Object> map);

    //    个人账户点赞消息
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/user/save_user_notice_info")
    Observable<ResponseBody> saveUserNoticeInfo(@FieldMap Map<String, Object> map);

//    系统公告初始化
    @Headers("BaseUrl:javaBase")
    @GET("live/api/user/get_user_notice_info")
    Observable<ResponseBody> getUserNoticeInfo();


    // ==================赛程===============================
//    顶部栏目查询
    @Headers("BaseUrl:javaBase")
    @GET("live/api/schedule/event/init_date")
    Observable<ResponseBody> getCalendarEventTimes();
//    底部赛程查询
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/focus/event/query_focus_event_list")
    Observable<ResponseBody> getCalendarEvent(@FieldMap Map<String,Object> map);
//    去设置
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/focus/event/reserve")
    Observable<ResponseBody> setCalendarEvent(@FieldMap Map<String,Object> map);
//    关注-底部赛程查询
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/focus/event/query_focus_event_list")
    Observable<ResponseBody> getFocusEvent(@FieldMap Map<String,Object> map);

    //    顶部栏目查询
    @Headers("BaseUrl:javaBase")
    @GET("live/api/focus/event/init_date")
    Observable<ResponseBody> getFocusEventTimes();
//    去设置
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/focus/event/reserve")
    Observable<ResponseBody> setFocusEvent(@FieldMap Map<String,Object> map);
//    获取赛事推荐预约列表
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/play/anchor/query_reserve_event_list")
    Observable<ResponseBody> getReserveEventList(@FieldMap Map<String,Object> map);
//    设置主播预约数据
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/play/anchor/reserve_anchor_event")
    Observable<ResponseBody> setAnchorEvent(@FieldMap Map<String,Object> map);
//    新版-设置主播计划预约数据
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/play/plan/release_event_plan")
    Observable<ResponseBody> sendAnchorEventPlan(@FieldMap Map<String,Object> map);
//    获取指定主播计划列表
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/play/plan/query_anchor_plan_list")
    Observable<ResponseBody> getAnchorPlanList(@FieldMap Map<String,Object> map);

//    获取指定主播计划列表
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/play/plan/query_anchor_plan_list_by_event")
    Observable<ResponseBody> getAnchorPlanListNew(@FieldMap Map<String,Object> map);
//    直播间获取主播信息
    @Headers("BaseUrl:javaBase")
    @GET("live/api/play/anchor/get_anchor_info")
    Observable<ResponseBody> getAnchorInfo(@Query("roomId") String roomId);

    /**
     * Lists an anchor's videos using the open-map form. Which anchor is meant is set by the
     * caller's keys.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/play/anchor/query_anchor_video_list")
    Observable<ResponseBody> getAnchorVideoList(@FieldMap Map<String,Object> map);
//    直播礼物打赏前五名
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/play/chat/get_anchor_fans_gift_list")
    Observable<ResponseBody> getAnchorGifTopList(@FieldMap Map<String,Object> map);

    //单群发
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/play/chat/care_anchor")
    Observable<ResponseBody> careAnchor(@FieldMap Map<String,Object> map);

    /**
     * Its path sits under news_pages like several homepage calls above, and it returns the body
     * raw.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/news_pages/get_news_actives_info")
    Observable<ResponseBody> queryActivityInfoList(@FieldMap Map<String,Object> map);

//   用于判斷身份拯救
    @Headers("BaseUrl:javaBase")
    @POST("live/api/king/init_king_status_info")
    Observable<ResponseBody> getKingStatus();

//    查询王者申请前置条件
    @Headers("BaseUrl:javaBase")
    @POST("live/api/king/query_king_apply_conditions")
    Observable<ResponseBody> getKingInfo();

//    王者身份列表查询
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/king/get_king_info_list")
    Observable<ResponseBody> getKingInfoList(@FieldMap Map<String,Object> map);
//    发送验证码
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/king/send_king_identify_verify_code")
    Observable<ResponseBody> getKingIdentityMsgCode(@FieldMap Map<String,Object> map);
//    身份验证
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/king/king_identify_certification")
    Observable<ResponseBody> kingIdentityAuth(@FieldMap Map<String,Object> map);

//    初始化验证码
    @Headers("BaseUrl:javaBase")
    @POST("live/api/king/init_king_certification_info")
    Observable<ResponseBody> getIdentityInfo();

//    专题详情
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/news_pages/get_news_topic_info_list")
    Observable<ResponseBody> getNewsTopicInfoList(@FieldMap Map<String,Object> map);

//    赔率详情
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/sports/query_ball_all_info")
    Observable<ResponseBody> queryBallAllInfo(@FieldMap Map<String,Object> map);

    /**
     * The leading slash makes this path resolve from the host root, ignoring any path segment in
     * the base URL. Methods without a leading slash keep that segment.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("/live/api/play/data/query_market_odds")
    Observable<ResponseBody> query_market_odds(@FieldMap Map<String,Object> map);

    /**
     * A parameterless GET. The result is the raw body of the initial competition list.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/data/data_module/get_init_competition_list")
    Observable<ResponseBody> getHomeData();

    @Headers("BaseUrl:javaBase")
    @GET
    Observable<ResponseBody> getGameSdkInfo(@Url String url);

    //  排名模块->每日竞猜列表
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/guess/get_guess_data_info_list")
    Observable<ResponseBody> get_guess_list(@FieldMap Map<String,Object> map);

//    排名模块->每日竞猜押注
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/guess/guess_bet")
    Observable<ResponseBody> guessWager(@FieldMap Map<String,Object> map);
//    排名模块->每日竞猜头部数据
    @Headers("BaseUrl:javaBase")
    @GET("live/api/guess/get_guess_hall_head_info")
    Observable<ResponseBody> get_guess_hall_head_info();
    //    排名模块->排名头部
    @Headers("BaseUrl:javaBase")
    @GET("live/api/guess/get_personal_head_guess_info")
    Observable<ResponseBody> get_personal_head_guess_info();
//    排名模块->排名列表查询
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/guess/get_guess_rank_list")
    Observable<ResponseBody> get_guess_rank_list(@FieldMap Map<String,Object> map);
//    排名模块->RX兑换RD
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/user/exchange_gold")
    Observable<NetJsonBean<ResponseRedOk>> eGold(@FieldMap Map<String,Object> map);

//    創建新方案
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/personal_center/plan/release_event_plan")
    Observable<ResponseBody> sendEventProject(@FieldMap Map<String,Object> map);

//    查询厂商 行家 信息
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/plan/get_strength_expert_info")
    Observable<ResponseBody> getStrengthExpertInfo(@FieldMap Map<String,Object> map);
//    查询厂商 行家 信息
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("/live/api/homepage/plan/get_top_talent_list")
    Observable<ResponseBody> get_top_talent_list(@FieldMap Map<String,Object> map);

//    二维码登录
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("index.php?g=&m=ScanLogin&a=authorization")
    Observable<ResponseBody> qecodeLogin(@FieldMap Map<String,Object> map);

    //个人新方案
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("/live/api/homepage/plan/get_user_personal_plan_list")
    Observable<ResponseBody> get_user_personal_plan_list(@FieldMap Map<String,Object> map);

    /**
     * A GET with no arguments whose raw result the caller reads as JSON.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/user/get_voice_room_purse")
    Observable<ResponseBody> getVoiceRoomPurse();
    //时候兑换房主权限
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/user/exchange_voice_room_coin")
    Observable<ResponseBody> exchangeVoiceRoomCoin(@FieldMap Map<String,Object> map);

//    问心币交易记录
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/user/voice_room_coin_record")
    Observable<ResponseBody> voiceRoomCoinRecord(@FieldMap Map<String,Object> map);

//    修改房间秘钥密码
    @Headers("BaseUrl:javaBase")
    @POST("/live/api/play/box/batch_update_box_info")
    Observable<ResponseBody> updateVoiceRoomAttr(@Body RequestBody body);
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("/live/api/play/box/batch_update_box_info")
    Observable<ResponseBody> updateVoiceRoomAttr(@FieldMap Map<String,Object> map);
    //退出直播间现象人数
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("/live/api/play/box/update_room_box_person_count")
    Observable<ResponseBody> updateVoiceRoomCount(@FieldMap Map<String,Object> map);
///    关闭房间
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/play/box/close_box_room")
    Observable<ResponseBody> closeVoiceRoom(@FieldMap Map<String,Object> map);

    /**
     * Shares the close_box_room path with closeVoiceRoom above but converts the reply to
     * ReplyRtcBoxInfoMode. Both methods send the same form body for the same map.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/play/box/close_box_room")
    Observable<NetJsonBean<ReplyRtcBoxInfoMode>> rtcBoxClose(@FieldMap Map<String,Object> map);

//    开启房间
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/play/box/option_box")
    Observable<ResponseBody> startVoiceRoom(@FieldMap Map<String,Object> map);

    /**
     * Typed twin of startVoiceRoom on the option_box path. The request is identical; only how the
     * response is delivered differs.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/play/box/option_box")
    Observable<NetJsonBean<ReplyRtcBoxInfoMode>> rtcBoxInfo(@FieldMap Map<String,Object> map);
//    用户下麦记录
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("/live/api/play/box/get_user_down_wheat_record")
    Observable<ResponseBody> getRoomBlackName(@FieldMap Map<String,Object> map);
//    用户下麦
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("/live/api/play/box/user_down_wheat_record")
    Observable<ResponseBody> roomBlackName(@FieldMap Map<String,Object> map);

//    房间皇冠分等级别
    @Headers("BaseUrl:javaBase")
    @GET("live/api/play/box/get_user_level_info")
    Observable<ResponseBody> getVoiceUserLevel(@Query("type") int type);
    /* 图片验证码 */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/play/box/create_verify")
    Observable<ResponseBody> createVerify(@Query("verifyType") int type);

//    观看视频的播放地址
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/watch/get_watch_video_play_info")
    Observable<ResponseBody> getWatchVideoPlayInfo(@FieldMap Map<String,Object> map);

//    获取pdf下载列表
    @Headers("BaseUrl:javaBase")
    @GET("live/api/homepage/plan/get_competition_lottery_list")
    Observable<NetJsonBean<ReplyPushPdfMode>> getPushPDF(@QueryMap Map<String,Object> map);
    //设置领取
    @Headers("BaseUrl:javaBase")
    @GET("live/api/homepage/plan/update_competition_lottery_downloads")
    Observable<NetJsonBean<ReplyRefreshPdfMode>> updatePdfDownload(@Query("resourceId") int resourceId);
//    球场首页推荐--专题---直播间数据统计-统计
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("/live/api/homepage/plan/get_user_plan_detail_visual_data")
    Observable<ResponseBody> getUserPlanDetailVisualData(@Field("uid") String uid,@Field("queryType") int queryType);
//    球场首页推荐--专题---直播间数据统计-页面数值
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("/live/api/homepage/plan/get_user_plan_overview")
    Observable<ResponseBody> getUserPlanOverview(@Field("uid") String uid,@Field("queryType") int queryType);
    //點贊單曲
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/shortvideo/video/user_short_video_like_operate")
    Observable<ResponseBody> videoLove(@FieldMap Map<String,Object> map);
    //觀察一級評論
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/shortvideo/comment/query_comments_info")
    Observable<ResponseBody> queryCommentsInfo(@FieldMap Map<String,Object> map);
    /**
     * The second-level companion to queryCommentsInfo under shortvideo/comment, using the same
     * open-map form body.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/shortvideo/comment/query_two_level_comment_info")
    Observable<ResponseBody> queryTwoLevelCommentInfo(@FieldMap Map<String,Object> map);
    //評論
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/shortvideo/comment/user_release_comments")
    Observable<ResponseBody> userReleaseComments(@FieldMap Map<String,Object> map);
    /**
     * The annotation order differs from most methods here but has no effect. videoId is the only
     * field, and a null value leaves the form body empty.
     */
    @Headers("BaseUrl:javaBase")
    @POST("live/api/short/vedio/get_video_share_info")
    @FormUrlEncoded
    Observable<ResponseBody> getVideoShareInfo(@Field("videoId") String videoId);

    /**
     * Prize list for the turntable endpoints. The raw body is returned and the map's keys are
     * chosen by the caller.
     */
    @Headers("BaseUrl:javaBase")
    @POST("live/api/turntable/get_prize_list_by_uid")
    @FormUrlEncoded
    Observable<ResponseBody> getPrizeList(@FieldMap Map<String,Object> map);

    /**
     * Posts order details for a prize as form fields. Retrofit rejects null values in the map, so
     * optional details must be left out rather than set to null.
     */
    @Headers("BaseUrl:javaBase")
    @POST("live/api/turntable/post_prize_order_info")
    @FormUrlEncoded
    Observable<ResponseBody> post_prize_order_info(@FieldMap Map<String,Object> map);



    /**
     * Two String fields; each one that is null is simply omitted, so with luckyId present and
     * sourceType null only luckyId is sent.
     */
    @Headers("BaseUrl:javaBase")
    @POST("live/api/turntable/get_prize_details_by_id")
    @FormUrlEncoded
    Observable<ResponseBody> getPrizeDetails(@Field("luckyId") String luckyId,@Field("sourceType") String sourceType);

    /**
     * Unlike the javaBase value used elsewhere, this sends a different BaseUrl header value and
     * posts a prebuilt RequestBody unchanged. The path already contains its own query string, and
     * Retrofit keeps that text as written.
     */
    @Headers("BaseUrl:shengwang")
    @POST("dev/v2/project/YOUR_AGORA_APP_ID/rtm/users/657006730/peer_messages?wait_for_ack =true")
    Observable<ResponseBody> shengwangApi(@Body RequestBody body);
    /**
     * Uploads device details as form fields built by the caller; the server's reply comes back
     * raw.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/init/upload_device_info")
    Observable<ResponseBody> uploadDeviceInfo(@FieldMap Map<String,Object> map);

    /**
     * appType is the single field. The raw reply is returned without any typed model.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/advert/get_app_start_banner_image")
    Observable<ResponseBody> get_app_start_banner_image(@Field("appType") String appType);

    //    删除地址
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/mall/del_address")
    Observable<NetJsonBean<String>> mallDelAddress(@Field("addressId") String addressId);

    /**
     * orderId travels as a query parameter. The reply is converted into RepyMallOderDetailMode,
     * and a conversion failure reaches onError.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/mall/get_user_order_details")
    Observable<NetJsonBean<RepyMallOderDetailMode>> getMallOrderDetail(@Query("orderId") String orderId);

    /**
     * Has the same pattern as getMallOrderDetail but keyed by commodityId, with a different model
     * type.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/mall/get_goods_put_on_shelf_info")
    Observable<NetJsonBean<RepyMallOderDetailInfoMode>> getMallOrderDetailInfo(@Query("commodityId") String commodityId);

    /**
     * Query parameters come from the map, for example paging or a status filter chosen by the
     * caller. Null values are rejected rather than skipped.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/mall/my_order")
    Observable<NetJsonBean<ReplyMallOderMode>> getMallOrderList(@QueryMap Map<String,Object> map);
    //    球员首页
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/shortvideo/video/get_video_play_info")
    Observable<ResponseBody> getVideoList(@FieldMap Map<String,Object> map);

    /**
     * Has the same open-map form shape as getVideoList above, but a different homepage path.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/live/get_live_recommend_short_video")
    Observable<ResponseBody> getLiveRecommendShortVideo(@FieldMap Map<String,Object> map);
    //    关注无数据推荐头部
    @Headers("BaseUrl:javaBase")
    @GET("/live/api/homepage/topic/query_topic_list_info")
    Observable<ResponseBody> query_topic_list_info(@Query("pageNo") int pageNo);
    //    添加新的地址
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/mall/create_consignee_address")
    Observable<ResponseBody> addAddress(@FieldMap Map<String,Object> map);
//    修改地址
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/mall/update_consignee_address")
    Observable<ResponseBody> modifyAddress(@FieldMap Map<String,Object> map);

//    查询收货地址列表
    @Headers("BaseUrl:javaBase")
    @GET("live/api/mall/get_user_address_list")
    Observable<ResponseBody> queryConsigneeList();

    /**
     * A parameterless GET. The path segment spells get_base_addresss with three s's, and the
     * server matches it exactly as written.
     */
    @Headers("BaseUrl:javaBase")
    @GET("live/api/mall/get_base_addresss")
    Observable<ResponseBody> getBaseAddresss();


//    查询粉丝详情头部
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/fans/query_fans_list")
    Observable<ResponseBody> queryFansList(@FieldMap Map<String,Object> map);

    //查询加入粉丝团
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/fans/join_fans_team")
    Observable<ResponseBody> joinFansTeam(@Field("anchorId") String anchorId);
    //   修改粉丝团名称
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/fans/modify_fans_team_name")
    Observable<ResponseBody> modifyFansTeamName(@Field("content") String content);
    //   获取粉丝详情排名
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/fans/fans_team_rank_list")
    Observable<ResponseBody> fansRankList(@FieldMap Map<String,Object> map);
    //   查询粉丝团头部
    @Headers("BaseUrl:javaBase")
    @GET("live/api/fans/fans_team_head_info")
    Observable<ResponseBody> fansTeamHeadInfo(@Query("anchorId") String anchorId);
    //   查询我的粉丝团
    @Headers("BaseUrl:javaBase")
    @POST("live/api/fans/query_my_fans_group")
    Observable<ResponseBody> queryMyFansGroup();
    //   粉丝团任务
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/fans/query_fans_task_list")
    Observable<ResponseBody> queryFansTaskList(@Field("anchorId") String anchorId);
//    完成粉丝团任务
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/fans/finish_fans_task")
    Observable<ResponseBody> finishFansTask(@Field("anchorId") String anchorId,@Field("uid") String uid,@Field("taskType") int taskType);

//    领取优惠券红利
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/cardpackage/get_card_volume_receive_info")
    Observable<NetJsonBean<ReplyCardVolumeReceiveDetail>> getPackageDetail(@FieldMap Map<String,Object> map);
    //领券回执
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/cardpackage/use_coupon")
    Observable<ResponseBody> commitPackageInfo(@FieldMap Map<String,Object> map);
    //领取优惠卷座登
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/cardpackage/get_card_volume")
    Observable<NetJsonBean<ReplyCardVolumeReceiveTipInfoMode>> obtainPackageCard(@FieldMap Map<String,Object> map);

//    卡包兑券码
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/cardpackage/query_coupon_list")
    Observable<NetJsonBean<ReplyCardInfoMode>> getPackageList(@FieldMap Map<String,Object> map);

//    扣除问心币
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/user/deduction_coin_for_user")
    Observable<ResponseBody> deductionCoinForUser(@FieldMap Map<String,Object> map);


//    删除朋友圈
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/homepage/circle/delete_circle_post")
    Observable<ResponseBody> delUserCircle(@FieldMap Map<String,Object> map);

    /**
     * A form POST whose raw result is handed to the caller. The payment details are supplied
     * entirely through the map.
     */
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("live/api/personal_center/plan/plan_detail_analysis_pay")
    Observable<ResponseBody> plan_detail_analysis_pay(@FieldMap Map<String,Object> map);
//    查询比赛详情
    @FormUrlEncoded
    @Headers("BaseUrl:javaBase")
    @POST("/live/api/focus/event/query_event_info_by_python")
    Observable<ResponseBody> query_event_info_detail(@FieldMap Map<String,Object> map);

    //初始化查询钻石语音房配置信息
    @Headers("BaseUrl:javaBase")
    @GET("live/api/homepage/menu/voice_config")
    Observable<ResponseBody> voiceConfig();
}
