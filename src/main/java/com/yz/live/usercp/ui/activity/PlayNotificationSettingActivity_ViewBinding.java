/*
 * Binds PlayNotificationSettingActivity's status-bar view and anchor RecyclerView by id from a
 * root view, which defaults to the window's decor view. unbind clears both fields and throws if it
 * is called a second time.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class PlayNotificationSettingActivity_ViewBinding implements Unbinder {
  public PlayNotificationSettingActivity target;

  @UiThread
  public PlayNotificationSettingActivity_ViewBinding(PlayNotificationSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayNotificationSettingActivity_ViewBinding(PlayNotificationSettingActivity target,
      View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    // Throws if rv_anchor is missing or is not a RecyclerView.
    target.rvAnchor = Utils.findRequiredViewAsType(source, R.id.rv_anchor, "field 'rvAnchor'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayNotificationSettingActivity target = this.target;
    // A null target marks a cleared binding, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.rvAnchor = null;
  }
}
