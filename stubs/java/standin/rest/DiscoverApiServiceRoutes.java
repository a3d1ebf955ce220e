// Stand-in REST back end (see RestServer): the endpoints of the app's discovercp
// DiscoverApiService (discover tab, shop, auction, equipment, task centre), with the state they
// keep:
// - party rooms: the live rooms of RecommendApiServiceRoutes whose partyType is set; the discover
//   billboards, each answered once it has someone on it, the top three, each told whether live:
//   the live board (514) and the party board (517) rank the actors of video and of party rooms by
//   the coins they received, the rich board (525) the members by the coins they gave in gifts
//   (LiveApiServiceRoutes.sent), the love board (531) the giver and receiver of the most coins;
// - goods (each with its category and how long it lasts): bought with the member's coin balance (too little balance is refused with
//   CODE_BALANCE_NOT_ENOUGH); an equipment good gives the buyer that equipment;
// - auctions (each with its start, cut-off and delay period, as operators set them; not started
//   before its start): a bid must beat the current price by the minimum step and is frozen from the
//   bidder's balance, the outbid bidder gets the frozen coins back; each bid is told to the IM
//   stand-in's auction hall (comm_room 4, AuctionActionBean type 1), whose members' open auctions
//   show it; a bid inside the delay period before the cut-off moves the cut-off to the delay period
//   past the bid, told to the hall (type 2, with the new end and the delays so far); the detail
//   counts the delays and the bids;
// - equipment per member: worn (one per type) and renamed; the pendants (type 2) members wear, by
//   member (CommonApiService's fetch-user-and-icon-url-map, the private chat's avatars);
// - tasks per member by task type (status 1 not done, 2 done and unclaimed, 3 claimed): the task
//   list and the claim (CommonApiService's get-task-detail-list and receive-task-award, which the
//   task centre calls; a report (action 2) of a task the member does not hold marks nothing), a
//   claim adds the task's award to the member's integral, a newbie task's (task type 6) to the
//   member's income, and the newbie list tells the income its tasks give
//   (taskProfit: all their awards, those claimed);
// - watch awards by level (CommonApiService's watch-treasure-award-list, the task centre's watch
//   tab), each received or not by a member;
// - treasure boxes by user level (CommonApiService's get-treasure-level and receive-treasure-reward,
//   the task centre's treasure tab): a member of that level or above claims each box once.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import sollelio.YxMsg;
import standin.im.ImServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.ToLongFunction;

public class DiscoverApiServiceRoutes {

    public static final int CODE_BALANCE_NOT_ENOUGH = 20001;
    public static final int CODE_NO_SUCH_ITEM = 20002;
    public static final int CODE_BID_TOO_LOW = 20003;
    public static final int CODE_AUCTION_CLOSED = 20004;
    public static final int CODE_TASK_NOT_DONE = 20005;
    public static final int FLAG_EQUIPMENT = 1;
    public static final int AUCTION_NOT_STARTED = 0;
    public static final int AUCTION_IN_PROGRESS = 1;
    public static final int AUCTION_SOLD = 2;
    public static final int AUCTION_UNSOLD = 3;
    /** The comm_room hall the app's AuctionActivity enters (TypeDef.PubRoomId.CommRoomAuctionHouse) and its bid message type. */
    public static final long AUCTION_HALL = 4;
    public static final int AUCTION_BID_MESSAGE = 1;
    public static final int AUCTION_DELAY_MESSAGE = 2;
    public static final int TASK_TYPE_NEWBIE = 6;
    public static final int EQUIP_TYPE_PENDANT = 2;

    private final RestServer server;
    private final List<Product> products = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> owned = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> treasureBoxes = new ConcurrentSkipListMap<>();
    private final Set<String> treasureClaims = ConcurrentHashMap.newKeySet();
    private final List<Auction> auctions = new CopyOnWriteArrayList<>();
    private final List<Equip> equips = new CopyOnWriteArrayList<>();
    private final Map<Integer, String> taskTabs = new ConcurrentHashMap<>();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    final List<WatchAward> watchAwards = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    /** Task ids start above the ones the app gives a meaning of their own (1 sign-in, 2, 3, 9, 40-47). */
    private final AtomicInteger taskIds = new AtomicInteger(101);
    /** The activity the operators set as the week's, the month's and the achievements' targets. */
    public volatile int weekTotalRate = 100;
    public volatile int monthTotalRate = 400;
    public volatile int achieveTotalRate = 1000;

