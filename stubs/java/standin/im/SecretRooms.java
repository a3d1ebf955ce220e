// Stand-in IM server (see ImServer, PartyRooms): the secret rooms of a party room, paid rooms of
// two. A member applies to another (ChatApplyReq, refused with BALANCE_NOT_ENOUGH while the
// applicant's balance is below the room's price); the invitee's agreement (ChatAnswerReq) charges
// the applicant the price through payments and starts the room until its deadline, one interval
// (minutes) later (ChatStartNotify to both, ChatCreateNotify to the party room). At the deadline
// (deadlinePassed, which a timer runs then), a room set to renew automatically or once more (SetAutoRenewal,
// SetOneMore) is charged again and runs another interval (DeadlineChangeNotify); otherwise, or
// short of coins, it closes, as ChatCloseReq closes it (ChatCloseNotify to both). The party room's
// owner sets the price and interval (UpdateChatPrice).
package standin.im;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pb_msg_userCenter.UserCenter;
import sollelio.Comm;
import sollelio.ErrorCode;
import valnorex.LiveRoom;
import valnorex.SecretRoom;

public class SecretRooms {

    public static final long DEFAULT_PRICE = 10;
    public static final long DEFAULT_INTERVAL_MINUTES = 5;

    /** The back end's wallet: moves coins from payer to payee; the payer's balance left, or -1 when short. */
    public interface Payments {
        long pay(long payerId, long payeeId, long coins);
    }

    public volatile Payments payments;

