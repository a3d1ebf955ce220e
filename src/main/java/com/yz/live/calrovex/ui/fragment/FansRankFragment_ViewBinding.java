/*
 * Binds FansRankFragment's list and refresh views with ButterKnife by writing them into the
 * fragment's public fields. unbind nulls both fields and may run only once, because a second call
 * throws IllegalStateException.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class FansRankFragment_ViewBinding implements Unbinder {
    public FansRankFragment target;
    
    @UiThread
    public FansRankFragment_ViewBinding(FansRankFragment target, View source) {
        this.target = target;
        
        // Each lookup throws if the id is missing from the layout or the view has the wrong type.
        target.rvRanks = Utils.findRequiredViewAsType(source, R.id.rv_ranks, "field 'rvRanks'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        FansRankFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.rvRanks = null;
        target.refreshLayout = null;
    }
}
