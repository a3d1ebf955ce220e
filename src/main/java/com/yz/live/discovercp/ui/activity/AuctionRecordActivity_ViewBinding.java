/*
 * Connects AuctionRecordActivity to its layout by finding the status spacer, list and refresh
 * layout under a source view and storing them in the activity's fields. The back view gets a
 * debounced listener that calls the activity's onViewClicked() with no argument. unbind nulls
 * those fields, removes the listener, and throws if it runs a second time.
 */
package com.yz.live.discovercp.ui.activity;

import android.view.View;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yz.live.discovercp.R;

public class AuctionRecordActivity_ViewBinding implements Unbinder {
  public AuctionRecordActivity target;

  /**
   * Kept only so unbind can detach its listener; the activity has no field for this view.
   */
  public View ivBack;

  @UiThread
  public AuctionRecordActivity_ViewBinding(AuctionRecordActivity target) {
    // Searches the whole window from the decor view, which works only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionRecordActivity_ViewBinding(final AuctionRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", Space.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the activity's handler takes no parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulls target before clearing, so a second call throws instead of repeating the work.
    AuctionRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
