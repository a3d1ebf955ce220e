// Stand-in IM server (see ImServer, PartyRooms): the multi-person PKs of its party and voice rooms.
// The owner starts one (MultiPKStartReq): the room competes (COMPETING) for competeDuration
// seconds, the bench seats of keys 0, 1, 4 and 5 (seats 1, 2, 5 and 6) the blue side, the others
// the red. Each gift a seat holder receives meanwhile (gift, which the REST stand-in's sendGift
// calls) adds its coins to the holder's and its side's score (MultiPKScoreChangeNotify to the
// room). When the time is up or at the owner's stop (MultiPKStopReq) the competing ends, the result
// shown for penalizeDuration seconds (PENALIZING); then, or at a stop, the PK ends (IDLING). Each
// change goes to the room as a MultiPKStateChangeNotify.
package standin.im;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import sollelio.Comm;
import valnorex.MultiPk;

public class MultiPks {

    private final ImServer server;
    private final Map<Long, Pk> pks = new ConcurrentHashMap<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "im-server-multi-pk-clock");
        thread.setDaemon(true);
        return thread;
    });

    private static class Pk {
        MultiPk.MultiPKInfo info = MultiPk.MultiPKInfo.getDefaultInstance();
        /** Counts the state changes, so a phase's timer knows whether its phase still lasts. */
        int phase;
        long penalizeDuration;
        final Map<Long, Long> scores = new ConcurrentHashMap<>();
    }

    MultiPks(ImServer server) {
        this.server = server;
    }

    /** Handles a PK request of the room's owner; false for requests that are not about a PK. */
    boolean handle(long userId, long roomId, PartyRooms.Party party, Comm.PBMessage request) throws com.google.protobuf.InvalidProtocolBufferException {
        String name = request.getPbName();
        long now = System.currentTimeMillis() / 1000;
        if (name.equals(MultiPk.MultiPKStartReq.getDescriptor().getFullName())) {
            MultiPk.MultiPKStartReq start = MultiPk.MultiPKStartReq.parseFrom(request.getPbData());
            server.reply(userId, request, MultiPk.MultiPKStartRsp.getDefaultInstance());
            Pk pk = pks.computeIfAbsent(roomId, key -> new Pk());
            synchronized (pk) {
                if (userId == party.ownerId && pk.info.getState() == MultiPk.MULTI_PK_STATE.IDLING) {
                    pk.scores.clear();
                    pk.penalizeDuration = start.getPenalizeDuration();
                    change(roomId, pk, MultiPk.MultiPKInfo.newBuilder().setState(MultiPk.MULTI_PK_STATE.COMPETING)
                            .setEndTime(now + start.getCompeteDuration()).build());
                }
            }
        } else if (name.equals(MultiPk.MultiPKStopReq.getDescriptor().getFullName())) {
            server.reply(userId, request, MultiPk.MultiPKStopRsp.getDefaultInstance());
            Pk pk = pks.get(roomId);
            if (pk != null && userId == party.ownerId) {
                synchronized (pk) {
                    advance(roomId, pk);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /** Competing ends with the result shown, the result with the PK. */
    private void advance(long roomId, Pk pk) {
        if (pk.info.getState() == MultiPk.MULTI_PK_STATE.COMPETING) {
            change(roomId, pk, pk.info.toBuilder().setState(MultiPk.MULTI_PK_STATE.PENALIZING)
                    .setEndTime(System.currentTimeMillis() / 1000 + pk.penalizeDuration).build());
        } else if (pk.info.getState() == MultiPk.MULTI_PK_STATE.PENALIZING) {
            change(roomId, pk, MultiPk.MultiPKInfo.getDefaultInstance());
        }
    }

    /** The new state to the room; a competing or a result ends at its end time unless changed before. */
    private void change(long roomId, Pk pk, MultiPk.MultiPKInfo info) {
        MultiPk.MULTI_PK_STATE from = pk.info.getState();
        pk.info = info;
        int phase = ++pk.phase;
        server.notifyRoom(roomId, MultiPk.MultiPKStateChangeNotify.newBuilder().setFromState(from).setInfo(info).build());
        if (info.getState() != MultiPk.MULTI_PK_STATE.IDLING) {
            clock.schedule(() -> {
                synchronized (pk) {
                    if (pk.phase == phase) {
                        advance(roomId, pk);
                    }
                }
            }, info.getEndTime() - System.currentTimeMillis() / 1000, TimeUnit.SECONDS);
        }
    }

    /** A gift of these coins to a receiver in the room: scores it while the room competes and the receiver holds a bench seat. */
    public void gift(long roomId, long receiverId, long coins) {
        Pk pk = pks.get(roomId);
        PartyRooms.Party party = server.partyRooms.party(roomId);
        if (pk == null || party == null) {
            return;
        }
        synchronized (pk) {
            int key = party.seatOf(receiverId);
            if (pk.info.getState() != MultiPk.MULTI_PK_STATE.COMPETING || key < 0) {
                return;
            }
            boolean blue = key <= 1 || key == 4 || key == 5;
            long score = pk.scores.merge(receiverId, coins, Long::sum);
            pk.info = blue ? pk.info.toBuilder().setBlueScore(pk.info.getBlueScore() + coins).build()
                    : pk.info.toBuilder().setRedScore(pk.info.getRedScore() + coins).build();
            server.notifyRoom(roomId, MultiPk.MultiPKScoreChangeNotify.newBuilder().setActorId(receiverId).setScore(score)
                    .setBlueScore(pk.info.getBlueScore()).setRedScore(pk.info.getRedScore())
                    .setTimestamp(System.currentTimeMillis() / 1000).build());
        }
    }
}
