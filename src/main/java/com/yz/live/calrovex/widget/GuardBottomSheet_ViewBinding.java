/*
 * Binds GuardBottomSheet's four views by id and gives the avatar, name and grab views a debouncing
 * listener that forwards to the sheet's onViewClicked. The three clickable views are also kept
 * here so unbind, which may run only once, can detach their listeners after clearing the sheet's
 * fields.
 */
package com.yz.live.calrovex.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.calrovex.R;

public class GuardBottomSheet_ViewBinding implements Unbinder {
    public GuardBottomSheet target;

    public View guardImageView;// 守护头像点击
    public View guardNameView;// 昵称点击
    public View grabView;// 抢守护点击

    @UiThread
    public GuardBottomSheet_ViewBinding(GuardBottomSheet target, View source) {
        this.target = target;
        // Each clickable view is looked up once, cast into the sheet's field and given the
        // listener; a missing or wrongly typed view throws.
        View guardImageVw = Utils.findRequiredView(source, R.id.iv_guard, "field 'ivGuard' and method 'onViewClicked'");
        this.target.ivGuard = Utils.castView(guardImageVw, R.id.iv_guard, "field 'ivGuard'", RoundedImageView.class);
        guardImageView = guardImageVw;
        // The listener captures the constructor's target parameter, so it keeps forwarding until
        // unbind removes it.
        guardImageVw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        this.target.ivBorder = Utils.findRequiredViewAsType(source, R.id.iv_border, "field 'ivBorder'", ImageView.class);
        View guardNameVw = Utils.findRequiredView(source, R.id.tv_guard_name, "field 'tvGuardName' and method 'onViewClicked'");
        this.target.tvGuardName = Utils.castView(guardNameVw, R.id.tv_guard_name, "field 'tvGuardName'", TextView.class);
        guardNameView = guardNameVw;
        guardNameVw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View grabVw = Utils.findRequiredView(source, R.id.iv_grab, "field 'ivGrab' and method 'onViewClicked'");
        this.target.ivGrab = Utils.castView(grabVw, R.id.iv_grab, "field 'ivGrab'", TextView.class);
        grabView = grabVw;
        grabVw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws because the target is already null; removing the listeners leaves
        // the views with no reference to the sheet.
        GuardBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivGuard = null;
        target.ivBorder = null;
        target.tvGuardName = null;
        target.ivGrab = null;

        guardImageView.setOnClickListener(null);
        guardImageView = null;
        guardNameView.setOnClickListener(null);
        guardNameView = null;
        grabView.setOnClickListener(null);
        grabView = null;
    }
}
