/*
 * Callback contract for handlers given a ChatRoomInfo snapshot and the experiment group id.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

public interface IChatRoomInfoHandler extends IBaseMessageHandler {
    void onChatRoomInfo(SecretRoom.ChatRoomInfo roomInfo, long expGroupID);
}
