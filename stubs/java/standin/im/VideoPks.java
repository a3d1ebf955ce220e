// Stand-in IM server (see ImServer): the video PKs between two anchors (service pk_room). An
// anchor's PKInviteReq to another goes to that anchor as a PKMatchedNotify (a friend's invitation,
// PK type 2, the inviter its peer, with the topic). The invited anchor's PKAnswerReq AGREE starts the
// PK: both get a PKStartNotify, the other anchor their peer, ending duration seconds later; REFUSE
// tells the inviter (PKPeerRefusedNotify). A gift to an anchor in a PK (score, which the REST
// stand-in's sendGift calls) adds to its score, told to both rooms (PKScoreNotify). The PK is over at its end or when one side escapes
// (PKEscapeReq): both get a PKGameOverNotify with the winner (the one who stayed, else the higher
// score; 0 for a draw), the scores, the victories each has won so far, and the end of the
// punishment, punishDuration seconds on, after which a PKOverNotify ends the PK.
// Matching: an anchor's PKEnqueueReq waits for another anchor's of the same PK type (random 0,
// stage 1 ...; PKDequeueReq leaves); the two are matched, each told of the other with one of the
// server's topics (PKMatchedNotify), and both answering AGREE starts the PK, a REFUSE tells the
// other. Each PK's end is recorded (results), for the PK ranks the REST stand-in serves. A win that
// brings the winner's victories to one of the counts operators set for the PK grand prix's levels
// (grandPrixVictories, levels 1, 2, 3...) is told to the winner's room (ServiceNotify type 2000,
// type 7: the anchor, the level and its effect).
// The PK star as operators run it: when its qualifier began (qualifierBegin), and a final round
// opened (openFinalRound) tells each of its anchors to match for a final-round PK (PassivePkNotify,
// PK type 4), which their apps queue for as above.
package standin.im;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonObject;

import pb_msg_pk_room.PkRoom;
import pb_msg_userCenter.UserCenter;
import sollelio.Comm;
import sollelio.ServiceNotifyOuterClass;
import sollelio.ServiceOuterClass;
import valnorex.LiveRoom;

public class VideoPks {

    public static final int PK_TYPE_FRIEND = 2;
    public static final int PK_TYPE_FINAL_ROUND = 4;

