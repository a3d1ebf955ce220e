/*
 * Attaches a TranslucentWebViewActivity's loading image, foreground view and DWebView to its
 * fields by looking up their ids, then clears them again. The one-argument constructor searches
 * the activity's window decor view; the two-argument one searches any root view it is given.
 * unbind may run only once: it nulls target first, then each bound field.
 */
package com.yz.live.basicres.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;

import wendu.dsbridge.DWebView;

public class TranslucentWebViewActivity_ViewBinding implements Unbinder {
  public TranslucentWebViewActivity target;

  @UiThread
  public TranslucentWebViewActivity_ViewBinding(TranslucentWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TranslucentWebViewActivity_ViewBinding(TranslucentWebViewActivity target, View source) {
    this.target = target;

    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.vFg = Utils.findRequiredView(source, R.id.fg, "field 'vFg'");
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranslucentWebViewActivity target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoading = null;
    target.vFg = null;
    target.web = null;
  }
}
