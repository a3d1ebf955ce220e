/*
 * Connects GuardianSubFragment's annotated fields to views in its layout and wires two clickable
 * views, tv_understand and tv_confirm, to the same onViewClicked(View) handler. Each lookup fails
 * with a message naming the field when a view is missing or has the wrong type. Both clickable
 * views are also kept in fields of this class, so unbind can remove their listeners after clearing
 * the target's fields. A second call to unbind throws.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class GuardianSubFragment_ViewBinding implements Unbinder {
  public GuardianSubFragment target;

  /**
   * Holds the tv_understand view so its listener can be removed in unbind.
   */
  public View viewUnderstand;

  public View viewConfirm;

  @UiThread
  public GuardianSubFragment_ViewBinding(final GuardianSubFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTipOne = Utils.findRequiredViewAsType(source, R.id.tv_tip_one, "field 'mTvTipOne'", TextView.class);
    // One lookup serves both the field and the click binding, which is why the error text names
    // both; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_understand, "field 'mTvUnderstand' and method 'onViewClicked'");
    target.mTvUnderstand = Utils.castView(view, R.id.tv_understand, "field 'mTvUnderstand'", TextView.class);
    viewUnderstand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the shared handler can tell tv_understand and
        // tv_confirm apart.
        target.onViewClicked(p0);
      }
    });
    target.mTvCloseValue = Utils.findRequiredViewAsType(source, R.id.tv_close_value, "field 'mTvCloseValue'", TextView.class);
    target.mTvFansClubLevel = Utils.findRequiredViewAsType(source, R.id.tv_fans_club_level, "field 'mTvFansClubLevel'", TextView.class);
    target.mTvHowMuchBetter = Utils.findRequiredViewAsType(source, R.id.tv_how_much_better, "field 'mTvHowMuchBetter'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvTodayExperienceAdd = Utils.findRequiredViewAsType(source, R.id.tv_today_experience_add, "field 'mTvTodayExperienceAdd'", TextView.class);
    target.mClFansClubDes = Utils.findRequiredViewAsType(source, R.id.cl_fans_club_des, "field 'mClFansClubDes'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTipTwo = Utils.findRequiredViewAsType(source, R.id.tv_tip_two, "field 'mTvTipTwo'", TextView.class);
    // Same pattern as tv_understand: a single lookup feeds both the mTvConfirm field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Routes to the same handler as tv_understand, with this view as the argument.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardianSubFragment target = this.target;
    // The null check guards against a second unbind, because the target is cleared right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTipOne = null;
    target.mTvUnderstand = null;
    target.mTvCloseValue = null;
    target.mTvFansClubLevel = null;
    target.mTvHowMuchBetter = null;
    target.mProgressBar = null;
    target.mTvTodayExperienceAdd = null;
    target.mClFansClubDes = null;
    target.mRecyclerView = null;
    target.mTvTipTwo = null;
    target.mTvConfirm = null;

    // Listeners are removed from the kept views, because the target's fields for them have already
    // been set to null above.
    viewUnderstand.setOnClickListener(null);
    viewUnderstand = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
