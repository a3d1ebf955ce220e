/*
 * Binds the dialog's two EditText fields and sends clicks on the confirm and cancel views to the
 * fragment's onClick. It keeps references to both views so that unbind can detach their listeners.
 * Each listener is a ButterKnife DebouncingOnClickListener, which drops further clicks until the
 * re-enable it posts to the main thread has run, so a rapid double tap reaches onClick only once.
 */
package com.yz.live.calrovex.secret.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class UpdatePriceDialogFragment_ViewBinding implements Unbinder {
  public UpdatePriceDialogFragment target;

  public View confirmView;

  public View cancelView;

  @UiThread
  public UpdatePriceDialogFragment_ViewBinding(final UpdatePriceDialogFragment target,
      View source) {
    this.target = target;

    target.priceEt = Utils.findRequiredViewAsType(source, R.id.price_et, "field 'priceEt'", EditText.class);
    target.timeEt = Utils.findRequiredViewAsType(source, R.id.time_et, "field 'timeEt'", EditText.class);
    View view;
    // Both views share one handler method, and the fragment tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePriceDialogFragment target = this.target;
    // Nulling target first makes a second unbind call throw instead of detaching the listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceEt = null;
    target.timeEt = null;

    // Listeners are detached before the view references are dropped, so the views no longer hold
    // callbacks into the fragment.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
