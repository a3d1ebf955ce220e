/*
 * Wires PkTypeFragment's four tap targets (the stage, normal and mega click views and the rule
 * text), so each debounced click calls onViewClicked with the tapped view. The binding keeps its
 * own references to these views. It never writes the fragment's fields of the same names, which
 * the fragment fills itself with findViewById. unbind removes every listener and reference and may
 * run only once.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class PkTypeFragment_ViewBinding implements Unbinder {
    public PkTypeFragment target;

    public View stageClickView;

    public View normalClickView;

    public View ruleView;

    public View megaClickView;

    @UiThread
    public PkTypeFragment_ViewBinding(final PkTypeFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredView throws when its id is missing from the layout, so all four ids
        // must exist.
        view = Utils.findRequiredView(source, R.id.view_click_stage, "method 'onViewClicked'");
        stageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_click_normal, "method 'onViewClicked'");
        normalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
        ruleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_click_mega, "method 'onViewClicked'");
        megaClickView = view;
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
        PkTypeFragment target = this.target;
        // The target is cleared first, so a second call fails here before touching the already
        // nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners stops clicks that arrive after unbinding from reaching the
        // fragment.
        stageClickView.setOnClickListener(null);
        stageClickView = null;
        normalClickView.setOnClickListener(null);
        normalClickView = null;
        ruleView.setOnClickListener(null);
        ruleView = null;
        megaClickView.setOnClickListener(null);
        megaClickView = null;
    }
}
