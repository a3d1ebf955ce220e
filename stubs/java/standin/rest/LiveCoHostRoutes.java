// Stand-in REST back end (see RestServer): the co-host endpoints of the app's calrovex
// LiveApiService that the anchor's tools reach: the room's host mode (room/change-host-mode: whether
// the co-host's picture is the big one by default, micEnabled, and now, cameraEnabled), kept by room
// (the anchor's) and told to the room's members over the IM stand-in (HostMode); co-hosting between
// anchors: the anchors one may invite (lm/actor-list: the video rooms live now but the asker's, a page
// of size from page 0, each with the coins its gifts brought it), an invitation (lm/invite-actor: SUCCESS when that anchor is live and co-hosts
// with no one) and the anchors' commands to each other (lm/actor-to-actor-command: the room message
// delivered to the other anchor's room over the IM stand-in; an agreeing reply, type 21, pairs the two,
// an end or a withdrawal, 22 and 23, parts them); the anchor's stream: the exceptions that ended a
// live (stream/publish-exception: the live's record, code, source, time and reason) and the stream's
// quality logs uploaded (stream/upload-actor-stream-info: the object's name and the file's), each
// kept by anchor.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sollelio.YxMsg;
import sollelio.YxMsgType;
import standin.im.ImServer;
import valnorex.LiveRoom;

public class LiveCoHostRoutes {

    private final RestServer server;
    /** Each room's host mode as its anchor set it. */
    public final Map<Long, LiveRoom.HostMode> hostModes = new ConcurrentHashMap<>();
    /** The anchors co-hosting with each other, both ways. */
    public final Map<Long, Long> partners = new ConcurrentHashMap<>();
    /** The exceptions each anchor's lives reported. */
    public final Map<Long, List<JsonObject>> publishExceptions = new ConcurrentHashMap<>();
    /** The stream logs each anchor uploaded, as object name and file name. */
    public final Map<Long, List<String[]>> streamLogs = new ConcurrentHashMap<>();

    LiveCoHostRoutes(RestServer server) {
        this.server = server;
        server.get("liveshowcenter/api/room/change-host-mode", this::changeHostMode);
        server.post("liveshowcenter/api/lm/actor-list", this::actorList);
        server.post("liveshowcenter/api/lm/invite-actor", this::inviteActor);
        server.post("liveshowcenter/api/lm/actor-to-actor-command", this::actorToActorCommand);
        server.post("liveshowcenter/api/stream/publish-exception", request -> {
            publishExceptions.computeIfAbsent(request.requireUser().id, key -> new CopyOnWriteArrayList<>()).add(request.body());
            return null;
        });
        server.get("liveshowcenter/api/stream/upload-actor-stream-info", request -> {
            streamLogs.computeIfAbsent(request.requireUser().id, key -> new CopyOnWriteArrayList<>())
                    .add(new String[]{request.requireParam("objectName"), request.requireParam("content")});
            return null;
        });
    }

    private boolean liveVideo(long anchorId) {
        return server.recommend.liveRooms().stream().anyMatch(room -> room.actor.id == anchorId && room.partyType == -1);
    }

    private Object actorList(RestServer.Request request) {
        Accounts.User asker = request.requireUser();
        int size = (int) request.longParam("size", 20);
        List<RecommendApiServiceRoutes.Room> lives = server.recommend.liveRooms().stream()
                .filter(room -> room.partyType == -1 && room.actor.id != asker.id).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        lives.stream().skip(request.longParam("page", 0) * size).limit(size).forEach(room -> {
            JsonObject item = new JsonObject();
            item.addProperty("userId", room.actor.id);
            item.addProperty("nickName", room.actor.nickName);
            item.addProperty("headerImageOriginal", room.actor.headerImage);
            item.addProperty("userLevel", room.actor.userLevel);
            item.addProperty("actorGrade", String.valueOf(room.actor.actorGrade));
            item.addProperty("authAccess", room.actor.actorGrade > 0 ? "Y" : "N");
            item.addProperty("glamour", String.valueOf(server.live.sent.stream().filter(sent -> sent.receiverId == room.actor.id).mapToLong(sent -> sent.coins).sum()));
            list.add(item);
        });
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private Object inviteActor(RestServer.Request request) {
        request.requireUser();
        long anchorId = request.longParam("actorId", 0);
        JsonObject data = new JsonObject();
        data.addProperty("applyStatus", liveVideo(anchorId) && !partners.containsKey(anchorId) ? "SUCCESS" : "FAIL");
        return data;
    }

    private Object actorToActorCommand(RestServer.Request request) {
        Accounts.User anchor = request.requireUser();
        long other = request.longParam("userId", 0);
        if (!liveVideo(other)) {
            throw new RestServer.Refusal(LiveApiServiceRoutes.CODE_NO_SUCH_ROOM, "Not live");
        }
        String content = request.requireParam("messageContent");
        JsonObject message = JsonParser.parseString(content).getAsJsonObject();
        int type = message.has("type") ? message.get("type").getAsInt() : 0;
        String streamId = message.has("streamId") ? message.get("streamId").getAsString() : "-1";
        if (type == 21 && !"-1".equals(streamId)) {
            partners.put(anchor.id, other);
            partners.put(other, anchor.id);
        } else if (type == 22 || type == 23) {
            partners.remove(anchor.id);
            partners.remove(other);
        }
        ImServer.current().notifyRoom(other, YxMsg.YXCommMsg.newBuilder().setMessageType(YxMsgType.MessageType.MessageTypeLiveMessage)
                .setMessageBody(content).build());
        return new JsonObject();
    }

    private Object changeHostMode(RestServer.Request request) {
        Accounts.User anchor = request.requireUser();
        LiveApiServiceRoutes.Room room = server.live.room(anchor.id);
        if (room == null || !room.live) {
            throw new RestServer.Refusal(LiveApiServiceRoutes.CODE_NO_SUCH_ROOM, "Not live");
        }
        LiveRoom.HostMode mode = LiveRoom.HostMode.newBuilder().setIsHostMode(Boolean.parseBoolean(request.requireParam("micEnabled")))
                .setIsCurrentHostMode(Boolean.parseBoolean(request.requireParam("cameraEnabled"))).build();
        hostModes.put(anchor.id, mode);
        ImServer.current().notifyRoom(anchor.id, mode);
        return null;
    }
}
