/*
 * Wires the dialog's cancel icon and confirm button to its onViewClicked through ButterKnife
 * debouncing click listeners. It keeps both views so unbind can detach them. Construction throws
 * if either id is missing from the source view. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.yz.live.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.R;

public class FansClubOutDateDialogFrag_ViewBinding implements Unbinder {
  public FansClubOutDateDialogFrag target;

  public View ivCancelView;

  public View tvConfirmView;

  @UiThread
  public FansClubOutDateDialogFrag_ViewBinding(final FansClubOutDateDialogFrag target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the views' references to the dialog through the click
    // callbacks.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
