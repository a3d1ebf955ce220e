/*
 * Wires MyActorActivity's views and clicks. The constructor looks up each required view in the
 * source hierarchy, stores it on the activity's fields, and installs debouncing click listeners
 * that forward to onViewClicked; unbind undoes all of it. The single-argument constructor uses the
 * window's decor view as the source, so the activity's content must already be set. The five
 * clickable views are kept in fields so unbind can clear their listeners, including the three that
 * have no matching activity field.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basicres.widget.fansclub.FansClubView;
import com.yz.live.usercp.R;

public class MyActorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public MyActorActivity target;

  public View rlGreetView;

  public View rlFansCardSuperView;

  public View rlIncomeView;

  public View rlLevelView;

  public View rlFansCardView;

  @UiThread
  public MyActorActivity_ViewBinding(MyActorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActorActivity_ViewBinding(final MyActorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, using the quoted description in
    // the message, so a renamed layout id must be renamed here too.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.mTvFansStatus = Utils.findRequiredViewAsType(source, R.id.tv_fans_status, "field 'mTvFansStatus'", TextView.class);
    target.mTvFansCard = Utils.findRequiredViewAsType(source, R.id.tv_fans_card, "field 'mTvFansCard'", FansClubView.class);
    target.mGreetDivide = Utils.findRequiredView(source, R.id.greet_divide, "field 'mGreetDivide'");
    // For rows that are both a field and a click target, one lookup serves both: castView
    // type-checks it for the field and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.rl_greet, "field 'mRlGreet' and method 'onViewClicked'");
    target.mRlGreet = Utils.castView(view, R.id.rl_greet, "field 'mRlGreet'", RelativeLayout.class);
    rlGreetView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open two screens
    // or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fans_card_super, "field 'mRlFansSuper' and method 'onViewClicked'");
    target.mRlFansSuper = Utils.castView(view, R.id.rl_fans_card_super, "field 'mRlFansSuper'", RelativeLayout.class);
    rlFansCardSuperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The income, level and fans-card rows are click-only, so only these holder fields keep them
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rl_income, "method 'onViewClicked'");
    rlIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_level, "method 'onViewClicked'");
    rlLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fans_card, "method 'onViewClicked'");
    rlFansCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActorActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.mTvFansStatus = null;
    target.mTvFansCard = null;
    target.mGreetDivide = null;
    target.mRlGreet = null;
    target.mRlFansSuper = null;

    // Listeners are removed so the views no longer reach the activity through the forwarding
    // callbacks.
    rlGreetView.setOnClickListener(null);
    rlGreetView = null;
    rlFansCardSuperView.setOnClickListener(null);
    rlFansCardSuperView = null;
    rlIncomeView.setOnClickListener(null);
    rlIncomeView = null;
    rlLevelView.setOnClickListener(null);
    rlLevelView = null;
    rlFansCardView.setOnClickListener(null);
    rlFansCardView = null;
  }
}
