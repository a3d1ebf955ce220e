// Stand-in REST back end (see RestServer): the video PK endpoints of the app's calrovex
// LiveApiService: the friends an anchor may invite to a PK (friend-pk-list: those who follow each
// other with the anchor and are live now, a page of them), and, read from the PKs the IM stand-in
// keeps (ImServer's VideoPks), the PKs under way (pking-list), each once, its two anchors with their
// scores in it. From the ended PKs it records (VideoPks.results), an anchor's PK record: an anchor's
// PK level score is the sum of its scores in its PKs; level-overview answers its score, its place
// among the anchors by it, its PKs, rate of wins and current winning streak, and its top
// contributor (the member who gave it the most coins while its PKs ran); recent-pk-list its PKs,
// newest first, 20 a page (pageIndex from 0), each with the opponent, the result (1 won, 0 draw, 2
// lost), its score and its MVP; the PK billboards of get-live-common-billboard (AudioRoomRoutes
// hands them over): the level ranking (111), the winning streaks now (5113) and today (5114), the
// contributors to the anchor uniqueId names (211, 212); result-addition the fans an anchor won and
// the coins it got from startTime to endTime (ms). A PK's record is named by its start (ms):
// contribute-info gives the record of the PK under way of the anchor (pkId) and both sides' seats
// (how many gave coins, the first three), which each gift in the PK tells both rooms (giftInPk, as
// the room message PK_SEAT that viewers' PK panels read), contribute-list a side's (roomId) contributors to a
// record's PK, pk-detail an ended PK as one of its anchors (actorId) saw it: both anchors' scores
// and results (with the score it added, the wins in a row up to it, and the count and scores of
// that day's PKs up to it), and its contributors.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sollelio.YxMsg;
import sollelio.YxMsgType;
import standin.im.ImServer;
import standin.im.VideoPks;

public class LivePkRoutes {

    /** The room message (LiveRoomMessageHelper's type) with a PK's record and seats. */
    public static final int PK_SEAT_MESSAGE = 73;

    private final RestServer server;

    LivePkRoutes(RestServer server) {
        this.server = server;
        server.post("liveshowcenter/api/pk/friend-pk-list", this::friendPkList);
        server.get("liveshowcenter/api/pk/pking-list", this::pkingList);
        server.get("liveshowcenter/api/pk/level-overview", this::levelOverview);
        server.get("liveshowcenter/api/pk/recent-pk-list", this::recentPkList);
        server.post("liveshowcenter/api/pk/result-addition", this::resultAddition);
        server.get("liveshowcenter/api/pk/contribute-info", this::contributeInfo);
        server.get("liveshowcenter/api/pk/contribute-list", this::contributeList);
        server.get("liveshowcenter/api/pk/pk-detail", this::pkDetail);
    }

    /** The members who gave the anchor coins from from to to (ms), most first. */
    private List<Map.Entry<Long, Long>> contributors(long anchorId, long from, long to) {
        Map<Long, Long> coinsBySender = new HashMap<>();
        for (LiveApiServiceRoutes.Sent sent : server.live.sent) {
            if (sent.receiverId == anchorId && sent.time >= from && sent.time <= to) {
                coinsBySender.merge(sent.senderId, sent.coins, Long::sum);
            }
        }
        List<Map.Entry<Long, Long>> ranked = new ArrayList<>(coinsBySender.entrySet());
        ranked.sort(Map.Entry.<Long, Long>comparingByValue().reversed());
        return ranked;
    }

    /** A side's seats: how many contributed and the first three. */
    private JsonObject seats(long anchorId, long from, long to) {
        List<Map.Entry<Long, Long>> ranked = contributors(anchorId, from, to);
        JsonArray first = new JsonArray();
        for (Map.Entry<Long, Long> entry : ranked.subList(0, Math.min(3, ranked.size()))) {
            Accounts.User user = server.accounts.user(entry.getKey());
            JsonObject seat = new JsonObject();
            seat.addProperty("headerImageOriginal", user.headerImage == null ? "" : user.headerImage);
            first.add(seat);
        }
        JsonObject seats = new JsonObject();
        seats.addProperty("size", ranked.size());
        seats.add("commonBillboardVos", first);
        return seats;
    }

    /** The PK under way of the anchor the app names it by (pkId): its record (its start) and both sides' seats. */
    private Object contributeInfo(RestServer.Request request) {
        request.requireUser();
        long anchorId = request.longParam("pkId", 0);
        ImServer imServer = ImServer.current();
        Long peerId = imServer == null ? null : imServer.videoPks.peers.get(anchorId);
        Long start = imServer == null ? null : imServer.videoPks.startTime(anchorId);
        if (peerId == null || start == null) {
            throw new RestServer.Refusal(404, "No PK under way");
        }
        return pkSeats(anchorId, peerId, start);
    }

