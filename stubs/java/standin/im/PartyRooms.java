// Stand-in IM server (see ImServer): its party rooms (the app's party and voice rooms, PartyType
// Six and Eight). A user starting a party room (LiveStartReq of room type Party) owns it and sits
// in its chair; the room's RoomInfo carries the seats (MAnchorLocChangeNotify in its exp map), as
// the owner and every member entering are told. The back end hears of its start and of the owner's
// LiveStopReq, which ends the party: its members are told (RoomStatusNotify LIVE_STOP) and leave
// it (as a video live's, VideoLives.backEnd). A seated member's mic (AudioStateChangeNotify) is
// kept in the seat and told to the room. A member applying for a seat (OnAnchorReq) joins the wait queue;
// the owner puts a waiting member on a seat (ChairManPutOnAnchorReq) or invites one
// (ChairManInviteAudienceReq, which the invitee answers); a member leaves a seat with OffAnchorReq
// or by leaving the room (ExitRoomReq) or kicked out of it (ImServer.kickOut). The gifts sent to a seated member (gift) add to the seat's
// value, told to the room as a MAnchorScoreChangeNotify. Each member's last time on a seat is kept
// (Seating: when taken and left, the coins received there, the fans before and after).
// Each change (one at a time per party) goes to the room's members as a MAnchorLocChangeNotify or WaitBenchListChangeNotify, and
// as the RoomInfo they hold, carrying the seats and the wait queue as they stand.
// The owner starts a find-word round (UCGameStartReq): each seated member is told a word, the
// undercover ones the undercover word (UCGamePlayerInfo), the room how many play each side
// (UCGameStartNotify); the owner's verdict (UCGameOverNotify) goes to the room with both sides.
// Its secret rooms: SecretRooms; its multi-person PKs: MultiPks.
package standin.im;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import pb_msg_userCenter.UserCenter;
import sollelio.Comm;
import sollelio.ErrorCode;
import valnorex.Game;
import valnorex.LiveRoom;

public class PartyRooms {

    public static final int SIX_SEATS = 6;
    public static final int EIGHT_SEATS = 8;

    private final ImServer server;
    private final Map<Long, Party> parties = new ConcurrentHashMap<>();
    /** A user's fan count, for the fans gained on a seat (BackEnd hands the REST follows in). */
    public java.util.function.ToIntFunction<Long> fans = userId -> 0;
    /** The paid two-person rooms that members of a party room open. */
    public final SecretRooms secretRooms;
    public final MultiPks multiPks;

    public static class Party {
        public final long ownerId;
        public final LiveRoom.PartyType partyType;
        public final String name;
        /** Bench seats by their key; a seat nobody holds has user id 0. */
        public final Map<Integer, LiveRoom.MAnchorData> bench = new ConcurrentHashMap<>();
        public final List<LiveRoom.MWaitUser> waitQueue = new CopyOnWriteArrayList<>();
        public volatile LiveRoom.MAnchorData chair;
        /** The find-word round under way, or null. */
        volatile Game.UCGameInfo game;
        /** Each member's last time on a seat (loc-change-settle reads it). */
        public final Map<Long, Seating> seatings = new ConcurrentHashMap<>();

        Party(long ownerId, LiveRoom.PartyType partyType, String name) {
            this.ownerId = ownerId;
            this.partyType = partyType;
            this.name = name;
        }

        /** The bench seat the user holds, or -1. */
        public int seatOf(long userId) {
            for (Map.Entry<Integer, LiveRoom.MAnchorData> seat : bench.entrySet()) {
                if (seat.getValue().getUserId() == userId) {
                    return seat.getKey();
                }
            }
            return -1;
        }
    }

    /** A member's time on a seat: when taken and left (0 while seated), the coins received, the fans before and after. */
    public static class Seating {
        public final long taken = System.currentTimeMillis();
        public final int fansBefore;
        public volatile long left;
        public volatile long coins;
        public volatile int fansAfter;

        Seating(int fansBefore) {
            this.fansBefore = fansBefore;
        }
    }

    PartyRooms(ImServer server) {
        this.server = server;
        secretRooms = new SecretRooms(server);
        multiPks = new MultiPks(server);
    }

    public Party party(long roomId) {
        return parties.get(roomId);
    }

