/*
 * Displays the voice room's chat as a scrolling RecyclerView list, and optionally a header notice
 * and a footer line. Incoming MessageEvents from VoiceEventBus arrive on the main thread and are
 * routed to addItem, addHeaderView or the per-user purge; they are received only while the view is
 * attached to a window. Every message goes into mMessageList, which the ChatListAdapter reads
 * directly. After a new message, the list auto-scrolls only if the previous last row was fully
 * visible. The header also holds a share button that requests a passphrase for the room and opens
 * a share intent.
 */
package com.beltavo.voicesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.beltavo.voicebase.dialog.LoadingDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.manage.WordsManager;
import com.beltavo.voicebase.model.AnnouncementContent;
import com.beltavo.voicebase.model.ChatMessage;
import com.beltavo.voicebase.model.DeleteUserChatHistory;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.IntentUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SpannableStringUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.VoiceRoomActivity;
import com.beltavo.voicesdk.adapter.ChatListAdapter;
import com.beltavo.voicesdk.dialog.HeadClickDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatListView extends RelativeLayout {
    private View headView;

    private View headView_2;
    private View footerView;
    private ChatListAdapter adapter;
    /**
     * The adapter is built around this exact list instance, so it must be changed in place (add,
     * remove, clear, addAll) and never reassigned, or the adapter would stop seeing updates.
     */
    private List<TextMessage> mMessageList = new ArrayList<>();
    private Context mContext;
    private RecyclerView mChatRecycler;
    private FragmentActivity fragmentActivity;
    /**
     * Copied into every message in addItem, so only messages added after a setLand call carry the
     * new value.
     */
    private boolean isLand;

    public ChatListView(Context context) {
        super(context);
        initView(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public ChatListView(Context context, AttributeSet attrs, int defStyelAttr) {
        super(context, attrs, defStyelAttr);
        initView(context);

    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }

    private void initView(Context context) {
        mContext = context;
        // The context must be a FragmentActivity or this cast throws; it is later used to show
        // dialogs through its support fragment manager.
        fragmentActivity = (FragmentActivity) context;
        inflate(context, R.layout.view_chat_list_vs, this);
        mChatRecycler = findViewById(R.id.chatList);
        initRecycler();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events are received only between attach and detach, so messages posted while detached
        // never reach this list.
        VoiceEventBus.register(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoiceEventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        int eventType = message.getEventType();
        // Only the three send types are added; any other type adds nothing but still triggers the
        // scroll below.
        if (eventType == MessageEvent.room_add_message_to_list) {
            TextMessage model = (TextMessage) message.getData();
            if (model.getMessageType() == ChatMessage.send_gift_text) {
                addGiftItem(model);
            } else if (model.getMessageType() == ChatMessage.send_text) {
                addItem(model);
            } else if (model.getMessageType() == ChatMessage.send_gif_text) {
                addItem(model);
            }

            scrollToBottom();
        } else if (eventType == MessageEvent.MESSAGE_TEXT) {
            // The payload's runtime type is not assumed; serialising it and parsing it back yields
            // a TextMessage whenever the JSON fields match, and the type is then forced to match
            // this event.
            String data = GsonAdapter.getGson().toJson(message.getData());
            TextMessage chatMessage = GsonAdapter.getGson().fromJson(data, TextMessage.class);
            chatMessage.setMessageType(ChatMessage.send_text);
            addItem(chatMessage);
        } else if (eventType == MessageEvent.MESSAGE_TEXT_GIFT) {
            String data = GsonAdapter.getGson().toJson(message.getData());
            TextMessage giftMessage = GsonAdapter.getGson().fromJson(data, TextMessage.class);
            giftMessage.setMessageType(ChatMessage.send_gift_text);
            addGiftItem(giftMessage);
        } else if (eventType == MessageEvent.MESSAGE_TEXT_GIT) {
            String data = GsonAdapter.getGson().toJson(message.getData());
            TextMessage chatMessage = GsonAdapter.getGson().fromJson(data, TextMessage.class);
            chatMessage.setMessageType(ChatMessage.send_gif_text);
            addItem(chatMessage);

        } else if (eventType == MessageEvent.room_announcement) {
            // The announcement is applied only when room info exists and the room is of the chat
            // type; otherwise the event is ignored.
            VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
            if (roomInfo != null) {
                AnnouncementContent data = (AnnouncementContent) message.getData();
                if (roomInfo.getType() == VoiceRoomManage.ROOM_TYPE_CHAT) {
                    addHeaderView(data.getPostContent());
                }
            }
        } else if (eventType == MessageEvent.delete_user_chat_history) {
            // The payload is converted through JSON because only its uid field is needed.
            String data = GsonAdapter.getGson().toJson(message.getData());
            String uid = GsonAdapter.getGson().fromJson(data, DeleteUserChatHistory.class).getUid();
            deleteUserChatHistory(uid);
        } else if (eventType == MessageEvent.CONFIG_UPDATE) {
            // Forces every row to rebind, so config-dependent rendering is refreshed for existing
            // messages too.
            adapter.notifyDataSetChanged();
        }
    }

    private void initRecycler() {
        mChatRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ChatListAdapter(mMessageList);
        mChatRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.headImg) {
                    TextMessage item = mMessageList.get(position);
                    // Parsing through Double accepts ids written as decimals, so an id of "123.0"
                    // becomes the uid string "123" passed to the dialog.
                    long uid = (long) Double.parseDouble(item.getUserInfo().getId());
                    HeadClickDialog dialog = new HeadClickDialog(String.valueOf(uid));
                    dialog.show(fragmentActivity.getSupportFragmentManager(), VoiceRoomActivity.class.getName());
                }

            }
        });
    }


    public void addHeaderView(String content) {
        addHeaderView(content, false);
    }

    public void addHeaderView(String content, boolean isShowShare) {
        // The header is inflated and attached only once; later calls reuse it and just update its
        // text and share row.
        if (headView == null) {
            headView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_head_view_vs, null);
            adapter.addHeaderView(headView, 2);
        }
        SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder("").setContext(mContext);
        builder.append(R.mipmap.voice_live_gantanhao_normal_vs);
        builder.append("  请勿发布含有恶意攻击辱骂，语音骚扰，色情低俗及虚假广告的信息，如遇以上行为请及时举报，文明聊天交友从我做起");

        ((TextView) headView.findViewById(R.id.headMessage)).setText(builder.create());
        ((TextView) headView.findViewById(R.id.headMessage)).setTextColor(getResources().getColor(R.color.voice_sdk_gray_ba));

        // With empty content, the content line is left as it was, so a notice shown by an earlier
        // call stays visible.
        if (!TextUtils.isEmpty(content)) {
            builder = SpannableStringUtils.getBuilder("").setContext(mContext);
            builder.append(R.mipmap.voice_post_content_vs);
            builder.append("  " + content);
            ((TextView) headView.findViewById(R.id.contentMessage)).setVisibility(VISIBLE);
            ((TextView) headView.findViewById(R.id.contentMessage)).setText(builder.create());
            ((TextView) headView.findViewById(R.id.contentMessage)).setTextColor(getResources().getColor(R.color.voice_sdk_gray_ba));
        }
        // The click listener is set again on every call, replacing the previous one on the same
        // button.
        RelativeLayout chatListShareLL = headView.findViewById(R.id.chatListShareLL);
        TextView chatListShareBtn = headView.findViewById(R.id.chatListShareBtn);
        //分享点击
        chatListShareBtn.setOnClickListener(v -> {
            share();
        });
        if (isShowShare) {
            chatListShareLL.setVisibility(VISIBLE);
        } else {
            chatListShareLL.setVisibility(GONE);
        }
    }

    public void addFooterView(String content) {
        if (footerView == null) {
            // Like the header, the footer is created and attached once; later calls only replace
            // its text.
            footerView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_foot_view_vs, null);

            adapter.addFooterView(footerView);
        }

        SpannableStringBuilder spannableString = getFootText(content);
        ((TextView) footerView.findViewById(R.id.footMessage)).setText(spannableString);

    }

    public void addItem(TextMessage message) {
        // The Gson round trip creates a separate TextMessage, so setting the land flag and
        // filtering the text never changes the caller's object.
        TextMessage chatMessage = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(message), TextMessage.class);

        chatMessage.setLand(isLand);
        // The text passes through WordsManager.replaceString before storage, so the list holds
        // only the processed text.
        String textMsg = WordsManager.getInstance().replaceString(chatMessage.getText());
        chatMessage.setText(textMsg);

        mMessageList.add(chatMessage);
        if (mMessageList.size() == 0 || adapter == null || mChatRecycler == null) {
            return;
        }
        //获取可见条目的最后一条
        int lastPosition = ((LinearLayoutManager) mChatRecycler.getLayoutManager())
                .findLastCompletelyVisibleItemPosition();
        // lastPosition was read before this refresh, so it describes the old layout, one row
        // shorter.
        adapter.notifyDataSetChanged();

        //如果最后一项在显示范围内，则跳到底部。
        if (lastPosition == adapter.getData().size() + adapter.getHeaderLayoutCount() + adapter.getFooterLayoutCount() - 2) {
            // The check value, new total minus two, equals the old last row index. Example: 9
            // messages, 1 header, 1 footer fill rows 0–10; after adding, 10+1+1-2 = 10, the old
            // footer row, so the list scrolls only if that row was completely visible.
            scrollToBottom();
        }
    }

    /**
     * Gift messages take exactly the same path as text messages.
     */
    public void addGiftItem(TextMessage message) {
        addItem(message);
    }


    /**
     * Builds the footer line: the user name in a red tone followed by a fixed suffix in white.
     */
    public SpannableStringBuilder getFootText(String userName) {
        SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder("").setContext(mContext);
        builder.append(userName).setForegroundColor(Color.parseColor("#FD5151"));
        builder.append("进来了").setForegroundColor(Color.parseColor("#FFFFFF"));
        return builder.create();
    }

    /**
     * Removes every message from the given user, first from this view's list followed by a redraw,
     * then from the room list held by VoiceRoomManage. ListIterator.remove lets entries be dropped
     * during the loop without a ConcurrentModificationException.
     */
    private void deleteUserChatHistory(String id) {

        ListIterator<TextMessage> iter = mMessageList.listIterator();
        while (iter.hasNext()) {
            TextMessage temp = iter.next();
            if (temp.getUserInfo().getId().equals(id)) {
                iter.remove();
            }
        }
        adapter.notifyDataSetChanged();

        ListIterator<TextMessage> iter2 = VoiceRoomManage.getInstance().getMessageList().listIterator();
        while (iter2.hasNext()) {
            TextMessage temp = iter2.next();
            if (temp.getUserInfo().getId().equals(id)) {
                iter2.remove();
            }
        }

    }

    /**
     * Shows a loading dialog, then requests a passphrase for the current room id with RxUtils
     * handling threads and results. Both the error path and the success path dismiss the dialog;
     * on success the token is passed to a share intent.
     */
    private void share() {
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(fragmentActivity.getSupportFragmentManager(), "share");
        HttpRequest.getApiImpl().createPassphrase(VoiceRoomManage.getInstance().getRoomId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<String>() {

                               @Override
                               protected void onError(ApiHttpException e) {
                                   loadingDialog.dismiss();
                                   ToastUtils.toastS(e.getMessage());
                               }

                               @Override
                               public void onNext(String urlToken) {
                                   try {
                                       loadingDialog.dismiss();
                                       IntentUtils.startShareIntent(ChatListView.this.getContext(), urlToken);
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }
                               }
                           }

                );
    }

    /**
     * A null or empty list is ignored, so current messages stay on screen.
     */
    public void setMessageListData(List<TextMessage> messageList) {
        if (messageList == null || messageList.size() == 0) {
            return;
        }
        for (TextMessage item : messageList) {
            // Every loaded item with a GIF model is marked as played before it is shown.
            if (item.getGifAnimationModel() != null) {
                item.getGifAnimationModel().setGifPlayed(true);
            }
        }
        // Clearing and refilling the shared list keeps the adapter pointed at the same instance.
        mMessageList.clear();
        mMessageList.addAll(messageList);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    private void scrollToBottom() {
        // The target is the count of all rows, including header and footer.
        mChatRecycler.smoothScrollToPosition(adapter.getData().size() + adapter.getHeaderLayoutCount() + adapter.getFooterLayoutCount());
    }

    public RecyclerView getChatRecycler() {
        return mChatRecycler;
    }


}
