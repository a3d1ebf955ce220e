/*
 * Connects OthersCenterProfileFrag to its layout. The constructor looks up each needed view under
 * source by id, casts it where a concrete type is required, stores it in the fragment's fields,
 * then attaches click listeners to four views. Utils.findRequiredView throws when an id is
 * missing, so the layout and the fields must stay in step. unbind reverses both steps by nulling
 * the fields and removing the listeners, and it may run only once.
 */
package com.yz.live.usercp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OthersCenterProfileFrag_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  public OthersCenterProfileFrag target;

  /**
   * Click views are kept only so unbind can remove their listeners: view2 is the gift view, view3
   * the guard view, view4 the hobby edit frame and view5 the add-hobby text.
   */
  public View view2;

  public View view3;

  public View view4;

  public View view5;

  @UiThread
  public OthersCenterProfileFrag_ViewBinding(final OthersCenterProfileFrag target, View source) {
    this.target = target;

    View view;
    target.mTvInfoGenderValue = Utils.findRequiredViewAsType(source, R.id.tv_info_gender_value, "field 'mTvInfoGenderValue'", TextView.class);
    target.mTvInfoCityValue = Utils.findRequiredViewAsType(source, R.id.tv_info_city_value, "field 'mTvInfoCityValue'", TextView.class);
    target.mTvInfoAgeValue = Utils.findRequiredViewAsType(source, R.id.tv_info_age_value, "field 'mTvInfoAgeValue'", TextView.class);
    target.mTvInfoEightValue = Utils.findRequiredViewAsType(source, R.id.tv_info_eight_value, "field 'mTvInfoEightValue'", TextView.class);
    target.mTvInfoConstellationValue = Utils.findRequiredViewAsType(source, R.id.tv_info_constellation_value, "field 'mTvInfoConstellationValue'", TextView.class);
    target.mTvProfessionalValue = Utils.findRequiredViewAsType(source, R.id.tv_professional_value, "field 'mTvProfessionalValue'", TextView.class);
    target.mRvBadge = Utils.findRequiredViewAsType(source, R.id.rv_badge, "field 'mRvBadge'", RecyclerView.class);
    target.llBadge = Utils.findRequiredView(source, R.id.ll_badge, "field 'llBadge'");
    target.mRvPendant = Utils.findRequiredViewAsType(source, R.id.rv_pendant, "field 'mRvPendant'", RecyclerView.class);
    target.llPendant = Utils.findRequiredView(source, R.id.ll_pendant, "field 'llPendant'");
    target.mRvMount = Utils.findRequiredViewAsType(source, R.id.rv_mount, "field 'mRvMount'", RecyclerView.class);
    target.llMount = Utils.findRequiredView(source, R.id.ll_mount, "field 'llMount'");
    target.vBottomSpace = Utils.findRequiredView(source, R.id.v_bottom_space, "field 'vBottomSpace'");
    target.llHobby = Utils.findRequiredView(source, R.id.ll_hobby, "field 'llHobby'");
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", TagFlowLayout.class);
    target.ivEditHobby = Utils.findRequiredView(source, R.id.iv_edit_hobby, "field 'ivEditHobby'");
    target.llHobbySelfEmpty = Utils.findRequiredView(source, R.id.ll_hobby_self_empty, "field 'llHobbySelfEmpty'");
    target.tvHobbyOtherEmpty = Utils.findRequiredView(source, R.id.tv_hobby_other_empty, "field 'tvHobbyOtherEmpty'");
    // The gift and guard views are routed to onClick. The hobby edit frame and the add-hobby text
    // both go to onViewClick.
    view = Utils.findRequiredView(source, R.id.iv_gift_bg, "method 'onClick'");
    view2 = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, which
    // guards these handlers against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guard_bg, "method 'onClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_edit_hobby, "method 'onViewClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_hobby, "method 'onViewClick'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersCenterProfileFrag target = this.target;
    // A second unbind throws instead of repeating silently. The target is captured in a local
    // before the field is nulled, so the resets below still reach the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInfoGenderValue = null;
    target.mTvInfoCityValue = null;
    target.mTvInfoAgeValue = null;
    target.mTvInfoEightValue = null;
    target.mTvInfoConstellationValue = null;
    target.mTvProfessionalValue = null;
    target.mRvBadge = null;
    target.llBadge = null;
    target.mRvPendant = null;
    target.llPendant = null;
    target.mRvMount = null;
    target.llMount = null;
    target.vBottomSpace = null;
    target.llHobby = null;
    target.flow = null;
    target.ivEditHobby = null;
    target.llHobbySelfEmpty = null;
    target.tvHobbyOtherEmpty = null;

    // Listeners are removed before the references are dropped, so the released views no longer
    // call into the fragment.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
