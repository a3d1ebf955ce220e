/*
 * ButterKnife binding for AnchorViewHelper. ButterKnife.bind finds this class by its name suffix.
 * The constructor looks up every annotated view in source and assigns it to the helper's public
 * fields, and unbind nulls those fields again.
 */
package com.yz.live.usercp.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.usercp.R;

public class AnchorViewHelper_ViewBinding implements Unbinder {
  public AnchorViewHelper target;

  @UiThread
  public AnchorViewHelper_ViewBinding(AnchorViewHelper target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type. The quoted text
    // names the field in that error.
    target.mTvGiftIndex = Utils.findRequiredViewAsType(source, R.id.tv_gift_index, "field 'mTvGiftIndex'", TextView.class);
    target.mTvGuardNum = Utils.findRequiredViewAsType(source, R.id.tv_guard_num, "field 'mTvGuardNum'", TextView.class);
    target.mTvGuardIndex = Utils.findRequiredViewAsType(source, R.id.tv_guard_index, "field 'mTvGuardIndex'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    // listFilteringNull drops null entries. Because the lookups are required, each list holds all
    // three views in id order, which matches the indices 0 to 2 used by updateRankings.
    target.mIvGifts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_gift_index_1, "field 'mIvGifts'", RoundedImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_gift_index_2, "field 'mIvGifts'", RoundedImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_gift_index_3, "field 'mIvGifts'", RoundedImageView.class));
    target.mIvGuards = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_guard_index_1, "field 'mIvGuards'", RoundedImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_guard_index_2, "field 'mIvGuards'", RoundedImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_guard_index_3, "field 'mIvGuards'", RoundedImageView.class));
    target.mIvFans = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_fans_index_1, "field 'mIvFans'", RoundedImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_fans_index_2, "field 'mIvFans'", RoundedImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_fans_index_3, "field 'mIvFans'", RoundedImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorViewHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails with IllegalStateException instead of
    // running twice.
    this.target = null;

    // After unbind, any updateRankings call on the helper would hit these null fields.
    target.mTvGiftIndex = null;
    target.mTvGuardNum = null;
    target.mTvGuardIndex = null;
    target.mTvFansNum = null;
    target.mIvGifts = null;
    target.mIvGuards = null;
    target.mIvFans = null;
  }
}
