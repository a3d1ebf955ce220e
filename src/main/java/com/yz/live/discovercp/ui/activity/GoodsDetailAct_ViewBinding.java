/*
 * Binds GoodsDetailAct's views from a root view and clears them again. The constructor looks up
 * each required view and stores it in the activity's field. For the six clickable ids it also
 * installs a DebouncingOnClickListener that forwards to onViewClicked. Those six views are kept in
 * this object so unbind can detach their listeners later. unbind nulls the activity's view fields
 * and the listeners, and may run only once per binding.
 */
package com.yz.live.discovercp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basicres.widget.anim.YzAnimationPreviewsView;
import com.yz.live.discovercp.R;

public class GoodsDetailAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  public GoodsDetailAct target;

  /**
   * Kept only so unbind can remove the click listeners; arrowView has no matching field in the
   * activity.
   */
  public View ivBackView;
  public View tvBeansView;
  public View ivCoinsView;
  public View tvCoinsTipView;
  public View tvSubmitView;
  public View arrowView;

  @UiThread
  public GoodsDetailAct_ViewBinding(GoodsDetailAct target) {
    // Uses the window's decor view as the root, so every id below must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailAct_ViewBinding(final GoodsDetailAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of the wrong type, and puts the given
    // field description in the exception message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // Views that are both a field and a click target are found once, then cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on submit reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", YzAnimationPreviewsView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNumValue = Utils.findRequiredViewAsType(source, R.id.tv_num_value, "field 'mTvNumValue'", TextView.class);
    target.mTvPeriodValue = Utils.findRequiredViewAsType(source, R.id.tv_period_value, "field 'mTvPeriodValue'", TextView.class);
    target.mTvCategoryValue = Utils.findRequiredViewAsType(source, R.id.tv_category_value, "field 'mTvCategoryValue'", TextView.class);
    target.mTvDetailTipValue = Utils.findRequiredViewAsType(source, R.id.tv_detail_tip_value, "field 'mTvDetailTipValue'", TextView.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    target.mTvCostBase = Utils.findRequiredViewAsType(source, R.id.tv_cost_base, "field 'mTvCostBase'", TextView.class);
    target.mTvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'mTvCoins'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_beans, "field 'mTvBeans' and method 'onViewClicked'");
    target.mTvBeans = Utils.castView(view, R.id.tv_beans, "field 'mTvBeans'", TextView.class);
    tvBeansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_coins, "field 'mIvCoins' and method 'onViewClicked'");
    target.mIvCoins = Utils.castView(view, R.id.iv_coins, "field 'mIvCoins'", ImageView.class);
    ivCoinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coins_tip, "field 'mTvCoinsTip' and method 'onViewClicked'");
    target.mTvCoinsTip = Utils.castView(view, R.id.tv_coins_tip, "field 'mTvCoinsTip'", TextView.class);
    tvCoinsTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // arrow_view is only a click target, so it is looked up without a cast and never stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.arrow_view, "method 'onViewClicked'");
    arrowView = view;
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
    GoodsDetailAct target = this.target;
    // A second unbind fails fast instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above catches any later call.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity keeps no reference to the old
    // view tree.
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvGoods = null;
    target.mTvName = null;
    target.mTvNumValue = null;
    target.mTvPeriodValue = null;
    target.mTvCategoryValue = null;
    target.mTvDetailTipValue = null;
    target.mTvCost = null;
    target.mTvCostBase = null;
    target.mTvCoins = null;
    target.mTvBeans = null;
    target.mIvCoins = null;
    target.mTvCoinsTip = null;
    target.mTvSubmit = null;

    // Listeners are detached because each one holds the activity as target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBeansView.setOnClickListener(null);
    tvBeansView = null;
    ivCoinsView.setOnClickListener(null);
    ivCoinsView = null;
    tvCoinsTipView.setOnClickListener(null);
    tvCoinsTipView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
  }
}
