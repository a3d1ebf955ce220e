/*
 * Finds the container's tab strip and pager in the inflated view by id and stores them in its
 * fields, then clears them again on unbind. findRequiredViewAsType fails when a view with that id
 * is missing or has another type.
 */
package com.yz.live.discovercp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.discovercp.R;

public class TaskContainerFragment_ViewBinding implements Unbinder {

    public TaskContainerFragment target;

    @UiThread
    public TaskContainerFragment_ViewBinding(TaskContainerFragment target, View source) {
        this.target = target;

        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout,
                "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'",
                CompatViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskContainerFragment target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewPager = null;
    }
}
