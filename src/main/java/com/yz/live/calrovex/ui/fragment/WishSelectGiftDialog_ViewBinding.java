/*
 * Connects a WishSelectGiftDialog to its view. The constructor stores the gift grid in the
 * dialog's recyclerView field and sends taps on the close and save buttons to onViewClicked
 * through debouncing listeners. unbind clears the field and both listeners, and each binding
 * allows it only once.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class WishSelectGiftDialog_ViewBinding implements Unbinder {
  public WishSelectGiftDialog target;

  public View viewWishTv;

  public View viewSaveTv;

  @UiThread
  public WishSelectGiftDialog_ViewBinding(final WishSelectGiftDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the recycler_view id is missing or is not a RecyclerView. The quoted text names
    // the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Both buttons share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.wish_tv, "method 'onViewClicked'");
    viewWishTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    viewSaveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WishSelectGiftDialog target = this.target;
    // A second call fails here rather than reaching the listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewWishTv.setOnClickListener(null);
    viewWishTv = null;
    viewSaveTv.setOnClickListener(null);
    viewSaveTv = null;
  }
}
