/*
 * Connects OpenGuardFragment's annotated view fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * fragment. It attaches a debouncing listener that sends clicks from the three tier layouts and
 * the rules text to target.onClick. unbind reverses this once: it nulls the fragment's view fields
 * and detaches the four listeners, and a second call throws.
 */
package com.yz.live.calrovex.ui.fragment.loveguard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class OpenGuardFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private OpenGuardFragment target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners.
     */
    private View sliverLayoutView;
    private View goldLayoutView;
    private View diamondLayoutView;
    private View guideTextView;

    @UiThread
    public OpenGuardFragment_ViewBinding(final OpenGuardFragment target, View source) {
        this.target = target;
        View view;
        // The description string is used in the error that findRequiredView raises when the layout
        // lacks this id. castView then checks that the view is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.sliver_layout, "field 'sliverLayout' and method 'onClick'");
        target.sliverLayout = Utils.castView(view, R.id.sliver_layout, "field 'sliverLayout'", LinearLayout.class);
        sliverLayoutView = view;
        // The debouncing listener drops a click that follows too closely after another, so a rapid
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_layout, "field 'goldLayout' and method 'onClick'");
        target.goldLayout = Utils.castView(view, R.id.gold_layout, "field 'goldLayout'", LinearLayout.class);
        goldLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.diamond_layout, "field 'diamondLayout' and method 'onClick'");
        target.diamondLayout = Utils.castView(view, R.id.diamond_layout, "field 'diamondLayout'", LinearLayout.class);
        diamondLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views take no clicks, so one typed lookup is enough and no view reference is kept
        // for unbind.
        target.explainImage = Utils.findRequiredViewAsType(source, R.id.explain_image, "field 'explainImage'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text1, "field 'textView'", TextView.class);
        target.privilegeTv1 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'privilegeTv1'", TextView.class);
        target.privilegeTv2 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'privilegeTv2'", TextView.class);
        target.privilegeTv3 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'privilegeTv3'", TextView.class);
        target.privilegeTv4 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'privilegeTv4'", TextView.class);
        target.mTvTipTwo = Utils.findRequiredViewAsType(source, R.id.tv_tip_two, "field 'mTvTipTwo'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        target.sliverTv = Utils.findRequiredViewAsType(source, R.id.sliver_tv, "field 'sliverTv'", TextView.class);
        target.goldTv = Utils.findRequiredViewAsType(source, R.id.gold_tv, "field 'goldTv'", TextView.class);
        target.diamondTv = Utils.findRequiredViewAsType(source, R.id.diamond_tv, "field 'diamondTv'", TextView.class);
        target.openGroup = Utils.findRequiredViewAsType(source, R.id.open_group, "field 'openGroup'", Group.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        // The rules text has no field on the fragment. Only its view is stored, for detaching the
        // listener later.
        view = Utils.findRequiredView(source, R.id.text, "method 'onClick'");
        guideTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenGuardFragment target = this.target;
        // Calling unbind twice fails here instead of touching already-released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a later call sees the cleared state at once.
        this.target = null;

        target.sliverLayout = null;
        target.goldLayout = null;
        target.diamondLayout = null;
        target.explainImage = null;
        target.textView = null;
        target.privilegeTv1 = null;
        target.privilegeTv2 = null;
        target.privilegeTv3 = null;
        target.privilegeTv4 = null;
        target.mTvTipTwo = null;
        target.mTvConfirm = null;
        target.sliverTv = null;
        target.goldTv = null;
        target.diamondTv = null;
        target.openGroup = null;
        target.image = null;

        // Removing the listeners drops each view's reference to the fragment through
        // target.onClick.
        sliverLayoutView.setOnClickListener(null);
        sliverLayoutView = null;
        goldLayoutView.setOnClickListener(null);
        goldLayoutView = null;
        diamondLayoutView.setOnClickListener(null);
        diamondLayoutView = null;
        guideTextView.setOnClickListener(null);
        guideTextView = null;
    }
}
