/*
 * Finds NewestFragment's RecyclerView under R.id.rv_newest and its SmartRefreshLayout under
 * R.id.refresh in the source view, and assigns them to the fragment's fields.
 * findRequiredViewAsType fails with the quoted field name if a view is missing or of the wrong
 * type. unbind sets the fields back to null.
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

public class NewestFragment_ViewBinding implements Unbinder {
    private NewestFragment target;

    @UiThread
    public NewestFragment_ViewBinding(NewestFragment target, View source) {
        this.target = target;

        target.rvNewest = Utils.findRequiredViewAsType(source, R.id.rv_newest, "field 'rvNewest'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewestFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvNewest = null;
        target.refreshLayout = null;
    }
}
