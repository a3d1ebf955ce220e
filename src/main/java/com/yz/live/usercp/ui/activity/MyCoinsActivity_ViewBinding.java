/*
 * Assigns the status-bar view of MyCoinsActivity from a root view and clears it again on unbind.
 * The one-argument constructor uses the window's decor view as that root.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;

public class MyCoinsActivity_ViewBinding implements Unbinder {
  public MyCoinsActivity target;

  @UiThread
  public MyCoinsActivity_ViewBinding(MyCoinsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinsActivity_ViewBinding(MyCoinsActivity target, View source) {
    this.target = target;

    // The id comes from the imported basicres R, and findRequiredView throws, naming the field,
    // when no such view exists.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinsActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
  }
}
