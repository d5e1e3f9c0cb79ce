/*
 * Holds one RtmClient and at most one RtmChannel for text signalling alongside the voice engine.
 * The order is initRtm, then loginRtm, then joinChannel, and then sendMessage or
 * sendMessageToPeer. Peer messages and channel messages both end in
 * MessageProcessingCenter.messagePro as plain text. Login state and the last logged-in user are
 * written only from SDK callbacks and logout.
 */
package com.beltavo.voicebase.core;

import android.content.Context;
import android.text.TextUtils;

import com.beltavo.voicebase.VoiceApplication;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.helper.ConfigHelper;
import com.beltavo.voicebase.model.ChatMessage;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicebase.utils.LogUtils;
import com.google.gson.JsonElement;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.SendMessageOptions;

public class RtmManager {
    public static final String TAG = RtmManager.class.getName();
    private static RtmManager mRtmManager;
    private RtmChannel mRtmChannel;
    private RtmClient mRtmClient;
    private Context mContext;
    /**
     * Set true when login or token renewal succeeds. Set false when either fails and at the moment
     * logout is requested.
     */
    private boolean isLogin;
    /**
     * User id of the last successful login.
     */
    private String preUserId;

    private RtmManager() {
        mContext = VoiceApplication.getInstance().getApplication();
    }

    public static RtmManager getInstance() {
        if (mRtmManager == null) {
            synchronized (RtmManager.class) {
                if (mRtmManager == null) {
                    mRtmManager = new RtmManager();
                }
            }
        }

        return mRtmManager;
    }

    /**
     * Builds the client once; later calls do nothing. If creation throws, the client stays null
     * and every other method here returns without acting or calling its callback.
     */
    public void initRtm() {
        if (mRtmClient == null) {
            try {
                // Peer messages are passed on as text, the same way channel messages are in
                // joinChannel.
                mRtmClient = RtmClient.createInstance(mContext, VoiceConfig.getInstance().getAgoraAppId(), new SimpleRtmClientListener() {
                    @Override
                    public void onMessageReceived(io.agora.rtm.RtmMessage rtmMessage, String peerId) {

                        LogUtils.voice_i("收到点对点消息 rtmMessage = " + rtmMessage.getText() + " 发送者的用户ID = " + peerId);
                        MessageProcessingCenter.getInstance().messagePro(rtmMessage.getText());
                    }
                });

                LogUtils.voice_i("初始化RtmClient对象成功");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.voice_e("初始化RtmClient对象失败 errorInfo = " + e.getMessage());
            }
        }

    }

