/*
 * Connects a VipUpgradeDialog to its layout. The constructor fills recyclerView and titleTv from
 * required views and sends clicks on the dismiss and close views to the dialog's onClick through
 * debouncing listeners. unbind clears the fields and the listeners, and it can succeed only once
 * per binding.
 */
package com.yz.live.basicres.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;

public class VipUpgradeDialog_ViewBinding implements Unbinder {
    public VipUpgradeDialog target;

    @UiThread
    public VipUpgradeDialog_ViewBinding(VipUpgradeDialog target, View source) {
        this.target = target;

        // A missing id or a view of another class makes these lookups throw, so the layout must
        // contain both views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // Both listeners call the same onClick, which dismisses for either id.
        dismissTvView = Utils.findRequiredView(source, R.id.dismiss_tv, "method 'onClick'");
        dismissTvView.setOnClickListener(new DebouncingOnClickListener() {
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
        // target is nulled first, so a repeat unbind throws rather than touching the cleared
        // views.
        VipUpgradeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.titleTv = null;

        dismissTvView.setOnClickListener(null);
        dismissTvView = null;
        closeImgView.setOnClickListener(null);
        closeImgView = null;
    }

    public View dismissTvView;

    public View closeImgView;
}
