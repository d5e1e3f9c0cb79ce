/*
 * Turns raw JSON room messages into typed events on VoiceEventBus and keeps the shared room state
 * in step. messagePro parses a ChatMessage, then switches on its message type. Many types repost
 * the content unchanged under a matching MessageEvent flag. Others first convert the content to a
 * model, update VoiceRoomManage, MusicManager or RoomCallManager, and only then post. Conversions
 * re-serialise the content with the shared Gson and parse it into the target class. Some types
 * only change state and post nothing, and unknown types are ignored.
 */
package com.beltavo.voicebase.core;

import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.helper.ConfigHelper;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.MusicManager;
import com.beltavo.voicebase.manage.RoomCallManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.AnimationResp;
import com.beltavo.voicebase.model.AnnouncementContent;
import com.beltavo.voicebase.model.BlackUserContent;
import com.beltavo.voicebase.model.ChatMessage;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.model.RoomBgContent;
import com.beltavo.voicebase.model.RoomNameContent;
import com.beltavo.voicebase.model.RoomPeopleInfo;
import com.beltavo.voicebase.model.SendGiftWarmInfo;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicebase.network.GsonAdapter;

public class MessageProcessingCenter {

    /**
     * Created lazily on the first getInstance call; the private constructor keeps it the only
     * instance.
     */
    private static MessageProcessingCenter messageProcessingCenter;

    /**
     * Double-checked creation: the lock is taken only while the instance is still null, so later
     * calls return without synchronising.
     */
    public static MessageProcessingCenter getInstance() {
        if (messageProcessingCenter == null) {
            synchronized (MessageProcessingCenter.class) {
                if (messageProcessingCenter == null) {
                    messageProcessingCenter = new MessageProcessingCenter();
                }
            }
        }
        return messageProcessingCenter;
    }

    private MessageProcessingCenter() {

    }

