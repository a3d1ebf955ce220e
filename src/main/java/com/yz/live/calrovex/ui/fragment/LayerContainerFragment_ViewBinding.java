/*
 * Binds LayerContainerFragment's views from the inflated layout and routes clicks on the
 * TextureView, close button and exchange button to onViewClicked through debouncing listeners. The
 * constructor fills the target's fields. unbind nulls those fields and removes the three listeners
 * through the views kept in the Item fields. It may run only once, because a second call finds
 * target null and throws.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.widget.drag.DragViewLayout;

public class LayerContainerFragment_ViewBinding implements Unbinder {
  public LayerContainerFragment target;

  public View lmTextureViewItem;

  public View closeItem;

  public View exchangeItem;

  @UiThread
  public LayerContainerFragment_ViewBinding(final LayerContainerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has the wrong type, so all seven
    // views must be present.
    target.layer = Utils.findRequiredViewAsType(source, R.id.layer, "field 'layer'", CompatViewPager.class);
    view = Utils.findRequiredView(source, R.id.lmTextureView, "field 'lmTextureView' and method 'onViewClicked'");
    target.lmTextureView = Utils.castView(view, R.id.lmTextureView, "field 'lmTextureView'", TextureView.class);
    lmTextureViewItem = view;
    // The debouncing listener drops taps that follow one another too closely, so a double tap
    // opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.dvl = Utils.findRequiredViewAsType(source, R.id.dvl, "field 'dvl'", DragViewLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exchange, "field 'ivExchange' and method 'onViewClicked'");
    target.ivExchange = Utils.castView(view, R.id.iv_exchange, "field 'ivExchange'", ImageView.class);
    exchangeItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayerContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind hits the exception above.
    this.target = null;

    target.layer = null;
    target.lmTextureView = null;
    target.dvl = null;
    target.iv_close = null;
    target.ivExchange = null;
    target.ivCover = null;
    target.tvName = null;

    // The listeners are removed through the kept views, because target's fields are already null
    // at this point.
    lmTextureViewItem.setOnClickListener(null);
    lmTextureViewItem = null;
    closeItem.setOnClickListener(null);
    closeItem = null;
    exchangeItem.setOnClickListener(null);
    exchangeItem = null;
  }
}
