// Stand-in for the app's IM server (its long-link back end, which cannot be had). A plain JVM
// server on 127.0.0.1, keeping its state in memory:
// - HTTP: the allocator's /Allocater/GetMarsGate (answers this server's TCP address) and the IM
//   OSS's /uploadSecureImage (keeps the image, served again under /img/<id>);
// - TCP: the frames of the Mars stand-in (com.tencent.mars.sample.wrapper.service
//   .MarsServiceNative): int bodyLength, int cmdId, int taskId, body, with body a Comm.PBMessage.
//   Every task frame gets an empty reply frame with its taskId; answers and notices go out as
//   pushes (taskId 0) on cmd 10007.
// It does the gate login (check tokens from issueCheckToken, reconnect tokens from earlier logins;
// a second login of a user kicks the first with Gate.KickOffUser), heartbeats, 1:1 chat with
// receipts and offline messages kept until the receiver acknowledges or reads them (a gift letter,
// one with a giftId, goes only once the back end charged the sender for it: letterGifts; chat sends
// the back end's texts, a greeting, from one member to another), user info,
// black lists, and chat rooms (enter, ready with the member's props and the entry told to the
// others, exit, history, room messages broadcast to the members; a room the back end opened with
// openRoom tells each member entering it its RoomInfo, updated when the banned words changed; a member
// kicked out, kickOut, is told, taken out and refused entry a while; a party room's members are told
// to refresh its online list as members enter and leave), 1v1 call signalling (a voice match, a call
// to no one, rings another online user in no call whose voice calls are on (voiceCallsOn); the end of an accepted call told to both
// parties and charged through callBilling), the halls (wish_hall: enter and exit, their members
// hear the wishing well's news; comm_room: the auction hall, room 4, whose members hear the bids);
// notifyUser, notifyRoom, notifyWishHall and notifyCommRoom push the back end's notices.
// start() sets the system properties im.allocatorUrl, im.ossUrl, mars.longlink.host and
// mars.longlink.port that the app's Constant and the Mars stand-in read.
package standin.im;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.LongPredicate;

import pb_msg_blackList.BlackList;
import pb_msg_call.Call;
import pb_msg_gate.Gate;
import pb_msg_offlineMsg.OfflineMsg;
import pb_msg_userCenter.UserCenter;
import sollelio.Comm;
import sollelio.ErrorCode;
import sollelio.ServiceOuterClass;
import sollelio.YxMsg;
import sollelio.YxMsgType;
import valnorex.LiveRoom;

public class ImServer {

    public static final int CMD_ID = 10007;
    public static final int RECEIPT_ACCEPTED = 1;
    public static final int HISTORY_SIZE = 50;

    private static volatile ImServer current;

    private final ServerSocket serverSocket;
    private final HttpServer httpServer;
    private final Map<String, Long> checkTokens = new ConcurrentHashMap<>();
    private final Map<String, Long> reconnectTokens = new ConcurrentHashMap<>();
    private final Set<Connection> connections = ConcurrentHashMap.newKeySet();
    private final Map<Long, Connection> online = new ConcurrentHashMap<>();
    private final Map<Long, Long> lastSns = new ConcurrentHashMap<>();
    private final Map<Long, List<Comm.PBMessage>> offline = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> blackLists = new ConcurrentHashMap<>();
    private final Map<Long, UserCenter.FriendInfo> users = new ConcurrentHashMap<>();
    private final Map<Long, Room> rooms = new ConcurrentHashMap<>();
    private final Map<Long, LiveRoom.RoomInfo> roomInfos = new ConcurrentHashMap<>();
    /** The halls' members, by service and hall id ("wish_hall/1"). */
    private final Map<String, Set<Connection>> halls = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final AtomicInteger imageIds = new AtomicInteger();
    /** Notices take sns far above any user's, so they never collide with a client's own. */
    private final AtomicLong noticeSns = new AtomicLong(1L << 62);
    private final AtomicLong callIds = new AtomicLong();
    /** Calls under way by call id: caller, callee and when the callee accepted (0 before). */
    /** The business type of a call to no one: a voice match (OneToOneMatchingFragment). */
    private static final int VOICE_MATCH = 1;
    private final Map<Long, long[]> calls = new ConcurrentHashMap<>();
    /** Party and voice rooms: their seats and the requests about them. */
    public final PartyRooms partyRooms = new PartyRooms(this);
    /** Video rooms: anchors going live and stopping. */
    public final VideoLives videoLives = new VideoLives(this);
    /** Video PKs between two anchors: invitations, answers, the PKs and their results. */
    public final VideoPks videoPks = new VideoPks(this);
    /** When the back end last changed what its rooms share (the banned words): the RoomInfo's updateTime at least. */
    public volatile long roomsUpdateTime;
    /** The back end's charge for a call that ends; null charges nothing. */
    public volatile CallBilling callBilling;

    public interface CallBilling {
        void callOver(long callerId, long calleeId, long seconds);
    }

    /** The back end's voice-call switch of each member; null rings no one for a voice match. */
    public volatile LongPredicate voiceCallsOn;

