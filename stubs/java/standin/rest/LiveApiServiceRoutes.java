// Stand-in REST back end (see RestServer): the endpoints of the app's calrovex LiveApiService that
// watching a video room uses, and the room's gift endpoints (CommonApiService's gift list, the
// gifts' level-up configs and sendNewGift), with the state they keep:
// - rooms (a room's id is its anchor's id): live or not, the viewers in it (heart-beat adds one,
//   leave-room takes one out; online-user-list lists them), the members muted in it and the pull
//   addresses of its stream (get-play-url);
// - the gifts on sale, by category (live-room-gift-list-v2 answers those changed after the
//   asked update time, naming every category on sale (by the names operators give them, categoryNames),
//   get-single-gift one by its id; a gift with an effect plays its SVGA);
//   sending one takes its price times the count from the sender's coin
//   balance and adds it to the anchor's received coins (to each receiver of a party room's "all mics"), the gift kept in the list of those sent
//   (marked when sent in one of the IM stand-in's PartyRooms, adding to the receiver's seat value
//   there, and scored in the room's
//   multi-person PK, the IM stand-in's MultiPks, or in the anchor's
//   video PK, its VideoPks) and told to the room's members over the IM stand-in (LiveGiftNotify,
//   with the hits of a combo the sender's app merged, batteryTypeList).
//   A balance too low is refused with sendCode 2 (the app's payment reminder), a room not live
//   with a message; a backpack gift (sendBackpackGift) is taken from the sender's backpack
//   (CommonApiServiceRoutes.backpacks) instead, refused when it holds too few;
// - a hand-drawn gift (send-graffiti-gift): each gift drawn as often as its path has points, to
//   each receiver, paid from the sender's coins or taken from the backpack, credited to the
//   receivers and told to the room's members (HandDrawnGiftNotify, the drawing to play);
// - a room barrage (send-barrage) costs the INNERROOM price of the system configuration; once paid,
//   the server sends it to the room's members over the IM stand-in.
// - an all-rooms barrage (send-all-barrage) costs the ALLROOM price; once paid, the server sends it
//   to every live room, leading back to the sender's room.
// - the co-host mic: the room's viewers listed to invite (lm/user-list), one in the room invited
//   (lm/invite); a viewer's application (lm/apply: the session's member, to a live room),
//   listed to its anchor (lm/apply-list) till ignored (lm/apply-cancel) or on the mic (publishing,
//   which Zego's stream callback tells: streamPublished); a session's end (lm/end)
//   answers both sides' names and faces and the coins the gifts sent in the room since the
//   session's start gave each of them.
// - a member's card in a room (user-card-info): the profile, follow and fan counts, the relation to
//   the asker, whether muted in the room, whether a super manager (the IM stand-in's VideoLives),
//   whether a manager of the room (LiveRoomManageRoutes), the gifts lit on its gift wall (GiftWallRoutes);
// - a room's link to share (share-info): the deep link of the live room the member is the anchor
//   of, else of the one it watches;
// - the bans super managers set (add-prohibition: the member, the room, what and for how long);
// - for the party and voice rooms and the anchor's preview: a seat holder's follow state
//   (get-follow-status, UserApiServiceRoutes' follows), a party room's audience (its IM room's
//   members but the owner), its config (today's investor, AudioRoomRoutes), the flowers its members
//   are given (add-flowers, one each five minutes there), the tasks a member has
//   done and not claimed (DiscoverApiServiceRoutes' tasks and treasure boxes), and an anchor's push
//   address with the name of its last room (RecommendApiServiceRoutes).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.im.ImServer;
import valnorex.LiveRoom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class LiveApiServiceRoutes {

    public static final int CODE_NO_SUCH_ROOM = 10201;
    public static final int CODE_NO_SUCH_GIFT = 10202;
    public static final int CODE_NOT_SUPER_MANAGER = 10203;
    public static final int SEND_SUCCESS = 0;
    public static final int SEND_BALANCE_TOO_LOW = 2;
    public static final int SEND_REFUSED = 3;
    /** The live type (LiveType) of party rooms, and the showFlag bits of the gift lists (video, party). */
    static final int LIVE_PARTY = 3;
    static final int VIDEO_LIST = 1;
    static final int PARTY_LIST = 2;

    private final RestServer server;
    private final Map<Long, Room> rooms = new ConcurrentHashMap<>();
    public final List<Gift> gifts = new CopyOnWriteArrayList<>();
    /** The gift categories' names as operators give them, by category id. */
    public final Map<Long, String> categoryNames = new ConcurrentHashMap<>();
    private final AtomicLong giftIds = new AtomicLong(1);
    /** The gifts sent that the server accepted, in order (the rooms' ranking lists read them). */
    public final List<Sent> sent = new CopyOnWriteArrayList<>();
    /** The level-up configs of the gifts that level up (LevelUpConfigBean's fields), as operators set them. */
    public final List<JsonObject> levelUpConfigs = new CopyOnWriteArrayList<>();
    /** The bans super managers set: the form's fields and who set it (byId). */
    public final List<Map<String, String>> prohibitions = new CopyOnWriteArrayList<>();
    /** The switch of the members' first-room guide as operators set it (1 on, 0 off). */
    public volatile int wishMaskSwitch;

    public static class Room {
        public final long id;
        public volatile boolean live = true;
        public final Set<Long> viewers = ConcurrentHashMap.newKeySet();
        public final Set<Long> muted = ConcurrentHashMap.newKeySet();
        public final Set<Long> lmApplicants = ConcurrentHashMap.newKeySet();
        /** When each member publishing in the room began (ms), as Zego's stream callback tells it. */
        public final Map<Long, Long> publishingSince = new ConcurrentHashMap<>();

        Room(long id) {
            this.id = id;
        }
    }

    public static class Gift {
        public final long id;
        public final long categoryId;
        public final String name;
        public final long price;
        public final long lastUpdateTime = System.currentTimeMillis();
        /** The gift's picture, or null for none. */
        public volatile String giftImage;
        /** The SVGA the gift plays over the room (effect type 1), or null for none. */
        public volatile String effectPurityUrl;

        Gift(long id, long categoryId, String name, long price) {
            this.id = id;
            this.categoryId = categoryId;
            this.name = name;
            this.price = price;
        }
    }

    /** A gift the sender spent coins on for the receiver in a room. */
    public static class Sent {
        public final long roomId;
        public final long senderId;
        public final long receiverId;
        public final long coins;
        public final long time = System.currentTimeMillis();
        /** The gift and how many of it (0 where only the coins are kept): the receiver's gift wall. */
        public final long giftId;
        public final long count;
        /** Whether the room was a party room (the IM stand-in's PartyRooms) when the gift was sent. */
        public final boolean party;

        Sent(long roomId, long senderId, long receiverId, long coins) {
            this(roomId, senderId, receiverId, coins, 0, 0);
        }

        Sent(long roomId, long senderId, long receiverId, long coins, long giftId, long count) {
            this.roomId = roomId;
            this.senderId = senderId;
            this.receiverId = receiverId;
            this.coins = coins;
            this.giftId = giftId;
            this.count = count;
            this.party = ImServer.current() != null && ImServer.current().partyRooms.party(roomId) != null;
        }
    }

    LiveApiServiceRoutes(RestServer server) {
        this.server = server;
        server.post("liveshowcenter/api/room/heart-beat", this::heartBeat);
        server.post("liveshowcenter/api/room/leave-room", this::leaveRoom);
        server.post("liveshowcenter/api/room/online-user-list", this::onlineUserList);
        server.post("liveshowcenter/api/room/prohibit-status", this::prohibitStatus);
        server.post("liveshowcenter/api/room/user-card-info", this::userCardInfo);
        server.post("liveshowcenter/api/room/add-prohibition", this::addProhibition);
        server.get("liveshowcenter/api/room/get-play-url", this::playUrl);
        server.get("liveshowcenter/api/room/share-info", this::shareInfo);
        server.get("liveshowcenter/api/wish/mask-switch", request -> {
            request.requireUser();
            JsonObject data = new JsonObject();
            data.addProperty("wishMaskSwitch", wishMaskSwitch);
            return data;
        });
        server.get("settlement/api/live-room-gift-list-v2", this::giftList);
        server.get("settlement/api/get-single-gift", request -> giftItem(gifts.stream()
                .filter(item -> item.id == request.longParam("id", 0)).findFirst()
                .orElseThrow(() -> new RestServer.Refusal(CODE_NO_SUCH_GIFT, "No such gift")), VIDEO_LIST | PARTY_LIST));
        server.post("liveshowcenter/api/sendNewGift", request -> sendGift(request, false));
        server.post("liveshowcenter/api/sendBackpackGift", request -> sendGift(request, true));
        server.post("liveshowcenter/api/room/send-graffiti-gift", this::sendGraffitiGift);
        server.post("liveshowcenter/api/room/send-barrage", this::sendBarrage);
        server.post("liveshowcenter/api/room/send-all-barrage", this::sendAllBarrage);
        server.post("liveshowcenter/api/lm/user-list", this::lmUserList);
        server.post("liveshowcenter/api/lm/invite", this::lmInvite);
        server.post("liveshowcenter/api/lm/apply", this::lmApply);
        server.post("liveshowcenter/api/lm/apply-list", request -> lmUsers(request, requireRoom(request).lmApplicants));
        server.post("liveshowcenter/api/lm/apply-cancel", request -> {
            request.requireUser();
            requireRoom(request).lmApplicants.remove(request.longParam("userId", 0));
            return new JsonObject();
        });
        server.post("liveshowcenter/api/lm/end", this::lmEnd);
        partyRoomAndSeatRoutes();
        server.get("settlement/api/get-gift-level-up", request -> {
            request.requireUser();
            JsonArray configs = new JsonArray();
            levelUpConfigs.forEach(configs::add);
            JsonObject data = new JsonObject();
            data.add("data", configs);
            return data;
        });
    }

    /** The anchor's room goes live (again). */
    public Room openRoom(Accounts.User anchor) {
        Room room = rooms.computeIfAbsent(anchor.id, Room::new);
        room.live = true;
        return room;
    }

    public Room room(long roomId) {
        return rooms.get(roomId);
    }

    public Gift addGift(long categoryId, String name, long price) {
        Gift gift = new Gift(giftIds.getAndIncrement(), categoryId, name, price);
        gifts.add(gift);
        return gift;
    }

    /** A gift under the id the catalogue gives it (the app knows its hand-drawn gifts by id). */
    public Gift addGift(long id, long categoryId, String name, long price) {
        Gift gift = new Gift(id, categoryId, name, price);
        gifts.add(gift);
        return gift;
    }

    /** The room the request names (by roomId, or by actorId: the same id). */
    private Room requireRoom(RestServer.Request request) {
        Room room = rooms.get(request.longParam(request.param("roomId") != null ? "roomId" : "actorId", 0));
        if (room == null) {
            throw new RestServer.Refusal(CODE_NO_SUCH_ROOM, "No such room");
        }
        return room;
    }

    private Object heartBeat(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Room room = requireRoom(request);
        if (room.live && user.id != room.id) {
            room.viewers.add(user.id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("liveStatus", room.live ? 1 : 0);
        return data;
    }

    private Object leaveRoom(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        requireRoom(request).viewers.remove(user.id);
        return null;
    }

    private Object onlineUserList(RestServer.Request request) {
        request.requireUser();
        return audience(requireRoom(request).viewers);
    }

    /** The members listed as a room's audience, with their count. */
    private JsonObject audience(Iterable<Long> members) {
        JsonArray users = new JsonArray();
        for (long viewerId : members) {
            Accounts.User viewer = server.accounts.user(viewerId);
            JsonObject item = new JsonObject();
            item.addProperty("userId", viewerId);
            item.addProperty("nickName", viewer == null ? null : viewer.nickName);
            item.addProperty("headerImageOriginal", viewer == null ? null : viewer.headerImage);
            item.addProperty("userLevel", viewer == null ? 0 : viewer.userLevel);
            users.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("onLineAudienceInfoList", users);
        data.addProperty("onLineNum", String.valueOf(users.size()));
        return data;
    }

    /**
     * What the party and voice rooms, their seats and the anchor's preview ask: a seat holder's follow
     * state, a party room's audience (its IM room's members but the owner) and config (today's
     * investor), the tasks awaiting claim, and an anchor's push address with the name of its last room.
     */
    /** The flowers members were given in party rooms, by "roomId/memberId". */
    public final Map<String, Integer> flowers = new ConcurrentHashMap<>();

    private void partyRoomAndSeatRoutes() {
        server.get("membercenter/api/get-follow-status", request -> {
            // a list holding userId when the session's member follows them, empty when not
            long userId = request.longParam("userId", 0);
            JsonArray followed = new JsonArray();
            if (server.user.isFollowing(request.requireUser().id, userId)) {
                followed.add(userId);
            }
            JsonObject data = new JsonObject();
            data.add("data", followed);
            return data;
        });
        server.get("liveshowcenter/api/party-room/online-user-list", request -> {
            request.requireUser();
            long ownerId = request.longParam("actorId", 0);
            Set<Long> members = server.recommend.roomMembers == null ? Set.of() : server.recommend.roomMembers.apply(ownerId);
            return audience(members.stream().filter(id -> id != ownerId)::iterator);
        });
        server.get("liveshowcenter/api/party-room/room-config", request -> {
            request.requireUser();
            JsonObject data = new JsonObject();
            data.add("investorInfo", server.audio.investorInfo(request.longParam("roomId", 0)));
            return data;
        });
        server.get("membercenter/api/has-task-not-receive", request -> {
            Accounts.User user = request.requireUser();
            JsonObject data = new JsonObject();
            data.addProperty("dailyTask", server.discover.unclaimedTasks(user.id, 1));
            data.addProperty("achieveTask", server.discover.unclaimedTasks(user.id, 2));
            data.addProperty("noviceTask", server.discover.unclaimedTasks(user.id, 6));
            data.addProperty("treasureTask", server.discover.unclaimedTreasures(user));
            return data;
        });
        server.post("liveshowcenter/api/room/add-flowers", request -> {
            // the flower a member in a party room is given each five minutes there, counted by room and member
            flowers.merge(request.requireParam("roomId") + "/" + request.requireUser().id, 1, Integer::sum);
            return null;
        });
        server.get("liveshowcenter/api/room/online-rtmp-url", request -> {
            request.requireUser();
            long anchorId = request.longParam("recordId", 0);
            RecommendApiServiceRoutes.Room last = server.recommend.room(anchorId);
            JsonObject data = new JsonObject();
            data.addProperty("rtmpUrl", "rtmp://127.0.0.1/live/" + anchorId);
            // the name the anchor gave its last room, none before a named one
            data.addProperty("roomName", last == null || last.roomName == null || last.roomName.isEmpty() ? null : last.roomName);
            return data;
        });
    }

    private Object prohibitStatus(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        // the anchor's own room answers before it is first opened (nobody muted in it yet)
        Room room = request.longParam("roomId", 0) == user.id ? rooms.get(user.id) : requireRoom(request);
        JsonObject data = new JsonObject();
        data.addProperty("prohibitStatus", room != null && room.muted.contains(request.longParam("userId", 0)) ? "1" : "0");
        return data;
    }

    static boolean isSuperManager(long userId) {
        return ImServer.current() != null && ImServer.current().videoLives.superManagers.contains(userId);
    }

    /** The card of userId as the asking member sees it in the room (roomId). */
    private Object userCardInfo(RestServer.Request request) {
        Accounts.User asker = request.requireUser();
        Accounts.User user = server.accounts.user(request.longParam("userId", 0));
        if (user == null) {
            throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_NO_SUCH_USER, "No such user");
        }
        Room room = rooms.get(request.longParam("roomId", 0));
        Room own = rooms.get(user.id);
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.id);
        data.addProperty("nickName", user.nickName);
        data.addProperty("headerImageOriginal", user.headerImage);
        data.addProperty("sign", user.sign);
        data.addProperty("userLevel", user.userLevel);
        data.addProperty("actorGrade", String.valueOf(user.actorGrade));
        data.addProperty("authAccess", user.actorGrade > 0 ? "Y" : "N");
        data.addProperty("focusNum", server.user.follows(user.id).size());
        data.addProperty("fansNum", server.user.fans(user.id).size());
        data.addProperty("relationWithMe", server.user.relation(asker.id, user.id));
        data.addProperty("prohibitSpeakingStatus", room != null && room.muted.contains(user.id) ? "1" : "0");
        data.addProperty("isLive", own != null && own.live);
        data.addProperty("masterManager", isSuperManager(user.id));
        data.addProperty("roomManager", room != null && server.roomManage.isManager(room.id, user.id));
        data.add("lightUpVo", server.giftWalls.lightUpVo(user.id));
        return data;
    }

    /** A super manager's ban of userId in roomId: what (prohibitType) and for how long (prohibitTimeLineType). */
    private Object addProhibition(RestServer.Request request) {
        Accounts.User manager = request.requireUser();
        if (!isSuperManager(manager.id)) {
            throw new RestServer.Refusal(CODE_NOT_SUPER_MANAGER, "Not a super manager");
        }
        if (server.accounts.user(request.longParam("userId", 0)) == null) {
            throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_NO_SUCH_USER, "No such user");
        }
        Map<String, String> ban = new TreeMap<>();
        for (String field : new String[] {"userId", "roomId", "prohibitType", "prohibitTimeLineType"}) {
            ban.put(field, request.requireParam(field));
        }
        ban.put("byId", String.valueOf(manager.id));
        prohibitions.add(ban);
        return new JsonObject();
    }

    /** The room's stream under the pull addresses the stream service gives it (as the Zego stand-in names them). */
    private Object playUrl(RestServer.Request request) {
        request.requireUser();
        long roomId = requireRoom(request).id;
        JsonObject data = new JsonObject();
        data.addProperty("rtmpUrl", "rtmp://127.0.0.1/live/" + roomId);
        data.addProperty("hdlUrl", "http://127.0.0.1/live/" + roomId + ".flv");
        data.addProperty("hlsUrl", "http://127.0.0.1/live/" + roomId + ".m3u8");
        return data;
    }

    /** The link (the app's deep link) of the live room the member actorId shares: its own, else the one it watches. */
    private Object shareInfo(RestServer.Request request) {
        request.requireUser();
        long memberId = request.longParam("actorId", 0);
        Room room = rooms.values().stream().filter(item -> item.live && item.id == memberId).findFirst()
                .orElseGet(() -> rooms.values().stream().filter(item -> item.live && item.viewers.contains(memberId)).findFirst()
                        .orElseThrow(() -> new RestServer.Refusal(CODE_NO_SUCH_ROOM, "No such room")));
        JsonObject data = new JsonObject();
        data.addProperty("shareUrl", "yzlive://live/live/play?roomId=" + room.id);
        return data;
    }

    /** The categories of the gifts changed after lastUpdateTime, each with those gifts. */
    private Object giftList(RestServer.Request request) {
        long after = request.longParam("lastUpdateTime", 0);
        int showFlag = request.longParam("liveType", 1) == LIVE_PARTY ? PARTY_LIST : VIDEO_LIST;
        Map<Long, JsonArray> byCategory = new TreeMap<>();
        long lastUpdateTime = after;
        for (Gift gift : gifts) {
            if (gift.lastUpdateTime > after) {
                byCategory.computeIfAbsent(gift.categoryId, key -> new JsonArray()).add(giftItem(gift, showFlag));
                lastUpdateTime = Math.max(lastUpdateTime, gift.lastUpdateTime);
            }
        }
        JsonArray categories = new JsonArray();
        JsonArray categoryIds = new JsonArray();
        // every category on sale is named, changed or not: the app drops the ones it does not name
        gifts.stream().map(gift -> gift.categoryId).distinct().sorted().forEach(categoryIds::add);
        for (Map.Entry<Long, JsonArray> entry : byCategory.entrySet()) {
            JsonObject category = new JsonObject();
            category.addProperty("categoryId", entry.getKey());
            category.addProperty("categoryName", categoryNames.getOrDefault(entry.getKey(), "category" + entry.getKey()));
            category.addProperty("sort", entry.getKey());
            category.add("datas", entry.getValue());
            categories.add(category);
        }
        JsonObject data = new JsonObject();
        data.add("categoryList", categories);
        data.add("categoryIdList", categoryIds);
        data.addProperty("lastUpdateTime", lastUpdateTime);
        return data;
    }

    /** The gift as the app's GiftBean reads it; showFlag marks the lists it is on (VIDEO_LIST, PARTY_LIST). */
    private static JsonObject giftItem(Gift gift, int showFlag) {
        JsonObject item = new JsonObject();
        item.addProperty("id", gift.id);
        item.addProperty("categoryId", gift.categoryId);
        item.addProperty("giftName", gift.name);
        item.addProperty("giftPrice", gift.price);
        item.addProperty("showFlag", showFlag);
        item.addProperty("lastUpdateTime", gift.lastUpdateTime);
        item.addProperty("giftImage", gift.giftImage);
        if (gift.effectPurityUrl != null) {
            item.addProperty("effectType", 1);
            item.addProperty("effectPurityUrl", gift.effectPurityUrl);
        }
        return item;
    }

    /** Spends the gift's price times the count from the sender's balance and credits the anchor. */
    /** A gift paid from the sender's coins, or taken from the sender's backpack (fromBackpack). */
    private Object sendGift(RestServer.Request request, boolean fromBackpack) {
        Accounts.User sender = request.requireUser();
        long giftId = request.longParam("giftId", 0);
        Gift gift = gifts.stream().filter(item -> item.id == giftId).findFirst()
                .orElseThrow(() -> new RestServer.Refusal(CODE_NO_SUCH_GIFT, "No such gift"));
        Room room = requireRoom(request);
        Accounts.User anchor = server.accounts.user(request.longParam("actorId", 0));
        // a party room's "all mics" names each one seated in receiverIds; else the gift goes to actorId
        List<Accounts.User> receivers = new ArrayList<>();
        JsonElement receiverIds = request.body().get("receiverIds");
        if (receiverIds != null && receiverIds.isJsonArray() && receiverIds.getAsJsonArray().size() > 0) {
            receiverIds.getAsJsonArray().forEach(id -> receivers.add(server.accounts.user(id.getAsLong())));
        } else {
            receivers.add(anchor);
        }
        long count = request.longParam("giftNumber", 0);
        Map<Gift, Integer> backpack = server.common.backpacks.computeIfAbsent(sender.id, key -> new ConcurrentHashMap<>());
        JsonObject data = new JsonObject();
        synchronized (this) {
            long cost = gift.price * count * receivers.size();
            if (!room.live || receivers.contains(null) || count <= 0) {
                data.addProperty("sendCode", SEND_REFUSED);
                data.addProperty("message", room.live ? "bad receiver or count" : "The room is not live");
            } else if (fromBackpack ? backpack.getOrDefault(gift, 0) < count * receivers.size() : sender.chargeCoinBalance < cost) {
                data.addProperty("sendCode", fromBackpack ? SEND_REFUSED : SEND_BALANCE_TOO_LOW);
                data.addProperty("message", fromBackpack ? "Not so many in the backpack" : "Balance too low");
            } else {
                if (fromBackpack) {
                    backpack.merge(gift, (int) (-count * receivers.size()), Integer::sum);
                } else {
                    sender.chargeCoinBalance -= cost;
                }
                for (Accounts.User receiver : receivers) {
                    receiver.receiveCoinBalance += gift.price * count;
                    sent.add(new Sent(room.id, sender.id, receiver.id, gift.price * count, gift.id, count));
                }
                data.addProperty("sendCode", SEND_SUCCESS);
                data.addProperty("addExpValue", cost);
            }
            data.addProperty("newBalance", sender.chargeCoinBalance);
        }
        if (data.get("sendCode").getAsInt() == SEND_SUCCESS && ImServer.current() != null) {
            LiveRoom.LiveGiftNotify.Builder notify = LiveRoom.LiveGiftNotify.newBuilder().setSender(userProp(sender));
            for (Accounts.User receiver : receivers) {
                ImServer.current().partyRooms.multiPks.gift(room.id, receiver.id, gift.price * count);
                ImServer.current().partyRooms.gift(room.id, receiver.id, gift.price * count);
                ImServer.current().videoPks.score(receiver.id, gift.price * count);
                server.pk.giftInPk(receiver.id);
                notify.addReceivers(LiveRoom.Receiver.newBuilder().setActorId(receiver.id).setActorName(Objects.toString(receiver.nickName, ""))
                        .setHeaderImageOriginal(Objects.toString(receiver.headerImage, "")));
            }
            LiveRoom.LiveGift.Builder liveGift = LiveRoom.LiveGift.newBuilder().setGiftId(gift.id).setGiftNumber(count)
                    .setGiftConfLastUpdateTime(gift.lastUpdateTime);
            JsonElement hits = request.body().get("batteryTypeList");
            if (hits != null && hits.isJsonArray()) {
                hits.getAsJsonArray().forEach(hit -> liveGift.addBatteryTypeList(hit.getAsLong()));
            }
            ImServer.current().notifyRoom(room.id, notify.setGift(liveGift).build());
            server.sweetBarriers.progressed(room.id);
            receivers.forEach(receiver -> server.wishes.giftSent(room.id, receiver.id, gift));
            if (receivers.contains(anchor) && ImServer.current().partyRooms.party(room.id) == null) {
                server.roomEffects.giftSent(room.id, sender, gift);
            }
        }
        return data;
    }

    /** Spends a hand-drawn gift's gifts (each one a point of its path, to each receiver) and tells the room. */
    private Object sendGraffitiGift(RestServer.Request request) {
        Accounts.User sender = request.requireUser();
        Room room = requireRoom(request);
        boolean fromBackpack = "true".equals(request.param("backPackFlag"));
        List<Long> receiverIds = new ArrayList<>();
        request.body().getAsJsonArray("receiverIds").forEach(id -> receiverIds.add(id.getAsLong()));
        LiveRoom.HandDrawnGiftNotify.Builder notify = LiveRoom.HandDrawnGiftNotify.newBuilder().setSender(userProp(sender))
                .setScreenWidth(request.longParam("screenWidth", 0)).setScreenHeight(request.longParam("screenHeight", 0));
        Map<Gift, Integer> eachReceives = new LinkedHashMap<>();
        for (JsonElement node : request.body().getAsJsonArray("graffitiGiftNodeVmList")) {
            long giftId = node.getAsJsonObject().get("giftId").getAsLong();
            Gift gift = gifts.stream().filter(item -> item.id == giftId).findFirst()
                    .orElseThrow(() -> new RestServer.Refusal(CODE_NO_SUCH_GIFT, "No such gift"));
            LiveRoom.HandDrawnGiftNotify.HandDrawnGift.Builder drawn = LiveRoom.HandDrawnGiftNotify.HandDrawnGift.newBuilder().setGiftId((int) giftId);
            node.getAsJsonObject().getAsJsonArray("coordinateList").forEach(point -> drawn.addPath(point.getAsFloat()));
            eachReceives.merge(gift, drawn.getPathCount() / 2, Integer::sum);
            notify.addGifts(drawn);
        }
        long coinsEach = eachReceives.entrySet().stream().mapToLong(entry -> entry.getKey().price * entry.getValue()).sum();
        Map<Gift, Integer> backpack = server.common.backpacks.computeIfAbsent(sender.id, key -> new ConcurrentHashMap<>());
        JsonObject data = new JsonObject();
        synchronized (this) {
            if (!room.live || receiverIds.isEmpty() || eachReceives.isEmpty()) {
                throw new RestServer.Refusal(CODE_NO_SUCH_ROOM, room.live ? "No gift or receiver" : "The room is not live");
            }
            if (fromBackpack) {
                if (eachReceives.entrySet().stream().anyMatch(entry -> backpack.getOrDefault(entry.getKey(), 0) < entry.getValue() * receiverIds.size())) {
                    throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_BALANCE_TOO_LOW, "Not so many in the backpack");
                }
                eachReceives.forEach((gift, count) -> backpack.merge(gift, -count * receiverIds.size(), Integer::sum));
            } else if (sender.chargeCoinBalance < coinsEach * receiverIds.size()) {
                throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_BALANCE_TOO_LOW, "Balance too low");
            } else {
                sender.chargeCoinBalance -= coinsEach * receiverIds.size();
            }
            for (long receiverId : receiverIds) {
                Accounts.User receiver = server.accounts.user(receiverId);
                receiver.receiveCoinBalance += coinsEach;
                sent.add(new Sent(room.id, sender.id, receiverId, coinsEach));
                notify.addReceivers(LiveRoom.Receiver.newBuilder().setActorId(receiverId).setActorName(Objects.toString(receiver.nickName, ""))
                        .setHeaderImageOriginal(Objects.toString(receiver.headerImage, "")));
            }
            data.addProperty("sendCode", SEND_SUCCESS);
            data.addProperty("addExpValue", coinsEach * receiverIds.size());
            data.addProperty("newBalance", sender.chargeCoinBalance);
        }
        if (ImServer.current() != null) {
            ImServer.current().notifyRoom(room.id, notify.build());
        }
        return data;
    }

    /**
     * Spends the room barrage's price (the configuration's INNERROOM, as the app shows it) from the sender's balance,
     * and tells the room as from the sender (whose own app shows it at once).
     */
    private Object sendBarrage(RestServer.Request request) {
        Accounts.User sender = request.requireUser();
        Room room = requireRoom(request);
        long price = Long.parseLong(String.valueOf(server.common.configuration("INNERROOM")));
        JsonObject data = spendOnBarrage(sender, price, !room.live ? "The room is not live"
                : "true".equals(request.param("backPackFlag")) ? "No barrage card in the backpack" : null, request.param("content"));
        if (data.get("sendCode").getAsInt() == SEND_SUCCESS && ImServer.current() != null) {
            LiveRoom.UserProp userProp = userProp(sender);
            ImServer.current().notifyRoom(room.id, sender.id, LiveRoom.RoomBarrage.newBuilder().setUserProp(userProp).setType(1)
                    .setMsg(request.param("content")).setHeaderImageOriginal(userProp.getHeadImg()).build());
        }
        return data;
    }

    /** A barrage's answer: refused for the reason given, or too little balance, or its price spent. */
    private synchronized JsonObject spendOnBarrage(Accounts.User sender, long price, String refusal, String content) {
        JsonObject data = new JsonObject();
        if (refusal != null) {
            data.addProperty("sendCode", SEND_REFUSED);
            data.addProperty("message", refusal);
        } else if (sender.chargeCoinBalance < price) {
            data.addProperty("sendCode", SEND_BALANCE_TOO_LOW);
            data.addProperty("message", "Balance too low");
        } else {
            sender.chargeCoinBalance -= price;
            data.addProperty("sendCode", SEND_SUCCESS);
            data.addProperty("content", content);
        }
        return data;
    }

    /** The sender as the room's barrages show it. */
    private static LiveRoom.UserProp userProp(Accounts.User sender) {
        return LiveRoom.UserProp.newBuilder().setUserId(sender.id).setUsername(Objects.toString(sender.nickName, ""))
                .setHeadImg(Objects.toString(sender.headerImage, "")).setUserLevel(sender.userLevel).build();
    }

    private Object lmUserList(RestServer.Request request) {
        return lmUsers(request, requireRoom(request).viewers);
    }

    private Object lmUsers(RestServer.Request request, Set<Long> userIds) {
        request.requireUser();
        JsonArray users = new JsonArray();
        for (long viewerId : userIds) {
            Accounts.User viewer = server.accounts.user(viewerId);
            JsonObject item = new JsonObject();
            item.addProperty("userId", viewerId);
            item.addProperty("nickName", viewer.nickName);
            item.addProperty("headerImageOriginal", viewer.headerImage);
            item.addProperty("userLevel", viewer.userLevel);
            users.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data", users);
        return data;
    }

    private Object lmApply(RestServer.Request request) {
        Accounts.User viewer = request.requireUser();
        Room room = requireRoom(request);
        if (!room.live) {
            throw new RestServer.Refusal(CODE_NO_SUCH_ROOM, "The room is not live");
        }
        room.lmApplicants.add(viewer.id);
        return new JsonObject();
    }

    /** Zego's stream callback: a member publishing in a live room is on its mic, an applicant no more. */
    public void streamPublished(String roomId, String userId) {
        Room room = roomId.matches("\\d+") ? rooms.get(Long.parseLong(roomId)) : null;
        if (room != null && userId.matches("\\d+")) {
            room.lmApplicants.remove(Long.parseLong(userId));
            room.publishingSince.put(Long.parseLong(userId), System.currentTimeMillis());
        }
    }

    private Object lmInvite(RestServer.Request request) {
        request.requireUser();
        JsonObject data = new JsonObject();
        data.addProperty("applyStatus", requireRoom(request).viewers.contains(request.longParam("userId", 0)) ? "SUCCESS" : "FAIL");
        return data;
    }

    private Object sendAllBarrage(RestServer.Request request) {
        Accounts.User sender = request.requireUser();
        Room room = requireRoom(request);
        long price = Long.parseLong(String.valueOf(server.common.configuration("ALLROOM")));
        JsonObject data = spendOnBarrage(sender, price,
                "true".equals(request.param("backPackFlag")) ? "No barrage card in the backpack" : null, request.param("msgContent"));
        if (data.get("sendCode").getAsInt() == SEND_SUCCESS && ImServer.current() != null) {
            LiveRoom.UserProp userProp = userProp(sender);
            for (Room live : rooms.values()) {
                if (live.live) {
                    ImServer.current().notifyRoom(live.id, LiveRoom.RoomBarrage.newBuilder().setUserProp(userProp).setType(2)
                            .setMsg(request.param("msgContent")).setHeaderImageOriginal(userProp.getHeadImg())
                            .setJumpEnabled(true).setJumpRoomId(room.id).build());
                }
            }
        }
        return data;
    }

    /** The co-host (userId) leaves the mic of the room: both sides, what the room's gifts in the session gave each, its length (s) and each side's new fans in it. */
    private Object lmEnd(RestServer.Request request) {
        request.requireUser();
        Accounts.User coHost = server.accounts.user(request.longParam("userId", 0));
        Room room = requireRoom(request);
        Accounts.User anchor = server.accounts.user(room.id);
        JsonObject data = new JsonObject();
        data.addProperty("userNickName", coHost.nickName);
        data.addProperty("userHeaderImage", coHost.headerImage);
        data.addProperty("actorNickName", anchor.nickName);
        data.addProperty("actorHeaderImage", anchor.headerImage);
        long end = System.currentTimeMillis();
        long since = room.publishingSince.getOrDefault(coHost.id, end);
        data.addProperty("userReceiveCoins", sent.stream().filter(gift -> gift.roomId == room.id && gift.receiverId == coHost.id && gift.time >= since).mapToLong(gift -> gift.coins).sum());
        data.addProperty("receiveCoins", sent.stream().filter(gift -> gift.roomId == room.id && gift.receiverId == anchor.id && gift.time >= since).mapToLong(gift -> gift.coins).sum());
        data.addProperty("liveTime", (end - since) / 1000);
        data.addProperty("addFans", server.user.newFans(anchor.id, since, end));
        data.addProperty("userAddFans", server.user.newFans(coHost.id, since, end));
        return data;
    }
}
