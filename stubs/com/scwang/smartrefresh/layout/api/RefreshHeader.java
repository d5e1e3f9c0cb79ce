// Stand-in for SmartRefreshLayout 1.x RefreshHeader.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal, com.scwang.smart.refresh.layout.api.RefreshHeader {
}
