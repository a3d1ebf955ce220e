/*
 * Decodes a Comm.PBMessage payload as SecretRoom.ChatRoomInfo and forwards it, with the time field
 * of the envelope's common data, to an IChatRoomInfoHandler. A payload that fails to decode is
 * dropped after its stack trace is printed.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatRoomInfoHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 房间信息
 */
public class ChatRoomInfoReceiver extends BaseReceiver<IChatRoomInfoHandler>
{
  /**
   * Returns null instead of throwing when the bytes are not a valid ChatRoomInfo.
   */
  private  SecretRoom.ChatRoomInfo  parseChatRoomInfo(Comm.PBMessage localPBMessage)
  {
    SecretRoom.ChatRoomInfo  chatRoomInfo = null;
    try
    {
      chatRoomInfo=SecretRoom.ChatRoomInfo.parseFrom(localPBMessage.getPbData());
    }
    catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
    {
      localInvalidProtocolBufferException.printStackTrace();
    }
    return chatRoomInfo;
  }
  @Override
  public boolean acceptsHandler(IBaseMessageHandler msgHandler)
  {
    return msgHandler instanceof IChatRoomInfoHandler;
  }

  /**
   * Package-qualified protobuf name of ChatRoomInfo, read from a fresh builder's descriptor.
   */
  @Override
  public String getDescriptorName() {

    return SecretRoom.ChatRoomInfo.newBuilder().getDescriptorForType().getFullName();
  }

  @Override
  public void dispatchToHandler(IChatRoomInfoHandler handler, Comm.PBMessage localPBMessage)
  {
    SecretRoom.ChatRoomInfo  chatRoomInfo=parseChatRoomInfo(localPBMessage);
    if(chatRoomInfo==null){
      return ;
    }
    // The time comes from the envelope, not from the room info itself.
    handler.onChatRoomInfo(chatRoomInfo,localPBMessage.getPbCommData().getTime());
  }

  /**
   * Returns false on every call.
   */
  @Override
  public boolean isHandlingEnabled()
  {
    return false;
  }
}
