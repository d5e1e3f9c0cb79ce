package com.ixvodor.live.ui.livechatroom;

/**
 * 直播间公告，同 ui.chatroom 的 NoticeInfo
 */
public class NoticeInfo extends com.ixvodor.live.ui.chatroom.NoticeInfo {
}
