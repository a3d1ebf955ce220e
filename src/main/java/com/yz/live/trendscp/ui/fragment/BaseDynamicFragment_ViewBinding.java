/*
 * Butter Knife view binding for BaseDynamicFragment. The constructor looks up the recycler view,
 * refresh layout and root group in the inflated layout and assigns them to the fragment's fields;
 * findRequiredViewAsType fails if a view is missing or of the wrong type. unbind nulls those
 * fields and drops the target.
 */
package com.yz.live.trendscp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yz.live.trendscp.R;

public class BaseDynamicFragment_ViewBinding implements Unbinder {
  public BaseDynamicFragment target;

  @UiThread
  public BaseDynamicFragment_ViewBinding(BaseDynamicFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDynamicFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mRoot = null;
  }
}
