/*
 * Binds the receive button of ReceiveSnowDialogFragment so a debounced click calls onClick, which
 * dismisses the dialog; unbind drops the listener and both references.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class ReceiveSnowDialogFragment_ViewBinding implements Unbinder {
    public ReceiveSnowDialogFragment target;

    public View receiveView;

    @UiThread
    public ReceiveSnowDialogFragment_ViewBinding(final ReceiveSnowDialogFragment target,
            View source) {
        this.target = target;

        View view;
        // The id must be present in the inflated dialog layout, otherwise binding throws.
        view = Utils.findRequiredView(source, R.id.receive_tv, "method 'onClick'");
        receiveView = view;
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
        ReceiveSnowDialogFragment target = this.target;
        // Clearing target first makes a repeated unbind throw instead of dereferencing the nulled
        // receiveView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        receiveView.setOnClickListener(null);
        receiveView = null;
    }
}
