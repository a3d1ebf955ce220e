/*
 * Copies ten views from the confirmation sheet's layout into PKConfirmFragment's fields and clears
 * them on unbind(). Each id must be present under the root view. A second unbind() throws.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class PKConfirmFragment_ViewBinding implements Unbinder {
  public PKConfirmFragment target;

  @UiThread
  public PKConfirmFragment_ViewBinding(PKConfirmFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view cannot be cast to the field
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPkName = Utils.findRequiredViewAsType(source, R.id.tv_pk_name, "field 'tvPkName'", TextView.class);
    target.tvPkTopic = Utils.findRequiredViewAsType(source, R.id.tv_pk_topic, "field 'tvPkTopic'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDisagree = Utils.findRequiredViewAsType(source, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
    target.tvPkNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_pk_name_title, "field 'tvPkNameTitle'", TextView.class);
    target.ivPkSumit = Utils.findRequiredViewAsType(source, R.id.iv_pk_summit, "field 'ivPkSumit'", ImageView.class);
    target.llPkName = Utils.findRequiredViewAsType(source, R.id.ll_pk_name, "field 'llPkName'", LinearLayout.class);
    // divideView is a plain View, so it is looked up without a type cast. Only its visibility is
    // changed.
    target.divideView = Utils.findRequiredView(source, R.id.v_pk_divide, "field 'divideView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PKConfirmFragment target = this.target;
    // Guards against unbinding twice; the target is cleared before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPkName = null;
    target.tvPkTopic = null;
    target.tvAgree = null;
    target.tvTime = null;
    target.tvDisagree = null;
    target.tvPkNameTitle = null;
    target.ivPkSumit = null;
    target.llPkName = null;
    target.divideView = null;
  }
}
