/*
 * Connects GuardianListFragment's annotated fields to views in its layout and routes taps on
 * tv_open to onViewClicked. The constructor looks up each view by id, and Utils reports a
 * descriptive error when a required view is missing or has the wrong type. The tv_open view is
 * kept so unbind can remove its listener. unbind clears every field and throws if called a second
 * time.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.calrovex.R;

public class GuardianListFragment_ViewBinding implements Unbinder {
  public GuardianListFragment target;

  /**
   * Kept only so unbind can detach the click listener from tv_open.
   */
  public View viewOpen;

  @UiThread
  public GuardianListFragment_ViewBinding(final GuardianListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTvContribution = Utils.findRequiredViewAsType(source, R.id.tv_contribution, "field 'mTvContribution'", TextView.class);
    target.mLlJoinedGuardian = Utils.findRequiredViewAsType(source, R.id.ll_joined_guardian, "field 'mLlJoinedGuardian'", LinearLayout.class);
    target.mRlNotJoinedGuardian = Utils.findRequiredViewAsType(source, R.id.rl_not_joined_guardian, "field 'mRlNotJoinedGuardian'", RelativeLayout.class);
    target.mFlBottom = Utils.findRequiredView(source, R.id.fl_bottom, "field 'mFlBottom'");
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onViewClicked'");
    viewOpen = view;
    // The debouncing listener drops taps that follow too quickly after an accepted one, so the
    // dialog is not dismissed or the event posted twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardianListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the null check and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mIvAvatar = null;
    target.mTvContribution = null;
    target.mLlJoinedGuardian = null;
    target.mRlNotJoinedGuardian = null;
    target.mFlBottom = null;

    viewOpen.setOnClickListener(null);
    viewOpen = null;
  }
}
