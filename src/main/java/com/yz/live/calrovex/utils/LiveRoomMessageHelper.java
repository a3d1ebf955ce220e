/*
 * Turns live-room IM messages into UI updates and builds the message objects the room sends and
 * shows. handleRoomMessage parses a JSON string into a RoomMessage with Gson and gets the
 * activity's LayerFragment. It then switches on the numeric type: some cases add chat entries,
 * some drive connect-mic or PK views, and some call back into a DealMessageListener for kick-out,
 * log-out and connect-mic events. The build methods convert RoomMessage, protobuf LiveRoom objects
 * and PK prop beans into MessageBean chat rows or DanmakuEntity barrage items, and fill outgoing
 * RoomMessages from YzUserManager. A root check probes for an executable su binary and caches its
 * answer in the static rootedCache.
 */
package com.yz.live.calrovex.utils;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.dalmelia.ui.helper.ImSwitchCenter;
import com.tencent.mars.xlog.Log;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.PKPropUseBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.service.UploadLogHelper;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.bean.LiveRoomInfoBean;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.RedPacketBean;
import com.yz.live.calrovex.bean.RedPacketRainBean;
import com.yz.live.calrovex.bean.RoomActionBean;
import com.yz.live.calrovex.bean.RoomBarrageBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.bean.TreasureMapData;
import com.yz.live.calrovex.presenter.RoomUserListPresenterImpl;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.utils.danmu.DanmakuEntity;
import com.yz.live.calrovex.zego.base.BaseLiveActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import valnorex.LiveRoom;

/**
 * 直播间云信消息帮助类
 */

public class LiveRoomMessageHelper {

