// Stand-in REST back end (see RestServer): the endpoints of the app's recommendcp
// RecommendApiService (the home tabs and search), with the state they keep:
// - rooms: one per actor, opened by addRoom or by a live started at the IM stand-in (a video live,
//   or one of its PartyRooms with its type and name; liveStarted, liveStopped), live or not, with
//   a position (the anchor's place that update-live-info keeps), a column, an audience (the viewers
//   beating at the REST room and the members of the IM room, roomMembers), an opening time and the
//   operators' recommendation; the lists answer the live ones (newest first, hottest first, nearest first, per column; the hot
//   list's recommendations those recommended), each with its live type (video, or party), the anchor's
//   city and its PK badge (in a PK now, first of the PK level ranking, its winning streak: LivePkRoutes);
// - columns (appColumns) that rooms are put in;
// - banners per app id, and the live status of the actors asked about (actors-live-status);
// The follows that the attention tab and the search results read back are UserApiServiceRoutes'
// (relation/api/haibai-follow, which search follows through).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.im.ImServer;
import standin.im.PartyRooms;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.LongFunction;

public class RecommendApiServiceRoutes {

    /** The live types the app's rooms tell apart (its LiveType codes). */
    public static final int LIVE_VIDEO = 1;
    public static final int LIVE_PARTY = 3;

    private final RestServer server;
    final List<Room> rooms = new CopyOnWriteArrayList<>();
    private final Map<Integer, String> columns = new ConcurrentHashMap<>();
    private final AtomicInteger columnIds = new AtomicInteger(1);
    private final AtomicLong openings = new AtomicLong();
    private final List<Banner> banners = new CopyOnWriteArrayList<>();
    /** The members the IM stand-in holds in a room, by room id (BackEnd joins it); null knows none. */
    public volatile LongFunction<Set<Long>> roomMembers;

    /** A banner of the home page (BannerBean.DatasBean's fields); jumpType 0 enters room enterRoomNo. */
    public static class Banner {
        public int id;
        public int appId;
        public String imgUrl;
        public int jumpType;
        public String jumpUrl;
        public String jumpTitle;
        public String enterRoomNo;
    }

    /** An actor's room; its id is the actor's user id. */
    public static class Room {
        public final Accounts.User actor;
        public volatile boolean live = true;
        public volatile long openedAt;
        /** Watchers counted besides the members in the room (watchers()), as operators set them. */
        public volatile long onLineNum;
        public volatile double longitude;
        public volatile double latitude;
        public volatile int columnId;
        public volatile String roomName;
        /** The party room's type, or -1 for a room that is no party room. */
        public volatile int partyType = -1;
        /** The operators' recommendation of the room (its title in the hot list), or null. */
        public volatile String recommendTitle;

        Room(Accounts.User actor) {
            this.actor = actor;
        }
    }

    RecommendApiServiceRoutes(RestServer server) {
        this.server = server;
        server.get("mainpage/mainPage/lastRoom", request -> content("content", liveRooms()));
        server.get("mainpage/mainPage/hotRoomsAndOfficialRecommV2", this::hotRooms);
        server.get("mainpage/mainPage/getGussYouLikeActors", request -> content("datas", hotList(request.user())));
        server.get("mainpage/mainPage/nearbyRoom", this::nearbyRooms);
        server.get("mainpage/mainPage/appColumns", this::columns);
        server.get("mainpage/mainPage/appColumnRoomInfos", request -> {
            long columnId = request.longParam("appColumnId", 0);
            JsonArray list = new JsonArray();
            sorted(Comparator.comparingLong((Room room) -> -onLineNum(room))).stream().filter(room -> room.columnId == columnId).forEach(room -> list.add(roomItem(room)));
            JsonObject data = new JsonObject();
            data.add("data", list);
            return data;
        });
        server.get("mainpage/mainPage/get-attention-actor", this::attentionActors);
        server.get("mainpage/mainPage/actor", this::search);
        server.get("mainpage/mainPage/banner/{appId}", request -> {
            long appId = request.longParam("appId", 0);
            JsonArray list = new JsonArray();
            banners.stream().filter(banner -> banner.appId == appId).forEach(banner -> list.add(server.gson.toJsonTree(banner)));
            JsonObject data = new JsonObject();
            data.add("datas", list);
            return data;
        });
        server.post("liveshowcenter/api/actors-live-status", this::actorsLiveStatus);
    }

    /** Opens (or reopens) the actor's room, live and newest. */
    public Room addRoom(Accounts.User actor) {
        Room room = room(actor.id);
        if (room == null) {
            room = new Room(actor);
            rooms.add(room);
        }
        room.live = true;
        room.openedAt = openings.incrementAndGet();
        return room;
    }

