// Stand-in REST back end (see RestServer): the room billboards of the app's calrovex
// LiveApiService, ranked from the gifts the server accepted (LiveApiServiceRoutes.sent):
// glamour-list ranks the members who sent the anchor gifts in its room over the asked period
// (dayGlamour since midnight, weekGlamour the last 7 days, monthGlamour the last 30; the app
// sends the period in roomId and the room in actorId), most coins first.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.TreeMap;

public class LiveBillboardRoutes {

    public static final int CODE_NO_SUCH_PERIOD = 10501;

    private final RestServer server;

    LiveBillboardRoutes(RestServer server) {
        this.server = server;
        server.get("liveshowcenter/api/billboard/glamour-list", this::glamourList);
    }

    private Object glamourList(RestServer.Request request) {
        request.requireUser();
        long roomId = request.longParam("actorId", 0);
        long since = since(request.param("roomId"));
        Map<Long, Long> coinsBySender = new TreeMap<>();
        for (LiveApiServiceRoutes.Sent sent : server.live.sent) {
            if (sent.roomId == roomId && sent.receiverId == roomId && sent.time >= since) {
                coinsBySender.merge(sent.senderId, sent.coins, Long::sum);
            }
        }
        JsonArray list = new JsonArray();
        coinsBySender.entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed()).forEach(entry -> {
            Accounts.User sender = server.accounts.user(entry.getKey());
            JsonObject info = new JsonObject();
            info.addProperty("id", entry.getKey());
            info.addProperty("nickName", sender == null ? null : sender.nickName);
            info.addProperty("headerImageOriginal", sender == null ? null : sender.headerImage);
            info.addProperty("userLevel", String.valueOf(sender == null ? 0 : sender.userLevel));
            info.addProperty("totalReceiveCoins", String.valueOf(entry.getValue()));
            list.add(info);
        });
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** When the period starts, in milliseconds. */
    private static long since(String period) {
        LocalDate today = LocalDate.now();
        LocalDate start;
        if ("dayGlamour".equals(period)) {
            start = today;
        } else if ("weekGlamour".equals(period)) {
            start = today.minusDays(6);
        } else if ("monthGlamour".equals(period)) {
            start = today.minusDays(29);
        } else {
            throw new RestServer.Refusal(CODE_NO_SUCH_PERIOD, "No such period: " + period);
        }
        return start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