    /**
     * Always logs out first and logs in from either logout outcome, so login goes ahead whether or
     * not an earlier session existed. With no client, the callback is never called.
     */
    public void loginRtm(final String userId, final ResultCallback<Void> callback) {
        if (mRtmClient != null) {
            loginOut(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    login(userId, callback);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    login(userId, callback);
                }
            });

        }
    }


    /**
     * State is recorded before the caller's callback runs, so the callback already sees the new
     * user and login flag.
     */
    private void login(String userId, ResultCallback<Void> callback) {
        mRtmClient.login("", userId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                preUserId = userId;
                isLogin = true;
                if (callback != null) {
                    callback.onSuccess(aVoid);
                }
                LogUtils.voice_i("RTM 登录成功 userId = " + userId);

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                isLogin = false;
                if (callback != null) {
                    callback.onFailure(errorInfo);
                }
                LogUtils.voice_e("RTM 登录失败 :" + errorInfo.getErrorDescription() + " userId = " + userId);

            }
        });
    }

    /**
     * The flag is cleared right away, before the SDK reports the logout result to the callback.
     */
    public void loginOut(final ResultCallback<Void> callback) {
        if (mRtmClient != null) {
            mRtmClient.logout(callback);
            isLogin = false;
            LogUtils.voice_i("RTM  退出登录");
        }

    }


    /**
     * The login flag follows the renewal result: true on success and false on failure.
     */
    public void renewToken(String token, final ResultCallback<Void> callback){
        if (mRtmClient != null){
            mRtmClient.renewToken(token, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    isLogin = true;
                    if (callback != null){
                        callback.onSuccess(aVoid);
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    isLogin = false;
                    if (callback != null){
                        callback.onFailure(errorInfo);
                    }
                }
            });
        }
    }


    /**
     * Releases any previous channel first, so only one channel is ever held. The new channel is
     * stored before the join finishes, so sendMessage can already reach it while the join is
     * pending.
     */
    public void joinChannel(final String channelId, final ResultCallback callback) {
        if (mRtmClient != null) {
            leaveChannel();
            mRtmChannel = mRtmClient.createChannel(channelId, new SimpleRtmChannelListener() {
                @Override
                public void onMessageReceived(io.agora.rtm.RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
                    LogUtils.voice_i("接收频道消息 rtmMessage = " + rtmMessage.getText());
                    MessageProcessingCenter.getInstance().messagePro(rtmMessage.getText());
                }
            });

            LogUtils.voice_i("创建频道成功 channelId = " + channelId);

            mRtmChannel.join(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (callback != null) {
                        callback.onSuccess(aVoid);
                    }
                    LogUtils.voice_i("加入频道成功 channelId = " + channelId);

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (callback != null) {
                        callback.onFailure(errorInfo);
                    }
                    LogUtils.voice_e("加入频道失败 channelId = " + channelId);

                }
            });
        }
    }


    /**
     * The leave result is not awaited. Nulling the field after release makes repeated calls
     * harmless and makes sendMessage stop sending.
     */
    public void leaveChannel() {
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }
    }


    /**
     * Sends only when both the client and a channel exist; otherwise the message is dropped and
     * the callback is not called. History storage is turned on for each channel message.
     */
    public void sendMessage(String message, final ResultCallback<Void> callback) {
        if (mRtmClient != null && mRtmChannel != null) {
            SendMessageOptions option = new SendMessageOptions();
            option.enableHistoricalMessaging = true;

            // The message must be ChatMessage JSON. Unless its type is send_seat_animation, the
            // content is parsed again as a TextMessage and its user's level-display flag is
            // overwritten from ConfigHelper before the message is serialized again. The cast
            // expects the parsed content to be a JsonElement.
            ChatMessage chatMessage = GsonAdapter.getGson().fromJson(message, ChatMessage.class);

            if (chatMessage.getMessageType() != ChatMessage.send_seat_animation) {
                TextMessage textMessage = GsonAdapter.getGson().fromJson((JsonElement) chatMessage.getContent(), TextMessage.class);
                if (textMessage != null){
                    if (textMessage.getUserInfo() != null) {
                        textMessage.getUserInfo().setShowLevelStatus(ConfigHelper.getLevelConfig().getValue());
                    }
                    //赋值
                    chatMessage.setContent(textMessage);
                }
            }
            // This rewritten JSON, not the caller's string, is what gets sent, logged and posted
            // locally.
            final String finalContent = GsonAdapter.getGson().toJson(chatMessage);

            io.agora.rtm.RtmMessage rtmMessage = mRtmClient.createMessage(finalContent);
            // On success the caller's callback runs first, then a send_message_to_server event
            // carries the same JSON for local handling. A failed send posts no event.
            mRtmChannel.sendMessage(rtmMessage, option, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LogUtils.voice_i("发送频道消息成功 message = " + finalContent);
                    if (callback != null) {
                        callback.onSuccess(aVoid);
                    }

                    //本地消息处理
                    VoiceEventBus.post(new MessageEvent(MessageEvent.send_message_to_server, finalContent));

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LogUtils.voice_e("发送频道消息失败 message = " + finalContent + "失败原因 = " + errorInfo.getErrorDescription());
                    if (callback != null) {
                        callback.onFailure(errorInfo);
                    }
                }
            });
        }
    }


    public void sendMessageToPeer(final String userId, final String content, final ResultCallback<Void> callback) {

        // An empty or null user id returns at once without calling the callback. Peer messages are
        // sent with no options and their content is not rewritten.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (mRtmClient != null) {
            io.agora.rtm.RtmMessage rtmMessage = mRtmClient.createMessage(content);
            mRtmClient.sendMessageToPeer(userId, rtmMessage, null, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LogUtils.voice_i("发送点对点消息成功 message = " + content + "userId =  " + userId);
                    if (callback != null) {
                        callback.onSuccess(aVoid);
                    }

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LogUtils.voice_e("发送点对点消息失败 message = " + content + "失败原因 = " + errorInfo.getErrorDescription());
                    if (callback != null) {
                        callback.onFailure(errorInfo);
                    }
                }
            });

        }
    }

}
