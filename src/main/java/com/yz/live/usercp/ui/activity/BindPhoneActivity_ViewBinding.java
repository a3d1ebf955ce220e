/*
 * Connects BindPhoneActivity's annotated fields and handlers to its layout. The constructor looks
 * up each view by id and assigns it to the activity. It attaches debounced click listeners that
 * all call btnClick, plus a watcher on the code field that calls onMobileTextWatcher after each
 * change. The views carrying listeners, and the watcher itself, are kept in fields so unbind can
 * detach exactly what was attached, and a second unbind throws because target is already null.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as already gone.
   */
  public BindPhoneActivity target;

  public View tvCodeView;

  public View etCodeView;

  /**
   * Kept so the same watcher instance can be removed in unbind.
   */
  public TextWatcher etCodeWatcher;

  public View tvBindView;

  public View tvCountryView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, and the string names the field and
    // method in that message.
    view = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.viewStatus = view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'btnClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // The debouncing listener ignores rapid repeat clicks, so a fast double tap reaches btnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_code, "field 'etCode' and method 'onMobileTextWatcher'");
    target.etCode = Utils.castView(view, R.id.edit_code, "field 'etCode'", EditText.class);
    etCodeView = view;
    etCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on the
        // activity method.
        target.onMobileTextWatcher(s);
      }
    };
    ((TextView) view).addTextChangedListener(etCodeWatcher);
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'btnClick'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country, "field 'tv_country' and method 'btnClick'");
    target.tv_country = Utils.castView(view, R.id.tv_country, "field 'tv_country'", TextView.class);
    tvCountryView = view;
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
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.viewStatus = null;
    target.etPhone = null;
    target.tvCode = null;
    target.etCode = null;
    target.tvBind = null;
    target.tv_country = null;
    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    ((TextView) etCodeView).removeTextChangedListener(etCodeWatcher);
    etCodeWatcher = null;
    etCodeView = null;
    tvBindView.setOnClickListener(null);
    tvBindView = null;
    tvCountryView.setOnClickListener(null);
    tvCountryView = null;
  }
}
