/*
 * Finds the three views of LivePlayParentFragment by id and stores them in its fields.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, and unbind clears the
 * fields again.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class LivePlayParentFragment_ViewBinding implements Unbinder {
  public LivePlayParentFragment target;

  @UiThread
  public LivePlayParentFragment_ViewBinding(LivePlayParentFragment target, View source) {
    this.target = target;

    target.flLayer = Utils.findRequiredViewAsType(source, R.id.fl_layer, "field 'flLayer'", FrameLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayParentFragment target = this.target;
    // Unbinding happens once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLayer = null;
    target.ivLoading = null;
    target.clContainer = null;
  }
}
