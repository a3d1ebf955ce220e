/*
 * Binds SetFansCardDialogFragment's edit text and its cancel and confirm handlers, each a
 * debounced listener forwarding to onViewClicked, and undoes them on unbind. Calling unbind twice
 * throws IllegalStateException because target is cleared first.
 */
package com.yz.live.usercp.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class SetFansCardDialogFragment_ViewBinding implements Unbinder {
    public SetFansCardDialogFragment target;

    public View cancelView;
    public View confirmView;

    @UiThread
    public SetFansCardDialogFragment_ViewBinding(final SetFansCardDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if edit_text is missing from source or is not an EditText.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
        // The view is kept in cancelView so unbind can remove its listener.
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
        SetFansCardDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call stops at the check above.
        this.target = null;

        target.mEditText = null;

        // Detaching the listeners drops the anonymous classes that hold the fragment.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
