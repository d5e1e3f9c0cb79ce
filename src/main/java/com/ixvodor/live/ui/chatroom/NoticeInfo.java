/*
 * Response bean whose Data holds only the anchor's room notice text, read through a getter.
 */
package com.ixvodor.live.ui.chatroom;

import com.ixvodor.live.modle.NetJsonBean;

/**
 * 直播间公告
 */
public class NoticeInfo extends NetJsonBean<NoticeInfo.Data> {

    public static class Data {
        /** 主播设置的房间公告，没有时为空 */
        private String anchorRoomPost;

        public String getAnchorRoomPost() {
            return anchorRoomPost;
        }
    }
}
