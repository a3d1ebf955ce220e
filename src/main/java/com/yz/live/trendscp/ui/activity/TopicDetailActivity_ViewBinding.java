/*
 * Binds TopicDetailActivity's icon, count label, collapsing toolbar and app bar from the window's
 * view tree. Taps on iv_back go through a debounced listener to the no-argument onViewClicked.
 * unbind clears these fields, detaches the back listener, and throws if called again.
 */
package com.yz.live.trendscp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.yz.live.trendscp.R;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  public TopicDetailActivity target;

  /**
   * The back view has no activity field, so the binder keeps it in order to remove its listener in
   * unbind.
   */
  public View backView;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    // mIvIcon is bound as a plain View with no type check, unlike the typed lookups that follow.
    target.mIvIcon = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mCollapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'mCollapsingToolBar'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvCount = null;
    target.mCollapsingToolBar = null;
    target.mAppBarLayout = null;

    // Detaching the listener drops the reference that its anonymous class holds on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
