/*
 * Binds NetWorkHelpActivity's single viewStatus field by id from a root view and sets it back to
 * null on unbind, after which this binder can't be used again.
 */
package com.yz.live.basicres.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;

public class NetWorkHelpActivity_ViewBinding implements Unbinder {
  public NetWorkHelpActivity target;

  @UiThread
  public NetWorkHelpActivity_ViewBinding(NetWorkHelpActivity target) {
    // The search root defaults to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetWorkHelpActivity_ViewBinding(NetWorkHelpActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkHelpActivity target = this.target;
    // Clearing target first makes any later unbind call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
  }
}
