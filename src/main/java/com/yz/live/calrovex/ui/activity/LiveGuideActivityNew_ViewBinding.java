/*
 * Wires LiveGuideActivityNew's fields to views found under a root view and routes clicks on four
 * background views to its btnClick. The four clickable views are also kept in fields of this
 * object, so unbind can still remove their listeners after it has cleared the activity's fields.
 * The one-argument constructor uses the window's decor view as the root, and unbind can run only
 * once.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;
import com.yz.live.calrovex.widget.BackgroundCutOutView;

public class LiveGuideActivityNew_ViewBinding implements Unbinder {
  public LiveGuideActivityNew target;

  /**
   * Held only so unbind can detach the click listeners; view_bg2 also serves as the activity's
   * backgroundCutOutView field.
   */
  public View bgView2;
  public View bgView1;
  public View anchorBgView1;
  public View anchorBgView2;

  @UiThread
  public LiveGuideActivityNew_ViewBinding(LiveGuideActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveGuideActivityNew_ViewBinding(final LiveGuideActivityNew target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails binding with an exception naming the field or method if the id
    // is missing from the layout, or, for the typed and cast calls, if the view has a different
    // class.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.group1 = Utils.findRequiredViewAsType(source, R.id.group_audience_tip_1, "field 'group1'", Group.class);
    target.group2 = Utils.findRequiredViewAsType(source, R.id.group_audience_tip_2, "field 'group2'", Group.class);
    target.group3 = Utils.findRequiredViewAsType(source, R.id.group_audience_tip_3, "field 'group3'", Group.class);
    target.group4 = Utils.findRequiredViewAsType(source, R.id.group_audience_tip_4, "field 'group4'", Group.class);
    // view_bg2 is looked up once as a plain View and then cast, because the same view fills the
    // backgroundCutOutView field and also receives the btnClick listener.
    view = Utils.findRequiredView(source, R.id.view_bg2, "field 'backgroundCutOutView' and method 'btnClick'");
    target.backgroundCutOutView = Utils.castView(view, R.id.view_bg2, "field 'backgroundCutOutView'", BackgroundCutOutView.class);
    bgView2 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap does not run btnClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.iv_anchor_tip_1 = Utils.findRequiredViewAsType(source, R.id.iv_anchor_tip_1, "field 'iv_anchor_tip_1'", ImageView.class);
    target.iv_anchor_tip_2 = Utils.findRequiredViewAsType(source, R.id.iv_anchor_tip_2, "field 'iv_anchor_tip_2'", ImageView.class);
    target.iv_anchor_tip_6 = Utils.findRequiredViewAsType(source, R.id.iv_anchor_tip_6, "field 'iv_anchor_tip_6'", ImageView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    target.iv_anchor_next = Utils.findRequiredViewAsType(source, R.id.iv_anchor_next, "field 'iv_anchor_next'", ImageView.class);
    target.iv_know = Utils.findRequiredViewAsType(source, R.id.iv_know, "field 'iv_know'", ImageView.class);
    target.iv_anchor_know = Utils.findRequiredViewAsType(source, R.id.iv_anchor_know, "field 'iv_anchor_know'", ImageView.class);
    target.iv_tip_1 = Utils.findRequiredViewAsType(source, R.id.iv_tip_1, "field 'iv_tip_1'", ImageView.class);
    target.iv_tip_2 = Utils.findRequiredViewAsType(source, R.id.iv_tip_2, "field 'iv_tip_2'", ImageView.class);
    target.iv_tip_3 = Utils.findRequiredViewAsType(source, R.id.iv_tip_3, "field 'iv_tip_3'", ImageView.class);
    target.iv_tip_4 = Utils.findRequiredViewAsType(source, R.id.iv_tip_4, "field 'iv_tip_4'", ImageView.class);
    target.iv_tip_5 = Utils.findRequiredViewAsType(source, R.id.iv_tip_5, "field 'iv_tip_5'", ImageView.class);
    target.iv_tip_6 = Utils.findRequiredViewAsType(source, R.id.iv_tip_6, "field 'iv_tip_6'", ImageView.class);
    // view_bg1, view_anchor_bg1 and view_anchor_bg2 have no field in the activity, so this object
    // is the only place that keeps them, each one reusing the local view variable.
    view = Utils.findRequiredView(source, R.id.view_bg1, "method 'btnClick'");
    bgView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_anchor_bg1, "method 'btnClick'");
    anchorBgView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_anchor_bg2, "method 'btnClick'");
    anchorBgView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveGuideActivityNew target = this.target;
    // Calling unbind twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.group1 = null;
    target.group2 = null;
    target.group3 = null;
    target.group4 = null;
    target.backgroundCutOutView = null;
    target.iv_anchor_tip_1 = null;
    target.iv_anchor_tip_2 = null;
    target.iv_anchor_tip_6 = null;
    target.iv_next = null;
    target.iv_anchor_next = null;
    target.iv_know = null;
    target.iv_anchor_know = null;
    target.iv_tip_1 = null;
    target.iv_tip_2 = null;
    target.iv_tip_3 = null;
    target.iv_tip_4 = null;
    target.iv_tip_5 = null;
    target.iv_tip_6 = null;

    // The listeners are removed so these views stop holding the anonymous classes, which keep a
    // reference to the activity through target.
    bgView2.setOnClickListener(null);
    bgView2 = null;
    bgView1.setOnClickListener(null);
    bgView1 = null;
    anchorBgView1.setOnClickListener(null);
    anchorBgView1 = null;
    anchorBgView2.setOnClickListener(null);
    anchorBgView2 = null;
  }
}
