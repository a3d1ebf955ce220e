/*
 * Binds SignInDialogFragment's views from an inflated layout and later undoes that binding. The
 * constructor looks up each required view by id in source and stores it in the fragment's fields.
 * It also wires the confirm and close views to the fragment's onViewClicked through debounced
 * listeners. It keeps those two clickable views itself so that unbind can detach their listeners.
 * Both calls run on the UI thread, and unbind may run only once per binding, because a second call
 * throws.
 */
package com.yz.live.basicres.bussiness;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;
import com.yz.live.basicres.widget.HorizontalRecycler;
import com.yz.live.basicres.widget.VerticalScrollLayout;

public class SignInDialogFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled. unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    public SignInDialogFragment target;
    /**
     * Kept apart from target.mTvConfirm because unbind clears that field first and still needs the
     * view to drop its listener.
     */
    public View confirmView;
    /**
     * The close view has no matching fragment field, so this reference is unbind's only handle for
     * clearing its listener.
     */
    public View closeView;

    @UiThread
    public SignInDialogFragment_ViewBinding(final SignInDialogFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.topBgImg = Utils.findRequiredViewAsType(source, R.id.sign_top_bg, "field 'topBgImg'", ImageView.class);
        target.topIconImg = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'topIconImg'", ImageView.class);
        target.successTv = Utils.findRequiredViewAsType(source, R.id.success_tv, "field 'successTv'", TextView.class);
        target.awardDescTv = Utils.findRequiredViewAsType(source, R.id.sign_in_award_desc_tv, "field 'awardDescTv'", TextView.class);
        target.takeLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_take_layout, "field 'takeLayout'", LinearLayout.class);
        target.watchLayout = Utils.findRequiredViewAsType(source, R.id.everyone_watch_layout, "field 'watchLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // Looked up as a plain View because it serves both as a field and as a click source;
        // castView then checks its type before it is stored in the field.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.signInTipTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_tip, "field 'signInTipTv'", TextView.class);
        target.vsLayout = Utils.findRequiredViewAsType(source, R.id.vs_layout, "field 'vsLayout'", VerticalScrollLayout.class);
        target.mAwardRecyclerView = Utils.findRequiredViewAsType(source, R.id.award_recycler_view, "field 'mAwardRecyclerView'", HorizontalRecycler.class);
        target.watchRecycler = Utils.findRequiredViewAsType(source, R.id.watch_recycler, "field 'watchRecycler'", HorizontalRecycler.class);
        // Both click handlers call the same onViewClicked, which gets the clicked view and must
        // tell confirm from close by it.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = view;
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
        SignInDialogFragment target = this.target;
        // A null target means unbind already ran; without this check a second call would hit a
        // NullPointerException on the already-cleared confirmView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topBgImg = null;
        target.topIconImg = null;
        target.successTv = null;
        target.awardDescTv = null;
        target.takeLayout = null;
        target.watchLayout = null;
        target.mRecyclerView = null;
        target.mTvConfirm = null;
        target.mClRoot = null;
        target.titleTv = null;
        target.signInTipTv = null;
        target.vsLayout = null;
        target.mAwardRecyclerView = null;
        target.watchRecycler = null;
        // Detaching the listeners drops the anonymous classes, which capture the fragment through
        // the final target parameter.
        confirmView.setOnClickListener(null);

        confirmView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
