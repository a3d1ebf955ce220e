/*
 * Wires NobleAct's views in the ButterKnife style. It looks up the tab strip and pager and stores
 * them in the activity's fields, and it routes clicks on both title bar buttons to the activity's
 * onClick. unbind reverses this by clearing those fields and listeners, so the views no longer
 * point at the activity.
 */
package com.yz.live.usercp.noble.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.usercp.R;

/**
 * Binding for {@link NobleAct}.
 *
 */
public class NobleAct_ViewBinding implements Unbinder {
  public NobleAct target;

  public View viewTitleLeft;

  public View viewTitleRight;

  @UiThread
  public NobleAct_ViewBinding(NobleAct target) {
    // Uses the window's decor view as the root, so the lookups search the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NobleAct_ViewBinding(final NobleAct target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from the layout or has the wrong
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.stl, "field 'tabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.cvp, "field 'vp'", CompatViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_title_l, "method 'onClick'");
    viewTitleLeft = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // finished, so a quick double tap does not finish the screen or open the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_r, "method 'onClick'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NobleAct target = this.target;
    // A second call to unbind fails here instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tabLayout = null;
    target.vp = null;

    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}
