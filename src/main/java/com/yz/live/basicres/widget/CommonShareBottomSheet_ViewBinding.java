/*
 * Binds the share sheet's five TextViews into its fields with the Butter Knife library, and
 * attaches click listeners that forward to onViewClicked. For each button, the constructor finds
 * the view by id, casts it, keeps a reference for later cleanup and sets a debouncing listener.
 * unbind reverses all of this and can run only once, because a second call throws.
 */
package com.yz.live.basicres.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;

public class CommonShareBottomSheet_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public CommonShareBottomSheet target;

  /**
   * Kept separately from the target's fields, so unbind can still reach each view to remove its
   * listener after those fields are nulled.
   */
  public View viewShareWx;

  public View viewShareCircle;

  public View viewShareQQ;

  public View viewShareQQZone;

  public View viewShareCopyLink;

  @UiThread
  public CommonShareBottomSheet_ViewBinding(CommonShareBottomSheet target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, for the error reported when the view
    // is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "field 'tvShareWx' and method 'onViewClicked'");
    target.tvShareWx = Utils.castView(view, R.id.tv_share_wx, "field 'tvShareWx'", TextView.class);
    viewShareWx = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not fire
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same find, cast, store and listen steps repeat for each remaining button.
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
    viewShareQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq_zone, "field 'tvShareQQZon' and method 'onViewClicked'");
    target.tvShareQQZon = Utils.castView(view, R.id.tv_share_qq_zone, "field 'tvShareQQZon'", TextView.class);
    viewShareQQZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_copy_link, "field 'tvShareCopyLink' and method 'onViewClicked'");
    target.tvShareCopyLink = Utils.castView(view, R.id.tv_share_copy_link, "field 'tvShareCopyLink'", TextView.class);
    viewShareCopyLink = view;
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
    // Copied to a local before the field is nulled, so the rest of unbind can still clear the
    // target's fields.
    CommonShareBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareWx = null;
    target.tvShareCircle = null;
    target.tvShareQQ = null;
    target.tvShareQQZon = null;
    target.tvShareCopyLink = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the target.
    viewShareWx.setOnClickListener(null);
    viewShareWx = null;
    viewShareCircle.setOnClickListener(null);
    viewShareCircle = null;
    viewShareQQ.setOnClickListener(null);
    viewShareQQ = null;
    viewShareQQZone.setOnClickListener(null);
    viewShareQQZone = null;
    viewShareCopyLink.setOnClickListener(null);
    viewShareCopyLink = null;
  }
}
