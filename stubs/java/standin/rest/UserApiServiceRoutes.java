// Stand-in REST back end (see RestServer): the endpoints of the app's usercp UserApiService that
// the user centre uses, and the CommonApiService ones its screens call (follow and unfollow,
// profile updates, Google Play orders), with the state they keep:
// - follows (who follows whom; a relation answers 0 followed, 2 followed both ways, 1 only
//   followed back, -1 none) and the follow and fan lists of a member (each row with its relation
//   to the asking member);
// - a member's album: the pictures and videos of the member's posts (TrendsApiServiceRoutes);
// - the hobby tags on offer (by type) and the tags each member chose (at most three a type), read
//   back in the personal info (getPersonalInfo);
// - profile updates (update-members: nickname, sign, gender, birth date, profession, height and
//   weight, of the session's member, which a request naming no member (id 0) updates; an empty
//   nickname is refused; the birth date and profession read back in the personal info);
// - each member's picture wall (picture-wall-upload): the pictures uploaded, served by this server;
//   one sent with replaceHeaderImage becomes the member's head image, first on the wall in place of
//   the last one, at most HEAD_IMAGE_CHANGES_A_DAY times a day; each taken off by its id
//   (picture-wall-delete-by-id, answering the wall left);
//   the avatar the perfect-info dialog uploads (CommonApiService's member-avatar-upload) is taken
//   as such a head image;
// - the recharge products (google-product-list), the payment channels offered
//   (find-package-channel-show-info) and the orders of Google Play, WeChat and Alipay payments:
//   every order is kept unpaid, since no payment ever completes here;
// - binding a mobile to the account (uaa/api/bind-mobile) with the code sent to it (type bind),
//   and changing it (uaa/api/change-bind-mobile) with the code sent to the new one (change_bind);
// - checking a code sent to a mobile (to close the account or change the mobile: checkStatus
//   says whether it was the one sent) and closing the session's own account;
// - the wealth levels and anchor grades (each from the experience it takes) and each member's
//   experience of both, from which the member's level and what is left to the next come (an
//   anchor's grade, which cards and lists read as its actorGrade, is the one its experience reaches);
// - the VIP grades (name, recharge amount they take, privileges) and each member's recharged
//   amount, which no payment ever raises here;
// - fan clubs: each anchor's club card (its name waits in review once set) and the clubs each
//   member belongs to until when; joining or renewing costs FAN_CLUB_PRICE coins for 30 days
//   (the reply's addExp; sendCode 2 when the coins are short), leaving ends it at once; fans-card-info answers the
//   session's own card in an anchor's club (joined while it lasts, its expiry, its place in the club as
//   true-love-fans-list orders it) and the club's size;
//   true-love-fans-list lists an anchor's members (their guards of the anchor beside them) and
//   true-love-group-quick-view gives the club's card, its size, whether the asker is in it and
//   its place on the board of the asking room's kind (0 when off it);
//   the clubs' boards (get-common-billboard-with-rank: type 148 of live rooms, 149 of party rooms)
//   rank the clubs by the coins their members gave the club's anchor in rooms of that kind, and
//   show where the club of the anchor asked for stands;
// - auto greet: whether an anchor (anchor grade 1 and up) has it on, and the greetings it sends;
// - the mystery privilege (set-level-privilege: setType 0 turns it on, 1 off; setCode 0 done, 1
//   refused below wealth level MYSTERY_LEVEL without a noble rank of MYSTERY_NOBLE_RANK or up);
// - the latest release of each app and platform (app-update-controls-detail);
// - the game hall's games and the games members report opening (user-behavior/report);
// - each member's withdrawal account (number and real name) and withdrawals: a withdrawal takes
//   its amount from the member's income (receiveCoinBalance) into the pending amount, and needs
//   the account set and enough income;
// - each member's notification settings (allRemind on and notDisturb off until changed), and its
//   live alerts from each anchor it follows (on until the member turns one off: remindsOff);
// - the exchange centre's page (appPageAccount/, CHARM_PAGE): it shows the coins its address
//   names and closes itself through the app's bridge (dsBridgehidePage).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import standin.im.ImServer;

public class UserApiServiceRoutes {

    public static final int CODE_EMPTY_NICKNAME = 10201;
    public static final int CODE_NO_SUCH_PRODUCT = 10202;
    public static final int CODE_MOBILE_TAKEN = 10203;
    public static final int CODE_TOO_MANY_HOBBIES = 10204;
    public static final int CODE_NO_WITHDRAW_ACCOUNT = 10206;
    public static final int CODE_TOO_LITTLE_INCOME = 10207;
    public static final int CODE_NO_SUCH_VIP_GRADE = 10208;
    public static final int CODE_EMPTY_CARD_NAME = 10209;
    public static final int CODE_NO_SUCH_GAME = 10210;
    public static final int CODE_NO_SUCH_RELEASE = 10211;
    public static final int MYSTERY_LEVEL = 70;
    public static final int MYSTERY_NOBLE_RANK = 5;
    public static final int FAN_CLUB_PRICE = 600;
    public static final int FAN_CLUB_LIMIT = 10;
    /** The common billboard types of the fan clubs' boards of live rooms and of party rooms. */
    public static final int LIVE_FAN_CLUB_RANK = 148;
    public static final int PARTY_FAN_CLUB_RANK = 149;
    public static final int FAN_CARD_LEVEL_2_INTIMACY = 100;
    public static final String FAN_CARD_LEVEL_2_PRIVILEGE = "a shining fan card";
    public static final long FAN_CLUB_MILLIS = 30L * 24 * 3600 * 1000;
    public static final int CODE_NO_SUCH_HOBBY = 10205;
    public static final int HEAD_IMAGE_CHANGES_A_DAY = 3;
    public static final String CHARM_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Charm</title></head><body>"
            + "<h1>Charm centre</h1><p id=\"coins\"></p>"
            + "<button onclick=\"_dsbridge.call('dsBridgehidePage', JSON.stringify({data: null}))\">Close</button>"
            + "<script>var query = new URLSearchParams(location.hash.split('?')[1] || '');"
            + "document.getElementById('coins').textContent = 'Coins: ' + query.get('coins');</script></body></html>";
    public static final String ORDER_UNPAID = "UNPAID";
    public static final String CODE_TYPE_BIND = "bind";
    public static final String CODE_TYPE_CHANGE = "change_bind";
    /** The code types whose codes check-mobile-validate-code checks: closing the account, changing the mobile. */
    public static final String[] CHECKED_CODE_TYPES = {"logout_account", "change_bind"};

