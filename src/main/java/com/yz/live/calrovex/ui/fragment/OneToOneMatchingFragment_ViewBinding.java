/*
 * Binds the fragment's three view fields to views looked up by id in a source view, then clears
 * them again on unbind. The constructor fills the fields, and unbind can run only once because it
 * nulls target.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.yz.live.calrovex.R;

public class OneToOneMatchingFragment_ViewBinding implements Unbinder {
  public OneToOneMatchingFragment target;

  @UiThread
  public OneToOneMatchingFragment_ViewBinding(OneToOneMatchingFragment target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.svgaMatching = Utils.findRequiredViewAsType(source, R.id.svga_matching, "field 'svgaMatching'", SVGAImageView.class);
    target.tvBottomBtn = Utils.findRequiredViewAsType(source, R.id.tv_bottom_btn, "field 'tvBottomBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneToOneMatchingFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's async callbacks detect that the views are gone, as
    // the SVGA completion check does.
    target.viewStatus = null;
    target.svgaMatching = null;
    target.tvBottomBtn = null;
  }
}
