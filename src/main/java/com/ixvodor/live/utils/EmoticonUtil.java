package com.ixvodor.live.utils;

import android.content.Context;

/**
 * The app's emoticon helper, set up by MyApp after the push channels. Its table is the chat
 * emoticons of ui.chatroom.EmoticonUtil (assets/emoticon_chat.xml), which the comment and input
 * dialogs read too; init loads it only when it is not loaded yet.
 */
public class EmoticonUtil {

    private EmoticonUtil() {
    }

    public static void init(Context context) {
        if (com.ixvodor.live.ui.chatroom.EmoticonUtil.getEmoticonList().isEmpty()) {
            com.ixvodor.live.ui.chatroom.EmoticonUtil.init(context.getApplicationContext());
        }
    }
}
