/*
 * Routes Game.UCGamePlayers payloads from a PBMessage to onUCGamePlayers on an IUCGameHandler.
 * Parsing happens inside dispatchToHandler, and a payload that throws
 * InvalidProtocolBufferException is logged and dropped.
 */
package com.dalmelia.msg.receiver.game;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IUCGameHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.Game;

import sollelio.Comm;

public class UCGamePlayersReceiver extends BaseReceiver<IUCGameHandler> {
  public static Game.UCGamePlayers parseGamePlayers(Comm.PBMessage pbMessage) {
    try {
      return Game.UCGamePlayers.parseFrom(pbMessage.getPbData());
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
    return Game.UCGamePlayers.getDescriptor().getFullName();
  }

  @Override
  public void dispatchToHandler(IUCGameHandler handler, Comm.PBMessage pbMessage) {
    Game.UCGamePlayers players = parseGamePlayers(pbMessage);
    if (null == players) {
      return;
    }
    handler.onUCGamePlayers(players);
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
