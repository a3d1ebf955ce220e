// Stand-in REST back end (see RestServer): the video PK endpoints of the app's calrovex
// LiveApiService that read the PKs the IM stand-in keeps (ImServer's VideoPks): the PKs under way
// (pking-list), each once, its two anchors with their scores in it.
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
        server.get("liveshowcenter/api/pk/pking-list", this::pkingList);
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