    /** The back end's fan clubs: whether the member (first) holds the card of the anchor (second); null, no one. */
    public volatile java.util.function.BiPredicate<Long, Long> fanCards;

    /** The back end's charge for a gift letter (true once paid); null lets no gift letter go. */
    public volatile LetterGifts letterGifts;

    public interface LetterGifts {
        boolean letterGiftSent(long senderId, long receiverId, long giftId, long count);
    }

    private static class Room {
        final Set<Connection> members = ConcurrentHashMap.newKeySet();
        final List<LiveRoom.HistoryMsg> history = new CopyOnWriteArrayList<>();
        /** The members kicked out, with when their kick ends. */
        final Map<Long, Long> kicked = new ConcurrentHashMap<>();
    }

    /** How long a kicked member stays out of the room (the app's "try again in 5 minutes"). */
    public static final long KICK_MILLIS = 5 * 60 * 1000;

    private class Connection {
        final Socket socket;
        final DataOutputStream output;
        volatile long uid;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        void write(int taskId, byte[] body) {
            try {
                synchronized (output) {
                    output.writeInt(body.length);
                    output.writeInt(CMD_ID);
                    output.writeInt(taskId);
                    output.write(body);
                    output.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void push(Comm.PBMessage message) {
            write(0, message.toByteArray());
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            connections.remove(this);
            online.remove(uid, this);
            for (Room room : rooms.values()) {
                room.members.remove(this);
            }
            for (Set<Connection> hall : halls.values()) {
                hall.remove(this);
            }
        }
    }

    private ImServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        serverSocket = new ServerSocket(0, 50, loopback);
        httpServer = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        httpServer.createContext("/Allocater/GetMarsGate", this::handleGate);
        httpServer.createContext("/uploadSecureImage", this::handleUpload);
        httpServer.createContext("/img/", this::handleImage);
        httpServer.start();
        Thread acceptor = new Thread(this::acceptLoop, "im-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Starts a server and points the app's IM settings at it.
     */
    public static synchronized ImServer start() throws IOException {
        ImServer server = new ImServer();
        String host = server.serverSocket.getInetAddress().getHostAddress();
        String httpBase = "http://" + host + ":" + server.httpServer.getAddress().getPort();
        System.setProperty("im.allocatorUrl", httpBase);
        System.setProperty("im.ossUrl", httpBase);
        System.setProperty("mars.longlink.host", host);
        System.setProperty("mars.longlink.port", String.valueOf(server.serverSocket.getLocalPort()));
        current = server;
        return server;
    }

    public static ImServer current() {
        return current;
    }

    public void stop() {
        httpServer.stop(0);
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Connection connection : new ArrayList<>(connections)) {
            connection.close();
        }
        partyRooms.secretRooms.clock.shutdownNow();
    }

    /**
     * A one-time token with which userId may log in (the back end's auth/get-check-token).
     */
    public String issueCheckToken(long userId) {
        String token = UUID.randomUUID().toString();
        checkTokens.put(token, userId);
        return token;
    }

    /**
     * Profile that user info requests answer for this user.
     */
    public void putUser(long userId, String nickName, String headerImage) {
        users.put(userId, UserCenter.FriendInfo.newBuilder().setUserId(userId).setUserLevel("0")
                .setNickName(nickName).setHeaderImageOriginal(headerImage).build());
    }

    /**
     * A room that went live at the back end: members entering it are told its RoomInfo.
     */
    public void openRoom(LiveRoom.RoomInfo roomInfo) {
        roomInfos.put(roomInfo.getRoomId(), roomInfo);
    }

    /**
     * A room whose live ended: its members are told (RoomStatusNotify LIVE_STOP) and leave it, and
     * members entering it again are told no RoomInfo.
     */
    void closeRoom(long roomId) {
        notifyRoom(roomId, LiveRoom.RoomStatusNotify.newBuilder().setRoomStatus(LiveRoom.RoomStatus.LIVE_STOP).build());
        roomInfos.remove(roomId);
        rooms.remove(roomId);
    }

    /**
     * Whether the user's connection is among the room's members.
     */
    public boolean isInRoom(long roomId, long userId) {
        Room room = rooms.get(roomId);
        return room != null && room.members.stream().anyMatch(member -> member.uid == userId);
    }

    /**
     * The users whose connections are among the room's members.
     */
    public Set<Long> members(long roomId) {
        Room room = rooms.get(roomId);
        Set<Long> members = ConcurrentHashMap.newKeySet();
        if (room != null) {
            room.members.forEach(member -> members.add(member.uid));
        }
        return members;
    }

    public boolean isOnline(long userId) {
        return online.containsKey(userId);
    }

    /**
     * A notice from the back end (gift, call, system notice) to one user; false when offline.
     */
    public boolean notifyUser(long userId, ServiceOuterClass.Service service, com.google.protobuf.Message payload) {
        Connection receiver = online.get(userId);
        if (receiver == null) {
            return false;
        }
        receiver.push(notice(service, userId, payload));
        return true;
    }

    /**
     * A notice from the back end to every member of a room.
     */
    public void notifyRoom(long roomId, com.google.protobuf.Message payload) {
        notifyRoom(roomId, 0, payload);
    }

    /**
     * A notice from the back end to every member of a room on behalf of the member srcId (a paid
     * barrage), whose own app has shown it and skips it.
     */
    public void notifyRoom(long roomId, long srcId, com.google.protobuf.Message payload) {
        Room room = rooms.get(roomId);
        if (room != null) {
            Comm.PBMessage notice = notice(ServiceOuterClass.Service.live_room, roomId, payload);
            Comm.PBMessage message = notice.toBuilder().setPbCommData(notice.getPbCommData().toBuilder().setSrcId(srcId)).build();
            for (Connection member : room.members) {
                member.push(message);
            }
        }
    }

    /**
     * A notice from the back end to every member of a room but one, whose own app has shown it (a
     * PK prop the member used).
     */
    public void notifyRoomBut(long roomId, long userId, com.google.protobuf.Message payload) {
        Room room = rooms.get(roomId);
        if (room != null) {
            Comm.PBMessage notice = notice(ServiceOuterClass.Service.live_room, roomId, payload);
            room.members.stream().filter(member -> member.uid != userId).forEach(member -> member.push(notice));
        }
    }

    /**
     * A notice from the back end (the wishing well's news) to every member of a wish hall.
     */
    public void notifyWishHall(long hallId, YxMsg.YXCommMsg payload) {
        notifyHall(ServiceOuterClass.Service.wish_hall, hallId, payload);
    }

    /**
     * A notice from the back end (an auction's bid) to every member of a comm_room hall.
     */
    public void notifyCommRoom(long hallId, YxMsg.YXCommMsg payload) {
        notifyHall(ServiceOuterClass.Service.comm_room, hallId, payload);
    }

    private void notifyHall(ServiceOuterClass.Service service, long hallId, YxMsg.YXCommMsg payload) {
        Comm.PBMessage message = notice(service, hallId, payload);
        for (Connection member : halls.getOrDefault(service.name() + "/" + hallId, Set.of())) {
            member.push(message);
        }
    }

    private Comm.PBMessage notice(ServiceOuterClass.Service service, long aimId, com.google.protobuf.Message payload) {
        return Comm.PBMessage.newBuilder().setService(service.name()).setHashKey(String.valueOf(aimId))
                .setPbCommData(commData(0, aimId, noticeSns.incrementAndGet()).setServiceType(service))
                .setPbName(payload.getDescriptorForType().getFullName()).setPbData(payload.toByteString()).build();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                socket.setTcpNoDelay(true);
                Connection connection = new Connection(socket);
                connections.add(connection);
                Thread reader = new Thread(() -> readLoop(connection), "im-server-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Connection connection) {
        try {
            DataInputStream input = new DataInputStream(connection.socket.getInputStream());
            while (true) {
                int length = input.readInt();
                input.readInt();
                int taskId = input.readInt();
                if (length < 0 || length > 16 * 1024 * 1024) {
                    break;
                }
                byte[] body = new byte[length];
                input.readFully(body);
                try {
                    handle(connection, Comm.PBMessage.parseFrom(body));
                } catch (InvalidProtocolBufferException e) {
                    System.err.println("ImServer: undecodable frame: " + e.getMessage());
                }
                connection.write(taskId, new byte[0]);
            }
        } catch (IOException ignored) {
            // connection gone
        }
        connection.close();
    }

    private void handle(Connection connection, Comm.PBMessage message) throws InvalidProtocolBufferException {
        String name = message.getPbName();
        if (name.equals(Gate.LoginReq.getDescriptor().getFullName())) {
            login(connection, message);
            return;
        }
        long uid = connection.uid;
        if (uid == 0) {
            return;
        }
        lastSns.merge(uid, message.getPbCommData().getMsgSn(), Math::max);
        if (name.equals(Comm.HeartBeat.getDescriptor().getFullName())) {
            heartBeat(connection, message);
        } else if (name.equals(Gate.ChatText.getDescriptor().getFullName())) {
            chat(connection, message);
        } else if (name.equals(Comm.MsgReceipt.getDescriptor().getFullName())) {
            receipt(message);
        } else if (name.equals(OfflineMsg.ReadOfflineMsgReq.getDescriptor().getFullName())) {
            readOffline(connection, message);
        } else if (name.equals(UserCenter.FriendInfoReq.getDescriptor().getFullName())) {
            friendInfo(connection, message);
        } else if (name.startsWith(BlackList.getDescriptor().getPackage() + ".")) {
            blackList(connection, message);
        } else if (ServiceOuterClass.Service.live_room.name().equals(message.getService())) {
            room(connection, message);
        } else if (ServiceOuterClass.Service.call.name().equals(message.getService())) {
            call(connection, message);
        } else if (ServiceOuterClass.Service.pk_room.name().equals(message.getService())) {
            videoPks.handle(uid, message);
        } else if (ServiceOuterClass.Service.wish_hall.name().equals(message.getService())
                || ServiceOuterClass.Service.comm_room.name().equals(message.getService())) {
            hall(connection, message);
        }
    }

    private Comm.PBCommData.Builder commData(long srcId, long aimId, long sn) {
        return Comm.PBCommData.newBuilder().setSrcId(srcId).setAimId(aimId).setMsgSn(sn)
                .setTime(System.currentTimeMillis() / 1000);
    }

    private Comm.PBMessage answer(Comm.PBMessage request, Comm.PBCommData.Builder commData, com.google.protobuf.Message payload) {
        return Comm.PBMessage.newBuilder().setService(request.getService()).setHashKey(request.getHashKey())
                .setPbCommData(commData).setPbName(payload.getDescriptorForType().getFullName())
                .setPbData(payload.toByteString()).build();
    }

    private void login(Connection connection, Comm.PBMessage message) throws InvalidProtocolBufferException {
        Gate.LoginReq request = Gate.LoginReq.parseFrom(message.getPbData());
        long uid = message.getPbCommData().getSrcId();
        Map<String, Long> tokens = request.getTokenType() == Gate.LOGIN_TOCKEN_TYPE.LOGIN_TOCKEN_TYPE_IM ? reconnectTokens : checkTokens;
        Long owner = tokens.get(request.getToken());
        Gate.LoginRsp.Builder response = Gate.LoginRsp.newBuilder();
        if (owner == null || owner != uid || uid == 0) {
            response.setResult(ErrorCode.ErrCode.PERMISSION_DENIED);
        } else {
            tokens.remove(request.getToken());
            connection.uid = uid;
            Connection previous = online.put(uid, connection);
            if (previous != null && previous != connection) {
                previous.uid = 0;
                previous.push(answer(message, commData(uid, uid, 0).setServiceType(ServiceOuterClass.Service.gate),
                        Gate.KickOffUser.newBuilder().setOtherClientInfo(request.getClientInfo()).build()));
            }
            String reconnectToken = UUID.randomUUID().toString();
            reconnectTokens.put(reconnectToken, uid);
            response.setResult(ErrorCode.ErrCode.SUCCESS)
                    .setMsgSn(lastSns.getOrDefault(uid, (uid & 0x7fffffffL) << 32))
                    .setReconnectToken(reconnectToken)
                    .setDeviceToken(request.getDeviceToken().isEmpty() ? UUID.randomUUID().toString() : request.getDeviceToken());
        }
        connection.push(answer(message, commData(uid, uid, message.getPbCommData().getMsgSn())
                .setServiceType(ServiceOuterClass.Service.gate), response.build()));
    }

    private void heartBeat(Connection connection, Comm.PBMessage message) {
        Comm.PBCommData request = message.getPbCommData();
        Comm.PBMessage.Builder response = Comm.PBMessage.newBuilder(message)
                .setPbCommData(commData(request.getSrcId(), request.getAimId(), request.getMsgSn())
                        .setServiceType(request.getServiceType()));
        if (request.getServiceType() == ServiceOuterClass.Service.live_room) {
            Room room = rooms.get(request.getAimId());
            if (room == null || !room.members.contains(connection)) {
                response.setErrCode(ErrorCode.ErrCode.USER_NOT_IN_ROOM.getNumber());
            }
        }
        connection.push(response.build());
    }

    private void chat(Connection connection, Comm.PBMessage message) throws InvalidProtocolBufferException {
        long from = connection.uid;
        Gate.ChatText text = Gate.ChatText.parseFrom(message.getPbData());
        long to = text.getAimUserId();
        long sn = message.getPbCommData().getMsgSn();
        Set<Long> blocked = blackLists.get(to);
        Comm.PBMessage.Builder receipt = Comm.PBMessage.newBuilder(answer(message, commData(to, from, sn),
                Comm.MsgReceipt.newBuilder().setStateValue(RECEIPT_ACCEPTED).setTime(System.currentTimeMillis() / 1000).build()));
        if (blocked != null && blocked.contains(from)) {
            connection.push(receipt.setErrCode(ErrorCode.ErrCode.CALLER_IN_CALLEE_BLACK_LIST.getNumber())
                    .setErrDesc("blocked").build());
            return;
        }
        if (text.containsExp("giftId") && !giftCharged(from, to, text)) {
            connection.push(receipt.setErrCode(ErrorCode.ErrCode.BALANCE_NOT_ENOUGH.getNumber())
                    .setErrDesc("gift not paid").build());
            return;
        }
        Comm.PBMessage delivered = Comm.PBMessage.newBuilder(message)
                .setPbCommData(message.getPbCommData().toBuilder().setSrcId(from).setAimId(to)).build();
        deliver(to, delivered, true);
        connection.push(receipt.build());
    }

    /** A 1:1 text the back end sends from one member to another (a greeting), framed as the app's ChatTask sends one. */
    public void chat(long from, long to, String text) {
        deliver(to, Comm.PBMessage.newBuilder().setPbCommData(commData(from, to, noticeSns.incrementAndGet()).setNeedReadReceipt(true)
                .setAppId(8888L)).setPbName(Gate.ChatText.getDescriptor().getFullName())
                .setPbData(Gate.ChatText.newBuilder().setAimUserId(to).setText(text).build().toByteString()).build(), true);
    }

    /** The gift letter's charge through letterGifts. */
    private boolean giftCharged(long from, long to, Gate.ChatText text) {
        LetterGifts charge = letterGifts;
        try {
            return charge != null && charge.letterGiftSent(from, to,
                    Long.parseLong(text.getExpOrThrow("giftId")), Long.parseLong(text.getExpOrDefault("giftNumber", "1")));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Pushes the message if the receiver is online. A chat message is kept until the receiver
     * acknowledges it with a receipt or reads it as an offline message; a receipt is kept only
     * while the receiver is offline.
     */
    private void deliver(long to, Comm.PBMessage message, boolean keepUntilReceipt) {
        Connection receiver = online.get(to);
        if (keepUntilReceipt || receiver == null) {
            offline.computeIfAbsent(to, key -> new CopyOnWriteArrayList<>()).add(message);
        }
        if (receiver != null) {
            receiver.push(message);
        }
    }

    private void receipt(Comm.PBMessage message) {
        Comm.PBCommData data = message.getPbCommData();
        List<Comm.PBMessage> kept = offline.get(data.getSrcId());
        if (kept != null) {
            kept.removeIf(item -> item.getPbCommData().getMsgSn() == data.getMsgSn()
                    && item.getPbCommData().getSrcId() == data.getAimId());
        }
        deliver(data.getAimId(), message, false);
    }

    private void readOffline(Connection connection, Comm.PBMessage message) throws InvalidProtocolBufferException {
        OfflineMsg.ReadOfflineMsgReq request = OfflineMsg.ReadOfflineMsgReq.parseFrom(message.getPbData());
        List<Comm.PBMessage> kept = new ArrayList<>(offline.getOrDefault(connection.uid, new ArrayList<>()));
        kept.sort(Comparator.comparingLong((Comm.PBMessage item) -> item.getPbCommData().getTime())
                .thenComparingLong(item -> item.getPbCommData().getMsgSn()));
        OfflineMsg.ReadOfflineMsgRsp.Builder response = OfflineMsg.ReadOfflineMsgRsp.newBuilder()
                .setResult(ErrorCode.ErrCode.SUCCESS).setMsgNum(kept.size());
        for (Comm.PBMessage item : kept) {
            if (response.getMsgListCount() >= request.getNum()) {
                break;
            }
            Comm.PBCommData data = item.getPbCommData();
            if (data.getTime() < request.getTime()) {
                continue;
            }
            response.addMsgList(OfflineMsg.ReadOfflineMsgRsp.MsgList.newBuilder().setSn(data.getMsgSn())
                    .setSrcUserid(data.getSrcId()).setAimUserid(data.getAimId()).setTime(data.getTime())
                    .setPbName(item.getPbName()).setPbData(item.getPbData()));
            offline.get(connection.uid).remove(item);
        }
        connection.push(answer(message, commData(connection.uid, connection.uid, message.getPbCommData().getMsgSn()), response.build()));
    }

    private void friendInfo(Connection connection, Comm.PBMessage message) throws InvalidProtocolBufferException {
        UserCenter.FriendInfoRsp.Builder response = UserCenter.FriendInfoRsp.newBuilder();
        for (long userId : UserCenter.FriendInfoReq.parseFrom(message.getPbData()).getFriendUserIdsList()) {
            response.addResults(users.getOrDefault(userId, UserCenter.FriendInfo.newBuilder().setUserId(userId).setUserLevel("0").build()));
        }
        connection.push(answer(message, commData(connection.uid, connection.uid, message.getPbCommData().getMsgSn()), response.build()));
    }

    private void blackList(Connection connection, Comm.PBMessage message) throws InvalidProtocolBufferException {
        long uid = connection.uid;
        Set<Long> list = blackLists.computeIfAbsent(uid, key -> ConcurrentHashMap.newKeySet());
        String name = message.getPbName();
        com.google.protobuf.Message response;
        if (name.equals(BlackList.SaveBlackListReq.getDescriptor().getFullName())) {
            long aim = BlackList.SaveBlackListReq.parseFrom(message.getPbData()).getAimUserid();
            list.add(aim);
            response = BlackList.SaveBlackListRsp.newBuilder().setResult(ErrorCode.ErrCode.SUCCESS).setAimUserid(aim).build();
        } else if (name.equals(BlackList.DeleteBlackListReq.getDescriptor().getFullName())) {
            long aim = BlackList.DeleteBlackListReq.parseFrom(message.getPbData()).getAimUserid();
            list.remove(aim);
            response = BlackList.DeleteBlackListRsp.newBuilder().setResult(ErrorCode.ErrCode.SUCCESS).setAimUserid(aim).build();
        } else if (name.equals(BlackList.JudgeBlackListReq.getDescriptor().getFullName())) {
            long aim = BlackList.JudgeBlackListReq.parseFrom(message.getPbData()).getAimUserid();
            response = BlackList.JudgeBlackListRsp.newBuilder().setResult(ErrorCode.ErrCode.SUCCESS)
                    .setStateValue(list.contains(aim) ? 1 : 0).build();
        } else {
            return;
        }
        connection.push(answer(message, commData(uid, uid, message.getPbCommData().getMsgSn()), response));
    }

    private void room(Connection connection, Comm.PBMessage message) throws InvalidProtocolBufferException {
        Comm.PBCommData data = message.getPbCommData();
        long roomId = data.getAimId();
        String name = message.getPbName();
        Room room = rooms.computeIfAbsent(roomId, key -> new Room());
        Comm.PBCommData.Builder answerData = commData(connection.uid, roomId, data.getMsgSn()).setServiceType(ServiceOuterClass.Service.live_room);
        if (partyRooms.handle(connection.uid, message) || videoLives.handle(connection.uid, message)) {
            return;
        }
        if (name.equals(Comm.EnterRoomReq.getDescriptor().getFullName())) {
            if (room.kicked.getOrDefault(connection.uid, 0L) > System.currentTimeMillis()) {
                connection.push(answer(message, answerData, Comm.EnterRoomRsp.getDefaultInstance()).toBuilder()
                        .setErrCode(ErrorCode.ErrCode.USER_IS_KICKED_OUT.getNumber()).setErrDesc("您被踢出房间，请5分钟后再试").build());
                return;
            }
            room.members.add(connection);
            connection.push(answer(message, answerData, Comm.EnterRoomRsp.getDefaultInstance()));
            partyMembersChanged(roomId);
            LiveRoom.RoomInfo roomInfo = roomInfos.get(roomId);
            if (roomInfo != null) {
                connection.push(notice(ServiceOuterClass.Service.live_room, roomId, roomInfo.toBuilder()
                        .setUpdateTime(Math.max(roomInfo.getUpdateTime(), roomsUpdateTime)).build()));
            }
        } else if (name.equals(LiveRoom.EnterRoomReadyReq.getDescriptor().getFullName())) {
            // the member's props for the room (role 1 its own anchor, 3 a super manager; fan card 1 a member of its anchor's club); the other members hear of the entry
            UserCenter.FriendInfo user = users.getOrDefault(connection.uid, UserCenter.FriendInfo.getDefaultInstance());
            LiveRoom.UserProp prop = LiveRoom.UserProp.newBuilder().setUserId(connection.uid)
                    .setUsername(user.getNickName()).setHeadImg(user.getHeaderImageOriginal())
                    .setRole(connection.uid == roomId ? 1 : videoLives.role(connection.uid))
                    .setFansCardStatus(fanCards != null && fanCards.test(connection.uid, roomId) ? 1 : 0).build();
            connection.push(answer(message, answerData, LiveRoom.EnterRoomReadyRsp.newBuilder().setUserProp(prop)
                    .setMAnchorRole(partyRooms.role(roomId, connection.uid)).build()));
            Comm.PBMessage entered = notice(ServiceOuterClass.Service.live_room, roomId,
                    LiveRoom.AudienceEnterRoom.newBuilder().setUserProp(prop).setHeaderImageOriginal(prop.getHeadImg()).build());
            for (Connection member : room.members) {
                if (member != connection) {
                    member.push(entered);
                }
            }
        } else if (name.equals(Comm.ExitRoomReq.getDescriptor().getFullName())) {
            room.members.remove(connection);
            connection.push(answer(message, answerData, Comm.ExitRoomRsp.getDefaultInstance()));
            partyMembersChanged(roomId);
        } else if (name.equals(LiveRoom.HistoryYXCommMsgReq.getDescriptor().getFullName())) {
            List<LiveRoom.HistoryMsg> history = room.history;
            connection.push(answer(message, answerData, LiveRoom.HistoryYXCommMsgRsp.newBuilder()
                    .setLatestMsgSn(history.isEmpty() ? 0 : history.get(history.size() - 1).getMsgSn())
                    .addAllHistoryMsgs(history.subList(Math.max(0, history.size() - HISTORY_SIZE), history.size())).build()));
        } else if (name.equals(LiveRoom.ReloadYXCommMsgReq.getDescriptor().getFullName())) {
            long after = LiveRoom.ReloadYXCommMsgReq.parseFrom(message.getPbData()).getSn();
            LiveRoom.ReloadYXCommMsgRsp.Builder response = LiveRoom.ReloadYXCommMsgRsp.newBuilder();
            for (LiveRoom.HistoryMsg item : room.history) {
                if (item.getMsgSn() > after) {
                    response.addHistoryMsgs(item).setLatestMsgSn(item.getMsgSn());
                }
            }
            connection.push(answer(message, answerData, response.build()));
        } else if (name.equals(YxMsg.YXCommMsg.getDescriptor().getFullName())
                || name.equals(LiveRoom.RoomNormal.getDescriptor().getFullName())
                || name.equals(LiveRoom.RoomBarrage.getDescriptor().getFullName())
                || name.equals(LiveRoom.RoomAction.getDescriptor().getFullName())
                || name.equals(LiveRoom.RoomMsgExpression.getDescriptor().getFullName())) {
            if (!room.members.contains(connection)) {
                connection.push(Comm.PBMessage.newBuilder(message).setPbCommData(answerData)
                        .setErrCode(ErrorCode.ErrCode.USER_NOT_IN_ROOM.getNumber()).build());
                return;
            }
            Comm.PBMessage broadcast = Comm.PBMessage.newBuilder(message)
                    .setPbCommData(data.toBuilder().setSrcId(connection.uid).setTime(System.currentTimeMillis() / 1000)).build();
            room.history.add(LiveRoom.HistoryMsg.newBuilder().setMsgSn(data.getMsgSn()).setSrcId(connection.uid)
                    .setGroupId(roomId).setTime(broadcast.getPbCommData().getTime())
                    .setPbName(name).setPbData(message.getPbData()).build());
            for (Connection member : room.members) {
                member.push(broadcast);
            }
        }
    }

    /**
     * A member of the room kicked out by its owner or a manager: the room is told (a live message of
     * type 9 naming the member), the member leaves its party seat and the room, and is refused entry
     * (USER_IS_KICKED_OUT) for KICK_MILLIS.
     */
    public void kickOut(long roomId, long userId) {
        Room room = rooms.computeIfAbsent(roomId, key -> new Room());
        room.kicked.put(userId, System.currentTimeMillis() + KICK_MILLIS);
        notifyRoom(roomId, roomMessage(YxMsgType.MessageType.MessageTypeKictOut, "{\"type\":9,\"targetUserId\":\"" + userId + "\"}"));
        partyRooms.exit(roomId, userId);
        room.members.removeIf(member -> member.uid == userId);
        partyMembersChanged(roomId);
    }

    /** A room message (YXCommMsg) of the type with its JSON body, as the rooms' RoomMessage reads it. */
    public static YxMsg.YXCommMsg roomMessage(YxMsgType.MessageType type, String body) {
        return YxMsg.YXCommMsg.newBuilder().setMessageType(type).setMessageBody(body).build();
    }

    /** A party room's members came or went: they are told to fetch its online list again (room message type 30). */
    private void partyMembersChanged(long roomId) {
        if (partyRooms.party(roomId) != null) {
            notifyRoom(roomId, roomMessage(YxMsgType.MessageType.MessageTypeLiveMessage, "{\"type\":30}"));
        }
    }

    /** A hall (wish hall, auction hall) entered or left: the member hears the hall's news in between. */
    private void hall(Connection connection, Comm.PBMessage message) {
        long hallId = message.getPbCommData().getAimId();
        Set<Connection> hall = halls.computeIfAbsent(message.getService() + "/" + hallId, key -> ConcurrentHashMap.newKeySet());
        Comm.PBCommData.Builder answerData = commData(connection.uid, hallId, message.getPbCommData().getMsgSn())
                .setServiceType(ServiceOuterClass.Service.valueOf(message.getService()));
        if (message.getPbName().equals(Comm.EnterRoomReq.getDescriptor().getFullName())) {
            hall.add(connection);
            connection.push(answer(message, answerData, Comm.EnterRoomRsp.getDefaultInstance()));
        } else if (message.getPbName().equals(Comm.ExitRoomReq.getDescriptor().getFullName())) {
            hall.remove(connection);
            connection.push(answer(message, answerData, Comm.ExitRoomRsp.getDefaultInstance()));
        }
    }

    /** Makes the user's connection a member of the room. */
    void enter(long roomId, long userId) {
        Connection connection = online.get(userId);
        if (connection != null) {
            rooms.computeIfAbsent(roomId, key -> new Room()).members.add(connection);
        }
    }

    /** Answers a live_room request of the user. */
    void reply(long userId, Comm.PBMessage request, com.google.protobuf.Message payload) {
        Connection connection = online.get(userId);
        if (connection != null) {
            connection.push(answer(request, commData(userId, request.getPbCommData().getAimId(), request.getPbCommData().getMsgSn())
                    .setServiceType(ServiceOuterClass.Service.live_room), payload));
        }
    }

    /** A notice from a room to one of its members (the room its sender). */
    void notifyMember(long userId, long roomId, com.google.protobuf.Message payload) {
        Connection receiver = online.get(userId);
        if (receiver != null) {
            Comm.PBMessage notice = notice(ServiceOuterClass.Service.live_room, roomId, payload);
            receiver.push(notice.toBuilder().setPbCommData(notice.getPbCommData().toBuilder().setSrcId(roomId)).build());
        }
    }

    UserCenter.FriendInfo user(long userId) {
        return users.getOrDefault(userId, UserCenter.FriendInfo.newBuilder().setUserId(userId).build());
    }

    /**
     * 1v1 call signalling: a call request gets a call id and goes to the callee (refused when the
     * callee is offline or blocks the caller; a voice match's callee is picked by voiceMatch); accepting or declining goes to the other party.
     * The end of an accepted call tells both parties its length (StatsNotify) and is charged.
     */
    private void call(Connection connection, Comm.PBMessage message) throws InvalidProtocolBufferException {
        long from = connection.uid;
        long to = message.getPbCommData().getAimId();
        String name = message.getPbName();
        if (to == 0 && name.equals(Call.CallReq.getDescriptor().getFullName())
                && Call.CallReq.parseFrom(message.getPbData()).getBusinessTypeValue() == VOICE_MATCH) {
            to = voiceMatch(from);
        }
        Connection peer = online.get(to);
        Comm.PBCommData.Builder answerData = commData(to, from, message.getPbCommData().getMsgSn())
                .setServiceType(ServiceOuterClass.Service.call);
        if (name.equals(Call.CallReq.getDescriptor().getFullName())) {
            long callId = callIds.incrementAndGet();
            // the app matches the answer to its request by the request's aimId (0 for a voice match)
            Comm.PBMessage.Builder response = Comm.PBMessage.newBuilder(answer(message, answerData.clone()
                    .setAimId(message.getPbCommData().getAimId()), Call.CallRsp.newBuilder().setCallId(callId).build()));
            Set<Long> blocked = blackLists.get(to);
            if (peer == null) {
                response.setErrCode(ErrorCode.ErrCode.CALLEE_NOT_ONLINE.getNumber());
            } else if (blocked != null && blocked.contains(from)) {
                response.setErrCode(ErrorCode.ErrCode.CALLER_IN_CALLEE_BLACK_LIST.getNumber());
            } else {
                calls.put(callId, new long[] {from, to, 0});
                peer.push(Comm.PBMessage.newBuilder(message).setPbData(Call.CallReq.parseFrom(message.getPbData())
                        .toBuilder().setCallId(callId).build().toByteString()).build());
            }
            connection.push(response.build());
        } else if (name.equals(Call.AcceptReq.getDescriptor().getFullName())) {
            Call.AcceptedNotify accepted = Call.AcceptedNotify.newBuilder()
                    .setCallId(Call.AcceptReq.parseFrom(message.getPbData()).getCallId()).build();
            long[] call = calls.get(accepted.getCallId());
            if (call != null) {
                call[2] = System.currentTimeMillis();
            }
            if (peer != null) {
                peer.push(message);
                peer.push(answer(message, commData(from, to, 0).setServiceType(ServiceOuterClass.Service.call), accepted));
            }
            connection.push(answer(message, answerData, Call.AcceptRsp.getDefaultInstance()));
            connection.push(answer(message, answerData, accepted));
        } else if (name.equals(Call.DeclineReq.getDescriptor().getFullName())) {
            if (peer != null) {
                peer.push(message);
            }
            connection.push(answer(message, answerData, Call.DeclineRsp.getDefaultInstance()));
            long callId = Call.DeclineReq.parseFrom(message.getPbData()).getCallId();
            long[] call = calls.remove(callId);
            if (call != null && call[2] != 0) {
                long seconds = (System.currentTimeMillis() - call[2]) / 1000;
                Call.StatsNotify stats = Call.StatsNotify.newBuilder().setCallId(callId).setDuration(seconds).build();
                notifyUser(call[0], ServiceOuterClass.Service.call, stats);
                notifyUser(call[1], ServiceOuterClass.Service.call, stats);
                if (callBilling != null) {
                    callBilling.callOver(call[0], call[1], seconds);
                }
            }
        }
    }

    /** A voice match's callee: another online user in no call, with voice calls on, who doesn't block the caller, or 0 when there is none. */
    private long voiceMatch(long callerId) {
        for (long userId : online.keySet()) {
            if (voiceCallsOn == null || !voiceCallsOn.test(userId)) {
                continue;
            }
            Set<Long> blocked = blackLists.get(userId);
            boolean inCall = calls.values().stream().anyMatch(call -> call[0] == userId || call[1] == userId);
            if (userId != callerId && !inCall && (blocked == null || !blocked.contains(callerId))) {
                return userId;
            }
        }
        return 0;
    }

    private void handleGate(HttpExchange exchange) throws IOException {
        respond(exchange, 200, "application/json", ("{\"result\":0,\"msg\":\"\",\"data\":\""
                + serverSocket.getInetAddress().getHostAddress() + ":" + serverSocket.getLocalPort() + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Keeps the first part of the multipart body and answers its URL.
     */
    private void handleUpload(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = text.indexOf("\r\n--", start + 4);
        if (start < 0 || end < 0) {
            respond(exchange, 200, "application/json", "{\"result\":1}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String id = String.valueOf(imageIds.incrementAndGet());
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        image.write(body, start + 4, end - start - 4);
        images.put(id, image.toByteArray());
        String url = "http://" + serverSocket.getInetAddress().getHostAddress() + ":" + httpServer.getAddress().getPort() + "/img/" + id;
        respond(exchange, 200, "application/json", ("{\"result\":0,\"data\":{\"image_url\":\"" + url + "\"}}").getBytes(StandardCharsets.UTF_8));
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        byte[] image = images.get(exchange.getRequestURI().getPath().substring("/img/".length()));
        if (image == null) {
            respond(exchange, 404, "text/plain", new byte[0]);
        } else {
            respond(exchange, 200, "application/octet-stream", image);
        }
    }

    private void respond(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }
}
