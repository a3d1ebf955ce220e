/*
 * Default for the two-argument anchor location notification: it drops roomId and forwards the
 * notification to the one-argument onAnchorLocChangeNotify on $this.
 */
package evbero.handler.defaults;

import com.dalmelia.msg.receiver.handler.evbero.IAnchorLocChangeNotifyHandler;

import valnorex.LiveRoom;

public final class AnchorLocChangeNotifyDefaults {

    public static void $default$onAnchorLocChangeNotify(IAnchorLocChangeNotifyHandler $this, LiveRoom.MAnchorLocChangeNotify anchorLocChangeNotify, long roomId) {
        $this.onAnchorLocChangeNotify(anchorLocChangeNotify);
    }
}
