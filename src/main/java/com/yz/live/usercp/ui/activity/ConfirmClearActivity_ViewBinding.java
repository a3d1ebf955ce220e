/*
 * Binds the confirm and cancel views of ConfirmClearActivity to its btnClick through debouncing
 * listeners. No view fields are filled; the two views are kept only so unbind can remove their
 * listeners.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class ConfirmClearActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; it is the marker that makes a repeated unbind throw.
   */
  public ConfirmClearActivity target;

  public View tvConfirmView;

  public View tvCancelView;

  @UiThread
  public ConfirmClearActivity_ViewBinding(ConfirmClearActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmClearActivity_ViewBinding(final ConfirmClearActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method, since the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'btnClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'btnClick'");
    tvCancelView = view;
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
    ConfirmClearActivity target = this.target;
    // A null target means unbind already ran once, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
