/*
 * Connects the two check-mark image views of LanguageActivity and sends clicks on the English row,
 * the Chinese row and the toolbar icon to btnClick. unbind undoes all of it.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  public LanguageActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  public View rlEnglishView;

  public View rlChineseView;

  public View toolbarRightIconView;

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    target.iv_english = Utils.findRequiredViewAsType(source, R.id.iv_english, "field 'iv_english'", ImageView.class);
    target.iv_chinese = Utils.findRequiredViewAsType(source, R.id.iv_chinese, "field 'iv_chinese'", ImageView.class);
    // Each click view is required, and a missing id throws at bind time naming btnClick.
    view = Utils.findRequiredView(source, R.id.rl_english, "method 'btnClick'");
    rlEnglishView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // does not run btnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chinses, "method 'btnClick'");
    rlChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "method 'btnClick'");
    toolbarRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws when called twice. Otherwise it clears the image view fields, then detaches and drops
    // each click listener so the views no longer reach the activity.
    LanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_english = null;
    target.iv_chinese = null;

    rlEnglishView.setOnClickListener(null);
    rlEnglishView = null;
    rlChineseView.setOnClickListener(null);
    rlChineseView = null;
    toolbarRightIconView.setOnClickListener(null);
    toolbarRightIconView = null;
  }
}
