/*
 * Binds the greet dialog's recycler view to its field and routes clicks from the send and close
 * images to onClick through debouncing listeners. The constructor needs the inflated layout.
 * unbind clears the field and both listeners and throws if called a second time.
 */
package com.yz.live.basicres.bussiness;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;

public class KeyCalledDialog_ViewBinding implements Unbinder {
  public KeyCalledDialog target;

  /**
   * Both clicked views are kept so unbind can detach their listeners.
   */
  public View viewSend;

  public View viewClose;

  @UiThread
  public KeyCalledDialog_ViewBinding(final KeyCalledDialog target, View source) {
    this.target = target;

    View view;
    // Throws when recycler_view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.send_img, "method 'onClick'");
    viewSend = view;
    // The debouncing listener drops rapid repeat clicks, which helps keep one tap to one greet
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyCalledDialog target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
