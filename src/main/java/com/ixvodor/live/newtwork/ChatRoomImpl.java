/*
 * Exposes one method per chat-room request. Each method gets ChatRoomInterface from the shared
 * RetrofitHelper, calls the matching endpoint and hands the returned Observable to sendHttp of the
 * caller's OnSuccess. No state is kept between calls, so they can be made in any order.
 */
package com.ixvodor.live.newtwork;

import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.RetrofitHelper;

import java.util.Map;

import retrofit2.http.FieldMap;

public class ChatRoomImpl {
    /**
     * 请求接口
     * @return
     */
    private ChatRoomInterface getChatRoomInterface() {
        // Looked up again on each call rather than kept in a field.
        return RetrofitHelper.getInstance()
                .getService(ChatRoomInterface.class);
    }

    /**
     *  获取主播直播信息
     */
    public void getAnchorLiveInfo(String uid ,OnSuccess o){
        o.sendHttp(getChatRoomInterface().getAnchorLiveInfo(uid));
    }

    /**
     *  设置节点信息
     */
    public void setNodeInfo(String uid,String token,String showId,String stram ,OnSuccess o){
        o.sendHttp(getChatRoomInterface().setNodeInfo(uid,token,showId,stram));
    }

    /**
     * 获取礼物列表
     * @param roomId
     * @param o
     */
    public void getGiftList(String roomId,OnSuccess o){
        o.sendHttp(getChatRoomInterface().getRoomGiftList(roomId));
    }

    /**
     * 获取礼物列表 （截流）
     * @param roomId
     * @param o
     */
    public void getGuardGiftList(String roomId , OnSuccess o){
        o.sendHttp(getChatRoomInterface().getRoomGuardGiftList(roomId));
    }

    /**
     * 发送礼物接口
     * @param map
     * @param o
     */
    public void sendGift( @FieldMap Map<String, Object> map, OnSuccess o){
        // Posts the map as form fields to SEND_GIFT_PHP, without the javaBase header. A null key
        // or value in the map makes Retrofit throw.
        o.sendHttp(getChatRoomInterface().sendGift(map));
    }

    /**
     * 获取房间公告
     * @param map
     * @param o
     */
    public void getRoomNoticeInfo( @FieldMap Map<String, Object> map, OnSuccess o){
        o.sendHttp(getChatRoomInterface().getRoomNoticeInfo(map));
    }

    /**
     * 抢红包接口
     * @param map
     * @param o
     */
    public void grabRedEnveLope( @FieldMap Map<String, Object> map, OnSuccess o){
            // Uses sendHttp with true, as do hongMoney, getGiftListPHP and getUserLevelInfo. The
            // other methods use the one-argument form.
            o.sendHttp(getChatRoomInterface().grabRedEnveLope(map),true);
    }

    /**
     * 理查接口
     * @param map
     * @param o
     */
    public void hongMoney( @FieldMap Map<String, Object> map, OnSuccess o){
        o.sendHttp(getChatRoomInterface().hongMoney(map),true);
    }

    /**
     * PHP 请求接口
     */
    public void getGiftListPHP( String uid,String anchor_id, OnSuccess o){
        // Reaches the api/public gift list, while getGiftList reaches the javaBase one under
        // live/api.
        o.sendHttp(getChatRoomInterface().getGiftList(uid,anchor_id),true);
    }

    /**
     * 用户等级相关（经验值等级）
     */
    public void getUserLevelInfo( OnSuccess o){
        o.sendHttp(getChatRoomInterface().getUserLevelInfo(),true);
    }

}