    private final RestServer server;
    private final Map<Long, Set<Long>> follows = new ConcurrentHashMap<>();
    /** When each follow began (ms): by the followed user, by the follower. */
    private final Map<Long, Map<Long, Long>> followTimes = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> reminders = new ConcurrentHashMap<>();
    /** Each member's picture wall (PictureWall's fields), the head image first once there is one. */
    public final Map<Long, List<JsonObject>> pictureWalls = new ConcurrentHashMap<>();
    private final AtomicLong pictureIds = new AtomicLong(1);
    /** The head images each member uploaded, by "userId/day". */
    private final Map<String, Integer> headImageChanges = new ConcurrentHashMap<>();
    public final List<Product> products = new CopyOnWriteArrayList<>();
    /** The payment channels the app's package offers (PayChannelBean's fields: channelName, payType, channelImage), as operators set them. */
    public final List<JsonObject> payChannels = new CopyOnWriteArrayList<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicLong orderIds = new AtomicLong(1);
    private final Map<String, List<Hobby>> hobbies = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<Long, Map<String, List<Hobby>>> userHobbies = new ConcurrentHashMap<>();
    public final Map<Long, WithdrawAccount> withdrawAccounts = new ConcurrentHashMap<>();
    public final List<Level> wealthLevels = new CopyOnWriteArrayList<>();
    public final List<Level> actorGrades = new CopyOnWriteArrayList<>();
    public final Map<Long, Long> wealthExperience = new ConcurrentHashMap<>();
    public final Map<Long, Long> actorExperience = new ConcurrentHashMap<>();
    public final List<VipGrade> vipGrades = new CopyOnWriteArrayList<>();
    public final Map<Long, Long> vipRecharged = new ConcurrentHashMap<>();
    public final Map<Long, FanClub> fanClubs = new ConcurrentHashMap<>();
    private final Map<Long, Map<Long, Long>> fanClubMemberships = new ConcurrentHashMap<>();
    public final Map<Long, Boolean> greetOn = new ConcurrentHashMap<>();
    public final Map<Long, Boolean> mysteryOn = new ConcurrentHashMap<>();
    /** The latest release by "appName/platform". */
    public final Map<String, Release> releases = new ConcurrentHashMap<>();
    public final List<Game> games = new CopyOnWriteArrayList<>();
    /** The games members opened, as "userId:subNo". */
    public final List<String> gamesOpened = new CopyOnWriteArrayList<>();

    /** An app's release (the names are those of the app's VersionBean). */
    public static class Release {
        public final String latestVersion;
        public final int latestVersionCode;
        public final int isForceUpdate;
        public final List<String> updateTips;
        public final String updateUrl;

        public Release(String latestVersion, int latestVersionCode, boolean forceUpdate, List<String> updateTips, String updateUrl) {
            this.latestVersion = latestVersion;
            this.latestVersionCode = latestVersionCode;
            this.isForceUpdate = forceUpdate ? 1 : 0;
            this.updateTips = updateTips;
            this.updateUrl = updateUrl;
        }
    }

    /** A game of the game hall (the names are those of the app's GameBean). */
    public static class Game {
        public final String name;
        public final String url;
        public final String sub_no;

        public Game(String name, String url, String subNo) {
            this.name = name;
            this.url = url;
            this.sub_no = subNo;
        }
    }
    public final List<String> automaticGreetings = new CopyOnWriteArrayList<>();
    public final List<String> volunteerGreetings = new CopyOnWriteArrayList<>();

    /** An anchor's fan club: its card name and the card's review ("auditing", "passed", "refused"). */
    public static class FanClub {
        public volatile String corpName;
        public volatile String auditStatus;
        public volatile boolean superCorp;
    }

    /** A level and the experience it takes (listed from the lowest). */
    public static class Level {
        public final String level;
        public final String title;
        public final transient long experience;

        public Level(int level, String title, long experience) {
            this.level = String.valueOf(level);
            this.title = title;
            this.experience = experience;
        }
    }

    /** A VIP grade (listed from 1): the recharged amount it takes and its privileges. */
    public static class VipGrade {
        public final String name;
        public final int targetAmount;
        public final List<String> privileges;

        public VipGrade(String name, int targetAmount, List<String> privileges) {
            this.name = name;
            this.targetAmount = targetAmount;
            this.privileges = privileges;
        }
    }

    /** Where a member's withdrawals go, and how much of them is paid out or still pending. */
    public static class WithdrawAccount {
        public volatile String accountNo;
        public volatile String realName;
        public volatile long withdrawn;
        public volatile long pendingWithdrawn;
    }

    /** A hobby tag members may choose. */
    public static class Hobby {
        public final int id;
        public final String name;
        public final String colour;

        public Hobby(int id, String name, String colour) {
            this.id = id;
            this.name = name;
            this.colour = colour;
        }
    }

    /** A coin product of the recharge list; money is the price the orders name. */
    public static class Product {
        public final String productId;
        public final long goldAmount;
        public final String money;
        public final String displayPrice;

        public Product(String productId, long goldAmount, String money, String displayPrice) {
            this.productId = productId;
            this.goldAmount = goldAmount;
            this.money = money;
            this.displayPrice = displayPrice;
        }
    }

    /** An order a member started: it stays unpaid. */
    public static class Order {
        public final String orderNo;
        public final long userId;
        public final String amount;
        public final String payType;
        public volatile String status = ORDER_UNPAID;

        Order(String orderNo, long userId, String amount, String payType) {
            this.orderNo = orderNo;
            this.userId = userId;
            this.amount = amount;
            this.payType = payType;
        }
    }

