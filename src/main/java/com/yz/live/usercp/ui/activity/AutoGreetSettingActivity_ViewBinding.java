/*
 * Binds AutoGreetSettingActivity's switch and its two content text views from its layout by id,
 * and nulls them again on unbind.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.usercp.R;

public class AutoGreetSettingActivity_ViewBinding implements Unbinder {
  public AutoGreetSettingActivity target;

  @UiThread
  public AutoGreetSettingActivity_ViewBinding(AutoGreetSettingActivity target) {
    // With no explicit source, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoGreetSettingActivity_ViewBinding(AutoGreetSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the view is missing or has
    // the wrong type.
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_auto_greet, "field 'mSwitchButton'", SwitchButton.class);
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'mTvContent1'", TextView.class);
    target.mTvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'mTvContent2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoGreetSettingActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchButton = null;
    target.mTvContent1 = null;
    target.mTvContent2 = null;
  }
}
