/*
 * Binds and releases the nine view fields of WishingWellDialog in the ButterKnife binder pattern.
 * The constructor looks up each view by id in the source view and casts it to the field's type,
 * and unbind sets the fields back to null. The dialog's fields are null before binding and after
 * unbind, which is why its callbacks check svgaWinner and rlLotteryContainer for null.
 */
package com.yz.live.calrovex.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.calrovex.R;

public class WishingWellDialog_ViewBinding implements Unbinder {
  public WishingWellDialog target;

  @UiThread
  public WishingWellDialog_ViewBinding(WishingWellDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or its view has another
    // type, and its message names the field.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_wishing_well, "field 'mViewPager'", CompatViewPager.class);
    target.mFlJoinContainer = Utils.findRequiredViewAsType(source, R.id.fl_join_container, "field 'mFlJoinContainer'", FrameLayout.class);
    target.mFlRuleContainer = Utils.findRequiredViewAsType(source, R.id.fl_rule_container, "field 'mFlRuleContainer'", FrameLayout.class);
    target.svgaWinner = Utils.findRequiredViewAsType(source, R.id.svga_winner, "field 'svgaWinner'", SVGAImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.rlLotteryContainer = Utils.findRequiredViewAsType(source, R.id.rl_lottery_container, "field 'rlLotteryContainer'", RelativeLayout.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishingWellDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind reaches the throw above.
    this.target = null;

    // Nulling each field drops the dialog's references to views that are being destroyed.
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mFlJoinContainer = null;
    target.mFlRuleContainer = null;
    target.svgaWinner = null;
    target.tvSkip = null;
    target.rlLotteryContainer = null;
    target.clContent = null;
    target.flRoot = null;
  }
}
