/*
 * Fills VideoEditActivity's view fields by finding each id under a root view, which by default is
 * the window's decor view. It fails with the field's name when a required view is missing or of
 * the wrong type. unbind nulls every field and can run only once.
 */
package com.yz.live.trendscp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.trendscp.R;

public class VideoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  public VideoEditActivity activity;

  @UiThread
  public VideoEditActivity_ViewBinding(VideoEditActivity activity) {
    // Searching from the decor view finds the ids anywhere in the activity's window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditActivity_ViewBinding(VideoEditActivity activity, View source) {
    this.activity = activity;
    // Looked up as a plain View, so no type check applies.
    activity.mViewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'mViewStatus'");
    activity.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    activity.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    activity.rvThumb = Utils.findRequiredViewAsType(source, R.id.rv_thumb, "field 'rvThumb'", RecyclerView.class);
    activity.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    activity.llSeekContainer = Utils.findRequiredViewAsType(source, R.id.ll_seek_container, "field 'llSeekContainer'", LinearLayout.class);
    activity.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    activity.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    activity.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditActivity activity = this.activity;
    // A second unbind throws instead of nulling the fields again.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so a repeated unbind is rejected.
    this.activity = null;

    activity.mViewStatus = null;
    activity.videoView = null;
    activity.tvInfo = null;
    activity.rvThumb = null;
    activity.ivProgress = null;
    activity.llSeekContainer = null;
    activity.flBottom = null;
    activity.tvCancel = null;
    activity.tvConfirm = null;
  }
}
