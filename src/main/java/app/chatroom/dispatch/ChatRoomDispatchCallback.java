/*
 * Singleton adapter that lets TryCatchUtils run chat-room message dispatch: call hands its
 * argument to ChatRoomMsgReceiver.dispatchMessage. Any failure data passed to failDo goes to
 * FailDoDefaults.failDo together with this instance.
 */
package app.chatroom.dispatch;

import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.yz.live.basicres.utils.TryCatchUtils;

import app.utils.callback.FailDoDefaults;

public final class ChatRoomDispatchCallback implements TryCatchUtils.Method {
    /**
     * Holds no state, so this one shared instance can be reused for every dispatch.
     */
    public static final ChatRoomDispatchCallback INSTANCE = new ChatRoomDispatchCallback();

    private ChatRoomDispatchCallback() {
    }

    @Override // com.yz.live.basicres.utils.TryCatchUtils.Method
    public final void call(Object messageBean) {
        // messageBean must be a DispatchMessageBean; anything else fails the cast with ClassCastException.
        ChatRoomMsgReceiver.dispatchMessage((ChatRoomMsgReceiver.DispatchMessageBean) messageBean);
    }

    @Override // com.yz.live.basicres.utils.TryCatchUtils.Method
    public void failDo(Object data) {
        // Passes itself along with the data so the shared default knows which callback failed.
        FailDoDefaults.failDo(this, data);
    }
}