    /** The PK's record (its start) and the seats of the anchor's side (self) and of its peer's. */
    private JsonObject pkSeats(long anchorId, long peerId, long start) {
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("pkRecordId", String.valueOf(start));
        data.add("self", seats(anchorId, start, now));
        data.add("opponent", seats(peerId, start, now));
        return data;
    }

    /** A gift to an anchor in a PK: both rooms hear the PK's record and seats (the room message PK_SEAT). */
    void giftInPk(long anchorId) {
        ImServer imServer = ImServer.current();
        Long peerId = imServer == null ? null : imServer.videoPks.peers.get(anchorId);
        Long start = imServer == null ? null : imServer.videoPks.startTime(anchorId);
        if (peerId == null || start == null) {
            return;
        }
        for (long[] pair : new long[][] {{anchorId, peerId}, {peerId, anchorId}}) {
            JsonObject message = new JsonObject();
            message.addProperty("type", PK_SEAT_MESSAGE);
            message.add("pkSeat", pkSeats(pair[0], pair[1], start));
            imServer.notifyRoom(pair[0], YxMsg.YXCommMsg.newBuilder().setMessageType(YxMsgType.MessageType.MessageTypeLiveMessage)
                    .setMessageBody(message.toString()).build());
        }
    }

    /** The PK of the record (pkId, its start) that anchorId was in: ended, or under way (ended now). */
    private VideoPks.Result record(long recordId, long anchorId) {
        for (VideoPks.Result result : results()) {
            if (result.startTime == recordId && (result.anchorId == anchorId || result.peerId == anchorId)) {
                return result;
            }
        }
        return null;
    }

    private long recordEnd(long recordId, long anchorId) {
        VideoPks.Result result = record(recordId, anchorId);
        ImServer imServer = ImServer.current();
        if (result != null) {
            return result.endTime;
        }
        if (imServer != null && Long.valueOf(recordId).equals(imServer.videoPks.startTime(anchorId))) {
            return System.currentTimeMillis();
        }
        throw new RestServer.Refusal(404, "No such PK");
    }

