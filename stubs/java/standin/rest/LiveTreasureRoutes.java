// Stand-in REST back end (see RestServer): the room treasures of the app's calrovex LiveApiService,
// with the state they keep. An operator puts a treasure up in a live room (gold, type 80, or silver,
// type 81): the server tells the room's members over the IM stand-in (a ServiceNotify of type
// 2000 carrying the activity type 17; taking it down sends type 18). Each type has its prizes
// (gifts and how many of each; treasure/prize-list lists them). Opening the room's treasure
// (treasure/open-treasure) costs its price, gold 20000 coins and silver 2000 as the app states
// them, and draws one prize, which goes into the opener's backpack. Both are told to the live rooms
// as a lucky treasure (RoomEffects).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

import sollelio.ServiceNotifyOuterClass;
import standin.im.ImServer;

public class LiveTreasureRoutes {

    public static final int TYPE_GOLD = 80;
    public static final int TYPE_SILVER = 81;
    public static final int CODE_NO_TREASURE = 10501;
    public static final int CODE_BALANCE_TOO_LOW = 10502;

    private final RestServer server;
    /** The treasure type up in each room, by room id. */
    public final Map<Long, Integer> treasures = new ConcurrentHashMap<>();
    private final Map<Integer, List<Prize>> prizes = new ConcurrentHashMap<>();

    /** A prize of a treasure type: count of a gift. */
    public static class Prize {
        public final LiveApiServiceRoutes.Gift gift;
        public final int count;

        Prize(LiveApiServiceRoutes.Gift gift, int count) {
            this.gift = gift;
            this.count = count;
        }
    }

    LiveTreasureRoutes(RestServer server) {
        this.server = server;
        server.get("membercenter/api/treasure/prize-list", this::prizeList);
        server.get("membercenter/api/treasure/open-treasure", this::open);
    }

    public void addPrize(int type, LiveApiServiceRoutes.Gift gift, int count) {
        prizes.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(new Prize(gift, count));
    }

    /** Puts a treasure of the type up in the room (type 0 takes it down) and tells the room's members. */
    public void putUp(long roomId, int type) {
        JsonObject activity = new JsonObject();
        if (type > 0) {
            treasures.put(roomId, type);
            JsonObject body = new JsonObject();
            body.addProperty("treasureType", type);
            activity.addProperty("type", 17);
            activity.add("body", body);
        } else {
            treasures.remove(roomId);
            activity.addProperty("type", 18);
        }
        if (ImServer.current() != null) {
            ImServer.current().notifyRoom(roomId, ServiceNotifyOuterClass.ServiceNotify.newBuilder()
                    .setMessageType(2000).setMessageBody(activity.toString()).build());
        }
        if (type > 0) {
            server.roomEffects.luckyTreasureStarted(roomId, type);
        }
    }

    private static JsonObject prizeItem(Prize prize) {
        JsonObject item = new JsonObject();
        item.addProperty("rewardId", prize.gift.id);
        item.addProperty("rewardName", prize.gift.name);
        item.addProperty("rewardNum", prize.count);
        return item;
    }

    private Object prizeList(RestServer.Request request) {
        request.requireUser();
        JsonArray list = new JsonArray();
        prizes.getOrDefault((int) request.longParam("treasureType", 0), List.of()).forEach(prize -> list.add(prizeItem(prize)));
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private Object open(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        int type = (int) request.longParam("type", 0);
        List<Prize> typePrizes = prizes.getOrDefault(type, List.of());
        Integer roomTreasure = treasures.get(request.longParam("treasureId", 0));
        if (roomTreasure == null || roomTreasure != type || typePrizes.isEmpty()) {
            throw new RestServer.Refusal(CODE_NO_TREASURE, "No such treasure in the room");
        }
        long price = type == TYPE_GOLD ? 20000 : 2000;
        Prize prize = typePrizes.get(ThreadLocalRandom.current().nextInt(typePrizes.size()));
        synchronized (this) {
            if (user.chargeCoinBalance < price) {
                throw new RestServer.Refusal(CODE_BALANCE_TOO_LOW, "Balance too low");
            }
            user.chargeCoinBalance -= price;
        }
        server.common.addToBackpack(user, prize.gift, prize.count);
        server.roomEffects.luckyTreasureOpened(request.longParam("treasureId", 0), user, prize);
        JsonObject data = new JsonObject();
        data.add("rewardConfigVO", prizeItem(prize));
        data.addProperty("userCoins", user.chargeCoinBalance);
        return data;
    }
}
