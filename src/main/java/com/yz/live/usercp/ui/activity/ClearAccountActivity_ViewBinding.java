/*
 * Wires ClearAccountActivity's views by id: it fills the hint, phone, code-button and code-input
 * fields and sends clicks on the code and confirm views to btnClick through debouncing listeners.
 * The clickable views are kept so unbind can detach their listeners.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class ClearAccountActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second call throws.
   */
  public ClearAccountActivity target;

  public View tvCodeView;

  public View tvConfirmView;

  @UiThread
  public ClearAccountActivity_ViewBinding(ClearAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearAccountActivity_ViewBinding(final ClearAccountActivity target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'btnClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    // The code input is only looked up; no text watcher is attached to it.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The confirm view has no field in the activity and is only bound for its click handler.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'btnClick'");
    tvConfirmView = view;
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
    ClearAccountActivity target = this.target;
    // Rejects a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.tvPhone = null;
    target.tvCode = null;
    target.etCode = null;

    // Click listeners are removed before the view references are dropped.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
