/*
 * Connects VipLevelItemFragment to its layout. The constructor finds the list, both hint texts,
 * the countdown text and the progress view by id, failing if any of them is missing or has the
 * wrong type, and routes clicks on the recharge button to the fragment's onClick. unbind undoes
 * this exactly once, clearing those fields and the click listener.
 */
package com.yz.live.usercp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.usercp.R;

public class VipLevelItemFragment_ViewBinding implements Unbinder {
  public VipLevelItemFragment target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  public View rechargeView;

  @UiThread
  public VipLevelItemFragment_ViewBinding(final VipLevelItemFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.hintTv1 = Utils.findRequiredViewAsType(source, R.id.hint_tv1, "field 'hintTv1'", TextView.class);
    target.hintTv2 = Utils.findRequiredViewAsType(source, R.id.hint_tv2, "field 'hintTv2'", TextView.class);
    target.countdownTv = Utils.findRequiredViewAsType(source, R.id.countdown_tv, "field 'countdownTv'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", ProgressView.class);
    view = Utils.findRequiredView(source, R.id.recharge_tv, "method 'onClick'");
    rechargeView = view;
    // The debouncing listener filters out rapid repeat taps before calling the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipLevelItemFragment target = this.target;
    // A second unbind throws instead of doing nothing; target is cleared first so the binding no
    // longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.hintTv1 = null;
    target.hintTv2 = null;
    target.countdownTv = null;
    target.progressView = null;

    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
