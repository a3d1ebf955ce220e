/*
 * Connects an AgreementDialog to its inflated view and undoes that connection in unbind. The
 * constructor looks up content_tv into the dialog's contentTv field and sends clicks from agree_tv
 * and un_use_tv to the dialog's onClick. The button views are kept in fields only so that unbind
 * can detach their listeners.
 */
package com.yz.live.basicres.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;

public class AgreementDialog_ViewBinding implements Unbinder {
    public AgreementDialog target;
    public View agreeTv;
    public View unUseTv;

    @UiThread
    public AgreementDialog_ViewBinding(final AgreementDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
        // TextView; the quoted text names the field in that error.
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
        this.agreeTv = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.un_use_tv, "method 'onClick'");
        this.unUseTv = view;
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
        AgreementDialog target = this.target;
        // A second unbind call throws, because the first call already set target to null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.contentTv = null;
            // Removing the listeners drops their references to the dialog, and nulling the fields
            // releases the views.
            this.agreeTv.setOnClickListener((View.OnClickListener)null);
            this.agreeTv = null;
            this.unUseTv.setOnClickListener((View.OnClickListener)null);
            this.unUseTv = null;
        }
    }
}