    UserApiServiceRoutes(RestServer server) {
        this.server = server;
        server.post("relation/api/haibai-follow", this::follow);
        server.get("membercenter/api/members-follows-list", request -> relationList(request, true));
        server.get("membercenter/api/members-fans-list", request -> relationList(request, false));
        server.get("membercenter/api/photo-album/get-photo-album", this::album);
        server.get("membercenter/api/hobby/get-all", request -> {
            JsonObject data = new JsonObject();
            data.add("data", hobbyLists(hobbies));
            return data;
        });
        server.post("membercenter/api/hobby/update-user-hobby", this::updateHobbies);
        server.get("liveshowcenter/api/getPersonalInfo", this::personalInfo);
        server.post("membercenter/api/update-members", this::updateMembers);
        server.post("membercenter/api/picture-wall-upload", request -> uploadPictures(request, false));
        server.post("membercenter/api/picture-wall-delete-by-id", this::deletePicture);
        server.post("membercenter/api/member-avatar-upload", this::uploadAvatar);
        anchorAlertRoutes();
        server.get("appPageAccount", request -> new RestServer.Reply(200, "text/html; charset=utf-8",
                CHARM_PAGE.getBytes(StandardCharsets.UTF_8)));
        server.get("systemconfigcenter/api/google-product-list", this::productList);
        server.get("settlement/api/find-package-channel-show-info", request -> {
            JsonArray list = new JsonArray();
            payChannels.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("data", list);
            return data;
        });
        server.post("settlement/api/google-pay", request -> newOrder(request, request.requireParam("payType")));
        server.post("settlement/api/wx-app-pay", request -> newOrder(request, "WX_PAY"));
        server.post("settlement/api/ali-app-pay", request -> newOrder(request, "ALI_PAY"));
        server.post("uaa/api/bind-mobile", request -> bindMobile(request, CODE_TYPE_BIND));
        server.post("uaa/api/change-bind-mobile", request -> bindMobile(request, CODE_TYPE_CHANGE));
        server.post("uaa/api/check-mobile-validate-code", this::checkCode);
        server.get("membercenter/api/clear-user-account", request -> {
            server.accounts.removeUser(request.requireUser());
            return null;
        });
        server.post("membercenter/api/user-level-info", request -> {
            long[] level = level(wealthLevels, wealthExperience.getOrDefault(request.requireUser().id, 0L));
            JsonObject info = new JsonObject();
            info.addProperty("currentLevel", level[0]);
            info.addProperty("expToUpdate", level[2]);
            return info;
        });
        server.get("membercenter/api/get-user-level-icon", request -> {
            JsonObject data = new JsonObject();
            data.add("datas", server.gson.toJsonTree(wealthLevels));
            return data;
        });
        server.post("membercenter/api/actor-grade-info", request -> {
            long[] grade = level(actorGrades, actorExperience.getOrDefault(request.requireUser().id, 0L));
            JsonObject info = new JsonObject();
            info.addProperty("currentGrade", grade[0]);
            info.addProperty("currentGradeExp", grade[1]);
            info.addProperty("expToUpdate", grade[2]);
            return info;
        });
        server.get("membercenter/api/vip/get-vip-tab", this::vipTabs);
        server.get("membercenter/api/vip/get-vip-grade-detail", this::vipGradeDetail);
        server.post("liveshowcenter/api/fans-corp/actor-has-corp", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("hasCorp", fanClubs.containsKey(request.longParam("actorId", 0)));
            return data;
        });
        server.post("liveshowcenter/api/fans-corp/find-one", request -> server.gson.toJsonTree(fanClubs.get(request.longParam("actorId", 0))));
        server.post("liveshowcenter/api/fans-corp/set", this::setFanClubCard);
        server.get("liveshowcenter/api/true-love-group/true-love-group-list", this::fanClubsOfMember);
        server.get("liveshowcenter/api/true-love-group/true-love-fans-list", this::fanClubMembers);
        server.get("liveshowcenter/api/true-love-group/true-love-group-quick-view", this::fanClubQuickView);
        server.get("liveshowcenter/api/billboard/get-common-billboard-with-rank", this::fanClubBoard);
        server.post("liveshowcenter/api/fans-card/join-fans-crop", this::joinFanClub);
        server.post("liveshowcenter/api/fans-card/fans-card-info", this::fanCardInfo);
        server.get("liveshowcenter/api/true-love-group/delete-true-love-group", request -> {
            memberships(request.requireUser().id).remove(request.longParam("actorId", 0));
            return null;
        });
        server.get("liveshowcenter/api/automatic-greet/get", this::greetConfig);
        server.get("liveshowcenter/api/automatic-greet/set", request -> {
            Accounts.User user = request.requireUser();
            if (user.id != request.longParam("actorId", 0) || user.actorGrade < 1) {
                throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_NOT_OWN_ACCOUNT, "Not your anchor account");
            }
            greetOn.put(user.id, "Y".equals(request.requireParam("greetStatus")));
            return null;
        });
        server.get("membercenter/api/set-level-privilege", request -> {
            Accounts.User user = request.requireUser();
            boolean allowed = user.userLevel >= MYSTERY_LEVEL || server.noble.heldRanks.getOrDefault(user.id, 0) >= MYSTERY_NOBLE_RANK;
            if (allowed) {
                mysteryOn.put(user.id, request.longParam("setType", 1) == 0);
            }
            JsonObject result = new JsonObject();
            result.addProperty("setCode", allowed ? 0 : 1);
            return result;
        });
        server.get("systemconfigcenter/api/app-update-controls-detail", request -> {
            Release release = releases.get(request.requireParam("appName") + "/" + request.requireParam("plantName"));
            if (release == null) {
                throw new RestServer.Refusal(CODE_NO_SUCH_RELEASE, "No release of this app");
            }
            return release;
        });
        server.get("liveshowcenter/api/game-hall/games", request -> {
            JsonObject data = new JsonObject();
            data.add("data", server.gson.toJsonTree(games));
            return data;
        });
        server.get("liveshowcenter/api/user-behavior/report", request -> {
            Accounts.User user = request.requireUser();
            String subNo = request.requireParam("subNo");
            if (games.stream().noneMatch(game -> game.sub_no.equals(subNo))) {
                throw new RestServer.Refusal(CODE_NO_SUCH_GAME, "No such game");
            }
            gamesOpened.add(user.id + ":" + subNo);
            return null;
        });
        server.get("membercenter/api/withdrawn/get-withdrawn-account", request -> withdrawInfo(request.requireUser()));
        server.get("membercenter/api/withdrawn/update-withdrawn-account", this::updateWithdrawAccount);
        server.get("membercenter/api/withdrawn/submit-withdrawn-account", this::withdraw);
        server.post("membercenter/api/show-remind-configs/findByUserId", this::reminderStatus);
        server.post("membercenter/api/show-remind-configs/update", this::updateReminders);
    }

    public void addHobby(String type, Hobby hobby) {
        hobbies.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(hobby);
    }

    /** The ids of the hobby tags the member chose. */
    public List<Integer> hobbiesOf(long userId) {
        List<Integer> ids = new ArrayList<>();
        userHobbies.getOrDefault(userId, Collections.emptyMap()).values().forEach(tags -> tags.forEach(tag -> ids.add(tag.id)));
        return ids;
    }

    public boolean isFollowing(long userId, long followId) {
        Set<Long> followed = follows.get(userId);
        return followed != null && followed.contains(followId);
    }

    /** How userId stands to otherId: 0 follows, 2 both follow each other, 1 only followed by, -1 none. */
    public int relation(long userId, long otherId) {
        boolean followedBack = isFollowing(otherId, userId);
        return isFollowing(userId, otherId) ? (followedBack ? 2 : 0) : (followedBack ? 1 : -1);
    }

    public List<Long> follows(long userId) {
        return new ArrayList<>(follows.getOrDefault(userId, Collections.emptySet()));
    }

    public List<Long> fans(long userId) {
        List<Long> fans = new ArrayList<>();
        follows.forEach((fan, followed) -> {
            if (followed.contains(userId)) {
                fans.add(fan);
            }
        });
        return fans;
    }

    public void setFollowing(long userId, long followId, boolean following) {
        Set<Long> followed = follows.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet());
        if (following) {
            followed.add(followId);
            followTimes.computeIfAbsent(followId, id -> new ConcurrentHashMap<>()).putIfAbsent(userId, System.currentTimeMillis());
        } else {
            followed.remove(followId);
            followTimes.getOrDefault(followId, new ConcurrentHashMap<>()).remove(userId);
        }
    }

    /** The fans of the user who began following it from since to until (ms). */
    public long newFans(long userId, long since, long until) {
        return followTimes.getOrDefault(userId, Map.of()).values().stream().filter(time -> time >= since && time <= until).count();
    }

    /** flag 1 follows follow_id, 0 unfollows, 2 only asks; answers the relation afterwards. */
    private Object follow(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long followId = request.longParam("follow_id", 0);
        if (server.accounts.user(followId) == null) {
            throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_NO_SUCH_USER, "No such user");
        }
        if (request.longParam("flag", 0) != 2) {
            setFollowing(user.id, followId, request.longParam("flag", 0) == 1);
        }
        JsonObject relation = new JsonObject();
        relation.addProperty("relation", relation(user.id, followId));
        return relation;
    }

    /** The follows (or fans) of userId (the asking myId when none), a page of size rows, with each one's relation to myId. */
    private Object relationList(RestServer.Request request, boolean followsList) {
        long myId = request.longParam("myId", 0);
        long userId = request.longParam("userId", myId);
        List<Long> ids = followsList ? follows(userId) : fans(userId);
        long size = request.longParam("size", 20);
        JsonArray rows = new JsonArray();
        ids.stream().skip(request.longParam("page", 0) * size).limit(size).map(server.accounts::user).filter(Objects::nonNull).forEach(member -> {
            JsonObject row = new JsonObject();
            row.addProperty("userId", member.id);
            row.addProperty("nickName", member.nickName);
            row.addProperty("gender", member.gender);
            row.addProperty("headerImageOriginal", member.headerImage);
            row.addProperty("userLevel", member.userLevel);
            row.addProperty("actorGrade", String.valueOf(member.actorGrade));
            row.addProperty("relationWithMe", relation(myId, member.id));
            rows.add(row);
        });
        JsonObject data = new JsonObject();
        data.add("datas", rows);
        return data;
    }

    /** Hobby tags by type, as the types' lists of {id, name, colour}. */
    private JsonArray hobbyLists(Map<String, List<Hobby>> byType) {
        JsonArray list = new JsonArray();
        byType.forEach((type, tags) -> {
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            item.add("hobbyList", server.gson.toJsonTree(tags));
            list.add(item);
        });
        return list;
    }

    /** The session's own hobbies: the given tag ids (known ones, at most three a type) in place of the last. */
    private Object updateHobbies(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Set<Integer> ids = new HashSet<>();
        request.body().getAsJsonArray("hobbyIds").forEach(id -> ids.add(id.getAsInt()));
        Map<String, List<Hobby>> chosen = new LinkedHashMap<>();
        hobbies.forEach((type, tags) -> {
            List<Hobby> ofType = tags.stream().filter(tag -> ids.remove(tag.id)).collect(Collectors.toList());
            if (ofType.size() > 3) {
                throw new RestServer.Refusal(CODE_TOO_MANY_HOBBIES, "At most three tags of a type");
            }
            if (!ofType.isEmpty()) {
                chosen.put(type, ofType);
            }
        });
        if (!ids.isEmpty()) {
            throw new RestServer.Refusal(CODE_NO_SUCH_HOBBY, "No such hobby");
        }
        userHobbies.put(user.id, chosen);
        return null;
    }

    /** A member's basic info and the hobbies they chose. */
    private Object personalInfo(RestServer.Request request) {
        Accounts.User user = server.accounts.user(request.longParam("userId", 0));
        if (user == null) {
            throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_NO_SUCH_USER, "No such user");
        }
        JsonObject basicInfo = new JsonObject();
        basicInfo.addProperty("gender", user.gender);
        basicInfo.addProperty("height", user.height);
        basicInfo.addProperty("weight", user.weight);
        basicInfo.addProperty("birthDay", user.birth);
        basicInfo.addProperty("profession", user.profession);
        basicInfo.add("userHobbyList", hobbyLists(userHobbies.getOrDefault(user.id, Collections.emptyMap())));
        JsonObject info = new JsonObject();
        info.add("basicInfo", basicInfo);
        return info;
    }

    /** Updates the session's own nickname and sign (those given); answers the profile. */
    private Object updateMembers(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        // a request that names no member (id 0) updates the session's own
        if (request.longParam("id", 0) != 0 && user.id != request.longParam("id", 0)) {
            throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_NOT_OWN_ACCOUNT, "Not your account");
        }
        String nickName = request.param("nickName");
        if (nickName != null && nickName.trim().isEmpty()) {
            throw new RestServer.Refusal(CODE_EMPTY_NICKNAME, "The nickname may not be empty");
        }
        if (nickName != null) {
            user.nickName = nickName.trim();
        }
        if (request.param("sign") != null) {
            user.sign = request.param("sign");
        }
        if (request.param("height") != null) {
            user.height = Integer.parseInt(request.param("height"));
        }
        if (request.param("weight") != null) {
            user.weight = Integer.parseInt(request.param("weight"));
        }
        if (request.param("gender") != null) {
            user.gender = request.param("gender");
        }
        if (request.param("birthDay") != null) {
            user.birth = request.param("birthDay");
        }
        if (request.param("profession") != null) {
            user.profession = request.param("profession");
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("id", user.id);
        profile.addProperty("nickName", user.nickName);
        profile.addProperty("sign", user.sign);
        profile.addProperty("gender", user.gender);
        profile.addProperty("chargeCoinBalance", user.chargeCoinBalance);
        return profile;
    }

    /** Binds the mobile to the session's own account when the code of this type sent to it is given. */
    private Object bindMobile(RestServer.Request request, String codeType) {
        Accounts.User user = request.requireUser();
        if (user.id != request.longParam("uid", user.id)) {
            throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_NOT_OWN_ACCOUNT, "Not your account");
        }
        String mobile = request.requireParam("mobile");
        if (!server.accounts.takeCode(mobile, codeType, request.param("validateCode"))) {
            throw new RestServer.Refusal(LoginApiServiceRoutes.CODE_WRONG_CODE, "Wrong verification code");
        }
        Accounts.User holder = server.accounts.userOfMobile(mobile);
        if (holder != null && holder.id != user.id) {
            throw new RestServer.Refusal(CODE_MOBILE_TAKEN, "This mobile number is bound to another account");
        }
        server.accounts.bindMobile(user, mobile);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        return data;
    }

    private Object checkCode(RestServer.Request request) {
        String mobile = request.requireParam("mobile");
        String code = request.requireParam("validateCode");
        boolean valid = false;
        for (String type : CHECKED_CODE_TYPES) {
            valid |= server.accounts.takeCode(mobile, type, code);
        }
        JsonObject data = new JsonObject();
        data.addProperty("checkStatus", valid);
        return data;
    }

    private Object productList(RestServer.Request request) {
        JsonArray list = new JsonArray();
        for (Product product : products) {
            list.add(server.gson.toJsonTree(product));
        }
        JsonObject data = new JsonObject();
        data.add("googleMoneyList", list);
        return data;
    }

    /** Opens an unpaid order of the session's own for a listed price. */
    private Object newOrder(RestServer.Request request, String payType) {
        Accounts.User user = request.requireUser();
        String amount = request.requireParam("amount");
        if (products.stream().noneMatch(product -> product.money.equals(amount))) {
            throw new RestServer.Refusal(CODE_NO_SUCH_PRODUCT, "No product at this price");
        }
        Order order = new Order("YZ" + orderIds.getAndIncrement(), user.id, amount, payType);
        orders.put(order.orderNo, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", order.orderNo);
        data.addProperty("orderStatus", order.status);
        data.addProperty("payChannel", payType);
        return data;
    }

    /** Puts the anchor's experience, and its actorGrade to the grade the levels page shows for it. */
    public void putActorExperience(Accounts.User anchor, long experience) {
        actorExperience.put(anchor.id, experience);
        anchor.actorGrade = (int) level(actorGrades, experience)[0];
    }

    /** The level the experience reaches: {level, experience within it, experience left to the next (0 at the top)}. */
    private static long[] level(List<Level> levels, long experience) {
        long[] reached = {0, experience, 0};
        for (Level level : levels) {
            if (experience < level.experience) {
                reached[2] = level.experience - experience;
                break;
            }
            reached[0] = Long.parseLong(level.level);
            reached[1] = experience - level.experience;
        }
        return reached;
    }

    /** The VIP grade the member's recharged amount reaches (0 for none). */
    private int vipGradeOf(long userId) {
        long recharged = vipRecharged.getOrDefault(userId, 0L);
        int grade = 0;
        while (grade < vipGrades.size() && recharged >= vipGrades.get(grade).targetAmount) {
            grade++;
        }
        return grade;
    }

    private Object vipTabs(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        JsonArray tabs = new JsonArray();
        for (int i = 0; i < vipGrades.size(); i++) {
            JsonObject tab = new JsonObject();
            tab.addProperty("tabName", vipGrades.get(i).name);
            tab.addProperty("vipId", i + 1);
            JsonArray privileges = new JsonArray();
            for (String name : vipGrades.get(i).privileges) {
                JsonObject privilege = new JsonObject();
                privilege.addProperty("iconRemark", name);
                privileges.add(privilege);
            }
            tab.add("vipPrivileges", privileges);
            tabs.add(tab);
        }
        JsonObject data = new JsonObject();
        data.addProperty("vipGrade", Math.max(1, vipGradeOf(user.id)));
        data.add("vipChargeTabVOList", tabs);
        return data;
    }

    private Object vipGradeDetail(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        int selected = (int) request.longParam("vipGrade", 1);
        if (selected < 1 || selected > vipGrades.size()) {
            throw new RestServer.Refusal(CODE_NO_SUCH_VIP_GRADE, "No such VIP grade");
        }
        int grade = vipGradeOf(user.id);
        JsonObject detail = new JsonObject();
        detail.addProperty("selectVipGrade", selected);
        detail.addProperty("userVipGrade", grade);
        detail.addProperty("compareWithSelectGrade", grade == selected);
        detail.addProperty("rechargeAmount", vipRecharged.getOrDefault(user.id, 0L));
        detail.addProperty("targetAmount", vipGrades.get(selected - 1).targetAmount);
        return detail;
    }

    /** The clubs the member belongs to: the anchor's id to the time the membership ends. */
    public Map<Long, Long> memberships(long userId) {
        return fanClubMemberships.computeIfAbsent(userId, id -> new ConcurrentHashMap<>());
    }

    /** Sets the session's own club card name; it waits in review. */
    private Object setFanClubCard(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        if (user.id != request.longParam("actorId", 0)) {
            throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_NOT_OWN_ACCOUNT, "Not your fan club");
        }
        String cardName = request.param("cardName");
        if (cardName == null || cardName.trim().isEmpty()) {
            throw new RestServer.Refusal(CODE_EMPTY_CARD_NAME, "The card name may not be empty");
        }
        FanClub club = fanClubs.computeIfAbsent(user.id, id -> new FanClub());
        club.corpName = cardName.trim();
        club.auditStatus = "auditing";
        JsonObject data = new JsonObject();
        data.addProperty("auditStatus", club.auditStatus);
        data.addProperty("cardName", club.corpName);
        return data;
    }

    private Object fanClubsOfMember(RestServer.Request request) {
        Map<Long, Long> memberships = memberships(request.requireUser().id);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        JsonArray groups = new JsonArray();
        memberships.forEach((actorId, until) -> {
            Accounts.User actor = server.accounts.user(actorId);
            FanClub club = fanClubs.get(actorId);
            if (actor == null || club == null) {
                return;
            }
            JsonObject group = new JsonObject();
            group.addProperty("actorId", actorId);
            group.addProperty("nickName", actor.nickName);
            group.addProperty("groupName", club.corpName);
            // No intimacy is earned here: every card stays at level 1, short of level 2.
            group.addProperty("cardLevel", 1);
            group.addProperty("totalIntimacyValue", 0);
            group.addProperty("nextIntimacyValue", FAN_CARD_LEVEL_2_INTIMACY);
            group.addProperty("nextPrivilegeLevel", 2);
            group.addProperty("nextPrivilegeDesc", FAN_CARD_LEVEL_2_PRIVILEGE);
            group.addProperty("expireDate", dateFormat.format(new Date(until)));
            groups.add(group);
        });
        JsonObject data = new JsonObject();
        data.addProperty("limitCorpNum", FAN_CLUB_LIMIT);
        data.addProperty("currentCorpNum", groups.size());
        data.add("trueLoveGroups", groups);
        return data;
    }

    /** The anchor of the club asked for: actorId, or in the anchor's room its roomId (the same id). */
    private static long clubOwner(RestServer.Request request) {
        long actorId = request.longParam("actorId", 0);
        return actorId != 0 ? actorId : request.longParam("roomId", 0);
    }

    /** The members of an anchor's club while their membership lasts, the latest to expire first. */
    private Object fanClubMembers(RestServer.Request request) {
        request.requireUser();
        long actorId = clubOwner(request);
        FanClub club = fanClubs.get(actorId);
        Map<Long, Map<Integer, Long>> guards = server.common.guardians.getOrDefault(actorId, Map.of());
        long now = System.currentTimeMillis();
        JsonArray members = new JsonArray();
        fanClubMemberIds(actorId, now)
                .forEach(memberId -> {
                    Accounts.User member = server.accounts.user(memberId);
                    Map<Integer, Long> guardLevels = guards.getOrDefault(member.id, Map.of());
                    JsonObject item = new JsonObject();
                    item.addProperty("userId", member.id);
                    item.addProperty("nickName", member.nickName);
                    item.addProperty("headerImageOriginal", member.headerImage);
                    item.addProperty("userLevel", member.userLevel);
                    item.addProperty("fansCardName", club == null ? null : club.corpName);
                    item.addProperty("level", 1);
                    item.addProperty("silverStatus", guardLevels.getOrDefault(1, 0L) > now ? 1 : 0);
                    item.addProperty("goldStatus", guardLevels.getOrDefault(2, 0L) > now ? 1 : 0);
                    item.addProperty("diamondStatus", guardLevels.getOrDefault(3, 0L) > now ? 1 : 0);
                    members.add(item);
                });
        JsonObject data = new JsonObject();
        data.add("trueLoveGroups", members);
        return data;
    }

    /** The members of an anchor's club while their membership lasts, the latest to expire first. */
    private List<Long> fanClubMemberIds(long actorId, long now) {
        return fanClubMemberships.entrySet().stream().filter(entry -> entry.getValue().getOrDefault(actorId, 0L) > now)
                .sorted((first, second) -> Long.compare(second.getValue().get(actorId), first.getValue().get(actorId)))
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    /** An anchor's club as its dialog's header shows it: the anchor, the card, the size, whether the asker is in it. */
    private Object fanClubQuickView(RestServer.Request request) {
        Accounts.User asker = request.requireUser();
        long actorId = clubOwner(request);
        Accounts.User actor = server.accounts.user(actorId);
        if (actor == null) {
            throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_NO_SUCH_USER, "No such anchor");
        }
        FanClub club = fanClubs.get(actorId);
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("userId", actorId);
        data.addProperty("nickName", actor.nickName);
        data.addProperty("headerImageOriginal", actor.headerImage);
        data.addProperty("fansCardName", club == null ? null : club.corpName);
        data.addProperty("superFansCorp", club != null && club.superCorp);
        data.addProperty("memberNum", fanClubMemberships.values().stream().filter(clubs -> clubs.getOrDefault(actorId, 0L) > now).count());
        data.addProperty("inList", memberships(asker.id).getOrDefault(actorId, 0L) > now);
        boolean party = ImServer.current() != null && ImServer.current().partyRooms.party(request.longParam("roomId", 0)) != null;
        data.addProperty("position", fanClubBoard(party ? PARTY_FAN_CLUB_RANK : LIVE_FAN_CLUB_RANK, now, new HashMap<>()).indexOf(actorId) + 1);
        return data;
    }

    /**
     * The clubs of a board (type 148 or 149) by the coins their members gave the club's anchor in
     * live rooms or in party rooms, the most first; and the anchor userId names: the anchor, the
     * club's score and place, and its card.
     */
    private Object fanClubBoard(RestServer.Request request) {
        request.requireUser();
        long type = request.longParam("commonBillboardType", 0);
        if (type != LIVE_FAN_CLUB_RANK && type != PARTY_FAN_CLUB_RANK) {
            throw new RestServer.Refusal(400, "No such billboard");
        }
        long now = System.currentTimeMillis();
        Map<Long, Long> scores = new HashMap<>();
        List<Long> board = fanClubBoard(type, now, scores);
        JsonArray list = new JsonArray();
        for (long actorId : board) {
            Accounts.User actor = server.accounts.user(actorId);
            JsonObject item = new JsonObject();
            item.addProperty("userId", actorId);
            item.addProperty("nickName", actor.nickName);
            item.addProperty("headerImageOriginal", actor.headerImage);
            item.addProperty("score", scores.get(actorId));
            item.add("appendData", clubCard(actorId, now));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("commonBillboardVoList", list);
        Accounts.User owner = server.accounts.user(request.longParam("userId", 0));
        if (owner != null && fanClubs.containsKey(owner.id)) {
            JsonObject user = new JsonObject();
            user.addProperty("nickName", owner.nickName);
            user.addProperty("headerImageOriginal", owner.headerImage);
            data.add("userInfo", user);
            JsonObject position = new JsonObject();
            position.addProperty("userScore", scores.getOrDefault(owner.id, 0L));
            position.addProperty("isInBillboard", board.contains(owner.id));
            position.addProperty("position", board.indexOf(owner.id) + 1);
            data.add("rankPosition", position);
            data.add("appendData", clubCard(owner.id, now));
        }
        return data;
    }

    /** The anchors whose clubs are on the board of the type, the first first; scores takes their scores. */
    private List<Long> fanClubBoard(long type, long now, Map<Long, Long> scores) {
        for (LiveApiServiceRoutes.Sent sent : server.live.sent) {
            if (sent.party == (type == PARTY_FAN_CLUB_RANK) && fanClubs.containsKey(sent.receiverId)
                    && memberships(sent.senderId).getOrDefault(sent.receiverId, 0L) > now) {
                scores.merge(sent.receiverId, sent.coins, Long::sum);
            }
        }
        return scores.keySet().stream().sorted((first, second) -> Long.compare(scores.get(second), scores.get(first)))
                .collect(Collectors.toList());
    }

    /** An anchor's club as a board shows it: its card's name and its size. */
    private JsonObject clubCard(long actorId, long now) {
        JsonObject card = new JsonObject();
        card.addProperty("trueLoveGroupName", fanClubs.get(actorId).corpName);
        card.addProperty("trueLoveGroupMemberNum", fanClubMemberships.values().stream().filter(clubs -> clubs.getOrDefault(actorId, 0L) > now).count());
        return card;
    }

    /**
     * The session's own card in the anchor's club: joined while the membership lasts, its place
     * among the members as true-love-fans-list orders them, and the club's member count.
     */
    private Object fanCardInfo(RestServer.Request request) {
        long actorId = request.longParam("actorId", 0);
        long userId = request.requireUser().id;
        long until = memberships(userId).getOrDefault(actorId, 0L);
        long now = System.currentTimeMillis();
        List<Long> members = fanClubMemberIds(actorId, now);
        FanClub club = fanClubs.get(actorId);
        JsonObject data = new JsonObject();
        data.addProperty("joined", until > now);
        data.addProperty("corpSuper", club != null && club.superCorp);
        data.addProperty("fansCardName", club == null ? null : club.corpName);
        data.addProperty("cardLevel", 1);
        data.addProperty("curRank", members.indexOf(userId) + 1);
        data.addProperty("topOne", members.indexOf(userId) == 0);
        data.addProperty("corpMemberNum", members.size());
        // No intimacy is earned here: the one above is none ahead.
        data.addProperty("intimacyDiffToPre", 0);
        data.addProperty("intimacyDiffToUp", FAN_CARD_LEVEL_2_INTIMACY);
        data.addProperty("expireDate", until == 0 ? null : new SimpleDateFormat("yyyy-MM-dd").format(new Date(until)));
        return data;
    }

    /** The member's album, newest first: each picture (dynamicType 0) and video (1) of the member's posts. */
    /** The multipart form's pictures (files) onto the session's own wall, or as its head image (replaceHeaderImage). */
    private JsonObject uploadPictures(RestServer.Request request, boolean asHeadImage) {
        Accounts.User user = request.requireUser();
        Map<String, String> fields = new HashMap<>();
        List<byte[]> pictures = new ArrayList<>();
        LiveAnchorRoutes.parseMultipart(request, fields, (name, content) -> pictures.add(content));
        if (pictures.isEmpty()) {
            throw new RestServer.Refusal(LiveAnchorRoutes.CODE_BAD_FORM, "files is required");
        }
        boolean headImage = asHeadImage || Boolean.parseBoolean(fields.get("replaceHeaderImage"));
        List<JsonObject> wall = pictureWalls.computeIfAbsent(user.id, id -> new CopyOnWriteArrayList<>());
        JsonObject data = new JsonObject();
        synchronized (wall) {
            String today = user.id + "/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int changes = headImageChanges.getOrDefault(today, 0);
            if (headImage && changes >= HEAD_IMAGE_CHANGES_A_DAY) {
                data.addProperty("uploadStatus", "FAIL");
                data.addProperty("message", "No more head image changes today");
            } else {
                for (byte[] picture : pictures) {
                    long id = pictureIds.getAndIncrement();
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.addProperty("imageUrl", server.putFile("picture-wall/" + id + ".jpg", picture));
                    item.addProperty("headerImage", headImage);
                    if (headImage) {
                        wall.removeIf(old -> old.get("headerImage").getAsBoolean());
                        wall.add(0, item);
                        user.headerImage = item.get("imageUrl").getAsString();
                        headImageChanges.put(today, ++changes);
                    } else {
                        wall.add(item);
                    }
                }
                data.addProperty("uploadStatus", "SUCCESS");
            }
            data.addProperty("headImageRemainingTimes", HEAD_IMAGE_CHANGES_A_DAY - changes);
            JsonArray list = new JsonArray();
            wall.forEach(list::add);
            data.add("pictureWall", list);
        }
        return data;
    }

    /** The avatar (member-avatar-upload): the picture as the head image, as the wall takes it; answers where it lies. */
    private Object uploadAvatar(RestServer.Request request) {
        JsonObject data = uploadPictures(request, true);
        data.addProperty("filePath", request.requireUser().headerImage);
        return data;
    }

    /** Takes the picture (by id) off the session member's wall; answers the wall left. */
    private Object deletePicture(RestServer.Request request) {
        long id = request.longParam("id", 0);
        List<JsonObject> wall = pictureWalls.computeIfAbsent(request.requireUser().id, key -> new CopyOnWriteArrayList<>());
        JsonArray list = new JsonArray();
        synchronized (wall) {
            if (!wall.removeIf(item -> item.get("id").getAsLong() == id)) {
                throw new RestServer.Refusal(404, "No such picture");
            }
            wall.forEach(list::add);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private Object album(RestServer.Request request) {
        long userId = request.longParam("userId", 0);
        JsonArray list = new JsonArray();
        for (int i = server.trends.posts.size() - 1; i >= 0; i--) {
            TrendsApiServiceRoutes.Post post = server.trends.posts.get(i);
            if (post.userId == userId && post.mediaType <= 1) {
                for (String mediaUrl : post.media) {
                    JsonObject item = new JsonObject();
                    item.addProperty("dynamicType", post.mediaType);
                    item.addProperty("mediaUrl", mediaUrl);
                    list.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    /** Joins or renews the session's own membership for FAN_CLUB_PRICE coins (its addExp): 30 days more. */
    private Object joinFanClub(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long actorId = request.longParam("actorId", 0);
        if (!fanClubs.containsKey(actorId)) {
            throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_NO_SUCH_USER, "No such fan club");
        }
        JsonObject result = new JsonObject();
        synchronized (user) {
            if (user.chargeCoinBalance < FAN_CLUB_PRICE) {
                result.addProperty("sendCode", 2);
                result.addProperty("message", "Not enough coins");
                return result;
            }
            user.chargeCoinBalance -= FAN_CLUB_PRICE;
        }
        boolean renewal = memberships(user.id).getOrDefault(actorId, 0L) > System.currentTimeMillis();
        memberships(user.id).merge(actorId, System.currentTimeMillis() + FAN_CLUB_MILLIS,
                (until, fromNow) -> Math.max(until, System.currentTimeMillis()) + FAN_CLUB_MILLIS);
        result.addProperty("sendCode", 0);
        result.addProperty("message", renewal ? "Renewed" : "Joined");
        result.addProperty("addExp", FAN_CLUB_PRICE);
        return result;
    }

    private Object greetConfig(RestServer.Request request) {
        Accounts.User actor = server.accounts.user(request.longParam("actorId", 0));
        if (actor == null) {
            throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_NO_SUCH_USER, "No such user");
        }
        JsonObject config = new JsonObject();
        config.addProperty("ifCanGreeting", actor.actorGrade >= 1);
        config.addProperty("greetStatus", greetOn.getOrDefault(actor.id, false) ? "Y" : "N");
        config.add("automaticToGreet", server.gson.toJsonTree(automaticGreetings));
        config.add("volunteerToGreet", server.gson.toJsonTree(volunteerGreetings));
        return config;
    }

    private Object withdrawInfo(Accounts.User user) {
        return server.gson.toJsonTree(withdrawAccounts.computeIfAbsent(user.id, id -> new WithdrawAccount()));
    }

    private Object updateWithdrawAccount(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        WithdrawAccount account = withdrawAccounts.computeIfAbsent(user.id, id -> new WithdrawAccount());
        account.accountNo = request.requireParam("accountNo");
        account.realName = request.requireParam("realName");
        return null;
    }

    /** Moves the amount from the member's income to the pending withdrawals. */
    private Object withdraw(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long amount = request.longParam("amount", 0);
        WithdrawAccount account = withdrawAccounts.get(user.id);
        if (account == null || account.accountNo == null) {
            throw new RestServer.Refusal(CODE_NO_WITHDRAW_ACCOUNT, "No withdrawal account");
        }
        synchronized (user) {
            if (amount <= 0 || user.receiveCoinBalance < amount) {
                throw new RestServer.Refusal(CODE_TOO_LITTLE_INCOME, "Not enough income");
            }
            user.receiveCoinBalance -= amount;
            account.pendingWithdrawn += amount;
        }
        return null;
    }

    private Object reminderStatus(RestServer.Request request) {
        return reminders(request.requireUser()).deepCopy();
    }

    private Object updateReminders(RestServer.Request request) {
        JsonObject settings = reminders(request.requireUser());
        settings.addProperty("allRemind", Boolean.parseBoolean(request.requireParam("allRemind")));
        settings.addProperty("notDisturb", Boolean.parseBoolean(request.requireParam("notDisturb")));
        return settings.deepCopy();
    }

    /** The followed anchors whose live alerts each member turned off, as "memberId/anchorId" (on until turned off). */
    public final Set<String> remindsOff = ConcurrentHashMap.newKeySet();

    /** A member's live alerts from each anchor it follows: the anchors listed with their switch, those on counted, one switched. */
    private void anchorAlertRoutes() {
        server.post("membercenter/api/fans-actors-individuals/find/focused", request -> {
            long userId = request.requireUser().id;
            JsonArray anchors = new JsonArray();
            for (long anchorId : follows(userId)) {
                Accounts.User anchor = server.accounts.user(anchorId);
                JsonObject item = new JsonObject();
                item.addProperty("actorId", anchorId);
                item.addProperty("nickName", anchor == null ? null : anchor.nickName);
                item.addProperty("headerImageOriginal", anchor == null ? null : anchor.headerImage);
                item.addProperty("sign", anchor == null ? null : anchor.sign);
                item.addProperty("recvRemind", !remindsOff.contains(userId + "/" + anchorId));
                anchors.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("datas", anchors);
            return data;
        });
        server.post("membercenter/api/recv-remind-count", request -> {
            long userId = request.requireUser().id;
            JsonObject data = new JsonObject();
            data.addProperty("count", follows(userId).stream().filter(anchorId -> !remindsOff.contains(userId + "/" + anchorId)).count());
            return data;
        });
        server.post("membercenter/api/fans-actors-individuals/update", request -> {
            long userId = request.requireUser().id;
            String key = userId + "/" + request.requireParam("actorId");
            boolean on = Boolean.parseBoolean(request.requireParam("recvRemind"));
            if (on) {
                remindsOff.remove(key);
            } else {
                remindsOff.add(key);
            }
            JsonObject data = new JsonObject();
            data.addProperty("recvRemind", on);
            return data;
        });
    }

    public JsonObject reminders(Accounts.User user) {
        return reminders.computeIfAbsent(user.id, id -> {
            JsonObject settings = new JsonObject();
            settings.addProperty("allRemind", true);
            settings.addProperty("notDisturb", false);
            return settings;
        });
    }
}
