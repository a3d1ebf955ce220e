/*
 * Looks up LuckyTreasureDialogFrag's close button and DWebView in the inflated view and stores
 * them in its public fields, throwing if either view is missing or of the wrong type; unbind
 * clears both fields.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

import wendu.dsbridge.DWebView;

public class LuckyTreasureDialogFrag_ViewBinding implements Unbinder {
  public LuckyTreasureDialogFrag target;

  @UiThread
  public LuckyTreasureDialogFrag_ViewBinding(LuckyTreasureDialogFrag target, View source) {
    this.target = target;

    target.closeImg = Utils.findRequiredViewAsType(source, R.id.close_img, "field 'closeImg'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyTreasureDialogFrag target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImg = null;
    target.webView = null;
  }
}
