// Stand-in REST back end (see RestServer): the anchors' wishes and the wishing well of the app's
// calrovex LiveApiService, with the state they keep. An anchor keeps up to MAX_WISHES wishes (a
// gift, how many are wished for and what the anchor gives back; wish/create-or-update adds them,
// wish/remove takes one down), each counting the gifts of its kind sent to the anchor since it was
// made (wish/list, by anchor). The well runs in issues: members throw gifts from their backpack in
// (wishing-well/add-wishes), each gift's price counting as the member's lucky value and the pool's
// total. With nobody in it an issue's status is 0, with one member 3 (the member may take the
// gifts back, wishing-well/cancel-wishes, once CANCEL_SECONDS have passed since joining), with two
// or more 1: the draw comes TTL_SECONDS later, the winner (drawn by lucky value) taking all the
// gifts into the backpack, and the next issue begins. wishing-well/info answers the issue and the
// asking member's lucky value, open-notice-list the issues drawn, partake-list an issue's members.
// Each change of the status is told to every live room over the IM stand-in (a YXCommMsg live
// message of type 26, broadType 9, carrying the issue as wishPoolBaseInfo). The IM wish hall
// (HALL_ID, the imRoomId the app enters) hears each change of the pool (type 71, the issue and
// its gifts as wishPoolInfo) and each draw (type 72, the winner as luckyMan, before the next
// issue's 71). The draw is made when the countdown runs out, or when the well is next asked for
// after it (current()).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import sollelio.YxMsg;
import sollelio.YxMsgType;
import standin.im.ImServer;

public class LiveWishRoutes {

