/*
 * Binds YouthMainActivity's status view, avatar, nickname, grid and refresh layout into its fields
 * by resource ID, and routes clicks on the exit text to onViewClicked. The one-argument
 * constructor binds against the window's decor view. unbind nulls those fields and removes the
 * click listener, and calling it a second time throws.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yz.live.calrovex.R;

public class YouthMainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a repeated unbind is detected.
     */
    public YouthMainActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    public View tvExitView;

    @UiThread
    public YouthMainActivity_ViewBinding(YouthMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YouthMainActivity_ViewBinding(final YouthMainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the ID is not found, and the description string names the
        // field in that error.
        target.mStatusView = Utils.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
        tvExitView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not open the
        // description route twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YouthMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the bound view fields are cleared. The activity's adapter, presenter and empty view
        // are left as they are.
        target.mStatusView = null;
        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        tvExitView.setOnClickListener(null);
        tvExitView = null;
    }
}
