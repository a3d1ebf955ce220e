/*
 * Binds the seven views of RecommendFragment and routes clicks on the search, live and red package
 * icons to onViewClicked through ButterKnife debouncing listeners. The three clickable views are
 * also kept here so unbind can remove their listeners. The constructor does all wiring from the
 * inflated source view. unbind nulls the fragment fields, clears the listeners, and may run only
 * once.
 */
package com.yz.live.recommendcp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.basicres.widget.SlidingScaleTabLayout;
import com.yz.live.recommendcp.R;

public class RecommendFragment_ViewBinding implements Unbinder {
    public RecommendFragment target;

    /**
     * Kept only so that unbind can remove the click listeners, after the fragment's own fields
     * have already been nulled.
     */
    public View viewSearch;
    public View viewLive;
    public View viewRedPackage;
    @UiThread
    public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
        this.target = target;

        View view;
        target.ivAnnualBg = Utils.findRequiredView(source, R.id.iv_annual_bg, "field 'ivAnnualBg'");
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", CompatViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.ctl_recommend, "field 'tabLayout'", SlidingScaleTabLayout.class);
        // A single lookup serves both the field and the click handler; the quoted text names both
        // in the error thrown when the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView.
        target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        viewSearch = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so onViewClicked does not open the
        // same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live, "field 'mIvLive' and method 'onViewClicked'");
        target.mIvLive = Utils.castView(view, R.id.iv_live, "field 'mIvLive'", ImageView.class);
        viewLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.red_package_img, "field 'mIvRedPackage' and method 'onViewClicked'");
        target.mIvRedPackage = Utils.castView(view, R.id.red_package_img, "field 'mIvRedPackage'", ImageView.class);
        viewRedPackage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFragment target = this.target;
        // A second unbind throws, because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAnnualBg = null;
        target.viewStatus = null;
        target.vp_pager = null;
        target.tabLayout = null;
        target.mIvSearch = null;
        target.mIvLive = null;
        target.mIvRedPackage = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer keep the fragment alive.
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewLive.setOnClickListener(null);
        viewLive = null;
        viewRedPackage.setOnClickListener(null);
        viewRedPackage = null;
    }
}
