/*
 * Binds GlamourSubFragment's sixteen views from the inflated layout, wires the three header
 * avatars to onViewClicked, and undoes both on unbind. Each lookup throws at bind time if the id
 * is missing or the view has the wrong type, naming the field in the message. The avatar views are
 * also kept in this object, so unbind can still remove their click listeners after the fragment's
 * fields are nulled.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.calrovex.R;

public class GlamourSubFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, so a second unbind throws.
   */
  public GlamourSubFragment target;

  /**
   * These direct references to the clickable avatars let unbind clear their listeners after the
   * target's fields are nulled.
   */
  public View viewAvatarOne;
  public View viewAvatarTwo;
  public View viewAvatarThree;

  @UiThread
  public GlamourSubFragment_ViewBinding(final GlamourSubFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", CoordinatorLayout.class);
    target.mClHeader = Utils.findRequiredViewAsType(source, R.id.cl_header, "field 'mClHeader'", ConstraintLayout.class);
    // The lookup and the type check are separate steps so the same view can be both stored in a
    // field and given a listener. The description names both the field and the method, for use in
    // error messages.
    view =
        Utils.findRequiredView(source, R.id.riv_avatar_rank_top, "field 'mIvAvatarOne' and method 'onViewClicked'");
    target.mIvAvatarOne = Utils.castView(view, R.id.riv_avatar_rank_top, "field 'mIvAvatarOne'", RoundedImageView.class);
    viewAvatarOne = view;
    // The debouncing listener ignores further clicks until the main thread has processed the
    // current one, so a quick double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvLevelOne = Utils.findRequiredViewAsType(source, R.id.iv_top_level, "field 'mIvLevelOne'", ImageView.class);
    target.mTvNicknameOne = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'mTvNicknameOne'", TextView.class);
    target.mTvGlamourOne = Utils.findRequiredViewAsType(source, R.id.tv_top_amount, "field 'mTvGlamourOne'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.riv_avatar_rank_second, "field 'mIvAvatarTwo' and method 'onViewClicked'");
    target.mIvAvatarTwo = Utils.castView(view, R.id.riv_avatar_rank_second, "field 'mIvAvatarTwo'", RoundedImageView.class);
    viewAvatarTwo = view;
    // Same wiring as the first avatar, for the second header slot.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvLevelTwo = Utils.findRequiredViewAsType(source, R.id.iv_second_level, "field 'mIvLevelTwo'", ImageView.class);
    target.mTvNicknameTwo = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'mTvNicknameTwo'", TextView.class);
    target.mTvGlamourTwo = Utils.findRequiredViewAsType(source, R.id.tv_second_amount, "field 'mTvGlamourTwo'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.riv_avatar_rank_third, "field 'mIvAvatarThree' and method 'onViewClicked'");
    target.mIvAvatarThree = Utils.castView(view, R.id.riv_avatar_rank_third, "field 'mIvAvatarThree'", RoundedImageView.class);
    viewAvatarThree = view;
    // Same wiring again, for the third header slot.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvLevelThree = Utils.findRequiredViewAsType(source, R.id.iv_third_level, "field 'mIvLevelThree'", ImageView.class);
    target.mTvNicknameThree = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'mTvNicknameThree'", TextView.class);
    target.mTvGlamourThree = Utils.findRequiredViewAsType(source, R.id.tv_third_amount, "field 'mTvGlamourThree'", TextView.class);
  }

  /**
   * Nulls every field that the constructor set on the target, then detaches the avatar listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    GlamourSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAppBarLayout = null;
    target.mRoot = null;
    target.mClHeader = null;
    target.mIvAvatarOne = null;
    target.mIvLevelOne = null;
    target.mTvNicknameOne = null;
    target.mTvGlamourOne = null;
    target.mIvAvatarTwo = null;
    target.mIvLevelTwo = null;
    target.mTvNicknameTwo = null;
    target.mTvGlamourTwo = null;
    target.mIvAvatarThree = null;
    target.mIvLevelThree = null;
    target.mTvNicknameThree = null;
    target.mTvGlamourThree = null;

    // Listeners are removed through the kept references, so the avatar views stop holding the
    // target through the anonymous listeners.
    viewAvatarOne.setOnClickListener(null);
    viewAvatarOne = null;
    viewAvatarTwo.setOnClickListener(null);
    viewAvatarTwo = null;
    viewAvatarThree.setOnClickListener(null);
    viewAvatarThree = null;
  }
}
