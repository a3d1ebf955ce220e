/*
 * Wires LmEndFragment to its layout: it stores ten views in the target's fields and routes clicks
 * on back and the two share buttons to btnClick. The clickable views are also kept here, so unbind
 * can clear their listeners after it nulls the target fields. Every lookup throws if the view is
 * missing or has the wrong type.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.calrovex.R;

public class LmEndFragment_ViewBinding implements Unbinder {
  public LmEndFragment target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  public View ivBackView;

  public View ivWxView;

  public View ivWxCircleView;

  @UiThread
  public LmEndFragment_ViewBinding(LmEndFragment target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.tvNewFans = Utils.findRequiredViewAsType(source, R.id.tv_new_fans, "field 'tvNewFans'", TextView.class);
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tvGoldNum'", TextView.class);
    target.tv_share_to = Utils.findRequiredViewAsType(source, R.id.tv_share_to, "field 'tv_share_to'", TextView.class);
    View view;
    // findRequiredView and castView run in separate steps, so the same view both fills the field
    // and gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'btnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", TextView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly on a previous one before it
    // forwards to btnClick, so rapid taps are filtered even before ClickUtils checks them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    // Both share buttons are wired the same way and reach btnClick, which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.iv_wx, "field 'iv_wx' and method 'btnClick'");
    target.iv_wx = Utils.castView(view, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
    ivWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_circle, "field 'iv_wx_circle' and method 'btnClick'");
    target.iv_wx_circle = Utils.castView(view, R.id.iv_wx_circle, "field 'iv_wx_circle'", ImageView.class);
    ivWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.iv_lm_end_bg = Utils.findRequiredViewAsType(source, R.id.iv_lm_end_bg, "field 'iv_lm_end_bg'", ImageView.class);
    target.ctl_root = Utils.findRequiredViewAsType(source, R.id.ctl_root, "field 'ctl_root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws, so unbind must run only once.
    LmEndFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvLiveTime = null;
    target.tvNewFans = null;
    target.tvGoldNum = null;
    target.tv_share_to = null;
    target.ivBack = null;
    target.iv_wx = null;
    target.iv_wx_circle = null;
    target.iv_lm_end_bg = null;
    target.ctl_root = null;

    // Detaching the listeners stops later clicks from reaching a fragment whose views are already
    // cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivWxView.setOnClickListener(null);
    ivWxView = null;
    ivWxCircleView.setOnClickListener(null);
    ivWxCircleView = null;
  }
}
