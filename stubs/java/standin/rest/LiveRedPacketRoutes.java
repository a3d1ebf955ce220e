// Stand-in REST back end (see RestServer): the room red packets of the app's calrovex
// LiveApiService, with the state they keep. A member sends a packet into a live room
// (mixed-red-envelop/send): its coins leave the sender's balance and the server tells the room's
// members over the IM stand-in (a YXCommMsg live message of type 55 carrying the packet). Type 0
// packets open with their command (passVerify); limit type 1 lets only the anchor's followers
// grab, 2 only members who sent the anchor a gift in the room. Each grab (red-envelop/rob) takes
// an equal share (the last one the rest) into the grabber's balance, once a member; the grabs are
// listed in the answers (is-qualified, rob, history).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import sollelio.YxMsg;
import sollelio.YxMsgType;
import standin.im.ImServer;

public class LiveRedPacketRoutes {

    public static final int CODE_NO_SUCH_PACKET = 10401;
    public static final int CODE_BAD_PACKET = 10402;
    public static final int CODE_BALANCE_TOO_LOW = 10403;
    /** How long a packet can be grabbed, in seconds. */
    public static final long ROB_SECONDS = 60;

    private final RestServer server;
    private final AtomicInteger packetIds = new AtomicInteger(1);
    public final Map<Integer, Packet> packets = new ConcurrentHashMap<>();

    /** A packet sent into a room and the grabs of it so far. */
    public static class Packet {
        public final int id;
        public final long roomId;
        public final Accounts.User sender;
        public final int count;
        public final long totalMoney;
        public final int type;
        public final int limitType;
        public final String passVerify;
        public final long sentAt = System.currentTimeMillis();
        /** Who grabbed how much, in order. */
        public final List<long[]> grabs = new CopyOnWriteArrayList<>();

        Packet(int id, long roomId, Accounts.User sender, int count, long totalMoney, int type, int limitType, String passVerify) {
            this.id = id;
            this.roomId = roomId;
            this.sender = sender;
            this.count = count;
            this.totalMoney = totalMoney;
            this.type = type;
            this.limitType = limitType;
            this.passVerify = passVerify;
        }
    }

    LiveRedPacketRoutes(RestServer server) {
        this.server = server;
        server.post("membercenter/api/mixed-red-envelop/send", this::send);
        for (String prefix : new String[] {"lotteryactivitycenter/api/red-envelop", "membercenter/api/mixed-red-envelop"}) {
            server.post(prefix + "/is-qualified", request -> answer(request, requirePacket(request), false));
            server.post(prefix + "/rob", this::rob);
        }
        for (String history : new String[] {"lotteryactivitycenter/api/red-envelop-record/get-red-envelop-record-list",
                "membercenter/api/mixed-red-envelop/get-rob-record-list"}) {
            server.get(history, request -> answer(request, requirePacket(request), false));
        }
    }

    private Object send(RestServer.Request request) {
        send(request.requireUser(), request.longParam("roomId", 0), (int) request.longParam("count", 0), request.longParam("totalMoney", 0),
                (int) request.longParam("redEnvelopType", 0), (int) request.longParam("limitType", 0), request.param("passVerify"));
        return null;
    }

    /** The sender's packet into the room, paid from its balance and told to the room's members. */
    public Packet send(Accounts.User sender, long roomId, int count, long totalMoney, int type, int limitType, String passVerify) {
        LiveApiServiceRoutes.Room room = server.live.room(roomId);
        if (room == null || !room.live || count <= 0 || totalMoney < count) {
            throw new RestServer.Refusal(CODE_BAD_PACKET, "No live room, or fewer coins than shares");
        }
        synchronized (sender) {
            if (sender.chargeCoinBalance < totalMoney) {
                throw new RestServer.Refusal(CODE_BALANCE_TOO_LOW, "Balance too low");
            }
            sender.chargeCoinBalance -= totalMoney;
        }
        Packet packet = new Packet(packetIds.getAndIncrement(), room.id, sender, count, totalMoney, type, limitType, passVerify);
        packets.put(packet.id, packet);
        JsonObject bean = new JsonObject();
        bean.addProperty("redEnvelopId", packet.id);
        bean.addProperty("type", packet.type);
        bean.addProperty("limitType", packet.limitType);
        bean.addProperty("passVerify", packet.passVerify);
        bean.addProperty("robLeftTime", ROB_SECONDS);
        JsonObject message = new JsonObject();
        message.addProperty("type", 55);
        message.add("roomRedEnvelop", bean);
        if (ImServer.current() != null) {
            ImServer.current().notifyRoom(room.id, YxMsg.YXCommMsg.newBuilder().setMessageType(YxMsgType.MessageType.MessageTypeLiveMessage)
                    .setMessageBody(message.toString()).build());
        }
        return packet;
    }

    private Packet requirePacket(RestServer.Request request) {
        Packet packet = packets.get((int) request.longParam("redEnvelopId", 0));
        if (packet == null) {
            throw new RestServer.Refusal(CODE_NO_SUCH_PACKET, "No such red packet");
        }
        return packet;
    }

    /** Whether the session member may grab: in time, the command right, and the packet's limit met. */
    private boolean qualified(Accounts.User user, Packet packet, String passVerify) {
        boolean limitMet = packet.limitType == 0
                || packet.limitType == 1 && server.user.isFollowing(user.id, packet.roomId)
                || packet.limitType == 2 && server.live.sent.stream().anyMatch(sent -> sent.roomId == packet.roomId && sent.senderId == user.id);
        return System.currentTimeMillis() - packet.sentAt < ROB_SECONDS * 1000 && limitMet
                && (packet.type != 0 || Objects.equals(packet.passVerify, passVerify));
    }

    private Object rob(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Packet packet = requirePacket(request);
        synchronized (packet) {
            boolean grabbed = packet.grabs.stream().anyMatch(grab -> grab.length > 0 && grab[0] == user.id);
            if (!grabbed && packet.grabs.size() < packet.count && qualified(user, packet, request.param("passVerify"))) {
                long share = packet.grabs.size() == packet.count - 1
                        ? packet.totalMoney - packet.totalMoney / packet.count * (packet.count - 1) : packet.totalMoney / packet.count;
                packet.grabs.add(new long[] {user.id, share});
                synchronized (user) {
                    user.chargeCoinBalance += share;
                }
                return answer(request, packet, true);
            }
        }
        return answer(request, packet, false);
    }

    /** The packet as RobRedPacketResponseBean has it; money is the share just grabbed. */
    private Object answer(RestServer.Request request, Packet packet, boolean justGrabbed) {
        Accounts.User user = request.requireUser();
        JsonObject data = new JsonObject();
        data.addProperty("qualified", qualified(user, packet, packet.type == 0 ? packet.passVerify : null));
        data.addProperty("senderHeaderImageOriginal", packet.sender.headerImage);
        data.addProperty("senderTipString", packet.sender.nickName);
        data.addProperty("totalMoney", packet.totalMoney);
        data.addProperty("totalNum", packet.count);
        data.addProperty("quantity", packet.grabs.size());
        JsonArray records = new JsonArray();
        for (long[] grab : packet.grabs) {
            Accounts.User grabber = server.accounts.user(grab[0]);
            JsonObject record = new JsonObject();
            record.addProperty("userId", grab[0]);
            record.addProperty("nickName", grabber == null ? null : grabber.nickName);
            record.addProperty("money", grab[1]);
            records.add(record);
            if (justGrabbed && grab[0] == user.id) {
                data.addProperty("money", grab[1]);
            }
        }
        data.add("recordList", records);
        return data;
    }
}
