/*
 * Binds LmReplyBottomSheet's annotated fields to views in the inflated layout and routes taps on
 * the two buttons to onViewClicked. The constructor looks up each view by id and fails with a
 * message naming the field if the view is missing or of the wrong type. unbind reverses this: it
 * nulls the fields and detaches the click listeners. The binder keeps the target and the two
 * button views so unbind can reach them.
 */
package com.yz.live.calrovex.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.calrovex.R;

public class LmReplyBottomSheet_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how unbind rejects a second call.
     */
    public LmReplyBottomSheet target;

    public View agreeView;
    public View disagreeView;

    @UiThread
    public LmReplyBottomSheet_ViewBinding(LmReplyBottomSheet target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the description string, when the id is absent
        // from source or the view is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
        target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        agreeView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a fast double tap reaches
        // onViewClicked once rather than answering twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // One lookup feeds both the field and the click binding. The view is kept so unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onViewClicked'");
        target.tvDisagree = Utils.castView(view, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
        disagreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.rivAvatarOther = Utils.findRequiredViewAsType(source, R.id.riv_avatar_anchor, "field 'rivAvatarOther'", RoundedImageView.class);
        target.rivAvatarSelf = Utils.findRequiredViewAsType(source, R.id.riv_avatar_self, "field 'rivAvatarSelf'", RoundedImageView.class);
    }

    /**
     * Target is nulled first, so a second call throws IllegalStateException. Detaching the button
     * listeners stops the views from holding references back to the sheet.
     */
    @Override
    @CallSuper
    public void unbind() {
        LmReplyBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvAgree = null;
        target.tvDisagree = null;
        target.tvTime = null;
        target.rivAvatarOther = null;
        target.rivAvatarSelf = null;

        agreeView.setOnClickListener(null);
        agreeView = null;
        disagreeView.setOnClickListener(null);
        disagreeView = null;
    }
}
