/*
 * An event object pairing an integer type code with an optional payload of any type. Both fields
 * stay mutable after construction. The public constants are the type codes, spread over separate
 * numeric blocks, and no two of them share a value. A receiver reads getEventType to tell events
 * apart. Because getData returns Object, the receiver casts it to whatever the sender stored for
 * that code.
 */
package com.beltavo.voicebase.event;

public class MessageEvent {

    /**
     * Codes 0 to 9 form a low block of consecutive values.
     */
    public static final int LOGIN = 0;

    public static final int LOGOUT = 1;

    public static final int CALL_STATUS_UPDATE = 2;

    public static final int UPDATE_VOICE_ROOM_LIST = 3;  //刷新列表

    public static final int PLAY_MUSIC_ERROR = 4;  //错误

    public static final int PLAY_MUSIC_COMPLETED = 5;  //播放完成刷新音乐数组

    public static final int UPDATE_SELECTED_MUSIC_LIST = 6;  //更新已选择音乐列表

    public static final int UPDATE_MUSIC_LIST = 7;  //更新音乐列表

    public static final int FOLLOW_USER = 8; //关注用户

    /**
     * This is the last code of the low block. The next block starts at 256, so of 10 to 255 only
     * 18 and 153 are taken, by constants defined further down.
     */
    public static final int CONFIG_UPDATE = 9;


    /**
     * A second block starts here at 256. Most of the room, music, video and chat codes fall
     * between 256 and 336, with gaps.
     */
    public static final int MESSAGE_TEXT= 256;

    /**
     * The gift-text code is 257, while MESSAGE_TEXT_GIT below is 153. They are different values,
     * so a receiver has to match the exact constant.
     */
    public static final int MESSAGE_TEXT_GIFT= 257;

    /**
     * 赠送礼物文字提示
     */
    public static final int MESSAGE_TEXT_GIT = 153;

    /**
     * 送礼物提示   自己关注了别人广播提示
     */
    public static final int send_gift_warm = 259;

    /**
     * 自己没有关注房间主  点击头像 弹框提示 关注播放音乐
     */
    public static final int without_attention_room_master = 258;

    /**
     * 更新房间在线人数
     */
    public static final int room_people_num = 260;

    /**
     * 更新排行榜
     */
    public static final int room_user_rank = 261;

    public static final int offline_warn = 262;

    /**
     * 更新麦位队列
     */
    public static final int seat_list = 263;


    public static final int room_bg = 264;

    /**
     * 房间播放的音乐
     */
    public static final int room_music = 265;


    /**
     * 更改房间公告      view    tv
     */
    public static final int room_announcement = 272;

    /**
     * 收缩房间悬浮窗
     */
    public static final int room_minimized_window=282;

    /**
     * 房主关闭房间
     */
    public static final int room_close_minimized_window = 283;

    /**
     * 关闭房间
     */
    public static final int room_close_voice_room = 284;

    /**
     * 加入房间成功   房主音乐列表刷新,移除关注房主按钮
     */
    public static final int room_join_voice_room =285;

    /**
     * 添加消息到集合
     */
    public static final int room_add_message_to_list = 286;

    /**
     * 房间消息提示 当前来房间的用户呢称 加入房间提示 呢称消息变色提示
     */
    public static final int room_join_room_tip= 287;


    /**
     * At 18 this value lies between the low block's 0–9 and MESSAGE_TEXT_GIT's 153. It collides
     * with no other code.
     */
    public static final int room_homeowner_exit_room = 18;

    /**
     * 远端登出后退出房间并退出登录
     */
    public static final int rtm_remote_login = 305;


    /**
     * Follows rtm_remote_login at 305; the values 303 and 304 are used by the two constants just
     * below.
     */
    public static final int room_exit_success_callback = 306;


    /**
     * 房主下麦
     */
    public static final int homeowner_down_seat = 303;

    /**
     * 麦位动画
     */
    public static final int send_seat_animation = 304;
    /**
     * 设为管理员
     */
    public static final int room_set_manager =299;

    /**
     * 黑名单
     */
    public static final int room_black_user = 298;

    /**
     * 修改房间名称
     */
    public static final int room_setting_room_name = 301;

    /**
     * 踢人出房间
     */
    public static final int room_out_room_user = 302;

    /**
     * 发出邀请上麦
     */
    public static final int room_invite_up_seat = 300;

    /**
     * 房主或管理员抱麦(长按头像-确认抱麦)
     */
    public static final int manager_down_user_seat = 307;

    public static final int manager_close_user_seat_wheat = 308;


    /**
     * 麦上人批准暖麦
     */
    public static final int manager_open_user_seat_wheat = 309;

    /**
     * 心跳错误关闭房间
     */
    public static final int heartbeat_error_close_room = 310;

    /**
     * 更新播放状态 ui
     */
    public static final int update_play_state=311;

    /**
     * seekbar 滑动调整
     */
    public static final int update_seekbar_press=312;
    /**
     * 选择已经选中的音乐通知播放页面更新 viewpaper
     */
    public static final int update_change_viewpage=313;

    /**
     * 移除房间内的聊天信息
     */
    public static final int delete_user_chat_history=326;


    /**
     * 全麦静音
     */
    public static final int all_mute_audio=336;


    /**
     * 主页发送信息到房间
     */
    public static final int send_message_to_server=328;


    /**
     * 屏幕方向发送改变
     */
    public static final int screen_orientation_change=329;


    /**
     * 选择本地视频回调
     */
    public static final int select_video_complete=320;

    /**
     * 更新本地视频列表
     */
    public static final int update_video_list=321;

    /**
     * 更新视频播放所有状态
     */
    public static final int video_update_state=322;


    /**
     * 更新视频播放的UI
     */
    public static final int video_update_state_ui_playing=323;

    /**
     * 修改视频播放顺序
     */
    public static final int video_update_play_mode=324;

    /**
     * 点击弹出用户信息
     */
    public static final int show_user_info_dialog=325;

    /**
     * 更新歌词回调
     */
    public static final int update_word_list=327;


    /**
     * Holds one of the constants above, although nothing here checks that the value is one of
     * them.
     */
    private int eventType;
    /**
     * The payload's type depends on the event code; it may be null.
     */
    private Object data;

    public MessageEvent(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    /**
     * For codes that carry no payload; getData then returns null.
     */
    public MessageEvent(int eventType) {
        this(eventType, null);
    }

    public int getEventType() {
        return eventType;
    }

    /**
     * Any holder of the event can change its code or its payload. The class has no
     * synchronization.
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
