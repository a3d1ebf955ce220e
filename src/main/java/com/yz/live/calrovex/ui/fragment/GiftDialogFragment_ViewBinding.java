/*
 * Binds the gift dialog's views. The constructor looks up each view in the source by id and stores
 * it in a field of the target fragment, and unbind later nulls those same fields. ButterKnife's
 * findRequired helpers throw when an id is absent or the view has another type, using the quoted
 * field text in the message, so the layout must contain every id listed. The binding holds the
 * target only between construction and the first unbind call.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.widget.ForbidOuterScrollFl;
import com.yz.live.calrovex.ui.widget.NoScrollViewPager;
import com.yz.live.calrovex.widget.EvbeRoSendUserSelectView;

public class GiftDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. Null means the bindings are already gone.
     */
    public GiftDialogFragment target;

    @UiThread
    public GiftDialogFragment_ViewBinding(GiftDialogFragment target, View source) {
        this.target = target;

        target.mVpRoot = Utils.findRequiredViewAsType(source, R.id.vp_root, "field 'mVpRoot'", NoScrollViewPager.class);
        target.mTvGiftDialogGiftBtn = Utils.findRequiredViewAsType(source, R.id.tv_gift_dialog_gift_btn, "field 'mTvGiftDialogGiftBtn'", TextView.class);
        target.mTvGiftDialogBackpackBtn = Utils.findRequiredViewAsType(source, R.id.tv_gift_dialog_backpack_btn, "field 'mTvGiftDialogBackpackBtn'", TextView.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", ProgressView.class);
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
        target.mTvLevelDistance = Utils.findRequiredViewAsType(source, R.id.tv_level_distance, "field 'mTvLevelDistance'", TextView.class);
        target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mTvExp'", TextView.class);
        target.mRlLevelUpRoot = Utils.findRequiredViewAsType(source, R.id.rl_level_up_root, "field 'mRlLevelUpRoot'", RelativeLayout.class);
        // Bound without a type check, so the field receives the view as a plain View.
        target.mVProgressBg = Utils.findRequiredView(source, R.id.v_progress_bg, "field 'mVProgressBg'");
        target.mPvUpgrade = Utils.findRequiredViewAsType(source, R.id.pv_upgrade, "field 'mPvUpgrade'", ProgressView.class);
        target.mIvLevel1 = Utils.findRequiredViewAsType(source, R.id.iv_level_1, "field 'mIvLevel1'", ImageView.class);
        target.mIvLevel2 = Utils.findRequiredViewAsType(source, R.id.iv_level_2, "field 'mIvLevel2'", ImageView.class);
        target.mIvLevel3 = Utils.findRequiredViewAsType(source, R.id.iv_level_3, "field 'mIvLevel3'", ImageView.class);
        target.mTvUpgradeNotice = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_notice, "field 'mTvUpgradeNotice'", TextView.class);
        target.mTvUpgradeNotice2 = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_notice2, "field 'mTvUpgradeNotice2'", TextView.class);
        target.mTvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'mTvCurrentLevel'", TextView.class);
        target.mTvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'mTvNextLevel'", TextView.class);
        target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", ForbidOuterScrollFl.class);
        target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
        target.redPackageLayout = Utils.findRequiredViewAsType(source, R.id.red_package_layout, "field 'redPackageLayout'", LinearLayout.class);
        target.redPackageTv = Utils.findRequiredViewAsType(source, R.id.red_package_tv, "field 'redPackageTv'", TextView.class);
        // The field name and the id differ here: the view with id tv_exp_card_left goes into
        // mTvExpLeft.
        target.mTvExpLeft = Utils.findRequiredViewAsType(source, R.id.tv_exp_card_left, "field 'mTvExpLeft'", TextView.class);
        target.luckyRuleLayout = Utils.findRequiredViewAsType(source, R.id.live_lucky_rule_layout, "field 'luckyRuleLayout'", ConstraintLayout.class);
        target.luckyTv = Utils.findRequiredViewAsType(source, R.id.lucky_rule_tv, "field 'luckyTv'", TextView.class);
        target.luckyHintTv = Utils.findRequiredViewAsType(source, R.id.lucky_rule_hint_tv, "field 'luckyHintTv'", TextView.class);
        // The user selector is found by the id psv_top even though its field is
        // sendUserSelectView, so any layout change must keep that id.
        target.sendUserSelectView = Utils.findRequiredViewAsType(source, R.id.psv_top, "field 'sendUserSelectView'", EvbeRoSendUserSelectView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftDialogFragment target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the binding no longer
        // holds the fragment.
        this.target = null;

        // Each view field is nulled so that the fragment stops holding views once its layout is
        // gone. This list must match the constructor's list field for field.
        target.mVpRoot = null;
        target.mTvGiftDialogGiftBtn = null;
        target.mTvGiftDialogBackpackBtn = null;
        target.mProgressView = null;
        target.mTvLevel = null;
        target.mTvLevelDistance = null;
        target.mTvExp = null;
        target.mRlLevelUpRoot = null;
        target.mVProgressBg = null;
        target.mPvUpgrade = null;
        target.mIvLevel1 = null;
        target.mIvLevel2 = null;
        target.mIvLevel3 = null;
        target.mTvUpgradeNotice = null;
        target.mTvUpgradeNotice2 = null;
        target.mTvCurrentLevel = null;
        target.mTvNextLevel = null;
        target.mFlRoot = null;
        target.mClRoot = null;
        target.redPackageLayout = null;
        target.redPackageTv = null;
        target.mTvExpLeft = null;
        target.luckyRuleLayout = null;
        target.luckyTv = null;
        target.luckyHintTv = null;
        target.sendUserSelectView = null;
    }
}
