/*
 * Binds AuthenticatingActivity's views with ButterKnife. The constructor finds viewStatus and the
 * back button in the source view, failing if either is missing, and routes debounced back clicks
 * to btnClick. unbind reverses this.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class AuthenticatingActivity_ViewBinding implements Unbinder {
  public AuthenticatingActivity target;

  public View ivBackView;

  @UiThread
  public AuthenticatingActivity_ViewBinding(AuthenticatingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticatingActivity_ViewBinding(final AuthenticatingActivity target, View source) {
    this.target = target;

    View view;
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'btnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticatingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