    /**
     * Dispatches one raw IM payload. roomId is the room the user is in; it is compared with actor
     * and room ids inside notifications, and the user-list refresh uses it. isAnchorSideHandler
     * selects which side's branches run: several cases act only for the anchor and others only for
     * viewers. Many targeted cases act only when the message's target or sender id equals
     * YzUserManager.getUid(), so everyone else in the room ignores them.
     */
    public static void handleRoomMessage(BaseLiveActivity context,
                                         final String message, String roomId, final DealMessageListener listener, boolean isAnchorSideHandler) {
        YzLogUtils.log("收到云信消息" + message);
        // A fresh Gson instance parses each message; the RoomMessage it yields feeds every branch
        // below.
        final RoomMessage msg = new Gson().fromJson(message, RoomMessage.class);
        LayerFragment layerFragment = context == null ? null : context.getLayerFragment();
        // Every branch renders through the fragment, so a null activity or fragment drops the
        // message before the switch runs, including kick-out and log-out messages.
        if (layerFragment == null) return;
        // Type codes that have no case here fall out of the switch and do nothing.
        switch (msg.getType()) {
            case 1:
            case 2:
                // Types 1 and 2 share the normal/@ builder with levelOpen false; type 11 uses the
                // same builder with true.
                layerFragment.addMessage(buildNormalOrAtMsg(msg, false));
                break;
            case 6:
                layerFragment.addMessage(buildEnterRoomMsg(msg, false));
                break;
            case 7:
                // The null check runs before Long.valueOf parses the target id. Only the targeted
                // user sees onProhibit; type 8 undoes it through onCancelProhibit.
                if (msg.getTargetUserId() != null && YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                    layerFragment.onProhibit();
                }
                break;
            case 8:
                if (msg.getTargetUserId() != null && YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                    layerFragment.onCancelProhibit();
                }
                break;

            case 9:
                // Viewer side only. Buttons are disabled, a toast is shown and the input is
                // dismissed before listener.kickOut(), so the UI is inert by the time the listener
                // leaves the room.
                if (!isAnchorSideHandler && msg.getTargetUserId() != null && YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                    layerFragment.setBtnEnable(false);
                    ToastUtils.toast("你已被管理员请出房间");
                    layerFragment.dismissInput();
                    listener.kickOut();
                }
                break;
            // TYPE_ENTER_ROOM is 10. It builds the same enter-room row as type 6 but passes true
            // to the builder.
            case TYPE_ENTER_ROOM:
                layerFragment.addMessage(buildEnterRoomMsg(msg, true));
                break;
            case 11:
                layerFragment.addMessage(buildNormalOrAtMsg(msg, true));
                break;
            case 12:
                layerFragment.addMessage(buildSystemMsg(msg));
                break;
            case 13:
                layerFragment.onLmApply();
                break;
            case 14:
                // The "delay" text is set by buildLmApplyCancelMessage when its lmActive argument
                // is true, so this flag round-trips through that builder.
                layerFragment.onLmApplyCancel("delay".equals(msg.getMsg()));
                break;
            case 15:
                // Anchor side only: the targeted anchor gets a toast, then logOut with the
                // prohibit-publish reason. Types 16 and 25 follow the same pattern with their own
                // reasons.
                if (isAnchorSideHandler && msg.getTargetUserId() != null && YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                    ToastUtils.showToast("你已经被禁播");
                    listener.logOut(LivePublishExceptionUtils.LivePublishExceptionEnum.PROHIBIT_LIVE_PUBLISH);
                }
                break;
            case 16:
                if (isAnchorSideHandler && msg.getTargetUserId() != null && YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                    ToastUtils.showToast("你已被超管强制下播。");
                    listener.logOut(LivePublishExceptionUtils.LivePublishExceptionEnum.MANAGER_KICK_OUT);
                }
                break;
            case 17:
                if (!isAnchorSideHandler) {
                    if (msg.getTargetUserId() != null && YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                        // Viewer side only. It passes the message's room-manager value to the live
                        // fragment for the targeted user.
                        layerFragment.liveFragment.setRoomManager(msg.getRoomManager());
                    }
                }
                break;
            case 18:
                // This case compares the sender id (getUserId), not the target id. The dialog is
                // not cancelable, so only its two buttons close it; the positive one routes to
                // "/user/myCoins" through ARouter.
                if (!isAnchorSideHandler && YzUserManager.getUid() == Long.valueOf(msg.getUserId())) {
                    new AlertDialog.Builder(context)
                            .setTitle(msg.getMsg())
                            .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ARouter.getInstance().build("/user/myCoins").navigation(context);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setCancelable(false).show();
                }
                break;
            case 19:
                if (!isAnchorSideHandler && YzUserManager.getUid() == Long.valueOf(msg.getUserId())) {
                    // The listener ends the connect-mic session before the toast explains why.
                    listener.lmEnd();
                    ToastUtils.showToast("余额不足，已结束当前连麦");
                }
                break;
            case 20:
                //只有主播需要处理
                if (isAnchorSideHandler && YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                    // Only the targeted anchor receives the invite; the sender's avatar, name and
                    // stream id are passed to actorLmInvite.
                    layerFragment.actorLmInvite(msg.getHeaderImageOriginal(), msg.getUserName(), msg.getStreamId());
                }
                break;
            case 21:
                //主播需要处理
                if (isAnchorSideHandler) {
                    // There is no uid check here, so every type 21 reply seen on the anchor side
                    // reaches lmReply.
                    listener.lmReply(msg);
                }
                break;
            case 22:
                // This case runs on both sides. The reply sheet may not exist yet, so it is hidden
                // only when it is non-null.
                if (YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                    ToastUtils.showToast("主播主动取消了连麦");
                    if (layerFragment.lmReplySheet != null) {
                        layerFragment.lmReplySheet.hide(false);
                    }
                }
                break;
            case 23:
                if (isAnchorSideHandler && YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                    listener.lmEnd();
                }
                break;

            case 24:
                // Room actions with actionType 5 are not shown. return has the same effect as
                // break here, because nothing follows the switch.
                if (msg.getRoomActionBean().getActionType() == 5) return;
                layerFragment.addMessage(buildRoomActionMsg(msg));
                break;
            case 25:
                if (isAnchorSideHandler && msg.getTargetUserId() != null && YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                    listener.logOut(LivePublishExceptionUtils.LivePublishExceptionEnum.NETWORK_ERROR_KICK_OUT);
                }
                break;
            case 26:
                // broadType 0 means there is no broadcast subtype, so the nested switch is
                // skipped.
                if (msg.getBroadType() != 0) {
                    switch (msg.getBroadType()) {
                        case 9:
                            if (msg.getWishPoolBaseInfo() != null) {
                                layerFragment.setWishingWellIcon(msg.getWishPoolBaseInfo().getWishPoolStatus());
                            }
                            break;
                        case 10:
                            layerFragment.onReceiveLuckyStrikeStart();
                            break;
                        case 12:
                            RoomMessage.AllSiteJumpNotify goldenLuckyGod = msg.getAllSiteJumpNotify();
                            // Child type 12 needs the all-site notify payload; without it the
                            // method returns.
                            if (goldenLuckyGod == null) return;
                            switch (goldenLuckyGod.getChildType()) {
                                case 1: // 火箭
                                    // Child type 1 needs advertisement text; without it the method
                                    // returns before the rocket check.
                                    if (goldenLuckyGod.getAdvertisement() == null) return;
                                    boolean isActor = false;
                                    RoomMessage.AllSiteJumpNotify.ExtraData extraData1 = goldenLuckyGod.getExtraData();
                                    // The rocket animation plays only when the gift id is the
                                    // rocket's active id. isActor is true when this room is the
                                    // receiving actor's room. For example, with roomId "100":
                                    // actorId "100" gives displayRocket(true, -1), and actorId
                                    // "200" gives displayRocket(false, version).
                                    if (extraData1 != null && GiftUtils.SuperGift.ROCKET.getActiveId().equals(extraData1.getGiftId())) {
                                        isActor = roomId.equals(extraData1.getActorId());
                                        layerFragment.displayRocket(isActor, isActor ? -1 : extraData1.getVersion());
                                    }
                                    // When jumpFlag is set, the banner gets a LiveRoomInfoBean for
                                    // the notify's room so it can jump there; otherwise it gets
                                    // null.
                                    layerFragment.showSpecialGiftNotification(goldenLuckyGod, goldenLuckyGod.isJumpFlag() ? new LiveRoomInfoBean(goldenLuckyGod.getRoomId()) : null);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 16:
                                    layerFragment.showSpecialGiftNotification(goldenLuckyGod, goldenLuckyGod.isJumpFlag() ? new LiveRoomInfoBean(goldenLuckyGod.getRoomId()) : null);
                                    break;
                                case 11:
                                case 14:
                                    layerFragment.showSpecialGiftNotification(goldenLuckyGod, goldenLuckyGod.isJumpFlag() ? new LiveRoomInfoBean(goldenLuckyGod.getRoomId()) : null);
                                    break;
                                case 13:
                                    // The lucky-draw chat row is added before the jumpable banner.
                                    layerFragment.addMessage(MessageBean.createLuckyDrawMsg(goldenLuckyGod.getAdvertisement()));
                                    layerFragment.showSpecialGiftNotification(goldenLuckyGod, goldenLuckyGod.isJumpFlag() ? new LiveRoomInfoBean(goldenLuckyGod.getRoomId()) : null);
                                    break;
                                case 15:
                                    // Child type 15 shows the treasure map instead of a banner,
                                    // built from the extra data's number, the advertisement, the
                                    // image, the room id and the jump flag.
                                    layerFragment.showTreasureMap(new TreasureMapData(goldenLuckyGod.getExtraData().getNumber(),
                                            goldenLuckyGod.getAdvertisement(),
                                            goldenLuckyGod.getImage(),
                                            goldenLuckyGod.getRoomId(),
                                            goldenLuckyGod.isJumpFlag()));
                                    break;
                                case 18:
                                    layerFragment.showSpecialGiftNotification(goldenLuckyGod, goldenLuckyGod.isJumpFlag() ? new LiveRoomInfoBean(goldenLuckyGod.getRoomId()) : null);
                                    break;

                                case 20:
                                    // Child type 20 always passes a bean with no room id and only
                                    // the spring-festival flag set, whatever jumpFlag says.
                                    LiveRoomInfoBean liveRoomInfo3 = new LiveRoomInfoBean();
                                    liveRoomInfo3.setSpringFestivalActive(true);
                                    layerFragment.showSpecialGiftNotification(goldenLuckyGod, liveRoomInfo3);
                                    break;
                                case 21:
                                    RoomMessage.AllSiteJumpNotify.ExtraData extraData = goldenLuckyGod.getExtraData();
                                    // A red packet starts only for video-type live notifications
                                    // that carry extra data. Source 1 marks it as coming from an
                                    // all-site notify; type 55 uses 0. The banner is shown either
                                    // way.
                                    if (extraData != null && goldenLuckyGod.getLiveType() == LiveType.LIVE_VIDEO.getCode()) {
                                        RedPacketBean redPacketBean = extraData.getRedPacketBean();
                                        redPacketBean.setSource(1);
                                        layerFragment.onStartRedPacket(redPacketBean);
                                    }
                                    layerFragment.showSpecialGiftNotification(goldenLuckyGod, goldenLuckyGod.isJumpFlag() ? new LiveRoomInfoBean(goldenLuckyGod.getRoomId()) : null);
                                    break;
                                case 24:
                                    // Child type 24 always passes a room bean, ignoring jumpFlag.
                                    // It then plays the lucky-treasure end effect with the extra
                                    // data's assets and adds a chat row.
                                    LiveRoomInfoBean liveRoomInfo2 = new LiveRoomInfoBean(goldenLuckyGod.getRoomId());
                                    layerFragment.showSpecialGiftNotification(goldenLuckyGod, liveRoomInfo2);
                                    RoomMessage.AllSiteJumpNotify.ExtraData extraData2 = goldenLuckyGod.getExtraData();
                                    layerFragment.onReceiveLuckyTreasureEnd(extraData2.getSpinnerPurityUrl(), extraData2.getSpinnerPurityAudio(), extraData2.getUserHeaderImage(), extraData2.getActorHeaderImage(), goldenLuckyGod.getRoomId());
                                    layerFragment.addMessage(MessageBean.createLuckyTreasure(goldenLuckyGod.getAdvertisement()));
                                    break;
                                case 23:
                                    // Child type 23 is the start counterpart of 24: the banner,
                                    // then the start entry with the image and jump URL, then the
                                    // same chat row.
                                    LiveRoomInfoBean liveRoomInfo1 = new LiveRoomInfoBean(goldenLuckyGod.getRoomId());
                                    layerFragment.showSpecialGiftNotification(goldenLuckyGod, liveRoomInfo1);
                                    RoomMessage.AllSiteJumpNotify.ExtraData luckyTreasureExtraData = goldenLuckyGod.getExtraData();
                                    layerFragment.onReceiveLuckyTreasureStart(luckyTreasureExtraData.getImageUrl(), luckyTreasureExtraData.getJumpUrl());
                                    layerFragment.addMessage(MessageBean.createLuckyTreasure(goldenLuckyGod.getAdvertisement()));
                                    break;
                                case 19:// 贵族开通/续费
                                    layerFragment.showSpecialGiftNotification(goldenLuckyGod, goldenLuckyGod.isJumpFlag() ? new LiveRoomInfoBean(goldenLuckyGod.getRoomId()) : null);
                                    // The banner and the noble chat row are always added; only the
                                    // full-screen effect below is conditional.
                                    layerFragment.addMessage(buildNobleOpenMsg(msg));
                                    RoomMessage.AllSiteJumpNotify.ExtraData extraData3 = goldenLuckyGod.getExtraData();
                                    // 开通续费用户为自己时不显示特效
                                    if (YzUserManager.getUid() == FormatUtils.parseLongOrZero(extraData3.getUserId())) {
                                        break;
                                    }

                                    // Others see the effect when the grade passes
                                    // NobleUtil.isAtLeastLevel5 or when the purchase happened in
                                    // this room.
                                    if (NobleUtil.isAtLeastLevel5(extraData3.getNobilityGrade()) ||
                                            roomId.equals(goldenLuckyGod.getRoomId())) {
                                        layerFragment.onReceiveNobieOpenOrRenewAddEffect(msg);
                                    }
                                    break;
                                case 26:
                                    layerFragment.showSpecialGiftNotification(goldenLuckyGod, goldenLuckyGod.isJumpFlag() ? new LiveRoomInfoBean(goldenLuckyGod.getRoomId()) : null);
                                    RoomMessage.AllSiteJumpNotify.ExtraData rainExtraData = goldenLuckyGod.getExtraData();
                                    // The rain bean copies only ttl, hasRedWars and
                                    // userMixedStatus from the notify's extra data.
                                    RedPacketRainBean redPacketRainBean = new RedPacketRainBean();
                                    redPacketRainBean.setTtl(rainExtraData.getTtl());
                                    redPacketRainBean.setHasRedWars(rainExtraData.isHasRedWars());
                                    redPacketRainBean.setUserMixedStatus(rainExtraData.isUserMixedStatus());
                                    layerFragment.dropRedPacketRain(redPacketRainBean);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }

                }
                break;
            case 27:
                // Only the anchor side receives lmLeave.
                if (isAnchorSideHandler) {
                    listener.lmLeave(msg);
                }
                break;
            case 41:
                try {
                    // The log is wrapped in a try so a serialization or logger failure cannot stop
                    // the first-send display below.
                    LiveRoomLogger.getInstance().logMessage("pk_log:首送消息" + new Gson().toJson(msg));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message's room id is used as the PK target id; an empty id skips the
                // display.
                String targetUserId = msg.getRoomId();
                String targetHeader = msg.getHeaderImageOriginal();
                boolean isLevelPrivilegeOpen = msg.isLevelPrivilegeOpen();
                if (!TextUtils.isEmpty(targetUserId)) {
                    layerFragment.showPkFirstSend(targetUserId, targetHeader, isLevelPrivilegeOpen);
                }
                break;
            case 68:
                layerFragment.updatePkTotalScore(msg.getPkTotalScore());
                break;
            case 40:
                LogUtils.d("接收到pk倒计时校验消息=" + msg.getLeftTime());
                // Viewer side only. The left time from the countdown-check message resets the
                // fragment's PK timer.
                if (context != null && !isAnchorSideHandler)
                    layerFragment.updatePkTime(msg.getLeftTime());
                break;
            case 56:
                // The single value from the envelope-over payload is shown when the payload is
                // present.
                if (msg.getRobRedEnvelopOver() != null) {
                    layerFragment.redPacketOver(msg.getRobRedEnvelopOver().getSingleValue());
                }
                break;
            case 55:
                RedPacketBean redPacketBean = msg.getRoomRedEnvelop();
                if (redPacketBean != null) {
                    // Source 0 marks a room red envelope; the all-site red packet in child type 21
                    // uses 1.
                    redPacketBean.setSource(0);
                    layerFragment.onStartRedPacket(redPacketBean);
                }
                break;
            case 70:
                // The wish progress always updates; the lucky-man display runs only when that
                // payload is present.
                layerFragment.updateWishProcess(msg.getWishProcess());
                if (msg.getLuckyMan() != null) {
                    layerFragment.showLuckyMan(msg.getLuckyMan());
                }
                break;
            case 46:
                layerFragment.addMessage(buildNobleActionMsg(msg));
                break;
            case 47:
                // The guard effect is triggered before the guard chat row is appended.
                layerFragment.sendGuardEffect(msg);
                layerFragment.addMessage(buildGuardActionMsg(msg));
                break;
            case TYPE_PK_SEAT:
                // TYPE_PK_SEAT (73) seat updates are for viewers only.
                if (isAnchorSideHandler) return;
                layerFragment.updatePkSeat(msg.getPkSeat());
                break;
            case 33:
                layerFragment.onGetWeekStarRankSuccess(msg.getWeekRankContent(), msg.getWeekStarActorRank());
                break;
            case 30:
                // Without the presenter, all three updates are skipped, not just the user-list
                // fetch.
                RoomUserListPresenterImpl roomUserListPresenter = layerFragment.roomUserListPresenter;
                if (roomUserListPresenter != null) {
                    // The user list is requested again for this room, with the current uid as a
                    // string.
                    roomUserListPresenter.getRoomUserList(roomId, "" + YzUserManager.getUid());
                    layerFragment.updateRoomActivity(msg.getRoomNoticeActivity());
                    layerFragment.showBottomBg(msg.getBackgroundSvga());
                }
                break;
            case 31:
                layerFragment.refreshNotice(msg.getRoomNotice());
                break;
            case 43:
                // Viewer side only, and only while ImSwitchCenter is disabled; an empty PK value
                // is ignored.
                if (!isAnchorSideHandler && !ImSwitchCenter.isEnabled()) {
                    String targetTotalPKValue = msg.getTargetTotalPKValue();
                    if (!TextUtils.isEmpty(targetTotalPKValue)) {
                        layerFragment.handlePkMessage(targetTotalPKValue);
                    }
                }
                break;
            // Type 32 and TYPE_NOOP (45) are known codes that are consumed without any action.
            case 32:
            case TYPE_NOOP:
                break;
            case 44:
                LogUtils.d("守护之心变更消息=" + message);
                // The guard-angel payload goes straight to the fragment; the raw JSON is logged
                // first.
                layerFragment.onGetGuardianHeartSuccess(msg.getGuardAngelVO());
                break;
            case 10000:
                // Types 10000, 10010 and 10086 upload logs only for the addressed user, with
                // category "1", "3" and "5" respectively. The window is the 24 hours (86400000 ms)
                // before startTime; for example, startTime 90000000 gives a window of 3600000 to
                // 90000000, each formatted by TimeUtils.millis2String.
                if (("" + YzUserManager.getUid()).equals(msg.getUserId())) {
                    UploadLogHelper.uploadLogs("1", TimeUtils.millis2String(msg.getStartTime() - 86400000L), TimeUtils.millis2String(msg.getStartTime()));
                }
                break;
            case 10010:
                if (("" + YzUserManager.getUid()).equals(msg.getUserId())) {
                    UploadLogHelper.uploadLogs("3", TimeUtils.millis2String(msg.getStartTime() - 86400000L), TimeUtils.millis2String(msg.getStartTime()));
                }
                break;
            case 10086:
                if (("" + YzUserManager.getUid()).equals(msg.getUserId())) {
                    UploadLogHelper.uploadLogs("5", TimeUtils.millis2String(msg.getStartTime() - 86400000L), TimeUtils.millis2String(msg.getStartTime()));
                }
                break;
        }
    }

    /**
     * Dispatched by handleRoomMessage like the literal codes, and open to other classes.
     */
    public static final int TYPE_ENTER_ROOM = 10;
    public static final int TYPE_PK_SEAT = 73;
    /**
     * Consumed by the same empty case as type 32.
     */
    public static final int TYPE_NOOP = 45/*nop*/;

    /**
     * 创建一个房间公告消息
     */
    public static RoomMessage createRoomNoticeMsg(String noticeContent) {
        // Type 31 is the code handleRoomMessage routes to refreshNotice, so this message shows up
        // as a notice refresh.
        RoomMessage noticeMsg = new RoomMessage();
        noticeMsg.setRoomNotice(noticeContent);
        noticeMsg.setType(31);
        return noticeMsg;
    }

    /**
     * Builds action type 6 from the message's top-level nobility id, privilege flag and user name;
     * handleRoomMessage uses it for type 46.
     */
    public static MessageBean buildNobleActionMsg(RoomMessage msg) {
        MessageBean bean = MessageBean.createActionMsg();
        bean.setNobilityId(msg.getNobilityId());
        bean.setLevelPrivilegeOpen(msg.isLevelPrivilegeOpen());
        bean.setUserName(msg.getUserName());
        bean.setActionType(6);
        return bean;
    }

    /**
     * Action type 7 adds the guard type and target user name to the fields the noble action row
     * copies; handleRoomMessage uses it for type 47.
     */
    public static MessageBean buildGuardActionMsg(RoomMessage msg) {
        MessageBean bean = MessageBean.createActionMsg();
        bean.setNobilityId(msg.getNobilityId());
        bean.setLevelPrivilegeOpen(msg.isLevelPrivilegeOpen());
        bean.setUserName(msg.getUserName());
        bean.setGuardType(msg.getGuardType());
        bean.setTargetUserName(msg.getTargetUserName());
        bean.setActionType(7);
        return bean;
    }

    /**
     * 贵族开通/续费消息
     */
    public static MessageBean buildNobleOpenMsg(RoomMessage msg) {
        // All fields except the privilege flag come from the all-site notify's extra data, so that
        // object and its extra data must be non-null. handleRoomMessage calls this only in child
        // type 19, after checking the notify.
        MessageBean bean = MessageBean.createActionMsg();
        bean.setLevelPrivilegeOpen(msg.isLevelPrivilegeOpen());
        RoomMessage.AllSiteJumpNotify.ExtraData extraData = msg.getAllSiteJumpNotify().getExtraData();
        bean.setNobilityId(extraData.getNobilityGrade());
        bean.setMedalImg(extraData.getMedalIconUrl());
        // The user level arrives as a string and is converted with FormatUtils.parseIntOrZero.
        bean.setLevel(FormatUtils.parseIntOrZero(extraData.getUserLevel()));
        bean.setRenew(extraData.isReNew());
        bean.setUserName(extraData.getNickName());
        bean.setActionType(10);
        bean.setUserId(extraData.getUserId());
        return bean;
    }

    /**
     * Merges top-level and barrage-content values. The mystery flag is true if either source has
     * privilege, and rank is the larger nobility id: top-level 3 with content 5 gives rank 5.
     * Without barrage content, the text fields are "" and level is 0.
     */
    public static DanmakuEntity buildDanmakuEntity(RoomMessage msg) {
        DanmakuEntity entity = new DanmakuEntity();
        boolean levelPrivilegeOpen = false;
        RoomBarrageBean barrageContent = msg.getRoomBarrageContent();
        if (barrageContent != null) {
            // levelPrivilegeOpen starts false, so this takes the content's flag; the next line ORs
            // in the top-level flag.
            levelPrivilegeOpen = levelPrivilegeOpen || barrageContent.isLevelPrivilegeOpen();
        }
        levelPrivilegeOpen = msg.isLevelPrivilegeOpen() || levelPrivilegeOpen;
        entity.setMystery(levelPrivilegeOpen);

        int nobilityId = msg.getNobilityId();
        if (barrageContent != null) {
            nobilityId = Math.max(nobilityId, barrageContent.getNobilityId());
        }
        entity.setRank(nobilityId);
        entity.setText(msg.getRoomBarrageContent() == null ? "" : msg.getRoomBarrageContent().getMessage());
        entity.setNickname(msg.getRoomBarrageContent() == null ? "" : msg.getRoomBarrageContent().getNickName());
        entity.setAvatarUrl(msg.getRoomBarrageContent() == null ? "" : msg.getRoomBarrageContent().getHeaderImageOriginal());
        entity.setUserId(msg.getRoomBarrageContent() == null ? "" : msg.getRoomBarrageContent().getUserId());
        entity.setLevel(msg.getRoomBarrageContent() == null ? 0 : msg.getRoomBarrageContent().getLevel());

        // Message type 4, which buildBarrageRoomMessage sets when barrageType is 0, maps to entity
        // type 0; every other type maps to 1.
        entity.setType(msg.getType() == 4 ? 0 : 1);
        return entity;
    }


    /**
     * Delegates to MessageBean.createBarrageMsg with the message unchanged.
     */
    public static MessageBean buildBarrageMsg(RoomMessage msg) {
        return MessageBean.createBarrageMsg(msg);
    }

    /**
     * 创建系统消息
     */
    public static MessageBean buildSystemMsg(RoomMessage msg) {
        // The system row uses the message text and its broadType.
        return MessageBean.createSystemMsg(msg.getMsg(), msg.getBroadType());
    }

    /**
     * 创建普通人消息，创建AT消息
     */
    public static MessageBean buildNormalOrAtMsg(RoomMessage msg, boolean levelOpen) {
        // levelOpen comes from the caller: handleRoomMessage passes false for types 1 and 2 and
        // true for type 11.
        return MessageBean.createNormalOrAtMsg(msg, levelOpen);
    }

    /**
     * 创建操作消息
     */
    public static MessageBean buildRoomActionMsg(RoomMessage msg) {
        // The message's top-level nobility id and privilege flag are fallbacks. When an action
        // bean exists, the larger nobility id and the OR of both flags win. Without one, only the
        // top-level fields are copied and the action type stays at createActionMsg's default.
        MessageBean bean = MessageBean.createActionMsg();
        RoomActionBean actionBean = msg.getRoomActionBean();
        // 兜底顶层数据
        int nobleId = msg.getNobilityId();
        msg.getPrivilege();
        boolean levelPrivilegeOpen = msg.isLevelPrivilegeOpen();
        if (actionBean != null) {
            // 取大值
            nobleId = Math.max(msg.getNobilityId(), actionBean.getNobilitiId());
            // 取并集
            levelPrivilegeOpen = msg.isLevelPrivilegeOpen() || actionBean.isLevelPrivilegeOpen();
            bean.setActionType(actionBean.getActionType());
            bean.setLevel(FormatUtils.parseIntOrZero(actionBean.getLevel()));
            // Fish-gift info, when present, supplies the gift fields and pole instead of the plain
            // gift URL, name, id and count; the count is set only on the plain path.
            if (actionBean.getFishGiftInfo() != null) {
                bean.setFishPole(actionBean.getFishGiftInfo().getFishPole());
                bean.setGiftName(actionBean.getFishGiftInfo().getGiftName());
                bean.setGiftImage(actionBean.getFishGiftInfo().getGiftImage());
                bean.setGiftId(FormatUtils.parseLongOrZero(actionBean.getFishGiftInfo().getGiftId()));
            } else {
                bean.setGiftImage(actionBean.getGiftUrl());
                bean.setGiftName(actionBean.getGiftName());
                bean.setGiftId(actionBean.getGiftId());
                bean.setGiftCount(FormatUtils.parseLongOrZero(actionBean.getGiftCount()));
            }
            bean.setMsg(actionBean.getLuckyBagMessage());
            bean.setUserId(actionBean.getUserId());
            bean.setUserName(actionBean.getUserName());
            bean.setNobilityId(nobleId);
            bean.setLevelPrivilegeOpen(levelPrivilegeOpen);
            bean.setFansCardState(actionBean.getFansCardState());
            bean.setFansCardName(actionBean.getFansCardName());
            bean.setCardLevel(actionBean.getCardLevel());
            bean.setRole(msg.getRole());
            // The medal falls back to the top-level one only when the action's medal is null.
            bean.setMedalImg(actionBean.getMedalImg() == null ? msg.getMedalImg() : actionBean.getMedalImg());
            bean.setManagerSubType(msg.getManagerSubType());
            // A guard type of 0 in the action bean falls back to the top-level guard type.
            bean.setGuardType(actionBean.getGuardType() == 0 ? msg.getGuardType() : actionBean.getGuardType());
            bean.setUserDefineEquipName(msg.getUserDefineEquipName());
        } else {
            // There is no action bean, so only sender identity decorations are set; the user name,
            // id and gift fields stay unset.
            bean.setNobilityId(nobleId);
            bean.setLevelPrivilegeOpen(levelPrivilegeOpen);
            bean.setRole(msg.getRole());
            bean.setManagerSubType(msg.getManagerSubType());
            bean.setGuardType(msg.getGuardType());
            bean.setUserDefineEquipName(msg.getUserDefineEquipName());
        }
        return bean;
    }

    /**
     * null means not yet computed; getCachedRootState fills it on first use.
     */
    public static Boolean rootedCache = null;

    /**
     * True if su is found in the fixed system directories or in any PATH directory; the PATH scan
     * runs only when the first check finds nothing.
     */
    public static boolean isRootedDevice() {
        return hasSuInSystemPaths() || hasSuInPathEnv();
    }

    public static boolean hasSuInSystemPaths() {
        // Each entry ends with "/", so appending "su" forms the full candidate path.
        String[] paths = new String[]{
                "/system/bin/",
                "/system/xbin/",
                "/system/sbin/",
                "/sbin/",
                "/vendor/bin/"
        };
        // Any exception from the file checks ends the scan and counts as not found, so the method
        // returns false.
        try {
            for (String p : paths) {
                File f = new File(p + "su");
                // A file counts only if it both exists and is executable.
                if (f.exists() && f.canExecute()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }


    /**
     * 检查PATH目录是否包含su
     */
    public static boolean hasSuInPathEnv() {
        // The PATH lookup runs outside the try, so only the file checks are guarded.
        List<String> dirs = getPathDirs();
        try {
            for (int i = 0; i < dirs.size(); i++) {
                // The two-argument File constructor adds the separator, since PATH entries carry
                // no trailing "/".
                File f = new File(dirs.get(i), "su");
                System.out.println("f.getAbsolutePath():" + f.getAbsolutePath());
                if (f.exists() && f.canExecute()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Splits PATH on ':' and wraps the array with Arrays.asList, which returns a fixed-size list
     * backed by it.
     */
    public static List<String> getPathDirs() {
        String path = System.getenv("PATH");
        String[] items = path.split(":");
        return Arrays.asList(items);
    }

    /**
     * 填充用户信息到消息体
     */

    public static void fillUserInfo(RoomMessage msg) {

        // With no cached user info the message is left unchanged.
        UserInfo info = YzUserManager.getUserInfo();
        if (info == null) {
            return;
        }
        // 用户信息
        msg.setUserId(YzUserManager.getUid() + "");
        msg.setUserName(YzUserManager.getUsername());
        int id = info.getNobilityId();
        // An expired nobility sends id 0: for example, id 4 with a past end time becomes 0.
        boolean valid = NobleUtil.isNotExpired(info.getNobilityEndTime());
        Log.d("屠龙宝刀", "id  " + id + " valid " + valid);
        msg.setNobilityId(valid ? id : 0);
        msg.setLevelPrivilegeOpen(info.isLevelPrivilegeOpen());
    }

    /**
     * 粉丝卡和贵族等信息
     */
    public static void applyUserProp(RoomMessage msg, LiveRoom.UserProp prop, String fansCardName) {
        // A null prop leaves the message untouched. Otherwise userId and userName are overwritten
        // with the prop's values, so this takes precedence over fillUserInfo when called after it.
        if (prop != null) {
            msg.setFansCardName(fansCardName);
            msg.setCardLevel(prop.getFansCardLevel());
            msg.setFansCardState(prop.getFansCardStatus());
            msg.setCorpType(prop.getCorpType());
            msg.setMedalImg(prop.getMedalUrl());
            msg.setGuardType(prop.getGuardType());
            msg.setUserDefineEquipName(prop.getUserDefineEquipName());
            msg.setRole(prop.getRole());
            msg.setManagerSubType(prop.getManagerSubType());
            msg.setUserId(prop.getUserId() + "");
            msg.setUserName(prop.getUsername());
        }
    }

    /**
     * 创建弹幕消息
     */
    public static RoomMessage buildBarrageRoomMessage(String content, int barrageType, LiveRoom.UserProp prop, String fansCardName) {
        RoomMessage msg = new RoomMessage();
        msg.setMsg(content);
        RoomBarrageBean bean = new RoomBarrageBean();
        // The barrage content's identity fields come from YzUserManager's current user info, which
        // must be non-null here.
        bean.setLevelPrivilegeOpen(YzUserManager.getUserInfo().isLevelPrivilegeOpen());
        bean.setNobilityId(NobleUtil.getCurrentNobleId());
        bean.setHeaderImageOriginal(YzUserManager.getUserInfo().getHeaderImageOriginal());
        bean.setNickName(YzUserManager.getUsername());
        bean.setMessage(content);
        bean.setUserId(YzUserManager.getUid() + "");
        bean.setLevel(YzUserManager.getUserLevel());
        // Top-level decorations come from the prop, while the nested barrage content keeps the
        // locally built identity.
        applyUserProp(msg, prop, fansCardName);
        msg.setRoomBarrageContent(bean);
        // Non-zero barrageType gives message type 3 and zero gives type 4; buildDanmakuEntity maps
        // these back to entity types 1 and 0.
        if (barrageType != 0) {
            msg.setType(3);
        } else {
            msg.setType(4);
        }
        msg.setLevel(YzUserManager.getUserLevel());
        return msg;
    }

    public static RoomMessage buildRoomInviteMessage(String userId) {
        // Type 13 is the code handleRoomMessage routes to onLmApply; the sender's avatar travels
        // with the target user id.
        RoomMessage msg = new RoomMessage();
        msg.setType(13);
        msg.setHeaderImageOriginal(YzUserManager.getUserInfo().getHeaderImageOriginal());
        msg.setTargetUserId(userId);
        return msg;
    }

    /**
     * Type 14 is routed to onLmApplyCancel, which receives true when this builder set "delay"
     * because lmActive was true.
     */
    public static RoomMessage buildLmApplyCancelMessage(String userId, boolean lmActive) {
        RoomMessage msg = new RoomMessage();
        msg.setType(14);
        if (lmActive) {
            msg.setMsg("delay");
        }
        msg.setTargetUserId(userId);
        return msg;
    }

    /**
     * Builds the local user's own barrage item from YzUserManager, with the caller's type passed
     * through unchanged.
     */
    public static DanmakuEntity buildSelfDanmaku(String content, int type) {
        DanmakuEntity entity = new DanmakuEntity();
        entity.setRank(NobleUtil.getCurrentNobleId());
        entity.setMystery(YzUserManager.getUserInfo().isLevelPrivilegeOpen());
        entity.setAvatarUrl(YzUserManager.getUserInfo().getHeaderImageOriginal());
        entity.setNickname(YzUserManager.getUsername());
        entity.setText(content);
        entity.setLevel(YzUserManager.getUserLevel());
        entity.setType(type);
        return entity;
    }

    /**
     * Maps a protobuf barrage. The badge is set only for type 1 when expMap has isMatch equal to
     * "true". Type 1 maps to entity type 1 and every other type to 0. The jump flag and room id
     * drive the highlight and jump target.
     */
    public static DanmakuEntity buildDanmakuFromBarrage(LiveRoom.RoomBarrage barrage) {
        DanmakuEntity entity = new DanmakuEntity();
        if (barrage.getType() == 1) {
            Map<String, String> expMap = barrage.getExpMap();
            entity.setBadge(expMap != null && "true".equals(expMap.get("isMatch")));
        }
        entity.setRank(barrage.getUserProp().getNobleGrade());
        entity.setMystery(barrage.getUserProp().getLevelPrivilege());
        entity.setAvatarUrl(barrage.getHeaderImageOriginal());
        entity.setNickname(barrage.getUserProp().getUsername());
        entity.setText(barrage.getMsg());
        entity.setLevel(barrage.getUserProp().getUserLevel());
        entity.setType(barrage.getType() == 1 ? 1 : 0);
        entity.setHighlight(barrage.getJumpEnabled());
        entity.setJumpId(barrage.getJumpRoomId());
        return entity;
    }

    /**
     * Builds action type 8 for a PK prop use. sendAnchor is true when the prop was used in
     * currentRoomId, the caller's room; currentRoomId must be non-null.
     */
    public static MessageBean buildPkPropUseMsg(PKPropUseBean bean, String currentRoomId) {
        MessageBean messageBean = MessageBean.createActionMsg();
        messageBean.setLevelPrivilegeOpen(bean.isLevelPrivilegeOpen());
        messageBean.setActionType(8);
        messageBean.setUserName(bean.getUserName());
        messageBean.setUserId(bean.getUserId() + "");
        messageBean.setGiftImage(bean.getPropImg());
        messageBean.setGiftName(bean.getPropName());
        messageBean.setGiftId(bean.getPropId());
        messageBean.setSendAnchor(currentRoomId.equals(bean.getRoomId()));
        return messageBean;
    }

    /**
     * Callbacks from handleRoomMessage. kickOut fires for type 9 on viewers. logOut fires for
     * types 15, 16 and 25 on the anchor, each with its reason. lmEnd fires for type 19 on viewers
     * and type 23 on the anchor. lmLeave and lmReply fire for types 27 and 21 on the anchor.
     */
    public interface DealMessageListener {
        void kickOut();

        void logOut(LivePublishExceptionUtils.LivePublishExceptionEnum enumReason);

        void lmEnd();

        void lmLeave(RoomMessage msg);

        void lmReply(RoomMessage msg);
    }

    /**
     * handleRoomMessage passes false for type 6 and true for TYPE_ENTER_ROOM, whatever its own
     * isAnchorSideHandler is.
     */
    public static MessageBean buildEnterRoomMsg(RoomMessage msg, boolean isAnchorSide) {
        MessageBean messageBean = MessageBean.createEnterRoomMsg(msg, isAnchorSide);
        return messageBean;
    }

    /**
     * Computes the root state once and reuses it. If the check throws, false is returned without
     * caching, so the next call tries again.
     */
    public static Boolean getCachedRootState() {
        try {
            if (rootedCache == null) {
                rootedCache = isRootedDevice();
            }
            return rootedCache;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Joins the two ids with a fixed prefix: "12" and "34" give "mix_12_34". Argument order
     * matters, so swapping them gives a different id.
     */
    public static String buildMixId(String myId, String rivalId) {
        return "mix_" + myId + "_" + rivalId;
    }
}
