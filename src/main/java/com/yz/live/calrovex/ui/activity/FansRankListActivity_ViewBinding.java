/*
 * Connects FansRankListActivity's three view fields to the views with matching ids under a root
 * view and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as that root.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.calrovex.R;

public class FansRankListActivity_ViewBinding implements Unbinder {
  public FansRankListActivity target;

  @UiThread
  public FansRankListActivity_ViewBinding(FansRankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansRankListActivity_ViewBinding(FansRankListActivity target, View source) {
    this.target = target;

    // Binding fails with an exception naming the field if an id is missing from the layout or its
    // view has a different class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpRanks = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRanks'", ViewPager.class);
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FansRankListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpRanks = null;
    target.viewStatus = null;
  }
}
