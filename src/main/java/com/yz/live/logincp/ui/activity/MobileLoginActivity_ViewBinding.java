/*
 * Connects MobileLoginActivity's annotated fields and handlers to views found in the layout. The
 * constructor looks up each required view and stores it in the target. It also attaches either a
 * TextWatcher that forwards afterTextChanged to one validation method, or a
 * DebouncingOnClickListener that forwards to onViewClicked. Each listened view and its watcher is
 * kept in a field here so unbind can detach them and null every reference. unbind must run only
 * once after construction; a second call throws IllegalStateException.
 */
package com.yz.live.logincp.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.logincp.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public MobileLoginActivity target;

  /**
   * Mobile field and its watcher, kept so unbind can remove the watcher.
   */
  public View view2100;

  public TextWatcher view2100TextWatcher;

  /**
   * The other viewNNNN fields keep the clicked views (get code, login, forget, password login,
   * country, back) and the edited views (verify code, password) for unbind.
   */
  public View view2101;

  public View view2102;

  public View view2103;

  public TextWatcher view2103TextWatcher;

  public View view2104;

  public TextWatcher view2104TextWatcher;

  public View view2105;

  public View view2106;

  public View view2107;

  public View view2108;

  @UiThread
  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, using the quoted description, if the id is missing or has
    // another type, so the layout and the fields must match.
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", Space.class);
    view = Utils.findRequiredView(source, R.id.edit_mobile, "field 'mEditMobile' and method 'onMobileTextWatcher'");
    target.mEditMobile = Utils.castView(view, R.id.edit_mobile, "field 'mEditMobile'", EditText.class);
    view2100 = view;
    // Only afterTextChanged forwards; the other two callbacks are empty, matching the
    // AFTER_TEXT_CHANGED handlers.
    view2100TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onMobileTextWatcher(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2100TextWatcher);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    view2101 = view;
    // Debounced so a rapid repeat tap is dropped; all six clickable views share onViewClicked,
    // which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    view2102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_verify, "field 'mEditVerify' and method 'onVerifyTextWatcher'");
    target.mEditVerify = Utils.castView(view, R.id.edit_verify, "field 'mEditVerify'", EditText.class);
    view2103 = view;
    view2103TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onVerifyTextWatcher(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2103TextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_password, "field 'mEditPassword' and method 'onPasswordTextWatcher'");
    target.mEditPassword = Utils.castView(view, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    view2104 = view;
    view2104TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPasswordTextWatcher(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2104TextWatcher);
    // Groups and iv_country get no listeners; refreshModeViews drives their visibility.
    target.mGroupVerifyCode = Utils.findRequiredViewAsType(source, R.id.group_verify_code, "field 'mGroupVerifyCode'", Group.class);
    target.mGroupPassword = Utils.findRequiredViewAsType(source, R.id.group_password, "field 'mGroupPassword'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'mTvForget' and method 'onViewClicked'");
    target.mTvForget = Utils.castView(view, R.id.tv_forget, "field 'mTvForget'", TextView.class);
    view2105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login, "field 'mTvPasswordLogin' and method 'onViewClicked'");
    target.mTvPasswordLogin = Utils.castView(view, R.id.tv_password_login, "field 'mTvPasswordLogin'", TextView.class);
    view2106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country, "field 'mTvCountry' and method 'onViewClicked'");
    target.mTvCountry = Utils.castView(view, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    view2107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_country = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'iv_country'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2108 = view;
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
    MobileLoginActivity target = this.target;
    // Clearing target first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so the activity must not touch them.
    target.mStatus = null;
    target.mEditMobile = null;
    target.mTvTitle = null;
    target.mTvGetCode = null;
    target.mTvLogin = null;
    target.mEditVerify = null;
    target.mEditPassword = null;
    target.mGroupVerifyCode = null;
    target.mGroupPassword = null;
    target.mTvForget = null;
    target.mTvPasswordLogin = null;
    target.mTvCountry = null;
    target.iv_country = null;
    target.iv_back = null;

    ((TextView) view2100).removeTextChangedListener(view2100TextWatcher);
    view2100TextWatcher = null;
    view2100 = null;
    // Listeners are detached before each reference is dropped, so the views no longer call into
    // the released activity.
    view2101.setOnClickListener(null);
    view2101 = null;
    view2102.setOnClickListener(null);
    view2102 = null;
    ((TextView) view2103).removeTextChangedListener(view2103TextWatcher);
    view2103TextWatcher = null;
    view2103 = null;
    ((TextView) view2104).removeTextChangedListener(view2104TextWatcher);
    view2104TextWatcher = null;
    view2104 = null;
    view2105.setOnClickListener(null);
    view2105 = null;
    view2106.setOnClickListener(null);
    view2106 = null;
    view2107.setOnClickListener(null);
    view2107 = null;
    view2108.setOnClickListener(null);
    view2108 = null;
  }
}
