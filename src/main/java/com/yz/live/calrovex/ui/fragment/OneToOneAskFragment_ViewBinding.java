/*
 * Assigns OneToOneAskFragment's eight view fields from an inflated view and clears them again. The
 * constructor looks up each view by id through the butterknife Utils helpers, which throw if a
 * required view is missing or has the wrong type. unbind nulls the target and every bound field,
 * and may run only once.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class OneToOneAskFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  public OneToOneAskFragment target;

  @UiThread
  public OneToOneAskFragment_ViewBinding(OneToOneAskFragment target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvZhiYe = Utils.findRequiredViewAsType(source, R.id.tv_zhiye, "field 'tvZhiYe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneToOneAskFragment target = this.target;
    // A second unbind call fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.ivHead = null;
    target.ivBg = null;
    target.tvCancel = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvHeight = null;
    target.tvZhiYe = null;
  }
}
