/*
 * Binds AttentionAndFansListActivity's status view, list and refresh layout from its layout by id,
 * and nulls them again on unbind.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yz.live.usercp.R;

public class AttentionAndFansListActivity_ViewBinding implements Unbinder {
  public AttentionAndFansListActivity target;

  @UiThread
  public AttentionAndFansListActivity_ViewBinding(AttentionAndFansListActivity target) {
    // With no explicit source, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionAndFansListActivity_ViewBinding(AttentionAndFansListActivity target, View source) {
    this.target = target;

    // These ButterKnife lookups throw IllegalStateException naming the field when the view is
    // missing or has the wrong type.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.rvAttention = Utils.findRequiredViewAsType(source, R.id.rv_attention, "field 'rvAttention'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionAndFansListActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.rvAttention = null;
    target.refreshLayout = null;
  }
}
