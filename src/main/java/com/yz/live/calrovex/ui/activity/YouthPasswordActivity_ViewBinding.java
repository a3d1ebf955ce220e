/*
 * Binds YouthPasswordActivity's status view, title, hint texts, password field and the forget and
 * contract links into its fields by resource ID. Clicks on the cancel text are routed to
 * onViewClicked with the clicked view, so the handler can check the ID. The one-argument
 * constructor binds against the window's decor view. unbind nulls the fields and removes the
 * listener, and a second call throws.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basicres.widget.PasswordEditText;
import com.yz.live.calrovex.R;

public class YouthPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a repeated unbind is detected.
     */
    public YouthPasswordActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    public View tvCancelView;

    @UiThread
    public YouthPasswordActivity_ViewBinding(YouthPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YouthPasswordActivity_ViewBinding(final YouthPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its ID is not found, and the description names the field
        // or method in that error.
        target.mStatusView = Utils.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvActionHint = Utils.findRequiredViewAsType(source, R.id.tv_action_hint, "field 'mTvActionHint'", TextView.class);
        target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'mPasswordView'", PasswordEditText.class);
        target.mTvPasswordHint = Utils.findRequiredViewAsType(source, R.id.tv_password_hint, "field 'mTvPasswordHint'", TextView.class);
        target.mTvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'mTvForget'", TextView.class);
        target.mTvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'mTvContract'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap cannot run the back
        // handling twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on, because the handler compares its ID with tv_cancel
                // before acting.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YouthPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the bound view fields are cleared. youthModelEnabled, firstPassword and the
        // presenter are left as they are.
        target.mStatusView = null;
        target.mTvTitle = null;
        target.mTvActionHint = null;
        target.mPasswordView = null;
        target.mTvPasswordHint = null;
        target.mTvForget = null;
        target.mTvContract = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
