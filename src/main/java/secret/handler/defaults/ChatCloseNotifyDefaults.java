/*
 * Empty default for chat-close notifications: requestId, messageId and closeType are all ignored,
 * so a handler must override this to react.
 */
package secret.handler.defaults;

import com.dalmelia.msg.receiver.handler.secret.IChatCloseNotifyHandler;

import valnorex.SecretRoom;

public final class ChatCloseNotifyDefaults {

    /**
     * @param messageId 私信的msgId
     */
    public static void $default$onChatCloseNotify(IChatCloseNotifyHandler $this, long requestId, long messageId, SecretRoom.CHAT_CLOSE_TYPE closeType) {}
}
