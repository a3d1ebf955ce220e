/*
 * Finds NearFragment's RecyclerView under R.id.rv_hotspot and its SmartRefreshLayout under
 * R.id.refresh in the source view, assigns them to the fragment's fields, and sets them back to
 * null in unbind. findRequiredViewAsType fails with the quoted field name if a view is missing or
 * of another type.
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

public class NearFragment_ViewBinding implements Unbinder {
    private NearFragment target;

    @UiThread
    public NearFragment_ViewBinding(NearFragment target, View source) {
        this.target = target;

        target.rvNear = Utils.findRequiredViewAsType(source, R.id.rv_hotspot, "field 'rvNear'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearFragment target = this.target;
        // Only the first unbind works. Later calls throw, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvNear = null;
        target.refreshLayout = null;
    }
}
