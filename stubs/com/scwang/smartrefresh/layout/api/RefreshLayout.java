// Stand-in for SmartRefreshLayout 1.x RefreshLayout: the 2.x layout interface under its 1.x name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
