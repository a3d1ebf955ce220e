/*
 * Binds the StickerDialog's recycler from its root view through ButterKnife and clears it again in
 * unbind.
 */
package com.yz.live.calrovex.ui.fragment.effect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.basicres.widget.HorizontalRecycler;
import com.yz.live.calrovex.R;

public class StickerDialog_ViewBinding implements Unbinder {
  public StickerDialog target;

  @UiThread
  public StickerDialog_ViewBinding(StickerDialog target, View source) {
    this.target = target;

    // Throws when the layout lacks recycler_view or when that view is not a HorizontalRecycler.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", HorizontalRecycler.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerDialog target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
