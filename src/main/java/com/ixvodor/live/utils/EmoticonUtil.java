package com.ixvodor.live.utils;

import android.content.Context;

/**
 * The emoticons of the comment, post and search lists: the chat's set (ui.chatroom.EmoticonUtil),
 * loaded once whichever of the two inits runs first.
 */
public class EmoticonUtil {

    public static void init(Context context) {
        if (com.ixvodor.live.ui.chatroom.EmoticonUtil.getEmoticonList().isEmpty()) {
            com.ixvodor.live.ui.chatroom.EmoticonUtil.init(context);
        }
    }
}
