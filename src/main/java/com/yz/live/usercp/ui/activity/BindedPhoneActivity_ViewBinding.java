/*
 * Binds BindedPhoneActivity's three views from its layout and sends clicks on the change-phone
 * view to btnClick through a debounced listener. unbind clears the activity's view fields and that
 * listener, and throws if called a second time.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class BindedPhoneActivity_ViewBinding implements Unbinder {
  public BindedPhoneActivity target;

  /**
   * Kept only so unbind can remove the click listener set here.
   */
  public View tvChangePhoneView;

  @UiThread
  public BindedPhoneActivity_ViewBinding(BindedPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindedPhoneActivity_ViewBinding(final BindedPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.viewStatus = view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_phone, "field 'tvChangePhone' and method 'btnClick'");
    target.tvChangePhone = Utils.castView(view, R.id.tv_change_phone, "field 'tvChangePhone'", TextView.class);
    tvChangePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindedPhoneActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here rather than clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.viewStatus = null;
    target.tvPhone = null;
    target.tvChangePhone = null;
    tvChangePhoneView.setOnClickListener(null);
    tvChangePhoneView = null;
  }
}
