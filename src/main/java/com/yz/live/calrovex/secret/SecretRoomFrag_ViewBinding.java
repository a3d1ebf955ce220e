/*
 * Wires the views of a SecretRoomFrag layout to the fragment's fields and routes its clicks and
 * touches to it. The constructor finds each id in the source view, stores typed views on target
 * and attaches listeners. Seven views send clicks to onViewClicked through
 * DebouncingOnClickListener, and two send touches to onViewTouched. Those nine views are also kept
 * in this object's own fields, so unbind can detach their listeners after nulling the fragment's
 * fields. unbind works once; a second call throws.
 */
package com.yz.live.calrovex.secret;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.yz.live.basiclib.widget.danmu.DanMuParentView;
import com.yz.live.basiclib.widget.danmu.DanMuView;
import com.yz.live.basicres.widget.GiftRunwayLayout;
import com.yz.live.basicres.widget.anim.YzAnimationView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.widget.NoticeQueueView;

public class SecretRoomFrag_ViewBinding implements Unbinder {
  public SecretRoomFrag target;

  /**
   * This and the following view fields exist only so unbind can remove the listeners set in the
   * constructor; unbind nulls each of them afterwards.
   */
  public View quitView;

  public View closeView;

  public View settingView;

  public View muteView;

  public View giftView;

  public View repeatProgressView;

  public View roomMsgView;

  public View priMsgView;

  public View repeatBgView;

  /**
   * The touch listeners below would make lint report a missing performClick call; the annotation
   * switches that check off for this constructor.
   */
  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public SecretRoomFrag_ViewBinding(final SecretRoomFrag target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ViewGroup.class);
    // Bound as a plain View, since no narrower type is needed.
    target.mViewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'mViewStatus'");
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    View view;
    // findRequiredView throws if the id is missing and puts this description in the message.
    // castView then gives the field its typed reference, while the untyped view is kept for the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_quit, "field 'mIvQuit' and method 'onViewClicked'");
    target.mIvQuit = Utils.castView(view, R.id.iv_quit, "field 'mIvQuit'", ImageView.class);
    quitView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", RoundedImageView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", RoundedImageView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvLeftAnim = Utils.findRequiredViewAsType(source, R.id.iv_left_anim, "field 'mIvLeftAnim'", SVGAImageView.class);
    target.mIvRightAnim = Utils.findRequiredViewAsType(source, R.id.iv_right_anim, "field 'mIvRightAnim'", SVGAImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRedPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'mRedPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onViewClicked'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'mIvMute' and method 'onViewClicked'");
    target.mIvMute = Utils.castView(view, R.id.iv_mute, "field 'mIvMute'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'mIvGift' and method 'onViewClicked'");
    target.mIvGift = Utils.castView(view, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDmView = Utils.findRequiredViewAsType(source, R.id.dm_view, "field 'mDmView'", DanMuView.class);
    target.mDmParent = Utils.findRequiredViewAsType(source, R.id.dm_parent, "field 'mDmParent'", DanMuParentView.class);
    target.mNoticeQueueView = Utils.findRequiredViewAsType(source, R.id.notice_queue_view, "field 'mNoticeQueueView'", NoticeQueueView.class);
    target.mReward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'mReward'", GiftRunwayLayout.class);
    target.giftFrameLayout = Utils.findRequiredViewAsType(source, R.id.frag_gift, "field 'giftFrameLayout'", FrameLayout.class);
    target.mClRepeat = Utils.findRequiredViewAsType(source, R.id.cl_repeat, "field 'mClRepeat'", ConstraintLayout.class);
    target.mIvRepeatNum = Utils.findRequiredViewAsType(source, R.id.iv_repeat_num, "field 'mIvRepeatNum'", ImageView.class);
    target.mTvRepeatNum = Utils.findRequiredViewAsType(source, R.id.tv_repeat_num, "field 'mTvRepeatNum'", TextView.class);
    // Stored on the fragment as a plain View and given a touch listener instead of a click
    // listener.
    view = Utils.findRequiredView(source, R.id.v_repeat_progress, "field 'mVRepeatProgress' and method 'onViewTouched'");
    target.mVRepeatProgress = view;
    repeatProgressView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Whatever onViewTouched returns decides whether the touch event counts as consumed.
        return target.onViewTouched(v, event);
      }
    });
    target.ivYzAnimGift = Utils.findRequiredViewAsType(source, R.id.iv_yz_anim_gift, "field 'ivYzAnimGift'", YzAnimationView.class);
    // iv_room_msg and iv_pri_msg have no field on the fragment; they are looked up only to attach
    // the click listener, and this object keeps the only reference.
    view = Utils.findRequiredView(source, R.id.iv_room_msg, "method 'onViewClicked'");
    roomMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pri_msg, "method 'onViewClicked'");
    priMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Shares onViewTouched with the repeat progress view, so that method must tell the two apart
    // by the view it receives.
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
    SecretRoomFrag target = this.target;
    // Nulling target right after the check makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mViewStatus = null;
    target.mIvBg = null;
    target.mIvQuit = null;
    target.mIvClose = null;
    target.mTvTitle = null;
    target.mTvCountdown = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mIvLeftAnim = null;
    target.mIvRightAnim = null;
    target.mRv = null;
    target.mRedPoint = null;
    target.mIvSetting = null;
    target.mIvMute = null;
    target.mIvGift = null;
    target.mDmView = null;
    target.mDmParent = null;
    target.mNoticeQueueView = null;
    target.mReward = null;
    target.giftFrameLayout = null;
    target.mClRepeat = null;
    target.mIvRepeatNum = null;
    target.mTvRepeatNum = null;
    target.mVRepeatProgress = null;
    target.ivYzAnimGift = null;

    // The fragment's fields are already null by this point. Removing the listeners from the held
    // views stops those views from calling into the fragment after unbinding.
    quitView.setOnClickListener(null);
    quitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    repeatProgressView.setOnTouchListener(null);
    repeatProgressView = null;
    roomMsgView.setOnClickListener(null);
    roomMsgView = null;
    priMsgView.setOnClickListener(null);
    priMsgView = null;
    repeatBgView.setOnTouchListener(null);
    repeatBgView = null;
  }
}
