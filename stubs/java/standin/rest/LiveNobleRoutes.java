// Stand-in REST back end (see RestServer): a video room's nobles (noble/get-noble of the app's
// calrovex LiveApiService, the room header's noble list): the viewers in the room
// (LiveApiServiceRoutes) who hold a noble rank not run out (NobleServiceRoutes). No mounts are
// kept here, so the mounts' seats list is empty.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;

public class LiveNobleRoutes {

    LiveNobleRoutes(RestServer server) {
        server.get("membercenter/api/noble/get-noble", request -> {
            request.requireUser();
            LiveApiServiceRoutes.Room room = server.live.room(request.longParam("roomId", 0));
            JsonArray nobles = new JsonArray();
            for (long viewerId : room == null ? Set.<Long>of() : room.viewers) {
                Accounts.User viewer = server.accounts.user(viewerId);
                if (viewer != null && server.noble.endTimes.getOrDefault(viewerId, 0L) > System.currentTimeMillis()) {
                    JsonObject noble = new JsonObject();
                    noble.addProperty("userId", viewerId);
                    noble.addProperty("nickName", viewer.nickName);
                    noble.addProperty("headerImageOriginal", viewer.headerImage);
                    noble.addProperty("userLevel", viewer.userLevel);
                    nobles.add(noble);
                }
            }
            JsonObject data = new JsonObject();
            data.add("nobilityHorseDTOList", new JsonArray());
            data.add("onlineNobilityDTOList", nobles);
            return data;
        });
    }
}
