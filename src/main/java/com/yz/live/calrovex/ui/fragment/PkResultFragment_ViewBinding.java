/*
 * Butter Knife binding for PkResultFragment. The constructor finds each annotated view in the
 * inflated source view, assigns it to the fragment's fields, and sends clicks on tv_btn, ic_wx and
 * ic_pyq to the fragment's onClick. unbind undoes all of this and can succeed only once per
 * binding.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class PkResultFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already cleared.
   */
  public PkResultFragment target;

  /**
   * The click targets are kept here so unbind can remove their listeners.
   */
  public View viewTvBtn;

  public View viewIcWx;

  public View viewIcPyq;

  @UiThread
  public PkResultFragment_ViewBinding(final PkResultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field in the
    // message; the AsType variants also cast to the given class.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ConstraintLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head_victory, "field 'mIvHead'", ImageView.class);
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_victory, "field 'mIvState'", ImageView.class);
    target.mVStateTop = Utils.findRequiredView(source, R.id.v_top, "field 'mVStateTop'");
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onClick'");
    viewTvBtn = view;
    // The debouncing listener ignores repeat clicks that arrive before its posted re-enable step
    // runs, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_wx, "method 'onClick'");
    viewIcWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_pyq, "method 'onClick'");
    viewIcPyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PkResultFragment target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mIvHead = null;
    target.mIvState = null;
    target.mVStateTop = null;
    target.mTvTime = null;
    target.mTvFans = null;
    target.mTvCoin = null;

    // The listeners are removed so these views stop holding anonymous classes that capture the
    // fragment.
    viewTvBtn.setOnClickListener(null);
    viewTvBtn = null;
    viewIcWx.setOnClickListener(null);
    viewIcWx = null;
    viewIcPyq.setOnClickListener(null);
    viewIcPyq = null;
  }
}
