// Stand-in REST back end (see RestServer): the endpoints of the app's basicres CommonApiService
// that the start uses, with the state they keep:
// - the system configuration (batch-keys-value answers the asked keys; yequDomain is this
//   server's own base URL, the domain the app then uses);
// - certificates (get-pem-config answers each asked domain with empty pem data: no certificate is
//   handed out, and the app writes an empty file);
// - the sensitive words (a change reaches the IM stand-in as its rooms' updateTime); the Zego
//   config (no encrypted data: the app logs that it has no Zego keys and asks again later);
// - the splash adverts (the newest one added, its image served by this server);
// - members' profiles (members-detail: the header image, empty for a member without one, with
//   their follow and fan counts, whether they are anchors (authAccess), their noble rank and its end
//   time, the relation to the asking member and whether it may chat with them (chatStatus 1 once it
//   greeted them); balances, noble coins included, only to the member's own session) and coin
//   balances (members-charge-coin-balance, the session's own only);
// - where a room id leads (jump-room-info-new: whether the LiveApiServiceRoutes room is live, and
//   its live type: a party room, with its type, while its RecommendApiServiceRoutes room is one);
// - each member's push registration (save-user-target-value: the push vendor's type and token);
// - a member's city (update-members-city-address, the session's own only);
// - the logs members' apps report uploading (protal: the uploaded object's name, the asked time
//   range and log type);
// - the anchors' guardians (guard-angel): a member guards an anchor at silver, gold or diamond
//   level (1 to 3) for 30 days a purchase, paid from the member's coins to the anchor's received
//   coins; personal-to-actor-guard answers the member's levels with their expiry and the anchor's
//   guardian count; get-guard-heart the anchor's top guardian (the highest level, then the longest
//   lasting; none while no guard lasts), told to the anchor's room with each guard bought (room
//   message 44);
// - each member's backpack (backpack-detail: the gifts the member holds, with how many; the props,
//   LivePropRoutes');
// - members' reports (add-report-actor: the multipart form, informer, reported member, reason and
//   image), kept in reports;
// - the daily sign-in (get-new-sign-in, sign-in): while the back end offers a calendar of daily
//   awards (signInAwards, one a day, in coins), a member signs in once a day, each day of an
//   unbroken run taking the next day's award, added to the coins; a run that misses a day or has
//   taken the whole calendar starts again at its first day;
// - the come-back reward (get-come-back-rewards): each member's visits, which the main screen's
//   query marks; a member back after COME_BACK_DAYS or more away is given the comeBackRewards
//   (their coins added), told once with the days away;
// - greetings (click-greet/greetings: the session's member greets an actor with one of the operators'
//   UserApiServiceRoutes.volunteerGreetings, sent as its 1:1 chat message through greetingChats;
//   kept in greetings, answered with result true; refused while operators set none);
// - whether a member has made the first recharge (first-charge-info: the recharged amount
//   UserApiServiceRoutes keeps, which no payment raises here);
// - which of some members are live (query-living-actor-ids: their LiveApiServiceRoutes rooms); the
//   coins a recharge of some money buys (money-to-gold: the product of that price);
// - the letter gifts changed after a time (letter-gift-list-v2, MessageCenterApiServiceRoutes'), the
//   day each member was last active (addActiveUser), the members who asked for the customer
//   service's message (send-feed-message), and an order's status (charge-order-confirm,
//   google-order-verify: UserApiServiceRoutes' orders, none ever paid, so status 1, still paying);
// - the SenseTime licence (verify/...) is always refused (403).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import standin.im.ImServer;
import sollelio.YxMsg;
import sollelio.YxMsgType;

public class CommonApiServiceRoutes {

    /** A member's report: the form's text parts and its files. */
    public static class Report {
        public final Map<String, String> fields = new java.util.HashMap<>();
        public final Map<String, byte[]> files = new java.util.HashMap<>();
    }

    /** The reports members sent, in order. */
    public final List<Report> reports = new CopyOnWriteArrayList<>();