    private final ImServer server;
    private final Map<Long, long[]> prices = new ConcurrentHashMap<>();
    private final List<Chat> chats = new CopyOnWriteArrayList<>();
    /** Runs the rooms' deadlines. */
    final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "secret-rooms-clock");
        thread.setDaemon(true);
        return thread;
    });

    public static class Chat {
        public final long roomId;
        public final long callerId;
        public final long calleeId;
        public volatile boolean started;
        public volatile boolean autoRenewal;
        public volatile boolean oneMore;
        public volatile long deadline;

        Chat(long roomId, long callerId, long calleeId) {
            this.roomId = roomId;
            this.callerId = callerId;
            this.calleeId = calleeId;
        }
    }

    SecretRooms(ImServer server) {
        this.server = server;
    }

    /** The room's price and interval in minutes. */
    public long[] price(long roomId) {
        return prices.getOrDefault(roomId, new long[] {DEFAULT_PRICE, DEFAULT_INTERVAL_MINUTES});
    }

    public Chat chat(long roomId, long callerId) {
        for (Chat chat : chats) {
            if (chat.roomId == roomId && chat.callerId == callerId) {
                return chat;
            }
        }
        return null;
    }

    boolean handle(long userId, long roomId, Comm.PBMessage request) throws com.google.protobuf.InvalidProtocolBufferException {
        String name = request.getPbName();
        long[] price = price(roomId);
        if (name.equals(SecretRoom.ChatApplyReq.getDescriptor().getFullName())) {
            SecretRoom.ChatApplyReq apply = SecretRoom.ChatApplyReq.parseFrom(request.getPbData());
            if (payments == null || payments.pay(userId, apply.getCalleeId(), 0) < price[0]) {
                server.reply(userId, request, SecretRoom.ChatApplyRsp.newBuilder().setErrCode(ErrorCode.ErrCode.BALANCE_NOT_ENOUGH)
                        .setErrDesc("Insufficient balance").build());
                return true;
            }
            chats.removeIf(chat -> chat.roomId == roomId && chat.callerId == userId && !chat.started);
            chats.add(new Chat(roomId, userId, apply.getCalleeId()));
            UserCenter.FriendInfo caller = server.user(userId);
            server.reply(userId, request, SecretRoom.ChatApplyRsp.newBuilder().setErrCode(ErrorCode.ErrCode.SUCCESS).build());
            server.notifyMember(apply.getCalleeId(), roomId, apply.toBuilder().setCallerId(userId)
                    .setCallerName(caller.getNickName()).setCallerHeaderImage(caller.getHeaderImageOriginal()).build());
        } else if (name.equals(SecretRoom.ChatAnswerReq.getDescriptor().getFullName())) {
            SecretRoom.ChatAnswerReq answer = SecretRoom.ChatAnswerReq.parseFrom(request.getPbData());
            Chat chat = chat(roomId, answer.getCallerId());
            if (chat == null || chat.calleeId != userId || chat.started) {
                server.reply(userId, request, SecretRoom.ChatAnswerRsp.newBuilder().setErrCode(ErrorCode.ErrCode.PERMISSION_DENIED).build());
                return true;
            }
            if (answer.getAnswer() == SecretRoom.CHAT_ANSWER.REFUSE) {
                chats.remove(chat);
                server.reply(userId, request, SecretRoom.ChatAnswerRsp.newBuilder().setErrCode(ErrorCode.ErrCode.SUCCESS).build());
                server.notifyMember(chat.callerId, roomId, answer);
                return true;
            }
            long balance = payments.pay(chat.callerId, chat.calleeId, price[0]);
            if (balance < 0) {
                chats.remove(chat);
                server.reply(userId, request, SecretRoom.ChatAnswerRsp.newBuilder().setErrCode(ErrorCode.ErrCode.BALANCE_NOT_ENOUGH).build());
                return true;
            }
            chat.started = true;
            chat.deadline = System.currentTimeMillis() / 1000 + price[1] * 60;
            scheduleDeadline(chat);
            server.reply(userId, request, SecretRoom.ChatAnswerRsp.newBuilder().setErrCode(ErrorCode.ErrCode.SUCCESS).build());
            server.notifyMember(chat.callerId, roomId, SecretRoom.BalanceChangeNotify.newBuilder().setCoinBalance(balance).build());
            SecretRoom.ChatStartNotify start = SecretRoom.ChatStartNotify.newBuilder().setInfo(SecretRoom.ChatRoomInfo.newBuilder()
                    .setCaller(chatUser(chat.callerId)).setCallee(chatUser(chat.calleeId))
                    .setChannelId(roomId + "_" + chat.callerId).setDeadline(chat.deadline)
                    .setPrice(price[0]).setInterval(price[1])).build();
            server.notifyMember(chat.callerId, roomId, start);
            server.notifyMember(chat.calleeId, roomId, start);
            server.notifyRoom(roomId, SecretRoom.ChatCreateNotify.newBuilder().setRoom(summary(chat)).build());
        } else if (name.equals(SecretRoom.SetAutoRenewal.getDescriptor().getFullName())) {
            SecretRoom.SetAutoRenewal set = SecretRoom.SetAutoRenewal.parseFrom(request.getPbData());
            Chat chat = chat(roomId, set.getCallerId());
            if (chat != null) {
                chat.autoRenewal = set.getState();
            }
        } else if (name.equals(SecretRoom.SetOneMore.getDescriptor().getFullName())) {
            SecretRoom.SetOneMore set = SecretRoom.SetOneMore.parseFrom(request.getPbData());
            Chat chat = chat(roomId, set.getCallerId());
            if (chat != null) {
                chat.oneMore = set.getState();
            }
        } else if (name.equals(SecretRoom.ChatCloseReq.getDescriptor().getFullName())) {
            SecretRoom.ChatCloseReq close = SecretRoom.ChatCloseReq.parseFrom(request.getPbData());
            Chat chat = chat(roomId, close.getCallerId());
            if (chat != null && (userId == chat.callerId || userId == chat.calleeId)) {
                close(chat, SecretRoom.CHAT_CLOSE_TYPE.CHAT_CLOSE_TYPE_NONE);
            }
        } else if (name.equals(SecretRoom.FetchChatRoomsReq.getDescriptor().getFullName())) {
            SecretRoom.FetchChatRoomsRsp.Builder rooms = SecretRoom.FetchChatRoomsRsp.newBuilder();
            for (Chat chat : chats) {
                if (chat.roomId == roomId && chat.started) {
                    rooms.addRooms(summary(chat));
                }
            }
            server.reply(userId, request, rooms.build());
        } else if (name.equals(SecretRoom.UpdateChatPrice.getDescriptor().getFullName())) {
            SecretRoom.UpdateChatPrice update = SecretRoom.UpdateChatPrice.parseFrom(request.getPbData());
            PartyRooms.Party party = server.partyRooms.party(roomId);
            if (party != null && party.ownerId == userId) {
                prices.put(roomId, new long[] {update.getPrice(), update.getInterval()});
                server.notifyRoom(roomId, update);
            }
        } else {
            return false;
        }
        return true;
    }

    /** The room's deadline has come: renewed when set to, and paid for, else closed. */
    public void deadlinePassed(long roomId, long callerId) {
        Chat chat = chat(roomId, callerId);
        if (chat == null || !chat.started) {
            return;
        }
        long[] price = price(roomId);
        long balance = chat.autoRenewal || chat.oneMore ? payments.pay(chat.callerId, chat.calleeId, price[0]) : -1;
        if (balance < 0) {
            close(chat, SecretRoom.CHAT_CLOSE_TYPE.CHAT_CLOSE_TYPE_NONE);
            return;
        }
        chat.oneMore = false;
        chat.deadline += price[1] * 60;
        scheduleDeadline(chat);
        server.notifyMember(chat.callerId, roomId, SecretRoom.BalanceChangeNotify.newBuilder().setCoinBalance(balance).build());
        SecretRoom.DeadlineChangeNotify deadline = SecretRoom.DeadlineChangeNotify.newBuilder().setDeadline(chat.deadline).build();
        server.notifyMember(chat.callerId, roomId, deadline);
        server.notifyMember(chat.calleeId, roomId, deadline);
    }

    /** deadlinePassed at the chat's deadline, unless the chat was closed or its deadline moved by then. */
    private void scheduleDeadline(Chat chat) {
        long deadline = chat.deadline;
        clock.schedule(() -> {
            if (chats.contains(chat) && chat.deadline == deadline) {
                deadlinePassed(chat.roomId, chat.callerId);
            }
        }, deadline * 1000 - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    private void close(Chat chat, SecretRoom.CHAT_CLOSE_TYPE type) {
        chats.remove(chat);
        SecretRoom.ChatCloseNotify closed = SecretRoom.ChatCloseNotify.newBuilder().setCallerId(chat.callerId)
                .setCalleeId(chat.calleeId).setCloseType(type).build();
        server.notifyMember(chat.callerId, chat.roomId, closed);
        server.notifyMember(chat.calleeId, chat.roomId, closed);
    }

    private SecretRoom.ChatUser chatUser(long userId) {
        UserCenter.FriendInfo user = server.user(userId);
        return SecretRoom.ChatUser.newBuilder().setUserProp(LiveRoom.UserProp.newBuilder().setUserId(userId)
                .setUsername(user.getNickName()).setHeadImg(user.getHeaderImageOriginal())).build();
    }

    private SecretRoom.ChatRoomSummery summary(Chat chat) {
        return SecretRoom.ChatRoomSummery.newBuilder().setCallerId(chat.callerId).setCalleeId(chat.calleeId)
                .setCallerHeadimage(server.user(chat.callerId).getHeaderImageOriginal())
                .setCalleeheadimage(server.user(chat.calleeId).getHeaderImageOriginal()).build();
    }
}
