/*
 * Connects SecretDialogFragment to its four layout views. The constructor looks up each id in the
 * inflated view, checks its type and stores it on the target. unbind clears these fields again and
 * throws if it is called twice.
 */
package com.yz.live.calrovex.secret;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.calrovex.R;

public class SecretDialogFragment_ViewBinding implements Unbinder {
  public SecretDialogFragment target;

  @UiThread
  public SecretDialogFragment_ViewBinding(SecretDialogFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CompatViewPager.class);
    target.mFlRuleContainer = Utils.findRequiredViewAsType(source, R.id.fl_rule_container, "field 'mFlRuleContainer'", FrameLayout.class);
    target.ruleImg = Utils.findRequiredViewAsType(source, R.id.rule_img, "field 'ruleImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretDialogFragment target = this.target;
    // Clearing target right after this check means each binding can be released only once, and a
    // repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.mFlRuleContainer = null;
    target.ruleImg = null;
  }
}
