// Stand-in REST back end (see RestServer): where a viewer goes on leaving a room, from the live
// rooms RecommendApiServiceRoutes keeps. party-room/pick-anchor-list offers the live rooms the
// asking member is not in, nearest first when lat and lng are given (the places update-live-info
// keeps), else the most watched first; room/random-hot-room (the viewer's finish page's "other
// live") answers one of the live video rooms the member is not in, drawn at random, or none (id 0).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

public class LiveLeaveRoutes {

    private final RestServer server;

    LiveLeaveRoutes(RestServer server) {
        this.server = server;
        server.get("liveshowcenter/api/party-room/pick-anchor-list", this::pickAnchors);
        server.get("liveshowcenter/api/room/random-hot-room", this::randomHotRoom);
    }

    /** The live rooms the member does not watch. */
    private List<RecommendApiServiceRoutes.Room> otherRooms(Accounts.User user) {
        return server.recommend.liveRooms().stream().filter(room -> room.actor.id != user.id
                && !server.recommend.watchers(room.actor.id).contains(user.id)).collect(Collectors.toList());
    }

    private Object pickAnchors(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        String lat = request.param("lat");
        String lng = request.param("lng");
        Comparator<RecommendApiServiceRoutes.Room> order = lat == null || lng == null
                ? Comparator.comparingLong(room -> -server.recommend.onLineNum(room))
                : Comparator.comparingDouble(room -> RecommendApiServiceRoutes.distance(room, Double.parseDouble(lng), Double.parseDouble(lat)));
        JsonArray list = new JsonArray();
        otherRooms(user).stream().sorted(order).forEach(room -> {
            JsonObject item = new JsonObject();
            item.addProperty("id", room.actor.id);
            item.addProperty("nickName", room.actor.nickName);
            item.addProperty("bigImageOriginal", room.actor.headerImage);
            item.addProperty("roomName", room.roomName);
            item.addProperty("onLineNum", server.recommend.onLineNum(room));
            item.addProperty("position", room.actor.city);
            list.add(item);
        });
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private Object randomHotRoom(RestServer.Request request) {
        List<RecommendApiServiceRoutes.Room> rooms = otherRooms(request.requireUser()).stream()
                .filter(room -> room.partyType < 0).collect(Collectors.toList());
        JsonObject data = new JsonObject();
        if (!rooms.isEmpty()) {
            RecommendApiServiceRoutes.Room room = rooms.get(ThreadLocalRandom.current().nextInt(rooms.size()));
            data.addProperty("id", room.actor.id);
            data.addProperty("nickName", room.actor.nickName);
            data.addProperty("bigImageOriginal", room.actor.headerImage);
            data.addProperty("headerImageOriginal", room.actor.headerImage);
        }
        return data;
    }
}
