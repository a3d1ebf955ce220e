/*
 * Each of the three callbacks it redeclares forwards, with this as the first argument, to a
 * matching static helper in HallReceiverDefaults, so the default behaviour lives outside the
 * interface and an implementing class may still override any of them. Not being an IUCGameHandler,
 * it is refused by the game receivers' acceptsHandler.
 */
package com.dalmelia.msg.receiver.handler.impl;

import com.dalmelia.msg.receiver.handler.normal.IAudienceEnterRoomHandler;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomActionHandler;
import com.dalmelia.msg.receiver.handler.evbero.IAnchorLocChangeNotifyHandler;

import valnorex.LiveRoom;

import app.receiver.defaults.HallReceiverDefaults;

/**
 * Hall composite covering enter-room, room-action and anchor-location callbacks. The redeclared
 * one-argument methods do nothing unless an implementation overrides them.
 */
public interface IHallReceiver extends IBaseMessageHandler
        , IAudienceEnterRoomHandler
        , IRoomActionHandler
        , IAnchorLocChangeNotifyHandler {

  /**
   * Redeclaring with a default supersedes any default inherited from IAudienceEnterRoomHandler.
   */
  @Override
  default void onReceiveEnterRoom(LiveRoom.AudienceEnterRoom aer) {
    HallReceiverDefaults.$default$onReceiveEnterRoom(this, aer);
  }

  @Override
  default void onReceiveRoomAction(LiveRoom.RoomAction ra) {
    HallReceiverDefaults.$default$onReceiveRoomAction(this, ra);
  }


  @Override
  default void onAnchorLocChangeNotify(LiveRoom.MAnchorLocChangeNotify mAnchorLocChangeNotify) {
    HallReceiverDefaults.$default$onAnchorLocChangeNotify(this, mAnchorLocChangeNotify);
  }
}
