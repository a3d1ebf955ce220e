/*
 * Decodes a Comm.PBMessage payload as SecretRoom.FetchChatRoomsRsp and hands its list of rooms to
 * an IFetchChatRoomsRspHandler. If the bytes fail to decode, the stack trace is printed and the
 * handler is not called.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IFetchChatRoomsRspHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 秘聊列表
 */
public class FetchChatRoomsRspReceiver extends BaseReceiver<IFetchChatRoomsRspHandler>
{
  /**
   * Turns an InvalidProtocolBufferException into a null result.
   */
  private SecretRoom.FetchChatRoomsRsp parseFetchChatRoomsRsp(Comm.PBMessage localPBMessage)
  {
    SecretRoom.FetchChatRoomsRsp fetchChatRoomsRsp = null;
    try
    {
      fetchChatRoomsRsp = SecretRoom.FetchChatRoomsRsp.parseFrom(localPBMessage.getPbData());
    }
    catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
    {
      localInvalidProtocolBufferException.printStackTrace();
    }
    return fetchChatRoomsRsp;
  }

  @Override
  public boolean acceptsHandler(IBaseMessageHandler msgHandler)
  {
    return msgHandler instanceof IFetchChatRoomsRspHandler;
  }

  /**
   * Package-qualified protobuf name of FetchChatRoomsRsp, read from a fresh builder's descriptor.
   */
  @Override
  public String getDescriptorName()
  {
    return SecretRoom.FetchChatRoomsRsp.newBuilder().getDescriptorForType().getFullName();
  }

  @Override
  public void dispatchToHandler(IFetchChatRoomsRspHandler handler, Comm.PBMessage localPBMessage)
  {
    SecretRoom.FetchChatRoomsRsp fetchChatRoomsRsp=parseFetchChatRoomsRsp(localPBMessage);
    if(fetchChatRoomsRsp==null){
      return ;
    }
    // getRoomsList returns the repeated field as a list, which is empty rather than null when the
    // response holds no rooms.
    handler.onFetchChatRoomsRsp(fetchChatRoomsRsp.getRoomsList());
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
