/*
 * Binds PkFrListFragment's progress bar, topic and tip texts and list to the inflated view, and
 * routes taps on tv_topic and iv_back to the fragment's onClick. tv_topic serves as both a field
 * and a click target, so it is found once and cast. Unbind clears every bound field and listener,
 * and a second unbind throws.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class PkFrListFragment_ViewBinding implements Unbinder {
  public PkFrListFragment target;

  public View backView;

  public View topicView;

  @UiThread
  public PkFrListFragment_ViewBinding(final PkFrListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_topic, "field 'mTvToTopic' and method 'onClick'");
    // castView fails if tv_topic is not a TextView.
    target.mTvToTopic = Utils.castView(view, R.id.tv_topic, "field 'mTvToTopic'", TextView.class);
    topicView = view;
    // Debounced, so a repeat tap arriving before the first is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRvPk = Utils.findRequiredViewAsType(source, R.id.rv_pk, "field 'mRvPk'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ContentLoadingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PkFrListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToTopic = null;
    target.mTvTip = null;
    target.mRvPk = null;
    target.pb = null;

    // Listeners are removed so the detached views no longer call into the fragment.
    topicView.setOnClickListener(null);
    topicView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
