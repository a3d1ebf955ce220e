/*
 * Decodes the payload of a Comm.PBMessage as SecretRoom.BalanceChangeNotify and passes only its
 * coin balance to an IBalanceChangeNotifyHandler. If the bytes fail to decode, the stack trace is
 * printed and the handler is not called.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBalanceChangeNotifyHandler;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 余额变化通知
 */
public class BalanceChangeNotifyReceiver extends BaseReceiver<IBalanceChangeNotifyHandler>
{
  @Override
  public boolean acceptsHandler(IBaseMessageHandler msgHandler)
  {
    return msgHandler instanceof IBalanceChangeNotifyHandler;
  }
  /**
   * On malformed bytes this returns null rather than throwing, so every caller must test the
   * result for null.
   */
  private  SecretRoom.BalanceChangeNotify parseBalanceChangeNotify(Comm.PBMessage localPBMessage)
  {
    SecretRoom.BalanceChangeNotify  balanceChangeNotify = null;
    try
    {
      balanceChangeNotify=SecretRoom.BalanceChangeNotify.parseFrom(localPBMessage.getPbData());
    }
    catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
    {
      localInvalidProtocolBufferException.printStackTrace();
    }
    return balanceChangeNotify;
  }
  /**
   * The new builder is only a route to the descriptor; the result is the type's package-qualified
   * protobuf name.
   */
  @Override
  public String getDescriptorName()
  {
    return SecretRoom.BalanceChangeNotify.newBuilder().getDescriptorForType().getFullName();
  }

  @Override
  public void dispatchToHandler(IBalanceChangeNotifyHandler handler, Comm.PBMessage localPBMessage)
  {
    SecretRoom.BalanceChangeNotify balanceChangeNotify=parseBalanceChangeNotify(localPBMessage);
    if(balanceChangeNotify==null){
      return ;
    }
    // The handler gets the coin balance value, not the parsed notification.
    handler.onBalanceChangeNotify(balanceChangeNotify.getCoinBalance());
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
