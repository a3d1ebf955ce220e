/*
 * Binds the tab strip and the pager of PKConsecutiveVictoryFragment from its layout and clears
 * both fields on unbind(). Both ids must exist under the root view.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.calrovex.R;

public class PKConsecutiveVictoryFragment_ViewBinding implements Unbinder {
  public PKConsecutiveVictoryFragment target;

  @UiThread
  public PKConsecutiveVictoryFragment_ViewBinding(PKConsecutiveVictoryFragment target,
      View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PKConsecutiveVictoryFragment target = this.target;
    // Calling unbind() a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
