/*
 * Default two-argument room notification callback that drops roomId and delegates the RoomNormal
 * to the one-argument onReceiveRoomNormal on $this.
 */
package msg.receiver.defaults;

import com.dalmelia.msg.receiver.handler.normal.IRoomNormalHandler;

import valnorex.LiveRoom;

public final class RoomNormalDefaults {

    /**
     * @param roomNormal 房间通知
     * @param roomId     房间ID
     */
    public static void $default$onReceiveRoomNormal(IRoomNormalHandler $this, LiveRoom.RoomNormal roomNormal, long roomId) {
        $this.onReceiveRoomNormal(roomNormal);
    }
}
