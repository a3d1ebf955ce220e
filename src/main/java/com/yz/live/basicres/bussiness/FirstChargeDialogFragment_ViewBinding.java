/*
 * Binds the first-charge dialog's description text, list and tab views to its fields, and sends
 * clicks from the three tabs, the action button and the close button to onViewClicked. The
 * constructor needs the inflated layout as source. unbind clears the fields and listeners and may
 * run only once.
 */
package com.yz.live.basicres.bussiness;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basicres.R;

public class FirstChargeDialogFragment_ViewBinding implements Unbinder {
  public FirstChargeDialogFragment target;

  /**
   * The clicked views are kept only so unbind can detach their listeners.
   */
  public View viewTab9;

  public View viewTab50;

  public View viewTab298;

  public View viewAction;

  public View viewClose;

  @UiThread
  public FirstChargeDialogFragment_ViewBinding(final FirstChargeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type, naming the field
    // in the message.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tab_9, "method 'onViewClicked'");
    viewTab9 = view;
    // The debouncing listener drops rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_50, "method 'onViewClicked'");
    viewTab50 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_298, "method 'onViewClicked'");
    viewTab298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action, "method 'onViewClicked'");
    viewAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order of the arguments fixes the tab indexes used with selectedIndex; null entries would
    // be filtered out, which would shorten the list.
    target.tabs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tab_9, "field 'tabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_50, "field 'tabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_298, "field 'tabs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstChargeDialogFragment target = this.target;
    // A second unbind throws instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.rv = null;
    target.tabs = null;

    // Removing listeners stops clicks from reaching the fragment after unbind.
    viewTab9.setOnClickListener(null);
    viewTab9 = null;
    viewTab50.setOnClickListener(null);
    viewTab50 = null;
    viewTab298.setOnClickListener(null);
    viewTab298 = null;
    viewAction.setOnClickListener(null);
    viewAction = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
