/*
 * Binds PickAnchorDialogFrag's grid and its two buttons to the inflated view. Both buttons route
 * to the same onClickListener, which tells them apart by view id. The button views are kept in
 * fields so unbind can detach their listeners.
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

public class PickAnchorDialogFrag_ViewBinding implements Unbinder {
  public PickAnchorDialogFrag target;

  public View returnTvView;

  public View quitTvView;

  @UiThread
  public PickAnchorDialogFrag_ViewBinding(final PickAnchorDialogFrag target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.return_tv, "method 'onClickListener'");
    returnTvView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quit_tv, "method 'onClickListener'");
    quitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickAnchorDialogFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Listeners are removed before the fields are nulled, so the buttons no longer call into the
    // fragment.
    returnTvView.setOnClickListener(null);
    returnTvView = null;
    quitTvView.setOnClickListener(null);
    quitTvView = null;
  }
}
