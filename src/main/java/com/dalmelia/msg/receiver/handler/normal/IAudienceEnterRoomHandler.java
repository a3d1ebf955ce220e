package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

import msg.receiver.defaults.AudienceEnterRoomDefaults;

/**
 * The variant with a user id passes the notice on to the one without it unless overridden.
 */
public interface IAudienceEnterRoomHandler extends IBaseMessageHandler {

    void onReceiveEnterRoom(LiveRoom.AudienceEnterRoom audienceEnterRoom);

    default void onReceiveEnterRoom(LiveRoom.AudienceEnterRoom audienceEnterRoom, long userId) {
        AudienceEnterRoomDefaults.$default$onReceiveEnterRoom(this, audienceEnterRoom, userId);
    }
}
