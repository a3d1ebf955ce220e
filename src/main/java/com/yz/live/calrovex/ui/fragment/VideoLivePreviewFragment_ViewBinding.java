/*
 * Binds a live-video preview fragment to its layout. The constructor looks up each required view
 * under the given root, stores it in the fragment's fields, and attaches debounced click listeners
 * that all call the fragment's single onViewClicked method, so that method must tell clicks apart
 * by the view it receives. This object keeps its own references to the eight clickable views so
 * unbind can detach their listeners later. Construct it on the UI thread before the fragment
 * touches its views, and call unbind only once, because a second call throws.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;
import com.yz.live.calrovex.widget.BackgroundCutOutView;

/**
 * 视频直播预览
 */
public class VideoLivePreviewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  public VideoLivePreviewFragment target;

  /**
   * The View fields below hold the raw clickable views, so unbind can still reach them after it
   * has nulled the fragment's typed fields.
   */
  public View tvStartView;

  public View ivCoverView;

  public View tvFlashlightView;

  public View tvMirrorView;

  public View stickerTvView;

  public View guideCoverView;

  public View tvBeautyView;

  public View tvCameraView;

  @UiThread
  public VideoLivePreviewFragment_ViewBinding(final VideoLivePreviewFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the description string is used in the error that is
    // raised.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    // The cast checks the view against TextView and names the field in the error if the type does
    // not match.
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    // The debouncing listener suppresses rapid repeat clicks across all such listeners, so a
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view has no click handler, so no separate View reference is kept for it.
    target.textureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'textureView'", TextureView.class);
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    ivCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCoverStatus = Utils.findRequiredViewAsType(source, R.id.tv_cover_status, "field 'tvCoverStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_flashlight, "field 'tvFlashlight' and method 'onViewClicked'");
    target.tvFlashlight = Utils.castView(view, R.id.tv_flashlight, "field 'tvFlashlight'", TextView.class);
    tvFlashlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mirror, "field 'tvMirror' and method 'onViewClicked'");
    target.tvMirror = Utils.castView(view, R.id.tv_mirror, "field 'tvMirror'", TextView.class);
    tvMirrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This field is typed as a plain View, so it needs no cast.
    target.mBgAction = Utils.findRequiredView(source, R.id.bg_actionbar, "field 'mBgAction'");
    view = Utils.findRequiredView(source, R.id.tv_sticker, "field 'stickerTv' and method 'onViewClicked'");
    target.stickerTv = Utils.castView(view, R.id.tv_sticker, "field 'stickerTv'", TextView.class);
    stickerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_cover, "field 'guideCover' and method 'onViewClicked'");
    target.guideCover = Utils.castView(view, R.id.guide_cover, "field 'guideCover'", FrameLayout.class);
    guideCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bcvGuide = Utils.findRequiredViewAsType(source, R.id.bcv_guide, "field 'bcvGuide'", BackgroundCutOutView.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    // This view and the camera view have only a click handler and no fragment field, so this
    // object holds the only reference to them.
    view = Utils.findRequiredView(source, R.id.tv_beauty, "method 'onViewClicked'");
    tvBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onViewClicked'");
    tvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLivePreviewFragment target = this.target;
    // This check makes a second unbind fail at once instead of clearing fields that are already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view hierarchy, so those views
    // can be garbage collected while the fragment itself stays alive.
    target.tvStart = null;
    target.textureView = null;
    target.ivCover = null;
    target.tvCoverStatus = null;
    target.tvFlashlight = null;
    target.tvMirror = null;
    target.mBgAction = null;
    target.stickerTv = null;
    target.guideCover = null;
    target.bcvGuide = null;
    target.ivGuide = null;

    // Each listener captures the fragment, so removing the listeners ends the views' reference
    // back to it.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    ivCoverView.setOnClickListener(null);
    ivCoverView = null;
    tvFlashlightView.setOnClickListener(null);
    tvFlashlightView = null;
    tvMirrorView.setOnClickListener(null);
    tvMirrorView = null;
    stickerTvView.setOnClickListener(null);
    stickerTvView = null;
    guideCoverView.setOnClickListener(null);
    guideCoverView = null;
    tvBeautyView.setOnClickListener(null);
    tvBeautyView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
  }
}
