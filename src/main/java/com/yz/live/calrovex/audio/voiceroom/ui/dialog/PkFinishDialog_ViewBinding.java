/*
 * Connects the finish, close and cancel views of PkFinishDialog to its onClick and disconnects
 * them in unbind. Each view is looked up as required, so binding fails if the layout lacks any of
 * the three ids. Each view gets a DebouncingOnClickListener, which drops a click that arrives
 * right after another.
 */
package com.yz.live.calrovex.audio.voiceroom.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class PkFinishDialog_ViewBinding implements Unbinder {
  public PkFinishDialog target;

  public View finishView;

  public View closeView;

  public View cancelView;

  @UiThread
  public PkFinishDialog_ViewBinding(final PkFinishDialog target, View source) {
    this.target = target;

    finishView = Utils.findRequiredView(source, R.id.finish_tv, "method 'onClick'");
    finishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    closeView = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    cancelView = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the views from calling back into the dialog.
    finishView.setOnClickListener(null);
    finishView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
