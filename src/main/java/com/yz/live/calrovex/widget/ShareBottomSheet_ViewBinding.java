package com.yz.live.calrovex.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

/**
 * Binds the share sheet's views from a source root into the target's fields and routes clicks on
 * the six share TextViews to target.onViewClicked, while the red-package layout is bound without a
 * listener. It keeps its own references to the clickable views so that unbind can detach their
 * listeners later. unbind works once: it clears the target reference first, and a second call
 * throws.
 */
public class ShareBottomSheet_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public ShareBottomSheet target;

  public View viewShareWx;

  public View viewShareCircle;

  public View viewShareQq;

  public View viewShareQqZone;

  public View viewShareCopyLink;

  public View viewShareCut;

  @UiThread
  public ShareBottomSheet_ViewBinding(final ShareBottomSheet target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source. The description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "field 'tvShareWx' and method 'onViewClicked'");
    // castView fails with a message if the found view is not a TextView.
    target.tvShareWx = Utils.castView(view, R.id.tv_share_wx, "field 'tvShareWx'", TextView.class);
    viewShareWx = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still being handled, so rapid double taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler serves all six buttons, which then tells them apart by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_circle, "field 'tvShareCircle' and method 'onViewClicked'");
    target.tvShareCircle = Utils.castView(view, R.id.tv_share_circle, "field 'tvShareCircle'", TextView.class);
    viewShareCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "field 'tvShareQQ' and method 'onViewClicked'");
    target.tvShareQQ = Utils.castView(view, R.id.tv_share_qq, "field 'tvShareQQ'", TextView.class);
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq_zone, "field 'tvShareQQZon' and method 'onViewClicked'");
    target.tvShareQQZon = Utils.castView(view, R.id.tv_share_qq_zone, "field 'tvShareQQZon'", TextView.class);
    viewShareQqZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_copy_link, "field 'tvShareLink' and method 'onViewClicked'");
    target.tvShareLink = Utils.castView(view, R.id.tv_share_copy_link, "field 'tvShareLink'", TextView.class);
    viewShareCopyLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_cut, "field 'tvShareCut' and method 'onViewClicked'");
    target.tvShareCut = Utils.castView(view, R.id.tv_share_cut, "field 'tvShareCut'", TextView.class);
    viewShareCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only bound to the field, since onViewClicked is not tied to this id.
    target.redPackageLayout = Utils.findRequiredViewAsType(source, R.id.red_layout, "field 'redPackageLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareBottomSheet target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step fails, a retry is treated as already
    // unbound.
    this.target = null;

    // Nulling the target's fields stops the sheet from holding views after unbinding.
    target.tvShareWx = null;
    target.tvShareCircle = null;
    target.tvShareQQ = null;
    target.tvShareQQZon = null;
    target.tvShareLink = null;
    target.tvShareCut = null;
    target.redPackageLayout = null;

    // Removing each listener drops the anonymous listener, which holds a reference to the target,
    // from the view.
    viewShareWx.setOnClickListener(null);
    viewShareWx = null;
    viewShareCircle.setOnClickListener(null);
    viewShareCircle = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareQqZone.setOnClickListener(null);
    viewShareQqZone = null;
    viewShareCopyLink.setOnClickListener(null);
    viewShareCopyLink = null;
    viewShareCut.setOnClickListener(null);
    viewShareCut = null;
  }
}
