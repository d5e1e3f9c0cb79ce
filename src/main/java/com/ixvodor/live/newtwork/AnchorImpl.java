/*
 * Turns each remote call into a one-line method that asks a Retrofit-built AnchorInterface proxy
 * for a request object and hands it to the callback the caller passes in. Most methods get the
 * proxy from RetrofitHelper and pass it to OnSuccess.sendHttp. The address methods keep the
 * RetrofitHelper proxy but report through InternetObserver.request. commitPackageInfo builds its
 * proxy from InternetClient's Retrofit, as api() does. Nothing is stored between calls, so methods
 * may be called in any order. The only logic beyond forwarding is a few extra sendHttp flags, one
 * token branch and two fixed arguments.
 */
package com.ixvodor.live.newtwork;

import com.lormetro.bear.presenter.net.InternetClient;
import com.lormetro.bear.presenter.net.InternetObserver;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.RetrofitHelper;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;

/**
 * Declares no fields, so every instance behaves the same and no call depends on an earlier one.
 * Each method returns void, and any outcome reaches the caller only through the callback argument.
 * A null callback throws NullPointerException when its method is invoked.
 */
public class AnchorImpl {

    /**
     * Builds the proxy from InternetClient's Retrofit rather than RetrofitHelper, so requests made
     * through it use that Retrofit's base URL, client and converters. Retrofit.create makes a new
     * proxy on each call, so callers that make many requests can keep the returned reference.
     */
    public static AnchorInterface api() {
        return InternetClient.getInstance().getRetrofit().create(AnchorInterface.class);
    }

    /**
     * Built the same way as api() but for MyService, so it shares InternetClient's Retrofit and
     * settings with api() and commitPackageInfo.
     */
    public static MyService service() {
        return InternetClient.getInstance().getRetrofit().create(MyService.class);
    }

    /**
     * Supplies the proxy for nearly every wrapper below. It looks the service up on every call
     * instead of caching it here, so whatever RetrofitHelper returns at the moment of the request
     * is what gets used.
     */
    private static AnchorInterface getAnchorInterface() {
        return RetrofitHelper.getInstance().getService(AnchorInterface.class);
    }


    /**********************主播接口数据********************************/

    /**
     * 获取主播信息
     *
     * @param anchorId
     */
    public void getAnchorInfo(String anchorId, OnSuccess onSuccess) {
        // This is the pattern every wrapper follows. The AnchorInterface method only builds the
        // request from anchorId, and what happens next, sending and delivering the result, is
        // decided by sendHttp.
        onSuccess.sendHttp(getAnchorInterface().getAnchorInfo(anchorId));
    }

