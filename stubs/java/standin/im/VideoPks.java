// Stand-in IM server (see ImServer): the video PKs between two anchors (service pk_room). An
// anchor's PKInviteReq to another goes to that anchor as a PKMatchedNotify (a friend's invitation,
// PK type 2, the inviter its peer, with the topic). The invited anchor's PKAnswerReq AGREE starts the
// PK: both get a PKStartNotify, the other anchor their peer, ending duration seconds later; REFUSE
// tells the inviter (PKPeerRefusedNotify). A gift to an anchor in a PK (score, which the REST
// stand-in's sendGift calls) adds to its score, told to both rooms (PKScoreNotify). The PK is over at its end or when one side escapes
// (PKEscapeReq): both get a PKGameOverNotify with the winner (the one who stayed, else the higher
// score; 0 for a draw), the scores, the victories each has won so far, and the end of the
// punishment, punishDuration seconds on, after which a PKOverNotify ends the PK.
package standin.im;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pb_msg_pk_room.PkRoom;
import pb_msg_userCenter.UserCenter;
import sollelio.Comm;
import sollelio.ServiceOuterClass;
import valnorex.LiveRoom;

public class VideoPks {

    public static final int PK_TYPE_FRIEND = 2;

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
        } else if (name.equals(PkRoom.PKAnswerReq.getDescriptor().getFullName())) {
            server.reply(userId, request, PkRoom.PKAnswerRsp.getDefaultInstance());
            if (!invites.remove(userId, peerId)) {
                return;
            }
            if (PkRoom.PKAnswerReq.parseFrom(request.getPbData()).getAnswer() == PkRoom.ANSWER.REFUSE) {
                server.notifyUser(peerId, ServiceOuterClass.Service.pk_room, PkRoom.PKPeerRefusedNotify.getDefaultInstance());
                return;
            }
            start(peerId, userId, topics.get(userId));
        } else if (name.equals(PkRoom.PKEscapeReq.getDescriptor().getFullName())) {
            server.reply(userId, request, PkRoom.PKEscapeReq.getDefaultInstance());
            if (peers.get(userId) != null && peers.get(userId) == peerId) {
                gameOver(userId, peerId, userId);
            }
        }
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

    private void start(long inviterId, long invitedId, String topic) {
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
                    .setPeerVictoryTimes(victories.getOrDefault(pair[1], 0L)).setPkTypeValue(PK_TYPE_FRIEND)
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
            victories.merge(winnerId, 1L, Long::sum);
        }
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
}