    public static class Product {
        public final int id;
        public final int flag;
        public final String name;
        public final long price;
        public volatile String categoryName;
        public volatile int equipType;
        public volatile int stock = 100;
        /** How long the good lasts once bought, in effectiveTimeUnit (the unit's word), as operators set it. */
        public volatile int effectiveTime;
        public volatile String effectiveTimeUnit = "";
        /** The picture's URL, under this server. */
        public volatile String image;

        Product(int id, int flag, String name, long price) {
            this.id = id;
            this.flag = flag;
            this.name = name;
            this.price = price;
        }
    }

    public static class Auction {
        public final int id;
        public final String productName;
        public final long startPrice;
        public final long minBidPrice;
        public volatile int status = AUCTION_IN_PROGRESS;
        public volatile long startTime;
        public volatile long cutOffTime;
        /** The delay period in seconds, as operators set it: a bid inside it before the cut-off moves the cut-off that long past the bid. */
        public volatile long delayPeriod;
        /** How many times a bid moved the cut-off. */
        public volatile int delayTimes;
        /** The picture's URL, under this server. */
        public volatile String image;
        public final List<long[]> bids = new CopyOnWriteArrayList<>();

        Auction(int id, String productName, long startPrice, long minBidPrice) {
            this.id = id;
            this.productName = productName;
            this.startPrice = startPrice;
            this.minBidPrice = minBidPrice;
        }

        /** The leading bid {userId, price, time}, or null. */
        public long[] leader() {
            return bids.isEmpty() ? null : bids.get(bids.size() - 1);
        }
    }

    public static class Equip {
        public final int id;
        public final long userId;
        public final int equipType;
        public final String equipName;
        public volatile String userDefineEquipName;
        public volatile boolean inUse;
        /** The picture's URL (the good's it was bought as). */
        public volatile String image;

        Equip(int id, long userId, int equipType, String equipName) {
            this.id = id;
            this.userId = userId;
            this.equipType = equipType;
            this.equipName = equipName;
        }
    }

    public static class Task {
        public final int id;
        public final long userId;
        public final int taskType;
        public final String title;
        public final int award;
        public volatile int status = 1;

        Task(int id, long userId, int taskType, String title, int award) {
            this.id = id;
            this.userId = userId;
            this.taskType = taskType;
            this.title = title;
            this.award = award;
        }
    }

    /** A watch award of a level (the names are those of the app's WatchAwardBean) and the members who received it. */
    public static class WatchAward {
        public final int awardLevel;
        public final String awardName;
        public final int awardNum;
        public final String howToGet;
        public final Set<Long> receivedBy = ConcurrentHashMap.newKeySet();
        /** The seconds a member watches a room for it (the room's watch treasure). */
        public volatile int countDown;

        WatchAward(int awardLevel, String awardName, int awardNum, String howToGet) {
            this.awardLevel = awardLevel;
            this.awardName = awardName;
            this.awardNum = awardNum;
            this.howToGet = howToGet;
        }
    }

