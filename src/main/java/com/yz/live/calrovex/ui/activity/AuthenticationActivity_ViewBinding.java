/*
 * Wires AuthenticationActivity to its layout. The constructor looks up each view by id into the
 * activity's public fields and gives the six clickable views a DebouncingOnClickListener that
 * forwards to btnClick. The clickable views are also kept here so that unbind, after nulling the
 * activity's fields, can remove their listeners. The one-argument constructor searches from the
 * window's decor view, so it must run after the content view is set. unbind may run once; a second
 * call throws IllegalStateException.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  public AuthenticationActivity target;

  /**
   * These view fields exist only so unbind can clear their listeners; tv_change_mobile and iv_back
   * have no field in the activity at all.
   */
  public View rlAddOneView;

  public View rlAddTwoView;

  public View rlAddThreeView;

  public View tvSureView;

  public View tvChangeMobileView;

  public View ivBackView;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // A lookup whose id is missing from the layout fails with a message naming the field, so a
    // layout that drops one of these ids breaks the screen at bind time.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    // Found once, then both cast into the typed field and given the click listener; the
    // description string covers both uses for the error message.
    view = Utils.findRequiredView(source, R.id.rl_add_one, "field 'rlAddOne' and method 'btnClick'");
    target.rlAddOne = Utils.castView(view, R.id.rl_add_one, "field 'rlAddOne'", RelativeLayout.class);
    rlAddOneView = view;
    // Debounced so a fast repeat tap does not reach btnClick twice. Every clickable view forwards
    // to the same method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.ivAddOne = Utils.findRequiredViewAsType(source, R.id.iv_add_one, "field 'ivAddOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_two, "field 'rlAddTwo' and method 'btnClick'");
    target.rlAddTwo = Utils.castView(view, R.id.rl_add_two, "field 'rlAddTwo'", RelativeLayout.class);
    rlAddTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.ivAddTwo = Utils.findRequiredViewAsType(source, R.id.iv_add_two, "field 'ivAddTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_three, "field 'rlAddThree' and method 'btnClick'");
    target.rlAddThree = Utils.castView(view, R.id.rl_add_three, "field 'rlAddThree'", RelativeLayout.class);
    rlAddThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.ivAddThree = Utils.findRequiredViewAsType(source, R.id.iv_add_three, "field 'ivAddThree'", ImageView.class);
    target.tvMobileNum = Utils.findRequiredViewAsType(source, R.id.tv_mobile_num, "field 'tvMobileNum'", TextView.class);
    target.etFamilyId = Utils.findRequiredViewAsType(source, R.id.et_family_id, "field 'etFamilyId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'btnClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRadioGroup'", RadioGroup.class);
    // Bound for clicks only; btnClick recognises it by R.id.tv_change_mobile.
    view = Utils.findRequiredView(source, R.id.tv_change_mobile, "method 'btnClick'");
    tvChangeMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'btnClick'");
    ivBackView = view;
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
    AuthenticationActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first so the activity no longer holds its views; the stored
    // clickable views are then released.
    target.viewStatus = null;
    target.etName = null;
    target.etCardNum = null;
    target.rlAddOne = null;
    target.ivAddOne = null;
    target.rlAddTwo = null;
    target.ivAddTwo = null;
    target.rlAddThree = null;
    target.ivAddThree = null;
    target.tvMobileNum = null;
    target.etFamilyId = null;
    target.tvSure = null;
    target.tv_country = null;
    target.mRadioGroup = null;

    // Removing each listener drops the anonymous class's reference to target before the view
    // reference is cleared.
    rlAddOneView.setOnClickListener(null);
    rlAddOneView = null;
    rlAddTwoView.setOnClickListener(null);
    rlAddTwoView = null;
    rlAddThreeView.setOnClickListener(null);
    rlAddThreeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvChangeMobileView.setOnClickListener(null);
    tvChangeMobileView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
