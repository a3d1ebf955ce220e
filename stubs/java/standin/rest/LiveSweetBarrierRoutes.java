// Stand-in REST back end (see RestServer): the sweet barrier of the app's calrovex LiveApiService.
// Operators set the barrier's levels (a name and the coins that pass it, one after another) and the
// single barrier's prizes. A room's progress of the day is the coins of the gifts its anchor got in
// it since midnight (LiveApiServiceRoutes.sent) and of the single barriers its viewers paid for in
// it: sweet-barrier/info tells the level passed and the way to the next. A viewer's single barrier
// (sweet-barrier/once) has two levels a day in each room, 20 and 30 coins (once-info gives the
// costs of those not yet passed today), charged from the balance; its prizes go into the backpack.
// Each change of progress is told to the room over the IM stand-in (ServiceNotify type 2000: type
// 1 the barrier, type 3 the effect of a level passed, type 2 the two top helpers once the last one
// is passed). sweet-barrier/share is taken for an anchor other than the sharer and changes nothing.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sollelio.ServiceNotifyOuterClass;
import standin.im.ImServer;

public class LiveSweetBarrierRoutes {

    public static final int CODE_NO_SUCH_LEVEL = 10601;
    public static final int CODE_PASSED_TODAY = 10602;
    private static final long[] ONCE_COSTS = {20, 30};

    private final RestServer server;
    /** The levels, in order: each one's name and the coins that pass it. */
    public final List<Map.Entry<String, Long>> levels = new CopyOnWriteArrayList<>();
    /** Each single barrier level's prizes: a gift and how many. */
    public final Map<Integer, List<LiveTreasureRoutes.Prize>> oncePrizes = new ConcurrentHashMap<>();
    /** The single barriers paid: room, member, level, coins and when. */
    private final List<long[]> onces = new CopyOnWriteArrayList<>();
    /** The level each room was last told. */
    private final Map<Long, Integer> told = new ConcurrentHashMap<>();

    LiveSweetBarrierRoutes(RestServer server) {
        this.server = server;
        server.get("liveshowcenter/api/sweet-barrier/info", request -> info(request.longParam("actorId", 0)));
        server.get("liveshowcenter/api/sweet-barrier/once-info", this::onceInfo);
        server.post("liveshowcenter/api/sweet-barrier/once", this::once);
        server.get("liveshowcenter/api/sweet-barrier/share", request -> {
            request.requireUser();
            return new JsonObject();
        });
    }

    public void addLevel(String name, long coins) {
        levels.add(Map.entry(name, coins));
    }

    public void addOncePrize(int level, LiveApiServiceRoutes.Gift gift, int count) {
        oncePrizes.computeIfAbsent(level, key -> new CopyOnWriteArrayList<>()).add(new LiveTreasureRoutes.Prize(gift, count));
    }

    private static long midnight() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The room's coins of the day towards the barrier, by helper. */
    private Map<Long, Long> helpers(long roomId) {
        long since = midnight();
        Map<Long, Long> coins = new TreeMap<>();
        server.live.sent.stream().filter(sent -> sent.roomId == roomId && sent.receiverId == roomId && sent.time >= since)
                .forEach(sent -> coins.merge(sent.senderId, sent.coins, Long::sum));
        onces.stream().filter(once -> once[0] == roomId && once[4] >= since).forEach(once -> coins.merge(once[1], once[3], Long::sum));
        return coins;
    }

