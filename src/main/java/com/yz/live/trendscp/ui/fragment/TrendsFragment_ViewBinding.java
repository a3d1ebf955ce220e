/*
 * Binds TrendsFragment's views from the inflated source by id, filling its annotated fields and
 * wiring the iv_more and voice_pair_layout clicks to onViewClicked through debouncing listeners.
 * Each lookup is required, so a missing or mistyped view fails with an exception that includes the
 * quoted field description. unbind undoes the binding by nulling the fields and removing both
 * listeners; it can run only once, and a second call throws.
 */
package com.yz.live.trendscp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basicres.widget.SlidingScaleTabLayout;
import com.yz.live.trendscp.R;

public class TrendsFragment_ViewBinding implements Unbinder {
    public TrendsFragment target;

    /**
     * Both clickable views are kept so unbind can detach their listeners.
     */
    public View moreView,pairView;

    @UiThread
    public TrendsFragment_ViewBinding(final TrendsFragment target, View source) {
        this.target = target;

        target.mViewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'mViewStatus'");
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'", SlidingScaleTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);

        View moreView = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
        target.mIvMore = moreView;
        this.moreView = moreView;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap runs
        // onViewClicked once.
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.redPackageLayout = Utils.findRequiredViewAsType(source, R.id.new_task_red_package, "field 'redPackageLayout'", LinearLayout.class);
        View pairView = Utils.findRequiredView(source,R.id.voice_pair_layout, "field 'pairLayout' and method 'onViewClicked'");
        // castView checks that the view is a ConstraintLayout and reports pairLayout on a
        // mismatch.
        target.pairLayout = Utils.castView(pairView, R.id.voice_pair_layout, "field 'pairLayout'", ConstraintLayout.class);
        this.pairView = pairView;
        pairView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.freeTimeTv = Utils.findRequiredViewAsType(source,R.id.free_time_tv,"field 'freeTimeTv'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrendsFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mViewStatus = null;
        target.mSlidingTabLayout = null;
        target.mViewPager = null;
        target.mIvMore = null;
        target.redPackageLayout = null;
        target.pairLayout = null;
        target.freeTimeTv = null;
        // Removing the listeners stops the views from holding the anonymous listeners that
        // reference the old target.
        moreView.setOnClickListener(null);
        moreView = null;
        pairView.setOnClickListener(null);
        pairView = null;
    }
}
