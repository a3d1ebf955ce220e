// Stand-in REST back end (see RestServer): what a video room's owner does to its members from their
// cards (LiveApiService's room-manager/add|list|remove, room/prohibit-speaking, room/kick-out-users),
// with the state it keeps:
// - each room's managers (the room is the asking owner's own: a room's id is its anchor's id),
//   answered on members' cards (user-card-info's roomManager) and listed;
// - mutes: type 1 puts the member among the room's muted (LiveApiServiceRoutes' Room.muted, which
//   prohibit-status and the cards answer), type 2 takes it out, each told to the room over the IM
//   stand-in; only the room's owner or a manager may;
// - kicks: the members kicked out of a room (kicked) leave its viewers, and its IM room (ImServer.kickOut:
//   told, off a party's seat, refused entry a while); only the owner or a manager may;
//   a platform super manager may kick a party's owner out (kick-out-actor), which ends the party (PartyRooms.close).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.im.ImServer;
import sollelio.YxMsgType;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LiveRoomManageRoutes {

    public static final int CODE_NOT_ROOM_MANAGER = 10801;

    private final RestServer server;
    /** Each room's managers, by room id. */
    public final Map<Long, Set<Long>> managers = new ConcurrentHashMap<>();
    /** The members kicked out of each room, by room id. */
    public final Map<Long, Set<Long>> kicked = new ConcurrentHashMap<>();

    public LiveRoomManageRoutes(RestServer server) {
        this.server = server;
        server.post("liveshowcenter/api/room-manager/add", request -> setManager(request, true));
        server.post("liveshowcenter/api/room-manager/remove", request -> setManager(request, false));
        server.post("liveshowcenter/api/room-manager/list", this::list);
        server.post("liveshowcenter/api/room/prohibit-speaking", this::prohibit);
        server.post("liveshowcenter/api/room/kick-out-users", this::kickOut);
        // a platform super manager kicks a party's owner out: the party ends, its members told
        server.post("liveshowcenter/api/room/kick-out-actor", request -> {
            if (!LiveApiServiceRoutes.isSuperManager(request.requireUser().id)) {
                throw new RestServer.Refusal(LiveApiServiceRoutes.CODE_NOT_SUPER_MANAGER, "Not a super manager");
            }
            if (!standin.im.ImServer.current().partyRooms.close(request.longParam("actorId", 0))) {
                throw new RestServer.Refusal(CODE_NOT_ROOM_MANAGER, "No party open in the room");
            }
            return new JsonObject();
        });
    }

    public boolean isManager(long roomId, long userId) {
        return managers.getOrDefault(roomId, Set.of()).contains(userId);
    }

    /** The room (by id) whose owner or manager the session's member is; else a refusal. */
    private LiveApiServiceRoutes.Room managedRoom(RestServer.Request request, long roomId) {
        Accounts.User user = request.requireUser();
        LiveApiServiceRoutes.Room room = server.live.room(roomId);
        if (room == null || (user.id != roomId && !isManager(roomId, user.id))) {
            throw new RestServer.Refusal(CODE_NOT_ROOM_MANAGER, "Not this room's owner or manager");
        }
        return room;
    }

    private Object setManager(RestServer.Request request, boolean add) {
        Accounts.User owner = request.requireUser();
        Accounts.User member = server.accounts.user(request.longParam("userId", 0));
        if (member == null || server.live.room(owner.id) == null) {
            throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_NO_SUCH_USER, "No such member or room");
        }
        Set<Long> roomManagers = managers.computeIfAbsent(owner.id, key -> ConcurrentHashMap.newKeySet());
        if (add) {
            roomManagers.add(member.id);
        } else {
            roomManagers.remove(member.id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("managerId", member.id);
        data.addProperty("managerName", member.nickName);
        return data;
    }

    private Object list(RestServer.Request request) {
        Accounts.User owner = request.requireUser();
        JsonArray list = new JsonArray();
        for (long id : managers.getOrDefault(owner.id, Set.of())) {
            Accounts.User manager = server.accounts.user(id);
            JsonObject item = new JsonObject();
            item.addProperty("userId", String.valueOf(id));
            item.addProperty("nickName", manager.nickName);
            item.addProperty("headerImageOriginal", manager.headerImage);
            item.addProperty("userLevel", manager.userLevel);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private Object prohibit(RestServer.Request request) {
        LiveApiServiceRoutes.Room room = managedRoom(request, request.longParam("liveId", 0));
        long userId = request.longParam("userId", 0);
        boolean mute = "1".equals(request.param("type"));
        if (mute) {
            room.muted.add(userId);
        } else {
            room.muted.remove(userId);
        }
        // the room is told (room message type 7 or 8 naming the member, whose chat is then off or on)
        ImServer.current().notifyRoom(room.id, ImServer.roomMessage(mute ? YxMsgType.MessageType.MessageTypeForbidSpeaking
                : YxMsgType.MessageType.MessageTypeUnForbidSpeaking, "{\"type\":" + (mute ? 7 : 8) + ",\"targetUserId\":\"" + userId + "\"}"));
        JsonObject data = new JsonObject();
        data.addProperty("userId", String.valueOf(userId));
        data.addProperty("type", request.param("type"));
        return data;
    }

    private Object kickOut(RestServer.Request request) {
        LiveApiServiceRoutes.Room room = managedRoom(request, request.longParam("actorId", 0));
        JsonElement userIds = request.body().get("userIds");
        Set<Long> out = kicked.computeIfAbsent(room.id, key -> ConcurrentHashMap.newKeySet());
        if (userIds != null && userIds.isJsonArray()) {
            userIds.getAsJsonArray().forEach(id -> {
                out.add(id.getAsLong());
                room.viewers.remove(id.getAsLong());
                ImServer.current().kickOut(room.id, id.getAsLong());
            });
        }
        return new JsonObject();
    }
}
