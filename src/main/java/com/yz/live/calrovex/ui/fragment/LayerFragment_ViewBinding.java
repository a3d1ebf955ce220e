/*
 * Connects a LayerFragment to the views of its inflated layout and routes their user input back
 * into it, using ButterKnife's helpers. The constructor looks up each view by id under `source`,
 * stores it in a fragment field, casting it where a concrete type is needed, and attaches
 * listeners that forward every click to `onViewClicked` and two touch streams to `onViewTouched`.
 * Each view that gets a listener is also held in a field of this object, so `unbind` can detach it
 * later, including views the fragment itself never stores. The expected order is one construction
 * on the UI thread, then exactly one `unbind`; `target` is set to null on the first `unbind`, so a
 * second call throws.
 */
package com.yz.live.calrovex.ui.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;
import com.yz.live.basiclib.widget.danmu.DanMuParentView;
import com.yz.live.basiclib.widget.danmu.DanMuView;
import com.yz.live.basicres.widget.GiftRunwayLayout;
import com.yz.live.basicres.widget.MyBanner;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.basicres.widget.anim.YzAnimationView;
import com.yz.live.basicres.widget.rain.RainView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.widget.BubbleView;
import com.yz.live.calrovex.widget.ComeMsgGroupLinearLayout;
import com.yz.live.calrovex.widget.ComeMsgHighLevelLinearLayout;
import com.yz.live.calrovex.widget.StickyView;

