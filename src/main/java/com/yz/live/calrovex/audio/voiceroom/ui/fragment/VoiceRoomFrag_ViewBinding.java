/*
 * Wires the views of a voice room fragment's layout into that fragment's fields, and later clears
 * them. The constructor looks up each id under the given source view and stores the view on the
 * target. Utils throws when a required view is missing or has the wrong type. Two views also get
 * touch listeners that forward to the fragment's onViewTouched. The binding keeps the target and
 * those two views so that unbind can null the fragment's fields and detach the listeners, and
 * unbind may succeed only once per binding.
 */
package com.yz.live.calrovex.audio.voiceroom.ui.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;
import com.yz.live.basiclib.widget.danmu.DanMuView;
import com.yz.live.basicres.widget.GiftRunwayLayout;
import com.yz.live.basicres.widget.MyBanner;
import com.yz.live.basicres.widget.anim.YzAnimationView;
import com.yz.live.basicres.widget.rain.RainView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.ui.widget.EvbeRoGiftView;
import com.yz.live.calrovex.audio.voiceroom.ui.widget.SeatView;
import com.yz.live.calrovex.ui.widget.EvbeRoActionView;
import com.yz.live.calrovex.widget.ComeMsgGroupLinearLayout;
import com.yz.live.calrovex.widget.ComeMsgHighLevelLinearLayout;
import com.yz.live.calrovex.widget.SecretStateView;

