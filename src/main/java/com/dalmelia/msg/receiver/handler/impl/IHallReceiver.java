package com.dalmelia.msg.receiver.handler.impl;

import com.dalmelia.msg.receiver.handler.normal.IAudienceEnterRoomHandler;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomActionHandler;
import com.dalmelia.msg.receiver.handler.evbero.IAnchorLocChangeNotifyHandler;

import valnorex.LiveRoom;

/**
 * Hall composite covering enter-room, room-action and anchor-location callbacks. The redeclared
 * methods add nothing beyond their parent interfaces.
 */
public interface IHallReceiver extends IBaseMessageHandler
        , IAudienceEnterRoomHandler
        , IRoomActionHandler
        , IAnchorLocChangeNotifyHandler {

  @Override
  void onReceiveEnterRoom(LiveRoom.AudienceEnterRoom aer);

  @Override
  void onReceiveRoomAction(LiveRoom.RoomAction ra);


  @Override
  void onAnchorLocChangeNotify(LiveRoom.MAnchorLocChangeNotify mAnchorLocChangeNotify);
}
