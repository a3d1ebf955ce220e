/*
 * Connects NobleOpenAct's view fields to views found by id, and routes taps on the action, back
 * and recharge views to its onClick through debouncing listeners. The three views that carry
 * listeners are held in view1 to view3 so unbind can detach them. unbind nulls every bound field
 * and may run only once per binding.
 */
package com.yz.live.usercp.noble.open;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class NobleOpenAct_ViewBinding implements Unbinder {
    public NobleOpenAct target;

    public View view1;
    public View view2;
    public View view3;

    @UiThread
    public NobleOpenAct_ViewBinding(NobleOpenAct target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NobleOpenAct_ViewBinding(final NobleOpenAct target, View source) {
        this.target = target;

        // Each findRequired call names its field in the description used for the error raised when
        // the view is missing or has another type.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.riv, "field 'mIvAvatar'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'mTvBalance'", TextView.class);
        target.mTvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mTvLive'", TextView.class);
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // tv_action both fills mTvAction and receives a click listener, which is why the
        // description names both.
        view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'onClick'");
        target.mTvAction = Utils.castView(view, R.id.tv_action, "field 'mTvAction'", TextView.class);
        view1 = view;
        // DebouncingOnClickListener suppresses taps that arrive in quick succession, in addition
        // to the activity's own ClickUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_title_l, "method 'onClick'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NobleOpenAct target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvBalance = null;
        target.mTvLive = null;
        target.mTvText = null;
        target.mRecyclerView = null;
        target.mTvAction = null;

        // Listeners are removed before the references are dropped so these views stop calling into
        // the activity.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
