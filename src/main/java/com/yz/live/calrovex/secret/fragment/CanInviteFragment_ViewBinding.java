/*
 * ButterKnife binding for CanInviteFragment. The constructor looks up each bound view in the
 * source and fails if one is missing or has the wrong type. It also wires update_tv to the
 * fragment's onClick through a debouncing listener. unbind clears those fields and detaches the
 * listener, and a second call throws.
 */
package com.yz.live.calrovex.secret.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class CanInviteFragment_ViewBinding implements Unbinder {

  public CanInviteFragment target;

  public View updateTvView;

  @UiThread
  public CanInviteFragment_ViewBinding(final CanInviteFragment target, View source) {
    this.target = target;

    View view;
    target.inviteRv = Utils.findRequiredViewAsType(source, R.id.invite_recycler, "field 'inviteRv'", RecyclerView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.roomsRv = Utils.findRequiredViewAsType(source, R.id.room_recycler, "field 'roomsRv'", RecyclerView.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.update_tv, "field 'updateTv' and method 'onClick'");
    target.updateTv = Utils.castView(view, R.id.update_tv, "field 'updateTv'", TextView.class);
    // Kept so unbind can still detach the listener after the target's field is cleared.
    updateTvView = view;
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
    CanInviteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the null check above.
    this.target = null;

    target.inviteRv = null;
    target.priceTv = null;
    target.countTv = null;
    target.roomsRv = null;
    target.updateTv = null;

    // Detaching the listener drops its reference to the fragment.
    updateTvView.setOnClickListener(null);
    updateTvView = null;
  }
}
