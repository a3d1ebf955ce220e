package app.chatroom.dispatch;

import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.yz.live.basicres.utils.TryCatchUtils;

import sollelio.Comm;

import app.utils.callback.FailDoDefaults;

public final class PBMessageCallback implements TryCatchUtils.Method {
    private final Comm.PBMessage message;

    public PBMessageCallback(Comm.PBMessage pBMessage) {
        this.message = pBMessage;
    }

    @Override // com.yz.live.basicres.utils.TryCatchUtils.Method
    public final void call(Object obj) {
        // Passes the message captured at construction first, then the incoming obj, which must be
        // a Comm.PBMessage.
        ChatRoomMsgReceiver.processMessage(this.message, (Comm.PBMessage) obj);
    }

    @Override // com.yz.live.basicres.utils.TryCatchUtils.Method
    public void failDo(Object obj) {
        FailDoDefaults.failDo(this, obj);
    }
}
