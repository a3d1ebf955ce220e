/*
 * Connects NobleRechargeAct to its layout: it fills the two view fields and sends clicks on the
 * back, title-right and action views to target.onClick, and unbind() undoes all of this.
 */
package com.yz.live.usercp.noble.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class NobleRechargeAct_ViewBinding implements Unbinder {
    public NobleRechargeAct target;

    public View titleBackView;
    public View titleRightView;
    public View actionView;

    /**
     * Uses the activity window's decor view as the root for every lookup.
     */
    @UiThread
    public NobleRechargeAct_ViewBinding(NobleRechargeAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NobleRechargeAct_ViewBinding(final NobleRechargeAct target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given type, so a layout without tv_mine or rv fails here.
        target.mTvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mTvMine'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_title_l, "method 'onClick'");
        titleBackView = view;
        // DebouncingOnClickListener drops clicks that arrive in a quick burst, before the
        // activity's own ClickUtils check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title_r, "method 'onClick'");
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_action, "method 'onClick'");
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NobleRechargeAct target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMine = null;
        target.mRv = null;

        // The click listeners are removed before the view references are dropped, so the views
        // stop calling into the old activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        actionView.setOnClickListener(null);
        actionView = null;
    }
}
