/*
 * Binds rv_gift from the inflated layout into the fragment's rvGift field and clears that field
 * again on unbind.
 */
package com.dalmelia.ui.gift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.cpservice.R;

public class GiftMarketItemFragment_ViewBinding implements Unbinder {
  public GiftMarketItemFragment target;

  @UiThread
  public GiftMarketItemFragment_ViewBinding(GiftMarketItemFragment target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks rv_gift or if it is not a RecyclerView.
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftMarketItemFragment target = this.target;
    // Because the target is dropped on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGift = null;
  }
}