    DiscoverApiServiceRoutes(RestServer server) {
        this.server = server;
        server.get("mainpage/mainPage/party-room-new", this::partyRooms);
        server.get("liveshowcenter/api/billboard/get-party-billboard-top-users", this::billboard);
        server.get("membercenter/api/getProductList", this::productList);
        server.get("membercenter/api/getProductDetailInfo", this::productDetail);
        server.post("membercenter/api/product/purchase-in-coco-bean", this::purchase);
        server.get("membercenter/api/auction/get-auction-product-list", this::auctionList);
        server.get("membercenter/api/auction/get-auction-product-detail-info-vo", this::auctionDetail);
        server.post("membercenter/api/auction/bid", this::bid);
        server.get("membercenter/api/auction/get-auction-bid-list", this::bidList);
        server.get("membercenter/api/equip-user/list-v2", this::equipList);
        server.post("membercenter/api/equip-user/change-equip", this::changeEquip);
        server.post("membercenter/api/decorator/fetch-user-and-icon-url-map", this::wornPendants);
        server.post("membercenter/api/equip-user/change-user-define-equip-name", request -> {
            ownEquip(request).userDefineEquipName = request.requireParam("userDefineEquipName");
            return null;
        });
        server.get("membercenter/api/get-task-tab-list-v4", this::taskTabs);
        server.get("membercenter/api/get-task-detail-list", this::taskList);
        server.post("membercenter/api/receive-task-award", this::receiveTaskAward);
        server.get("membercenter/api/get-treasure-level", this::treasureLevels);
        server.get("membercenter/api/watch-treasure-award-list", this::watchAwards);
        server.get("membercenter/api/receive-treasure-reward", this::receiveTreasure);
    }

    public Product addProduct(int flag, String name, long price) {
        Product product = new Product(ids.getAndIncrement(), flag, name, price);
        product.image = server.getBaseUrl() + "goods/" + product.id + ".png";
        products.add(product);
        return product;
    }

    /** Puts up the treasure box of a user level, holding rewardNum of its reward. */
    public void addTreasureBox(int level, int rewardNum) {
        treasureBoxes.put(level, rewardNum);
    }

    /** How many of the member's tasks of the type are done and not yet claimed. */
    public int unclaimedTasks(long userId, int taskType) {
        return (int) tasks.stream().filter(task -> task.userId == userId && task.taskType == taskType && task.status == 2).count();
    }

    /** How many treasure boxes the member's level opens that the member has not claimed. */
    public int unclaimedTreasures(Accounts.User user) {
        return (int) treasureBoxes.keySet().stream().filter(level -> user.userLevel >= level && !treasureClaimed(user.id, level)).count();
    }

    public boolean treasureClaimed(long userId, int level) {
        return treasureClaims.contains(userId + ":" + level);
    }

    public int ownedCount(long userId, int productId) {
        return owned.getOrDefault(userId + ":" + productId, 0);
    }

    public Auction addAuction(String productName, long startPrice, long minBidPrice, long durationMillis) {
        Auction auction = new Auction(ids.getAndIncrement(), productName, startPrice, minBidPrice);
        auction.startTime = System.currentTimeMillis();
        auction.cutOffTime = auction.startTime + durationMillis;
        auction.image = server.getBaseUrl() + "goods/" + auction.id + ".png";
        auctions.add(auction);
        return auction;
    }

    public Equip addEquip(long userId, int equipType, String equipName) {
        Equip equip = new Equip(ids.getAndIncrement(), userId, equipType, equipName);
        equips.add(equip);
        return equip;
    }

    public void addTaskTab(int taskType, String tabName) {
        taskTabs.put(taskType, tabName);
    }

    public Task addTask(long userId, int taskType, String tabName, String title, int award) {
        return addTask(taskIds.getAndIncrement(), userId, taskType, tabName, title, award);
    }

    /** A task under the id the app gives a meaning (9 recharge, 5 and 6 the moments, 40-47 the newbie's ...). */
    public Task addTask(int id, long userId, int taskType, String tabName, String title, int award) {
        addTaskTab(taskType, tabName);
        Task task = new Task(id, userId, taskType, title, award);
        tasks.add(task);
        return task;
    }

    public WatchAward addWatchAward(int awardLevel, String awardName, int awardNum, String howToGet) {
        WatchAward award = new WatchAward(awardLevel, awardName, awardNum, howToGet);
        watchAwards.add(award);
        return award;
    }

    private static JsonObject data(String name, JsonArray list) {
        JsonObject data = new JsonObject();
        data.add(name, list);
        return data;
    }

