/*
 * Feed fragment for dynamic type 1 that reloads the whole list when an attention change arrives.
 * While its first list request is still pending, a refresh returning no items posts a
 * SelectSquareEvent.
 */
package com.yz.live.trendscp.ui.fragment;

import com.yz.live.trendscp.R;
import com.yz.live.trendscp.entity.DynamicResponseBean;
import com.yz.live.trendscp.entity.event.SelectSquareEvent;

import org.greenrobot.eventbus.EventBus;

public class AttentionDynamicFragment extends BaseDynamicFragment {
    /**
     * Cleared after the first list result, whether it succeeds or fails.
     * super.onGetDynamicListSuccess calls onListLoaded before this is cleared, so an empty first
     * result still posts the event.
     */
    public boolean firstLoad = true;

    public static AttentionDynamicFragment newInstance() {
        return new AttentionDynamicFragment();
    }

    @Override
    public void onListLoaded(DynamicResponseBean result, int newDataCount) {
        super.onListLoaded(result, newDataCount);
        if (newDataCount == 0 && firstLoad) {
            //关注并没有动态时，切换到广场
            EventBus.getDefault().post(new SelectSquareEvent());
        }
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.no_attention;
    }

    @Override
    public void onGetDynamicListFailed() {
        super.onGetDynamicListFailed();
        firstLoad = false;
    }

    @Override
    public void onGetDynamicListSuccess(DynamicResponseBean result) {
        super.onGetDynamicListSuccess(result);
        firstLoad = false;
    }

    @Override
    public void updateAttention(long userId, boolean positive) {
        // Re-requests the list from the server instead of patching rows through
        // adapter.updateAttention as the base class does.
        refreshData();
    }

    @Override
    public int getDynamicType() {
        return 1;
    }
}
