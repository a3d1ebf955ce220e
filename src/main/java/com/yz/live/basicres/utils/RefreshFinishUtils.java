package com.yz.live.basicres.utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RefreshFinishUtils {
    /**
     * A null layout is skipped. Otherwise finishRefresh runs only when the state is not
     * finishing.
     */
    public static void finishRefreshSafely(RefreshLayout refreshLayout, boolean reset) {
        if (refreshLayout != null &&
                !refreshLayout.getState().isFinishing) {
            refreshLayout.finishRefresh();
        }
    }
}
