package com.yz.live.calrovex.zego.base;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.yz.live.calrovex.R;

/**
 * The views of live_fragment_live_room that BaseLiveFragment binds (ids mapped from the numeric
 * R2 values in id order).
 */
public class BaseLiveFragment_ViewBinding implements Unbinder {
  public BaseLiveFragment target;

  @UiThread
  public BaseLiveFragment_ViewBinding(BaseLiveFragment target, View source) {
    this.target = target;

    target.fl_leave = Utils.findRequiredViewAsType(source, R.id.fl_leave, "field 'fl_leave'", FrameLayout.class);
    target.iv_leave = Utils.findRequiredViewAsType(source, R.id.iv_leave, "field 'iv_leave'", ImageView.class);
    target.svgaRankWin = Utils.findRequiredViewAsType(source, R.id.svga_rank_win, "field 'svgaRankWin'", SVGAImageView.class);
    target.textureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'textureView'", TextureView.class);
    target.tvLeaveHint = Utils.findRequiredViewAsType(source, R.id.tv_leave_hint, "field 'tvLeaveHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_leave = null;
    target.iv_leave = null;
    target.svgaRankWin = null;
    target.textureView = null;
    target.tvLeaveHint = null;
  }
}
