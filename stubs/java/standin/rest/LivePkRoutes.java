// Stand-in REST back end (see RestServer): the video PK endpoints of the app's calrovex
// LiveApiService: the friends an anchor may invite to a PK (friend-pk-list: those who follow each
// other with the anchor and are live now, a page of them), and, read from the PKs the IM stand-in
// keeps (ImServer's VideoPks), the PKs under way (pking-list), each once, its two anchors with their
// scores in it.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.im.ImServer;
import standin.im.VideoPks;

public class LivePkRoutes {

    private final RestServer server;

    LivePkRoutes(RestServer server) {
        this.server = server;
        server.post("liveshowcenter/api/pk/friend-pk-list", this::friendPkList);
        server.get("liveshowcenter/api/pk/pking-list", this::pkingList);
    }

    private Object friendPkList(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        int page = (int) request.longParam("page", 0);
        int size = (int) request.longParam("size", 20);
        JsonArray friends = new JsonArray();
        server.user.follows(user.id).stream()
                .filter(id -> server.user.follows(id).contains(user.id))
                .filter(id -> server.live.room(id) != null && server.live.room(id).live)
                .skip((long) page * size).limit(size).forEach(id -> {
                    Accounts.User friend = server.accounts.user(id);
                    JsonObject item = new JsonObject();
                    item.addProperty("userId", id);
                    item.addProperty("nickName", friend.nickName);
                    item.addProperty("headerImageOriginal", friend.headerImage == null ? "" : friend.headerImage);
                    item.addProperty("actorGrade", friend.actorGrade);
                    friends.add(item);
                });
        JsonObject data = new JsonObject();
        data.add("datas", friends);
        return data;
    }

    private Object pkingList(RestServer.Request request) {
        request.requireUser();
        JsonArray list = new JsonArray();
        ImServer imServer = ImServer.current();
        if (imServer != null) {
            VideoPks pks = imServer.videoPks;
            Set<Long> listed = new HashSet<>();
            for (Map.Entry<Long, Long> pk : pks.peers.entrySet()) {
                if (listed.add(pk.getKey()) && listed.add(pk.getValue())) {
                    JsonObject item = new JsonObject();
                    item.add("actorLeft", actor(pk.getKey(), pks));
                    item.add("actorRight", actor(pk.getValue(), pks));
                    list.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private JsonObject actor(long anchorId, VideoPks pks) {
        Accounts.User anchor = server.accounts.user(anchorId);
        JsonObject actor = new JsonObject();
        actor.addProperty("userId", anchorId);
        actor.addProperty("nickName", anchor == null ? "" : anchor.nickName);
        actor.addProperty("headerImageOriginal", anchor == null || anchor.headerImage == null ? "" : anchor.headerImage);
        actor.addProperty("score", pks.scores.getOrDefault(anchorId, 0L));
        actor.addProperty("isLiving", true);
        return actor;
    }
}
