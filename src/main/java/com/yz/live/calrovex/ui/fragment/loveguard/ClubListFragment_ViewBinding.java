/*
 * Binds the ten view fields of ClubListFragment from a root view and clears them again. The
 * constructor looks each view up by id and casts it to the field's type. unbind nulls the same
 * fields and drops its reference to the fragment.
 */
package com.yz.live.calrovex.ui.fragment.loveguard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.calrovex.R;

public class ClubListFragment_ViewBinding implements Unbinder {
  public ClubListFragment target;

  @UiThread
  public ClubListFragment_ViewBinding(ClubListFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has a different type. Any layout change must therefore keep all ten ids with matching
    // view types.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.rank_layout, "field 'bottomLayout'", ConstraintLayout.class);
    target.openGp = Utils.findRequiredViewAsType(source, R.id.group_open, "field 'openGp'", Group.class);
    target.rankGp = Utils.findRequiredViewAsType(source, R.id.group_rank, "field 'rankGp'", Group.class);
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImg'", ImageView.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", ProgressView.class);
    target.openTv = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'openTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared before the fields, so a second unbind throws
    // IllegalStateException instead of touching the fragment again. After unbinding, the
    // fragment's bound fields are null and must not be used.
    ClubListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyLayout = null;
    target.bottomLayout = null;
    target.openGp = null;
    target.rankGp = null;
    target.avatarImg = null;
    target.rankTv = null;
    target.levelTv = null;
    target.progressView = null;
    target.openTv = null;
  }
}
