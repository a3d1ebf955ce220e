/*
 * Binds the required recycler_view into RecentPKFragment's mRecyclerView; unbind clears that field
 * and the target, and a second unbind throws IllegalStateException.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class RecentPKFragment_ViewBinding implements Unbinder {
    public RecentPKFragment target;

    @UiThread
    public RecentPKFragment_ViewBinding(RecentPKFragment target, View source) {
        this.target = target;

        // Throws an exception naming mRecyclerView when the layout lacks recycler_view or it is
        // not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecentPKFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
