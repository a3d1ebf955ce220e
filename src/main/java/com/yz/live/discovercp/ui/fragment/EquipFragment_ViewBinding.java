/*
 * Binds the tab layout and the ViewPager of EquipFragment from its root view, and nulls them on
 * unbind.
 */
package com.yz.live.discovercp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.discovercp.R;

public class EquipFragment_ViewBinding implements Unbinder {

  public EquipFragment target;

  /**
   * Each lookup throws if its id is absent from the view or has another type.
   */
  @UiThread public EquipFragment_ViewBinding(EquipFragment target, View view) {
    this.target = target;

    target.tabEquipTitle =
        Utils.findRequiredViewAsType(view, R.id.tab_equip_title, "field 'tabEquipTitle'", SlidingTabLayout.class);
    target.vpEquip =
        Utils.findRequiredViewAsType(view, R.id.vp_equip, "field 'vpEquip'", ViewPager.class);
  }

  /**
   * A second unbind throws because the target reference has already been cleared.
   */
  @Override @CallSuper public void unbind() {
    EquipFragment temp = this.target;
    if (temp == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    temp.tabEquipTitle = null;
    temp.vpEquip = null;
  }
}
