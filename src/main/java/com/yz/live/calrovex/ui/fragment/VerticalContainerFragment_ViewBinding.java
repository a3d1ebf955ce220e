/*
 * Binds the fragment's vp and refreshLayout fields to the views with ids vp and refresh under the
 * given root, failing if either is missing or of another type; unbind clears both fields and drops
 * the target.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yz.live.basiclib.widget.VerticalViewPager;
import com.yz.live.calrovex.R;

public class VerticalContainerFragment_ViewBinding implements Unbinder {
  public VerticalContainerFragment target;

  @UiThread
  public VerticalContainerFragment_ViewBinding(VerticalContainerFragment target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", VerticalViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerticalContainerFragment target = this.target;
    // Because the target is nulled below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.refreshLayout = null;
  }
}
