/*
 * Butter Knife binding for PkRulesFragment. It assigns the back view and the DWebView to the
 * fragment and sends back taps to onViewClicked; unbind clears both fields and the listener and
 * throws if called twice.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

import wendu.dsbridge.DWebView;

public class PkRulesFragment_ViewBinding implements Unbinder {
  public PkRulesFragment target;

  public View viewBack;

  @UiThread
  public PkRulesFragment_ViewBinding(final PkRulesFragment target, View source) {
    this.target = target;

    View view;
    // The back view is both a field and a click target, so one lookup serves both, and the error
    // message names each use.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = view;
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkRulesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.web = null;

    // Removing the listener drops the anonymous class that captures the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
