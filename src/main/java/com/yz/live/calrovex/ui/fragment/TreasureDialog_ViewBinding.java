/*
 * Copies TreasureDialog's views from the inflated layout into its fields and sends clicks on the
 * open and give-up buttons to its onClick. unbind undoes this by clearing the fields and listeners
 * and may run only once.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class TreasureDialog_ViewBinding implements Unbinder {
  public TreasureDialog target;

  public View openImgView;

  public View giveUpImgView;

  @UiThread
  public TreasureDialog_ViewBinding(TreasureDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails, with the quoted description in its message, if the id is
    // missing from the layout or has the wrong view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.open_img, "field 'openImg' and method 'onClick'");
    target.openImg = Utils.castView(view, R.id.open_img, "field 'openImg'", ImageView.class);
    // Kept so unbind can detach the listener after the target's field is cleared.
    openImgView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not send two open requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.give_up_img, "field 'give_up_img' and method 'onClick'");
    target.give_up_img = Utils.castView(view, R.id.give_up_img, "field 'give_up_img'", ImageView.class);
    giveUpImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreasureDialog target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.openImg = null;
    target.give_up_img = null;
    target.img = null;

    // Removing the listeners stops retained views from calling onClick on a dialog that is no
    // longer bound.
    openImgView.setOnClickListener(null);
    openImgView = null;
    giveUpImgView.setOnClickListener(null);
    giveUpImgView = null;
  }
}
