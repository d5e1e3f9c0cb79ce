/*
 * Declares the chat-room HTTP endpoints for Retrofit, each returning an Observable of the raw
 * ResponseBody so that parsing is left to the caller. Paths are relative and come from the string
 * constants. The index.php and api/public paths carry their own query string, to which Retrofit
 * appends each @Query value with '&'. Most live/api paths carry a BaseUrl: javaBase header, but
 * getUserLevelInfo has none, and sendGift posts to the PHP path without it. Map-based calls are
 * form-encoded POSTs whose map entries become the body fields.
 */
package com.ixvodor.live.newtwork;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The constants double as annotation values, so they must stay compile-time strings.
 * GET_GUARD_GIFT_LIST alone starts with '/', which makes Retrofit resolve it from the host root
 * rather than under any path of the base URL.
 */
public interface ChatRoomInterface {

    /**
     * 截流 主播号码
     */
    String GET_ANCHOR_LIVE = "index.php?g=Wwapi&m=anchor&a=getAnchorLiveInfo";
    /**
     * php基础接口
     */
    String BASE = "index.php?g=front&m=show&a=setNodeInfo";

    /**
     * 获取礼物列表
     */
    String GET_DIFT_LIST = "api/public/?service=Live.getGiftList";

    /**
     * 赠送礼物
     */
    String SEND_GIFT_PHP = "api/public/?service=Live.sendGift";

    //----------------------Java------------------------------
    /**
     * 赠送礼物
     */
    String SEND_GIFT = "live/api/play/gift";

    /**
     * 获取聊天室公告（全部）
     */
    String GET_CHAT_NOTICE_INFO = "live/api/play/chat/get_anchor_room_notice_info";

    /**
     * 幸运红包接口
     */
    String LUCKY_GRAB_RED_ENVELOPE = "live/api/play/lucky/grab_red_envelope";

    /**
     * 幸运理查接口
     */
    String LUCKY_HONG_MONEY = "live/api/play/lucky/grab_arrow_red_envelope";

    /**
     * 用户等级进度条
     */
    String USER_LEVEL_INFO = "live/api/play/chat/get_user_progress_bar";

    /**
     * 获取礼物列表
     */
    String GET_GIFT_LIST = "live/api/play/chat/get_gift_list";

    /**
     * 获取礼物列表 （截流）
     */
    String GET_GUARD_GIFT_LIST = "/index.php?g=&m=Spend&a=guard_gift";

    /**
     * 截流 主播号码
     * @param uid
     * @return
     */
    @GET(GET_ANCHOR_LIVE)
    Observable<ResponseBody> getAnchorLiveInfo (@Query("uid")String uid);

    /**
     * ChatRoomImpl passes its showId and stram arguments here as showid and stream. So
     * setNodeInfo("7","t","9","s1") requests
     * index.php?g=front&m=show&a=setNodeInfo&uid=7&token=t&showid=9&stream=s1.
     */
    @GET(BASE)
    Observable<ResponseBody> setNodeInfo(
            @Query("uid") String uid,
            @Query("token") String token,
            @Query("showid") String showid,
            @Query("stream") String stream
    );

    /**
     * The anchorId argument is sent as "anchor_id".
     */
    @GET(GET_DIFT_LIST)
    Observable<ResponseBody> getGiftList(
            @Query("uid") String uid,
            @Query("anchor_id") String anchorId
    );

    /**
     * 获取礼物列表 --Java
     *
     * @param roomId
     * @return
     */
    @Headers({
            "BaseUrl:javaBase"
    })
    @GET(
            GET_GIFT_LIST
    )
    Observable<ResponseBody> getRoomGiftList(
            @Query("roomId") String roomId
    );

    /**
     * 获取礼物列表 --Java (截流)
     *
     * @param roomId
     * @return
     */
    @Headers({
            "BaseUrl:javaBase"
    })
    @GET(
            GET_GUARD_GIFT_LIST
    )
    Observable<ResponseBody> getRoomGuardGiftList(
            @Query("roomId") String roomId
    );

    /**
     * 赠送礼物
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(
            SEND_GIFT_PHP
    )
    Observable<ResponseBody> sendGift(
            @FieldMap Map<String, Object> map
    );

    /**
     * 获取聊天室公告（全部）
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @Headers({
            "BaseUrl:javaBase"
    })
    @POST(
            GET_CHAT_NOTICE_INFO
    )
    Observable<ResponseBody> getRoomNoticeInfo(
            @FieldMap Map<String, Object> map
    );

    /**
     * ip3幸运红包
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @Headers({
            "BaseUrl:javaBase"
    })
    @POST(
            LUCKY_GRAB_RED_ENVELOPE
    )
    Observable<ResponseBody> grabRedEnveLope(
            @FieldMap Map<String, Object> map
    );

    /**
     * ip3幸运理查
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @Headers({
            "BaseUrl:javaBase"
    })
    @POST(
            LUCKY_HONG_MONEY
    )
    Observable<ResponseBody> hongMoney(
            @FieldMap Map<String, Object> map
    );

    /**
     * 用户等级以及进度条
     *
     * @return
     */
    @GET(
            USER_LEVEL_INFO
    )
    Observable<ResponseBody> getUserLevelInfo(
    );

}
