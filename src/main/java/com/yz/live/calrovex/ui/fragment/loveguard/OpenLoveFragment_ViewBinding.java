/*
 * Binds OpenLoveFragment's view fields: the constructor looks up each required view in the source
 * by id, casts it to the field's type and assigns it, and unbind nulls the fields again.
 */
package com.yz.live.calrovex.ui.fragment.loveguard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class OpenLoveFragment_ViewBinding implements Unbinder {
    public OpenLoveFragment target;

    @UiThread
    public OpenLoveFragment_ViewBinding(OpenLoveFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTipTwo = Utils.findRequiredViewAsType(source, R.id.tv_tip_two, "field 'mTvTipTwo'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
        target.openGroup = Utils.findRequiredViewAsType(source, R.id.open_group, "field 'openGroup'", Group.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenLoveFragment target = this.target;
        // A second unbind throws because target is cleared on the first call; the fields are
        // nulled so the fragment holds no views afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvTipTwo = null;
        target.mTvConfirm = null;
        target.textView = null;
        target.openGroup = null;
    }
}
