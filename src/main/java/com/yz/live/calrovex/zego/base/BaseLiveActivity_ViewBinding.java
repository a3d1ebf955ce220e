/*
 * Looks up the activity's three bound views under a root view and stores them in its fields, then
 * clears those fields on unbind.
 */
package com.yz.live.calrovex.zego.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class BaseLiveActivity_ViewBinding implements Unbinder {
  public BaseLiveActivity target;

  @UiThread
  public BaseLiveActivity_ViewBinding(BaseLiveActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseLiveActivity_ViewBinding(BaseLiveActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has the wrong type, naming the field in the message.
    target.flLive = Utils.findRequiredViewAsType(source, R.id.fl_live, "field 'flLive'", FrameLayout.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'mLlNetError'", LinearLayout.class);
    target.mTvNetTip = Utils.findRequiredViewAsType(source, R.id.tv_net_tip, "field 'mTvNetTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLiveActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLive = null;
    target.mLlNetError = null;
    target.mTvNetTip = null;
  }
}
