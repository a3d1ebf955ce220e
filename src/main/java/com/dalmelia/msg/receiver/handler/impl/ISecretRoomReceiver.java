/*
 * Composes the base handler with chat message, microphone, leave-state, chat-room info, deadline,
 * close and host-close-soon callbacks, plus the shared room action, gift, barrage and
 * IYxMsgHandler interfaces. Its one declared member gives onReceiveOther a default that hands the
 * message, its aim id and this to a static helper in SecretRoomReceiverDefaults.
 */
package com.dalmelia.msg.receiver.handler.impl;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.ILiveGiftNotifyHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomActionHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomBarrageHandler;
import com.dalmelia.msg.receiver.handler.normal.IYxMsgHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatCloseNotifyHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatRoomInfoHandler;
import com.dalmelia.msg.receiver.handler.secret.IDeadlineChangeNotifyHandler;
import com.dalmelia.msg.receiver.handler.secret.IHostCloseSoonNotifyHandler;
import com.dalmelia.msg.receiver.handler.secret.ISetLeaveStateHandler;
import com.dalmelia.msg.receiver.handler.secret.ISetMicrophoneStateHandler;

import app.receiver.defaults.SecretRoomReceiverDefaults;

public interface ISecretRoomReceiver extends IBaseMessageHandler, IChatMessageHandler,
    ISetMicrophoneStateHandler,
    IRoomActionHandler, ILiveGiftNotifyHandler, IRoomBarrageHandler, IYxMsgHandler,
    IChatRoomInfoHandler, ISetLeaveStateHandler,
    IDeadlineChangeNotifyHandler, IChatCloseNotifyHandler, IHostCloseSoonNotifyHandler {

  /**
   * As in IEvbeRoReceiver, untyped messages arrive as Object with their aim id.
   */
  @Override
  default void onReceiveOther(Object message, long aimId) {
    // The receiving object is passed first so the static helper can act on it; implementations may
    // override this to handle untyped messages themselves.
    SecretRoomReceiverDefaults.$default$onReceiveOther(this, message, aimId);
  }
}
