/*
 * Binds the grid and the refresh layout from the inflated view into the fragment's fields, and
 * nulls them again on unbind.
 */
package com.yz.live.recommendcp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yz.live.recommendcp.R;

public class OtherFragment_ViewBinding implements Unbinder {
    public OtherFragment target;

    @UiThread
    public OtherFragment_ViewBinding(OtherFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted name appears only in that error message.
        target.rvAttention = Utils.findRequiredViewAsType(source, R.id.rv_newest, "field 'rvAttention'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherFragment target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAttention = null;
        target.refreshLayout = null;
    }
}