    LiveRoom.M_ANCHOR_ROLE role(long roomId, long userId) {
        Party party = parties.get(roomId);
        return party != null && party.ownerId == userId ? LiveRoom.M_ANCHOR_ROLE.M_ANCHOR_ROLE_OWNER
                : party != null && server.videoLives.superManagers.contains(userId) ? LiveRoom.M_ANCHOR_ROLE.M_ANCHOR_ROLE_SUPER_MANAGER
                : LiveRoom.M_ANCHOR_ROLE.M_ANCHOR_ROLE_NONE;
    }

    /** Ends the party of the room: the back end hears of it, its members are told (closeRoom); false when none is open. */
    public boolean close(long roomId) {
        if (parties.remove(roomId) == null) {
            return false;
        }
        if (server.videoLives.backEnd != null) {
            server.videoLives.backEnd.liveStopped(roomId);
        }
        server.closeRoom(roomId);
        return true;
    }

    /** Handles a party room request of the user; false for requests that are not about one. */
    boolean handle(long userId, Comm.PBMessage request) throws com.google.protobuf.InvalidProtocolBufferException {
        long roomId = request.getPbCommData().getAimId();
        String name = request.getPbName();
        if (name.equals(LiveRoom.LiveStartReq.getDescriptor().getFullName())) {
            LiveRoom.LiveStartReq start = LiveRoom.LiveStartReq.parseFrom(request.getPbData());
            if (start.getRoomType() != LiveRoom.RoomType.Party) {
                return false;
            }
            Party party = parties.get(roomId);
            if (party != null && party.ownerId != userId) {
                server.reply(userId, request, LiveRoom.LiveStartRsp.newBuilder().setResult(ErrorCode.ErrCode.ROOM_IS_LIVING_ALREADY).build());
                return true;
            }
            party = new Party(userId, start.getPartyType(), start.getRoomName());
            party.chair = seatData(userId);
            party.seatings.put(userId, new Seating(fans.applyAsInt(userId)));
            int seats = start.getPartyType() == LiveRoom.PartyType.Eight ? EIGHT_SEATS : SIX_SEATS;
            for (int key = 0; key < seats; key++) {
                party.bench.put(key, LiveRoom.MAnchorData.getDefaultInstance());
            }
            parties.put(roomId, party);
            if (server.videoLives.backEnd != null) {
                server.videoLives.backEnd.liveStarted(roomId);
            }
            LiveRoom.RoomInfo roomInfo = publish(roomId, party);
            server.enter(roomId, userId);
            server.reply(userId, request, LiveRoom.LiveStartRsp.newBuilder().setResult(ErrorCode.ErrCode.SUCCESS)
                    .setPushStreamAddress(String.valueOf(roomId)).build());
            server.notifyMember(userId, roomId, roomInfo);
            return true;
        }
        Party party = parties.get(roomId);
        if (party == null) {
            return false;
        }
        // one change of a party at a time, told to its members in the order made (the members' threads run side by side)
        synchronized (party) {
            return handle(userId, roomId, party, request);
        }
    }

