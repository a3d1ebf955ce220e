/*
 * Binds AuthenticationFailureActivity to its layout, filling viewStatus and tvRejectReason and
 * giving the retry and back views a debounced listener that calls btnClick. Both clickable views
 * are kept here only so unbind can remove their listeners. unbind clears the activity's fields,
 * detaches the listeners, and throws IllegalStateException on a second call.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class AuthenticationFailureActivity_ViewBinding implements Unbinder {
  public AuthenticationFailureActivity target;

  public View repeatAuthView;

  public View backView;

  @UiThread
  public AuthenticationFailureActivity_ViewBinding(AuthenticationFailureActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationFailureActivity_ViewBinding(final AuthenticationFailureActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id fails at bind time with a message naming the field or method.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.tvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tvRejectReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_repeat_authentication, "method 'btnClick'");
    repeatAuthView = view;
    // Both clickable views forward to the same btnClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'btnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationFailureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.tvRejectReason = null;

    // Removing the listeners drops their references to target.
    repeatAuthView.setOnClickListener(null);
    repeatAuthView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
