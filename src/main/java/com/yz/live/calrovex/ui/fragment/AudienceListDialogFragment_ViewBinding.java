/*
 * ButterKnife binding for AudienceListDialogFragment. The constructor fills mRecyclerView from the
 * inflated view, and unbind clears it once.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class AudienceListDialogFragment_ViewBinding implements Unbinder {
  public AudienceListDialogFragment target;

  @UiThread
  public AudienceListDialogFragment_ViewBinding(AudienceListDialogFragment target, View source) {
    this.target = target;

    // Throws if no view with recycler_view exists or if that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudienceListDialogFragment target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
