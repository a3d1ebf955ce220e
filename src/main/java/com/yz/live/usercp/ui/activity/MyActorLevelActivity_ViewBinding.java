/*
 * Binds the level screen's status-bar placeholder and RecyclerView onto MyActorLevelActivity at
 * construction and nulls them in unbind. No click handlers are involved, and the single-argument
 * constructor searches the window's decor view.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class MyActorLevelActivity_ViewBinding implements Unbinder {
  public MyActorLevelActivity target;

  @UiThread
  public MyActorLevelActivity_ViewBinding(MyActorLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActorLevelActivity_ViewBinding(MyActorLevelActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActorLevelActivity target = this.target;
    // Nulling target first makes any later unbind throw instead of clearing the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.mRecyclerView = null;
  }
}
