/*
 * Models one message from a subscribed channel: an int type code, the sender id and a payload held
 * as a Gson JsonElement. The public int constants are the type codes. Some codes share a value:
 * without_attention_room_master and send_text_item are both 1, and room_people_num and
 * send_gif_item are both 3. A numeric code by itself therefore does not pick out a single
 * constant.
 */
package com.beltavo.voicebase.model;

import com.beltavo.voicebase.network.GsonAdapter;
import com.google.gson.JsonElement;

/**
 * 订阅频道收到的消息实体
 */
public class ChatMessage {
    // 关注房主消息
    public static final int without_attention_room_master = 1;
    // 发送文字消息
    public static final int send_text_item = 1;
    // 送出礼物温馨提示
    public static final int send_gift_warm = 2;
    // 收到文字消息
    public static final int receive_text_item = 2;
    // 房间人数
    public static final int room_people_num = 3;
    // 发送gif礼物
    public static final int send_gif_item = 3;
    // 接收到gif礼物
    public static final int receive_gif_item = 4;
    // 榜单
    public static final int room_user_rank = 4;
    // 离线提醒
    public static final int offline_warn = 5;
    // 麦位信息
    public static final int seat_list = 6;
    // 房间背景
    public static final int room_bg = 7;
    // 房间音乐
    public static final int room_music = 8;
    // 房间公告
    public static final int room_announcement = 9;
    // 房主邀请上麦
    public static final int room_invite_up_seat = 10;
    // 开麦/闭麦
    public static final int room_open_seat = 11;
    // 进房
    public static final int room_join_room_tip = 12;
    // 房主离开房间
    public static final int room_homeowner_exit_room = 13;
    // 黑名单
    public static final int room_black_user = 14;
    // 设置房管
    public static final int room_set_manager = 15;
    // 房管邀请进房
    public static final int room_invite_join = 16;
    // 设置房间名
    public static final int room_setting_room_name = 17;
    // 踢出房间
    public static final int room_out_room_user = 18;
    // 下麦
    public static final int manager_down_user_seat = 19;
    // 关闭上麦状态
    public static final int manager_close_user_seat_wheat = 20;
    // 打开上麦状态
    public static final int manager_open_user_seat_wheat = 21;
    // 更新播放状态
    public static final int video_update_state = 22;
    // 删除聊天记录
    public static final int delete_user_chat_history = 24;
    // 更新播放模式： 循环，自动切换，单视频播放
    public static final int video_update_play_mode = 25;
    // 更新敏感词
    public static final int update_word_list = 26;
    // 更新配置项
    public static final int update_config = 27;
    // 发送动画定义
    public static final int send_seat_animation = 99;
    // 发送文字消息
    public static final int send_text = 100;
    // 发送礼物
    public static final int send_gift_text = 101;
    // 发送gif
    public static final int send_gif_text = 102;


    private int messageType;

    private String sendId;

    /**
     * Held as a JSON tree rather than a typed model, so this one class can carry every kind of
     * payload.
     */
    private JsonElement content;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    /**
     * Returns the stored JsonElement, not the object that was passed to setContent.
     */
    public Object getContent() {
        return content;
    }

    /**
     * Converts any object by serializing it to JSON with the shared Gson and parsing that text
     * back as a JsonElement. A model object becomes a JSON object, and later edits to the passed
     * object do not reach the stored tree.
     */
    public void setContent(Object content) {
        this.content = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(content), JsonElement.class);
    }
}
