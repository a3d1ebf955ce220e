/*
 * Wires the iv_close and agree_tv views of an OpenNotificationDialog to its onClick, each through
 * a debouncing listener. It keeps the two views so that unbind can detach them. No view fields of
 * the dialog are filled in here; only the click handlers are connected.
 */
package com.yz.live.basicres.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;

public class OpenNotificationDialog_ViewBinding implements Unbinder {
    public OpenNotificationDialog target;
    public View closeIv;
    public View agreeTv;

    @UiThread
    public OpenNotificationDialog_ViewBinding(final OpenNotificationDialog target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the layout lacks this id, so the layout must contain both
        // iv_close and agree_tv.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        this.closeIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
        this.agreeTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Calling unbind a second time throws, because the first call clears target.
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Removing the listeners drops their references to the dialog, and nulling the fields
            // releases the views.
            this.closeIv.setOnClickListener((View.OnClickListener)null);
            this.closeIv = null;
            this.agreeTv.setOnClickListener((View.OnClickListener)null);
            this.agreeTv = null;
        }
    }
}
