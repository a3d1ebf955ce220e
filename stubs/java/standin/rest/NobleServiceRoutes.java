// Stand-in REST back end (see RestServer): the endpoints of the app's usercp NobleService, with
// the state they keep: the noble ranks (id, name, price in noble coins, privileges), each member's
// noble coin balance (noble coins come only from a recharge, and none is ever paid here, so it
// starts and stays at 0 unless a test grants some), the rank each member holds and until when
// (endTimes). Opening a rank takes its price from the noble coins and holds it 30 days more
// (answered as endTime); short of them the answer is flag 1 and nothing opens. A renewal costs the
// price too (renewPrice). A rank's page answers the asking member's state in it (type): 2 opened
// while the member holds it or a higher one, 3 in the 30 days' retention after it ends, else 1.
// The ranks members hold while not run out are also answered for a list of members
// (getNobilityInfoByUserIdsV2, the recent chats' UserInfoService).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NobleServiceRoutes {

    public static final int CODE_NO_SUCH_RANK = 10301;
    public static final int FLAG_OPENED = 0;
    public static final int FLAG_SHORT_OF_COINS = 1;
    public static final int TYPE_NONE = 1;
    public static final int TYPE_OPENED = 2;
    public static final int TYPE_RETAINED = 3;

    public final List<Rank> ranks = new CopyOnWriteArrayList<>();
    public final Map<Long, Long> nobleCoins = new ConcurrentHashMap<>();
    public final Map<Long, Integer> heldRanks = new ConcurrentHashMap<>();
    /** Until when each member holds its rank, in milliseconds. */
    public final Map<Long, Long> endTimes = new ConcurrentHashMap<>();
    private static final long HELD_MILLIS = 30L * 24 * 60 * 60 * 1000;

    /** A noble rank and the privileges it grants. */
    public static class Rank {
        public final int id;
        public final String name;
        public final double price;
        public final List<String> privileges;

        public Rank(int id, String name, double price, List<String> privileges) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.privileges = privileges;
        }
    }

    NobleServiceRoutes(RestServer server) {
        server.get("membercenter/api/getNobilityTabV2", this::tabs);
        server.get("membercenter/api/getNobilityIcon", this::page);
        server.post("membercenter/api/openUpNobility", this::open);
        server.post("membercenter/api/openUpNobilityOrderV2", this::openInfo);
        // the recent chats' UserInfoService: each asked member's rank held (its id; 0 none or run out)
        server.post("membercenter/api/getNobilityInfoByUserIdsV2", request -> {
            request.requireUser();
            JsonArray grades = new JsonArray();
            JsonElement userIds = request.body().get("userIds");
            if (userIds != null && userIds.isJsonArray()) {
                for (JsonElement id : userIds.getAsJsonArray()) {
                    long userId = id.getAsLong();
                    JsonObject grade = new JsonObject();
                    grade.addProperty("userId", String.valueOf(userId));
                    grade.addProperty("grade", endTimes.getOrDefault(userId, 0L) > System.currentTimeMillis() ? heldRanks.getOrDefault(userId, 0) : 0);
                    grades.add(grade);
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", grades);
            return data;
        });
    }

    private Rank rank(int id) {
        for (Rank rank : ranks) {
            if (rank.id == id) {
                return rank;
            }
        }
        throw new RestServer.Refusal(CODE_NO_SUCH_RANK, "No such noble rank");
    }

    private Object tabs(RestServer.Request request) {
        JsonArray tabs = new JsonArray();
        for (Rank rank : ranks) {
            JsonObject tab = new JsonObject();
            tab.addProperty("id", rank.id);
            tab.addProperty("name", rank.name);
            tabs.add(tab);
        }
        JsonObject data = new JsonObject();
        data.add("data", tabs);
        return data;
    }

    private static JsonObject detail(Rank rank) {
        JsonObject detail = new JsonObject();
        detail.addProperty("id", rank.id);
        detail.addProperty("name", rank.name);
        detail.addProperty("price", rank.price);
        detail.addProperty("renewPrice", (long) Math.ceil(rank.price));
        detail.addProperty("privilegeNum", rank.privileges.size());
        detail.addProperty("privilegeQty", rank.privileges.size());
        JsonArray privileges = new JsonArray();
        for (String name : rank.privileges) {
            JsonObject privilege = new JsonObject();
            privilege.addProperty("name", name);
            privileges.add(privilege);
        }
        detail.add("nobilityPrivileges", privileges);
        return detail;
    }

    /** A rank's page: the rank, and the asking member's rank, end, retention, noble coins and state in the rank. */
    private Object page(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Rank rank = rank((int) request.longParam("nobilityId", 0));
        JsonObject detail = detail(rank);
        int held = heldRanks.getOrDefault(user.id, 0);
        long until = endTimes.getOrDefault(user.id, 0L);
        long now = System.currentTimeMillis();
        detail.addProperty("nobilityId", held);
        detail.addProperty("endTime", endTime(user.id));
        detail.addProperty("retainEndTime", until == 0 ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(until + HELD_MILLIS)));
        detail.addProperty("nobilityCoinBalance", nobleCoins.getOrDefault(user.id, 0L));
        detail.addProperty("type", held < rank.id ? TYPE_NONE : now < until ? TYPE_OPENED : now < until + HELD_MILLIS ? TYPE_RETAINED : TYPE_NONE);
        return detail;
    }

    private Object open(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Rank rank = rank((int) request.longParam("nobilityId", 0));
        JsonObject result = new JsonObject();
        synchronized (nobleCoins) {
            long balance = nobleCoins.getOrDefault(user.id, 0L);
            if (balance < rank.price) {
                result.addProperty("flag", FLAG_SHORT_OF_COINS);
                return result;
            }
            nobleCoins.put(user.id, balance - (long) Math.ceil(rank.price));
        }
        heldRanks.merge(user.id, rank.id, Math::max);
        endTimes.merge(user.id, System.currentTimeMillis() + HELD_MILLIS, (until, fromNow) -> Math.max(until, System.currentTimeMillis()) + HELD_MILLIS);
        result.addProperty("flag", FLAG_OPENED);
        result.addProperty("endTime", endTime(user.id));
        return result;
    }

    /** Until when the member holds its rank, as the app reads it ("yyyy-MM-dd HH:mm:ss"); null when it holds none. */
    public String endTime(long userId) {
        Long until = endTimes.get(userId);
        return until == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(until));
    }

    private Object openInfo(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        JsonObject info = new JsonObject();
        info.addProperty("userId", user.id);
        info.addProperty("nickName", user.nickName);
        info.addProperty("nobilityId", heldRanks.getOrDefault(user.id, -1));
        info.addProperty("nobilityCoinBalance", nobleCoins.getOrDefault(user.id, 0L));
        JsonArray nobilities = new JsonArray();
        for (Rank rank : ranks) {
            nobilities.add(detail(rank));
        }
        info.add("nobilities", nobilities);
        return info;
    }
}
