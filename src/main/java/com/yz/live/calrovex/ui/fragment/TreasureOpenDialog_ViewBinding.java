/*
 * Copies TreasureOpenDialog's three views from the inflated layout into its fields. Unlike the
 * TreasureDialog binding it sets no listeners, so unbind only clears the fields.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class TreasureOpenDialog_ViewBinding implements Unbinder {
  public TreasureOpenDialog target;

  @UiThread
  public TreasureOpenDialog_ViewBinding(TreasureOpenDialog target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or has the wrong view type.
    target.prizeImg = Utils.findRequiredViewAsType(source, R.id.prize_img, "field 'prizeImg'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.prizeTv = Utils.findRequiredViewAsType(source, R.id.prize_tv, "field 'prizeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreasureOpenDialog target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prizeImg = null;
    target.img = null;
    target.prizeTv = null;
  }
}
