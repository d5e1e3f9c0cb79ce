package com.ixvodor.live.ui.chatroom;

/**
 * 直播间聊天表情：与语音房的表情同为一条表情表记录（id 为 mipmap 名，tag 为文字）
 */
public class Emoticon extends com.beltavo.voicebase.emoji.Emoticon {
}
