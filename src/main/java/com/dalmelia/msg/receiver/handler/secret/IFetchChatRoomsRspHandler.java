/*
 * Callback contract for the fetch-chat-rooms response, delivering the room summaries as a list
 * rather than the whole message.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import java.util.List;

import valnorex.SecretRoom;

public interface IFetchChatRoomsRspHandler extends IBaseMessageHandler {
    void onFetchChatRoomsRsp(List<SecretRoom.ChatRoomSummery> chatRoomSummeries);
}
