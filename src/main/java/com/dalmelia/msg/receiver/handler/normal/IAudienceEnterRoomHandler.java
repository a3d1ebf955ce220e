package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

/**
 * Both overloads are abstract, so an implementer must define the variant without a user id as well
 * as the one with it.
 */
public interface IAudienceEnterRoomHandler extends IBaseMessageHandler {

    void onReceiveEnterRoom(LiveRoom.AudienceEnterRoom audienceEnterRoom);

    void onReceiveEnterRoom(LiveRoom.AudienceEnterRoom audienceEnterRoom, long userId);
}
