/*
 * Binds PkTopicsFragment's views: the constructor stores the required RecyclerView into the
 * fragment's mRv and routes debounced clicks on the back view to onClick, and unbind undoes both.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class PkTopicsFragment_ViewBinding implements Unbinder {
    public PkTopicsFragment target;

    public View backView;

    @UiThread
    public PkTopicsFragment_ViewBinding(final PkTopicsFragment target, View source) {
        this.target = target;

        View view;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // findRequiredView throws when the layout lacks the back view, naming the onClick method
        // in its message.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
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
        PkTopicsFragment target = this.target;
        // The target is nulled before the references are cleared, so a second unbind throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
