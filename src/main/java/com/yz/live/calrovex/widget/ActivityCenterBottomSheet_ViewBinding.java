/*
 * Looks up the tab layout and the DWebView by id in the given root and assigns them to the sheet's
 * fields; unbind clears both fields and the stored target.
 */
package com.yz.live.calrovex.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.basicres.widget.SlidingPureTabLayout;
import com.yz.live.calrovex.R;

import wendu.dsbridge.DWebView;

public class ActivityCenterBottomSheet_ViewBinding implements Unbinder {
  public ActivityCenterBottomSheet target;

  @UiThread
  public ActivityCenterBottomSheet_ViewBinding(ActivityCenterBottomSheet target, View source) {
    this.target = target;

    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingPureTabLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCenterBottomSheet target = this.target;
    // The target is nulled just below, so a second unbind call throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTl = null;
    target.mWebView = null;
  }
}
