/*
 * Butter Knife binding that sets rvLm from the view with id rv_lm on construction and clears it
 * again on unbind.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class LmListFragment_ViewBinding implements Unbinder {
  public LmListFragment target;

  @UiThread
  public LmListFragment_ViewBinding(LmListFragment target, View source) {
    this.target = target;

    // Throws if rv_lm is absent or is not a RecyclerView.
    target.rvLm = Utils.findRequiredViewAsType(source, R.id.rv_lm, "field 'rvLm'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LmListFragment target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLm = null;
  }
}
