/*
 * Butter Knife binding for PrivilegeAct. The constructor finds the switch and its overlay view by
 * id under a root view and stores them in the activity's fields, and unbind sets those fields back
 * to null.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.usercp.R;

public class PrivilegeAct_ViewBinding implements Unbinder {
  public PrivilegeAct target;

  @UiThread
  public PrivilegeAct_ViewBinding(PrivilegeAct target) {
    // Uses the activity's decor view as the root, so both ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivilegeAct_ViewBinding(PrivilegeAct target, View source) {
    this.target = target;

    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.sb, "field 'mSwitchButton'", SwitchButton.class);
    target.vSb = Utils.findRequiredView(source, R.id.v_sb, "field 'vSb'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivilegeAct target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchButton = null;
    target.vSb = null;
  }
}
