// Stand-in REST back end (see RestServer): the room billboards of the app's calrovex
// LiveApiService, ranked from the gifts the server accepted (LiveApiServiceRoutes.sent):
// glamour-list ranks the members who sent the anchor gifts in its room over the asked period
// (dayGlamour since midnight, weekGlamour the last 7 days, monthGlamour the last 30; the app
// sends the period in roomId and the room in actorId), most coins first. hour-rank-list gives a
// room's place among the rooms by the coins their anchors got in them this hour; week-star-rank the
// week's star gift operators set and the anchors by how many of it they got in the week (from
// Monday) of the date asked, most first.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.time.ZoneId;
import java.util.Map;
import java.util.TreeMap;

public class LiveBillboardRoutes {

    public static final int CODE_NO_SUCH_PERIOD = 10501;

    private final RestServer server;

    LiveBillboardRoutes(RestServer server) {
        this.server = server;
        server.get("liveshowcenter/api/billboard/glamour-list", this::glamourList);
        server.get("liveshowcenter/api/billboard/hour-rank-list", this::hourRank);
        server.get("liveshowcenter/api/billboard/week-star-rank", this::weekStar);
    }

    /** The week's star gift operators set (0 none). */
    public volatile long weekStarGiftId;

    /** Each anchor's total of what the sent gifts matching the filter give, most first. */
    private List<Long> anchorsBy(java.util.function.Predicate<LiveApiServiceRoutes.Sent> filter, java.util.function.ToLongFunction<LiveApiServiceRoutes.Sent> value) {
        Map<Long, Long> byAnchor = new TreeMap<>();
        server.live.sent.stream().filter(sent -> sent.receiverId == sent.roomId && !sent.party && filter.test(sent))
                .forEach(sent -> byAnchor.merge(sent.receiverId, value.applyAsLong(sent), Long::sum));
        List<Long> anchors = new ArrayList<>(byAnchor.keySet());
        anchors.sort(Comparator.comparing(byAnchor::get).reversed());
        return anchors;
    }

    private Object hourRank(RestServer.Request request) {
        request.requireUser();
        long roomId = request.longParam("roomId", 0);
        long since = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<Long> anchors = anchorsBy(sent -> sent.time >= since, sent -> sent.coins);
        JsonObject data = new JsonObject();
        data.addProperty("rank", anchors.indexOf(roomId) + 1);
        data.addProperty("coins", server.live.sent.stream().filter(sent -> sent.roomId == roomId && sent.receiverId == roomId && sent.time >= since)
                .mapToLong(sent -> sent.coins).sum());
        return data;
    }

    private Object weekStar(RestServer.Request request) {
        request.requireUser();
        LocalDate monday = LocalDate.parse(request.requireParam("date")).with(DayOfWeek.MONDAY);
        long since = monday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long until = monday.plusWeeks(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonObject content = new JsonObject();
        LiveApiServiceRoutes.Gift gift = server.live.gifts.stream().filter(item -> item.id == weekStarGiftId).findFirst().orElse(null);
        if (gift != null) {
            content.addProperty("giftName", gift.name);
            content.addProperty("giftImage", gift.giftImage);
            JsonArray actorIds = new JsonArray();
            anchorsBy(sent -> sent.giftId == gift.id && sent.time >= since && sent.time < until, sent -> sent.count).forEach(actorIds::add);
            content.add("actorIds", actorIds);
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        return data;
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
