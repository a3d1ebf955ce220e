/*
 * Binds the header container and the recycler view of BaseTaskFragment from its root view, and
 * clears them again on unbind.
 */
package com.yz.live.discovercp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.discovercp.R;

/**
 * Description : BaseTaskFragment_ViewBinding
 */
public class BaseTaskFragment_ViewBinding implements Unbinder {

  public BaseTaskFragment fragment;

  /**
   * findRequiredViewAsType throws if either id is missing from the view or has another type, so a
   * bad layout fails at bind time.
   */
  @UiThread public BaseTaskFragment_ViewBinding(BaseTaskFragment fragment, View view) {
    this.fragment = fragment;

    fragment.mFlFixedHeadContainer =
        Utils.findRequiredViewAsType(view, R.id.fl_fixed_head_container, "field 'mFlFixedHeadContainer'", FrameLayout.class);
    fragment.mRecyclerView =
        Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Clears the fragment reference first, so a second unbind hits the null check and throws.
   */
  @Override @CallSuper public void unbind() {
    BaseTaskFragment temp = this.fragment;
    if (temp == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;
    temp.mFlFixedHeadContainer = null;
    temp.mRecyclerView = null;
  }
}
