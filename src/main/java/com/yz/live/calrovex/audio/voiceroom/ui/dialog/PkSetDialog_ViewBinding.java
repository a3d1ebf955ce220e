/*
 * Wires the views of PkSetDialog. It fills pkRg, punishRg, startTv and start_iv on the dialog and
 * routes clicks on start_tv and close_img to onClick through debouncing listeners. unbind clears
 * both the dialog's fields and the listeners. initView reads start_iv, pkRg and punishRg, so this
 * binding has to run before it.
 */
package com.yz.live.calrovex.audio.voiceroom.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class PkSetDialog_ViewBinding implements Unbinder {
  public PkSetDialog target;

  public View startView;

  public View closeView;

  @UiThread
  public PkSetDialog_ViewBinding(final PkSetDialog target, View source) {
    this.target = target;

    target.pkRg = Utils.findRequiredViewAsType(source, R.id.pk_time_rg, "field 'pkRg'", RadioGroup.class);
    target.punishRg = Utils.findRequiredViewAsType(source, R.id.punish_time_rg, "field 'punishRg'", RadioGroup.class);
    // start_tv is both a field and a click target, so one lookup serves both and is kept as
    // startView for unbind.
    View view = Utils.findRequiredView(source, R.id.start_tv, "field 'startTv' and method 'onClick'");
    target.startTv = Utils.castView(view, R.id.start_tv, "field 'startTv'", TextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.start_iv = Utils.findRequiredViewAsType(source, R.id.start_iv, "field 'start_iv'", ImageView.class);
    closeView = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the dialog's fields be cleared after this.target is nulled; a second
    // unbind throws.
    PkSetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, code in the dialog that reads the fields, such as the radio listener,
    // must not run again.
    target.pkRg = null;
    target.punishRg = null;
    target.startTv = null;
    target.start_iv = null;

    startView.setOnClickListener(null);
    startView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
