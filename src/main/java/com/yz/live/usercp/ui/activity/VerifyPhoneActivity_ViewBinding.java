/*
 * Connects a VerifyPhoneActivity to the views in its layout and later disconnects it. The
 * constructor looks up each required view under the given root and stores it in the activity's
 * fields. It routes clicks on the two text views to the activity's btnClick, and edits in the code
 * field to onMobileTextWatcher. The views that carry listeners are also kept here so unbind can
 * detach those listeners. unbind may run only once, and afterwards the activity's view fields are
 * null.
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

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  public VerifyPhoneActivity target;

  public View tvCodeView;

  public View etCodeView;

  public TextWatcher codeTextWatcher;

  public View tvChangeView;

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must exist
    // somewhere in the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent, so a
    // layout without this id breaks construction instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'btnClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both clickable text views call this same method with the clicked view, so the activity
        // has to tell them apart by the view it receives.
        target.btnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_code, "field 'etCode' and method 'onMobileTextWatcher'");
    target.etCode = Utils.castView(view, R.id.edit_code, "field 'etCode'", EditText.class);
    etCodeView = view;
    // Only afterTextChanged is forwarded, and it receives the whole edited text; the other two
    // callbacks do nothing.
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onMobileTextWatcher(editable);
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'btnClick'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    target.tipHit = Utils.findRequiredViewAsType(source, R.id.tip_hit, "field 'tipHit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.tvCode = null;
    target.etCode = null;
    target.tvChange = null;
    target.tipHit = null;

    // Detaching the listeners stops the views from keeping references to the activity through the
    // anonymous listeners.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    ((TextView) etCodeView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    etCodeView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
