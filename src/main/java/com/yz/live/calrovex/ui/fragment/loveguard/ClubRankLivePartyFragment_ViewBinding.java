/*
 * Connects the fragment's view fields to views in an inflated layout and later disconnects them,
 * following the Butter Knife binding pattern. The constructor fills each field from the source
 * view, and unbind sets them back to null. The stored target reference marks the binding as live
 * until unbind clears it.
 */
package com.yz.live.calrovex.ui.fragment.loveguard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.widget.fansclub.FansClubView;
import com.yz.live.calrovex.R;

public class ClubRankLivePartyFragment_ViewBinding implements Unbinder {
  public ClubRankLivePartyFragment target;

  @UiThread
  public ClubRankLivePartyFragment_ViewBinding(ClubRankLivePartyFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so a layout change breaks binding at once rather than leaving a field
    // null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.rank_layout, "field 'bottomLayout'", ConstraintLayout.class);
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImg'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.guardImg = Utils.findRequiredViewAsType(source, R.id.guard_img, "field 'guardImg'", FansClubView.class);
    target.memberTv = Utils.findRequiredViewAsType(source, R.id.member_tv, "field 'memberTv'", TextView.class);
    target.indexImg = Utils.findRequiredViewAsType(source, R.id.index_img, "field 'indexImg'", ImageView.class);
    target.indexTv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'indexTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubRankLivePartyFragment target = this.target;
    // A second call to unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so fragment code that touches them after unbind will
    // get null.
    target.recyclerView = null;
    target.bottomLayout = null;
    target.avatarImg = null;
    target.nameTv = null;
    target.scoreTv = null;
    target.guardImg = null;
    target.memberTv = null;
    target.indexImg = null;
    target.indexTv = null;
  }
}
