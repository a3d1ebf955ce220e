/*
 * Delivers Game.UCGameStartNotify messages to onUCGameStartNotify of an IUCGameHandler after
 * decoding the PBMessage payload; a malformed payload makes parseGameStartNotify return null, and
 * the dispatch ends without a call.
 */
package com.dalmelia.msg.receiver.game;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IUCGameHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.Game;

import sollelio.Comm;

public class UCGameStartNotifyReceiver extends BaseReceiver<IUCGameHandler> {

  public static Game.UCGameStartNotify parseGameStartNotify(Comm.PBMessage pbMessage) {
    try {
      return Game.UCGameStartNotify.parseFrom(pbMessage.getPbData());
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Accepts any handler implementing IUCGameHandler, such as IEvbeRoReceiver.
   */
  @Override
  public boolean acceptsHandler(IBaseMessageHandler handler) {
    return handler instanceof IUCGameHandler;
  }

  @Override
  public String getDescriptorName() {
    return Game.UCGameStartNotify.getDescriptor().getFullName();
  }

  @Override
  public void dispatchToHandler(IUCGameHandler handler, Comm.PBMessage pbMessage) {
    // Null here means parsing failed and the stack trace is already printed; returning keeps the
    // handler from ever receiving null.
    Game.UCGameStartNotify note = parseGameStartNotify(pbMessage);
    if(note == null){
      return;
    }
    handler.onUCGameStartNotify(note);
  }

  @Override
  public boolean isHandlingEnabled() {
    // Constant false, independent of the message or handler.
    return false;
  }
}
