/*
 * Shows the room's chat list plus a footer line announcing arrivals, and keeps both current from
 * event-bus messages. Setup binds the list to the message list held by VoiceRoomManage and
 * registers for events. onMessageEvent then branches on the event type: an arrival tip fills the
 * footer, a posted chat message is added to the shared list, and gift messages also queue an
 * animation unless VideoRoomManager reports a lock. Registration happens in initListener and is
 * undone in onDestroy.
 */
package com.beltavo.videosdk.fragment;

import android.view.View;
import android.widget.TextView;

import com.beltavo.voicebase.base.BaseFragment;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.manage.VideoRoomManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.ChatMessage;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicebase.model.UserComingContent;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.anim.AnimMessage;
import com.beltavo.voicesdk.anim.GiftAnimationManager;
import com.beltavo.voicesdk.view.ChatListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoChatFragment extends BaseFragment {

    private ChatListView mChatListView;
    private TextView comingMessageView;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video_chat;
    }

    @Override
    protected void initViews(View view) {
        initView();
    }

    @Override
    protected void initListener() {
        VoiceEventBus.register(this);
    }

    private void initView() {
        mChatListView = (ChatListView) rootView.findViewById(R.id.vv_chatList);
        comingMessageView = (TextView) rootView.findViewById(R.id.footMessage);
        initChatContent();
        // The list starts from the message list kept by VoiceRoomManage; messages that arrive
        // later are added through that manager's addChatMessage rather than through the view.
        mChatListView.setMessageListData(VoiceRoomManage.getInstance().getMessageList());
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VoiceEventBus.unregister(this);
    }

    private void initChatContent() {
        // Runs once at setup and again on each room_join_voice_room event.
        mChatListView.addHeaderView(null, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int eventType = event.getEventType();
        if (eventType == MessageEvent.room_join_room_tip) {
            // 有人进入房间
            String json = GsonAdapter.getGson().toJson(event.getData());
            // The event data is serialized to JSON and parsed back, so any payload object whose
            // field names match UserComingContent can be converted into it.
            UserComingContent userComingContent = GsonAdapter.getGson().fromJson(json, UserComingContent.class);
            comingMessageView.setVisibility(View.VISIBLE);
            // The footer stays hidden until the first arrival; each later arrival overwrites the
            // text with that user's name.
            comingMessageView.setText(mChatListView.getFootText(userComingContent.getUserName()));
        } else if (eventType == MessageEvent.room_join_voice_room) {
            // 刷新聊天内容
            initChatContent();
        } else if (eventType == MessageEvent.room_add_message_to_list) {
            // 有人发消息 礼物和公告也是发消息types不同
            TextMessage message = (TextMessage) event.getData();
            // Gift text messages are animated and also added to the chat list; every other message
            // type is only added to the list.
            if (message.getMessageType() == ChatMessage.send_gift_text) {
                // 礼物消息
                addGiftAnim(message);
            }
            // This branch casts the payload straight to TextMessage, unlike the JSON round trip
            // used by the other branches.
            VoiceRoomManage.getInstance().addChatMessage(message);
        }else if (eventType == MessageEvent.MESSAGE_TEXT_GIFT) {
            // 礼物特效
            String result = GsonAdapter.getGson().toJson(event.getData());
            // Gift-effect events use the same JSON round trip as the arrival tip, and they only
            // animate: nothing is added to the chat list here.
            TextMessage message = GsonAdapter.getGson().fromJson(result, TextMessage.class);
            addGiftAnim(message);
        }

    }

    private void addGiftAnim(TextMessage message) {
        // While VideoRoomManager reports a lock, no animation is queued, but a gift message from
        // the list branch is still added to the chat.
        if (VideoRoomManager.getInstance().isLock()) {
            return;
        }
        GiftAnimationManager.addAnimalMessage(new AnimMessage(
                message.getUserInfo().getUserName(),
                message.getUserInfo().getAvatar(),
                message.getGiftModel().getGiftNum(),
                message.getGiftModel().getGiftItem().getGiftName(),
                message.getGiftModel().getGiftItem().getGiftIcon()));
    }
}
