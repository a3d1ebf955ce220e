/*
 * Decodes Game.UCGamePlayerInfo from a PBMessage and passes it to onUCGamePlayerInfo of an
 * IUCGameHandler, skipping the call when the bytes do not parse. Besides the type filter, the
 * descriptor name and a constant false from isHandlingEnabled, it overrides getHandlerKey to key
 * messages by their sender.
 */
package com.dalmelia.msg.receiver.game;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IUCGameHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.Game;

import sollelio.Comm;

public class UCGamePlayerInfoReceiver extends BaseReceiver<IUCGameHandler> {
  public static Game.UCGamePlayerInfo parseGamePlayerInfo(Comm.PBMessage pbMessage) {
    try {
      return Game.UCGamePlayerInfo.parseFrom(pbMessage.getPbData());
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public boolean acceptsHandler(IBaseMessageHandler handler) {
    return handler instanceof IUCGameHandler;
  }

  @Override
  public String getDescriptorName() {
    return Game.UCGamePlayerInfo.getDescriptor().getFullName();
  }

  @Override
  public void dispatchToHandler(IUCGameHandler handler, Comm.PBMessage pbMessage) {
    Game.UCGamePlayerInfo info = parseGamePlayerInfo(pbMessage);
    if (null == info) {
      return;
    }
    handler.onUCGamePlayerInfo(info);
  }

  @Override
  public long getHandlerKey(Comm.PBMessage pbMessage) {
    return pbMessage.getPbCommData().getSrcId();
  }

  @Override
  public boolean isHandlingEnabled() {
    return false;
  }
}
