/*
 * Binds FansClubFragment's views with ButterKnife by writing each looked-up view into the
 * fragment's public fields. The constructor resolves every required view by id. For tv_open it
 * also installs a debounced click listener that forwards to onViewClicked, and it keeps that view
 * in tvOpenView. unbind reverses all of this and may run only once per binding.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.calrovex.R;

public class FansClubFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses it to tell whether the bindings are already gone.
     */
    public FansClubFragment target;
    
    /**
     * Kept so that unbind can remove the click listener after the fragment's field has been
     * nulled.
     */
    public View tvOpenView;
    
    @UiThread
    public FansClubFragment_ViewBinding(final FansClubFragment target, View source) {
        this.target = target;
        
        View view;
        // Each required lookup throws if the id is missing from the layout or the view has the
        // wrong type, so the layout must contain every one of these ids.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
        target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
        target.mTvDiff = Utils.findRequiredViewAsType(source, R.id.tv_diff, "field 'mTvDiff'", TextView.class);
        target.mClJoinedGuardian = Utils.findRequiredViewAsType(source, R.id.cl_joined_guardian, "field 'mClJoinedGuardian'", ConstraintLayout.class);
        target.mRlNotJoinedGuardian = Utils.findRequiredViewAsType(source, R.id.rl_not_joined_guardian, "field 'mRlNotJoinedGuardian'", RelativeLayout.class);
        // tv_open is looked up untyped and cast separately because the same view also receives the
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_open, "field 'mTvOpen' and method 'onViewClicked'");
        target.mTvOpen = Utils.castView(view, R.id.tv_open, "field 'mTvOpen'", TextView.class);
        tvOpenView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked is not posted
        // several times for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
        target.mFlBottom = Utils.findRequiredView(source, R.id.fl_bottom, "field 'mFlBottom'");
    }
    
    @Override
    @CallSuper
    public void unbind() {
        FansClubFragment target = this.target;
        if (target == null) {
            // A second unbind throws IllegalStateException instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.mRecyclerView = null;
        target.mIvAvatar = null;
        target.mTvRank = null;
        target.mTvDiff = null;
        target.mClJoinedGuardian = null;
        target.mRlNotJoinedGuardian = null;
        target.mTvOpen = null;
        target.mClContent = null;
        target.mFlBottom = null;
        
        // The listener is removed so the detached view no longer holds the fragment through the
        // anonymous class.
        tvOpenView.setOnClickListener(null);
        tvOpenView = null;
    }
}
