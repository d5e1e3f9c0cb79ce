// Stand-in for SmartRefreshLayout 1.x RefreshKernel: the 2.x kernel under its 1.x name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel extends com.scwang.smart.refresh.layout.api.RefreshKernel {
}
