/*
 * Binds RulesFragment's views from its inflated layout. The back view gets a debounced click that
 * calls onViewClicked, and the DWebView is assigned to the web field; each lookup fails if its id
 * is missing. unbind clears both fields and the click listener.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

import wendu.dsbridge.DWebView;

public class RulesFragment_ViewBinding implements Unbinder {
    public RulesFragment target;

    public View view1;

    @UiThread
    public RulesFragment_ViewBinding(final RulesFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.av_back, "field 'back' and method 'onViewClicked'");
        target.back = view;
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", DWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RulesFragment target = this.target;
        // unbind may run only once; a second call throws instead of touching a target that is
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.web = null;

        view1.setOnClickListener(null);
        view1 = null;
    }
}
