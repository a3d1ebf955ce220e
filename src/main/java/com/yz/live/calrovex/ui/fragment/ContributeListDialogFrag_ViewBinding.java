/*
 * Looks up the title TextView and the RecyclerView in the inflated view of a
 * ContributeListDialogFrag and stores them in its fields, and unbind later nulls both fields and
 * drops the target.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class ContributeListDialogFrag_ViewBinding implements Unbinder {
  public ContributeListDialogFrag target;

  @UiThread
  public ContributeListDialogFrag_ViewBinding(ContributeListDialogFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so the
    // layout must hold both views.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeListDialogFrag target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
  }
}
