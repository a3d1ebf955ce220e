/*
 * Connects WealthLevelFragment to its layout by finding the required RecyclerView by id, failing
 * if it is missing or of another type. unbind clears that field once, and a second call throws.
 */
package com.yz.live.usercp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class WealthLevelFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind to mark the binding as released.
   */
  public WealthLevelFragment target;

  @UiThread
  public WealthLevelFragment_ViewBinding(WealthLevelFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WealthLevelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
