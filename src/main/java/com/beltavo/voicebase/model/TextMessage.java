/*
 * Chat list item for text, gift and gif messages. getItemType chooses one of four item types by
 * comparing the sender with the logged-in user and by checking the message type.
 */
package com.beltavo.voicebase.model;

import com.obrevia.library.adapter.base2.entity.MultiItemEntity;
import com.beltavo.voicebase.manage.LoginManager;
import com.google.gson.annotations.Expose;

/**
 * 文字消息
 */
public class TextMessage implements MultiItemEntity {

    private String text;
    private VoiceUserInfo userInfo;
    private int messageType;
    private GiftMessage giftModel;
    private GifMessage gifAnimationModel;
    private String sensitiveMsg;
    @Expose(serialize = false, deserialize = false)
    private boolean isLand;

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }

    public String getText() {
        // Null is replaced with an empty string and stored, so callers never get null back.
        if (text == null) text = "";
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public VoiceUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(VoiceUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public GiftMessage getGiftModel() {
        return giftModel;
    }

    public void setGiftModel(GiftMessage giftModel) {
        this.giftModel = giftModel;
    }

    public GifMessage getGifAnimationModel() {
        return gifAnimationModel;
    }

    public void setGifAnimationModel(GifMessage gifAnimationModel) {
        this.gifAnimationModel = gifAnimationModel;
    }


    public String getSensitiveMsg() {
        return sensitiveMsg;
    }

    public void setSensitiveMsg(String sensitiveMsg) {
        this.sensitiveMsg = sensitiveMsg;
    }

    @Override
    public int getItemType() {
        // Falls back to 2 for any unlisted message type, and also whenever the lookup throws, for
        // example with a null userInfo or id.
        int type = 2;
        try {
            // For example, the user's own send_gif_text message with isLand false gives 3, another
            // user's gives 4, and the user's own text or gift message gives 1.
            if (userInfo.getId().equals(LoginManager.getInstance().getVoiceUserInfo().getId()) && !isLand) {
                // 自己的
                if (getMessageType() == ChatMessage.send_text || getMessageType() == ChatMessage.send_gift_text) {
                    // 文字消息&送出礼物
                    type = 1;
                } else if (getMessageType() == ChatMessage.send_gif_text) {
                    type = 3;
                }
            } else {
                // 别人的
                if (getMessageType() == ChatMessage.send_text || getMessageType() == ChatMessage.send_gift_text) {
                    // 文字消息&送出礼物
                    type = 2;
                } else if (getMessageType() == ChatMessage.send_gif_text) {
                    type = 4;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public boolean isSelf() {
        // Unlike getItemType, nothing catches exceptions here, so a null userInfo or id throws.
        return this.getUserInfo().getId().equals(LoginManager.getInstance().getVoiceUserInfo().getId());
    }

}
