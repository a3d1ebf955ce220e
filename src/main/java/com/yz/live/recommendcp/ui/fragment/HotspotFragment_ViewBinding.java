/*
 * Connects HotspotFragment's list, refresh layout and root group to the inflated layout. The
 * constructor looks up each required view by id and type, and it throws if a view is missing or
 * has the wrong type. unbind sets all three fields to null and drops the target, so calling unbind
 * a second time throws IllegalStateException.
 */
package com.yz.live.recommendcp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yz.live.recommendcp.R;

public class HotspotFragment_ViewBinding implements Unbinder {
  public HotspotFragment target;

  @UiThread
  public HotspotFragment_ViewBinding(HotspotFragment target, View source) {
    this.target = target;

    target.rvHotspot = Utils.findRequiredViewAsType(source, R.id.rv_hotspot, "field 'rvHotspot'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotspotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHotspot = null;
    target.refreshLayout = null;
    target.mRoot = null;
  }
}
