/*
 * Binds rvGift from the layout to BackpackGiftItemFragment and clears it on unbind; the binding
 * can be cleared only once.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class BackpackGiftItemFragment_ViewBinding implements Unbinder {

    private BackpackGiftItemFragment target;

    @UiThread
    public BackpackGiftItemFragment_ViewBinding(BackpackGiftItemFragment target, View source) {
        this.target = target;
        target.rvGift = Utils.findRequiredViewAsType(source,
                R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BackpackGiftItemFragment target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Clearing the field drops the fragment's reference to the destroyed view.
        target.rvGift = null;
    }
}
