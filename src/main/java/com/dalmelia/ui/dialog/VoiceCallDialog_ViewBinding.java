/*
 * Binds the five profile views of a VoiceCallDialog from a source view by resource id, and clears
 * those fields again when unbound.
 */
package com.dalmelia.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.R;

public class VoiceCallDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  public VoiceCallDialog target;

  @UiThread
  public VoiceCallDialog_ViewBinding(VoiceCallDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source view or the view
    // has a different type.
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarImg'", RoundedImageView.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nickTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'jobTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceCallDialog target = this.target;
    // A second unbind throws instead of passing silently, so double cleanup is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;
    target.nickTv = null;
    target.genderTv = null;
    target.heightTv = null;
    target.jobTv = null;
  }
}