    /** A live started at the IM stand-in: the actor's room opens, a party room with its type and name. */
    void liveStarted(Accounts.User actor) {
        Room room = addRoom(actor);
        PartyRooms.Party party = ImServer.current() == null ? null : ImServer.current().partyRooms.party(actor.id);
        room.partyType = party == null ? -1 : party.partyType.getNumber();
        room.roomName = party == null ? room.roomName : party.name;
    }

    void liveStopped(long actorId) {
        Room room = room(actorId);
        if (room != null) {
            room.live = false;
        }
    }

    /** Puts up a banner of app appId that enters the room roomId when tapped. */
    public Banner addBanner(int appId, String imgUrl, long roomId) {
        Banner banner = new Banner();
        banner.id = banners.size() + 1;
        banner.appId = appId;
        banner.imgUrl = imgUrl;
        banner.enterRoomNo = String.valueOf(roomId);
        banners.add(banner);
        return banner;
    }

    public int addColumn(String name) {
        int id = columnIds.getAndIncrement();
        columns.put(id, name);
        return id;
    }

    private boolean follows(long userId, long followId) {
        return server.user.isFollowing(userId, followId);
    }

    /** Every user, by id. */
    private List<Accounts.User> users() {
        List<Accounts.User> users = new ArrayList<>();
        for (long id = Accounts.FIRST_USER_ID; server.accounts.user(id) != null; id++) {
            users.add(server.accounts.user(id));
        }
        return users;
    }

    Room room(long actorId) {
        return rooms.stream().filter(room -> room.actor.id == actorId).findFirst().orElse(null);
    }

    /** The live rooms, newest first. */
    public List<Room> liveRooms() {
        return sorted(Comparator.comparingLong((Room room) -> -room.openedAt));
    }

    private List<Room> sorted(Comparator<Room> order) {
        List<Room> live = new ArrayList<>();
        rooms.stream().filter(room -> room.live).sorted(order).forEach(live::add);
        return live;
    }

    /** The members watching the actor's room: the viewers beating at its REST room and the members of its IM room, the actor aside. */
    public Set<Long> watchers(long actorId) {
        Set<Long> watchers = new java.util.HashSet<>();
        LiveApiServiceRoutes.Room room = server.live.room(actorId);
        if (room != null) {
            watchers.addAll(room.viewers);
        }
        if (roomMembers != null) {
            watchers.addAll(roomMembers.apply(actorId));
        }
        watchers.remove(actorId);
        return watchers;
    }

    long onLineNum(Room room) {
        return room.onLineNum + watchers(room.actor.id).size();
    }

    private JsonObject content(String name, Object list) {
        JsonObject data = new JsonObject();
        data.add(name, list instanceof JsonArray ? (JsonArray) list : roomItems((List<?>) list));
        return data;
    }

    private JsonArray roomItems(List<?> rooms) {
        JsonArray items = new JsonArray();
        for (Object room : rooms) {
            items.add(roomItem((Room) room));
        }
        return items;
    }

    /** The RecommendListBean/HotspotRoomListBean shape of a room. */
    private JsonObject roomItem(Room room) {
        JsonObject item = new JsonObject();
        item.addProperty("id", room.actor.id);
        item.addProperty("roomId", room.actor.id);
        item.addProperty("nickName", room.actor.nickName);
        item.addProperty("bigImageOriginal", room.actor.headerImage);
        item.addProperty("roomName", room.roomName);
        item.addProperty("onLineNum", onLineNum(room));
        item.addProperty("liveStatus", room.live ? 1 : 0);
        item.addProperty("liveType", room.partyType < 0 ? LIVE_VIDEO : LIVE_PARTY);
        item.addProperty("partyType", Math.max(room.partyType, 0));
        item.addProperty("recommendTitle", room.recommendTitle);
        item.addProperty("position", room.actor.city);
        pkBadge(item, room.actor.id);
        return item;
    }

    /** A card's PK badge: whether the anchor is in a PK (the IM stand-in's VideoPks), first of the PK level ranking, its winning streak. */
    private static void pkBadge(JsonObject item, long actorId) {
        ImServer imServer = ImServer.current();
        item.addProperty("inPk", imServer != null && imServer.videoPks.peers.containsKey(actorId));
        Map<Long, Long> levelScores = LivePkRoutes.levelScores();
        long score = levelScores.getOrDefault(actorId, 0L);
        item.addProperty("seasonFirst", score > 0 && levelScores.values().stream().allMatch(other -> other <= score));
        item.addProperty("consecutiveVictoryTimes", LivePkRoutes.streaks(0).getOrDefault(actorId, 0L));
    }

    /** The live rooms, hottest first, that the viewer does not follow yet. */
    private JsonArray hotList(Accounts.User viewer) {
        JsonArray list = new JsonArray();
        for (Room room : sorted(Comparator.comparingLong((Room room) -> -onLineNum(room)))) {
            if (viewer == null || !follows(viewer.id, room.actor.id)) {
                list.add(roomItem(room));
            }
        }
        return list;
    }

