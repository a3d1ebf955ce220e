/*
 * Butter Knife binding that sets the grid RecyclerView of BackpackPropItemFragment from its
 * inflated view and clears it on unbind.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class BackpackPropItemFragment_ViewBinding implements Unbinder {
  public BackpackPropItemFragment target;

  @UiThread
  public BackpackPropItemFragment_ViewBinding(BackpackPropItemFragment target, View source) {
    this.target = target;

    // Throws if rv_gift is missing or is not a RecyclerView.
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackpackPropItemFragment target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGift = null;
  }
}
