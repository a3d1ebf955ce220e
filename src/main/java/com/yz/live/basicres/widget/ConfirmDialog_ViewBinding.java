/*
 * Binds ConfirmDialog's four text views from the inflated dialog view by id and routes cancel
 * clicks to its onClick; unbind undoes both. The required-view lookups throw if an id is missing
 * or the view has the wrong type, so the dialog layout must contain all four.
 */
package com.yz.live.basicres.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
    public ConfirmDialog target;

    public View clickView;

    @UiThread
    public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.confirm_title, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.confirm_content, "field 'contentTv'", TextView.class);
        target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
        // One lookup serves both the cancel field and its click handler.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
        target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        // Kept so unbind can detach the listener after the target's fields are cleared.
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmDialog target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.contentTv = null;
        target.confirmTv = null;
        target.cancelTv = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
