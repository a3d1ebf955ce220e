// Stand-in IM server (see ImServer): anchors going live in a video room. A LiveStartReq of room
// type Video opens the anchor's room (its id is the anchor's): the anchor becomes a member, is told
// the room's RoomInfo (as is every member entering) and gets the address to push the stream to; the
// back end hears of it (backEnd). LiveStartSuccessReq is acknowledged; a LiveStopReq closes the
// room, which the back end hears of too, and tells its members (RoomStatusNotify LIVE_STOP).
package standin.im;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import sollelio.Comm;
import sollelio.ErrorCode;
import sollelio.ServiceOuterClass;
import valnorex.LiveRoom;

public class VideoLives {

    private final ImServer server;
    /** The rooms live now, by id. */
    public final Set<Long> live = ConcurrentHashMap.newKeySet();
    /** The REST back end's side of a live's start and stop (video and party, PartyRooms); null when no back end listens. */
    public volatile BackEnd backEnd;
    /** The members the platform made super managers: role 3 in every video room. */
    public final Set<Long> superManagers = ConcurrentHashMap.newKeySet();

    public interface BackEnd {
        void liveStarted(long roomId);

        void liveStopped(long roomId);
    }

    VideoLives(ImServer server) {
        this.server = server;
    }

    /** The member's role as a room's UserProp tells it: 3 a super manager, else 0. */
    public int role(long userId) {
        return superManagers.contains(userId) ? 3 : 0;
    }

    /** The address the anchor of the room pushes the stream to. */
    public static String pushAddress(long roomId) {
        return "rtmp://127.0.0.1/publish/" + roomId + "?room=" + roomId;
    }

    /** Handles a video live request of the user; false for requests that are not about one. */
    boolean handle(long userId, Comm.PBMessage request) throws com.google.protobuf.InvalidProtocolBufferException {
        long roomId = request.getPbCommData().getAimId();
        String name = request.getPbName();
        if (name.equals(LiveRoom.LiveStartReq.getDescriptor().getFullName())) {
            if (LiveRoom.LiveStartReq.parseFrom(request.getPbData()).getRoomType() != LiveRoom.RoomType.Video) {
                return false;
            }
            if (roomId != userId) {
                server.reply(userId, request, LiveRoom.LiveStartRsp.newBuilder().setResult(ErrorCode.ErrCode.PERMISSION_DENIED).build());
                return true;
            }
            LiveRoom.RoomInfo roomInfo = LiveRoom.RoomInfo.newBuilder().setRoomId(roomId).setActorId(userId)
                    .setNickName(server.user(userId).getNickName())
                    .setHeaderImageOriginal(server.user(userId).getHeaderImageOriginal()).setRoomStatus(1).build();
            server.openRoom(roomInfo);
            server.enter(roomId, userId);
            live.add(roomId);
            if (backEnd != null) {
                backEnd.liveStarted(roomId);
            }
            server.reply(userId, request, LiveRoom.LiveStartRsp.newBuilder().setResult(ErrorCode.ErrCode.SUCCESS)
                    .setPushStreamAddress(pushAddress(roomId)).build());
            server.notifyUser(userId, ServiceOuterClass.Service.live_room, roomInfo);
            return true;
        }
        if (!live.contains(roomId)) {
            return false;
        }
        if (name.equals(LiveRoom.LiveStartSuccessReq.getDescriptor().getFullName())) {
            server.reply(userId, request, LiveRoom.LiveStartSuccessRsp.getDefaultInstance());
        } else if (name.equals(LiveRoom.LiveStopReq.getDescriptor().getFullName()) && roomId == userId) {
            live.remove(roomId);
            if (backEnd != null) {
                backEnd.liveStopped(roomId);
            }
            server.reply(userId, request, LiveRoom.LiveStopRsp.getDefaultInstance());
            server.notifyRoom(roomId, LiveRoom.RoomStatusNotify.newBuilder().setRoomStatus(LiveRoom.RoomStatus.LIVE_STOP).build());
        } else {
            return false;
        }
        return true;
    }
}
