/*
 * Connects DeleteFansClubDialogFragment to its layout. It finds tv_cancel and tv_confirm in the
 * given root, assigns tv_cancel to delTv, and sends clicks on both views to onViewClicked. unbind
 * reverses this and may run only once.
 */
package com.yz.live.usercp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class DeleteFansClubDialogFragment_ViewBinding implements Unbinder {
  public DeleteFansClubDialogFragment target;

  public View cancelView;

  public View confirmView;

  @UiThread
  public DeleteFansClubDialogFragment_ViewBinding(final DeleteFansClubDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and this text names the field and the method
    // in the error.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'delTv' and method 'onViewClicked'");
    target.delTv = Utils.castView(view, R.id.tv_cancel, "field 'delTv'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores a repeat tap that arrives before the first one is handled,
    // so one double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteFansClubDialogFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delTv = null;

    // Removing the listeners and dropping the view references stops these views from calling into
    // the fragment after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