    private final ImServer server;
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "im-server-pk-clock");
        thread.setDaemon(true);
        return thread;
    });
    /** Invitations waiting for an answer: the inviter by the invited anchor. */
    public final Map<Long, Long> invites = new ConcurrentHashMap<>();
    /** The PKs under way: the peer by each of its two anchors. */
    public final Map<Long, Long> peers = new ConcurrentHashMap<>();
    /** The topics of the invitations and PKs, by the invited anchor. */
    private final Map<Long, String> topics = new ConcurrentHashMap<>();
    /** Each anchor's score in the PK under way. */
    public final Map<Long, Long> scores = new ConcurrentHashMap<>();
    /** The PKs each anchor has won. */
    public final Map<Long, Long> victories = new ConcurrentHashMap<>();
    /** Anchors waiting for a match: the anchor by PK type, with the ranks they queued with. */
    private final Map<Integer, Long> queue = new ConcurrentHashMap<>();
    private final Map<Long, Long> ranks = new ConcurrentHashMap<>();
    /** Matched anchors yet to answer: the peer by each anchor; those who agreed. */
    public final Map<Long, Long> matches = new ConcurrentHashMap<>();
    private final Set<Long> agreed = ConcurrentHashMap.newKeySet();
    private final Map<Long, Integer> matchTypes = new ConcurrentHashMap<>();
    /** The topics the server gives matched PKs. */
    public final List<String> matchTopics = new CopyOnWriteArrayList<>(List.of("sing", "dance", "tongue twister", "push-ups"));
    /** The PKs that ended, oldest first. */
    public final List<Result> results = new CopyOnWriteArrayList<>();
    private final Map<Long, Long> startTimes = new ConcurrentHashMap<>();
    /** The victories that reach each level of the PK grand prix, level 1 first. */
    public final List<Long> grandPrixVictories = new CopyOnWriteArrayList<>();
    /** The PK star: when its qualifier began (ms, 0 for not yet), the final round under way (0 for none) and its anchors. */
    public volatile long qualifierBegin;
    public volatile int finalRound;
    public final Set<Long> finalists = ConcurrentHashMap.newKeySet();
    public volatile long duration = 300;
    public volatile long punishDuration = 120;

    VideoPks(ImServer server) {
        this.server = server;
    }

    /** Handles a pk_room request of the user. */
    void handle(long userId, Comm.PBMessage request) throws com.google.protobuf.InvalidProtocolBufferException {
        long peerId = request.getPbCommData().getAimId();
        String name = request.getPbName();
        if (name.equals(PkRoom.PKInviteReq.getDescriptor().getFullName())) {
            invites.put(peerId, userId);
            topics.put(peerId, PkRoom.PKInviteReq.parseFrom(request.getPbData()).getPkTopic());
            server.reply(userId, request, PkRoom.PKInviteReq.getDefaultInstance());
            UserCenter.FriendInfo inviter = server.user(userId);
            server.notifyUser(peerId, ServiceOuterClass.Service.pk_room, PkRoom.PKMatchedNotify.newBuilder()
                    .setPeerId(userId).setPeerUsername(inviter.getNickName())
                    .setPeerHeaderImageOriginal(inviter.getHeaderImageOriginal())
                    .setPeerVictoryTimes(victories.getOrDefault(userId, 0L)).setPkTypeValue(PK_TYPE_FRIEND)
                    .setPkTopic(topics.get(peerId)).build());
        } else if (name.equals(PkRoom.PKEnqueueReq.getDescriptor().getFullName())) {
            server.reply(userId, request, PkRoom.PKEnqueueRsp.getDefaultInstance());
            PkRoom.PKEnqueueReq enqueue = PkRoom.PKEnqueueReq.parseFrom(request.getPbData());
            ranks.put(userId, enqueue.getRank());
            Long waiting = queue.remove(enqueue.getPkTypeValue());
            if (waiting == null || waiting == userId) {
                queue.put(enqueue.getPkTypeValue(), userId);
            } else {
                match(waiting, userId, enqueue.getPkTypeValue());
            }
        } else if (name.equals(PkRoom.PKDequeueReq.getDescriptor().getFullName())) {
            server.reply(userId, request, PkRoom.PKDequeueReq.getDefaultInstance());
            queue.remove(PkRoom.PKDequeueReq.parseFrom(request.getPbData()).getPkTypeValue(), userId);
        } else if (name.equals(PkRoom.PKAnswerReq.getDescriptor().getFullName())) {
            server.reply(userId, request, PkRoom.PKAnswerRsp.getDefaultInstance());
            boolean refused = PkRoom.PKAnswerReq.parseFrom(request.getPbData()).getAnswer() == PkRoom.ANSWER.REFUSE;
            if (matches.get(userId) != null && matches.get(userId) == peerId) {
                if (refused || agreed.remove(peerId)) {
                    matches.remove(userId);
                    matches.remove(peerId);
                    if (refused) {
                        server.notifyUser(peerId, ServiceOuterClass.Service.pk_room, PkRoom.PKPeerRefusedNotify.getDefaultInstance());
                    } else {
                        start(peerId, userId, topics.get(userId), matchTypes.get(userId));
                    }
                } else {
                    agreed.add(userId);
                }
                return;
            }
            if (!invites.remove(userId, peerId)) {
                return;
            }
            if (refused) {
                server.notifyUser(peerId, ServiceOuterClass.Service.pk_room, PkRoom.PKPeerRefusedNotify.getDefaultInstance());
                return;
            }
            start(peerId, userId, topics.get(userId), PK_TYPE_FRIEND);
        } else if (name.equals(PkRoom.PKEscapeReq.getDescriptor().getFullName())) {
            server.reply(userId, request, PkRoom.PKEscapeReq.getDefaultInstance());
            if (peers.get(userId) != null && peers.get(userId) == peerId) {
                gameOver(userId, peerId, userId);
            }
        }
    }

    /** Opens a final round of the PK star: each of its anchors is told to match for a final-round PK. */
    public void openFinalRound(int round, long... anchorIds) {
        finalRound = round;
        finalists.clear();
        for (long anchorId : anchorIds) {
            finalists.add(anchorId);
            server.notifyUser(anchorId, ServiceOuterClass.Service.pk_room, PkRoom.PassivePkNotify.newBuilder().setPkTypeValue(PK_TYPE_FINAL_ROUND).build());
        }
    }

    /** The anchors waiting for a match, by PK type. */
    public Map<Integer, Long> queued() {
        return Map.copyOf(queue);
    }

    /** When the PK the anchor is in started (ms), which the back end names the PK's record by; null for none. */
    public Long startTime(long anchorId) {
        return startTimes.get(anchorId);
    }

    /** Adds a gift's coins to the score of the anchor in a PK; both rooms hear the scores. */
    public void score(long anchorId, long coins) {
        Long peerId = peers.get(anchorId);
        if (peerId == null) {
            return;
        }
        scores.merge(anchorId, coins, Long::sum);
        LiveRoom.PKScoreNotify notify = LiveRoom.PKScoreNotify.newBuilder().putPkScore(anchorId, scores.get(anchorId))
                .putPkScore(peerId, scores.getOrDefault(peerId, 0L)).build();
        server.notifyRoom(anchorId, notify);
        server.notifyRoom(peerId, notify);
    }

    /** Tells two anchors queued for the same PK type of each other, with a topic of the server's. */
    private void match(long anchorId, long otherId, int pkType) {
        String topic = matchTopics.get((int) (Math.random() * matchTopics.size()));
        for (long[] pair : new long[][] {{anchorId, otherId}, {otherId, anchorId}}) {
            matches.put(pair[0], pair[1]);
            topics.put(pair[0], topic);
            matchTypes.put(pair[0], pkType);
            UserCenter.FriendInfo peer = server.user(pair[1]);
            server.notifyUser(pair[0], ServiceOuterClass.Service.pk_room, PkRoom.PKMatchedNotify.newBuilder()
                    .setPeerId(pair[1]).setPeerUsername(peer.getNickName())
                    .setPeerHeaderImageOriginal(peer.getHeaderImageOriginal())
                    .setPeerVictoryTimes(victories.getOrDefault(pair[1], 0L))
                    .setPeerRank((int) (long) ranks.getOrDefault(pair[1], 0L))
                    .setPkTypeValue(pkType).setPkTopic(topic).build());
        }
    }

    private void start(long inviterId, long invitedId, String topic, int pkType) {
        startTimes.put(inviterId, System.currentTimeMillis());
        startTimes.put(invitedId, startTimes.get(inviterId));
        peers.put(inviterId, invitedId);
        peers.put(invitedId, inviterId);
        scores.put(inviterId, 0L);
        scores.put(invitedId, 0L);
        long endTime = System.currentTimeMillis() / 1000 + duration;
        for (long[] pair : new long[][] {{inviterId, invitedId}, {invitedId, inviterId}}) {
            UserCenter.FriendInfo peer = server.user(pair[1]);
            server.notifyUser(pair[0], ServiceOuterClass.Service.pk_room, PkRoom.PKStartNotify.newBuilder()
                    .setPeerId(pair[1]).setPeerUsername(peer.getNickName())
                    .setPeerHeaderImageOriginal(peer.getHeaderImageOriginal())
                    .setPeerVictoryTimes(victories.getOrDefault(pair[1], 0L)).setPkTypeValue(pkType)
                    .setPkTopic(topic).setEndTime(endTime).build());
        }
        clock.schedule(() -> gameOver(inviterId, invitedId, 0), duration, TimeUnit.SECONDS);
    }

    /** Ends the PK of the two anchors, the escaping one (0 for none) losing. */
    private void gameOver(long anchorId, long peerId, long escaped) {
        if (!peers.remove(anchorId, peerId) || !peers.remove(peerId, anchorId)) {
            return;
        }
        long anchorScore = scores.getOrDefault(anchorId, 0L);
        long peerScore = scores.getOrDefault(peerId, 0L);
        long winnerId = escaped == anchorId ? peerId : escaped == peerId ? anchorId
                : anchorScore > peerScore ? anchorId : peerScore > anchorScore ? peerId : 0;
        if (winnerId != 0) {
            int level = grandPrixVictories.indexOf(victories.merge(winnerId, 1L, Long::sum)) + 1;
            if (level > 0) {
                UserCenter.FriendInfo winner = server.user(winnerId);
                JsonObject upgrade = new JsonObject();
                upgrade.addProperty("nickName", winner.getNickName());
                upgrade.addProperty("headerImageOriginal", winner.getHeaderImageOriginal());
                upgrade.addProperty("level", level);
                upgrade.addProperty("effectPurityUrl", System.getProperty("yz.api.base") + "effects/pk_grand_prix_upgrade.svga");
                JsonObject activity = new JsonObject();
                activity.addProperty("type", 7);
                activity.add("body", upgrade);
                server.notifyRoom(winnerId, ServiceNotifyOuterClass.ServiceNotify.newBuilder()
                        .setMessageType(2000).setMessageBody(activity.toString()).build());
            }
        }
        startTimes.remove(peerId);
        results.add(new Result(anchorId, peerId, anchorScore, peerScore, winnerId, startTimes.remove(anchorId), System.currentTimeMillis()));
        long punishEnd = System.currentTimeMillis() / 1000 + punishDuration;
        for (long[] pair : new long[][] {{anchorId, peerId}, {peerId, anchorId}}) {
            server.notifyUser(pair[0], ServiceOuterClass.Service.pk_room, PkRoom.PKGameOverNotify.newBuilder()
                    .setWinnerId(winnerId).setPkScore(scores.getOrDefault(pair[0], 0L))
                    .setPeerPKScore(scores.getOrDefault(pair[1], 0L)).setEndTime(punishEnd)
                    .setVictoryTimes(victories.getOrDefault(pair[0], 0L)).build());
        }
        clock.schedule(() -> {
            server.notifyUser(anchorId, ServiceOuterClass.Service.pk_room, PkRoom.PKOverNotify.getDefaultInstance());
            server.notifyUser(peerId, ServiceOuterClass.Service.pk_room, PkRoom.PKOverNotify.getDefaultInstance());
        }, punishDuration, TimeUnit.SECONDS);
    }

    /** One ended PK: its two anchors, their scores, the winner (0 for a draw), start and end (ms). */
    public static class Result {
        public final long anchorId;
        public final long peerId;
        public final long anchorScore;
        public final long peerScore;
        public final long winnerId;
        public final long startTime;
        public final long endTime;

        Result(long anchorId, long peerId, long anchorScore, long peerScore, long winnerId, long startTime, long endTime) {
            this.anchorId = anchorId;
            this.peerId = peerId;
            this.anchorScore = anchorScore;
            this.peerScore = peerScore;
            this.winnerId = winnerId;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
