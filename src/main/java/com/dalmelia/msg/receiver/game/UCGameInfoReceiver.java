/*
 * Decodes a PBMessage payload as Game.UCGameInfo and hands it to onUCGameInfo of an
 * IUCGameHandler, dropping the message when parsing fails. acceptsHandler filters handlers by
 * type, getDescriptorName names the protobuf type, and isHandlingEnabled is fixed at false.
 */
package com.dalmelia.msg.receiver.game;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IUCGameHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.Game;

import sollelio.Comm;

public class UCGameInfoReceiver extends BaseReceiver<IUCGameHandler>{

  /**
   * Static, so other code can decode the payload directly; a malformed payload prints its stack
   * trace and yields null instead of throwing.
   */
  public static Game.UCGameInfo parseGameInfo(Comm.PBMessage pbMessage) {
    try {
      return Game.UCGameInfo.parseFrom(pbMessage.getPbData());
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public String getDescriptorName() {
    return Game.UCGameInfo.getDescriptor().getFullName();
  }

  @Override
  public void dispatchToHandler(IUCGameHandler handler, Comm.PBMessage pbMessage) {
    Game.UCGameInfo info = parseGameInfo(pbMessage);
    if (null == info) {
      return;
    }
    handler.onUCGameInfo(info);

  }

  @Override
  public boolean acceptsHandler(IBaseMessageHandler handler) {
    return handler instanceof IUCGameHandler;
  }

  @Override
  public boolean isHandlingEnabled() {
    return false;
  }
}
