/*
 * Connects the fragment's rvGift field to the view with id rv_paster inside the given root view,
 * and clears it again. unbind nulls both the held fragment and that field.
 */
package com.yz.live.calrovex.ui.widget.paster.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class TextPasterItemFragment_ViewBinding implements Unbinder {
  public TextPasterItemFragment fragment;

  @UiThread
  public TextPasterItemFragment_ViewBinding(TextPasterItemFragment target, View source) {
    this.fragment = target;

    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_paster, "field 'rvGift'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextPasterItemFragment target = fragment;
    // A second unbind finds the fragment already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.rvGift = null;
  }
}
