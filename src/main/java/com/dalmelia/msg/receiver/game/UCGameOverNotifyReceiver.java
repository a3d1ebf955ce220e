/*
 * Turns a PBMessage whose payload is a Game.UCGameOverNotify into an onUCGameOverNotify call on an
 * IUCGameHandler. dispatchToHandler parses first and returns silently when parsing gave null, so
 * the handler only receives a decoded notice.
 */
package com.dalmelia.msg.receiver.game;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IUCGameHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.Game;

import sollelio.Comm;

public class UCGameOverNotifyReceiver extends BaseReceiver<IUCGameHandler> {
  public static Game.UCGameOverNotify parseGameOverNotify(Comm.PBMessage pbMessage) {
    try {
      return Game.UCGameOverNotify.parseFrom(pbMessage.getPbData());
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
    // Read from the generated descriptor, so the name follows the .proto package and message name
    // rather than a hard-coded string.
    return Game.UCGameOverNotify.getDescriptor().getFullName();
  }

  @Override
  public void dispatchToHandler(IUCGameHandler handler, Comm.PBMessage pbMessage) {
    Game.UCGameOverNotify note = parseGameOverNotify(pbMessage);
    if (note == null) {
      return;
    }
    handler.onUCGameOverNotify(note);
  }

  @Override
  public boolean isHandlingEnabled() {
    return false;
  }
}
