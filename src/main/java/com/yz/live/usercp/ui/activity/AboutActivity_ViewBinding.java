/*
 * Connects AboutActivity's annotated fields and click handler to real views. The constructor finds
 * each view under the given root, stores the annotated ones on the activity, and sets a
 * DebouncingOnClickListener that forwards to btnClick. The seven clickable views are kept in
 * fields so unbind can remove their listeners and drop every reference. Construction must happen
 * after the activity's layout is set, and unbind may be called only once.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here is what makes a second unbind fail.
   */
  public AboutActivity target;

  /**
   * This and the view fields below are kept only so unbind can clear their click listeners.
   */
  public View testPkView;

  public View uploadLogView;

  public View zbgfView;

  public View sqgyView;

  public View ystkView;

  public View fwtkView;

  public View logoffView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description when the id is missing, rather than
    // leaving the field null.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_test_pk, "field 'mTestPk' and method 'btnClick'");
    // mTestPk is declared as a plain View, so no cast is needed here, unlike mRlUploadLog below.
    target.mTestPk = view;
    testPkView = view;
    // The debouncing listener drops rapid repeat clicks. The long-press listener set in initViews
    // is separate and unaffected.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload_log, "field 'mRlUploadLog' and method 'btnClick'");
    // castView checks that the found view is a RelativeLayout before assigning it.
    target.mRlUploadLog = Utils.castView(view, R.id.rl_upload_log, "field 'mRlUploadLog'", RelativeLayout.class);
    uploadLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    // These rows have no field on the activity. They are looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_zbgf, "method 'btnClick'");
    zbgfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sqgy, "method 'btnClick'");
    sqgyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ystk, "method 'btnClick'");
    ystkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fwtk, "method 'btnClick'");
    fwtkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logoff, "method 'btnClick'");
    logoffView = view;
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
    AboutActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so a repeat unbind is refused from this point
    // on.
    this.target = null;

    target.tvVersionName = null;
    target.mTestPk = null;
    target.mRlUploadLog = null;

    // Removing each listener stops the views from holding references back to the activity through
    // btnClick.
    testPkView.setOnClickListener(null);
    testPkView = null;
    uploadLogView.setOnClickListener(null);
    uploadLogView = null;
    zbgfView.setOnClickListener(null);
    zbgfView = null;
    sqgyView.setOnClickListener(null);
    sqgyView = null;
    ystkView.setOnClickListener(null);
    ystkView = null;
    fwtkView.setOnClickListener(null);
    fwtkView = null;
    logoffView.setOnClickListener(null);
    logoffView = null;
  }
}