    /**
     * 获取主播相关和往期视频
     *
     * @param map
     */
    public void getAnchorVideoList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        // The wrapper neither copies nor checks the map. Its keys and values become request
        // parameters exactly as the matching AnchorInterface method encodes them, and an empty map
        // simply sends no extra parameters.
        onSuccess.sendHttp(getAnchorInterface().getAnchorVideoList(map));
    }

    public void getAnchorRecommendList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getAnchorRecommendList(map));
    }

    /**
     * 记录用户点击主播信息
     *
     * @param map
     */
    public void setAnchorEvent(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        // Same forwarding as above. Recording a click is a separate request, and nothing in this
        // class calls it automatically when anchor info is fetched.
        onSuccess.sendHttp(getAnchorInterface().setAnchorEvent(map));
    }

    /**
     * 获取用户的预约赛事列表
     *
     * @param map
     */
    public void getReserveEventList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getReserveEventList(map));
    }


    /**
     * 提交礼包领取信息
     *
     * @param map
     */
    public void commitPackageInfo(InternetObserver onSuccess, @FieldMap Map<String, Object> map) {
        // Skips getAnchorInterface() and builds the proxy as api() does, so this request alone
        // goes through InternetClient's Retrofit and InternetObserver.request. Its callback comes
        // first in the parameter list, the reverse of its neighbours.
        onSuccess.request(InternetClient.getInstance().getRetrofit().create(AnchorInterface.class).commitPackageInfo(map));
    }


    /**********************主播相关计划********************************/


    /**
     * 获取主播计划统计信息
     */
    public void getAnchorPlanCountInfo(String anchorId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getAnchorPlanCountInfo(anchorId));
    }

    /**
     * 分享主播计划信息
     *
     * @param map
     */
    public void sendAnchorEventPlan(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        // Passes true as a second sendHttp argument, unlike the plain wrappers around it. Keep the
        // flag when editing, because its effect is decided inside OnSuccess.
        onSuccess.sendHttp(getAnchorInterface().sendAnchorEventPlan(map), true);
    }

    /**
     * 获取主播计划列表
     *
     * @param map
     */
    public void getAnchorPlanList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        // A plain list read. Paging or filter values go into the caller's map, since nothing is
        // added here.
        onSuccess.sendHttp(getAnchorInterface().getAnchorPlanList(map));
    }

    /**********************主播信息********************************/

    /**
     * 获取主播房间信息
     *
     * @param anchorId
     * @param onSuccess
     */
    public void getAnchoRoomInfo(String anchorId, OnSuccess onSuccess) {
        // The wrapper and the interface method both use the spelling getAnchoRoomInfo, so search
        // for that exact text.
        onSuccess.sendHttp(getAnchorInterface().getAnchoRoomInfo(anchorId));
    }

    /**
     * ballIdList is forwarded as a single String. Several ids must already be combined into one
     * value by the caller, in the form the interface method expects.
     */
    public void getQuickEntryBallList(String ballIdList, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getQuickEntryBallList(ballIdList));
    }


    public void careAnchor(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().careAnchor(map));
    }

    /**
     * The String eventId and int pageSize are forwarded in that order, and no default page size is
     * applied here.
     */
    public void getSameRoomInfoList(String eventId, int pageSize, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getSameRoomInfoList(eventId, pageSize));
    }

    /**
     * The whole payload comes from the caller's map. This wrapper reads nothing about the device
     * itself.
     */
    public void uploadDeviceInfo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().uploadDeviceInfo(map));
    }

    /**
     * This overload sends only a user id. Java chooses between it and the Map overload below by
     * the static argument type, so a Map-typed argument always reaches the second one.
     */
    public void getUserAttention(String userId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getUserAttention(userId));
    }

    public void getUserAttention(Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getUserAttention(map));
    }

    /**
     * Sends no caller arguments, so the AnchorInterface method alone defines what the request
     * carries.
     */
    public void initUserData(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().initUserData());
    }

    /**
     * 获取我的关注
     */
    public void getFocusEvent(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getFocusEvent(map));
    }

    /**
     * getFocusEventTimes and setFocusEvent pair with getFocusEvent above: one reads with no
     * arguments, the other writes from a caller map. No state links them, so callers must fetch
     * again to see a change they made.
     */
    public void getFocusEventTimes(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getFocusEventTimes());
    }

    public void setFocusEvent(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().setFocusEvent(map));
    }

    /**
     * 获取所有日历小红点
     *
     * @param onSuccess
     */
    public void getCalendarEventTimes(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getCalendarEventTimes());
    }

    //---------------------我要报道---------------

    /**
     * 获取赛事项目列表，包含热点信息
     *
     * @param onSuccess
     */
    public void getEventData(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getEventData());
    }

    /**
     * 发送资讯投稿
     *
     * @param map
     * @param onSuccess
     */
    public void sendEventProject(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        // Uses the three-argument sendHttp overload with true then false. This pair is unique in
        // this class and differs from the single true flag used for plan sharing and comment
        // release, so keep both values when editing.
        onSuccess.sendHttp(getAnchorInterface().sendEventProject(map), true, false);
    }

    /**
     * 重大资讯
     *
     * @param onSuccess
     */
    public void getAdvisory(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getAdvisory());
    }


    public void videoLove(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().videoLove(map));
    }

    public void getVideoList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getVideoList(map));
    }


    public void userReleaseComments(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        // Adds the same true flag as sendAnchorEventPlan. base_user_release_comments and
        // user_plan_release_comment further down send their comments with the one-argument form.
        onSuccess.sendHttp(getAnchorInterface().userReleaseComments(map), true);
    }

    public void queryCommentsInfo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryCommentsInfo(map));
    }

    public void queryTwoLevelCommentInfo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryTwoLevelCommentInfo(map));
    }

    /**
     * videoId is passed through as a String with no format check.
     */
    public void getVideoShareInfo(String videoId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getVideoShareInfo(videoId));
    }

    public void getPlanPlayTypeData(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getPlanPlayTypeData());
    }


    public void getPlanSportTypeData(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getPlanSportTypeData());
    }

    /**
     * Sends one String sportId. getSearchLeagueMatch below takes a free-form map instead.
     */
    public void getPlanLeagueMatchData(String sportId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getPlanLeagueMatchData(sportId));
    }

    public void getSearchLeagueMatch(Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getSearchLeagueMatch(map));
    }


    public void getBaseAddresss(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getBaseAddresss());
    }

    /**
     * Address changes report through InternetObserver.request, yet the proxy still comes from
     * RetrofitHelper. commitPackageInfo differs by also switching to InternetClient's Retrofit, so
     * callers here must supply an InternetObserver.
     */
    public void addAddress(@FieldMap Map<String, Object> map, InternetObserver onSuccess) {
        onSuccess.request(getAnchorInterface().addAddress(map));
    }

    public void modifyAddress(@FieldMap Map<String, Object> map, InternetObserver onSuccess) {
        onSuccess.request(getAnchorInterface().modifyAddress(map));
    }

    /**
     * Lists consignees with no arguments and uses the same InternetObserver route as addAddress
     * and modifyAddress.
     */
    public void queryConsigneeList(InternetObserver onSuccess) {
        onSuccess.request(getAnchorInterface().queryConsigneeList());
    }

    public void getPrizeList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getPrizeList(map));
    }

    public void postPrizeOrderInfo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        // The camel-case wrapper name maps to the underscored interface method
        // post_prize_order_info, so search for that name when tracing the endpoint.
        onSuccess.sendHttp(getAnchorInterface().post_prize_order_info(map));
    }

    /**
     * type and prizeId are both Strings passed in that order. Swapping them still compiles, so
     * callers must keep the order.
     */
    public void getPrizeDetails(String type, String prizeId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getPrizeDetails(type, prizeId));
    }

    public void getCallCenterURL(String ballId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getCallCenterURL(ballId));
    }

    /**
     * getKingInfo, applyKing and getKingStatus take no arguments and are independent requests.
     * Nothing here orders them, so any apply-then-check sequence is the caller's job.
     */
    public void getKingInfo(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getKingInfo());
    }

    public void applyKing(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().applyKing());
    }

    public void getKingStatus(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getKingStatus());
    }

    public void getIdentityInfo(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getIdentityInfo());
    }

    /**
     * getKingIdentityMsgCode and kingIdentityAuth are separate requests and this class keeps
     * nothing between them. Anything the second needs from the first response must be put into its
     * map by the caller.
     */
    public void getKingIdentityMsgCode(Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getKingIdentityMsgCode(map));
    }

    public void kingIdentityAuth(Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().kingIdentityAuth(map));
    }


    public void getHomeData(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getHomeData());
    }

    public void getBannerImage(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getBannerImage());
    }

    /**
     * hotPointId is forwarded as a String. get_hot_point_id further down is a separate no-argument
     * request that nothing here chains to this one.
     */
    public void queryAnchorMatchList(String hotPointId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryAnchorMatchList(hotPointId));
    }

    public void getHotPointInfo(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getHotPointInfo());
    }

    public void getBestPlanInfo(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getBestPlanInfo());
    }

    public void queryHotInfoList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryHotInfoList(map));
    }

    public void getKingInfoList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getKingInfoList(map));
    }

    /**
     * onSuccess comes before page in this signature. Only the int page is sent, so the caller
     * tracks which page comes next.
     */
    public void getNewsBannerImage(OnSuccess onSuccess, int page) {
        onSuccess.sendHttp(getAnchorInterface().getNewsBannerImage(page));
    }

    public void queryNewsHotInfoList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryNewsHotInfoList(map));
    }

    public void queryMienInfoList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryMienInfoList(map));
    }

    /**
     * 获取名嘴菜单
     *
     * @param onSuccess
     */
    public void getMasterMenuList(OnSuccess onSuccess) {
        // Forwards to getMasterMenu, not to a method of the same name, so a rename must keep both
        // names in view.
        onSuccess.sendHttp(getAnchorInterface().getMasterMenu());
    }


    /**
     * 获取名嘴视频列表
     *
     * @param map
     * @param onSuccess
     */
    public void getMasterVideoList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getMasterVideoList(map));
    }

    /**
     * 根据主播id、球ID获取主播的统计信息
     *
     * @param map
     * @param onSuccess
     */
    public void queryBallAllInfo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryBallAllInfo(map));
    }


    public void initRankAllInfo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().initRankAllInfo(map));
    }


    public void getStrengthExpertInfo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getStrengthExpertInfo(map));
    }

    public void getPlanInfo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getPlanInfo(map));
    }

    public void getPlanListInfo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getPlanListInfo(map));
    }

    /**
     * The int type is the only value sent, and it is forwarded unchanged to get_plan_list.
     */
    public void getPlanList(int type, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_plan_list(type));
    }

    /**
     * 获取活动信息
     *
     * @param map
     * @param onSuccess
     */
    public void queryActivityInfoList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryActivityInfoList(map));
    }

    //--------------原业务接口结束---------------

    //--------------新业务接口开始---------------

    public void getNewUserOperateRelateInfo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getNewUserOperateRelateInfo(map));
    }

    /**
     * Several wrappers from here keep the interface's underscored names, so the wrapper and its
     * endpoint method can be found by the same text.
     */
    public void user_news_like_operate(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().user_news_like_operate(map));
    }

    public void publish_post_comment(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().publish_post_comment(map));
    }

    public void get_news_one_comments(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_news_one_comments(map));
    }

    public void get_new_two_comment_info(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_new_two_comment_info(map));
    }


    public void query_all_data(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().query_all_data(map));
    }

    public void get_hot_keywords(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_hot_keywords());
    }

    public void getAnchorPlanListNew(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getAnchorPlanListNew(map));
    }

    public void getUserPullStreamUrl(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getUserPullStreamUrl());
    }

    public void getVipUrlStatus(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getVipUrlStatus());
    }

    public void getLiveHelperUrl(OnSuccess onSuccess) {
        // The platform argument is fixed to the string android. Callers cannot request another
        // platform's value through this wrapper.
        onSuccess.sendHttp(getAnchorInterface().getLiveHelperUrl("android"));
    }

    /**
     * 频道
     *
     * @param onSuccess
     */
    public void getCircleList(OnSuccess onSuccess, int channelId) {
        // onSuccess comes first and the int channelId second. getCircleListHotRanking below adds
        // an int pageSize after channelId.
        onSuccess.sendHttp(getAnchorInterface().getCircleList(channelId));
    }

    /**
     * 频道id
     *
     * @param onSuccess
     */
    public void getCircleListHotRanking(OnSuccess onSuccess, int channelId, int pageSize) {
        onSuccess.sendHttp(getAnchorInterface().getCircleListHotRanking(channelId, pageSize));
    }

    public void joinCircle(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().joinCircle(map));
    }


    /**
     * circleId is an int here, while most ids in this class are Strings, so a caller holding a
     * String id must parse it first.
     */
    public void getCircleHeadInfo(@Field(value = "circleId") int circleId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getCircleHeadInfoInterface().getCircleHeadInfo(circleId));
    }

    /**
     * This returns the same service as getAnchorInterface(). It is used only by
     * getCircleHeadInfo(int, OnSuccess).
     */
    private AnchorInterface getCircleHeadInfoInterface() {
        return RetrofitHelper.getInstance().getService(AnchorInterface.class);
    }

    public void getCenterVideoList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getCenterVideoList(map));
    }

    /**
     * 圈子里面的动态、二级评论等
     *
     * @param map
     * @param onSuccess
     */
    public void get_circle_post_list(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        // Sends only what the caller's map holds. Post paging or circle selection are not added
        // here.
        onSuccess.sendHttp(getAnchorInterface().get_circle_post_list(map));
    }

    public void get_user_join_circle_list(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_user_join_circle_list());
    }


    /**
     * base_like_operate and comment_like are different interface methods, and the caller picks one
     * by calling the matching wrapper.
     */
    public void base_like_operate(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().base_like_operate(map));
    }

    public void comment_like(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().comment_like(map));
    }

    /**
     * Two comment families sit side by side: the base_* methods and the plan-specific get_plan_*
     * and user_plan_release_comment. Each wrapper maps to its own interface method, so choosing
     * the plan or base variant is up to the caller.
     */
    public void base_query_comments_info(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().base_query_comments_info(map));
    }

    public void get_plan_one_level_comments(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_plan_one_level_comments(map));
    }

    public void base_query_two_level_comment_info(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().base_query_two_level_comment_info(map));
    }

    public void get_plan_two_level_comment(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_plan_two_level_comment(map));
    }

    public void base_user_release_comments(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().base_user_release_comments(map));
    }

    public void user_plan_release_comment(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().user_plan_release_comment(map));
    }

    /**
     * The String postId is the only argument, forwarded unchanged.
     */
    public void get_circle_post_info(String postId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_circle_post_info(postId));
    }


    public void getUserCenterInfo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getUserCenterInfo(map));
    }

    public void getUserCenterPlanList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getUserCenterPlanList(map));
    }

    public void delUserCircle(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().delUserCircle(map));
    }

    public void getAnchorGifTopList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getAnchorGifTopList(map));
    }

    /**
     * The String type is forwarded unchanged, with no allowed values checked here.
     */
    public void get_app_start_banner_image(String type, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_app_start_banner_image(type));
    }

    /**
     * 获取类型
     *
     * @param map
     * @param onSuccess
     */
    public void getRoomType(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getRoomType(map));
    }

    /**
     * Forwards the caller's map as is. Amounts or ids are neither validated nor computed here.
     */
    public void deductionCoinForUser(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().deductionCoinForUser(map));
    }

    public void getUserNoticeInfo(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getUserNoticeInfo());
    }

    public void saveUserNoticeInfo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().saveUserNoticeInfo(map));
    }

    public void getNewsTopicInfoList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getNewsTopicInfoList(map));
    }

    /**
     * Takes no arguments. getUserNoticeInfo and saveUserNoticeInfo above are separate requests
     * that this call does not depend on.
     */
    public void getNoticeCount(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getNoticeCount());
    }

    public void getKingMessage(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getKingMessage(map));
    }

    public void queryInteractionNotice(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryInteractionNotice(map));
    }

    public void getSystemMessageNotice(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getSystemMessageNotice(map));
    }


    public void query_topic_list_info(OnSuccess onSuccess, int pageSize) {
        onSuccess.sendHttp(getAnchorInterface().query_topic_list_info(pageSize));
    }

    /**
     * Forwards the map unchanged to query_event_info_detail.
     */
    public void query_event_info_detail(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().query_event_info_detail(map));
    }

    public void get_plan_details_info(String planId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_plan_details_info(planId));
    }

    /**
     * A token of 0 falls back to the one-argument interface call, exactly as the overload above
     * does. For example, ("12", 0) sends only plan id 12, while ("12", 7) calls the two-argument
     * method with token 7. Any non-zero token, negatives included, takes the second branch.
     */
    public void get_plan_details_info(String planId, int token, OnSuccess onSuccess) {
        if (token == 0)
            onSuccess.sendHttp(getAnchorInterface().get_plan_details_info(planId));
        else
            onSuccess.sendHttp(getAnchorInterface().get_plan_details_info(planId, token));
    }


    /**
     * Takes a raw Map, so the compiler checks neither key nor value types. The same holds for
     * save_user_reward, get_user_reward_info and plan_detail_analysis_pay below.
     */
    public void get_user_reward_ranking_list_info(Map map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_user_reward_ranking_list_info(map));
    }

    /**
     * Sends the String planId alone, forwarded unchanged.
     */
    public void get_plan_pay_user_info_list(String planId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_plan_pay_user_info_list(planId));
    }

    public void save_user_reward(Map map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().save_user_reward(map));
    }

    public void get_hot_point_id(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_hot_point_id());
    }

    public void get_user_reward_info(Map map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_user_reward_info(map));
    }

    public void my_medal_list(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().my_medal_list());
    }

    /**
     * Sends the String medalId alone. my_medal_list above takes no arguments.
     */
    public void get_medal_details(String medalId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_medal_details(medalId));
    }

    /**
     * onSuccess comes first, then pageIndex and pageSize, both ints. Swapping the two page values
     * still compiles, so keep the order.
     */
    public void init_plan_list_menu(OnSuccess onSuccess, int pageIndex, int pageSize) {
        onSuccess.sendHttp(getAnchorInterface().init_plan_list_menu(pageIndex, pageSize));
    }

    public void get_top_talent_list(Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_top_talent_list(map));
    }

    public void query_market_odds(Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().query_market_odds(map));
    }

    /**
     * Forwards the String anchorId unchanged.
     */
    public void scanIntoLiveRoom(String anchorId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().scanIntoLiveRoom(anchorId));
    }

    public void startVoiceRoom(Map<String, Object> map, OnSuccess onSuccess) {
        // Opening a voice room adds the true sendHttp flag.
        onSuccess.sendHttp(getAnchorInterface().startVoiceRoom(map), true);
    }



    public void roomBlackName(Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().roomBlackName(map));
    }
    /**
     * roomBlackName and getRoomBlackName both take maps and map to different interface methods, so
     * a write and a read of the list are separate calls.
     */
    public void getRoomBlackName(Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getRoomBlackName(map));
    }
    public void closeVoiceRoom(Map<String, Object> map, OnSuccess onSuccess) {
        // Closing uses the one-argument sendHttp form, so the true flag applies only when the room
        // is started.
        onSuccess.sendHttp(getAnchorInterface().closeVoiceRoom(map));
    }


    public void getGameSdkInfo(String appId, OnSuccess onSuccess) {
        // Adds the true sendHttp flag and forwards the String appId unchanged.
        onSuccess.sendHttp(getAnchorInterface().getGameSdkInfo(appId), true);
    }
    /**
     * Map form of the attribute update. The RequestBody overload below is chosen only when the
     * argument's static type is RequestBody.
     */
    public void updateVoiceRoomAttr(Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().updateVoiceRoomAttr(map));
    }
    /**
     * Hands over a body the caller has already built. Its OkHttp MediaType and content are
     * therefore set by the caller, not by this class.
     */
    public void updateVoiceRoomAttr(RequestBody body, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().updateVoiceRoomAttr(body));
    }

    /**
     * Also takes a ready-built RequestBody, so the media type and content are the caller's.
     */
    public void shengwangApi(RequestBody requestBody, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().shengwangApi(requestBody));
    }

    public void updateVoiceRoomCount(Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().updateVoiceRoomCount(map));
    }

    public void qrcodeLogin(Map<String, Object> map, OnSuccess onSuccess) {
        // Forwards to the interface method spelled qecodeLogin, so keep that spelling when
        // searching or renaming.
        onSuccess.sendHttp(getAnchorInterface().qecodeLogin(map));
    }


    /**
     * The int id is passed to get_plan_list_by_event_id unchanged.
     */
    public void getPlanListByEventId(int id, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_plan_list_by_event_id(id));
    }

    public void queryUserSubscription(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryUserSubscription());
    }

    public void querySysSubscription(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().querySysSubscription());
    }

    public void watchSaveUserTypes(String typeId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().watchSaveUserTypes(typeId));
    }

    public void queryWatchRecommendPage(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryWatchRecommendPage());
    }

    /**
     * Sends the caller's three values in order: collectionId, pageIndex, pageSize.
     */
    public void queryWatchVideoByCollection(String collectionId, int pageIndex, int pageSize, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryWatchVideoByCollection(collectionId, pageIndex, pageSize));
    }

    public void queryWatchVideoByCollectionNew(String collectionId, int pageIndex, int pageSize, OnSuccess onSuccess) {
        // Inserts the fixed value 10 as the second interface argument, between collectionId and
        // pageIndex, so callers control only the id and paging. For example, ("c1", 2, 20) becomes
        // queryWatchVideoByCollectionNew("c1", 10, 2, 20).
        onSuccess.sendHttp(getAnchorInterface().queryWatchVideoByCollectionNew(collectionId, 10, pageIndex, pageSize));
    }

    public void getLiveRecommendShortVideo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getLiveRecommendShortVideo(map));
    }

    public void getWatchVideoPlayInfo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getWatchVideoPlayInfo(map));
    }

    /**
     * The String teamName is sent as given, with no length or content check here.
     */
    public void modifyFansTeamName(String teamName, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().modifyFansTeamName(teamName));
    }

    public void fansRankList(Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().fansRankList(map));
    }

    public void queryFansList(Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryFansList(map));
    }

    /**
     * The fan-team reads take one String teamId. queryMyFansGroup below takes none.
     */
    public void queryFansTaskList(String teamId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryFansTaskList(teamId));
    }

    public void fansTeamHeadInfo(String teamId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().fansTeamHeadInfo(teamId));
    }

    public void queryMyFansGroup(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryMyFansGroup());
    }

    /**
     * Joining is a separate request, and no team data is refreshed here afterwards.
     */
    public void joinFansTeam(String teamId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().joinFansTeam(teamId));
    }

    public void getFlowReminder(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getFlowReminder());
    }

    public void getUserPlanDetailHead(OnSuccess onSuccess, String planId) {
        onSuccess.sendHttp(getAnchorInterface().getUserPlanDetailHead(planId));
    }

    /**
     * onSuccess comes first, then the String planId and the int dataType. getUserPlanOverview
     * below uses the same order.
     */
    public void getUserPlanDetailVisualData(OnSuccess onSuccess, String planId, int dataType) {
        onSuccess.sendHttp(getAnchorInterface().getUserPlanDetailVisualData(planId, dataType));
    }

    public void getUserPlanOverview(OnSuccess onSuccess, String planId, int dataType) {
        onSuccess.sendHttp(getAnchorInterface().getUserPlanOverview(planId, dataType));
    }

    public void get_user_personal_plan_list(OnSuccess onSuccess, Map<String, Object> map) {
        onSuccess.sendHttp(getAnchorInterface().get_user_personal_plan_list(map));
    }

    /**
     * 猜玩法
     *
     * @param map
     * @param onSuccess
     */
    public void getGuessList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        // The camel-case guessing wrappers here forward to underscored interface methods:
        // get_guess_list, get_personal_head_guess_info and get_guess_rank_list.
        onSuccess.sendHttp(getAnchorInterface().get_guess_list(map));
    }

    public void getPersonalHeadGuessInfo(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_personal_head_guess_info());
    }

    public void guessWager(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().guessWager(map));
    }

    public void getGuessRankList(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_guess_rank_list(map));
    }


    public void get_guess_hall_head_info(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().get_guess_hall_head_info());
    }

    /**
     * Sends the int currentUserId forwarded unchanged.
     */
    public void getVoiceUserLevel(OnSuccess onSuccess, int currentUserId) {
        onSuccess.sendHttp(getAnchorInterface().getVoiceUserLevel(currentUserId));
    }

    /**
     * The int serviceId is the only value sent.
     */
    public void createVerify(OnSuccess onSuccess, int serviceId) {
        onSuccess.sendHttp(getAnchorInterface().createVerify(serviceId));
    }

    public void getRoomText(OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getRoomText());
    }

    /**
     * taskId and tid are both Strings passed in that order ahead of the int planId. Swapping the
     * first two still compiles.
     */
    public void finishFansTask(String taskId, String tid, int planId, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().finishFansTask(taskId, tid, planId));
    }


    public void getUserRewardRank(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().getUserRewardRank(map));
    }

    /**
     * onSuccess comes first. pageIndex and pageSize are ints forwarded in that order.
     */
    public void getTalkTopicList(OnSuccess onSuccess, int pageIndex, int pageSize) {
        onSuccess.sendHttp(getAnchorInterface().getTalkTopicList(pageIndex, pageSize));
    }

    /**
     * All three values are ints forwarded by position, so a mix-up compiles without warning. For
     * example, (1, 2, 20) sends type 1, page 2 and size 20.
     */
    public void queryFollowUserList(int type, int pageIndex, int pageSize, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryFollowUserList(type, pageIndex, pageSize));
    }

    public void queryFollowInfo(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().queryFollowInfo(map));
    }

    public void plan_detail_analysis_pay(Map map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().plan_detail_analysis_pay(map));
    }

    public void getGiftListInfo(OnSuccess onSuccess, int orderType) {
        // Forwards the int orderType to get_gift_list_info.
        onSuccess.sendHttp(getAnchorInterface().get_gift_list_info(orderType));
    }

    public void giftRecord(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        // giftRecord maps to get_detail_or_comment_give_gift_record, and sendCommentGift below
        // maps to user_detail_or_comment_give_gift, so search by those names.
        onSuccess.sendHttp(getAnchorInterface().get_detail_or_comment_give_gift_record(map));
    }

    public void sendCommentGift(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().user_detail_or_comment_give_gift(map));
    }

    public void getVoiceRoomPurse(OnSuccess onSuccess) {
        // Reading the voice-room purse adds the true sendHttp flag.
        onSuccess.sendHttp(getAnchorInterface().getVoiceRoomPurse(), true);
    }

    public void exchangeVoiceRoomCoin(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        // Exchange and record calls each forward a caller map. Neither reads the purse first, so
        // any balance check belongs to the caller.
        onSuccess.sendHttp(getAnchorInterface().exchangeVoiceRoomCoin(map));
    }

    public void voiceRoomCoinRecord(@FieldMap Map<String, Object> map, OnSuccess onSuccess) {
        onSuccess.sendHttp(getAnchorInterface().voiceRoomCoinRecord(map));
    }

    public void voiceConfig(OnSuccess onSuccess) {
        // Sends no arguments. The configuration it returns is not cached in this class.
        onSuccess.sendHttp(getAnchorInterface().voiceConfig());
    }


}