    /**
     * Handles one incoming message string synchronously; every branch posts at most one event.
     */
    public void messagePro(String message) {
        ChatMessage msg = GsonAdapter.getGson().fromJson(message, ChatMessage.class);
        // Gson returns null for null or empty input, so such messages are dropped here instead of
        // reaching the switch.
        if (msg == null) {
            return;
        }
        // 消息类型 -> 事件标识
        switch (msg.getMessageType()) {
            case ChatMessage.without_attention_room_master:
                VoiceEventBus.post(new MessageEvent(MessageEvent.without_attention_room_master, msg.getContent()));
                break;
            case ChatMessage.send_gift_warm:
                // Round-tripping the content through Gson turns the loosely typed content into a
                // SendGiftWarmInfo before it is posted.
                SendGiftWarmInfo gift = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(msg.getContent()), SendGiftWarmInfo.class);
                VoiceEventBus.post(new MessageEvent(MessageEvent.send_gift_warm, gift));
                break;
            case ChatMessage.room_people_num:
                // The count is cached on the room first and then posted as a plain int.
                int people = updateRoomPeople(msg.getContent());
                VoiceEventBus.post(new MessageEvent(MessageEvent.room_people_num, people));
                break;
            case ChatMessage.room_user_rank:
                VoiceEventBus.post(new MessageEvent(MessageEvent.room_user_rank, msg.getContent()));
                break;
            case ChatMessage.offline_warn:
                VoiceEventBus.post(new MessageEvent(MessageEvent.offline_warn, msg.getContent()));
                break;
            case ChatMessage.seat_list:
                // No event is posted here; updateSeatList stores the list and posts it.
                updateSeatList(msg.getContent());
                break;
            case ChatMessage.room_bg:
                processRoomBg(msg);
                break;
            case ChatMessage.room_music:
                processMusic(msg);
                break;
            case ChatMessage.room_announcement:
                processAnnouncement(msg);
                break;
            case ChatMessage.room_invite_up_seat:
                VoiceEventBus.post(new MessageEvent(MessageEvent.room_invite_up_seat, msg.getContent()));
                break;
            case ChatMessage.room_join_room_tip:
                VoiceEventBus.post(new MessageEvent(MessageEvent.room_join_room_tip, msg.getContent()));
                break;
            case ChatMessage.room_homeowner_exit_room:
                VoiceEventBus.post(new MessageEvent(MessageEvent.room_homeowner_exit_room, msg.getContent()));
                break;
            case ChatMessage.room_black_user:
                VoiceEventBus.post(new MessageEvent(MessageEvent.room_black_user, msg.getContent()));
                break;
            case ChatMessage.room_set_manager:
                processRoomManager(msg);
                break;
            case ChatMessage.room_invite_join:
                // Only RoomCallManager is refreshed; no event is posted for invitations.
                RoomCallManager.getInstance().updateData();
                break;
            case ChatMessage.room_setting_room_name:
                processRoomName(msg);
                break;
            case ChatMessage.room_out_room_user:
                VoiceEventBus.post(new MessageEvent(MessageEvent.room_out_room_user, msg.getContent()));
                break;
            case ChatMessage.manager_down_user_seat:
                VoiceEventBus.post(new MessageEvent(MessageEvent.manager_down_user_seat, msg.getContent()));
                break;
            case ChatMessage.manager_close_user_seat_wheat:
                VoiceEventBus.post(new MessageEvent(MessageEvent.manager_close_user_seat_wheat, msg.getContent()));
                break;
            case ChatMessage.manager_open_user_seat_wheat:
                VoiceEventBus.post(new MessageEvent(MessageEvent.manager_open_user_seat_wheat, msg.getContent()));
                break;
            case ChatMessage.video_update_state:
                // One message type serves both room kinds. Chat rooms treat it as a music change
                // and other rooms as a video play state. Without cached room info the message is
                // ignored.
                VoiceRoomResp roomResp = VoiceRoomManage.getInstance().getRoomInfo();
                if (roomResp!=null){
                    if (roomResp.getType()==VoiceRoomManage.ROOM_TYPE_CHAT) {
                        processMusicChange(msg);
                    }else {
                        processVideoPlayState(msg);
                    }
                }
                break;
            case ChatMessage.delete_user_chat_history:
                VoiceEventBus.post(new MessageEvent(MessageEvent.delete_user_chat_history, msg.getContent()));
                break;
            case ChatMessage.video_update_play_mode:
                // The content is parsed as an Integer and unboxed; for example, content 2 becomes
                // play mode index 2.
                int index = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(msg.getContent()), Integer.class);
                VoiceEventBus.post(new MessageEvent(MessageEvent.video_update_play_mode, index));
                break;
            case ChatMessage.update_word_list:
                VoiceEventBus.post(new MessageEvent(MessageEvent.update_word_list, msg.getContent()));
                break;
            case ChatMessage.update_config:
                // ConfigHelper.init() is called again, and no event is posted.
                ConfigHelper.init();
                break;
            case ChatMessage.send_seat_animation:
                AnimationResp gifMsg = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(msg.getContent()), AnimationResp.class);
                VoiceEventBus.post(new MessageEvent(MessageEvent.send_seat_animation, gifMsg));
                break;
            case ChatMessage.send_text:
                // The three chat kinds share dispatchChatMessage and differ only in the event
                // flag.
                dispatchChatMessage(msg, MessageEvent.MESSAGE_TEXT);
                break;
            case ChatMessage.send_gift_text:
                dispatchChatMessage(msg, MessageEvent.MESSAGE_TEXT_GIFT);
                break;
            case ChatMessage.send_gif_text:
                dispatchChatMessage(msg, MessageEvent.MESSAGE_TEXT_GIT);
                break;
            default:
                break;
        }
    }

    /**
     * Handles a manager grant or revoke. Only when the target is the logged-in user is the cached
     * room role rewritten: operateType 1 sets MANAGER, and any other value, for example 0, sets
     * NORMAL. The event with the parsed BlackUserContent is posted whichever user is targeted.
     */
    private void processRoomManager(ChatMessage msg) {
        BlackUserContent blackUser = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(msg.getContent()), BlackUserContent.class);
        // String.valueOf lets a numeric id such as 42 match the stored id "42".
        if (String.valueOf(blackUser.getUserId()).equals(LoginManager.getInstance().getVoiceUserInfo().getId())) {
            VoiceRoomResp roomResp = VoiceRoomManage.getInstance().getRoomInfo();
            VoiceUserInfo userInfo = LoginManager.getInstance().getVoiceUserInfo();
            if (userInfo != null && userInfo.getId().equals(String.valueOf(blackUser.getUserId()))) {
                if (blackUser.getOperateType() == 1) {
                    roomResp.setRole("MANAGER");
                } else {
                    roomResp.setRole("NORMAL");
                }
            }
        }
        VoiceEventBus.post(new MessageEvent(MessageEvent.room_set_manager,blackUser));
    }

    /**
     * Updates the cached title and writes the room back before posting, so subscribers that read
     * VoiceRoomManage see the new name.
     */
    private void processRoomName(ChatMessage msg) {
        RoomNameContent name = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(msg.getContent()), RoomNameContent.class);
        VoiceRoomResp roomResp = VoiceRoomManage.getInstance().getRoomInfo();
        roomResp.setTitle(name.getTitle());
        VoiceRoomManage.getInstance().setRoomInfo(roomResp);
        VoiceEventBus.post(new MessageEvent(MessageEvent.room_setting_room_name, name));
    }

    /**
     * 背景音乐变更通知
     */
    private void processMusic(ChatMessage msg) {
        MediaResourceInfo resourceInfo = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(msg.getContent()), MediaResourceInfo.class);
        // Only MusicManager is updated; this branch posts no event itself.
        MusicManager.getInstance().setCurrentResourceInfo(resourceInfo);
    }

    /**
     * 房间背景图变更
     */
    private void processRoomBg(ChatMessage msg) {
        RoomBgContent bg = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(msg.getContent()), RoomBgContent.class);
        VoiceRoomResp roomResp = VoiceRoomManage.getInstance().getRoomInfo();
        // All three background fields are copied from the message, then the room is stored back
        // before the event is posted.
        roomResp.setBackGroundImgId(bg.getBackGroundImgId());
        roomResp.setBackGroundImgName(bg.getBackGroundImgName());
        roomResp.setBackGroundImgUrl(bg.getBackGroundImgUrl());
        VoiceRoomManage.getInstance().setRoomInfo(roomResp);
        VoiceEventBus.post(new MessageEvent(MessageEvent.room_bg, bg));
    }

    private void processAnnouncement(ChatMessage msg) {
        // The announcement text is stored as the room's content field, while the event carries the
        // full AnnouncementContent.
        AnnouncementContent announcement = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(msg.getContent()), AnnouncementContent.class);
        VoiceRoomResp roomResp = VoiceRoomManage.getInstance().getRoomInfo();
        roomResp.setContent(announcement.getPostContent());
        VoiceRoomManage.getInstance().setRoomInfo(roomResp);
        VoiceEventBus.post(new MessageEvent(MessageEvent.room_announcement, announcement));
    }

    /**
     * Posts the raw content first. It then appends a TextMessage, parsed from the same content, to
     * VoiceRoomManage's chat history. The event is therefore posted before the history grows.
     */
    private void dispatchChatMessage(ChatMessage msg, int eventFlag) {
        VoiceEventBus.post(new MessageEvent(eventFlag, msg.getContent()));
        VoiceRoomManage.getInstance().addChatMessage(processChatMessage(msg));
    }

    /**
     * Converts the content to a TextMessage through a JSON round trip; the content object itself
     * is left untouched.
     */
    private TextMessage processChatMessage(ChatMessage msg) {
        String message = GsonAdapter.getGson().toJson(msg.getContent());
        return GsonAdapter.getGson().fromJson(message, TextMessage.class);
    }

    /**
     * 音乐变更
     */
    private void processMusicChange(ChatMessage msg) {
        MediaResourceInfo currentResource = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(msg.getContent()),MediaResourceInfo.class);
        // This matches processMusic and is reached from video_update_state in chat rooms.
        MusicManager.getInstance().setCurrentResourceInfo(currentResource);
    }

    /**
     * Used for non-chat rooms: the media info is only posted, and no manager state changes.
     */
    private void processVideoPlayState(ChatMessage msg) {
        MediaResourceInfo info = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(msg.getContent()),MediaResourceInfo.class);
        VoiceEventBus.post(new MessageEvent(MessageEvent.video_update_state,info));
    }

    /**
     * Stores the mic list from the parsed MicListInfo in VoiceRoomManage, then posts the whole
     * MicListInfo.
     */
    private void updateSeatList(Object object) {
        String json = GsonAdapter.getGson().toJson(object);
        MicListInfo micListInfo = GsonAdapter.getGson().fromJson(json, MicListInfo.class);
        VoiceRoomManage.getInstance().setMicList(micListInfo.getMicDataList());
        VoiceEventBus.post(new MessageEvent(MessageEvent.seat_list,micListInfo));
    }

    /**
     * 更新房间人数
     */
    private int updateRoomPeople(Object o) {
        // The count is returned even when no room is cached, so the room_people_num event still
        // fires. For example, peopleNum 15 sets enterNum to 15 and returns 15.
        String json = GsonAdapter.getGson().toJson(o);
        int people = GsonAdapter.getGson().fromJson(json, RoomPeopleInfo.class).getPeopleNum();
        VoiceRoomResp roomResp = VoiceRoomManage.getInstance().getRoomInfo();
        if (roomResp != null) {
            roomResp.setEnterNum(people);
            VoiceRoomManage.getInstance().setRoomInfo(roomResp);
        }
        return people;
    }

}
