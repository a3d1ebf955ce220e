/*
 * Binds the views of a BeautySettingDialog from its root view through ButterKnife, and releases
 * them again. The constructor looks up each required view and assigns it to the dialog's field. It
 * also wires the reset view and the makeup-option close view to the dialog's onViewClicked. unbind
 * reverses this once. The two clickable views are also kept in this object, so their listeners can
 * still be removed after the dialog's own fields are cleared.
 */
package com.yz.live.calrovex.ui.fragment.effect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.calrovex.R;

public class BeautySettingDialog_ViewBinding implements Unbinder {
  public BeautySettingDialog target;

  /**
   * Kept only so that unbind can detach the click listener from the reset view.
   */
  public View resetView;

  public View closeMakeupOptionView;

  @UiThread
  public BeautySettingDialog_ViewBinding(BeautySettingDialog target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws an exception naming the field when the id is absent
    // or the view has a different type, so the layout must contain every one of these ids.
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mFlValue = Utils.findRequiredViewAsType(source, R.id.fl_value, "field 'mFlValue'", FrameLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CompatViewPager.class);
    View view;
    // The lookup and the cast are split so the same view can be stored in this object, stored in
    // the dialog field and given a listener; the description string names both uses for error
    // messages.
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    resetView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before its reset runs. Both
    // clickable views share onViewClicked, which must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_identify, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_makeup_option, "field 'ivCloseMakeupOption' and method 'onViewClicked'");
    target.ivCloseMakeupOption = Utils.castView(view, R.id.iv_close_makeup_option, "field 'ivCloseMakeupOption'", ImageView.class);
    closeMakeupOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautySettingDialog target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvValue = null;
    target.mFlValue = null;
    target.mSeekBar = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.tvReset = null;
    target.tvTitle = null;
    target.ivCloseMakeupOption = null;

    // Listeners are removed through the views held in this object, so this still works after the
    // dialog fields above have been set to null.
    resetView.setOnClickListener(null);
    resetView = null;
    closeMakeupOptionView.setOnClickListener(null);
    closeMakeupOptionView = null;
  }
}
