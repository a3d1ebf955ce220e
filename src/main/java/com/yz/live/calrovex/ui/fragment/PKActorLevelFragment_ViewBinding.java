/*
 * Copies twelve views from an inflated layout into fields of PKActorLevelFragment, then clears
 * them again. The constructor looks each id up under the given root view and casts it to the
 * field's declared type. unbind() must follow exactly once, after which the fragment no longer
 * holds references to those views.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.calrovex.R;

/**
 * Keeps the fragment only between construction and unbind(); a null target marks the bindings as
 * already released.
 */
public class PKActorLevelFragment_ViewBinding implements Unbinder {
  public PKActorLevelFragment target;

  @UiThread
  public PKActorLevelFragment_ViewBinding(PKActorLevelFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view has
    // another type, so the layout must contain all twelve ids.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mIvCurLevel = Utils.findRequiredViewAsType(source, R.id.iv_cur_level, "field 'mIvCurLevel'", ImageView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", ProgressView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mIvNextLevel = Utils.findRequiredViewAsType(source, R.id.iv_next_level, "field 'mIvNextLevel'", ImageView.class);
    target.mTvCurSeasonRank = Utils.findRequiredViewAsType(source, R.id.tv_cur_season_rank, "field 'mTvCurSeasonRank'", TextView.class);
    target.mTvCurSeasonCount = Utils.findRequiredViewAsType(source, R.id.tv_cur_season_count, "field 'mTvCurSeasonCount'", TextView.class);
    target.mTvVictoryRate = Utils.findRequiredViewAsType(source, R.id.tv_victory_rate, "field 'mTvVictoryRate'", TextView.class);
    target.mTvContinueVictory = Utils.findRequiredViewAsType(source, R.id.tv_continue_victory, "field 'mTvContinueVictory'", TextView.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CompatViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the null check and the clearing
    // act on the same instance.
    PKActorLevelFragment target = this.target;
    // A second unbind() call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so this binding stops pointing at the fragment even though
    // it still nulls the fragment's fields below.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mIvCurLevel = null;
    target.mProgressView = null;
    target.mTvValue = null;
    target.mIvNextLevel = null;
    target.mTvCurSeasonRank = null;
    target.mTvCurSeasonCount = null;
    target.mTvVictoryRate = null;
    target.mTvContinueVictory = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
