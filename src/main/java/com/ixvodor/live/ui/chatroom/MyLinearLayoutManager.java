/*
 * A vertical LinearLayoutManager for the chat list whose layout pass swallows
 * IndexOutOfBoundsException.
 */
package com.ixvodor.live.ui.chatroom;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天列表的布局管理器。消息列表由广播随时改动再通知刷新，布局时下标越界只记录，不让页面崩溃。
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is logged and dropped, so that layout pass ends early instead of
            // crashing the page.
            Log.e("MyLinearLayoutManager", "onLayoutChildren", e);
        }
    }
}
