/*
 * Finds WatchFragment's recycler view by id and stores it in its field, failing if it is missing,
 * and sets it back to null on unbind.
 */
package com.yz.live.discovercp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.discovercp.R;

public class WatchFragment_ViewBinding implements Unbinder {
    public WatchFragment target;

    @UiThread
    public WatchFragment_ViewBinding(WatchFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WatchFragment target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
