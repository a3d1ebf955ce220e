/*
 * Butter Knife binding for ProfileActivity. The constructor looks up every required view under the
 * root and stores it in the activity's fields. It also hangs a debouncing click listener on eleven
 * views, and all of them forward to target.onViewClicked. The three city slots are gathered into
 * two ordered lists. unbind clears the activity's fields, then removes each listener and drops the
 * views kept here; it may run only once per binding.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.yz.live.usercp.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  public ProfileActivity target;

  /**
   * Views that carry a click listener are kept here, including those with no field in the
   * activity, so unbind can detach each listener later.
   */
  public View rlProfileSexView;

  public View ivAddCityView;

  public View rlProfileNameView;

  public View rlProfileSignView;

  public View rlAgeView;

  public View rlEightView;

  public View rlConstellationView;

  public View rlProfessionalView;

  public View ivDeleteCity1View;

  public View ivDeleteCity2View;

  public View ivDeleteCity3View;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, so a layout without any of these
    // ids fails at bind time instead of leaving a null field.
    target.view_status = Utils.findRequiredView(source, R.id.view_status, "field 'view_status'");
    target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
    target.tvProfileId = Utils.findRequiredViewAsType(source, R.id.tv_profile_id, "field 'tvProfileId'", TextView.class);
    target.flEffectId = Utils.findRequiredViewAsType(source, R.id.fl_effect_id, "field 'flEffectId'", FrameLayout.class);
    target.tvEffectId = Utils.findRequiredViewAsType(source, R.id.tv_effect_id, "field 'tvEffectId'", TextView.class);
    target.ivEffectId = Utils.findRequiredViewAsType(source, R.id.iv_effect_id, "field 'ivEffectId'", SVGAImageView.class);
    target.tvProfileSex = Utils.findRequiredViewAsType(source, R.id.tv_profile_sex, "field 'tvProfileSex'", TextView.class);
    target.tvProfileSign = Utils.findRequiredViewAsType(source, R.id.tv_profile_sign, "field 'tvProfileSign'", TextView.class);
    target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tvProfileName'", TextView.class);
    // One lookup serves both the typed field and the click listener. The description string names
    // both, so a failed lookup reports which member needed the view.
    view = Utils.findRequiredView(source, R.id.rl_profile_sex, "field 'rlProfileSex' and method 'onViewClicked'");
    target.rlProfileSex = Utils.castView(view, R.id.rl_profile_sex, "field 'rlProfileSex'", RelativeLayout.class);
    rlProfileSexView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been processed, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view to the same onViewClicked, so the view itself
        // is all that tells the cases apart.
        target.onViewClicked(p0);
      }
    });
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age_value, "field 'tvAge'", TextView.class);
    target.tvEight = Utils.findRequiredViewAsType(source, R.id.tv_eight_value, "field 'tvEight'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation_value, "field 'tvConstellation'", TextView.class);
    target.tvProfessional = Utils.findRequiredViewAsType(source, R.id.tv_professional_value, "field 'tvProfessional'", TextView.class);
    // ivAddCity is stored as a plain View, so no cast is made.
    view = Utils.findRequiredView(source, R.id.iv_add_city, "field 'ivAddCity' and method 'onViewClicked'");
    target.ivAddCity = view;
    ivAddCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_profile_name and the clickable views after it have no field in the activity; only the
    // listener and the reference kept here tie them to the binding.
    view = Utils.findRequiredView(source, R.id.rl_profile_name, "method 'onViewClicked'");
    rlProfileNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_sign, "method 'onViewClicked'");
    rlProfileSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_age, "method 'onViewClicked'");
    rlAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_eight, "method 'onViewClicked'");
    rlEightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_constellation, "method 'onViewClicked'");
    rlConstellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_professional, "method 'onViewClicked'");
    rlProfessionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three delete icons are bound one by one with identical listeners.
    view = Utils.findRequiredView(source, R.id.iv_delete_city1, "method 'onViewClicked'");
    ivDeleteCity1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_city2, "method 'onViewClicked'");
    ivDeleteCity2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_city3, "method 'onViewClicked'");
    ivDeleteCity3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Slots are added in the order 1, 2, 3, so index 0 is fl_city1. findRequiredView never yields
    // null, so the null filtering removes nothing and the list always holds three views.
    target.flCities = Utils.listFilteringNull(
      Utils.findRequiredView(source, R.id.fl_city1, "field 'flCities'")
      , Utils.findRequiredView(source, R.id.fl_city2, "field 'flCities'")
      , Utils.findRequiredView(source, R.id.fl_city3, "field 'flCities'")
    );
    // Built in the same order as flCities, so the same index names the frame and text view of one
    // slot; for example, index 2 is fl_city3 and tv_city3.
    target.tvCities = Utils.listFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.tv_city1, "field 'tvCities'", TextView.class)
      , Utils.findRequiredViewAsType(source, R.id.tv_city2, "field 'tvCities'", TextView.class)
      , Utils.findRequiredViewAsType(source, R.id.tv_city3, "field 'tvCities'", TextView.class)
    );
  }

  /**
   * Must follow a successful constructor call, because the kept views are dereferenced without
   * null checks.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_status = null;
    target.mRvPhotos = null;
    target.tvProfileId = null;
    target.flEffectId = null;
    target.tvEffectId = null;
    target.ivEffectId = null;
    target.tvProfileSex = null;
    target.tvProfileSign = null;
    target.tvProfileName = null;
    target.rlProfileSex = null;
    target.tvAge = null;
    target.tvEight = null;
    target.tvConstellation = null;
    target.tvProfessional = null;
    target.ivAddCity = null;
    target.flCities = null;
    target.tvCities = null;

    // Clearing each listener drops the anonymous listener that holds target, so the views no
    // longer keep the activity reachable after unbind.
    rlProfileSexView.setOnClickListener(null);
    rlProfileSexView = null;
    ivAddCityView.setOnClickListener(null);
    ivAddCityView = null;
    rlProfileNameView.setOnClickListener(null);
    rlProfileNameView = null;
    rlProfileSignView.setOnClickListener(null);
    rlProfileSignView = null;
    rlAgeView.setOnClickListener(null);
    rlAgeView = null;
    rlEightView.setOnClickListener(null);
    rlEightView = null;
    rlConstellationView.setOnClickListener(null);
    rlConstellationView = null;
    rlProfessionalView.setOnClickListener(null);
    rlProfessionalView = null;
    ivDeleteCity1View.setOnClickListener(null);
    ivDeleteCity1View = null;
    ivDeleteCity2View.setOnClickListener(null);
    ivDeleteCity2View = null;
    ivDeleteCity3View.setOnClickListener(null);
    ivDeleteCity3View = null;
  }
}
