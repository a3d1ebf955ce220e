/*
 * Connects PKLevelDialogFragment's fields and click handling to its inflated layout. Six fields
 * are filled from required views, and five views (avatar, season, help, shop, top) get listeners
 * that all call onViewClicked. Each lookup throws with a description naming the field or method if
 * the id is missing or the type is wrong. unbind reverses all of it once.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.calrovex.R;

public class PKLevelDialogFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind. A null value marks the bindings as already released.
     */
    public PKLevelDialogFragment target;
    /**
     * The click-source views are kept so unbind can remove their listeners. Three of them (help,
     * shop, top) have no field on the fragment.
     */
    public View mAvatarView;
    public View mSeasonView;
    public View mHelpView;
    public View mPropShopView;
    public View mTopView;

    @UiThread
    public PKLevelDialogFragment_ViewBinding(PKLevelDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id. castView then checks that the view
        // is a RoundedImageView before assigning it.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
        mAvatarView = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled, then calls onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are only read, never clicked, so they are looked up and cast in one step.
        target.mIvSvgaLiving = Utils.findRequiredViewAsType(source, R.id.iv_svga_living, "field 'mIvSvgaLiving'", SVGAImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_season, "field 'mIvSeason' and method 'onViewClicked'");
        target.mIvSeason = Utils.castView(view, R.id.iv_season, "field 'mIvSeason'", ImageView.class);
        mSeasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CompatViewPager.class);
        // The help, shop and top views exist only as click sources; only the listener is kept.
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
        mHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_prop_shop, "method 'onViewClicked'");
        mPropShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_top, "method 'onViewClicked'");
        mTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws. Nulling the fields and removing every listener stops the views and the
     * fragment from holding each other after the view is destroyed.
     */
    @Override
    @CallSuper
    public void unbind() {
        PKLevelDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvAvatar = null;
        target.mIvSvgaLiving = null;
        target.mTvNickname = null;
        target.mIvSeason = null;
        target.mSlidingTabLayout = null;
        target.mViewPager = null;
        mAvatarView.setOnClickListener(null);
        mAvatarView = null;
        mSeasonView.setOnClickListener(null);
        mSeasonView = null;
        mHelpView.setOnClickListener(null);
        mHelpView = null;
        mPropShopView.setOnClickListener(null);
        mPropShopView = null;
        mTopView.setOnClickListener(null);
        mTopView = null;
    }
}
