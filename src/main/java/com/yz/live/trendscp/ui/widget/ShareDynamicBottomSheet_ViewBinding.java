/*
 * Binds the four share text views of ShareDynamicBottomSheet by resource id and clears them again
 * on unbind, following ButterKnife's Unbinder contract.
 */
package com.yz.live.trendscp.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.trendscp.R;

public class ShareDynamicBottomSheet_ViewBinding implements Unbinder {
    private ShareDynamicBottomSheet target;

    @UiThread
    public ShareDynamicBottomSheet_ViewBinding(ShareDynamicBottomSheet target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a TextView; the quoted string names the
        // field in that error.
        target.tvShareWx = Utils.findRequiredViewAsType(source, R.id.tv_share_wx, "field 'tvShareWx'", TextView.class);
        target.tvShareCircle = Utils.findRequiredViewAsType(source, R.id.tv_share_circle, "field 'tvShareCircle'", TextView.class);
        target.tvShareQQ = Utils.findRequiredViewAsType(source, R.id.tv_share_qq, "field 'tvShareQQ'", TextView.class);
        target.tvShareQQZon = Utils.findRequiredViewAsType(source, R.id.tv_share_qq_zone, "field 'tvShareQQZon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDynamicBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so a second unbind throws instead of
        // silently repeating.
        this.target = null;

        target.tvShareWx = null;
        target.tvShareCircle = null;
        target.tvShareQQ = null;
        target.tvShareQQZon = null;
    }
}
