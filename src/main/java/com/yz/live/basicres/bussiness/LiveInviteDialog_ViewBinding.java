/*
 * Binds the invite dialog's nickname text, invite image and cover image views to its fields when
 * constructed from the inflated layout; unbind sets them to null. It attaches no click listeners,
 * since the dialog sets its own.
 */
package com.yz.live.basicres.bussiness;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;

public class LiveInviteDialog_ViewBinding implements Unbinder {
  public LiveInviteDialog target;

  @UiThread
  public LiveInviteDialog_ViewBinding(LiveInviteDialog target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or has the wrong type.
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nickTv'", TextView.class);
    target.inviteImg = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'inviteImg'", ImageView.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveInviteDialog target = this.target;
    // A second unbind throws rather than clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickTv = null;
    target.inviteImg = null;
    target.coverImg = null;
  }
}
