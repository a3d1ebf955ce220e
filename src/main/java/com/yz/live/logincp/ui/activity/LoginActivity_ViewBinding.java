/*
 * Binds LoginActivity's views and click handlers, and clears them later. The constructor looks up
 * three views into the activity's fields and wires both login buttons to onViewClicked through
 * debounced listeners. The button views are kept here so unbind can remove those listeners, and
 * unbind may run only once.
 */
package com.yz.live.logincp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.logincp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity loginActivity;

  public View mobileLoginView;

  public View googleLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity loginActivity) {
    // Uses the window's decor view as the root for all view lookups.
    this(loginActivity, loginActivity.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity activity, View source) {
    this.loginActivity = activity;

    // findRequiredViewAsType throws if the id is missing or has another type, and names the field
    // in its message.
    activity.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    activity.mTvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'mTvPolicy'", TextView.class);
    activity.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.v_mobile, "method 'onViewClicked'");
    mobileLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.google, "method 'onViewClicked'");
    googleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity activity = this.loginActivity;
    // A null activity means unbind already ran, so a second call fails instead of passing
    // silently.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.loginActivity = null;

    activity.mIvBg = null;
    activity.mTvPolicy = null;
    activity.checkBox = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    mobileLoginView.setOnClickListener(null);
    mobileLoginView = null;
    googleLoginView.setOnClickListener(null);
    googleLoginView = null;
  }
}
