/*
 * Connects BannerWebViewActivity's status-bar view and DWebView fields to the views with matching
 * ids, and sets them back to null on unbind.
 */
package com.yz.live.basicres.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;

import wendu.dsbridge.DWebView;

public class BannerWebViewActivity_ViewBinding implements Unbinder {
  public BannerWebViewActivity target;

  @UiThread
  public BannerWebViewActivity_ViewBinding(BannerWebViewActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerWebViewActivity_ViewBinding(BannerWebViewActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks the id, naming the field in the message.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.bannerWeb = Utils.findRequiredViewAsType(source, R.id.banner_web, "field 'bannerWeb'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerWebViewActivity target = this.target;
    // Once target is cleared, any second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.bannerWeb = null;
  }
}
