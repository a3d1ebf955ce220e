/*
 * Connects WishAddDialog's annotated view fields and its click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type, and on six views
 * installs a debouncing listener that forwards to onViewClicked. unbind reverses all of this by
 * nulling the fields and removing the listeners. It works only once per binding instance.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class WishAddDialog_ViewBinding implements Unbinder {
    private WishAddDialog target;

    /**
     * References to the clickable views, kept so unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View viewGifImg;
    private View viewSaveTv;
    private View viewWishTv;
    private View viewViewStub;
    private View viewCountView;
    private View viewBaoDaView;

    @UiThread
    public WishAddDialog_ViewBinding(final WishAddDialog target, View source) {
        this.target = target;

        View view;
        // ButterKnife's lookup throws if the id is missing from the layout; the description text
        // goes into that error message.
        view = Utils.findRequiredView(source, R.id.gif_img, "field 'gifImg' and method 'onViewClicked'");
        target.gifImg = Utils.castView(view, R.id.gif_img, "field 'gifImg'", ImageView.class);
        viewGifImg = view;
        // ButterKnife's debouncing listener drops further clicks until the current one has been
        // handled, which guards against double taps opening a picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.git_name_tv, "field 'nameTv'", TextView.class);
        target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_gift_tv, "field 'selectTv'", TextView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.git_count_tv, "field 'countTv'", TextView.class);
        target.rewardTv = Utils.findRequiredViewAsType(source, R.id.bao_da_tv, "field 'rewardTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
        target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
        viewSaveTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wish_tv, "method 'onViewClicked'");
        viewWishTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_stub, "method 'onViewClicked'");
        viewViewStub = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.count_view, "method 'onViewClicked'");
        viewCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bao_da_view, "method 'onViewClicked'");
        viewBaoDaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WishAddDialog target = this.target;
        // Nulling target first makes a second unbind call fail with the exception above instead of
        // touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gifImg = null;
        target.nameTv = null;
        target.selectTv = null;
        target.countTv = null;
        target.rewardTv = null;
        target.saveTv = null;

        // Removing listeners drops their references to the dialog, so the views no longer keep it
        // alive.
        viewGifImg.setOnClickListener(null);
        viewGifImg = null;
        viewSaveTv.setOnClickListener(null);
        viewSaveTv = null;
        viewWishTv.setOnClickListener(null);
        viewWishTv = null;
        viewViewStub.setOnClickListener(null);
        viewViewStub = null;
        viewCountView.setOnClickListener(null);
        viewCountView = null;
        viewBaoDaView.setOnClickListener(null);
        viewBaoDaView = null;
    }
}
