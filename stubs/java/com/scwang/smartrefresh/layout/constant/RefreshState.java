// Stand-in for SmartRefreshLayout 1.x's RefreshState (com.scwang.smartrefresh.layout), which Maven
// Central does not serve: the states of a refresh layout, with whether it is refreshing or loading
// (isOpening) and whether it is finishing (isFinishing).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false, false),
    PullDownToRefresh(false, false),
    PullUpToLoad(false, false),
    ReleaseToRefresh(false, false),
    ReleaseToLoad(false, false),
    Refreshing(true, false),
    Loading(true, false),
    RefreshFinish(false, true),
    LoadFinish(false, true);

    public final boolean isOpening;
    public final boolean isFinishing;

    RefreshState(boolean opening, boolean finishing) {
        this.isOpening = opening;
        this.isFinishing = finishing;
    }
}
