package com.yz.live.usercp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.yz.live.basicres.widget.HangLayout;
import com.yz.live.usercp.R;

/**
 * Binds the Me tab's views and routes its entries to onViewClicked. unbind clears them again.
 */
public class MineFragment_ViewBinding implements Unbinder {
  public MineFragment target;
  public View rlTitleView;
  public View llAttentionView;
  public View llFansView;
  public View rlCoinView;
  public View rlSettingView;
  public View rlAnchorView;
  public View rlPhoneView;
  public View rlMysteryView;
  public View rlLevelView;
  public View rlMyFansClubView;
  public View rlCharmView;
  public View taskCenterTvView;
  public View updateEquipTvView;
  public View shopTvView;
  public View nobleTvView;
  public View flIdContainerView;
  public View tvCopyView;
  public View llIncomView;
  public View meGameEntranceView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    view = Utils.findRequiredView(source, R.id.ll_attention, "field 'llAttention' and method 'onViewClicked'");
    target.llAttention = Utils.castView(view, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
    llAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_anchor, "field 'rlAnchor' and method 'onViewClicked'");
    target.rlAnchor = Utils.castView(view, R.id.rl_anchor, "field 'rlAnchor'", RelativeLayout.class);
    rlAnchorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coin, "field 'rlCoin' and method 'onViewClicked'");
    target.rlCoin = Utils.castView(view, R.id.rl_coin, "field 'rlCoin'", LinearLayout.class);
    rlCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.hangLayout = Utils.findRequiredViewAsType(source, R.id.hang_layout, "field 'hangLayout'", HangLayout.class);
    target.mSvgaHeader = Utils.findRequiredViewAsType(source, R.id.svga_header, "field 'mSvgaHeader'", SVGAImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", ConstraintLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvCoin1 = Utils.findRequiredViewAsType(source, R.id.tv_coin1, "field 'tvCoin1'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_game_entrance, "field 'gameIv' and method 'onViewClicked'");
    target.gameIv = Utils.castView(view, R.id.me_game_entrance, "field 'gameIv'", ImageView.class);
    meGameEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRedPackage = Utils.findRequiredViewAsType(source, R.id.red_package_tv, "field 'tvRedPackage'", TextView.class);
    target.tvPackageInfo = Utils.findRequiredViewAsType(source, R.id.tv_package_info, "field 'tvPackageInfo'", TextView.class);
    target.flEffectId = Utils.findRequiredViewAsType(source, R.id.fl_effect_id, "field 'flEffectId'", FrameLayout.class);
    target.ivEffectId = Utils.findRequiredViewAsType(source, R.id.iv_effect_id, "field 'ivEffectId'", SVGAImageView.class);
    target.tvEffectId = Utils.findRequiredViewAsType(source, R.id.tv_effect_id, "field 'tvEffectId'", TextView.class);
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_title, "method 'onViewClicked'");
    rlTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mystery, "method 'onViewClicked'");
    rlMysteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_level, "method 'onViewClicked'");
    rlLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fans_club, "method 'onViewClicked'");
    rlMyFansClubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_charm, "method 'onViewClicked'");
    rlCharmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_center_tv, "method 'onViewClicked'");
    taskCenterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_equip_tv, "method 'onViewClicked'");
    updateEquipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_tv, "method 'onViewClicked'");
    shopTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.noble_tv, "method 'onViewClicked'");
    nobleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_id_container, "method 'onViewClicked'");
    flIdContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_incom, "method 'onViewClicked'");
    llIncomView = view;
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
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.llAttention = null;
    target.tvAttention = null;
    target.llFans = null;
    target.rlAnchor = null;
    target.rlCoin = null;
    target.rlSetting = null;
    target.ivAvatar = null;
    target.hangLayout = null;
    target.mSvgaHeader = null;
    target.tvName = null;
    target.llContent = null;
    target.tvDesc = null;
    target.llInfo = null;
    target.ivRight = null;
    target.tvCoin = null;
    target.tvCoin1 = null;
    target.tvId = null;
    target.tvPhone = null;
    target.tvFans = null;
    target.mIvLevel = null;
    target.gameIv = null;
    target.tvRedPackage = null;
    target.tvPackageInfo = null;
    target.flEffectId = null;
    target.ivEffectId = null;
    target.tvEffectId = null;
    target.tv_jifen = null;

    rlTitleView.setOnClickListener(null);
    rlTitleView = null;
    llAttentionView.setOnClickListener(null);
    llAttentionView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    rlCoinView.setOnClickListener(null);
    rlCoinView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlAnchorView.setOnClickListener(null);
    rlAnchorView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlMysteryView.setOnClickListener(null);
    rlMysteryView = null;
    rlLevelView.setOnClickListener(null);
    rlLevelView = null;
    rlMyFansClubView.setOnClickListener(null);
    rlMyFansClubView = null;
    rlCharmView.setOnClickListener(null);
    rlCharmView = null;
    taskCenterTvView.setOnClickListener(null);
    taskCenterTvView = null;
    updateEquipTvView.setOnClickListener(null);
    updateEquipTvView = null;
    shopTvView.setOnClickListener(null);
    shopTvView = null;
    nobleTvView.setOnClickListener(null);
    nobleTvView = null;
    flIdContainerView.setOnClickListener(null);
    flIdContainerView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    llIncomView.setOnClickListener(null);
    llIncomView = null;
    meGameEntranceView.setOnClickListener(null);
    meGameEntranceView = null;
  }
}
