/*
 * Joins the base handler with the chat-count-change and fetch-chat-rooms-response callbacks as one
 * type, declaring nothing further.
 */
package com.dalmelia.msg.receiver.handler.impl;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatCountChangeNotifyHandler;
import com.dalmelia.msg.receiver.handler.secret.IFetchChatRoomsRspHandler;

public interface ISecretInviteReceiver extends IBaseMessageHandler
    , IChatCountChangeNotifyHandler
    , IFetchChatRoomsRspHandler
{

}
