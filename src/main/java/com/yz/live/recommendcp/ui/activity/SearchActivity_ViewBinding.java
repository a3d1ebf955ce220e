/*
 * Binds SearchActivity's views and click handling. The constructor looks up the required views in
 * the given root, writes them into the activity's fields and sets a DebouncingOnClickListener on
 * tv_search, back_img and iv_clear, each forwarding to onViewClicked. unbind reverses this by
 * clearing those fields and listeners, and may be called only once.
 */
package com.yz.live.recommendcp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.recommendcp.R;

public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity target;

    public View tvSearchView;
    public View backImgView;
    public View clearView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root, so all three ids are looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        // tv_search is kept both as the tvSearch field and as tvSearchView, the latter so unbind
        // can remove its listener.
        View view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Clearing target to null makes a second unbind call throw here rather than touch views
        // that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editSearch = null;
        target.tvSearch = null;
        target.rvSearch = null;

        // Removes each click listener so the views no longer hold a reference back to the
        // activity.
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        backImgView.setOnClickListener(null);
        backImgView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