public class VoiceRoomFrag_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null and uses that null as the sign that bindings
   * were already cleared.
   */
  public VoiceRoomFrag target;

  /**
   * Kept so unbind can detach the touch listener set on the progress view; the fragment also
   * receives the same view as mVRepeatProgress.
   */
  public View repeatProgressView;

  /**
   * Kept only for unbind, since the repeat background view is not stored on the fragment and is
   * looked up just to carry a touch listener.
   */
  public View repeatBgView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public VoiceRoomFrag_ViewBinding(final VoiceRoomFrag target, View source) {
    this.target = target;

    // Reused for the two views that need listeners, so each can be stored on the binding before
    // its listener is attached.
    View view;
    target.rvSeat = Utils.findRequiredViewAsType(source, R.id.recycler_view_seat, "field 'rvSeat'", RecyclerView.class);
    target.seatManager = Utils.findRequiredViewAsType(source, R.id.prav_manager, "field 'seatManager'", SeatView.class);
    target.pkViewStub = Utils.findRequiredViewAsType(source, R.id.pk_view_stub, "field 'pkViewStub'", ViewStub.class);
    target.flAudienceRtmp = Utils.findRequiredViewAsType(source, R.id.fl_audience_rtmp, "field 'flAudienceRtmp'", FrameLayout.class);
    target.mIvRtmpOver = Utils.findRequiredViewAsType(source, R.id.iv_rtmp_over, "field 'mIvRtmpOver'", ImageView.class);
    // Bound as a plain View with no type check, like mClContent below, unlike most fields here.
    target.mStatusView = Utils.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
    target.mBgTop = Utils.findRequiredViewAsType(source, R.id.iv_bg_top, "field 'mBgTop'", ImageView.class);
    target.mBgMid = Utils.findRequiredViewAsType(source, R.id.iv_bg_mid, "field 'mBgMid'", ImageView.class);
    target.mBgBootom = Utils.findRequiredViewAsType(source, R.id.iv_bg_bottom, "field 'mBgBootom'", ImageView.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.comeMsgHighLevel = Utils.findRequiredViewAsType(source, R.id.ll_msg_high_level, "field 'comeMsgHighLevel'", ComeMsgHighLevelLinearLayout.class);
    target.comeMsgLowLevel = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'comeMsgLowLevel'", ComeMsgGroupLinearLayout.class);
    target.mClContent = Utils.findRequiredView(source, R.id.cl_content, "field 'mClContent'");
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
    target.giftFrameLayout = Utils.findRequiredViewAsType(source, R.id.frag_gift, "field 'giftFrameLayout'", FrameLayout.class);
    target.mClRepeat = Utils.findRequiredViewAsType(source, R.id.cl_repeat, "field 'mClRepeat'", ConstraintLayout.class);
    target.mIvRepeatNum = Utils.findRequiredViewAsType(source, R.id.iv_repeat_num, "field 'mIvRepeatNum'", ImageView.class);
    target.mTvRepeatNum = Utils.findRequiredViewAsType(source, R.id.tv_repeat_num, "field 'mTvRepeatNum'", TextView.class);
    // This view is both a fragment field and a touch target. The boolean returned by onViewTouched
    // decides whether the touch is consumed, so the fragment controls whether this view keeps
    // receiving the rest of the gesture.
    view = Utils.findRequiredView(source, R.id.v_repeat_progress, "field 'mVRepeatProgress' and method 'onViewTouched'");
    target.mVRepeatProgress = view;
    repeatProgressView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onViewTouched(v, event);
      }
    });
    target.rainView = Utils.findRequiredViewAsType(source, R.id.rain_input, "field 'rainView'", RainView.class);
    target.mSvgaFindWord = Utils.findRequiredViewAsType(source, R.id.svga_find_word, "field 'mSvgaFindWord'", SVGAImageView.class);
    target.ivSvgaBarrier = Utils.findRequiredViewAsType(source, R.id.iv_svga_barrier, "field 'ivSvgaBarrier'", SVGAImageView.class);
    target.reward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'reward'", GiftRunwayLayout.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.action_view, "field 'actionView'", EvbeRoActionView.class);
    target.dmView = Utils.findRequiredViewAsType(source, R.id.dm_view, "field 'dmView'", DanMuView.class);
    target.llSpecialNotice = Utils.findRequiredViewAsType(source, R.id.ll_special_notice, "field 'llSpecialNotice'", ConstraintLayout.class);
    target.userRedPacketRoot = Utils.findRequiredViewAsType(source, R.id.user_red_packet_root, "field 'userRedPacketRoot'", FrameLayout.class);
    target.systemRedPacketRoot = Utils.findRequiredViewAsType(source, R.id.system_red_packet_root, "field 'systemRedPacketRoot'", FrameLayout.class);
    target.evbeRoGiftView = Utils.findRequiredViewAsType(source, R.id.pgv_multi_anchor_gift_anim, "field 'evbeRoGiftView'", EvbeRoGiftView.class);
    target.bannerTreasure = Utils.findRequiredViewAsType(source, R.id.treasure_banner, "field 'bannerTreasure'", MyBanner.class);
    target.mWatchTreasure = Utils.findRequiredViewAsType(source, R.id.iv_svga_treasure, "field 'mWatchTreasure'", SVGAImageView.class);
    target.tvOpenBackpack = Utils.findRequiredViewAsType(source, R.id.tv_open_backpack, "field 'tvOpenBackpack'", TextView.class);
    target.ivCloseTreasure = Utils.findRequiredViewAsType(source, R.id.iv_close_treasure, "field 'ivCloseTreasure'", ImageView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.secret_state_view, "field 'stateView'", SecretStateView.class);
    target.ivSvgaBg = Utils.findRequiredViewAsType(source, R.id.svga_bg_dynamic, "field 'ivSvgaBg'", SVGAImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_entrance, "field 'banner'", Banner.class);
    target.mFlActivityContainer = Utils.findRequiredViewAsType(source, R.id.fl_activity_container, "field 'mFlActivityContainer'", ConstraintLayout.class);
    target.mIvActivityCover = Utils.findRequiredViewAsType(source, R.id.iv_activity_cover, "field 'mIvActivityCover'", ImageView.class);
    target.mTvActivityViewRank = Utils.findRequiredViewAsType(source, R.id.tv_activity_view_rank, "field 'mTvActivityViewRank'", TextView.class);
    target.flSecret = Utils.findRequiredViewAsType(source, R.id.fl_secret, "field 'flSecret'", FrameLayout.class);
    target.ivYzAnimGift = Utils.findRequiredViewAsType(source, R.id.iv_yz_anim_gift, "field 'ivYzAnimGift'", YzAnimationView.class);
    target.ivChatTip = Utils.findRequiredViewAsType(source, R.id.iv_chat_tip, "field 'ivChatTip'", ImageView.class);
    target.ivGiftTip = Utils.findRequiredViewAsType(source, R.id.iv_gift_tip, "field 'ivGiftTip'", ImageView.class);
    target.flNewUserRedPacketRoot = Utils.findRequiredViewAsType(source, R.id.fl_new_user_red_packet_root, "field 'flNewUserRedPacketRoot'", FrameLayout.class);
    target.tvNewUserCountDown = Utils.findRequiredViewAsType(source, R.id.tv_new_user_count_down, "field 'tvNewUserCountDown'", TextView.class);
    // Looked up only to attach a listener; both touch targets share one handler, so onViewTouched
    // must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.iv_repeat_bg, "method 'onViewTouched'");
    repeatBgView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onViewTouched(v, event);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomFrag target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once after
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy is what the lines below use to reach the fragment's fields.
    this.target = null;

    // Nulling every bound field lets the views be released while the fragment object lives on;
    // fragment code that reads these fields after unbind will see null.
    target.rvSeat = null;
    target.seatManager = null;
    target.pkViewStub = null;
    target.flAudienceRtmp = null;
    target.mIvRtmpOver = null;
    target.mStatusView = null;
    target.mBgTop = null;
    target.mBgMid = null;
    target.mBgBootom = null;
    target.rvMsg = null;
    target.comeMsgHighLevel = null;
    target.comeMsgLowLevel = null;
    target.mClContent = null;
    target.rootView = null;
    target.giftFrameLayout = null;
    target.mClRepeat = null;
    target.mIvRepeatNum = null;
    target.mTvRepeatNum = null;
    target.mVRepeatProgress = null;
    target.rainView = null;
    target.mSvgaFindWord = null;
    target.ivSvgaBarrier = null;
    target.reward = null;
    target.actionView = null;
    target.dmView = null;
    target.llSpecialNotice = null;
    target.userRedPacketRoot = null;
    target.systemRedPacketRoot = null;
    target.evbeRoGiftView = null;
    target.bannerTreasure = null;
    target.mWatchTreasure = null;
    target.tvOpenBackpack = null;
    target.ivCloseTreasure = null;
    target.stateView = null;
    target.ivSvgaBg = null;
    target.banner = null;
    target.mFlActivityContainer = null;
    target.mIvActivityCover = null;
    target.mTvActivityViewRank = null;
    target.flSecret = null;
    target.ivYzAnimGift = null;
    target.ivChatTip = null;
    target.ivGiftTip = null;
    target.flNewUserRedPacketRoot = null;
    target.tvNewUserCountDown = null;

    // Removing the listeners detaches from the views the anonymous listener objects, each of which
    // captures the fragment.
    repeatProgressView.setOnTouchListener(null);
    repeatProgressView = null;
    repeatBgView.setOnTouchListener(null);
    repeatBgView = null;
  }
}
