/*
 * Holds an empty default onReceiveOther, so unmatched messages and their aimId are dropped.
 */
package app.receiver.defaults;

import com.dalmelia.msg.receiver.handler.impl.IEvbeRoReceiver;

public final class EvbeRoReceiverDefaults {
    public static void $default$onReceiveOther(IEvbeRoReceiver _this, Object message, long aimId) {
    }
}
