/*
 * Binds the recycler_view id to PKRankBaseFragment.mRecyclerView and throws if the view is missing
 * or of the wrong type. unbind clears the field and throws if it is called a second time.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class PKRankBaseFragment_ViewBinding implements Unbinder {

    public PKRankBaseFragment target;

    @UiThread
    public PKRankBaseFragment_ViewBinding(PKRankBaseFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PKRankBaseFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
    }
}
