/*
 * Attaches the views of OthersCenterActivity's layout to the activity's fields and sends clicks on
 * nine of those views to its btnClick method. The constructor looks up each view by id under a
 * root view and casts it to the field's type. It puts a debouncing listener on each clickable view
 * and keeps that view in a field of this binding. unbind reverses this: it nulls the activity's
 * fields, removes the nine listeners and drops the stored views, and it may run only once per
 * instance.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;
import com.yz.live.basicres.widget.SlidingScaleTabLayout;
import com.yz.live.usercp.R;

public class OthersCenterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  public OthersCenterActivity target;

  /**
   * Each view field below keeps a view that received a click listener, so unbind can remove that
   * listener without looking the view up again.
   */
  public View viewBack;

  public View viewEdit;

  public View viewEnterLiveRoom;

  public View viewBtnAttention;

  public View viewMessage;

  public View viewAudio;

  public View viewVideo;

  public View viewAttention;

  public View viewFans;

  @UiThread
  public OthersCenterActivity_ViewBinding(OthersCenterActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content layout
    // can be found. The activity's content view must therefore be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OthersCenterActivity_ViewBinding(final OthersCenterActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener, whether or not it also gets an activity
    // field.
    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class. The
    // quoted description names the field in that error.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.cl, "field 'mRoot'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mSlidingScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.sstl, "field 'mSlidingScaleTabLayout'", SlidingScaleTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.mBannerCover = Utils.findRequiredViewAsType(source, R.id.banner_cover, "field 'mBannerCover'", Banner.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.flEffectId = Utils.findRequiredViewAsType(source, R.id.fl_effect_id, "field 'flEffectId'", FrameLayout.class);
    target.tvEffectId = Utils.findRequiredViewAsType(source, R.id.tv_effect_id, "field 'tvEffectId'", TextView.class);
    target.ivEffectId = Utils.findRequiredViewAsType(source, R.id.iv_effect_id, "field 'ivEffectId'", SVGAImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDes'", TextView.class);
    target.mTvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attention_value, "field 'mTvAttentionNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_value, "field 'mTvFansNum'", TextView.class);
    // For ids with both a field and a click handler, the view is fetched untyped first and then
    // cast for the field. The same reference is then stored for the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mIvBack' and method 'btnClick'");
    target.mIvBack = Utils.castView(view, R.id.back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread, so a fast double tap calls btnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'mIvEdit' and method 'btnClick'");
    target.mIvEdit = Utils.castView(view, R.id.edit, "field 'mIvEdit'", ImageView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_live_room, "field 'mTvEnterLiveRoom' and method 'btnClick'");
    target.mTvEnterLiveRoom = Utils.castView(view, R.id.tv_enter_live_room, "field 'mTvEnterLiveRoom'", TextView.class);
    viewEnterLiveRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_attention, "field 'mTvBtnAttention' and method 'btnClick'");
    target.mTvBtnAttention = Utils.castView(view, R.id.tv_btn_attention, "field 'mTvBtnAttention'", TextView.class);
    viewBtnAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    // The message, audio and video containers are assigned as a plain View with no cast.
    view = Utils.findRequiredView(source, R.id.fl_message, "field 'mFlMessage' and method 'btnClick'");
    target.mFlMessage = view;
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mBottom = Utils.findRequiredView(source, R.id.bottom, "field 'mBottom'");
    view = Utils.findRequiredView(source, R.id.fl_audio, "field 'mFlAudio' and method 'btnClick'");
    target.mFlAudio = view;
    viewAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_video, "field 'mFlVideo' and method 'btnClick'");
    target.mFlVideo = view;
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    // The attention and fans areas get a listener but no activity field. btnClick receives only
    // the clicked view, so it must tell all nine sources apart from that view.
    view = Utils.findRequiredView(source, R.id.v_attention, "method 'btnClick'");
    viewAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_fans, "method 'btnClick'");
    viewFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersCenterActivity target = this.target;
    // A second unbind on the same binding fails here instead of touching fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mSlidingScaleTabLayout = null;
    target.mViewPager = null;
    target.mBannerCover = null;
    target.tvId = null;
    target.flEffectId = null;
    target.tvEffectId = null;
    target.ivEffectId = null;
    target.tvDes = null;
    target.mTvAttentionNum = null;
    target.mTvFansNum = null;
    target.mIvBack = null;
    target.mIvEdit = null;
    target.mTvEnterLiveRoom = null;
    target.mTvBtnAttention = null;
    target.mFlMessage = null;
    target.mTvMsg = null;
    target.mBottom = null;
    target.mFlAudio = null;
    target.mFlVideo = null;

    // Each anonymous listener holds the activity through the captured target. Removing the
    // listeners stops these views from keeping the activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewEnterLiveRoom.setOnClickListener(null);
    viewEnterLiveRoom = null;
    viewBtnAttention.setOnClickListener(null);
    viewBtnAttention = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewAudio.setOnClickListener(null);
    viewAudio = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewAttention.setOnClickListener(null);
    viewAttention = null;
    viewFans.setOnClickListener(null);
    viewFans = null;
  }
}