public class LayerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until `unbind`, and `unbind` uses
   * its null value as the sign that bindings were already cleared.
   */
  public LayerFragment target;

  /**
   * This field and the `view...` fields after it each hold one view that received a listener. They
   * exist so `unbind` can remove that listener even after the fragment's own fields have been
   * nulled.
   */
  public View viewRepeatProgress;

  public View viewRepeatBg;

  public View viewCircle;

  public View viewWishingWell;

  public View viewCollection;

  public View viewAnchorShare;

  public View viewGift;

  public View viewStar;

  public View viewStarTip;

  public View viewHourRank;

  public View viewLm;

  public View viewOpenBackpack;

  public View viewCloseTreasure;

  public View viewRoot;

  public View viewPk;

  public View viewWishSetImg;

  public View viewPkEnd;

  public View viewGuardRoot;

  public View viewPkLevelRoot;

  public View viewNoticeClose;

  public View viewTreasureImg;

  public View viewAnchorFunc;

  public View viewGameEntranceAnchor;

  public View viewGameEntrancePlay;

  public View viewChat;

  public View viewLiveQuality;

  /**
   * From here down, the fields hold views the fragment has no field for. Only this object keeps a
   * reference to them, so these are the only way `unbind` can reach their listeners.
   */
  public View viewClose;

  public View viewInfo;

  public View viewGlamour;

  public View viewAttention;

  public View viewGuardianLaunch;

  public View viewAnchorMessage;

  public View viewAudienceMessage;

  public View viewAudienceFunc;

  public View viewAnchorMenuSticker;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public LayerFragment_ViewBinding(final LayerFragment target, View source) {
    this.target = target;

    // A scratch variable reused for every view that needs both a fragment field and a listener.
    // The same instance found once is cast for the field and then given its listener.
    View view;
    // `findRequiredView` throws if `source` has no view with this id. The quoted description is
    // only used to name the failed binding in that error message.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    // `findRequiredViewAsType` also casts the found view. A view of another class fails here at
    // bind time, rather than later as a `ClassCastException` inside fragment code.
    target.mIvRepeatNum = Utils.findRequiredViewAsType(source, R.id.iv_repeat_num, "field 'mIvRepeatNum'", ImageView.class);
    target.mTvRepeatNum = Utils.findRequiredViewAsType(source, R.id.tv_repeat_num, "field 'mTvRepeatNum'", TextView.class);
    // The description names both the field and the handler method. A missing id therefore reports
    // both bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.v_repeat_progress, "field 'mVRepeatProgress' and method 'onViewTouched'");
    // Stored as a plain View, with no cast, because the fragment only needs the View API for it.
    target.mVRepeatProgress = view;
    viewRepeatProgress = view;
    // The boolean from `onViewTouched` is returned unchanged, so the fragment decides whether the
    // event is consumed. Returning false lets the view's own touch handling run for that event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onViewTouched(p0, p1);
      }
    });
    // Shares `onViewTouched` with the progress view above. The fragment has to tell the two apart
    // through the view passed as the first argument.
    view = Utils.findRequiredView(source, R.id.iv_repeat_bg, "field 'mIvRepeatBg' and method 'onViewTouched'");
    // `castView` converts the instance already found rather than doing a second lookup. The field
    // and the listener therefore always refer to the same object.
    target.mIvRepeatBg = Utils.castView(view, R.id.iv_repeat_bg, "field 'mIvRepeatBg'", ImageView.class);
    viewRepeatBg = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onViewTouched(p0, p1);
      }
    });
    // A lookup with no listener. Views like this appear only in the field-nulling part of
    // `unbind`, not in its listener-removal part.
    target.mClRepeat = Utils.findRequiredViewAsType(source, R.id.cl_repeat, "field 'mClRepeat'", ConstraintLayout.class);
    // The first click binding. Every click listener below has the same shape: find, cast into the
    // fragment field, keep a copy here, then attach a debouncing listener.
    view = Utils.findRequiredView(source, R.id.iv_circle, "field 'ivCircle' and method 'onViewClicked'");
    target.ivCircle = Utils.castView(view, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    viewCircle = view;
    // ButterKnife's debouncing listener shares a single enabled flag across all its instances. It
    // clears the flag on a click and sets it again in a task posted to the main thread. Two taps
    // on different buttons before that task runs therefore produce only one `onViewClicked` call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clicks go to one fragment method, so that method must branch on the view it receives
        // to know which control was pressed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wishing_well, "field 'ivWishingWell' and method 'onViewClicked'");
    target.ivWishingWell = Utils.castView(view, R.id.iv_wishing_well, "field 'ivWishingWell'", ImageView.class);
    viewWishingWell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message-area views are typed to their container classes. This includes two custom linear
    // layouts that the fragment can call methods on without casting again.
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", ComeMsgGroupLinearLayout.class);
    target.hsvMsg = Utils.findRequiredViewAsType(source, R.id.hsv_msg, "field 'hsvMsg'", HorizontalScrollView.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.llMsgHighLevel = Utils.findRequiredViewAsType(source, R.id.ll_msg_high_level, "field 'llMsgHighLevel'", ComeMsgHighLevelLinearLayout.class);
    // `reward` is typed as GiftRunwayLayout. A layout that put a different class at `R.id.reward`
    // would fail during construction.
    target.reward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'reward'", GiftRunwayLayout.class);
    // The id `iv_anchor_share` is bound to the field `ivShare`. Field names and id names do not
    // always match in this class, so trace a view by its id.
    view = Utils.findRequiredView(source, R.id.iv_anchor_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_anchor_share, "field 'ivShare'", ImageView.class);
    viewAnchorShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onViewClicked'");
    target.ivGift = Utils.castView(view, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom and top containers are bound for direct access only. No listener is attached to
    // either.
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", FrameLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    target.clTip = Utils.findRequiredViewAsType(source, R.id.cl_tip, "field 'clTip'", ConstraintLayout.class);
    target.tvGlamour = Utils.findRequiredViewAsType(source, R.id.tv_glamour, "field 'tvGlamour'", TextView.class);
    // The whole `ll_star` row is clickable, while its text and icon children bound just below get
    // no listener. A tap on them reaches `onViewClicked` with the row as its argument, unless a
    // child consumes the tap.
    view = Utils.findRequiredView(source, R.id.ll_star, "field 'llStar' and method 'onViewClicked'");
    target.llStar = Utils.castView(view, R.id.ll_star, "field 'llStar'", LinearLayout.class);
    viewStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStarRank = Utils.findRequiredViewAsType(source, R.id.tv_star_rank, "field 'tvStarRank'", TextView.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    // The tip row follows the same pattern as the star row: the container carries the listener and
    // its text and icon are plain fields.
    view = Utils.findRequiredView(source, R.id.ll_star_tip, "field 'llStarTip' and method 'onViewClicked'");
    target.llStarTip = Utils.castView(view, R.id.ll_star_tip, "field 'llStarTip'", LinearLayout.class);
    viewStarTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStarRankTip = Utils.findRequiredViewAsType(source, R.id.tv_star_tip, "field 'tvStarRankTip'", TextView.class);
    target.ivStarTip = Utils.findRequiredViewAsType(source, R.id.iv_star_tip, "field 'ivStarTip'", ImageView.class);
    // The hour-rank row is clickable as a whole. Its text `tvHour` is bound separately below
    // without a listener.
    view = Utils.findRequiredView(source, R.id.ll_hour_rank, "field 'llHourRank' and method 'onViewClicked'");
    target.llHourRank = Utils.castView(view, R.id.ll_hour_rank, "field 'llHourRank'", LinearLayout.class);
    viewHourRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour_rank, "field 'tvHour'", TextView.class);
    // `dmParent` and `dmView` are typed to the danmu widget classes. A view of another class under
    // these ids fails the cast here.
    target.dmParent = Utils.findRequiredViewAsType(source, R.id.dm_parent, "field 'dmParent'", DanMuParentView.class);
    target.dmView = Utils.findRequiredViewAsType(source, R.id.dm_view, "field 'dmView'", DanMuView.class);
    // The `rl_lm` container is clickable, and its image, avatar and text are bound below as plain
    // fields.
    view = Utils.findRequiredView(source, R.id.rl_lm, "field 'rlLm' and method 'onViewClicked'");
    target.rlLm = Utils.castView(view, R.id.rl_lm, "field 'rlLm'", RelativeLayout.class);
    viewLm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLm = Utils.findRequiredViewAsType(source, R.id.iv_lm, "field 'ivLm'", ImageView.class);
    target.ivLmAvatar = Utils.findRequiredViewAsType(source, R.id.iv_lm_avatar, "field 'ivLmAvatar'", RoundedImageView.class);
    target.tvLm = Utils.findRequiredViewAsType(source, R.id.tv_lm, "field 'tvLm'", TextView.class);
    // The animation views are typed to their player classes: YzAnimationView and SVGAImageView.
    // The fragment can drive playback through these fields without casting.
    target.ivYzAnimGift = Utils.findRequiredViewAsType(source, R.id.iv_yz_anim_gift, "field 'ivYzAnimGift'", YzAnimationView.class);
    target.ivSvgaRocketFloat = Utils.findRequiredViewAsType(source, R.id.iv_svga_rocket_float, "field 'ivSvgaRocketFloat'", SVGAImageView.class);
    target.ivSvgaRocketDestroy = Utils.findRequiredViewAsType(source, R.id.iv_svga_rocket_destroy, "field 'ivSvgaRocketDestroy'", SVGAImageView.class);
    target.tvRocketCountdown = Utils.findRequiredViewAsType(source, R.id.tv_rocket_countdown, "field 'tvRocketCountdown'", TextView.class);
    target.mTreasureBox = Utils.findRequiredViewAsType(source, R.id.iv_treasure_box, "field 'mTreasureBox'", SVGAImageView.class);
    target.mWatchTreasure = Utils.findRequiredViewAsType(source, R.id.iv_svga_treasure, "field 'mWatchTreasure'", SVGAImageView.class);
    // The backpack text and the treasure close icon both forward clicks. The treasure SVGA views
    // just above get no listener.
    view = Utils.findRequiredView(source, R.id.tv_open_backpack, "field 'tvOpenBackpack' and method 'onViewClicked'");
    target.tvOpenBackpack = Utils.castView(view, R.id.tv_open_backpack, "field 'tvOpenBackpack'", TextView.class);
    viewOpenBackpack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_treasure, "field 'ivCloseTreasure' and method 'onViewClicked'");
    target.ivCloseTreasure = Utils.castView(view, R.id.iv_close_treasure, "field 'ivCloseTreasure'", ImageView.class);
    viewCloseTreasure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name uses underscores and matches the id exactly. It gets no listener.
    target.iv_red_packet = Utils.findRequiredViewAsType(source, R.id.iv_red_packet, "field 'iv_red_packet'", ImageView.class);
    // The root container itself is clickable. Taps that no child consumes reach `onViewClicked`
    // with `rlRoot` as the argument.
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onViewClicked'");
    target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // BubbleView and RainView are custom widgets, and each is bound only as a field.
    target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'bubbleView'", BubbleView.class);
    target.rainInput = Utils.findRequiredViewAsType(source, R.id.rain_input, "field 'rainInput'", RainView.class);
    target.rlQuality = Utils.findRequiredViewAsType(source, R.id.rl_quality, "field 'rlQuality'", RelativeLayout.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    // The id `tv_fps` is bound to the field `tvBit`.
    target.tvBit = Utils.findRequiredViewAsType(source, R.id.tv_fps, "field 'tvBit'", TextView.class);
    // `view_quality_state` is required to be an ImageView despite its generic name.
    target.viewQualityState = Utils.findRequiredViewAsType(source, R.id.view_quality_state, "field 'viewQualityState'", ImageView.class);
    // `llSpecialNotice` is required to be a ConstraintLayout, not a LinearLayout.
    target.llSpecialNotice = Utils.findRequiredViewAsType(source, R.id.ll_special_notice, "field 'llSpecialNotice'", ConstraintLayout.class);
    // The PK icon, wish image and PK end text all forward clicks to the same handler.
    view = Utils.findRequiredView(source, R.id.iv_pk, "field 'mIvPk' and method 'onViewClicked'");
    target.mIvPk = Utils.castView(view, R.id.iv_pk, "field 'mIvPk'", ImageView.class);
    viewPk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anchor_wish_set_img, "field 'mWishIv' and method 'onViewClicked'");
    target.mWishIv = Utils.castView(view, R.id.anchor_wish_set_img, "field 'mWishIv'", ImageView.class);
    viewWishSetImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pk_end, "field 'mTvPkEnd' and method 'onViewClicked'");
    target.mTvPkEnd = Utils.castView(view, R.id.tv_pk_end, "field 'mTvPkEnd'", TextView.class);
    viewPkEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The guard root is kept as a plain View, but still gets a click listener. Its avatar and
    // group below are typed.
    view = Utils.findRequiredView(source, R.id.cl_guard_root, "field 'clGuardRoot' and method 'onViewClicked'");
    target.clGuardRoot = view;
    viewGuardRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", RoundedImageView.class);
    // A ConstraintLayout Group controls the visibility of the views it references as a set, so it
    // is bound as a Group.
    target.mGHasGuardian = Utils.findRequiredViewAsType(source, R.id.g_has_guardian, "field 'mGHasGuardian'", Group.class);
    // The three sofa views are plain Views with no cast and no listener.
    target.ivSofa = Utils.findRequiredView(source, R.id.iv_sofa, "field 'ivSofa'");
    target.ivSofaHeart = Utils.findRequiredView(source, R.id.iv_sofa_heart, "field 'ivSofaHeart'");
    target.ivSofaNoHeart = Utils.findRequiredView(source, R.id.iv_sofa_no_heart, "field 'ivSofaNoHeart'");
    // The PK level root is clickable. Its icon, progress view and score text below are fields
    // only.
    view = Utils.findRequiredView(source, R.id.cl_pk_level_root, "field 'clPkLevelRoot' and method 'onViewClicked'");
    target.clPkLevelRoot = view;
    viewPkLevelRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPkLevel = Utils.findRequiredViewAsType(source, R.id.iv_pk_level, "field 'ivPkLevel'", ImageView.class);
    target.pkLevelProgressView = Utils.findRequiredViewAsType(source, R.id.pk_level_progress_view, "field 'pkLevelProgressView'", ProgressView.class);
    target.tvPkScore = Utils.findRequiredViewAsType(source, R.id.tv_pk_score, "field 'tvPkScore'", TextView.class);
    target.flWishBannerContainer = Utils.findRequiredViewAsType(source, R.id.fl_wish_banner_container, "field 'flWishBannerContainer'", FrameLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // Only the close icon of the notice bar is clickable. `tvNotice` and `llNotice` are fields
    // only.
    view = Utils.findRequiredView(source, R.id.iv_notice_close, "field 'ivNoticeClose' and method 'onViewClicked'");
    target.ivNoticeClose = Utils.castView(view, R.id.iv_notice_close, "field 'ivNoticeClose'", ImageView.class);
    viewNoticeClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.userRedPacketRoot = Utils.findRequiredViewAsType(source, R.id.user_red_packet_root, "field 'userRedPacketRoot'", FrameLayout.class);
    target.systemRedPacketRoot = Utils.findRequiredViewAsType(source, R.id.system_red_packet_root, "field 'systemRedPacketRoot'", FrameLayout.class);
    // The entrance and wish banners use the Banner class, while the treasure banner requires the
    // MyBanner subclass.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_entrance, "field 'banner'", Banner.class);
    target.bannerWish = Utils.findRequiredViewAsType(source, R.id.banner_wish, "field 'bannerWish'", Banner.class);
    target.bannerTreasure = Utils.findRequiredViewAsType(source, R.id.treasure_banner, "field 'bannerTreasure'", MyBanner.class);
    // The fields hold the ViewStub objects themselves. A stub removes itself from its parent when
    // inflated, so it can be inflated only once.
    target.mViewStubPk = Utils.findRequiredViewAsType(source, R.id.view_stub_pk, "field 'mViewStubPk'", ViewStub.class);
    target.mViewStubTreasureMap = Utils.findRequiredViewAsType(source, R.id.view_stub_treasure_map, "field 'mViewStubTreasureMap'", ViewStub.class);
    // `frag_gift` is bound as a FrameLayout. The fragment can use it as a container for child
    // content.
    target.giftFrameLayout = Utils.findRequiredViewAsType(source, R.id.frag_gift, "field 'giftFrameLayout'", FrameLayout.class);
    target.stickyView = Utils.findRequiredViewAsType(source, R.id.sticky_view, "field 'stickyView'", StickyView.class);
    // The three tip images are bound without listeners.
    target.ivChatTip = Utils.findRequiredViewAsType(source, R.id.iv_chat_tip, "field 'ivChatTip'", ImageView.class);
    target.ivFucTip = Utils.findRequiredViewAsType(source, R.id.iv_func_tip, "field 'ivFucTip'", ImageView.class);
    target.ivGiftTip = Utils.findRequiredViewAsType(source, R.id.iv_gift_tip, "field 'ivGiftTip'", ImageView.class);
    target.flNewUserRedPacketRoot = Utils.findRequiredViewAsType(source, R.id.fl_new_user_red_packet_root, "field 'flNewUserRedPacketRoot'", FrameLayout.class);
    target.tvNewUserCountDown = Utils.findRequiredViewAsType(source, R.id.tv_new_user_count_down, "field 'tvNewUserCountDown'", TextView.class);
    // The treasure image forwards clicks to `onViewClicked` like the other treasure controls.
    view = Utils.findRequiredView(source, R.id.treasure_img, "field 'treasureImg' and method 'onViewClicked'");
    target.treasureImg = Utils.castView(view, R.id.treasure_img, "field 'treasureImg'", ImageView.class);
    viewTreasureImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The anchor function icon keeps its id as the field name.
    view = Utils.findRequiredView(source, R.id.iv_anchor_func, "field 'iv_anchor_func' and method 'onViewClicked'");
    target.iv_anchor_func = Utils.castView(view, R.id.iv_anchor_func, "field 'iv_anchor_func'", ImageView.class);
    viewAnchorFunc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id `game_entrance_anchor` is bound to the field `iv_anchor_game`.
    view = Utils.findRequiredView(source, R.id.game_entrance_anchor, "field 'iv_anchor_game' and method 'onViewClicked'");
    target.iv_anchor_game = Utils.castView(view, R.id.game_entrance_anchor, "field 'iv_anchor_game'", ImageView.class);
    viewGameEntranceAnchor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id `game_entrance_play` is bound to the field `iv_play_game`.
    view = Utils.findRequiredView(source, R.id.game_entrance_play, "field 'iv_play_game' and method 'onViewClicked'");
    target.iv_play_game = Utils.castView(view, R.id.game_entrance_play, "field 'iv_play_game'", ImageView.class);
    viewGameEntrancePlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two sets of barrier views are bound, a default set and a second set. All are fields only,
    // with no listeners.
    target.mClBarrierDefault = Utils.findRequiredViewAsType(source, R.id.cl_barrier_default, "field 'mClBarrierDefault'", ConstraintLayout.class);
    target.mIvBarrierDefault = Utils.findRequiredViewAsType(source, R.id.iv_barrier_default, "field 'mIvBarrierDefault'", ImageView.class);
    target.mTvBarrierDefault = Utils.findRequiredViewAsType(source, R.id.tv_barrier_default, "field 'mTvBarrierDefault'", TextView.class);
    target.mPvBarrierDefault = Utils.findRequiredViewAsType(source, R.id.pv_barrier_default, "field 'mPvBarrierDefault'", ProgressView.class);
    target.mTvBarrierDefaultProgress = Utils.findRequiredViewAsType(source, R.id.tv_barrier_default_progress, "field 'mTvBarrierDefaultProgress'", TextView.class);
    target.mTvBarrierDefaultComplete = Utils.findRequiredViewAsType(source, R.id.tv_barrier_default_complete, "field 'mTvBarrierDefaultComplete'", TextView.class);
    target.mClBarrier = Utils.findRequiredViewAsType(source, R.id.cl_barrier, "field 'mClBarrier'", ConstraintLayout.class);
    target.mIvBarrier = Utils.findRequiredViewAsType(source, R.id.iv_barrier, "field 'mIvBarrier'", ImageView.class);
    target.mTvBarrier = Utils.findRequiredViewAsType(source, R.id.tv_barrier, "field 'mTvBarrier'", TextView.class);
    // Named like a FrameLayout but required to be a ConstraintLayout.
    target.mFlActivityContainer = Utils.findRequiredViewAsType(source, R.id.fl_activity_container, "field 'mFlActivityContainer'", ConstraintLayout.class);
    target.mIvActivityCover = Utils.findRequiredViewAsType(source, R.id.iv_activity_cover, "field 'mIvActivityCover'", ImageView.class);
    target.mTvActivityRank = Utils.findRequiredViewAsType(source, R.id.tv_activity_rank, "field 'mTvActivityRank'", TextView.class);
    target.mTvActivityStatus = Utils.findRequiredViewAsType(source, R.id.tv_activity_status, "field 'mTvActivityStatus'", TextView.class);
    // The anchor and audience button rows are bound as LinearLayouts. The individual buttons
    // inside them are bound by their own ids.
    target.mLlAnchorButton = Utils.findRequiredViewAsType(source, R.id.ll_anchor_button, "field 'mLlAnchorButton'", LinearLayout.class);
    target.mLlAudienceButton = Utils.findRequiredViewAsType(source, R.id.ll_audience_button, "field 'mLlAudienceButton'", LinearLayout.class);
    // The red point is a plain View with no listener.
    target.redPointFunc = Utils.findRequiredView(source, R.id.tv_audience_red_point_func, "field 'redPointFunc'");
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The audience function icon has no listener of its own; the `rl_audience_func` view gets the
    // click listener further down.
    target.mIvFunc = Utils.findRequiredViewAsType(source, R.id.iv_audience_func, "field 'mIvFunc'", ImageView.class);
    // The live-quality text forwards clicks, while the quality views bound earlier do not.
    view = Utils.findRequiredView(source, R.id.tv_live_quality, "field 'tvLiveQuality' and method 'onViewClicked'");
    target.tvLiveQuality = Utils.castView(view, R.id.tv_live_quality, "field 'tvLiveQuality'", TextView.class);
    viewLiveQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, each description names only the method. These views have no fragment field,
    // and the field in this object is the only reference to each.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The info, glamour and attention views are listener-only, like the close icon above.
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'onViewClicked'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_glamour, "method 'onViewClicked'");
    viewGlamour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attention, "method 'onViewClicked'");
    viewAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The guardian launch view is listener-only and has no fragment field.
    view = Utils.findRequiredView(source, R.id.iv_guardian_launch, "method 'onViewClicked'");
    viewGuardianLaunch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The anchor and audience message containers are each listener-only.
    view = Utils.findRequiredView(source, R.id.rl_anchor_message, "method 'onViewClicked'");
    viewAnchorMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_audience_message, "method 'onViewClicked'");
    viewAudienceMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clickable container for the audience function icon. The icon itself is bound above
    // without a listener.
    view = Utils.findRequiredView(source, R.id.rl_audience_func, "method 'onViewClicked'");
    viewAudienceFunc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last listener bound. Every view that gets a listener here also appears in the
    // listener-removal part of `unbind`.
    view = Utils.findRequiredView(source, R.id.iv_anchor_menu_sticker, "method 'onViewClicked'");
    viewAnchorMenuSticker = view;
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
    // A local copy is needed because the field is set to null before the fragment's fields are
    // cleared through it.
    LayerFragment target = this.target;
    // A second call finds `target` already null and throws, so `unbind` must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to views of a layout it no longer
    // shows. Any later access through these fields finds null.
    target.viewStatus = null;
    target.mIvRepeatNum = null;
    target.mTvRepeatNum = null;
    target.mVRepeatProgress = null;
    target.mIvRepeatBg = null;
    target.mClRepeat = null;
    target.ivCircle = null;
    target.ivWishingWell = null;
    target.ivCollection = null;
    target.rlMsg = null;
    target.llMsg = null;
    target.hsvMsg = null;
    target.rvMsg = null;
    target.llMsgHighLevel = null;
    target.reward = null;
    target.ivShare = null;
    target.ivGift = null;
    target.layoutBottom = null;
    target.llTop = null;
    target.clTip = null;
    target.tvGlamour = null;
    target.llStar = null;
    target.tvStarRank = null;
    target.ivStar = null;
    target.llStarTip = null;
    target.tvStarRankTip = null;
    target.ivStarTip = null;
    target.llHourRank = null;
    target.tvHour = null;
    target.dmParent = null;
    target.dmView = null;
    target.rlLm = null;
    target.ivLm = null;
    target.ivLmAvatar = null;
    target.tvLm = null;
    target.ivYzAnimGift = null;
    target.ivSvgaRocketFloat = null;
    target.ivSvgaRocketDestroy = null;
    target.tvRocketCountdown = null;
    target.mTreasureBox = null;
    target.mWatchTreasure = null;
    target.tvOpenBackpack = null;
    target.ivCloseTreasure = null;
    target.iv_red_packet = null;
    target.rlRoot = null;
    target.bubbleView = null;
    target.rainInput = null;
    target.rlQuality = null;
    target.tvQuality = null;
    target.tvBit = null;
    target.viewQualityState = null;
    target.llSpecialNotice = null;
    target.mIvPk = null;
    target.mWishIv = null;
    target.mTvPkEnd = null;
    target.clGuardRoot = null;
    target.ivGuard = null;
    target.mGHasGuardian = null;
    target.ivSofa = null;
    target.ivSofaHeart = null;
    target.ivSofaNoHeart = null;
    target.clPkLevelRoot = null;
    target.ivPkLevel = null;
    target.pkLevelProgressView = null;
    target.tvPkScore = null;
    target.flWishBannerContainer = null;
    target.tvNotice = null;
    target.ivNoticeClose = null;
    target.llNotice = null;
    target.userRedPacketRoot = null;
    target.systemRedPacketRoot = null;
    target.banner = null;
    target.bannerWish = null;
    target.bannerTreasure = null;
    target.mViewStubPk = null;
    target.mViewStubTreasureMap = null;
    target.giftFrameLayout = null;
    target.stickyView = null;
    target.ivChatTip = null;
    target.ivFucTip = null;
    target.ivGiftTip = null;
    target.flNewUserRedPacketRoot = null;
    target.tvNewUserCountDown = null;
    target.treasureImg = null;
    target.iv_anchor_func = null;
    target.iv_anchor_game = null;
    target.iv_play_game = null;
    target.mClBarrierDefault = null;
    target.mIvBarrierDefault = null;
    target.mTvBarrierDefault = null;
    target.mPvBarrierDefault = null;
    target.mTvBarrierDefaultProgress = null;
    target.mTvBarrierDefaultComplete = null;
    target.mClBarrier = null;
    target.mIvBarrier = null;
    target.mTvBarrier = null;
    target.mFlActivityContainer = null;
    target.mIvActivityCover = null;
    target.mTvActivityRank = null;
    target.mTvActivityStatus = null;
    target.mLlAnchorButton = null;
    target.mLlAudienceButton = null;
    target.redPointFunc = null;
    target.ivChat = null;
    target.mIvFunc = null;
    target.tvLiveQuality = null;

    // Listeners are removed through this object's own fields because each anonymous listener
    // captures `target`. A view that outlives `unbind` with a listener still attached would keep
    // the fragment reachable.
    viewRepeatProgress.setOnTouchListener(null);
    viewRepeatProgress = null;
    viewRepeatBg.setOnTouchListener(null);
    viewRepeatBg = null;
    // Each view gets its click listener set to null before its field here is cleared. Clearing the
    // field first would leave nothing to call the setter on.
    viewCircle.setOnClickListener(null);
    viewCircle = null;
    viewWishingWell.setOnClickListener(null);
    viewWishingWell = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewAnchorShare.setOnClickListener(null);
    viewAnchorShare = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewStar.setOnClickListener(null);
    viewStar = null;
    viewStarTip.setOnClickListener(null);
    viewStarTip = null;
    viewHourRank.setOnClickListener(null);
    viewHourRank = null;
    viewLm.setOnClickListener(null);
    viewLm = null;
    viewOpenBackpack.setOnClickListener(null);
    viewOpenBackpack = null;
    viewCloseTreasure.setOnClickListener(null);
    viewCloseTreasure = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewPk.setOnClickListener(null);
    viewPk = null;
    viewWishSetImg.setOnClickListener(null);
    viewWishSetImg = null;
    viewPkEnd.setOnClickListener(null);
    viewPkEnd = null;
    viewGuardRoot.setOnClickListener(null);
    viewGuardRoot = null;
    viewPkLevelRoot.setOnClickListener(null);
    viewPkLevelRoot = null;
    viewNoticeClose.setOnClickListener(null);
    viewNoticeClose = null;
    viewTreasureImg.setOnClickListener(null);
    viewTreasureImg = null;
    viewAnchorFunc.setOnClickListener(null);
    viewAnchorFunc = null;
    viewGameEntranceAnchor.setOnClickListener(null);
    viewGameEntranceAnchor = null;
    viewGameEntrancePlay.setOnClickListener(null);
    viewGameEntrancePlay = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewLiveQuality.setOnClickListener(null);
    viewLiveQuality = null;
    // Listener-only views have no fragment field, so this is the only place their listeners are
    // detached.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewGlamour.setOnClickListener(null);
    viewGlamour = null;
    viewAttention.setOnClickListener(null);
    viewAttention = null;
    viewGuardianLaunch.setOnClickListener(null);
    viewGuardianLaunch = null;
    viewAnchorMessage.setOnClickListener(null);
    viewAnchorMessage = null;
    viewAudienceMessage.setOnClickListener(null);
    viewAudienceMessage = null;
    viewAudienceFunc.setOnClickListener(null);
    viewAudienceFunc = null;
    // The final removal leaves no listener from this binding on any view it touched.
    viewAnchorMenuSticker.setOnClickListener(null);
    viewAnchorMenuSticker = null;
  }
}
