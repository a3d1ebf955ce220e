/*
 * Connects the three view fields of a GuardTaskAwardDialog to views in its inflated layout, using
 * R.id.iv, R.id.tv_name and R.id.tv_action. unbind() nulls those fields and drops the target.
 * After that, a second unbind call throws.
 */
package com.yz.live.calrovex.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class GuardTaskAwardDialog_ViewBinding implements Unbinder {
  public GuardTaskAwardDialog target;

  @UiThread
  public GuardTaskAwardDialog_ViewBinding(GuardTaskAwardDialog target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, this fails with an error that names the field
    // given in the description string.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.actionTv = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'actionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardTaskAwardDialog target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.nameTv = null;
    target.actionTv = null;
  }
}
