// Stand-in REST back end (see RestServer): the treasure box of the app's calrovex LiveApiService.
// An operator puts a box of a level up in a live room, with how many may grab it and the coins they
// share: the room is told over the IM stand-in (ServiceNotify type 2000, activityType 4 with the
// box level; level 0 once the last grab is taken). Each member grabs a box once
// (treasure-box/join): a grab's share of the coins left goes to the balance and is the record; a
// member who grabbed it, or comes when the grabs are gone, gets no record and the reason.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import sollelio.ServiceNotifyOuterClass;
import standin.im.ImServer;

public class LiveTreasureBoxRoutes {

    private final RestServer server;
    /** The box up in each room, by room id. */
    public final Map<Long, Box> boxes = new ConcurrentHashMap<>();

    /** A box: its level, the grabs and coins left, the members who grabbed it. */
    public static class Box {
        public final int level;
        public int grabs;
        public long coins;
        public final Set<Long> grabbed = ConcurrentHashMap.newKeySet();

        Box(int level, int grabs, long coins) {
            this.level = level;
            this.grabs = grabs;
            this.coins = coins;
        }
    }

    LiveTreasureBoxRoutes(RestServer server) {
        this.server = server;
        server.post("membercenter/api/treasure-box/join", this::join);
    }

    /** Puts a box of the level up in the room, for the grabs sharing the coins, and tells the room. */
    public void putUp(long roomId, int level, int grabs, long coins) {
        boxes.put(roomId, new Box(level, grabs, coins));
        tell(roomId, level);
    }

    private void tell(long roomId, int level) {
        JsonObject activity = new JsonObject();
        activity.addProperty("activityType", 4);
        activity.addProperty("boxLevel", level);
        if (ImServer.current() != null) {
            ImServer.current().notifyRoom(roomId, ServiceNotifyOuterClass.ServiceNotify.newBuilder()
                    .setMessageType(2000).setMessageBody(activity.toString()).build());
        }
    }

    private Object join(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long roomId = request.longParam("roomId", 0);
        Box box = boxes.get(roomId);
        JsonObject data = new JsonObject();
        JsonArray records = new JsonArray();
        synchronized (this) {
            if (box == null || box.level != request.longParam("boxLevel", 0) || box.grabs == 0) {
                data.addProperty("reason", "The box is empty");
            } else if (!box.grabbed.add(user.id)) {
                data.addProperty("reason", "You grabbed this box already");
            } else {
                long award = box.coins / box.grabs--;
                box.coins -= award;
                user.chargeCoinBalance += award;
                JsonObject record = new JsonObject();
                record.addProperty("name", award + " coins");
                record.addProperty("image", server.getBaseUrl() + "treasure-box/coins.png");
                records.add(record);
                if (box.grabs == 0) {
                    boxes.remove(roomId);
                    tell(roomId, 0);
                }
            }
        }
        data.add("recordList", records);
        return data;
    }
}
