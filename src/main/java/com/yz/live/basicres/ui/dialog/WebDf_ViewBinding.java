/*
 * Binds WebDf's web field to the required DWebView on construction and nulls it on unbind. A
 * missing or mistyped view throws, and a second unbind throws IllegalStateException.
 */
package com.yz.live.basicres.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;

import wendu.dsbridge.DWebView;

public class WebDf_ViewBinding implements Unbinder {
    public WebDf target;

    @UiThread
    public WebDf_ViewBinding(WebDf target, View source) {
        this.target = target;

        target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", DWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebDf target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.web = null;
    }
}