    private Object partyRooms(RestServer.Request request) {
        JsonArray list = new JsonArray();
        for (RecommendApiServiceRoutes.Room room : server.recommend.liveRooms()) {
            if (room.partyType >= 0) {
                JsonObject item = new JsonObject();
                item.addProperty("id", room.actor.id);
                item.addProperty("nickName", room.actor.nickName);
                item.addProperty("roomName", room.roomName);
                item.addProperty("headerImageOriginal", room.actor.headerImage);
                item.addProperty("onLineNum", server.recommend.onLineNum(room));
                item.addProperty("partyType", room.partyType);
                item.addProperty("liveType", RecommendApiServiceRoutes.LIVE_PARTY);
                list.add(item);
            }
        }
        return data("data", list);
    }

    /** The discover billboards the app shows: live 514, party 517, rich 525 and love 531. */
    private Object billboard(RestServer.Request request) {
        JsonArray boards = new JsonArray();
        for (boolean party : new boolean[] {false, true}) {
            List<Accounts.User> actors = new ArrayList<>();
            server.recommend.rooms.stream().filter(room -> room.partyType >= 0 == party)
                    .sorted(Comparator.comparingLong(room -> -room.actor.receiveCoinBalance)).limit(3)
                    .forEach(room -> actors.add(room.actor));
            addBoard(boards, party ? "party" : "live", party ? 517 : 514, actors, user -> user.receiveCoinBalance);
        }
        Map<Long, Long> given = new ConcurrentHashMap<>();
        Map<List<Long>, Long> pairs = new ConcurrentHashMap<>();
        for (LiveApiServiceRoutes.Sent sent : server.live.sent) {
            given.merge(sent.senderId, sent.coins, Long::sum);
            pairs.merge(List.of(sent.senderId, sent.receiverId), sent.coins, Long::sum);
        }
        List<Accounts.User> rich = new ArrayList<>();
        given.entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed()).limit(3)
                .forEach(entry -> rich.add(server.accounts.user(entry.getKey())));
        addBoard(boards, "rich", 525, rich, user -> given.get(user.id));
        List<Accounts.User> love = new ArrayList<>();
        pairs.entrySet().stream().max(Map.Entry.comparingByValue())
                .ifPresent(pair -> pair.getKey().forEach(id -> love.add(server.accounts.user(id))));
        addBoard(boards, "love", 531, love, user -> pairs.get(List.of(love.get(0).id, love.get(1).id)));
        return data("data", boards);
    }

    private void addBoard(JsonArray boards, String name, int type, List<Accounts.User> users, ToLongFunction<Accounts.User> score) {
        if (users.isEmpty()) {
            return;
        }
        JsonArray topUsers = new JsonArray();
        for (Accounts.User user : users) {
            RecommendApiServiceRoutes.Room room = server.recommend.room(user.id);
            JsonObject item = new JsonObject();
            item.addProperty("userId", user.id);
            item.addProperty("roomId", user.id);
            item.addProperty("nickName", user.nickName);
            item.addProperty("headerImageOriginal", user.headerImage);
            item.addProperty("score", score.applyAsLong(user));
            item.addProperty("isLiving", room != null && room.live);
            item.addProperty("roomLiveType", room != null && room.partyType >= 0 ? RecommendApiServiceRoutes.LIVE_PARTY : RecommendApiServiceRoutes.LIVE_VIDEO);
            topUsers.add(item);
        }
        JsonObject board = new JsonObject();
        board.addProperty("billboardName", name);
        board.addProperty("billboardType", type);
        board.add("topUsers", topUsers);
        boards.add(board);
    }

    private Product product(long id) {
        return products.stream().filter(product -> product.id == id).findFirst()
                .orElseThrow(() -> new RestServer.Refusal(CODE_NO_SUCH_ITEM, "No such product"));
    }

    private Object productList(RestServer.Request request) {
        long flag = request.longParam("flag", 0);
        int page = (int) request.longParam("page", 0);
        int size = (int) request.longParam("size", 20);
        JsonArray list = new JsonArray();
        products.stream().filter(product -> product.flag == flag).skip((long) page * size).limit(size).forEach(product -> {
            JsonObject item = new JsonObject();
            item.addProperty("productId", product.id);
            item.addProperty("name", product.name);
            item.addProperty("price", product.price);
            item.addProperty("stock", product.stock);
            item.addProperty("categoryName", product.categoryName);
            item.addProperty("effectiveTime", product.effectiveTime);
            item.addProperty("effectiveTimeUnit", product.effectiveTimeUnit);
            list.add(item);
        });
        return data("content", list);
    }

    private Object productDetail(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Product product = product(request.longParam("productId", 0));
        JsonObject detail = new JsonObject();
        detail.addProperty("id", product.id);
        detail.addProperty("name", product.name);
        detail.addProperty("price", product.price);
        detail.addProperty("category", product.categoryName);
        detail.addProperty("detailImage", product.image);
        detail.addProperty("stock", product.stock);
        detail.addProperty("balance", user.chargeCoinBalance);
        return detail;
    }

    private Object purchase(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Product product = product(request.longParam("productId", 0));
        synchronized (user) {
            if (user.chargeCoinBalance < product.price) {
                throw new RestServer.Refusal(CODE_BALANCE_NOT_ENOUGH, "Insufficient balance");
            }
            if (product.stock <= 0) {
                throw new RestServer.Refusal(CODE_NO_SUCH_ITEM, "Sold out");
            }
            user.chargeCoinBalance -= product.price;
            product.stock--;
        }
        owned.merge(user.id + ":" + product.id, 1, Integer::sum);
        if (product.flag == FLAG_EQUIPMENT) {
            addEquip(user.id, product.equipType, product.name).image = product.image;
        }
        JsonObject result = new JsonObject();
        result.addProperty("singleValue", String.valueOf(product.price));
        return result;
    }

    private Auction auction(long id) {
        return auctions.stream().filter(auction -> auction.id == id).findFirst()
                .orElseThrow(() -> new RestServer.Refusal(CODE_NO_SUCH_ITEM, "No such auction"));
    }

    private static long currentPrice(Auction auction) {
        long[] leader = auction.leader();
        return leader == null ? auction.startPrice : leader[1];
    }

    /**
     * An auction before its start is not started; from its cut-off time it is sold to its leader, or
     * unsold without bids (at the time given, the one the answer tells as its current time).
     */
    private static int status(Auction auction, long now) {
        if (auction.status == AUCTION_IN_PROGRESS && now < auction.startTime) {
            return AUCTION_NOT_STARTED;
        }
        if (auction.status != AUCTION_IN_PROGRESS || now < auction.cutOffTime) {
            return auction.status;
        }
        return auction.leader() == null ? AUCTION_UNSOLD : AUCTION_SOLD;
    }

    private Object auctionList(RestServer.Request request) {
        int page = (int) request.longParam("page", 0);
        int size = (int) request.longParam("size", 20);
        JsonArray list = new JsonArray();
        auctions.stream().skip((long) page * size).limit(size).forEach(auction -> {
            JsonObject item = new JsonObject();
            item.addProperty("id", auction.id);
            item.addProperty("name", auction.productName);
            item.addProperty("startPrice", auction.startPrice);
            item.addProperty("currentPrice", currentPrice(auction));
            item.addProperty("auctionStatus", status(auction, System.currentTimeMillis()));
            item.addProperty("auctionCutOffTime", auction.cutOffTime);
            item.addProperty("auctionNum", auction.bids.size());
            item.addProperty("currentTime", System.currentTimeMillis());
            list.add(item);
        });
        return data("datas", list);
    }

    private Object auctionDetail(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Auction auction = auction(request.longParam("id", 0));
        long[] leader = auction.leader();
        long now = System.currentTimeMillis();
        JsonObject detail = new JsonObject();
        detail.addProperty("productName", auction.productName);
        detail.addProperty("productDetailImage", auction.image);
        detail.addProperty("productIconUrl", auction.image);
        detail.addProperty("startPrice", auction.startPrice);
        detail.addProperty("minBidPrice", auction.minBidPrice);
        detail.addProperty("currentPrice", currentPrice(auction));
        detail.addProperty("auctionStatus", status(auction, now));
        detail.addProperty("auctionStartTime", auction.startTime);
        detail.addProperty("auctionCutOffTime", auction.cutOffTime);
        detail.addProperty("delayPeriod", auction.delayPeriod);
        detail.addProperty("delayTimes", auction.delayTimes);
        detail.addProperty("auctionBidTimes", auction.bids.size());
        detail.addProperty("currentTime", now);
        detail.addProperty("balance", user.chargeCoinBalance);
        detail.addProperty("freezingAmount", leader != null && leader[0] == user.id ? leader[1] : 0);
        if (leader != null) {
            JsonObject record = new JsonObject();
            record.addProperty("userId", leader[0]);
            record.addProperty("nickName", server.accounts.user(leader[0]).nickName);
            detail.add("record", record);
        }
        return detail;
    }

    private Object bid(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Auction auction = auction(request.longParam("id", 0));
        long price = request.longParam("price", 0);
        synchronized (auction) {
            if (status(auction, System.currentTimeMillis()) != AUCTION_IN_PROGRESS) {
                throw new RestServer.Refusal(CODE_AUCTION_CLOSED, "The auction is closed");
            }
            long[] leader = auction.leader();
            if (price < (leader == null ? auction.startPrice : leader[1] + auction.minBidPrice)) {
                throw new RestServer.Refusal(CODE_BID_TOO_LOW, "The bid is too low");
            }
            // The leader's own frozen bid counts towards a higher one.
            long frozen = leader != null && leader[0] == user.id ? leader[1] : 0;
            if (user.chargeCoinBalance + frozen < price) {
                throw new RestServer.Refusal(CODE_BALANCE_NOT_ENOUGH, "Insufficient balance");
            }
            if (leader != null) {
                server.accounts.user(leader[0]).chargeCoinBalance += leader[1];
            }
            user.chargeCoinBalance -= price;
            auction.bids.add(new long[]{user.id, price, System.currentTimeMillis()});
            delay(auction);
        }
        if (ImServer.current() != null) {
            JsonObject offer = new JsonObject();
            offer.addProperty("headerImageOriginal", user.headerImage);
            offer.addProperty("nickName", user.nickName);
            offer.addProperty("userId", user.id);
            offer.addProperty("price", price);
            offer.addProperty("auctionId", auction.id);
            JsonObject action = new JsonObject();
            action.addProperty("type", AUCTION_BID_MESSAGE);
            action.add("auction", offer);
            ImServer.current().notifyCommRoom(AUCTION_HALL, YxMsg.YXCommMsg.newBuilder().setMessageBody(action.toString()).build());
        }
        return null;
    }

    /** A bid inside the delay period before the cut-off moves the cut-off, told to the auction hall (AuctionDelayBean). */
    private static void delay(Auction auction) {
        long now = System.currentTimeMillis();
        if (auction.cutOffTime - now >= auction.delayPeriod * 1000) {
            return;
        }
        auction.cutOffTime = now + auction.delayPeriod * 1000;
        auction.delayTimes++;
        if (ImServer.current() != null) {
            JsonObject delay = new JsonObject();
            delay.addProperty("auctionEndTime", auction.cutOffTime);
            delay.addProperty("auctionId", auction.id);
            delay.addProperty("currentTime", now);
            delay.addProperty("delayCount", auction.delayTimes);
            JsonObject action = new JsonObject();
            action.addProperty("type", AUCTION_DELAY_MESSAGE);
            action.add("delay", delay);
            ImServer.current().notifyCommRoom(AUCTION_HALL, YxMsg.YXCommMsg.newBuilder().setMessageBody(action.toString()).build());
        }
    }

    /** The bids, newest first, page after page of size. */
    private Object bidList(RestServer.Request request) {
        Auction auction = auction(request.longParam("auctionId", 0));
        int page = (int) request.longParam("page", 0);
        int size = (int) request.longParam("size", 20);
        List<long[]> bids = new ArrayList<>(auction.bids);
        Collections.reverse(bids);
        JsonArray list = new JsonArray();
        bids.stream().skip((long) page * size).limit(size).forEach(bid -> {
            JsonObject item = new JsonObject();
            item.addProperty("nickName", server.accounts.user(bid[0]).nickName);
            item.addProperty("bidPrice", bid[1]);
            item.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(bid[2])));
            list.add(item);
        });
        return data("responseList", list);
    }

    private Object equipList(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long equipType = request.longParam("equipType", 0);
        JsonArray list = new JsonArray();
        for (Equip equip : equips) {
            if (equip.userId == user.id && equip.equipType == equipType) {
                JsonObject item = new JsonObject();
                item.addProperty("id", equip.id);
                item.addProperty("equipId", equip.id);
                item.addProperty("equipType", equip.equipType);
                item.addProperty("equipName", equip.equipName);
                item.addProperty("userDefineEquipName", equip.userDefineEquipName);
                item.addProperty("equipScope", 1);
                item.addProperty("userId", user.id);
                item.addProperty("nickName", user.nickName);
                item.addProperty("isInUse", equip.inUse);
                list.add(item);
            }
        }
        return data("allPlatform", list);
    }

    private Equip ownEquip(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long id = request.longParam("equipUserId", 0);
        return equips.stream().filter(equip -> equip.id == id && equip.userId == user.id).findFirst()
                .orElseThrow(() -> new RestServer.Refusal(CODE_NO_SUCH_ITEM, "No such equipment"));
    }

    /** Wears (useStatus true) or takes off the equipment; one of a type is worn at a time. */
    private Object changeEquip(RestServer.Request request) {
        Equip worn = ownEquip(request);
        boolean inUse = Boolean.parseBoolean(request.requireParam("useStatus"));
        if (inUse) {
            for (Equip equip : equips) {
                if (equip.userId == worn.userId && equip.equipType == worn.equipType) {
                    equip.inUse = false;
                }
            }
        }
        worn.inUse = inUse;
        return null;
    }

    /** userIds "[12,34]": each of those members wearing a pendant, with its picture (lastPendantUrl). */
    private Object wornPendants(RestServer.Request request) {
        JsonObject datas = new JsonObject();
        for (String id : request.requireParam("userIds").replaceAll("[\\[\\] ]", "").split(",")) {
            for (Equip equip : equips) {
                if (String.valueOf(equip.userId).equals(id) && equip.equipType == EQUIP_TYPE_PENDANT && equip.inUse) {
                    JsonObject icon = new JsonObject();
                    icon.addProperty("lastPendantUrl", equip.image);
                    datas.add(id, icon);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("datas", datas);
        return data;
    }

    private Object taskTabs(RestServer.Request request) {
        JsonArray list = new JsonArray();
        taskTabs.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(entry -> {
            JsonObject tab = new JsonObject();
            tab.addProperty("taskType", entry.getKey());
            tab.addProperty("taskName", entry.getValue());
            list.add(tab);
        });
        return data("data", list);
    }

    private Object taskList(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long taskType = request.longParam("taskType", 0);
        JsonArray list = new JsonArray();
        for (Task task : tasks) {
            if (task.userId == user.id && task.taskType == taskType) {
                JsonObject item = new JsonObject();
                item.addProperty("id", task.id);
                item.addProperty("title", task.title);
                item.addProperty("awardExpValue", task.award);
                item.addProperty("activityValue", task.award);
                item.addProperty("status", task.status);
                item.addProperty("taskType", task.taskType);
                item.addProperty("showFlag", true);
                list.add(item);
            }
        }
        JsonObject data = data("taskDetailList", list);
        if (taskType == TASK_TYPE_NEWBIE) {
            data.add("taskProfit", newbieProfit(user));
        } else {
            data.add("taskRate", taskRate(user));
        }
        return data;
    }

    /** The member's activity: the awards of the tasks claimed (up to each target), against the targets. */
    JsonObject taskRate(Accounts.User user) {
        int activity = tasks.stream().filter(task -> task.userId == user.id && task.taskType != TASK_TYPE_NEWBIE && task.status == 3)
                .mapToInt(task -> task.award).sum();
        JsonObject rate = new JsonObject();
        rate.addProperty("weekRate", Math.min(activity, weekTotalRate));
        rate.addProperty("weekTotalRate", weekTotalRate);
        rate.addProperty("monthRate", Math.min(activity, monthTotalRate));
        rate.addProperty("monthTotalRate", monthTotalRate);
        rate.addProperty("achieveRate", Math.min(activity, achieveTotalRate));
        rate.addProperty("achieveTotalRate", achieveTotalRate);
        rate.addProperty("hasWeekAward", server.rateAwards.claimed(user.id, 1));
        rate.addProperty("hasMouthAward", server.rateAwards.claimed(user.id, 2));
        rate.addProperty("hasAchieveAward", server.rateAwards.claimed(user.id, 3));
        return rate;
    }

    /** The income the member's newbie tasks give in all (profitTotalNum) and that claimed (pendingWithdrawn). */
    private JsonObject newbieProfit(Accounts.User user) {
        int total = 0;
        int claimed = 0;
        for (Task task : tasks) {
            if (task.userId == user.id && task.taskType == TASK_TYPE_NEWBIE) {
                total += task.award;
                claimed += task.status == 3 ? task.award : 0;
            }
        }
        JsonObject profit = new JsonObject();
        profit.addProperty("profitTotalNum", total);
        profit.addProperty("pendingWithdrawn", claimed);
        return profit;
    }

    /** action 3 claims a done task's award; action 2 marks the task done (one the member does not hold: nothing). */
    private Object receiveTaskAward(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long id = request.longParam("taskId", 0);
        Task task = tasks.stream().filter(candidate -> candidate.id == id && candidate.userId == user.id).findFirst().orElse(null);
        if (task == null && request.longParam("action", 0) == 2) {
            return new JsonObject();
        } else if (task == null) {
            throw new RestServer.Refusal(CODE_NO_SUCH_ITEM, "No such task");
        }
        synchronized (task) {
            if (request.longParam("action", 0) == 2) {
                task.status = Math.max(task.status, 2);
            } else if (task.status == 2 && task.taskType == TASK_TYPE_NEWBIE) {
                user.receiveCoinBalance += task.award;
                task.status = 3;
            } else if (task.status == 2) {
                user.integral += task.award;
                task.status = 3;
            } else {
                throw new RestServer.Refusal(CODE_TASK_NOT_DONE, "The task is not done or already claimed");
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("taskStatus", task.status);
        if (task.taskType == TASK_TYPE_NEWBIE) {
            result.add("taskProfit", newbieProfit(user));
        }
        return result;
    }

    private Object watchAwards(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        JsonArray list = new JsonArray();
        for (WatchAward award : watchAwards) {
            JsonObject item = new JsonObject();
            item.addProperty("awardLevel", award.awardLevel);
            item.addProperty("awardName", award.awardName);
            item.addProperty("awardNum", award.awardNum);
            item.addProperty("howToGet", award.howToGet);
            item.addProperty("received", award.receivedBy.contains(user.id));
            list.add(item);
        }
        return data("data", list);
    }

    /** Each box: 0 claimed, 1 to claim, 2 above the member's level. */
    private Object treasureLevels(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        JsonArray levels = new JsonArray();
        treasureBoxes.keySet().forEach(level -> {
            JsonObject box = new JsonObject();
            box.addProperty("level", level);
            box.addProperty("receiveStatus", treasureClaimed(user.id, level) ? 0 : user.userLevel >= level ? 1 : 2);
            levels.add(box);
        });
        JsonObject treasures = new JsonObject();
        treasures.addProperty("userLevel", user.userLevel);
        treasures.add("levelList", levels);
        JsonObject data = new JsonObject();
        data.add("treasures", treasures);
        return data;
    }

    private Object receiveTreasure(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        int level = (int) request.longParam("rewardLevel", 0);
        Integer rewardNum = treasureBoxes.get(level);
        if (rewardNum == null || user.userLevel < level || !treasureClaims.add(user.id + ":" + level)) {
            throw new RestServer.Refusal(CODE_TASK_NOT_DONE, "The box cannot be claimed");
        }
        JsonObject reward = new JsonObject();
        reward.addProperty("rewardImage", server.getBaseUrl() + "treasure/" + level + ".png");
        reward.addProperty("rewardNum", rewardNum);
        JsonArray rewards = new JsonArray();
        rewards.add(reward);
        return data("rewards", rewards);
    }
}
