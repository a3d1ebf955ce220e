/*
 * Binds RenewalDialogFragment's five view fields and its four click handlers to the inflated
 * layout, and undoes that on unbind. Each clickable view gets a DebouncingOnClickListener that
 * forwards to onViewClicked. Those views are kept in fields so unbind can detach their listeners.
 * unbind clears target first, so a second call throws IllegalStateException.
 */
package com.yz.live.usercp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class RenewalDialogFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it becomes null after unbind, which marks the binding as released.
     */
    public RenewalDialogFragment target;

    public View reduceView;
    public View addView;
    public View confirmView;
    public View cancelView;

    @UiThread
    public RenewalDialogFragment_ViewBinding(final RenewalDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view is of another
        // type. The quoted text names the field in that error.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'mIvHead'", ImageView.class);
        target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvName'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDays = Utils.findRequiredViewAsType(source, R.id.tv_renewal_count, "field 'mTvDays'", TextView.class);
        // Each clickable view is stored in its own field before its listener is attached, because
        // unbind needs the view to remove the listener.
        view = Utils.findRequiredView(source, R.id.iv_renewal_reduce, "method 'onViewClicked'");
        reduceView = view;
        // The debouncing listener ignores a click that follows another before the debounce resets,
        // so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_renewal_add, "method 'onViewClicked'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RenewalDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call stops at the check above.
        this.target = null;

        target.mIvHead = null;
        target.mTvCard = null;
        target.mTvName = null;
        target.mTvTitle = null;
        target.mTvDays = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer reference it.
        reduceView.setOnClickListener(null);
        reduceView = null;
        addView.setOnClickListener(null);
        addView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
