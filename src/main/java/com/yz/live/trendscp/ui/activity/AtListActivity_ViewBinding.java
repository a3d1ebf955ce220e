/*
 * Binds AtListActivity's views for ButterKnife. The constructor looks up the search field and
 * recycler view, assigns them to the activity's fields, and wires the clear button to
 * onViewClicked. unbind nulls those fields and removes the click listener, and a second call to
 * unbind throws.
 */
package com.yz.live.trendscp.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.trendscp.R;

public class AtListActivity_ViewBinding implements Unbinder {
    private AtListActivity target;

    private View clearView;

    @UiThread
    public AtListActivity_ViewBinding(AtListActivity target) {
        // The window's decor view is used as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtListActivity_ViewBinding(final AtListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted field or method description if the view id is absent
        // from the layout.
        target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
        clearView = view;
        // The debouncing listener filters rapid repeat clicks on the clear button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AtListActivity target = this.target;
        // A null target means unbind already ran, so the second call fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditSearch = null;
        target.mRecyclerView = null;

        // The listener is removed so the clear button no longer references the activity.
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
