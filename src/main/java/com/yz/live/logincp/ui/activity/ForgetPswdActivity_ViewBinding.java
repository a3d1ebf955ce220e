/*
 * Connects ForgetPswdActivity's fields to views in its layout and routes clicks on the code and
 * reset buttons to onViewClicked. The constructor looks up each required view from the given root
 * and keeps the two clickable views so their listeners can be removed later. unbind clears the
 * activity's fields and those listeners, and it can run only once for each binding.
 */
package com.yz.live.logincp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.logincp.R;

public class ForgetPswdActivity_ViewBinding implements Unbinder {
    public ForgetPswdActivity target;

    public View tvCodeView;
    public View tvResetView;

    @UiThread
    public ForgetPswdActivity_ViewBinding(ForgetPswdActivity target) {
        // The window's decor view is used as the root, so the activity's layout must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPswdActivity_ViewBinding(final ForgetPswdActivity target, View source) {
        this.target = target;

        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        View view;
        // A required lookup throws an exception naming the field when the id is absent, rather
        // than leaving the field null.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
        // reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        target.editPswd = Utils.findRequiredViewAsType(source, R.id.edit_pswd, "field 'editPswd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
        target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
        tvResetView = view;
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
        ForgetPswdActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editPhone = null;
        target.tvCode = null;
        target.editCode = null;
        target.editPswd = null;
        target.tvReset = null;

        // The listeners are removed so the views no longer hold a reference back to the activity.
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        tvResetView.setOnClickListener(null);
        tvResetView = null;
    }
}
