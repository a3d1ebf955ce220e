/*
 * Decodes a Comm.PBMessage payload as SecretRoom.DeadlineChangeNotify and passes its deadline and
 * the envelope's time to an IDeadlineChangeNotifyHandler. A payload that cannot be decoded is
 * dropped after its stack trace is printed.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IDeadlineChangeNotifyHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 截止时间变化通知
 */
public class DeadLineChangeNotifyReceiver extends BaseReceiver<IDeadlineChangeNotifyHandler>
{
  /**
   * Returns null rather than throwing on malformed bytes, so dispatchToHandler must check for null
   * first.
   */
  private  SecretRoom.DeadlineChangeNotify parseDeadlineChangeNotify(Comm.PBMessage localPBMessage)
  {
    SecretRoom.DeadlineChangeNotify  deadlineChangeNotify= null;
    try
    {
      deadlineChangeNotify = SecretRoom.DeadlineChangeNotify.parseFrom(localPBMessage.getPbData());
    }
    catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
    {
      localInvalidProtocolBufferException.printStackTrace();
    }
    return deadlineChangeNotify;
  }

  @Override
  public boolean acceptsHandler(IBaseMessageHandler msgHandler)
  {
    return msgHandler instanceof IDeadlineChangeNotifyHandler;
  }

  /**
   * Package-qualified protobuf name of DeadlineChangeNotify, obtained through a fresh builder's
   * descriptor.
   */
  @Override
  public String getDescriptorName()
  {
    return SecretRoom.DeadlineChangeNotify.newBuilder().getDescriptorForType().getFullName();
  }

  @Override
  public void dispatchToHandler(IDeadlineChangeNotifyHandler handler, Comm.PBMessage localPBMessage)
  {
    SecretRoom.DeadlineChangeNotify deadlineChangeNotify=parseDeadlineChangeNotify(localPBMessage);
    if(deadlineChangeNotify==null){
      return ;
    }
    // The deadline comes from the decoded message; the second argument is the envelope's time, not
    // a message field.
    handler.onDeadlineChangeNotify(deadlineChangeNotify.getDeadline(), localPBMessage.getPbCommData().getTime());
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