    public static final int CODE_NO_SUCH_USER = 10101;
    public static final int CODE_NOT_OWN_ACCOUNT = 10102;
    public static final int CODE_BALANCE_TOO_LOW = 10103;
    public static final int CODE_SIGNED_IN_TODAY = 10104;
    public static final int COME_BACK_DAYS = 7;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** An award of the sign-in calendar or of the come-back reward: its coins, as the app names it. */
    public static class Award {
        public final String name;
        public final long coins;

        public Award(String name, long coins) {
            this.name = name;
            this.coins = coins;
        }
    }

    /** The sign-in calendar: day 1's award first; none while no sign-in is offered. */
    public final List<Award> signInAwards = new CopyOnWriteArrayList<>();
    /** Each member's run of sign-ins: {days signed in a row, the day (since the epoch) of the last}. */
    public final Map<Long, long[]> signIns = new ConcurrentHashMap<>();
    /** What a member back after COME_BACK_DAYS is given. */
    public final List<Award> comeBackRewards = new CopyOnWriteArrayList<>();
    /** Each member's last visit (the main screen's query), in milliseconds. */
    public final Map<Long, Long> lastVisits = new ConcurrentHashMap<>();
    /** The price of 30 days' guard by level (1 silver, 2 gold, 3 diamond), in coins. */
    public static final long[] GUARD_PRICES = {0, 66600, 128800, 189900};
    private static final long GUARD_MILLIS = 30L * 24 * 60 * 60 * 1000;
    /** The room message (LiveRoomMessageHelper) telling the room's top guardian. */
    public static final int GUARD_HEART_MESSAGE = 44;

    private final RestServer server;
    private final Map<String, Object> configuration = new ConcurrentHashMap<>();
    private final Set<String> sensitiveWords = ConcurrentHashMap.newKeySet();
    private final Set<String> separateWords = ConcurrentHashMap.newKeySet();
    private volatile long wordUpdateTime = System.currentTimeMillis();
    private final List<Advert> adverts = new CopyOnWriteArrayList<>();
    private final AtomicInteger advertIds = new AtomicInteger(1);
    /** Each member's push registration, by member id. */
    public final Map<Long, PushTarget> pushTargets = new ConcurrentHashMap<>();
    /** Each anchor's guardians: anchor id, member id, guard level, until when. */
    public final Map<Long, Map<Long, Map<Integer, Long>>> guardians = new ConcurrentHashMap<>();
    /** The members each member greeted, by the greeting member's id. */
    public final Map<Long, Set<Long>> greetings = new ConcurrentHashMap<>();
    /** The IM link that takes a greeting to the greeted member as a chat message (from, to, text); null sends none. */
    public volatile GreetingChats greetingChats;

    public interface GreetingChats {
        void chat(long fromId, long toId, String text);
    }
    /** Each member's backpack: the gifts held, with how many of each, by member id. */
    public final Map<Long, Map<LiveApiServiceRoutes.Gift, Integer>> backpacks = new ConcurrentHashMap<>();

    /** Where pushes to a member go: the push vendor's type and the device's token there. */
    public static class PushTarget {
        public final String modelType;
        public final String targetValue;
        public final String packageName;

        PushTarget(String modelType, String targetValue, String packageName) {
            this.modelType = modelType;
            this.targetValue = targetValue;
            this.packageName = packageName;
        }
    }

    /** The log uploads reported, oldest first. */
    public final List<LogUpload> logUploads = new CopyOnWriteArrayList<>();

    /** A log file a member's app uploaded to OSS and reported. */
    public static class LogUpload {
        public final long userId;
        public final String objectName;
        public final String startTime;
        public final String endTime;
        public final String type;

        LogUpload(long userId, String objectName, String startTime, String endTime, String type) {
            this.userId = userId;
            this.objectName = objectName;
            this.startTime = startTime;
            this.endTime = endTime;
            this.type = type;
        }
    }

