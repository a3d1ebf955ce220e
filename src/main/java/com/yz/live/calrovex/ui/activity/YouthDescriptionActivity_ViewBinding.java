/*
 * Binds YouthDescriptionActivity's status view, commit button and hint text, and routes commit
 * clicks to onViewClicked. The commit view serves both as a field and as a click target, so it is
 * kept for unbind, which clears the fields and detaches the listener.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class YouthDescriptionActivity_ViewBinding implements Unbinder {
  public YouthDescriptionActivity target;

  public View commitView;

  @UiThread
  public YouthDescriptionActivity_ViewBinding(YouthDescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouthDescriptionActivity_ViewBinding(final YouthDescriptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mStatusView = Utils.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
    // A single lookup serves both the field and the click binding. castView throws if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's handler takes no arguments, so the clicked view is not passed.
        target.onViewClicked();
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouthDescriptionActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mTvCommit = null;
    target.mTvHint = null;

    // Detaching the listener breaks the link from the button back to the activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
