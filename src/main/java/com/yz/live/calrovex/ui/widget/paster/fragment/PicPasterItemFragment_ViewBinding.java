/*
 * ButterKnife binding for PicPasterItemFragment that sets rvGift from the fragment's view and
 * clears it again on unbind.
 */
package com.yz.live.calrovex.ui.widget.paster.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class PicPasterItemFragment_ViewBinding implements Unbinder {
    public PicPasterItemFragment target;

    @UiThread
    public PicPasterItemFragment_ViewBinding(PicPasterItemFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if rv_paster is missing or is not a RecyclerView, and
        // names rvGift in the message.
        target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_paster, "field 'rvGift'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicPasterItemFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGift = null;
    }
}
