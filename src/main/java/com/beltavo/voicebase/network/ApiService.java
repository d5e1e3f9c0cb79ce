/*
 * Declares the Retrofit endpoint contract for the voice room backend: rooms, members, mic seats,
 * gifts, blacklists, invites, rankings, sensitive words and the room music library. Every method
 * returns an RxJava 1 Observable of NetResponse. It is typed with the payload where one is parsed
 * and left raw where only the status matters. The HTTP call runs on subscription, and its result
 * or error goes to the subscriber. Every POST except sendGift takes a RequestBody (BodyBuilder
 * builds JSON ones), every GET passes only @Query parameters or none, and sendGift alone posts a
 * form-encoded field map.
 */
package com.beltavo.voicebase.network;

import com.beltavo.voicebase.model.AnimationResp;
import com.beltavo.voicebase.model.CallFriendListResp;
import com.beltavo.voicebase.model.ConfigInfo;
import com.beltavo.voicebase.model.ExitRoomResp;
import com.beltavo.voicebase.model.GiftListResp;
import com.beltavo.voicebase.model.HomeRankInfo;
import com.beltavo.voicebase.model.IconInfo;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.RankingListInfo;
import com.beltavo.voicebase.model.RoomCallResp;
import com.beltavo.voicebase.model.RoomMemberResp;
import com.beltavo.voicebase.model.RoomResourceResp;
import com.beltavo.voicebase.model.RoomTypeConfig;
import com.beltavo.voicebase.model.RoomTypeInfo;
import com.beltavo.voicebase.model.SvgInfo;
import com.beltavo.voicebase.model.VideoListResp;
import com.beltavo.voicebase.model.VideoSetResp;
import com.beltavo.voicebase.model.VideoSetTypeInfo;
import com.beltavo.voicebase.model.VoiceRoomListResp;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicebase.model.Word;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    // 登录接口路径
    String LOGIN_REGISTER = "voiceRoom/login/login";

    // 用户登录注册接口
    @POST("voiceRoom/login/login")
    Observable<NetResponse<VoiceUserInfo>> login(@Body RequestBody bodyMap);

    // 首页房间列表
    @POST("voiceRoom/voice-room/home/list")
    Observable<NetResponse<VoiceRoomListResp>> getVoiceRoomList(@Body RequestBody requestBody);

    // 创建语音聊天室接口
    @POST("/voiceRoom/voice-room/create")
    Observable<NetResponse<VoiceRoomResp>> createVoiceRoom(@Body RequestBody bodyMap);

    // 获取房间信息
    @GET("voiceRoom/voice-room/detail")
    Observable<NetResponse<VoiceRoomResp>> getRoomInfo(@Query("voiceRoomId") String voiceRoomId);

    // 进入房间接口
    @GET("/voiceRoom/voice-room/join")
    Observable<NetResponse<VoiceRoomResp>> joinVoiceRoom(@Query("voiceRoomId") String voiceRoomId);

    // 获取房间成员列表
    @POST("voiceRoom/user/get_online_user_list")
    Observable<NetResponse<RoomMemberResp>> getRoomMemberList(@Body RequestBody bodyMap);

    // 根据用户ID获取用户信息
    @GET("/voiceRoom/user/get_user_info")
    Observable<NetResponse<VoiceUserInfo>> getUserById(@Query("uid") String uid);

    // 获取动画列表
    @GET("/voiceRoom/voice-room/get_animation_list")
    Observable<NetResponse<List<AnimationResp>>> getAnimationList();

    // 获取麦位列表
    @GET("/voiceRoom/user/get_mic_user_list")
    Observable<NetResponse<List<MicListInfo.MicDataListBean>>> getMicList(@Query("roomId") String roomId);

    // 心跳接口
    @GET("voiceRoom/voice-room-user/heartbeat")
    Observable<NetResponse> heartbeat(@Query("roomId") String roomId);

    // 根据房间id获取房间内指定用户信息
    @GET("/voiceRoom/user/get_room_user_info")
    Observable<NetResponse<VoiceUserInfo>> getRoomUserById(@Query("uid") String uid, @Query("roomId") String roomId);

    // 设置/取消 房管
    @POST("/voiceRoom/user/set_house_owner_manager")
    Observable<NetResponse> setManager(@Body RequestBody bodyMap);

    // 房间内黑名单设置
    @POST("/voiceRoom/user/set_black_user")
    Observable<NetResponse> setBlackUser(@Body RequestBody bodyMap);

    // 获取礼物列表
    @GET("voiceRoom/voice-room/gifts_list")
    Observable<NetResponse<GiftListResp>> getGiftList();

    // 赠送礼物
    @FormUrlEncoded
    @POST("voiceRoom/voice-room/send_gift")
    Observable<NetResponse<GiftListResp>> sendGift(@FieldMap Map<String, Object> formMap);

    // 退出房间
    @GET("/voiceRoom/voice-room/exit")
    Observable<NetResponse<ExitRoomResp>> exitRoom(@Query("voiceRoomId") String voiceRoomId);

    // 获取房管列表
    @POST("voiceRoom/manager/list")
    Observable<NetResponse<RoomMemberResp>> getUserManageList(@Body RequestBody bodyMap);

    // 获取黑名单列表
    @POST("voiceRoom/black/list")
    Observable<NetResponse<RoomMemberResp>> getBlacklist(@Body RequestBody requestBody);

    // 移除黑名单
    @GET("voiceRoom/black/cancel")
    Observable<NetResponse> cancelBlacklist(@Query("id") String id);

    // 获取离开房间信息
    @GET("/voiceRoom/voice-room/exit/getMsg")
    Observable<NetResponse<ExitRoomResp>> getRoomMsg(@Query("voiceRoomId") String voiceRoomId);

    // 更新房间信息
    @POST("voiceRoom/voice-room/update")
    Observable<NetResponse<VoiceRoomResp>> updateRoomInfo(@Body RequestBody bodyMap);

    // 获取关注好友的房间列表
    @POST("voiceRoom/voice-room/follow/list")
    Observable<NetResponse<VoiceRoomListResp>> getFriendsVoiceRoomList(@Body RequestBody bodyMap);

    // 获取开关配置信息
    @GET("/voiceRoom/app-switch/list")
    Observable<NetResponse<List<ConfigInfo>>> getConfigInfo();

    // 获取在线观众列表
    @POST("voiceRoom/user/monitor/get_online_user_list")
    Observable<NetResponse<RoomMemberResp>> getOnlineUserList(@Body RequestBody requestBody);

    // 获取svg礼物列表
    @GET("voiceRoom/gift/list_svga")
    Observable<NetResponse<List<SvgInfo>>> getSvgList();

    // 获取敏感词列表
    @GET("/voiceRoom/sensitive/list")
    Observable<NetResponse<List<Word>>> getWords(@Query("type") int type);

    // 生成房间口令
    @GET("voiceRoom/oralCommand/gen")
    Observable<NetResponse<String>> createPassphrase(@Query("voiceRoomId") String voiceRoomId);

    // 解析口令获取房间id
    @GET("voiceRoom/oralCommand/getVoiceRoomId")
    Observable<NetResponse<Integer>> parsePassphrase(@Query("code") String code,@Query("platformId") String platformId);

    // 获取图标列表
    @GET("voiceRoom/icon-set/getIconSetByType")
    Observable<NetResponse<List<IconInfo>>> getIconList();

    // 发送房间消息
    @POST("/voiceRoom/voice-room-msg/send")
    Observable<NetResponse> sendMessage(@Body RequestBody bodyMap);

    //随机找房
    @GET("voiceRoom/voice-room/random")
    Observable<NetResponse<String>> randomRoom();

    // 获取房间类型列表
    @GET("voiceRoom/icon-set/getLobbyIcon")
    Observable<NetResponse<List<RoomTypeInfo>>> getRoomTypeList();

    // 敏感词替换
    @GET("/voiceRoom/sensitive/adjust")
    Observable<NetResponse<String>> sensitive(@Query("content") String content, @Query("type") int type);

    //查询当前用户是否有权限
    @GET("voiceRoom/voice-room/hasPermission")
    Observable<NetResponse<Boolean>> hasPermission(@Query("type") int type);

    // 获取排行榜列表
    @GET("/voiceRoom/rank/rank")
    Observable<NetResponse<RankingListInfo>> getRankingList(@Query("rankType") int rankType, @Query("dateType") int dateType);

    // 邀请好友
    @GET("voiceRoom/voice-room-invite/invite")
    Observable<NetResponse> invite(@Query("voiceRoomId") String voiceRoomId, @Query("userId") String userId);

    // 获取邀请列表
    @POST("voiceRoom/voice-room-invite/list")
    Observable<NetResponse<RoomCallResp>> getInviteList(@Body RequestBody bodyMap);

    // 拒绝或同意邀请
    @GET("voiceRoom/voice-room-invite/refuseOrAgree")
    Observable<NetResponse> rejectCall(@Query("type") int type, @Query("id") String id);

    // 获取功能配置
    @GET("/voiceRoom/function-config/list")
    Observable<NetResponse<List<RoomTypeConfig>>> getRoomTypeConfig();

    // 首页排行榜
    @GET("voiceRoom/rank/home/rank")
    Observable<NetResponse<List<HomeRankInfo>>> getHomeRank();

    //提交反馈
    @POST("voiceRoom/feedback/post_feedback")
    Observable<NetResponse> postFeedback(@Body RequestBody bodyMap);

    //发送命令事件
    @POST("/voiceRoom/voice-room-user/cmd")
    Observable<NetResponse> sendCmd(@Body RequestBody bodyMap);

    // 获取可邀请的好友列表
    @POST("voiceRoom/voice-room-invite/users")
    Observable<NetResponse<CallFriendListResp>> getCallFriendsList(@Body RequestBody bodyMap);

    // 关注用戶
    @POST("voiceRoom/user/attention_user")
    Observable<NetResponse<String>> attentionUser(@Body RequestBody requestBody);

    // 添加歌曲到房间乐库
    @POST("voiceRoom/voice-room-music-library/addToVoiceRoom")
    Observable<NetResponse> addToVoiceRoom(@Body RequestBody requestBody);

    // 获取最后播放的资源
    @GET("voiceRoom/voice-room-music-library/getLastPlay")
    Observable<NetResponse<MediaResourceInfo>> getLastPlay(@Query("type") int type);

    // 更新播放进度
    @POST("voiceRoom/voice-room-music-library/updatePlayTime")
    Observable<NetResponse> updatePlayTime(@Body RequestBody bodyMap);

    // 获取正在播放的音乐
    @GET("/voiceRoom/voice-room-music-library/syncPlayTime")
    Observable<NetResponse<MediaResourceInfo>> syncPlayTime(@Query("voiceRoomId") String roomId);

    // 获取音乐分类
    @GET("voiceRoom/voice-room-music-library/getMusicClassify")
    Observable<NetResponse<List<VideoSetTypeInfo>>> getVideoClassify(@Query("type") int type);

    // 删除乐库歌曲
    @POST("voiceRoom/voice-room-music-library/delMusicLibrary")
    Observable<NetResponse> delMediaResource(@Body RequestBody requestBody);

    //获取合集列表
    @POST("voiceRoom/voice-room-music-library/getSeries")
    Observable<NetResponse<VideoSetResp>> getVideoSetList(@Body RequestBody bodyMap);

    //获取音乐列表
    @POST("voiceRoom/voice-room-music-library/getAddMusicLibrary")
    Observable<NetResponse<VideoListResp>> getAddMusicLibrary(@Body RequestBody bodyMap);

    //获取房间资源列表（分页加载）
    @GET("voiceRoom/voice-room/get_room_info")
    Observable<NetResponse<RoomResourceResp>> getRoomResourceList(@Query("queryType") int queryType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //获取某个分类下的歌曲
    @POST("voiceRoom/voice-room-music-library/getMusicLibrary")
    Observable<NetResponse<VideoListResp>> getMusicLibrary(@Body RequestBody bodyMap);

    //获取分类下的歌曲id
    @GET("voiceRoom/voice-room-music-library/getMusicLibraryIds")
    Observable<NetResponse<List<Long>>> getMusicLibraryIds(@Query("seriesId") String seriesId);
}