    /** A side's (roomId) contributors to the PK of the record (pkId). */
    private Object contributeList(RestServer.Request request) {
        request.requireUser();
        long recordId = request.longParam("pkId", 0);
        long anchorId = request.longParam("roomId", 0);
        long end = recordEnd(recordId, anchorId);
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Long> entry : contributors(anchorId, recordId, end)) {
            list.add(rankItem(entry.getKey(), entry.getValue()));
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    /** An ended PK (pkRecordId) as actorId saw it: both anchors with their scores and result, and its contributors. */
    private Object pkDetail(RestServer.Request request) {
        request.requireUser();
        long actorId = request.longParam("actorId", 0);
        long recordId = request.longParam("pkRecordId", 0);
        VideoPks.Result result = record(recordId, actorId);
        if (result == null) {
            throw new RestServer.Refusal(404, "No such PK");
        }
        long peerId = result.anchorId == actorId ? result.peerId : result.anchorId;
        JsonObject data = new JsonObject();
        data.add("currentActor", detailActor(actorId, result));
        data.add("opponent", detailActor(peerId, result));
        JsonArray board = new JsonArray();
        for (Map.Entry<Long, Long> entry : contributors(actorId, result.startTime, result.endTime)) {
            board.add(rankItem(entry.getKey(), entry.getValue()));
        }
        data.add("contributeBoardList", board);
        return data;
    }

    /** An anchor's side of an ended PK (pkResult 1 won, 0 draw, 2 lost). */
    private JsonObject detailActor(long anchorId, VideoPks.Result result) {
        Accounts.User user = server.accounts.user(anchorId);
        long total = levelScores().getOrDefault(anchorId, 0L);
        JsonObject actor = new JsonObject();
        actor.addProperty("nickName", user.nickName);
        actor.addProperty("headerImageOriginal", user.headerImage == null ? "" : user.headerImage);
        actor.addProperty("totalScore", total);
        actor.addProperty("pkResult", result.winnerId == 0 ? 0 : result.winnerId == anchorId ? 1 : 2);
        actor.addProperty("pkValue", score(result, anchorId));
        // up to this PK: the wins in a row it brings, and the anchor's PKs of its day and their scores
        long streak = 0;
        long dayPks = 0;
        long dayScore = 0;
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (VideoPks.Result done : results()) {
            if (done.anchorId == anchorId || done.peerId == anchorId) {
                streak = done.winnerId == anchorId ? streak + 1 : 0;
                dayPks += done.endTime >= dayStart ? 1 : 0;
                dayScore += done.endTime >= dayStart ? score(done, anchorId) : 0;
            }
            if (done == result) {
                break;
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("currentTotalScore", total);
        detail.addProperty("victoryScore", score(result, anchorId));
        detail.addProperty("consecutiveVictoryTimes", streak);
        detail.addProperty("cumulationPkTimes", dayPks);
        detail.addProperty("cumulationPkScore", dayScore);
        actor.add("pkScoreDetailVo", detail);
        return actor;
    }

    /** The ended PKs the IM stand-in recorded. */
    private static List<VideoPks.Result> results() {
        ImServer imServer = ImServer.current();
        return imServer == null ? List.of() : imServer.videoPks.results;
    }

    private static long score(VideoPks.Result result, long anchorId) {
        return result.anchorId == anchorId ? result.anchorScore : result.peerId == anchorId ? result.peerScore : 0;
    }

    static Map<Long, Long> levelScores() {
        Map<Long, Long> levelScores = new HashMap<>();
        for (VideoPks.Result result : results()) {
            levelScores.merge(result.anchorId, result.anchorScore, Long::sum);
            levelScores.merge(result.peerId, result.peerScore, Long::sum);
        }
        return levelScores;
    }

    /** The PKs an anchor has won one after another up to its last, of those ended since since. */
    static Map<Long, Long> streaks(long since) {
        Map<Long, Long> streaks = new HashMap<>();
        for (VideoPks.Result result : results()) {
            if (result.endTime >= since) {
                for (long anchorId : new long[] {result.anchorId, result.peerId}) {
                    streaks.put(anchorId, result.winnerId == anchorId ? streaks.getOrDefault(anchorId, 0L) + 1 : 0L);
                }
            }
        }
        return streaks;
    }

    /** The coins each member gave the anchor while its PKs ran. */
    private Map<Long, Long> contributions(long anchorId, VideoPks.Result only) {
        Map<Long, Long> coinsBySender = new HashMap<>();
        for (VideoPks.Result result : only != null ? List.of(only) : results()) {
            if (result.anchorId == anchorId || result.peerId == anchorId) {
                for (LiveApiServiceRoutes.Sent sent : server.live.sent) {
                    if (sent.receiverId == anchorId && sent.time >= result.startTime && sent.time <= result.endTime) {
                        coinsBySender.merge(sent.senderId, sent.coins, Long::sum);
                    }
                }
            }
        }
        return coinsBySender;
    }

    private JsonObject rankItem(long userId, long score) {
        Accounts.User user = server.accounts.user(userId);
        JsonObject item = new JsonObject();
        item.addProperty("userId", userId);
        item.addProperty("nickName", user.nickName);
        item.addProperty("headerImageOriginal", user.headerImage == null ? "" : user.headerImage);
        item.addProperty("userLevel", String.valueOf(user.userLevel));
        item.addProperty("actorGrade", user.actorGrade);
        item.addProperty("isLiving", server.live.room(userId) != null && server.live.room(userId).live);
        item.addProperty("score", score);
        JsonObject appendData = new JsonObject();
        appendData.addProperty("pkTotalScore", levelScores().getOrDefault(userId, 0L));
        item.add("appendData", appendData);
        return item;
    }

    private JsonArray ranked(Map<Long, Long> scores) {
        JsonArray list = new JsonArray();
        scores.entrySet().stream().filter(entry -> entry.getValue() > 0)
                .sorted(Map.Entry.<Long, Long>comparingByValue().reversed())
                .forEach(entry -> list.add(rankItem(entry.getKey(), entry.getValue())));
        return list;
    }

    /** The PK billboards of get-live-common-billboard, by their commonBillboardType. */
    Object billboard(RestServer.Request request, long type) {
        request.requireUser();
        Map<Long, Long> scores;
        if (type == 111) {
            scores = levelScores();
        } else if (type == 5113) {
            scores = streaks(0);
        } else if (type == 5114) {
            scores = streaks(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        } else if (type == 211 || type == 212) {
            scores = contributions(request.longParam("uniqueId", 0), null);
        } else {
            throw new RestServer.Refusal(400, "No such billboard");
        }
        JsonObject data = new JsonObject();
        data.add("data", ranked(scores));
        return data;
    }

    private Object levelOverview(RestServer.Request request) {
        request.requireUser();
        long anchorId = request.longParam("roomId", 0);
        Accounts.User anchor = server.accounts.user(anchorId);
        if (anchor == null) {
            throw new RestServer.Refusal(404, "No such anchor");
        }
        Map<Long, Long> levelScores = levelScores();
        long levelScore = levelScores.getOrDefault(anchorId, 0L);
        long times = results().stream().filter(result -> result.anchorId == anchorId || result.peerId == anchorId).count();
        long wins = results().stream().filter(result -> result.winnerId == anchorId).count();
        JsonObject actor = new JsonObject();
        actor.addProperty("nickName", anchor.nickName);
        actor.addProperty("headerImageOriginal", anchor.headerImage == null ? "" : anchor.headerImage);
        actor.addProperty("totalScore", levelScore);
        actor.addProperty("rank", 1 + levelScores.values().stream().filter(score -> score > levelScore).count());
        actor.addProperty("times", times);
        actor.addProperty("rateOfWin", times == 0 ? 0 : (double) wins / times);
        actor.addProperty("consecutiveVictoryTimes", streaks(0).getOrDefault(anchorId, 0L));
        JsonObject data = new JsonObject();
        data.add("pkRankVo", actor);
        JsonArray contributors = ranked(contributions(anchorId, null));
        if (contributors.size() > 0) {
            data.add("seasonFirst", contributors.get(0));
        }
        return data;
    }

    private Object recentPkList(RestServer.Request request) {
        request.requireUser();
        long anchorId = request.longParam("id", 0);
        int page = (int) request.longParam("pageIndex", 0);
        List<VideoPks.Result> pks = new ArrayList<>();
        for (VideoPks.Result result : results()) {
            if (result.anchorId == anchorId || result.peerId == anchorId) {
                pks.add(0, result);
            }
        }
        JsonArray content = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        pks.stream().skip(page * 20L).limit(20).forEach(result -> {
            long opponentId = result.anchorId == anchorId ? result.peerId : result.anchorId;
            JsonObject item = new JsonObject();
            item.addProperty("pkRecordId", result.endTime);
            item.addProperty("pkResultType", result.winnerId == anchorId ? 1 : result.winnerId == 0 ? 0 : 2);
            item.addProperty("scoreChange", score(result, anchorId));
            item.addProperty("endTime", format.format(new Date(result.endTime)));
            item.add("opponent", rankItem(opponentId, score(result, opponentId)));
            JsonArray mvp = ranked(contributions(anchorId, result));
            if (mvp.size() > 0) {
                item.add("mvp", mvp.get(0));
            }
            content.add(item);
        });
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.addProperty("size", 20);
        return data;
    }

    private Object resultAddition(RestServer.Request request) {
        request.requireUser();
        long actorId = request.longParam("actorId", 0);
        long startTime = request.longParam("startTime", 0);
        long endTime = request.longParam("endTime", 0);
        JsonObject data = new JsonObject();
        data.addProperty("newFansNum", server.user.newFans(actorId, startTime, endTime));
        data.addProperty("gotCoins", server.live.sent.stream()
                .filter(sent -> sent.receiverId == actorId && sent.time >= startTime && sent.time <= endTime)
                .mapToLong(sent -> sent.coins).sum());
        return data;
    }

    private Object friendPkList(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        int page = (int) request.longParam("page", 0);
        int size = (int) request.longParam("size", 20);
        JsonArray friends = new JsonArray();
        server.user.follows(user.id).stream()
                .filter(id -> server.user.follows(id).contains(user.id))
                .filter(id -> server.live.room(id) != null && server.live.room(id).live)
                .skip((long) page * size).limit(size).forEach(id -> {
                    Accounts.User friend = server.accounts.user(id);
                    JsonObject item = new JsonObject();
                    item.addProperty("userId", id);
                    item.addProperty("nickName", friend.nickName);
                    item.addProperty("headerImageOriginal", friend.headerImage == null ? "" : friend.headerImage);
                    item.addProperty("actorGrade", friend.actorGrade);
                    friends.add(item);
                });
        JsonObject data = new JsonObject();
        data.add("datas", friends);
        return data;
    }

    private Object pkingList(RestServer.Request request) {
        request.requireUser();
        JsonArray list = new JsonArray();
        ImServer imServer = ImServer.current();
        if (imServer != null) {
            VideoPks pks = imServer.videoPks;
            Set<Long> listed = new HashSet<>();
            for (Map.Entry<Long, Long> pk : pks.peers.entrySet()) {
                if (listed.add(pk.getKey()) && listed.add(pk.getValue())) {
                    JsonObject item = new JsonObject();
                    item.add("actorLeft", actor(pk.getKey(), pks));
                    item.add("actorRight", actor(pk.getValue(), pks));
                    list.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private JsonObject actor(long anchorId, VideoPks pks) {
        Accounts.User anchor = server.accounts.user(anchorId);
        JsonObject actor = new JsonObject();
        actor.addProperty("userId", anchorId);
        actor.addProperty("nickName", anchor == null ? "" : anchor.nickName);
        actor.addProperty("headerImageOriginal", anchor == null || anchor.headerImage == null ? "" : anchor.headerImage);
        actor.addProperty("score", pks.scores.getOrDefault(anchorId, 0L));
        actor.addProperty("isLiving", true);
        return actor;
    }
}
