/*
 * Binds the room fragment's views from the inflated layout into the fragment's fields, and
 * forwards touches on two repeat-related views to the fragment's onViewTouched. It also gathers
 * seven seat windows into one ordered list. The constructor must run on the UI thread once the
 * layout exists. unbind() then nulls every field the constructor set and detaches both touch
 * listeners. It may be called only once; a second call throws.
 */
package com.yz.live.calrovex.audio.evbero.mvp;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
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
import com.yz.live.calrovex.audio.evbero.ui.widget.EvbeRoWindow;
import com.yz.live.calrovex.ui.widget.EvbeRoActionView;
import com.yz.live.calrovex.widget.ComeMsgGroupLinearLayout;
import com.yz.live.calrovex.widget.ComeMsgHighLevelLinearLayout;
import com.yz.live.calrovex.widget.SecretStateView;

/**
 * 描述：房间界面ViewBinding
 */
public class EvbeRoFrag_ViewBinding implements Unbinder {
    /**
     * Kept so unbind() can reach the fragment; it is set to null there, which is how a repeated
     * unbind() is detected.
     */
    public EvbeRoFrag target;

    /**
     * These two views get touch listeners, and are kept here so unbind() can remove those
     * listeners; the fragment has no field for viewRepeatBg.
     */
    public View viewRepeatProgress;
    public View viewRepeatBg;

    /**
     * With ButterKnife's required lookups, any id missing from source or bound to a view of
     * another type throws an IllegalStateException. The quoted description string names the
     * failing field or method in that message, so a layout change breaks here at bind time rather
     * than later.
     */
    @UiThread
    public EvbeRoFrag_ViewBinding(final EvbeRoFrag target, View source) {
        this.target = target;

        // Temporary used for the two views that need a listener as well as, or instead of, a
        // field.
        View view;
        target.flAudienceRtmp = Utils.findRequiredViewAsType(source, R.id.fl_audience_rtmp, "field 'flAudienceRtmp'", FrameLayout.class);
        target.mIvRtmpOver = Utils.findRequiredViewAsType(source, R.id.iv_rtmp_over, "field 'mIvRtmpOver'", ImageView.class);
        // mStatusView and mClContent are fetched without a type, so their fields only get a plain
        // View.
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
        // The description names both the field and the handler, because this one view feeds both.
        view = Utils.findRequiredView(source, R.id.v_repeat_progress, "field 'mVRepeatProgress' and method 'onViewTouched'");
        target.mVRepeatProgress = view;
        viewRepeatProgress = view;
        // The listener forwards the view and event and returns the fragment's result unchanged;
        // returning true there consumes the touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onViewTouched(p0, p1);
            }
        });

        target.tvRocketCountdown = Utils.findRequiredViewAsType(source, R.id.tv_rocket_countdown, "field 'tvRocketCountdown'", TextView.class);
        target.mSvgaFindWord = Utils.findRequiredViewAsType(source, R.id.svga_find_word, "field 'mSvgaFindWord'", SVGAImageView.class);
        target.ivSvgaBarrier = Utils.findRequiredViewAsType(source, R.id.iv_svga_barrier, "field 'ivSvgaBarrier'", SVGAImageView.class);
        target.rainView = Utils.findRequiredViewAsType(source, R.id.rain_input, "field 'rainView'", RainView.class);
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
        target.secret_view = Utils.findRequiredViewAsType(source, R.id.secret_view, "field 'secret_view'", ImageView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.secret_state_view, "field 'stateView'", SecretStateView.class);
        target.ivSvgaBg = Utils.findRequiredViewAsType(source, R.id.svga_bg_dynamic, "field 'ivSvgaBg'", SVGAImageView.class);

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner_entrance, "field 'banner'", Banner.class);

        target.ivYzAnimGift = Utils.findRequiredViewAsType(source, R.id.iv_yz_anim_gift, "field 'ivYzAnimGift'", YzAnimationView.class);

        // Only the listener is bound here; the view is not stored on the fragment, only in
        // viewRepeatBg.
        view = Utils.findRequiredView(source, R.id.iv_repeat_bg, "method 'onViewTouched'");
        viewRepeatBg = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onViewTouched(p0, p1);
            }
        });

        // Each lookup is required and throws instead of returning null, so the filter never drops
        // anything here. The list order is fixed: index 0 is prav_manager, and indexes 1 to 6 are
        // participants 1 to 6.
        target.mEvbeRoActionViews = Utils.listFilteringNull(Utils.<EvbeRoWindow>findRequiredViewAsType(source, R.id.prav_manager, "field 'mEvbeRoActionViews'", EvbeRoWindow.class),
                Utils.<EvbeRoWindow>findRequiredViewAsType(source, R.id.prav_participant_1, "field 'mEvbeRoActionViews'", EvbeRoWindow.class),
                Utils.<EvbeRoWindow>findRequiredViewAsType(source, R.id.prav_participant_2, "field 'mEvbeRoActionViews'", EvbeRoWindow.class),
                Utils.<EvbeRoWindow>findRequiredViewAsType(source, R.id.prav_participant_3, "field 'mEvbeRoActionViews'", EvbeRoWindow.class),
                Utils.<EvbeRoWindow>findRequiredViewAsType(source, R.id.prav_participant_4, "field 'mEvbeRoActionViews'", EvbeRoWindow.class),
                Utils.<EvbeRoWindow>findRequiredViewAsType(source, R.id.prav_participant_5, "field 'mEvbeRoActionViews'", EvbeRoWindow.class),
                Utils.<EvbeRoWindow>findRequiredViewAsType(source, R.id.prav_participant_6, "field 'mEvbeRoActionViews'", EvbeRoWindow.class));
    }

    /**
     * Subclasses that override unbind() must call this one.
     */
    @CallSuper
    @Override
    public void unbind() {
        EvbeRoFrag target = this.target;
        // A second unbind() finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so this binding no longer holds the fragment.
        this.target = null;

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
        target.tvRocketCountdown = null;
        target.mSvgaFindWord = null;
        target.ivSvgaBarrier = null;
        target.rainView = null;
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
        target.secret_view = null;
        target.stateView = null;
        target.ivSvgaBg = null;
        target.banner = null;

        target.ivYzAnimGift = null;

        target.mEvbeRoActionViews = null;

        // Both views are always assigned in the constructor, so they are non-null on the first
        // unbind(); removing the listeners stops touches from reaching a fragment whose views are
        // gone.
        viewRepeatProgress.setOnTouchListener(null);
        viewRepeatProgress = null;
        viewRepeatBg.setOnTouchListener(null);
        viewRepeatBg = null;
    }
}
