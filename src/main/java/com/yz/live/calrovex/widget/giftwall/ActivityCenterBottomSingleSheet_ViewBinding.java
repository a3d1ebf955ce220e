/*
 * Binds and unbinds the sheet's web view field for ButterKnife: the constructor looks up the view
 * with id wv and assigns it as a DWebView, and unbind clears the field.
 */
package com.yz.live.calrovex.widget.giftwall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

import wendu.dsbridge.DWebView;

public class ActivityCenterBottomSingleSheet_ViewBinding implements Unbinder {
  private ActivityCenterBottomSingleSheet target;

  @UiThread
  public ActivityCenterBottomSingleSheet_ViewBinding(ActivityCenterBottomSingleSheet target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a DWebView, naming the field in the message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCenterBottomSingleSheet target = this.target;
    // Unbinding twice is an error; the first call clears target so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