    private boolean handle(long userId, long roomId, Party party, Comm.PBMessage request) throws com.google.protobuf.InvalidProtocolBufferException {
        String name = request.getPbName();
        if (name.equals(Comm.ExitRoomReq.getDescriptor().getFullName())) {
            // a member leaving the room leaves its seat and the wait queue; ImServer sees it out
            exit(roomId, party, userId);
            return false;
        }
        if (name.equals(LiveRoom.LiveStartSuccessReq.getDescriptor().getFullName())) {
            server.reply(userId, request, LiveRoom.LiveStartSuccessRsp.getDefaultInstance());
        } else if (name.equals(LiveRoom.OnAnchorReq.getDescriptor().getFullName())) {
            if (party.seatOf(userId) < 0 && party.waitQueue.stream().noneMatch(user -> user.getUserId() == userId)) {
                UserCenter.FriendInfo user = server.user(userId);
                party.waitQueue.add(LiveRoom.MWaitUser.newBuilder().setUserId(userId).setNickName(user.getNickName())
                        .setAvatar(user.getHeaderImageOriginal()).build());
            }
            server.reply(userId, request, LiveRoom.OnAnchorRsp.newBuilder().setResult(ErrorCode.ErrCode.SUCCESS).build());
            publish(roomId, party);
        } else if (name.equals(LiveRoom.ChairManPutOnAnchorReq.getDescriptor().getFullName())) {
            if (userId == party.ownerId) {
                seat(party, LiveRoom.ChairManPutOnAnchorReq.parseFrom(request.getPbData()).getAimId());
            }
            server.reply(userId, request, LiveRoom.ChairManPutOnAnchorRsp.getDefaultInstance());
            publish(roomId, party);
        } else if (name.equals(LiveRoom.ChairManInviteAudienceReq.getDescriptor().getFullName())) {
            server.reply(userId, request, LiveRoom.ChairManInviteAudienceRsp.getDefaultInstance());
            if (userId == party.ownerId) {
                server.notifyRoom(roomId, LiveRoom.ChairManInviteAudienceReq.parseFrom(request.getPbData()));
            }
        } else if (name.equals(LiveRoom.ChairManInviteAudienceAnswerReq.getDescriptor().getFullName())) {
            LiveRoom.ChairManInviteAudienceAnswerReq answer = LiveRoom.ChairManInviteAudienceAnswerReq.parseFrom(request.getPbData());
            server.reply(userId, request, LiveRoom.ChairManInviteAudienceAnswerRsp.getDefaultInstance());
            if (answer.getAnswerType() == LiveRoom.AnswerType.Agree) {
                seat(party, userId);
                publish(roomId, party);
            }
        } else if (name.equals(LiveRoom.OffAnchorReq.getDescriptor().getFullName())) {
            int key = party.seatOf(userId);
            if (key >= 0) {
                party.bench.put(key, LiveRoom.MAnchorData.getDefaultInstance());
                leave(party, userId);
            }
            server.reply(userId, request, LiveRoom.OffAnchorRsp.getDefaultInstance());
            publish(roomId, party);
        } else if (name.equals(LiveRoom.LiveStopReq.getDescriptor().getFullName()) && userId == party.ownerId) {
            server.reply(userId, request, LiveRoom.LiveStopRsp.getDefaultInstance());
            close(roomId);
        } else if (name.equals(LiveRoom.AudioStateChangeNotify.getDescriptor().getFullName())) {
            int state = LiveRoom.AudioStateChangeNotify.parseFrom(request.getPbData()).getState();
            int key = party.seatOf(userId);
            if (party.chair.getUserId() == userId) {
                party.chair = party.chair.toBuilder().setAudioState(state).build();
            } else if (key >= 0) {
                party.bench.put(key, party.bench.get(key).toBuilder().setAudioState(state).build());
            }
            publish(roomId, party);
        } else if (name.equals(Game.UCGameStartReq.getDescriptor().getFullName()) && userId == party.ownerId) {
            Game.UCGameStartReq start = Game.UCGameStartReq.parseFrom(request.getPbData());
            List<Long> players = new ArrayList<>();
            for (LiveRoom.MAnchorData seat : party.bench.values()) {
                if (seat.getUserId() != 0) {
                    players.add(seat.getUserId());
                }
            }
            Collections.shuffle(players);
            int undercovers = Math.min(start.getUndercoverCount(), players.size());
            Game.UCGameSide.Builder undercover = Game.UCGameSide.newBuilder().setWord(start.getUndercoverWord());
            Game.UCGameSide.Builder populace = Game.UCGameSide.newBuilder().setWord(start.getPopulaceWord());
            for (int i = 0; i < players.size(); i++) {
                UserCenter.FriendInfo user = server.user(players.get(i));
                (i < undercovers ? undercover : populace).addPlayers(Game.UCGamePlayer.newBuilder().setUserId(user.getUserId())
                        .setUsername(user.getNickName()).setHeadImage(user.getHeaderImageOriginal()));
                server.notifyMember(players.get(i), roomId, Game.UCGamePlayerInfo.newBuilder()
                        .setWord(i < undercovers ? start.getUndercoverWord() : start.getPopulaceWord()).build());
            }
            party.game = Game.UCGameInfo.newBuilder().setUndercoverSide(undercover).setPopulaceSide(populace).build();
            server.reply(userId, request, Game.UCGameStartRsp.newBuilder().setGameInfo(party.game).build());
            server.notifyRoom(roomId, Game.UCGameStartNotify.newBuilder().setUndercoverCount(undercovers)
                    .setPopulaceCount(players.size() - undercovers).build());
        } else if (name.equals(Game.UCGameOverNotify.getDescriptor().getFullName()) && userId == party.ownerId) {
            Game.UCGameInfo game = party.game;
            party.game = null;
            if (game != null) {
                server.notifyRoom(roomId, Game.UCGameOverNotify.parseFrom(request.getPbData()).toBuilder().setGameInfo(game).build());
            }
        } else {
            return secretRooms.handle(userId, roomId, request) || multiPks.handle(userId, roomId, party, request);
        }
        return true;
    }

