/*
 * Holds an empty default onReceiveOther for ISecretRoomReceiver, ignoring the message and aimId.
 */
package app.receiver.defaults;

import com.dalmelia.msg.receiver.handler.impl.ISecretRoomReceiver;

public final class SecretRoomReceiverDefaults {
    public static void $default$onReceiveOther(ISecretRoomReceiver _this, Object message, long aimId) {
    }
}
