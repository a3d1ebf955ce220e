/*
 * Connects rv of HobbyEditActivity to the R.id.rv RecyclerView and clears it on unbind.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class HobbyEditActivity_ViewBinding implements Unbinder {
  public HobbyEditActivity target;

  @UiThread
  public HobbyEditActivity_ViewBinding(HobbyEditActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HobbyEditActivity_ViewBinding(HobbyEditActivity target, View source) {
    this.target = target;

    // Throws if no RecyclerView with this id is in the layout.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HobbyEditActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
