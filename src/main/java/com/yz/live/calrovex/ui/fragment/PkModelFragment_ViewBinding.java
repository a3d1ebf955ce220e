package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

/**
 * Finds the random and friend views in the mode page layout and attaches debounced click listeners
 * that call the fragment's onViewClicked. It keeps both views so unbind can detach their
 * listeners. Debouncing drops repeated taps that arrive in quick succession, so one press does not
 * start a match twice.
 */
public class PkModelFragment_ViewBinding implements Unbinder {
  public PkModelFragment target;

  public View viewRandom;

  public View viewFriend;

  @UiThread
  public PkModelFragment_ViewBinding(final PkModelFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.v_random, "method 'onViewClicked'");
    viewRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_friend, "method 'onViewClicked'");
    viewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws here; the first call clears target before the listeners are
    // removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removes the listeners so the views no longer hold the fragment.
    viewRandom.setOnClickListener(null);
    viewRandom = null;
    viewFriend.setOnClickListener(null);
    viewFriend = null;
  }
}