    public static final int CODE_BAD_WISH = 10601;
    public static final long TTL_SECONDS = 300;
    public static final long CANCEL_SECONDS = 120;
    public static final int MAX_WISHES = 5;
    private static final ScheduledExecutorService DRAWS = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "wishing-well draws");
        thread.setDaemon(true);
        return thread;
    });
    public static final long HALL_ID = 3;

    private final RestServer server;
    private final AtomicLong wishIds = new AtomicLong(1);
    /** Each anchor's wishes, by anchor id. */
    public final Map<Long, List<Wish>> wishes = new ConcurrentHashMap<>();
    /** The issue under way. */
    public Issue issue = new Issue(1);
    /** The issues drawn, the latest first. */
    public final List<Issue> drawn = new CopyOnWriteArrayList<>();

    /** A gift an anchor wishes for, requiredNum of it, and what the anchor gives back (repaymentWay). */
    public static class Wish {
        public final long id;
        public final long anchorId;
        public final LiveApiServiceRoutes.Gift gift;
        public final int requiredNum;
        public final String repaymentWay;
        public final long createdAt = System.currentTimeMillis();

        Wish(long id, long anchorId, LiveApiServiceRoutes.Gift gift, int requiredNum, String repaymentWay) {
            this.id = id;
            this.anchorId = anchorId;
            this.gift = gift;
            this.requiredNum = requiredNum;
            this.repaymentWay = repaymentWay;
        }
    }

    /** An issue of the well: who threw which gifts in, and when. */
    public static class Issue {
        public final int issueNo;
        public final Map<Long, Map<LiveApiServiceRoutes.Gift, Integer>> gifts = new LinkedHashMap<>();
        public final Map<Long, Long> joinedAt = new LinkedHashMap<>();
        /** When the second member came in (the countdown to the draw), 0 before. */
        public long startedAt;
        public Accounts.User winner;

        Issue(int issueNo) {
            this.issueNo = issueNo;
        }

        public long amount(long userId) {
            return gifts.getOrDefault(userId, Map.of()).entrySet().stream().mapToLong(entry -> entry.getKey().price * entry.getValue()).sum();
        }

        public long poolAmount() {
            return gifts.keySet().stream().mapToLong(this::amount).sum();
        }

        public int status() {
            return winner != null ? 2 : gifts.isEmpty() ? 0 : gifts.size() == 1 ? 3 : 1;
        }
    }

    LiveWishRoutes(RestServer server) {
        this.server = server;
        server.get("liveshowcenter/api/wish/list", request -> {
            request.requireUser();
            return wishList(request.longParam("targetId", 0));
        });
        server.post("liveshowcenter/api/wish/create-or-update", this::createWishes);
        server.get("liveshowcenter/api/wish/remove", this::removeWish);
        server.get("liveshowcenter/api/wishing-well/info", this::info);
        server.post("liveshowcenter/api/wishing-well/add-wishes", this::addWishes);
        server.get("liveshowcenter/api/wishing-well/cancel-wishes", this::cancelWishes);
        server.get("liveshowcenter/api/wishing-well/open-notice-list", this::openNotices);
        server.get("liveshowcenter/api/wishing-well/partake-list", this::partakers);
    }

    /** The anchor puts up a wish. */
    public Wish addWish(Accounts.User anchor, LiveApiServiceRoutes.Gift gift, int requiredNum, String repaymentWay) {
        List<Wish> anchorWishes = wishes.computeIfAbsent(anchor.id, key -> new CopyOnWriteArrayList<>());
        if (anchorWishes.size() >= MAX_WISHES || requiredNum <= 0) {
            throw new RestServer.Refusal(CODE_BAD_WISH, "No more wishes");
        }
        Wish wish = new Wish(wishIds.getAndIncrement(), anchor.id, gift, requiredNum, repaymentWay);
        anchorWishes.add(wish);
        return wish;
    }

    private JsonObject wishList(long anchorId) {
        JsonObject data = new JsonObject();
        data.add("data", wishItems(anchorId));
        return data;
    }

    /** The anchor's wishes, each with the gifts of its kind sent since it was made and who sent them. */
    private JsonArray wishItems(long anchorId) {
        JsonArray list = new JsonArray();
        for (Wish wish : wishes.getOrDefault(anchorId, List.of())) {
            Map<Long, Long> senders = new LinkedHashMap<>();
            server.live.sent.stream().filter(sent -> sent.receiverId == anchorId && sent.giftId == wish.gift.id
                    && sent.time >= wish.createdAt).forEach(sent -> senders.merge(sent.senderId, sent.count, Long::sum));
            long actualNum = senders.values().stream().mapToLong(Long::longValue).sum();
            JsonArray contributions = new JsonArray();
            senders.forEach((senderId, count) -> contributions.add(member(server.accounts.user(senderId), count)));
            JsonObject item = new JsonObject();
            item.add("contributionList", contributions);
            item.addProperty("giftImg", wish.gift.giftImage);
            item.addProperty("wishId", wish.id);
            item.addProperty("giftId", String.valueOf(wish.gift.id));
            item.addProperty("giftName", wish.gift.name);
            item.addProperty("repaymentWay", wish.repaymentWay);
            item.addProperty("requiredNum", wish.requiredNum);
            item.addProperty("actualNum", actualNum);
            item.addProperty("acturalNumWithMax", Math.min(actualNum, wish.requiredNum));
            list.add(item);
        }
        return list;
    }

    /** A gift sent to the anchor: if the anchor wishes for it, the room hears the wishes' progress (type 70, wishProcess). */
    public void giftSent(long roomId, long anchorId, LiveApiServiceRoutes.Gift gift) {
        if (ImServer.current() != null && wishes.getOrDefault(anchorId, List.of()).stream().anyMatch(wish -> wish.gift == gift)) {
            JsonObject message = new JsonObject();
            message.addProperty("type", 70);
            message.add("wishProcess", wishItems(anchorId));
            ImServer.current().notifyRoom(roomId, YxMsg.YXCommMsg.newBuilder().setMessageType(YxMsgType.MessageType.MessageTypeLiveMessage)
                    .setMessageBody(message.toString()).build());
        }
    }

    /** The session anchor's new wishes (a JSON array of giftId, repaymentWay, requiredNum). */
    private Object createWishes(RestServer.Request request) {
        Accounts.User anchor = request.requireUser();
        for (JsonElement element : JsonParser.parseString(new String(request.rawBody(), StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            long giftId = item.get("giftId").getAsLong();
            LiveApiServiceRoutes.Gift gift = server.live.gifts.stream().filter(candidate -> candidate.id == giftId).findFirst()
                    .orElseThrow(() -> new RestServer.Refusal(LiveApiServiceRoutes.CODE_NO_SUCH_GIFT, "No such gift"));
            addWish(anchor, gift, item.get("requiredNum").getAsInt(), item.get("repaymentWay").getAsString());
        }
        return wishList(anchor.id);
    }

    private Object removeWish(RestServer.Request request) {
        Accounts.User anchor = request.requireUser();
        long wishId = request.longParam("wishId", 0);
        if (!wishes.getOrDefault(anchor.id, List.of()).removeIf(wish -> wish.id == wishId)) {
            throw new RestServer.Refusal(CODE_BAD_WISH, "No such wish");
        }
        return wishList(anchor.id);
    }

    /** Draws the issue whose countdown has run out, and begins the next. */
    public synchronized Issue current() {
        if (issue.startedAt > 0 && System.currentTimeMillis() >= issue.startedAt + TTL_SECONDS * 1000) {
            int status = issue.status();
            long ticket = ThreadLocalRandom.current().nextLong(issue.poolAmount());
            for (long userId : issue.gifts.keySet()) {
                ticket -= issue.amount(userId);
                if (ticket < 0 && issue.winner == null) {
                    issue.winner = server.accounts.user(userId);
                }
            }
            Accounts.User winner = issue.winner;
            issue.gifts.values().forEach(gifts -> gifts.forEach((gift, count) -> server.common.addToBackpack(winner, gift, count)));
            drawn.add(0, issue);
            JsonObject news = new JsonObject();
            news.addProperty("type", 72);
            news.add("luckyMan", member(winner, issue.amount(winner.id)));
            tellHall(news);
            issue = new Issue(issue.issueNo + 1);
            announce(status, issue);
            tellHallThePool(issue);
        }
        return issue;
    }

    /** Tells every live room the issue's status, if it is no longer the one before. */
    private void announce(int statusBefore, Issue issue) {
        if (issue.status() == statusBefore || ImServer.current() == null) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("type", 26);
        message.addProperty("broadType", 9);
        message.add("wishPoolBaseInfo", issueInfo(issue, null));
        for (Accounts.User anchor : server.accounts.users()) {
            LiveApiServiceRoutes.Room room = server.live.room(anchor.id);
            if (room != null && room.live) {
                ImServer.current().notifyRoom(room.id, YxMsg.YXCommMsg.newBuilder().setMessageType(YxMsgType.MessageType.MessageTypeLiveMessage)
                        .setMessageBody(message.toString()).build());
            }
        }
    }

    /** Tells the wish hall's members the issue and its gifts. */
    private void tellHallThePool(Issue issue) {
        JsonObject pool = new JsonObject();
        pool.add("wishPoolBaseInfoVo", issueInfo(issue, null));
        pool.add("giftList", giftList(issue.gifts.values()));
        JsonObject news = new JsonObject();
        news.addProperty("type", 71);
        news.add("wishPoolInfo", pool);
        tellHall(news);
    }

    private static void tellHall(JsonObject news) {
        if (ImServer.current() != null) {
            ImServer.current().notifyWishHall(HALL_ID, YxMsg.YXCommMsg.newBuilder().setMessageType(YxMsgType.MessageType.MessageTypeLiveMessage)
                    .setMessageBody(news.toString()).build());
        }
    }

    /** Moves num of the gift from the member's backpack into the issue under way. */
    public synchronized void wish(Accounts.User user, LiveApiServiceRoutes.Gift gift, int num) {
        Issue issue = current();
        int status = issue.status();
        server.common.backpacks.get(user.id).merge(gift, -num, Integer::sum);
        issue.gifts.computeIfAbsent(user.id, key -> new LinkedHashMap<>()).merge(gift, num, Integer::sum);
        issue.joinedAt.putIfAbsent(user.id, System.currentTimeMillis());
        if (issue.startedAt == 0 && issue.gifts.size() > 1) {
            issue.startedAt = System.currentTimeMillis();
            DRAWS.schedule(() -> {
                if (RestServer.current() == server) {
                    current();
                }
            }, TTL_SECONDS, TimeUnit.SECONDS);
        }
        announce(status, issue);
        tellHallThePool(issue);
    }

    /** The issue as the user (null: no one) sees it. */
    private static JsonObject issueInfo(Issue issue, Accounts.User user) {
        long userId = user == null ? 0 : user.id;
        JsonObject info = new JsonObject();
        info.addProperty("issueNo", issue.issueNo);
        info.addProperty("wishPoolStatus", issue.status());
        info.addProperty("poolAmount", issue.poolAmount());
        info.addProperty("userAmount", issue.amount(userId));
        info.addProperty("ttl", TTL_SECONDS);
        info.addProperty("createBeanTime", issue.startedAt);
        Long joinedAt = issue.joinedAt.get(userId);
        info.addProperty("cancelTtl", joinedAt == null ? 0 : Math.max(0, CANCEL_SECONDS - (System.currentTimeMillis() - joinedAt) / 1000));
        info.addProperty("imRoomId", String.valueOf(HALL_ID));
        return info;
    }

    private static JsonArray giftList(Iterable<Map<LiveApiServiceRoutes.Gift, Integer>> thrown) {
        Map<LiveApiServiceRoutes.Gift, Integer> total = new LinkedHashMap<>();
        thrown.forEach(gifts -> gifts.forEach((gift, count) -> total.merge(gift, count, Integer::sum)));
        JsonArray list = new JsonArray();
        total.forEach((gift, count) -> {
            JsonObject item = new JsonObject();
            item.addProperty("id", gift.id);
            item.addProperty("giftName", gift.name);
            item.addProperty("giftPrice", String.valueOf(gift.price));
            item.addProperty("giftNum", count);
            list.add(item);
        });
        return list;
    }

    private Object info(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        synchronized (this) {
            Issue issue = current();
            JsonObject data = new JsonObject();
            data.add("wishPoolBaseInfoVo", issueInfo(issue, user));
            data.add("giftList", giftList(issue.gifts.values()));
            return data;
        }
    }

    /** Moves the gifts from the member's backpack into the issue asked for, if it still takes wishes. */
    private Object addWishes(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        synchronized (this) {
            Issue issue = current();
            Map<LiveApiServiceRoutes.Gift, Integer> backpack = server.common.backpacks.getOrDefault(user.id, Map.of());
            Map<LiveApiServiceRoutes.Gift, Integer> wished = new LinkedHashMap<>();
            for (JsonElement element : request.body().getAsJsonArray("giftVmList")) {
                long giftId = element.getAsJsonObject().get("giftId").getAsLong();
                int num = element.getAsJsonObject().get("num").getAsInt();
                backpack.keySet().stream().filter(gift -> gift.id == giftId).findFirst().ifPresent(gift -> wished.merge(gift, num, Integer::sum));
            }
            if (request.longParam("issueNo", 0) != issue.issueNo || wished.isEmpty()
                    || wished.entrySet().stream().anyMatch(entry -> entry.getValue() <= 0 || backpack.get(entry.getKey()) < entry.getValue())) {
                throw new RestServer.Refusal(CODE_BAD_WISH, "Those gifts can't be wished in this issue");
            }
            wished.forEach((gift, num) -> wish(user, gift, num));
            return issueInfo(issue, user);
        }
    }

    /** Gives the member's gifts back while the issue waits for a second member. */
    private Object cancelWishes(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        synchronized (this) {
            Issue issue = current();
            Long joinedAt = issue.joinedAt.get(user.id);
            if (issue.status() != 3 || joinedAt == null || System.currentTimeMillis() - joinedAt < CANCEL_SECONDS * 1000) {
                throw new RestServer.Refusal(CODE_BAD_WISH, "The wishes can't be taken back now");
            }
            issue.gifts.remove(user.id).forEach((gift, count) -> server.common.addToBackpack(user, gift, count));
            issue.joinedAt.remove(user.id);
            announce(3, issue);
            tellHallThePool(issue);
            return new JsonObject();
        }
    }

    private Object openNotices(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        current();
        JsonArray list = new JsonArray();
        for (Issue issue : drawn) {
            JsonObject item = new JsonObject();
            item.add("wishPoolBaseInfoVo", issueInfo(issue, user));
            item.add("baseUserVo", member(issue.winner, issue.amount(issue.winner.id)));
            item.add("rewardGiftList", giftList(issue.gifts.values()));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private Object partakers(RestServer.Request request) {
        request.requireUser();
        long issueNo = request.longParam("wishId", 0);
        List<Issue> issues = new ArrayList<>(drawn);
        issues.add(current());
        JsonArray list = new JsonArray();
        issues.stream().filter(issue -> issue.issueNo == issueNo).findFirst().ifPresent(issue ->
                issue.gifts.keySet().forEach(userId -> list.add(member(server.accounts.user(userId), issue.amount(userId)))));
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private static JsonObject member(Accounts.User user, long score) {
        JsonObject item = new JsonObject();
        item.addProperty("userId", user.id);
        item.addProperty("nickName", user.nickName);
        item.addProperty("headerImageOriginal", user.headerImage);
        item.addProperty("userLevel", user.userLevel);
        item.addProperty("score", score);
        return item;
    }
}
