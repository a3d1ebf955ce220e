/*
 * Default two-argument room action callback that drops roomId and delegates the RoomAction to the
 * one-argument onReceiveRoomAction on $this.
 */
package msg.receiver.defaults;

import com.dalmelia.msg.receiver.handler.normal.IRoomActionHandler;

import valnorex.LiveRoom;

public final class RoomActionDefaults {

    /**
     * @param roomAction 房间行为状态
     * @param roomId     房间ID
     */
    public static void $default$onReceiveRoomAction(IRoomActionHandler $this, LiveRoom.RoomAction roomAction, long roomId) {
        $this.onReceiveRoomAction(roomAction);
    }
}
