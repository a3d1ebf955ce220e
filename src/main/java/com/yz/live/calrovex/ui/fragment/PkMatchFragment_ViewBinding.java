/*
 * Binds the match page's required views by id onto the fragment's fields, and nulls them in
 * unbind. Each lookup fails with an error naming the field if its id is missing from the layout.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class PkMatchFragment_ViewBinding implements Unbinder {
  public PkMatchFragment target;

  @UiThread
  public PkMatchFragment_ViewBinding(PkMatchFragment target, View source) {
    this.target = target;

    target.tvTipPoint = Utils.findRequiredViewAsType(source, R.id.tv_tip_point, "field 'tvTipPoint'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvCancelMatch = Utils.findRequiredViewAsType(source, R.id.tv_cancel_match, "field 'tvCancelMatch'", TextView.class);
    target.groupNormalPk = Utils.findRequiredViewAsType(source, R.id.group_normal_pk, "field 'groupNormalPk'", Group.class);
    target.ivStagePkBg = Utils.findRequiredViewAsType(source, R.id.iv_stage_pk_bg, "field 'ivStagePkBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkMatchFragment target = this.target;
    // A second unbind call throws here, because target has already been set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTipPoint = null;
    target.tvTip = null;
    target.tvCancelMatch = null;
    target.groupNormalPk = null;
    target.ivStagePkBg = null;
  }
}
