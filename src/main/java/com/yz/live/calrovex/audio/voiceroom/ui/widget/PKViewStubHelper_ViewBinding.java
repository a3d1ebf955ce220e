/*
 * Binds nine views under a source view into the matching fields of a PKViewStubHelper, and unbinds
 * them again. The constructor looks up each view by id with a type check, so the layout must
 * contain every one of them. unbind nulls those fields and the stored helper, and it may run only
 * once for each binding.
 */
package com.yz.live.calrovex.audio.voiceroom.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.calrovex.R;

public class PKViewStubHelper_ViewBinding implements Unbinder {
  /**
   * Holds the bound helper until unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public PKViewStubHelper helper;

  @UiThread
  public PKViewStubHelper_ViewBinding(PKViewStubHelper helper, View source) {
    this.helper = helper;
    // Utils.findRequiredViewAsType throws if the id is missing or the view has another type. The
    // quoted field name goes into that error message.
    helper.leftRecycler = Utils.findRequiredViewAsType(source, R.id.left_recycler, "field 'leftRecycler'", RecyclerView.class);
    helper.rightRecycler = Utils.findRequiredViewAsType(source, R.id.right_recycler, "field 'rightRecycler'", RecyclerView.class);
    helper.statusImg = Utils.findRequiredViewAsType(source, R.id.pk_status_img, "field 'statusImg'", ImageView.class);
    helper.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    helper.leftProgress = Utils.findRequiredViewAsType(source, R.id.left_progress_view, "field 'leftProgress'", ProgressView.class);
    helper.rightProgress = Utils.findRequiredViewAsType(source, R.id.right_progress_view, "field 'rightProgress'", ProgressView.class);
    helper.leftScoreTv = Utils.findRequiredViewAsType(source, R.id.left_score_tv, "field 'leftScoreTv'", TextView.class);
    helper.rightScoreTv = Utils.findRequiredViewAsType(source, R.id.right_score_tv, "field 'rightScoreTv'", TextView.class);
    helper.pkSvg = Utils.findRequiredViewAsType(source, R.id.pk_svg, "field 'pkSvg'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PKViewStubHelper helper = this.helper;
    // A repeated unbind fails here instead of doing nothing.
    if (helper == null) throw new IllegalStateException("Bindings already cleared.");
    this.helper = null;
    helper.leftRecycler = null;
    helper.rightRecycler = null;
    helper.statusImg = null;
    helper.timeTv = null;
    helper.leftProgress = null;
    helper.rightProgress = null;
    helper.leftScoreTv = null;
    helper.rightScoreTv = null;
    helper.pkSvg = null;
  }
}
