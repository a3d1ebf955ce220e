/*
 * Connects a VipExpireDialog to its inflated layout. The constructor looks up four views by id and
 * stores them in the dialog's fields, then routes clicks on three more views to the dialog's
 * onClick. unbind undoes all of this once: it clears those fields, detaches the listeners and
 * drops its own view references.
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
import com.yz.live.basicres.widget.ProgressView;

public class VipExpireDialog_ViewBinding implements Unbinder {
    public VipExpireDialog target;

    @UiThread
    public VipExpireDialog_ViewBinding(VipExpireDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not the requested
        // class, and the quoted text names the field in that message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.hint1Tv = Utils.findRequiredViewAsType(source, R.id.hint1_tv, "field 'hint1Tv'", TextView.class);
        target.hint2Tv = Utils.findRequiredViewAsType(source, R.id.hint2_tv, "field 'hint2Tv'", TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", ProgressView.class);
        // All three click views feed the same target.onClick, so it must tell them apart by view
        // id. DebouncingOnClickListener drops rapid repeat clicks.
        dismissTvView = Utils.findRequiredView(source, R.id.dismiss_tv, "method 'onClick'");
        dismissTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        rechargeTvView = Utils.findRequiredView(source, R.id.recharge_tv, "method 'onClick'");
        rechargeTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        closeImgView = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
        closeImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field before anything else makes a second
        // unbind throw IllegalStateException instead of clearing twice.
        VipExpireDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.hint1Tv = null;
        target.hint2Tv = null;
        target.progressView = null;

        // Removing the listeners stops these views from calling back into the released dialog.
        dismissTvView.setOnClickListener(null);
        dismissTvView = null;
        rechargeTvView.setOnClickListener(null);
        rechargeTvView = null;
        closeImgView.setOnClickListener(null);
        closeImgView = null;
    }

    public View dismissTvView;

    public View rechargeTvView;

    public View closeImgView;
}
