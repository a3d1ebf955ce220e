/*
 * Connects the anchor fragment's layout views to its public fields and sends clicks on tv_out,
 * iv_wx and iv_wx_circle to btnClick. The constructor looks up each view under source. It also
 * keeps the three clickable views here, because unbind needs them to detach their listeners after
 * clearing the fragment's fields. unbind works once: it nulls target, so a second call throws
 * IllegalStateException.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.calrovex.R;

public class LiveFinishAnchorFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to tell whether the bindings were
   * already cleared.
   */
  public LiveFinishAnchorFragment target;

  /**
   * This and the next two fields are held only so unbind can remove their click listeners.
   */
  public View viewTvOut;

  public View viewIvWx;

  public View viewIvWxCircle;

  @UiThread
  public LiveFinishAnchorFragment_ViewBinding(final LiveFinishAnchorFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing under source, and the quoted text names the
    // member in that error.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg_cover, "field 'ivBg'", ImageView.class);
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    target.tvLiveAudienceNum = Utils.findRequiredViewAsType(source, R.id.tv_live_audience_num, "field 'tvLiveAudienceNum'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.tvLiveAwardNum = Utils.findRequiredViewAsType(source, R.id.tv_live_award_num, "field 'tvLiveAwardNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_out, "method 'btnClick'");
    viewTvOut = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not run btnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view along, so btnClick can pick its action by the view id.
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'btnClick'");
    viewIvWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_circle, "method 'btnClick'");
    viewIvWxCircle = view;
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
    LiveFinishAnchorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views from a destroyed layout.
    target.viewStatus = null;
    target.tvNickname = null;
    target.ivBg = null;
    target.rivAvatar = null;
    target.tvLiveAudienceNum = null;
    target.tvLiveTime = null;
    target.tvLiveAwardNum = null;

    // Each anonymous listener refers to target, so clearing it breaks the path from the view back
    // to the fragment.
    viewTvOut.setOnClickListener(null);
    viewTvOut = null;
    viewIvWx.setOnClickListener(null);
    viewIvWx = null;
    viewIvWxCircle.setOnClickListener(null);
    viewIvWxCircle = null;
  }
}
