/*
 * Supplies empty defaults for IHallReceiver's anchor-location change, audience enter-room and
 * room-action notifications.
 */
package app.receiver.defaults;

import com.dalmelia.msg.receiver.handler.impl.IHallReceiver;

import valnorex.LiveRoom;

public final class HallReceiverDefaults {
    /**
     * A receiver that keeps this default ignores each of these notifications.
     */
    public static void $default$onAnchorLocChangeNotify(IHallReceiver _this, LiveRoom.MAnchorLocChangeNotify mAnchorLocChangeNotify) {
    }

    public static void $default$onReceiveEnterRoom(IHallReceiver _this, LiveRoom.AudienceEnterRoom audienceEnterRoom) {
    }

    public static void $default$onReceiveRoomAction(IHallReceiver _this, LiveRoom.RoomAction roomAction) {
    }
}
