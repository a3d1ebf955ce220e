/*
 * Default two-argument audience-enter callback: it discards roomId and passes the notification to
 * the one-argument onReceiveEnterRoom on the same handler.
 */
package msg.receiver.defaults;

import com.dalmelia.msg.receiver.handler.normal.IAudienceEnterRoomHandler;

import valnorex.LiveRoom;

public final class AudienceEnterRoomDefaults {

    /**
     * @param enterRoom 进房间通知
     * @param roomId    房间ID
     */
    public static void $default$onReceiveEnterRoom(IAudienceEnterRoomHandler $this, LiveRoom.AudienceEnterRoom enterRoom, long roomId) {
        $this.onReceiveEnterRoom(enterRoom);
    }
}
