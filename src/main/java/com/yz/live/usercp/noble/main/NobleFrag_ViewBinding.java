/*
 * Wires the views of a NobleFrag layout into the fragment's fields and routes clicks on two of
 * them to the fragment's onClick. The constructor resolves each view from source by id and throws
 * IllegalStateException, quoting the given description, when a required view is absent or has the
 * wrong type. unbind reverses the wiring. It must be called only once before the views are
 * discarded, because a second call throws.
 */
package com.yz.live.usercp.noble.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.usercp.R;

public class NobleFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public NobleFrag target;

  /**
   * Kept so unbind can remove the tip icon's click listener.
   */
  public View viewIvTip;

  /**
   * Kept for the same reason as viewIvTip, for the rebate action button.
   */
  public View viewTvAction;

  @UiThread
  public NobleFrag_ViewBinding(final NobleFrag target, View source) {
    this.target = target;

    View view;
    target.mSvga = Utils.findRequiredViewAsType(source, R.id.svga, "field 'mSvga'", SVGAImageView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mIvExclusiveL = Utils.findRequiredViewAsType(source, R.id.iv_privilege_exclusive_l, "field 'mIvExclusiveL'", ImageView.class);
    target.mIvExclusiveR = Utils.findRequiredViewAsType(source, R.id.iv_privilege_exclusive_r, "field 'mIvExclusiveR'", ImageView.class);
    target.mTvExclusive = Utils.findRequiredViewAsType(source, R.id.tv_privilege_exclusive, "field 'mTvExclusive'", TextView.class);
    target.mRvExclusive = Utils.findRequiredViewAsType(source, R.id.rv_exclusive, "field 'mRvExclusive'", RecyclerView.class);
    target.mTvHave = Utils.findRequiredViewAsType(source, R.id.tv_privilege_have, "field 'mTvHave'", TextView.class);
    target.mRvHave = Utils.findRequiredViewAsType(source, R.id.rv_have, "field 'mRvHave'", RecyclerView.class);
    target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'mTvTip1'", TextView.class);
    // The lookup and the cast are split because the raw view is also needed for the listener. The
    // description names both the field and the method, so an error for a missing id mentions both.
    view = Utils.findRequiredView(source, R.id.iv_tip, "field 'mIvTip' and method 'onClick'");
    target.mIvTip = Utils.castView(view, R.id.iv_tip, "field 'mIvTip'", ImageView.class);
    viewIvTip = view;
    // The anonymous listener captures target, so the view keeps a reference to the fragment until
    // unbind detaches it. Both clickable views call the same onClick, which has to tell them apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'mTvTip2'", TextView.class);
    target.mTvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'mTvTip3'", TextView.class);
    target.mTvTip4 = Utils.findRequiredViewAsType(source, R.id.tv_tip4, "field 'mTvTip4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rebate_action, "field 'mTvAction' and method 'onClick'");
    target.mTvAction = Utils.castView(view, R.id.tv_rebate_action, "field 'mTvAction'", TextView.class);
    viewTvAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPv = Utils.findRequiredViewAsType(source, R.id.pv, "field 'mPv'", ProgressView.class);
    target.mTvRebateTotal = Utils.findRequiredViewAsType(source, R.id.tv_rebate_total, "field 'mTvRebateTotal'", TextView.class);
    // The indicator views are bound as plain View with no cast, so any view type under these ids
    // is accepted.
    target.mVRebate1 = Utils.findRequiredView(source, R.id.v_indicator_level1, "field 'mVRebate1'");
    target.mTvRebate1 = Utils.findRequiredViewAsType(source, R.id.tv_rebate_level1, "field 'mTvRebate1'", TextView.class);
    target.mVRebate2 = Utils.findRequiredView(source, R.id.v_indicator_level2, "field 'mVRebate2'");
    target.mTvRebate2 = Utils.findRequiredViewAsType(source, R.id.tv_rebate_level2, "field 'mTvRebate2'", TextView.class);
    target.mVRebate3 = Utils.findRequiredView(source, R.id.v_indicator_level3, "field 'mVRebate3'");
    target.mTvRebate3 = Utils.findRequiredViewAsType(source, R.id.tv_rebate_level3, "field 'mTvRebate3'", TextView.class);
    target.mVRebate4 = Utils.findRequiredView(source, R.id.v_indicator_level4, "field 'mVRebate4'");
    target.mTvRebate4 = Utils.findRequiredViewAsType(source, R.id.tv_rebate_level4, "field 'mTvRebate4'", TextView.class);
    // The fifth rebate level has a label, but no indicator view is bound for it.
    target.mTvRebate5 = Utils.findRequiredViewAsType(source, R.id.tv_rebate_level5, "field 'mTvRebate5'", TextView.class);
    target.mTvTip5 = Utils.findRequiredViewAsType(source, R.id.tv_tip5, "field 'mTvTip5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied into a local before the field is nulled, so the rest of the method
    // can still clear the fragment's fields through it.
    NobleFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvga = null;
    target.mIv = null;
    target.mTvState = null;
    target.mIvExclusiveL = null;
    target.mIvExclusiveR = null;
    target.mTvExclusive = null;
    target.mRvExclusive = null;
    target.mTvHave = null;
    target.mRvHave = null;
    target.mTvTip1 = null;
    target.mIvTip = null;
    target.mTvTip2 = null;
    target.mTvTip3 = null;
    target.mTvTip4 = null;
    target.mTvAction = null;
    target.mPv = null;
    target.mTvRebateTotal = null;
    target.mVRebate1 = null;
    target.mTvRebate1 = null;
    target.mVRebate2 = null;
    target.mTvRebate2 = null;
    target.mVRebate3 = null;
    target.mTvRebate3 = null;
    target.mVRebate4 = null;
    target.mTvRebate4 = null;
    target.mTvRebate5 = null;
    target.mTvTip5 = null;

    // Clearing the listeners drops the fragment references that the anonymous listeners hold.
    viewIvTip.setOnClickListener(null);
    viewIvTip = null;
    viewTvAction.setOnClickListener(null);
    viewTvAction = null;
  }
}
