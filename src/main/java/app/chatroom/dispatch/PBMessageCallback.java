/*
 * TryCatchUtils callback that pairs a protobuf message captured at construction with the message
 * it receives later. call hands both to ChatRoomMsgReceiver.processMessage, and failDo defers to
 * FailDoDefaults.
 */
package app.chatroom.dispatch;

import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.yz.live.basicres.utils.TryCatchUtils;

import sollelio.Comm;

import app.utils.callback.FailDoDefaults;

public final class PBMessageCallback implements TryCatchUtils.Method {
    /**
     * Set once in the constructor and reused on every call; a new instance is needed for each
     * captured message.
     */
    private final Comm.PBMessage message;

    public PBMessageCallback(Comm.PBMessage pbMessage) {
        this.message = pbMessage;
    }

    @Override // com.yz.live.basicres.utils.TryCatchUtils.Method
    public final void call(Object incomingMessage) {
        // Passes the message captured at construction first, then incomingMessage, which must be
        // a Comm.PBMessage.
        ChatRoomMsgReceiver.processMessage(this.message, (Comm.PBMessage) incomingMessage);
    }

    @Override // com.yz.live.basicres.utils.TryCatchUtils.Method
    public void failDo(Object data) {
        // Passes itself with the data so the shared default handler can tell which callback
        // failed.
        FailDoDefaults.failDo(this, data);
    }
}