    /** A member out of the room (kicked out): out of its seat and the wait queue, as on leaving it. */
    void exit(long roomId, long userId) {
        Party party = parties.get(roomId);
        if (party != null) {
            synchronized (party) {
                exit(roomId, party, userId);
            }
        }
    }

    private void exit(long roomId, Party party, long userId) {
        int key = party.seatOf(userId);
        if (key >= 0) {
            party.bench.put(key, LiveRoom.MAnchorData.getDefaultInstance());
            leave(party, userId);
        }
        if (party.waitQueue.removeIf(user -> user.getUserId() == userId) || key >= 0) {
            publish(roomId, party);
        }
    }

    /** A gift of these coins to a receiver in the room: a seated receiver's value grows, told to the room. */
    public void gift(long roomId, long receiverId, long coins) {
        Party party = parties.get(roomId);
        if (party == null) {
            return;
        }
        LiveRoom.MAnchorData seat;
        synchronized (party) {
            int key = party.seatOf(receiverId);
            if (party.chair.getUserId() == receiverId) {
                seat = party.chair = party.chair.toBuilder().setScore(party.chair.getScore() + coins).build();
            } else if (key >= 0) {
                seat = party.bench.get(key).toBuilder().setScore(party.bench.get(key).getScore() + coins).build();
                party.bench.put(key, seat);
            } else {
                return;
            }
            party.seatings.get(receiverId).coins += coins;
        }
        server.notifyRoom(roomId, LiveRoom.MAnchorScoreChangeNotify.newBuilder().setActorId(receiverId)
                .setScore(seat.getScore()).setTimestamp(System.currentTimeMillis() / 1000).build());
    }

    private LiveRoom.MAnchorData seatData(long userId) {
        UserCenter.FriendInfo user = server.user(userId);
        return LiveRoom.MAnchorData.newBuilder().setUserId(userId).setNickName(user.getNickName())
                .setAvatar(user.getHeaderImageOriginal()).build();
    }

    /** Puts the user on the first free bench seat (and out of the wait queue). */
    private void seat(Party party, long userId) {
        party.waitQueue.removeIf(user -> user.getUserId() == userId);
        if (party.seatOf(userId) >= 0) {
            return;
        }
        for (int key = 0; key < party.bench.size(); key++) {
            if (party.bench.get(key).getUserId() == 0) {
                party.bench.put(key, seatData(userId));
                party.seatings.put(userId, new Seating(fans.applyAsInt(userId)));
                return;
            }
        }
    }

    private void leave(Party party, long userId) {
        Seating seating = party.seatings.get(userId);
        seating.fansAfter = fans.applyAsInt(userId);
        seating.left = System.currentTimeMillis();
    }

    private LiveRoom.MAnchorLocChangeNotify seats(Party party) {
        return LiveRoom.MAnchorLocChangeNotify.newBuilder().setChair(party.chair).putAllBentch(party.bench).build();
    }

    /** The room's seats and wait queue to its members, and into the RoomInfo they hold and that members entering get. */
    private LiveRoom.RoomInfo publish(long roomId, Party party) {
        LiveRoom.MAnchorLocChangeNotify seats = seats(party);
        UserCenter.FriendInfo owner = server.user(party.ownerId);
        LiveRoom.RoomInfo roomInfo = LiveRoom.RoomInfo.newBuilder().setRoomId(roomId).setActorId(party.ownerId)
                .setNickName(owner.getNickName()).setHeaderImageOriginal(owner.getHeaderImageOriginal())
                .setRoomName(party.name).setRoomStatus(1).setPartyType(party.partyType)
                .setPullStreamAddress(String.valueOf(roomId)).addAllWaitQue(party.waitQueue)
                .putExp(LiveRoom.MAnchorLocChangeNotify.getDescriptor().getFullName(), seats.toByteString()).build();
        server.openRoom(roomInfo);
        server.notifyRoom(roomId, seats);
        server.notifyRoom(roomId, LiveRoom.WaitBenchListChangeNotify.newBuilder().addAllWaitQue(party.waitQueue).build());
        server.notifyRoom(roomId, roomInfo);
        return roomInfo;
    }
}
