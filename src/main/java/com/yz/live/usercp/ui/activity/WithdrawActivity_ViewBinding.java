/*
 * Connects a WithdrawActivity to its layout views and later disconnects it. The constructor finds
 * each required view under the given root and assigns it to the activity's field. Each edit field
 * gets a text watcher that forwards to onAccountTextWatcher or onNameTextWatcher. The two clear
 * icons, the two modify links, the commit button and the back button all forward clicks to the
 * single onViewClicked. Every view that carries a listener is also kept in a field here, so unbind
 * can remove exactly the listener it added; afterwards the activity's bound fields are null.
 */
package com.yz.live.usercp.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  public WithdrawActivity target;

  /**
   * Kept with accountTextWatcher because removeTextChangedListener needs the same watcher instance
   * that was added.
   */
  public View accountEditView;

  public TextWatcher accountTextWatcher;

  public View nameEditView;

  public TextWatcher nameTextWatcher;

  public View clearAccountView;

  public View modifyAccountView;

  public View clearNameView;

  public View modifyNameView;

  public View commitView;

  /**
   * The back button has no field on the activity, so this reference is the only one unbind can use
   * to detach its listener.
   */
  public View backView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the root, so every id below has to exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the type check; a missing id or a view of
    // another type fails with an exception naming the field.
    target.mFlToolBar = Utils.findRequiredViewAsType(source, R.id.fl_tool_bar, "field 'mFlToolBar'", FrameLayout.class);
    target.mTvForWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_for_withdraw, "field 'mTvForWithdraw'", TextView.class);
    View view;
    // Views that need a listener are first looked up as a plain View and then cast for the
    // activity field, so the same object gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.edit_account, "field 'mEditAccount' and method 'onAccountTextWatcher'");
    target.mEditAccount = Utils.castView(view, R.id.edit_account, "field 'mEditAccount'", EditText.class);
    accountEditView = view;
    accountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Runs after every change, including setText calls made by the activity itself, which is
        // why the activity's handlers check whether the field is enabled.
        target.onAccountTextWatcher(editable);
      }
    };
    ((TextView) view).addTextChangedListener(accountTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_name, "field 'mEditName' and method 'onNameTextWatcher'");
    target.mEditName = Utils.castView(view, R.id.edit_name, "field 'mEditName'", EditText.class);
    nameEditView = view;
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onNameTextWatcher(editable);
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_account, "field 'mIvClearAccount' and method 'onViewClicked'");
    target.mIvClearAccount = Utils.castView(view, R.id.iv_clear_account, "field 'mIvClearAccount'", ImageView.class);
    clearAccountView = view;
    // Each click listener passes the clicked view on, and onViewClicked tells the views apart by
    // id; DebouncingOnClickListener collapses clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_account, "field 'mTvModifyAccount' and method 'onViewClicked'");
    target.mTvModifyAccount = Utils.castView(view, R.id.tv_modify_account, "field 'mTvModifyAccount'", TextView.class);
    modifyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_name, "field 'mIvClearName' and method 'onViewClicked'");
    target.mIvClearName = Utils.castView(view, R.id.iv_clear_name, "field 'mIvClearName'", ImageView.class);
    clearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_name, "field 'mTvModifyName' and method 'onViewClicked'");
    target.mTvModifyName = Utils.castView(view, R.id.tv_modify_name, "field 'mTvModifyName'", TextView.class);
    modifyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only a method is bound for the back button, so the error message names no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // Nulling target before anything else makes a repeat call throw instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The toolbar and the amount text carry no listeners, so clearing the activity's fields is all
    // they need.
    target.mFlToolBar = null;
    target.mTvForWithdraw = null;
    target.mEditAccount = null;
    target.mEditName = null;
    target.mIvClearAccount = null;
    target.mTvModifyAccount = null;
    target.mIvClearName = null;
    target.mTvModifyName = null;
    target.mTvCommit = null;

    ((TextView) accountEditView).removeTextChangedListener(accountTextWatcher);
    // Each watcher is removed from its own field before both references are dropped; dropping them
    // first would leave no way to remove it.
    accountTextWatcher = null;
    accountEditView = null;
    ((TextView) nameEditView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameEditView = null;
    // Detaching the click listeners keeps the views from holding the activity through the
    // anonymous listeners after unbind.
    clearAccountView.setOnClickListener(null);
    clearAccountView = null;
    modifyAccountView.setOnClickListener(null);
    modifyAccountView = null;
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    modifyNameView.setOnClickListener(null);
    modifyNameView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