    JsonObject info(long roomId) {
        long progress = helpers(roomId).values().stream().mapToLong(Long::longValue).sum();
        int level = 0;
        while (level < levels.size() && progress >= levels.get(level).getValue()) {
            progress -= levels.get(level).getValue();
            level++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("curLevel", level);
        data.addProperty("curBarrierName", level == 0 ? null : levels.get(level - 1).getKey());
        boolean complete = level == levels.size();
        data.addProperty("complete", complete);
        data.addProperty("nextBarrierName", complete ? null : levels.get(level).getKey());
        data.addProperty("curValue", complete ? levels.isEmpty() ? 0 : levels.get(level - 1).getValue() : progress);
        data.addProperty("targetValue", complete ? levels.isEmpty() ? 0 : levels.get(level - 1).getValue() : levels.get(level).getValue());
        return data;
    }

    private boolean passedToday(long roomId, long userId, int level) {
        long since = midnight();
        return onces.stream().anyMatch(once -> once[0] == roomId && once[1] == userId && once[2] == level && once[4] >= since);
    }

    private Object onceInfo(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long roomId = request.longParam("actorId", 0);
        JsonObject data = new JsonObject();
        data.addProperty("restCost20", passedToday(roomId, user.id, 1) ? "" : String.valueOf(ONCE_COSTS[0]));
        data.addProperty("restCost30", passedToday(roomId, user.id, 2) ? "" : String.valueOf(ONCE_COSTS[1]));
        return data;
    }

    private Object once(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long roomId = request.longParam("actorId", 0);
        int level = (int) request.longParam("level", 0);
        if (level < 1 || level > ONCE_COSTS.length) {
            throw new RestServer.Refusal(CODE_NO_SUCH_LEVEL, "No such level");
        }
        long cost = ONCE_COSTS[level - 1];
        synchronized (this) {
            if (passedToday(roomId, user.id, level)) {
                throw new RestServer.Refusal(CODE_PASSED_TODAY, "Passed today");
            }
            if (user.chargeCoinBalance < cost) {
                throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_BALANCE_TOO_LOW, "Balance too low");
            }
            user.chargeCoinBalance -= cost;
            onces.add(new long[]{roomId, user.id, level, cost, System.currentTimeMillis()});
        }
        JsonArray gifts = new JsonArray();
        JsonArray counts = new JsonArray();
        for (LiveTreasureRoutes.Prize prize : oncePrizes.getOrDefault(level, List.of())) {
            server.common.addToBackpack(user, prize.gift, prize.count);
            JsonObject gift = new JsonObject();
            gift.addProperty("url", prize.gift.giftImage);
            gift.addProperty("name", prize.gift.name);
            gifts.add(gift);
            counts.add(prize.count);
        }
        progressed(roomId);
        JsonObject data = new JsonObject();
        data.addProperty("currentBalance", user.chargeCoinBalance);
        data.add("gifts", gifts);
        data.add("giftCounts", counts);
        return data;
    }

    /** Tells the room its barrier; a level newly passed plays its effect, and the last one names the top two helpers. */
    void progressed(long roomId) {
        if (ImServer.current() == null || levels.isEmpty()) {
            return;
        }
        JsonObject info = info(roomId);
        notify(roomId, 1, info);
        int level = info.get("curLevel").getAsInt();
        if (level > told.getOrDefault(roomId, 0)) {
            Accounts.User anchor = server.accounts.user(roomId);
            JsonObject actor = new JsonObject();
            actor.addProperty("nickName", anchor == null ? null : anchor.nickName);
            actor.addProperty("headerImageOriginal", anchor == null ? null : anchor.headerImage);
            JsonObject effect = new JsonObject();
            effect.add("actor", actor);
            notify(roomId, 3, effect);
            if (info.get("complete").getAsBoolean()) {
                JsonArray most = new JsonArray();
                helpers(roomId).entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed()).limit(2).forEach(entry -> {
                    Accounts.User helper = server.accounts.user(entry.getKey());
                    JsonObject item = new JsonObject();
                    item.addProperty("url", helper == null ? null : helper.headerImage);
                    item.addProperty("name", helper == null ? null : helper.nickName);
                    most.add(item);
                });
                notify(roomId, 2, most);
            }
        }
        told.put(roomId, level);
    }

    private static void notify(long roomId, int type, JsonElement body) {
        JsonObject activity = new JsonObject();
        activity.addProperty("type", type);
        activity.add("body", body);
        ImServer.current().notifyRoom(roomId, ServiceNotifyOuterClass.ServiceNotify.newBuilder()
                .setMessageType(2000).setMessageBody(activity.toString()).build());
    }
}
