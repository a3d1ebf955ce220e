/*
 * Connects AuctionActivity to its layout by looking up each required view id under a source view
 * and storing it, cast to its type, in the activity's fields. Four clickable views (back, rule,
 * buy and v_all) get debounced listeners that all call the activity's onViewClicked(View) with the
 * clicked view. The activity must therefore tell the clicks apart by view id. unbind undoes this
 * by nulling every field set here and removing those four listeners. A missing view or a view of
 * the wrong type makes the constructor fail during lookup.
 */
package com.yz.live.discovercp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.widget.anim.YzAnimationPreviewsView;
import com.yz.live.discovercp.R;

public class AuctionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null target means the bindings are already
   * cleared.
   */
  public AuctionActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners after the
   * activity's own fields are nulled.
   */
  public View ivBack;

  public View tvAuctionRule;

  public View tvBuy;

  /**
   * v_all has no field on the activity, so this reference is the only handle unbind has for
   * removing its listener.
   */
  public View vAll;

  @UiThread
  public AuctionActivity_ViewBinding(AuctionActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionActivity_ViewBinding(final AuctionActivity target, View source) {
    this.target = target;

    View view;
    target.mIvYzAnimPreviews = Utils.findRequiredViewAsType(source, R.id.iv_yz_anim_previews, "field 'mIvYzAnimPreviews'", YzAnimationPreviewsView.class);
    target.mViewStatus = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'mViewStatus'", Space.class);
    // Looked up once as a plain View, then cast for the field and kept uncast for the listener;
    // the description names both field and method so a failed lookup reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBack = view;
    // Each debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, which is why unbind must remove it to drop that
        // reference.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_auction_rule, "field 'mTvAuctionRule' and method 'onViewClicked'");
    target.mTvAuctionRule = Utils.castView(view, R.id.tv_auction_rule, "field 'mTvAuctionRule'", TextView.class);
    tvAuctionRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no type check, unlike the neighbouring lookups.
    target.mVOne = Utils.findRequiredView(source, R.id.v_one, "field 'mVOne'");
    target.mTvAuctionStatus = Utils.findRequiredViewAsType(source, R.id.tv_auction_status, "field 'mTvAuctionStatus'", TextView.class);
    target.mTvAuctionTime = Utils.findRequiredViewAsType(source, R.id.tv_auction_time, "field 'mTvAuctionTime'", TextView.class);
    target.mTvDelayCount = Utils.findRequiredViewAsType(source, R.id.tv_delay_count, "field 'mTvDelayCount'", TextView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvStartPrice = Utils.findRequiredViewAsType(source, R.id.tv_start_price, "field 'mTvStartPrice'", TextView.class);
    target.mTvBuyPeriod = Utils.findRequiredViewAsType(source, R.id.tv_buy_period, "field 'mTvBuyPeriod'", TextView.class);
    target.mTvDelayPeriod = Utils.findRequiredViewAsType(source, R.id.tv_delay_period, "field 'mTvDelayPeriod'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mTvRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_record_count, "field 'mTvRecordCount'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvMaxPrice = Utils.findRequiredViewAsType(source, R.id.tv_max_price, "field 'mTvMaxPrice'", TextView.class);
    target.mTvInstruction = Utils.findRequiredViewAsType(source, R.id.tv_instruction, "field 'mTvInstruction'", TextView.class);
    target.mGRecord = Utils.findRequiredViewAsType(source, R.id.g_record, "field 'mGRecord'", Group.class);
    target.mTvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'mTvPriceTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onViewClicked'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    tvBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click; nothing is assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.v_all, "method 'onViewClicked'");
    vAll = view;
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
    // Takes a local copy and nulls the field before clearing, so a second unbind throws instead of
    // clearing twice.
    AuctionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvYzAnimPreviews = null;
    target.mViewStatus = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvAuctionRule = null;
    target.mVOne = null;
    target.mTvAuctionStatus = null;
    target.mTvAuctionTime = null;
    target.mTvDelayCount = null;
    target.mTvGoodsName = null;
    target.mTvStartPrice = null;
    target.mTvBuyPeriod = null;
    target.mTvDelayPeriod = null;
    target.mTvUnit = null;
    target.mTvRecordCount = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvMaxPrice = null;
    target.mTvInstruction = null;
    target.mGRecord = null;
    target.mTvPriceTitle = null;
    target.mTvPrice = null;
    target.mTvBalance = null;
    target.mTvBuy = null;

    // Removing the listeners releases the captured activity; the views are nulled afterwards
    // because only this object holds them.
    ivBack.setOnClickListener(null);
    ivBack = null;
    tvAuctionRule.setOnClickListener(null);
    tvAuctionRule = null;
    tvBuy.setOnClickListener(null);
    tvBuy = null;
    vAll.setOnClickListener(null);
    vAll = null;
  }
}
