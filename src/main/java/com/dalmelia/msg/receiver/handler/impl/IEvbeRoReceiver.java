/*
 * Bundles the base handler with a long list of room, gift, game, PK and notification callback
 * interfaces into one type, so a single object can be registered for all of them. Because
 * IUCGameHandler is among the parents, an implementation passes the instanceof test in
 * acceptsHandler of each UCGame receiver and gets their decoded game messages. The one member
 * written here is onReceiveOther, whose default forwards to a static helper in
 * EvbeRoReceiverDefaults.
 */
package com.dalmelia.msg.receiver.handler.impl;

import com.dalmelia.msg.receiver.handler.normal.IAudienceEnterRoomHandler;
import com.dalmelia.msg.receiver.handler.normal.IAudioStateChangeHandler;
import com.dalmelia.msg.receiver.handler.normal.IBalanceChangeNotifyHandler;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IHandDrawnGiftNotifyHandler;
import com.dalmelia.msg.receiver.handler.normal.ILiveGiftNotifyHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomActionHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomBarrageHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomInfoHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomNormalHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomStatusNotifyHandler;
import com.dalmelia.msg.receiver.handler.normal.IServiceNotifyHandler;
import com.dalmelia.msg.receiver.handler.normal.IUpdateTop1ReceiverHandler;
import com.dalmelia.msg.receiver.handler.normal.IUpdatedUserInfoHandler;
import com.dalmelia.msg.receiver.handler.normal.IYxMsgHandler;
import com.dalmelia.msg.receiver.handler.evbero.IAnchorLocChangeNotifyHandler;
import com.dalmelia.msg.receiver.handler.evbero.IAnchorScoreChangeNotifyHandler;
import com.dalmelia.msg.receiver.handler.evbero.IBackgroundChangeNotifyHandler;
import com.dalmelia.msg.receiver.handler.evbero.IBillboardChangeNotifyHandler;
import com.dalmelia.msg.receiver.handler.evbero.IChairManInviteAudienceHandler;
import com.dalmelia.msg.receiver.handler.evbero.IForbidStateChangeNotifyHandler;
import com.dalmelia.msg.receiver.handler.evbero.IInvestorChangeNotifyHandler;
import com.dalmelia.msg.receiver.handler.evbero.IPartyPkHandler;
import com.dalmelia.msg.receiver.handler.evbero.IRoomMsgExpressionHandler;
import com.dalmelia.msg.receiver.handler.evbero.IUCGameHandler;
import com.dalmelia.msg.receiver.handler.evbero.IVideoStateChangeNotifyHandler;
import com.dalmelia.msg.receiver.handler.evbero.IWaitBenchListChangeNotifyHandler;

import app.receiver.defaults.EvbeRoReceiverDefaults;

/**
 * The parents overlap with ILiveRoomReceiver on the gift, enter-room, barrage, action, info and
 * status callbacks. This set adds the game, anchor, billboard, video, wait-bench and party PK
 * interfaces, and omits IHostModeHandler, IPKHandler and IUpdatedRoomInfoHandler.
 */
public interface IEvbeRoReceiver extends IBaseMessageHandler
        , ILiveGiftNotifyHandler
        , IAudienceEnterRoomHandler
        , IAudioStateChangeHandler
        , IBillboardChangeNotifyHandler
        , IBalanceChangeNotifyHandler
        , IAnchorLocChangeNotifyHandler
        , IUCGameHandler
        , IInvestorChangeNotifyHandler
        , IVideoStateChangeNotifyHandler
        , IWaitBenchListChangeNotifyHandler
        , IHandDrawnGiftNotifyHandler
        , IRoomMsgExpressionHandler
        , IAnchorScoreChangeNotifyHandler
        , IChairManInviteAudienceHandler
        , IForbidStateChangeNotifyHandler
        , IBackgroundChangeNotifyHandler
        , IYxMsgHandler
        , IRoomNormalHandler
        , IRoomBarrageHandler
        , IRoomActionHandler
        , IRoomInfoHandler
        , IUpdatedUserInfoHandler
        , IServiceNotifyHandler
        , IRoomStatusNotifyHandler
        , IPartyPkHandler
        , IUpdateTop1ReceiverHandler{

  @Override
  default void onReceiveOther(Object message, long aimId) {
    // Passing this lets the static helper act on the receiving object. A class that also
    // implements ISecretRoomReceiver inherits two conflicting onReceiveOther defaults and must
    // override the method itself, as Java requires.
    EvbeRoReceiverDefaults.$default$onReceiveOther(this, message, aimId);
  }
}
