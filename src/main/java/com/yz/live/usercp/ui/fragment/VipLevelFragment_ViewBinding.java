/*
 * Binds VipLevelFragment's tab layout and view pager fields from the inflated layout and clears
 * them on unbind; it sets no click handlers. The constructor throws if either view is missing or
 * of the wrong type.
 */
package com.yz.live.usercp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.usercp.R;

public class VipLevelFragment_ViewBinding implements Unbinder {
    public VipLevelFragment target;

    @UiThread
    public VipLevelFragment_ViewBinding(VipLevelFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the error thrown when the view is not found.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VipLevelFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind stops at the check above.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
