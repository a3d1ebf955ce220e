/*
 * Finds the tab strip and pager of LmAnchorBottomFragment by id and stores them. A missing or
 * wrongly typed view throws; unbind nulls both fields and throws if called twice.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.calrovex.R;

public class LmAnchorBottomFragment_ViewBinding implements Unbinder {
  public LmAnchorBottomFragment target;

  @UiThread
  public LmAnchorBottomFragment_ViewBinding(LmAnchorBottomFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tab_lm_anchor, "field 'magicIndicator'", SlidingTabLayout.class);
    target.lmVp = Utils.findRequiredViewAsType(source, R.id.vp_lm, "field 'lmVp'", CompatViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LmAnchorBottomFragment target = this.target;
    // A second unbind call finds target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.lmVp = null;
  }
}
