/*
 * Binds SelecteCountyActivity's mStatus field to the Space with id status, and sets it back to
 * null on unbind.
 */
package com.yz.live.basicres.ui.activity;

import android.view.View;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;

public class SelecteCountyActivity_ViewBinding implements Unbinder {
  public SelecteCountyActivity target;

  @UiThread
  public SelecteCountyActivity_ViewBinding(SelecteCountyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelecteCountyActivity_ViewBinding(SelecteCountyActivity target, View source) {
    this.target = target;

    // Fails if the view with that id is missing or is not a Space, naming the field 'mStatus' in
    // the error.
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelecteCountyActivity target = this.target;
    // Guards against unbinding twice; the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatus = null;
  }
}
