/*
 * Finds the fragment's required list view in the inflated layout and assigns it, then clears it on
 * unbind. A second unbind throws because the target is already null.
 */
package com.yz.live.discovercp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.discovercp.R;

public class EquipItemFragment_ViewBinding implements Unbinder {
  private EquipItemFragment target;

  @UiThread
  public EquipItemFragment_ViewBinding(EquipItemFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rv_item_equip of type RecyclerView.
    target.rvItemEquip = Utils.findRequiredViewAsType(source, R.id.rv_item_equip, "field 'rvItemEquip'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItemEquip = null;
  }
}
