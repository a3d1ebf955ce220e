/*
 * Wires ChangePhoneActivity's views and handlers by id: it fills the activity's view fields, sends
 * clicks on the code and submit views to btnClick through debouncing listeners, and forwards text
 * changes in the code input to onMobileTextWatcher. The views and the watcher are kept in fields
 * so that unbind can remove exactly the listeners it added and then null the activity's
 * references.
 */
package com.yz.live.usercp.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind call throws.
   */
  public ChangePhoneActivity target;

  public View tvCodeView;

  public View etCodeView;

  public View tvChangeView;

  /**
   * This exact instance is kept so unbind can pass it to removeTextChangedListener.
   */
  public TextWatcher etCodeViewTextWatcher;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method in that error.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'etPhone'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.edit_code, "field 'etCode' and method 'onMobileTextWatcher'");
    target.etCode = Utils.castView(view, R.id.edit_code, "field 'etCode'", EditText.class);
    etCodeView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks do nothing.
    etCodeViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onMobileTextWatcher(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etCodeViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'btnClick'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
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
    ChangePhoneActivity target = this.target;
    // Guards against a repeated call: target is nulled just below, so a second call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.etPhone = null;
    target.tvCode = null;
    target.etCode = null;
    target.tvChange = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the cleared activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    ((TextView) etCodeView).removeTextChangedListener(etCodeViewTextWatcher);
    etCodeViewTextWatcher = null;
    etCodeView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