    /** A splash advert; jumpType 0 opens roomId's room, 1 the web page advDetailUrl, 2 the route androidPath. */
    public static class Advert {
        public final int id;
        public final String advUrl;
        public final int displaySeconds;
        public volatile int jumpType = -1;
        public volatile String advDetailUrl;
        public volatile String androidPath;
        public volatile String roomId;
        public volatile String roomNickName;

        Advert(int id, String advUrl, int displaySeconds) {
            this.id = id;
            this.advUrl = advUrl;
            this.displaySeconds = displaySeconds;
        }
    }

    CommonApiServiceRoutes(RestServer server) {
        this.server = server;
        server.post("systemconfigcenter/api/add-report-actor", this::addReport);
        configuration.put("INNERROOM", "0");
        configuration.put("ALLROOM", "0");
        configuration.put("coreIndex", "0");
        configuration.put("isUploadBuy", "no");
        configuration.put("bindMobile", "0");
        configuration.put("youthMode", "0");
        configuration.put("wishPoolSwitch", "1");
        configuration.put("videoInvitation", "0");
        configuration.put("systemDelayTime", 1);
        configuration.put("messageScrollRate", 1);
        configuration.put("firstChargeAlterCountdown", 0);
        configuration.put("firstPackageAlterCountdown", 0);
        configuration.put("VOICE_ANSWERED_SWITCH", 0);
        // party rooms of six as well as voice rooms of eight
        configuration.put("sixPartySwitch", 1);

        server.get("systemconfigcenter/api/batch-keys-value", this::batchKeysValue);
        server.get("liveshowcenter/api/pem/get-pem-config", this::pemConfig);
        server.post("liveshowcenter/api/get-sensitive-words", this::sensitiveWords);
        server.get("liveshowcenter/api/pem/get-zego-config", request -> null);
        server.get("systemconfigcenter/api/app-adv/fetch-adv-info", this::advert);
        server.get("membercenter/api/members-detail/{id}/{myId}", this::membersDetail);
        server.get("membercenter/api/members-charge-coin-balance/{uid}", this::chargeCoinBalance);
        server.get("membercenter/api/open-chat", request -> {
            request.requireUser();
            return null;
        });
        server.get("liveshowcenter/api/jump-room-info-new", this::jumpRoomInfo);
        server.get("liveshowcenter/api/click-greet/greetings", this::greet);
        server.post("systemconfigcenter/api/protal", this::logUploaded);
        server.post("membercenter/api/update-members-city-address", this::updateCity);
        server.post("liveshowcenter/api/save-user-target-value", this::savePushTarget);
        server.get("liveshowcenter/api/guard-angel/personal-to-actor-guard", this::guardOfMember);
        server.post("liveshowcenter/api/guard-angel/guard", this::guard);
        server.get("liveshowcenter/api/guard-angel/get-guard-heart", request -> {
            request.requireUser();
            JsonObject heart = guardHeart(request.longParam("actorId", 0));
            return heart == null ? JsonNull.INSTANCE : heart;
        });
        server.post("membercenter/api/backpack-detail", this::backpackDetail);
        server.post("membercenter/api/get-new-sign-in", this::signInCalendar);
        server.post("membercenter/api/sign-in", this::signIn);
        server.get("membercenter/api/comeback/get-come-back-rewards", this::comeBackRewards);
        server.post("settlement/api/first-charge-info", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("firstCharge", server.user.vipRecharged.getOrDefault(request.requireUser().id, 0L) > 0);
            return info;
        });
        server.get("verify/{file}", request -> RestServer.Reply.status(403, "licence refused"));
        activityAndOrderRoutes();
    }

    /** The members active each day (addActiveUser: the day, by member id), and those sent the customer service's message. */
    public final Map<Long, String> activeDays = new ConcurrentHashMap<>();
    public final Set<Long> feedMessaged = ConcurrentHashMap.newKeySet();

    /**
     * The letter gifts changed after a time (the MessageCenterApiServiceRoutes' ones), the day a
     * member was last active, the customer service's message asked for, and an order's status (the
     * UserApiServiceRoutes' orders, none ever paid: status 1, still paying).
     */
    private void activityAndOrderRoutes() {
        server.get("settlement/api/letter-gift-list-v2", request -> {
            request.requireUser();
            long after = request.longParam("lastUpdateTime", 0);
            List<MessageCenterApiServiceRoutes.LetterGift> changed = new ArrayList<>();
            server.messageCenter.letterGifts.stream().filter(gift -> gift.lastUpdateTime > after).forEach(changed::add);
            JsonObject data = new JsonObject();
            data.add("giftList", server.gson.toJsonTree(changed));
            data.addProperty("lastUpdateTime", changed.stream().mapToLong(gift -> gift.lastUpdateTime).max().orElse(after));
            return data;
        });
        server.post("membercenter/api/addActiveUser", request -> {
            activeDays.put(request.requireUser().id, java.time.LocalDate.now().toString());
            return null;
        });
        server.post("membercenter/api/send-feed-message", request -> {
            feedMessaged.add(request.requireUser().id);
            return null;
        });
        server.post("liveshowcenter/api/query-living-actor-ids", request -> {
            // those of the asked members whose rooms are live
            request.requireUser();
            JsonArray living = new JsonArray();
            JsonElement ids = request.body().get("ids");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    LiveApiServiceRoutes.Room room = server.live.room(id.getAsLong());
                    if (room != null && room.live) {
                        living.add(id.getAsString());
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("ids", living);
            return data;
        });
        server.get("systemconfigcenter/api/money-to-gold", request -> {
            // the coins a recharge of this money buys: the UserApiServiceRoutes product of that price
            request.requireUser();
            String money = request.requireParam("money");
            UserApiServiceRoutes.Product product = server.user.products.stream().filter(item -> item.money.equals(money)).findFirst()
                    .orElseThrow(() -> new RestServer.Refusal(404, "No product of " + money));
            JsonObject data = new JsonObject();
            data.addProperty("goldAmount", product.goldAmount);
            return data;
        });
        server.get("settlement/api/charge-order-confirm", request -> orderStatus(request, request.requireParam("orderNo")));
        server.post("settlement/api/google-order-verify", request -> orderStatus(request, request.requireParam("orderNo")));
    }

    private Object orderStatus(RestServer.Request request, String orderNo) {
        UserApiServiceRoutes.Order order = server.user.orders.get(orderNo);
        if (order == null || order.userId != request.requireUser().id) {
            throw new RestServer.Refusal(404, "No such order");
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", UserApiServiceRoutes.ORDER_UNPAID.equals(order.status) ? 1 : 0);
        data.addProperty("message", order.status);
        return data;
    }

    public void putConfiguration(String key, Object value) {
        configuration.put(key, value);
    }

    Object configuration(String key) {
        return configuration.get(key);
    }

    public void addSensitiveWord(String word, boolean separate) {
        (separate ? separateWords : sensitiveWords).add(word);
        wordUpdateTime = System.currentTimeMillis();
        if (ImServer.current() != null) {
            // the rooms' info tells their members to fetch the words again
            ImServer.current().roomsUpdateTime = wordUpdateTime;
        }
    }

    /** Adds a splash advert whose image this server serves; the newest one is shown. */
    public Advert addAdvert(byte[] image, String extension, int displaySeconds) {
        int id = advertIds.getAndIncrement();
        Advert advert = new Advert(id, server.putFile("static/adv/" + id + "." + extension, image), displaySeconds);
        adverts.add(0, advert);
        return advert;
    }

    private Object batchKeysValue(RestServer.Request request) {
        JsonObject values = new JsonObject();
        for (String key : request.requireParam("keys").split(",")) {
            Object value = "yequDomain".equals(key) ? server.getBaseUrl() : configuration.get(key);
            if (value != null) {
                values.add(key, server.gson.toJsonTree(value));
            }
        }
        return values;
    }

    private Object pemConfig(RestServer.Request request) {
        JsonArray pems = new JsonArray();
        for (String domain : request.requireParam("domains").split(",")) {
            JsonObject pem = new JsonObject();
            pem.addProperty("domain", domain);
            pem.addProperty("pemData", "");
            pems.add(pem);
        }
        JsonObject data = new JsonObject();
        data.add("data", pems);
        return data;
    }

    private Object sensitiveWords(RestServer.Request request) {
        JsonObject words = new JsonObject();
        words.add("wordsBeans", wordBeans(sensitiveWords));
        words.add("separateWords", wordBeans(separateWords));
        words.addProperty("wordUpdateTime", wordUpdateTime);
        return words;
    }

    private static JsonElement wordBeans(Set<String> words) {
        JsonArray beans = new JsonArray();
        for (String word : words) {
            JsonObject bean = new JsonObject();
            bean.addProperty("wordContent", word);
            beans.add(bean);
        }
        return beans;
    }

    private Object advert(RestServer.Request request) {
        JsonObject data = new JsonObject();
        data.addProperty("hasAdv", !adverts.isEmpty());
        if (!adverts.isEmpty()) {
            Advert advert = adverts.get(0);
            JsonObject info = new JsonObject();
            info.addProperty("id", advert.id);
            info.addProperty("advUrl", advert.advUrl);
            info.addProperty("displaySeconds", advert.displaySeconds);
            info.addProperty("jumpType", advert.jumpType);
            info.addProperty("advDetailUrl", advert.advDetailUrl);
            info.addProperty("androidPath", advert.androidPath);
            if (advert.roomId != null) {
                JsonObject room = new JsonObject();
                room.addProperty("roomId", advert.roomId);
                room.addProperty("nickName", advert.roomNickName);
                info.add("jumpRoomInfo", room);
            }
            data.add("info", info);
        }
        return data;
    }

    private Object savePushTarget(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        if (user.id != request.longParam("userId", 0)) {
            throw new RestServer.Refusal(CODE_NOT_OWN_ACCOUNT, "Not your account");
        }
        pushTargets.put(user.id, new PushTarget(request.requireParam("modelType"), request.requireParam("targetValue"),
                request.param("packageName")));
        return null;
    }

    private Object updateCity(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        if (user.id != request.longParam("id", 0)) {
            throw new RestServer.Refusal(CODE_NOT_OWN_ACCOUNT, "Not your account");
        }
        user.city = request.requireParam("city");
        return null;
    }

    private Object logUploaded(RestServer.Request request) {
        logUploads.add(new LogUpload(request.requireUser().id, request.requireParam("objectName"),
                request.param("startTime"), request.param("endTime"), request.param("type")));
        return null;
    }

    /** A room (its id is its anchor's id): live while its LiveApiServiceRoutes room is; a party room or a video room. */
    private Object jumpRoomInfo(RestServer.Request request) {
        long actorId = request.longParam("actorId", 0);
        LiveApiServiceRoutes.Room room = server.live.room(actorId);
        RecommendApiServiceRoutes.Room listed = server.recommend.room(actorId);
        int partyType = listed == null ? -1 : listed.partyType;
        JsonObject info = new JsonObject();
        info.addProperty("roomId", String.valueOf(actorId));
        info.addProperty("actorId", String.valueOf(actorId));
        info.addProperty("liveType", partyType < 0 ? RecommendApiServiceRoutes.LIVE_VIDEO : RecommendApiServiceRoutes.LIVE_PARTY);
        info.addProperty("partyType", Math.max(partyType, 0));
        info.addProperty("living", room != null && room.live);
        return info;
    }

    /** The session's own coin balance; another member's is refused. */
    /** The session member's guard levels for the anchor (status 1 while it lasts) and the anchor's guardian count. */
    private Object guardOfMember(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Accounts.User actor = server.accounts.user(request.longParam("actorId", 0));
        if (actor == null) {
            throw new RestServer.Refusal(CODE_NO_SUCH_USER, "No such user");
        }
        long now = System.currentTimeMillis();
        Map<Long, Map<Integer, Long>> guards = guardians.getOrDefault(actor.id, Map.of());
        Map<Integer, Long> mine = guards.getOrDefault(user.id, Map.of());
        JsonObject data = new JsonObject();
        data.addProperty("guarder", mine.values().stream().anyMatch(until -> until > now));
        data.addProperty("actorGuarderCount", guards.values().stream().filter(levels -> levels.values().stream().anyMatch(until -> until > now)).count());
        String[] names = {null, "silver", "gold", "diamond"};
        for (int level = 1; level < names.length; level++) {
            long until = mine.getOrDefault(level, 0L);
            data.addProperty(names[level] + "Status", until > now ? 1 : 0);
            data.addProperty(names[level] + "ExpireTime", until);
            data.addProperty(names[level] + "ClubName", actor.nickName);
        }
        return data;
    }

    /** Puts that many of the gift into the member's backpack (a reward, a gift pack). */
    public void addToBackpack(Accounts.User user, LiveApiServiceRoutes.Gift gift, int quantity) {
        backpacks.computeIfAbsent(user.id, key -> new ConcurrentHashMap<>()).merge(gift, quantity, Integer::sum);
    }

    /** The session member's backpack: the gifts held, as the gift list names and prices them. */
    private Object backpackDetail(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        JsonArray gifts = new JsonArray();
        backpacks.getOrDefault(user.id, Map.of()).forEach((gift, quantity) -> {
            if (quantity > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(gift.id));
                item.addProperty("goodsId", gift.id);
                item.addProperty("goodsName", gift.name);
                item.addProperty("giftPrice", gift.price);
                item.addProperty("quantity", quantity);
                gifts.add(item);
            }
        });
        JsonObject data = new JsonObject();
        data.add("gift", gifts);
        data.add("prop", server.props.list(user));
        return data;
    }

    /** Guards the anchor at the asked level (duration 1 to 3) for 30 days more, paid from the session member's coins. */
    private Object guard(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Accounts.User actor = server.accounts.user(request.longParam("actorId", 0));
        int level = (int) request.longParam("duration", 0);
        if (actor == null || level < 1 || level >= GUARD_PRICES.length) {
            throw new RestServer.Refusal(CODE_NO_SUCH_USER, "No such anchor or guard level");
        }
        synchronized (user) {
            if (user.chargeCoinBalance < GUARD_PRICES[level]) {
                throw new RestServer.Refusal(CODE_BALANCE_TOO_LOW, "Balance too low");
            }
            user.chargeCoinBalance -= GUARD_PRICES[level];
        }
        actor.receiveCoinBalance += GUARD_PRICES[level];
        guardians.computeIfAbsent(actor.id, id -> new ConcurrentHashMap<>()).computeIfAbsent(user.id, id -> new ConcurrentHashMap<>())
                .merge(level, System.currentTimeMillis() + GUARD_MILLIS, (until, fromNow) -> Math.max(until, System.currentTimeMillis()) + GUARD_MILLIS);
        if (ImServer.current() != null) {
            JsonObject message = new JsonObject();
            message.addProperty("type", GUARD_HEART_MESSAGE);
            message.add("guardAngelVO", guardHeart(actor.id));
            ImServer.current().notifyRoom(actor.id, YxMsg.YXCommMsg.newBuilder().setMessageType(YxMsgType.MessageType.MessageTypeLiveMessage)
                    .setMessageBody(message.toString()).build());
        }
        server.roomEffects.guarded(actor, user, level);
        JsonObject data = new JsonObject();
        data.addProperty("addExp", GUARD_PRICES[level]);
        return data;
    }

    /** The anchor's top guardian while a guard lasts (GuardianClubBean): the highest level, then the longest lasting; null for none. */
    private JsonObject guardHeart(long actorId) {
        long now = System.currentTimeMillis();
        Map.Entry<Long, Map<Integer, Long>> top = null;
        int topLevel = 0;
        for (Map.Entry<Long, Map<Integer, Long>> guard : guardians.getOrDefault(actorId, Map.of()).entrySet()) {
            int level = guard.getValue().entrySet().stream().filter(entry -> entry.getValue() > now).mapToInt(Map.Entry::getKey).max().orElse(0);
            if (level > topLevel || level > 0 && level == topLevel && guard.getValue().get(level) > top.getValue().get(level)) {
                top = guard;
                topLevel = level;
            }
        }
        if (top == null) {
            return null;
        }
        Accounts.User guarder = server.accounts.user(top.getKey());
        JsonObject heart = new JsonObject();
        heart.addProperty("guarderId", guarder.id);
        heart.addProperty("headerImageOriginal", guarder.headerImage);
        heart.addProperty("nickName", guarder.nickName);
        heart.addProperty("userLevel", guarder.userLevel);
        heart.addProperty("guardianType", topLevel);
        heart.addProperty("guardianClubName", server.accounts.user(actorId).nickName);
        JsonArray levels = new JsonArray();
        String[] names = {null, "silver", "gold", "diamond"};
        for (int level = 1; level < names.length; level++) {
            long until = top.getValue().getOrDefault(level, 0L);
            if (until > now) {
                levels.add(level);
            }
            heart.addProperty(names[level] + "ExpireTime", until);
        }
        heart.add("guardianTypeList", levels);
        return heart;
    }

    /** The session's member (userId) greets the member actorId. */
    private Object greet(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        if (user.id != request.longParam("userId", 0)) {
            throw new RestServer.Refusal(CODE_NOT_OWN_ACCOUNT, "Not your account");
        }
        Accounts.User actor = server.accounts.user(request.longParam("actorId", 0));
        if (actor == null) {
            throw new RestServer.Refusal(CODE_NO_SUCH_USER, "No such user");
        }
        List<String> texts = server.user.volunteerGreetings;
        if (texts.isEmpty()) {
            throw new RestServer.Refusal(404, "No greetings");
        }
        if (greetingChats != null) {
            greetingChats.chat(user.id, actor.id, texts.get(ThreadLocalRandom.current().nextInt(texts.size())));
        }
        greetings.computeIfAbsent(user.id, id -> ConcurrentHashMap.newKeySet()).add(actor.id);
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        return data;
    }

    private Object chargeCoinBalance(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        if (user.id != request.longParam("uid", 0)) {
            throw new RestServer.Refusal(CODE_NOT_OWN_ACCOUNT, "Not your account");
        }
        JsonObject balance = new JsonObject();
        balance.addProperty("chargeCoinBalance", user.chargeCoinBalance);
        return balance;
    }

    /** The UserInfo shape of member id; the coin balances only when the session is that member's. */
    private Object membersDetail(RestServer.Request request) {
        Accounts.User user = server.accounts.user(request.longParam("id", 0));
        if (user == null) {
            throw new RestServer.Refusal(CODE_NO_SUCH_USER, "No such user");
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", user.id);
        info.addProperty("imId", String.valueOf(user.id));
        info.addProperty("nickName", user.nickName);
        info.addProperty("gender", user.gender);
        info.addProperty("headerImageOriginal", Objects.toString(user.headerImage, ""));
        info.addProperty("bigImageOriginal", user.headerImage);
        info.addProperty("sign", user.sign);
        info.addProperty("city", user.city);
        info.addProperty("userLevel", String.valueOf(user.userLevel));
        info.addProperty("actorGrade", String.valueOf(user.actorGrade));
        info.addProperty("authAccess", user.actorGrade > 0 ? "Y" : "N");
        info.addProperty("masterManager", LiveApiServiceRoutes.isSuperManager(user.id));
        info.addProperty("nobilityId", server.noble.heldRanks.getOrDefault(user.id, 0));
        info.addProperty("nobilityEndTime", server.noble.endTime(user.id));
        info.addProperty("followsAmount", server.user.follows(user.id).size());
        info.addProperty("fansAmount", server.user.fans(user.id).size());
        info.addProperty("registerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(user.registerTime)));
        Accounts.User viewer = request.user();
        if (viewer != null) {
            info.addProperty("relationWithMe", server.user.relation(viewer.id, user.id));
            info.addProperty("chatStatus", greetings.getOrDefault(viewer.id, Set.of()).contains(user.id) ? 1 : 0);
        }
        if (viewer != null && viewer.id == user.id) {
            info.addProperty("chargeCoinBalance", user.chargeCoinBalance);
            info.addProperty("receiveCoinBalance", user.receiveCoinBalance);
            info.addProperty("integral", user.integral);
            info.addProperty("nobilityBalance", server.noble.nobleCoins.getOrDefault(user.id, 0L));
        }
        return info;
    }

    /** The session's member reports another: kept with its reason and image. */
    private Object addReport(RestServer.Request request) {
        Accounts.User informer = request.requireUser();
        Report report = new Report();
        LiveAnchorRoutes.parseMultipart(request, report.fields, report.files);
        if (!String.valueOf(informer.id).equals(report.fields.get("informerId"))) {
            throw new RestServer.Refusal(CODE_NOT_OWN_ACCOUNT, "Not your account");
        }
        if (server.accounts.user(Long.parseLong(report.fields.getOrDefault("reportedId", "0"))) == null) {
            throw new RestServer.Refusal(CODE_NO_SUCH_USER, "No such user");
        }
        reports.add(report);
        return new JsonObject();
    }

    /** The days signed in the member's current run: none once a day was missed or the calendar was taken. */
    private long runOf(Accounts.User user, long today) {
        long[] run = signIns.get(user.id);
        if (run == null || run[1] < today - 1 || (run[1] < today && run[0] >= signInAwards.size())) {
            return 0;
        }
        return run[0];
    }

    /** The calendar for the session's member: the days taken (awardStatus 1) and today's (curDay 1). */
    private Object signInCalendar(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long today = System.currentTimeMillis() / DAY_MILLIS;
        long run = runOf(user, today);
        long[] last = signIns.get(user.id);
        long todays = last != null && last[1] == today ? run - 1 : run;
        JsonArray days = new JsonArray();
        for (int i = 0; i < signInAwards.size(); i++) {
            JsonObject award = new JsonObject();
            award.addProperty("awardName", signInAwards.get(i).name);
            award.addProperty("awardDesc", signInAwards.get(i).name);
            award.addProperty("remark", "x" + signInAwards.get(i).coins);
            JsonArray awards = new JsonArray();
            awards.add(award);
            JsonObject day = new JsonObject();
            day.addProperty("signInDays", i + 1);
            day.addProperty("awardStatus", i < run ? 1 : 0);
            day.addProperty("curDay", i == todays ? 1 : 0);
            day.add("signInAwardList", awards);
            days.add(day);
        }
        JsonObject calendar = new JsonObject();
        calendar.add("userSignInInfos", days);
        return calendar;
    }

    /** The session's member signs in for today, taking the run's next award. */
    private Object signIn(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long today = System.currentTimeMillis() / DAY_MILLIS;
        synchronized (signIns) {
            long[] last = signIns.get(user.id);
            long run = runOf(user, today);
            if (signInAwards.isEmpty() || (last != null && last[1] == today)) {
                throw new RestServer.Refusal(CODE_SIGNED_IN_TODAY, "Already signed in today");
            }
            signIns.put(user.id, new long[] {run + 1, today});
            user.chargeCoinBalance += signInAwards.get((int) run).coins;
        }
        return null;
    }

    /** Marks the session's member's visit; one back after COME_BACK_DAYS or more is given the rewards. */
    private Object comeBackRewards(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long now = System.currentTimeMillis();
        Long last = lastVisits.put(user.id, now);
        long daysAway = last == null ? 0 : (now - last) / DAY_MILLIS;
        JsonArray rewards = new JsonArray();
        if (daysAway >= COME_BACK_DAYS) {
            for (Award award : comeBackRewards) {
                JsonObject reward = new JsonObject();
                reward.addProperty("rewardDesc", award.name);
                rewards.add(reward);
                user.chargeCoinBalance += award.coins;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("comebackRewards", rewards);
        answer.addProperty("distanceDays", daysAway);
        return answer;
    }
}
