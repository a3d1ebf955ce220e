// Stand-in REST back end (see RestServer): what the app's audio rooms and 1v1 voice calls ask of
// the back end, with the state it keeps: the party rooms' emojis (LiveApiService
// party-room/emoji-list), a party room's contribution lists (the common billboards of type 521,
// who sent gifts in the room today, and 524, who sent one seat holder gifts, by the coins they
// spent, from the gifts sent that LiveApiServiceRoutes keeps), a party room's investor (party-room/investor:
// the one who spent the most in the room today, once that reaches investorThreshold), a member's card for a call
// (membercenter get-member-info, in CommonApiService) and the charge for a call that ended
// (callOver, which the IM stand-in's
// callBilling calls): each started minute of an accepted call costs the caller callPricePerMinute
// coins, credited to the callee, as far as the caller's balance goes; and paying for a secret room
// (pay, the IM stand-in's SecretRooms.Payments); a member's terms for voice pairing (voice-call/get-user-call-info:
// open as operators set it, the price of a minute, the free minutes operators gave the member, anchors are the
// verified ones, whether the member's profile has what the perfect-info dialog asks (infoStatus: nickname, birth date,
// profession, height, avatar and hobbies), and the member's own switch for voice calls, which member/update-voice-call-status sets; the IM
// stand-in's voice match rings only members with it on); the games a party room offers (lucky-gift/check-show
// from a party room, source 3: the find-word round the IM stand-in's PartyRooms runs) and a random one of the
// word pairs operators set for its round (party-room/find-words).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

public class AudioRoomRoutes {

    /** The common billboard types of a party room's contributors of the day and of one seat holder's. */
    public static final int ROOM_DAY_CONTRIBUTION_RANK = 521;
    public static final int SINGLE_ACTOR_CONTRIBUTION_RANK = 524;

    /** The source a party room asks its games with, and the find-word game's id. */
    public static final int PARTY_ROOM_GAMES = 3;
    public static final int FIND_WORD_GAME = 9;

    public volatile long callPricePerMinute = 10;
    /** The coins a member must spend in a party room in a day to become its investor. */
    public volatile long investorThreshold = 100;
    /** The emojis party room members send to their seats. */
    public final List<Emoji> emojis = new CopyOnWriteArrayList<>();
    /** The members who turned their voice calls on (member/update-voice-call-status). */
    public final Set<Long> voiceCallsOn = ConcurrentHashMap.newKeySet();
    /** Whether operators opened voice pairing, and the free minutes they gave members. */
    public volatile boolean voicePairOpen = true;
    public final Map<Long, Integer> freeMinutes = new ConcurrentHashMap<>();
    /** The find-word round's word pairs operators set: {civilian word, undercover word}. */
    public final List<String[]> wordPairs = new CopyOnWriteArrayList<>();

    public static class Emoji {
        public final int id;
        public final String name;
        public final String svga;

        public Emoji(int id, String name, String svga) {
            this.id = id;
            this.name = name;
            this.svga = svga;
        }
    }

    private final RestServer server;

