package com.yz.live.calrovex.audio.evbero.im;

import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.entity.GiftLevelUpdateBean;
import com.yz.live.basicres.entity.MultibleGiftBean;
import com.yz.live.basicres.entity.RoomActivityBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.SendGiftResponseBean;
import com.yz.live.basicres.entity.SweetBarrierEffectMsgBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.widget.diy.GiftDiyView;
import com.yz.live.calrovex.bean.AllSiteGiftBean;
import com.yz.live.calrovex.bean.AnnualPromotionBean;
import com.yz.live.calrovex.bean.FinancialClockBean;
import com.yz.live.calrovex.bean.InvestorApiBean;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.RedPacketBean;
import com.yz.live.calrovex.bean.RedPacketRainBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.bean.SummonAnimationBean;
import com.yz.live.calrovex.bean.SummonNoticeBean;
import com.yz.live.calrovex.utils.EvbeRoAudioController;

import java.util.List;

import valnorex.Game;
import valnorex.LiveRoom;
import valnorex.MultiPk;
import valnorex.SecretRoom;

/**
 * Callbacks the IM layer drives into the room UI. EvbeRoReq also calls some of them directly to
 * show the sender's own messages locally, without waiting for the server. So implementations must
 * accept the sender's own expressions, actions, normal messages and barrages here. An own barrage
 * arrives with me set to false.
 */
public interface IEvbeRoProvider {

    /**
     * 添加消息
     */
    void addMessage(MessageBean messageBean);


    /**
     * Also called by EvbeRoReq.sendMessage with the message just sent. That happens even if the
     * send later fails.
     */
    void onReceiveMessage(RoomMessage message);

    /**
     * 检查历史消息
     */
    void checkHistoryMsg(List<MessageBean> messageBeanList);

    /**
     * 检查任务中的消息。
     */
    void checkTaskMessage(ResultLongLinkTask data);

    void onReceiveMultiGift(MultibleGiftBean multibleGiftBean);

    /**
     * 接收到了一条ExpressionMsg
     */
    void onReceiveExpression(LiveRoom.RoomMsgExpression msg, boolean me);


    void onReceiveInvite();

    /**
     * 时间到退出房间，
     */
    void onTimeOutLogoutRoom(String msg, LogoutPartyType type);

    /**
     * 接收到自己的barrageMsg,或其他人的barrageMsg
     */
    void onReceiveRoomBarrage(LiveRoom.RoomBarrage msg, boolean me);


    /**
     * 接收到自己的roomNormal,或其他人的roomNormal
     */
    void onReceiveRoomNormal(LiveRoom.RoomNormal roomNormal);

    void onReceiveJoinGuard(RoomMessage msg);


    /**
     * @param action 这个action 可以是别人发送的,也可以是自己发送的消息
     */
    void onReceiveRoomAction(LiveRoom.RoomAction action);

    /**
     * 接收到入场提示
     *
     * @param action 接收到了入场消息，如果自己进入了，应该是自己的。
     */
    void onReceiveEnterRoom(LiveRoom.AudienceEnterRoom action);


    void onReceiveNobieOpenOrRenewAddEffect(RoomMessage msg);

    /**
     * 麦位变化通知
     */
    void onAnchorLocChangeNotify(LiveRoom.MAnchorLocChangeNotify data1, LiveRoom.MAnchorLocChangeNotify data2);

    void showFindWordAudienceRole();

    void showFindWordRole();

    void dropRedPacketRain(RedPacketRainBean data);

    /**
     * 等待队列列表变化
     */
    void onWaitQueneChanged(LiveRoom.WaitBenchListChangeNotify data);

    void audioStateChange(int mAnchorLoc, int data);

    void forbidStateChange(int sendUid, int forbidState);

    /**
     * 动态背景发生变化
     */
    void onDynamicBackgroundChange();

    void onReceiveSummonNotice(SummonNoticeBean root);

    void onReceiveSummonAnimation(SummonAnimationBean data);

    /**
     * 开启一个红包 广播消息
     */
    void onStartRedPacket(RedPacketBean redPacketBean);

    void videoStateChange(int mAnchorLoc, int data);

    void onReceiveLuckyStrikeStart();

    void onReceiveLuckyTreasureStart(String nickName, String userImg);

    void redPacketOver(int packetId);

    void onReceiveLuckyTreasureEnd(String prizeName, String prizeImg, String nickName, String userImg, String userId);

    void refreshNotice(String sign);

    void onMultiPKInfo(MultiPk.MultiPKInfo data, long uid);

    void onMultiPKStateChangeNotify(MultiPk.MultiPKStateChangeNotify data, long uid);

    void onMultiPKScoreChangeNotify(MultiPk.MultiPKScoreChangeNotify data);

    /**
     * Reached from EvbeRoReq.ucGameStart only when the server answers with a UCGameStartRsp. On
     * error a toast is shown instead and this is not called.
     */
    void onStartUcGame(Game.UCGameInfo data);

    void showUcGameResult(int result, Game.UCGameInfo info);

    void onReceiveChairManInvite();

    void onReceiveInviteAnswer(SecretRoom.ChatAnswerReq data, long mDyid);

    void onScoreChange(int myId, long eventRoomId, long eventRoomId1);

    void onReceiveAllSiteGift(SendGiftResponseBean.LuckyWinInfoBean luckyWinInfo, GiftBean giftBean);

    void refreshRich(InvestorApiBean.InvestorInfoBean data);

    void updateRoomActivity(List<RoomActivityBean> roomNoticeBeanList);

    void onReceiveAnnualPromotion(AnnualPromotionBean data);

    void onShowSweetBarrierEffect(int roomType, SweetBarrierEffectMsgBean sweetBarrierEffectMsgBean);

    void updateTreasureStatus(int treasureId);

    void receiveDiyGift(GiftDiyView.MessageData messageData, List<SendGiftBean> sendGiftBeans);

    void onReceiveFinancialClock(FinancialClockBean data);

    /**
     * 展示特殊礼物通知
     */
    void showSpecialGiftNotification(RoomMessage.AllSiteJumpNotify notify);

    void onChatCreateNotify(SecretRoom.ChatCreateNotify data);

    void onChatCountChangeNotify(int data);

    void onReceiveAllSiteGiftShowAnim(AllSiteGiftBean allSiteJumpNotify);

    void onChatStartNotify(SecretRoom.ChatRoomInfo data,long uid);

    void onBillboardChangeNotify(List<LiveCommonRankListResponse> data);

    void refreshRoomUserList();

    void loadResult(long sn, int errorCode);

    void updateGiftLevelEvent(GiftLevelUpdateBean event);

    void onReadyToShowView();

    EvbeRoAudioController getEvbeRoController();
}
