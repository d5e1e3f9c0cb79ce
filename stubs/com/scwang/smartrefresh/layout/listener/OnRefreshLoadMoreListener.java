// Stand-in for SmartRefreshLayout 1.x OnRefreshLoadMoreListener: 1.x types over the 2.x callbacks.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener,
        com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
}