    private Object hotRooms(RestServer.Request request) {
        JsonObject data = content("hotsList", hotList(null));
        JsonArray recommended = new JsonArray();
        sorted(Comparator.comparingLong((Room room) -> -onLineNum(room))).stream().filter(room -> room.recommendTitle != null)
                .forEach(room -> recommended.add(roomItem(room)));
        data.add("recommendList", recommended);
        return data;
    }

    private Object nearbyRooms(RestServer.Request request) {
        double longitude = Double.parseDouble(request.requireParam("userLng"));
        double latitude = Double.parseDouble(request.requireParam("userLat"));
        JsonArray list = new JsonArray();
        for (Room room : sorted(Comparator.comparingDouble((Room room) -> distance(room, longitude, latitude)))) {
            JsonObject item = roomItem(room);
            item.addProperty("distance", distance(room, longitude, latitude));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    /** Metres along the earth's surface, as the near list reads its distance. */
    static double distance(Room room, double longitude, double latitude) {
        double phi1 = Math.toRadians(latitude);
        double phi2 = Math.toRadians(room.latitude);
        double a = Math.pow(Math.sin((phi2 - phi1) / 2), 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.pow(Math.sin(Math.toRadians(room.longitude - longitude) / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object columns(RestServer.Request request) {
        JsonArray list = new JsonArray();
        columns.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(entry -> {
            JsonObject column = new JsonObject();
            column.addProperty("id", entry.getKey());
            column.addProperty("columnName", entry.getValue());
            list.add(column);
        });
        JsonObject data = new JsonObject();
        data.add("datas", list);
        return data;
    }

    /** The actors userId follows, a page of them, live ones first. */
    private Object attentionActors(RestServer.Request request) {
        long userId = request.longParam("userId", 0);
        int page = (int) request.longParam("page", 0);
        int pageSize = (int) request.longParam("pageSize", 20);
        List<Accounts.User> followed = new ArrayList<>();
        users().stream().filter(actor -> follows(userId, actor.id)).forEach(followed::add);
        followed.sort(Comparator.comparing((Accounts.User actor) -> room(actor.id) == null || !room(actor.id).live).thenComparingLong(actor -> actor.id));
        JsonArray list = new JsonArray();
        for (Accounts.User actor : followed.subList(Math.min(page * pageSize, followed.size()), Math.min((page + 1) * pageSize, followed.size()))) {
            Room room = room(actor.id);
            JsonObject item = new JsonObject();
            item.addProperty("actorId", actor.id);
            item.addProperty("nickName", actor.nickName);
            item.addProperty("sign", actor.sign);
            item.addProperty("headerImageOriginal", actor.headerImage);
            item.addProperty("liveStatus", room != null && room.live);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("datas", list);
        return data;
    }

    /** Users whose id is the keyword or whose nick name contains it, a page of them. */
    private Object search(RestServer.Request request) {
        String keyword = request.requireParam("fuzzy");
        long viewerId = request.longParam("userId", 0);
        int pageNo = (int) request.longParam("pageNo", 0);
        int pageSize = (int) request.longParam("pageSize", 10);
        List<Accounts.User> found = new ArrayList<>();
        for (Accounts.User user : users()) {
            if (String.valueOf(user.id).equals(keyword) || (user.nickName != null && user.nickName.contains(keyword))) {
                found.add(user);
            }
        }
        JsonArray list = new JsonArray();
        for (Accounts.User user : found.subList(Math.min(pageNo * pageSize, found.size()), Math.min((pageNo + 1) * pageSize, found.size()))) {
            Room room = room(user.id);
            JsonObject item = new JsonObject();
            item.addProperty("id", user.id);
            item.addProperty("nickName", user.nickName);
            item.addProperty("gender", user.gender);
            item.addProperty("headerImageOriginal", user.headerImage);
            item.addProperty("userLevel", user.userLevel);
            item.addProperty("isActor", room != null);
            item.addProperty("liveStatus", room != null && room.live);
            item.addProperty("roomId", room == null ? 0 : user.id);
            item.addProperty("focusStatus", follows(viewerId, user.id));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("content", list);
        return data;
    }

    /** For each actor id of the comma-separated actorIds, whether the actor's room is live. */
    private Object actorsLiveStatus(RestServer.Request request) {
        JsonArray list = new JsonArray();
        for (String actorId : request.requireParam("actorIds").split(",")) {
            Room room = room(Long.parseLong(actorId));
            JsonObject item = new JsonObject();
            item.addProperty("actorId", actorId);
            item.addProperty("liveStatus", room != null && room.live);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("datas", list);
        return data;
    }
}
