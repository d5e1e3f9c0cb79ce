// Stand-in for SmartRefreshLayout 1.x RefreshState: the 2.x states, matched by name.
package com.scwang.smartrefresh.layout.constant;

/**
 * Only the state names are defined; the 1.x per-state flags, such as isHeader and isOpening, are
 * absent.
 */
public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    ReleaseToTwoLevel, TwoLevelReleased, RefreshReleased, LoadReleased, Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish;

    public static RefreshState of(com.scwang.smart.refresh.layout.constant.RefreshState state) {
        return valueOf(state.name());
    }

    public com.scwang.smart.refresh.layout.constant.RefreshState toV2() {
        return com.scwang.smart.refresh.layout.constant.RefreshState.valueOf(name());
    }
}
