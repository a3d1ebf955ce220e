/*
 * Finds TreasureFragment's title text and box grid by id and stores them in its fields, failing if
 * either view is missing or has the wrong type, and sets both back to null on unbind.
 */
package com.yz.live.discovercp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.discovercp.R;

public class TreasureFragment_ViewBinding implements Unbinder {
    public TreasureFragment target;

    @UiThread
    public TreasureFragment_ViewBinding(TreasureFragment target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TreasureFragment target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRecyclerView = null;
    }
}
