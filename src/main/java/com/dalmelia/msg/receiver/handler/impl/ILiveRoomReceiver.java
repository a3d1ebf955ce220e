/*
 * Groups the base handler with gift, enter-room, host-mode, room, user and room-info update, PK,
 * service, status, hand-drawn-gift and top-1 callbacks into one registrable type. It declares no
 * methods of its own, so every method and default comes straight from the parents. Lacking
 * IUCGameHandler, it is rejected by the UCGame receivers' acceptsHandler, whereas IEvbeRoReceiver
 * is accepted.
 */
package com.dalmelia.msg.receiver.handler.impl;

import com.dalmelia.msg.receiver.handler.normal.IAudienceEnterRoomHandler;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IHandDrawnGiftNotifyHandler;
import com.dalmelia.msg.receiver.handler.normal.IHostModeHandler;
import com.dalmelia.msg.receiver.handler.normal.ILiveGiftNotifyHandler;
import com.dalmelia.msg.receiver.handler.normal.IPKHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomActionHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomBarrageHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomInfoHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomNormalHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomStatusNotifyHandler;
import com.dalmelia.msg.receiver.handler.normal.IServiceNotifyHandler;
import com.dalmelia.msg.receiver.handler.normal.IUpdateTop1ReceiverHandler;
import com.dalmelia.msg.receiver.handler.normal.IUpdatedRoomInfoHandler;
import com.dalmelia.msg.receiver.handler.normal.IUpdatedUserInfoHandler;
import com.dalmelia.msg.receiver.handler.normal.IYxMsgHandler;

/**
 * Unlike IEvbeRoReceiver and ISecretRoomReceiver, it declares no onReceiveOther default here.
 */
public interface ILiveRoomReceiver extends IBaseMessageHandler, ILiveGiftNotifyHandler, IAudienceEnterRoomHandler
        , IYxMsgHandler, IHostModeHandler, IRoomNormalHandler, IRoomBarrageHandler,
        IRoomActionHandler, IRoomInfoHandler, IUpdatedUserInfoHandler, IUpdatedRoomInfoHandler,
        IPKHandler, IServiceNotifyHandler, IRoomStatusNotifyHandler, IHandDrawnGiftNotifyHandler
        , IUpdateTop1ReceiverHandler{

}
