// Stand-in REST back end (see RestServer): the backpack's props a room uses (LiveApiService's
// use-exp-card and noble/use-noble-card) and the combo broadcasts (send-bubbles-gift-broadcast),
// with the state they keep:
// - each member's props (listed as the backpack's props by CommonApiServiceRoutes' backpack-detail):
//   exp cards (propType 9, goods 14) and noble cards (propType 11, a noble rank for some days);
// - using an exp card takes one from the backpack and runs the member's card 1800 s more
//   (expCardEnds); using a noble card takes it from the backpack and holds its rank (NobleServiceRoutes'
//   heldRanks and endTimes) for its days, answered with the rank's privileges for the card's days as its rewards; none
//   held is flag 1, a higher rank already held flag 2;
// - a combo broadcast is kept (broadcasts) when the sender's gifts of it in that room, as
//   LiveApiServiceRoutes keeps them, reach the asked number; else it is refused.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LivePropRoutes {

    public static final int CODE_NO_SUCH_PROP = 10701;
    public static final int CODE_COMBO_NOT_SENT = 10702;
    public static final int PROP_EXP_CARD = 9;
    public static final int PROP_NOBLE_CARD = 11;
    public static final int EXP_CARD_GOODS = 14;

    /** A prop: its goods id, name and type; a noble card's rank and days. */
    public static class Prop {
        public final int goodsId;
        public final String name;
        public final int propType;
        public final int nobilityId;
        public final int days;

        public Prop(int goodsId, String name, int propType, int nobilityId, int days) {
            this.goodsId = goodsId;
            this.name = name;
            this.propType = propType;
            this.nobilityId = nobilityId;
            this.days = days;
        }
    }

    /** A combo broadcast: the room, the sender, the gift and how many. */
    public static class Broadcast {
        public final long roomId;
        public final long senderId;
        public final long giftId;
        public final long count;

        Broadcast(long roomId, long senderId, long giftId, long count) {
            this.roomId = roomId;
            this.senderId = senderId;
            this.giftId = giftId;
            this.count = count;
        }
    }

    private final RestServer server;
    /** Each member's props, with how many of each, by member id. */
    public final Map<Long, Map<Prop, Integer>> props = new ConcurrentHashMap<>();
    /** Until when each member's exp card runs, in milliseconds. */
    public final Map<Long, Long> expCardEnds = new ConcurrentHashMap<>();
    public final List<Broadcast> broadcasts = new CopyOnWriteArrayList<>();

    public LivePropRoutes(RestServer server) {
        this.server = server;
        server.post("membercenter/api/use-exp-card", this::useExpCard);
        server.post("membercenter/api/noble/use-noble-card", this::useNobleCard);
        server.post("liveshowcenter/api/send-bubbles-gift-broadcast", this::broadcast);
    }

    public void addProp(Accounts.User user, Prop prop, int quantity) {
        props.computeIfAbsent(user.id, key -> new ConcurrentHashMap<>()).merge(prop, quantity, Integer::sum);
    }

    /** The member's props as the backpack lists them. */
    public JsonArray list(Accounts.User user) {
        JsonArray list = new JsonArray();
        props.getOrDefault(user.id, Map.of()).forEach((prop, quantity) -> {
            if (quantity > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(prop.goodsId));
                item.addProperty("goodsId", prop.goodsId);
                item.addProperty("goodsName", prop.name);
                item.addProperty("goodsType", 2);
                item.addProperty("propType", prop.propType);
                item.addProperty("quantity", quantity);
                list.add(item);
            }
        });
        return list;
    }

    /** Takes one prop of the type (and goods id) from the member's backpack; null when none is held. */
    synchronized Prop take(Accounts.User user, int propType, int goodsId) {
        Map<Prop, Integer> held = props.getOrDefault(user.id, Map.of());
        for (Map.Entry<Prop, Integer> entry : held.entrySet()) {
            if (entry.getKey().propType == propType && entry.getKey().goodsId == goodsId && entry.getValue() > 0) {
                held.merge(entry.getKey(), -1, Integer::sum);
                return entry.getKey();
            }
        }
        return null;
    }

    private Object useExpCard(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        if (take(user, PROP_EXP_CARD, (int) request.longParam("goodsId", EXP_CARD_GOODS)) == null) {
            throw new RestServer.Refusal(CODE_NO_SUCH_PROP, "No exp card in the backpack");
        }
        expCardEnds.merge(user.id, System.currentTimeMillis() + 1800_000L, (until, fromNow) -> Math.max(until, System.currentTimeMillis()) + 1800_000L);
        return new JsonObject();
    }

    private Object useNobleCard(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        int goodsId = (int) request.longParam("id", 0);
        JsonObject result = new JsonObject();
        Prop card = props.getOrDefault(user.id, Map.of()).keySet().stream()
                .filter(prop -> prop.propType == PROP_NOBLE_CARD && prop.goodsId == goodsId).findFirst().orElse(null);
        if (card != null && server.noble.heldRanks.getOrDefault(user.id, 0) > card.nobilityId) {
            result.addProperty("flag", 2);
            return result;
        }
        if (card == null || take(user, PROP_NOBLE_CARD, goodsId) == null) {
            result.addProperty("flag", 1);
            return result;
        }
        long days = card.days * 24L * 60 * 60 * 1000;
        server.noble.heldRanks.merge(user.id, card.nobilityId, Math::max);
        server.noble.endTimes.merge(user.id, System.currentTimeMillis() + days, (until, fromNow) -> Math.max(until, System.currentTimeMillis()) + days);
        result.addProperty("flag", 0);
        result.addProperty("nobilityId", card.nobilityId);
        result.addProperty("endTime", server.noble.endTime(user.id));
        JsonArray rewards = new JsonArray();
        server.noble.ranks.stream().filter(rank -> rank.id == card.nobilityId).findFirst().ifPresent(rank -> rank.privileges.forEach(privilege -> {
            JsonObject reward = new JsonObject();
            reward.addProperty("awardName", privilege);
            reward.addProperty("remark", " (" + card.days + " days)");
            rewards.add(reward);
        }));
        result.add("rewards", rewards);
        return result;
    }

    private Object broadcast(RestServer.Request request) {
        Accounts.User sender = request.requireUser();
        long roomId = request.longParam("roomId", 0);
        long giftId = request.longParam("giftId", 0);
        long count = request.longParam("giftNumber", 0);
        long sent = server.live.sent.stream().filter(gift -> gift.roomId == roomId && gift.senderId == sender.id && gift.giftId == giftId)
                .mapToLong(gift -> gift.count).sum();
        if (count <= 0 || sent < count) {
            throw new RestServer.Refusal(CODE_COMBO_NOT_SENT, "Not so many of the gift sent");
        }
        broadcasts.add(new Broadcast(roomId, sender.id, giftId, count));
        return new JsonObject();
    }
}
