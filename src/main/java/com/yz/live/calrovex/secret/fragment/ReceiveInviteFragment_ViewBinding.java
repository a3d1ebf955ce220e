/*
 * Finds the fragment's empty layout and recycler view by id when it is constructed, and clears
 * both fields on unbind. unbind can run only once, because it nulls target first.
 */
package com.yz.live.calrovex.secret.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class ReceiveInviteFragment_ViewBinding implements Unbinder {
  public ReceiveInviteFragment target;

  @UiThread
  public ReceiveInviteFragment_ViewBinding(ReceiveInviteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the message names the field.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'emptyLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveInviteFragment target = this.target;
    // A second unbind call reaches this line with target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.recyclerView = null;
  }
}
