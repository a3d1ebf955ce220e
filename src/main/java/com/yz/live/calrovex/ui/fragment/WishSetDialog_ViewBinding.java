/*
 * Binds WishSetDialog's views and clicks to its layout and releases them again. The constructor
 * looks up each required view in the source view and assigns it to the dialog's fields. It routes
 * clicks on add_wish_img, add_wish_layout, live_create_wish_tv and view_stub to onViewClicked
 * through debouncing listeners. unbind undoes all of this and may be called only once.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class WishSetDialog_ViewBinding implements Unbinder {
  public WishSetDialog target;

  public View addWishLayoutView;

  public View addWishImgView;

  public View viewStubView;

  public View createTvView;

  @UiThread
  public WishSetDialog_ViewBinding(final WishSetDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.add_wish_img, "field 'addWishImg' and method 'onViewClicked'");
    target.addWishImg = Utils.castView(view, R.id.add_wish_img, "field 'addWishImg'", ImageView.class);
    // The view is kept so that unbind can clear its listener after the dialog's field has been
    // nulled.
    addWishImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_wish_layout, "field 'addWishLayout' and method 'onViewClicked'");
    target.addWishLayout = Utils.castView(view, R.id.add_wish_layout, "field 'addWishLayout'", LinearLayout.class);
    addWishLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // recyclerView is bound without a click listener, since its clicks go through the adapter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.live_create_wish_tv, "field 'createTv' and method 'onViewClicked'");
    target.createTv = Utils.castView(view, R.id.live_create_wish_tv, "field 'createTv'", TextView.class);
    createTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // view_stub has no field on the dialog; only its click is wired, and onViewClicked sends it to
    // confirmClose.
    view = Utils.findRequiredView(source, R.id.view_stub, "method 'onViewClicked'");
    viewStubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WishSetDialog target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addWishImg = null;
    target.addWishLayout = null;
    target.recyclerView = null;
    target.createTv = null;

    // Removing the listeners drops their references to the dialog, which each anonymous listener
    // holds through target.
    addWishImgView.setOnClickListener(null);
    addWishImgView = null;
    addWishLayoutView.setOnClickListener(null);
    addWishLayoutView = null;
    createTvView.setOnClickListener(null);
    createTvView = null;
    viewStubView.setOnClickListener(null);
    viewStubView = null;
  }
}