    AudioRoomRoutes(RestServer server) {
        this.server = server;
        server.get("membercenter/api/member/get-member-info", this::memberInfo);
        server.get("liveshowcenter/api/billboard/get-live-common-billboard", this::contributions);
        server.get("liveshowcenter/api/party-room/investor", this::investor);
        server.get("liveshowcenter/api/lucky-gift/check-show", this::games);
        server.get("liveshowcenter/api/voice-call/get-user-call-info", this::callInfo);
        server.get("membercenter/api/member/update-voice-call-status", request -> {
            long userId = request.requireUser().id;
            if (Boolean.parseBoolean(request.requireParam("status"))) {
                voiceCallsOn.add(userId);
            } else {
                voiceCallsOn.remove(userId);
            }
            return null;
        });
        server.get("liveshowcenter/api/party-room/find-words", request -> {
            request.requireUser();
            if (wordPairs.isEmpty()) {
                throw new RestServer.Refusal(404, "No word pairs");
            }
            String[] pair = wordPairs.get(ThreadLocalRandom.current().nextInt(wordPairs.size()));
            JsonObject words = new JsonObject();
            words.addProperty("civilianWord", pair[0]);
            words.addProperty("undercoverWord", pair[1]);
            return words;
        });
        server.get("liveshowcenter/api/party-room/emoji-list", request -> {
            JsonArray list = new JsonArray();
            for (Emoji emoji : emojis) {
                JsonObject item = new JsonObject();
                item.addProperty("id", emoji.id);
                item.addProperty("name", emoji.name);
                item.addProperty("svga", emoji.svga);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("data", list);
            return data;
        });
    }

    /**
     * The senders of gifts by the coins they spent, the most first: to the user uniqueId names
     * (type 524), or in the room it names today (type 521).
     */
    private Object contributions(RestServer.Request request) {
        request.requireUser();
        long type = request.longParam("commonBillboardType", 0);
        if (type != ROOM_DAY_CONTRIBUTION_RANK && type != SINGLE_ACTOR_CONTRIBUTION_RANK) {
            // the PK billboards are the PK routes'
            return server.pk.billboard(request, type);
        }
        Map<Long, Long> coinsBySender = coinsBySender(type, request.longParam("uniqueId", 0));
        JsonArray list = new JsonArray();
        coinsBySender.entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed()).forEach(entry -> {
            Accounts.User sender = server.accounts.user(entry.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("userId", sender.id);
            item.addProperty("nickName", sender.nickName);
            item.addProperty("headerImageOriginal", sender.headerImage);
            item.addProperty("userLevel", String.valueOf(sender.userLevel));
            item.addProperty("score", entry.getValue());
            list.add(item);
        });
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private Map<Long, Long> coinsBySender(long type, long uniqueId) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<Long, Long> coinsBySender = new HashMap<>();
        for (LiveApiServiceRoutes.Sent sent : server.live.sent) {
            if (type == SINGLE_ACTOR_CONTRIBUTION_RANK ? sent.receiverId == uniqueId : sent.roomId == uniqueId && sent.time >= today) {
                coinsBySender.merge(sent.senderId, sent.coins, Long::sum);
            }
        }
        return coinsBySender;
    }

    /**
     * The investor of the room source names, if any; gapAmount is what the asker still has to spend
     * there today to become it, expireTime the seconds left of the day.
     */
    private Object investor(RestServer.Request request) {
        Accounts.User asker = request.requireUser();
        Map<Long, Long> coinsBySender = coinsBySender(ROOM_DAY_CONTRIBUTION_RANK, request.longParam("source", 0));
        Map.Entry<Long, Long> top = coinsBySender.entrySet().stream().max(Map.Entry.comparingByValue()).orElse(null);
        JsonObject data = new JsonObject();
        long needed = investorThreshold;
        if (top != null && top.getValue() >= investorThreshold) {
            data.add("investorInfo", investorInfo(request.longParam("source", 0)));
            needed = top.getValue() + 1;
        }
        data.addProperty("gapAmount", Math.max(0, needed - coinsBySender.getOrDefault(asker.id, 0L)));
        LocalDateTime midnight = LocalDate.now().plusDays(1).atStartOfDay();
        data.addProperty("expireTime", Duration.between(LocalDateTime.now(), midnight).getSeconds());
        return data;
    }

    /** The room's investor today (its name and face), or null while nobody spent investorThreshold there. */
    JsonObject investorInfo(long roomId) {
        Map.Entry<Long, Long> top = coinsBySender(ROOM_DAY_CONTRIBUTION_RANK, roomId).entrySet().stream()
                .max(Map.Entry.comparingByValue()).orElse(null);
        if (top == null || top.getValue() < investorThreshold) {
            return null;
        }
        Accounts.User investor = server.accounts.user(top.getKey());
        JsonObject info = new JsonObject();
        info.addProperty("userId", investor.id);
        info.addProperty("nickName", investor.nickName);
        info.addProperty("headerImageOriginal", investor.headerImage);
        return info;
    }

    /** The session member's terms for a voice pair: whether open, the price of a minute, the free minutes, and whether the member is a verified anchor. */
    private Object callInfo(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        LiveAnchorRoutes.Verification verification = server.anchor.verifications.get(user.id);
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.id);
        data.addProperty("gender", user.gender);
        data.addProperty("open", voicePairOpen);
        data.addProperty("anchor", verification != null && "done".equals(verification.result));
        data.addProperty("price", callPricePerMinute);
        data.addProperty("freeTime", freeMinutes.getOrDefault(user.id, 0));
        data.addProperty("voiceCallStatus", voiceCallsOn.contains(user.id));
        // the profile has what the perfect-info dialog asks for
        data.addProperty("infoStatus", user.nickName != null && !user.nickName.isEmpty() && user.birth != null && user.profession != null
                && user.height > 0 && user.headerImage != null && !user.headerImage.isEmpty() && !server.user.hobbiesOf(user.id).isEmpty());
        return data;
    }

    /** A party room's game list (its gate shown): the find-word round; other rooms offer none. */
    private Object games(RestServer.Request request) {
        request.requireUser();
        JsonObject gate = new JsonObject();
        JsonArray games = new JsonArray();
        if (request.longParam("source", 0) == PARTY_ROOM_GAMES) {
            JsonObject findWord = new JsonObject();
            findWord.addProperty("id", FIND_WORD_GAME);
            findWord.addProperty("jumpTitle", "Find the word");
            findWord.addProperty("showFlag", true);
            games.add(findWord);
        }
        gate.addProperty("gateIsShow", games.size() > 0);
        gate.add("gameList", games);
        JsonObject data = new JsonObject();
        data.add("gameList", gate);
        return data;
    }

    private Object memberInfo(RestServer.Request request) {
        request.requireUser();
        Accounts.User user = server.accounts.user(request.longParam("userId", 0));
        if (user == null) {
            throw new RestServer.Refusal(404, "No such member");
        }
        JsonObject card = new JsonObject();
        card.addProperty("userId", user.id);
        card.addProperty("nickName", user.nickName);
        card.addProperty("headerImageOriginal", user.headerImage);
        card.addProperty("gender", user.gender);
        card.add("memberBaseInfoVo", new JsonObject());
        return card;
    }

    /** Moves coins from payer to payee (the IM stand-in's payments); the payer's balance left, or -1 when short. */
    public long pay(long payerId, long payeeId, long coins) {
        Accounts.User payer = server.accounts.user(payerId);
        Accounts.User payee = server.accounts.user(payeeId);
        if (payer == null || payee == null) {
            return -1;
        }
        synchronized (payer) {
            if (payer.chargeCoinBalance < coins) {
                return -1;
            }
            payer.chargeCoinBalance -= coins;
            payee.receiveCoinBalance += coins;
            return payer.chargeCoinBalance;
        }
    }

    /** Charges the caller for an accepted call of this many seconds. */
    public void callOver(long callerId, long calleeId, long seconds) {
        Accounts.User caller = server.accounts.user(callerId);
        Accounts.User callee = server.accounts.user(calleeId);
        if (caller == null || callee == null) {
            return;
        }
        long price = (seconds / 60 + 1) * callPricePerMinute;
        synchronized (caller) {
            long paid = Math.min(price, caller.chargeCoinBalance);
            caller.chargeCoinBalance -= paid;
            callee.receiveCoinBalance += paid;
        }
    }
}
