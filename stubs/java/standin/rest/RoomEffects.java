// Stand-in REST back end (see RestServer): the news the gifts of video rooms set off for every live
// room, as the app's LiveRoomMessageHelper reads it (a live message of type 26, broadType 12, with
// an allSiteJumpNotify): a rocket (the gift of active id 21) sent to an anchor in its room is told
// to every live room (child type 1), whose rocket counts down its 30 minutes in the anchor's room.
// A guardian opened (CommonApiServiceRoutes' guard-angel/guard) is told to the anchor's room while
// it is live (type 47, with the guard's type and the guardian's head).
// A treasure put up in a room (LiveTreasureRoutes) is told to every live room as a lucky treasure
// to be drawn (child type 23, with its picture and prize page), and its opening as drawn (child
// type 24, with the opener's and the anchor's heads and the prize won).
package standin.rest;

import com.google.gson.JsonObject;

import sollelio.YxMsg;
import sollelio.YxMsgType;
import standin.im.ImServer;

public class RoomEffects {

    public static final long ROCKET_GIFT_ID = 21;

    private final RestServer server;
    /** How many rockets were launched, each one's version. */
    private int rockets;

    RoomEffects(RestServer server) {
        this.server = server;
    }

    /** A gift the sender sent to the room's anchor in its video room. */
    void giftSent(long roomId, Accounts.User sender, LiveApiServiceRoutes.Gift gift) {
        Accounts.User anchor = server.accounts.user(roomId);
        if (gift.id != ROCKET_GIFT_ID || anchor == null || ImServer.current() == null) {
            return;
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("giftId", String.valueOf(gift.id));
        extra.addProperty("actorId", String.valueOf(roomId));
        extra.addProperty("userId", String.valueOf(sender.id));
        extra.addProperty("nickName", sender.nickName);
        extra.addProperty("version", ++rockets);
        JsonObject notify = new JsonObject();
        notify.addProperty("childType", 1);
        notify.addProperty("roomId", String.valueOf(roomId));
        notify.addProperty("jumpFlag", true);
        notify.addProperty("advertisement", sender.nickName + " -> " + anchor.nickName + ": " + gift.name);
        notify.add("extraData", extra);
        JsonObject message = new JsonObject();
        message.addProperty("type", 26);
        message.addProperty("broadType", 12);
        message.add("allSiteJumpNotify", notify);
        for (Accounts.User member : server.accounts.users()) {
            LiveApiServiceRoutes.Room room = server.live.room(member.id);
            if (room != null && room.live) {
                ImServer.current().notifyRoom(room.id, YxMsg.YXCommMsg.newBuilder().setMessageType(YxMsgType.MessageType.MessageTypeLiveMessage)
                        .setMessageBody(message.toString()).build());
            }
        }
    }

    /** The member became the anchor's guardian of the level: the anchor's live room is told. */
    void guarded(Accounts.User anchor, Accounts.User guardian, int level) {
        LiveApiServiceRoutes.Room room = server.live.room(anchor.id);
        if (room == null || !room.live || ImServer.current() == null) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("type", 47);
        message.addProperty("guardType", level);
        message.addProperty("userId", String.valueOf(guardian.id));
        message.addProperty("userName", guardian.nickName);
        message.addProperty("headImg", guardian.headerImage);
        message.addProperty("targetUserName", anchor.nickName);
        ImServer.current().notifyRoom(room.id, YxMsg.YXCommMsg.newBuilder().setMessageType(YxMsgType.MessageType.MessageTypeLiveMessage)
                .setMessageBody(message.toString()).build());
    }

    /** A treasure of the type was put up in the room: every live room hears a lucky treasure is to be drawn there. */
    void luckyTreasureStarted(long roomId, int type) {
        JsonObject extra = new JsonObject();
        extra.addProperty("imageUrl", server.getBaseUrl() + "treasure/" + type + ".png");
        extra.addProperty("jumpUrl", server.getBaseUrl() + "treasure/prize-list?treasureType=" + type);
        tellLiveRooms(roomId, 23, "Lucky treasure in " + server.accounts.user(roomId).nickName + "'s room", extra);
    }

    /** The member opened the room's treasure for the prize: every live room hears it was drawn. */
    void luckyTreasureOpened(long roomId, Accounts.User opener, LiveTreasureRoutes.Prize prize) {
        Accounts.User anchor = server.accounts.user(roomId);
        JsonObject extra = new JsonObject();
        extra.addProperty("spinnerPurityUrl", server.getBaseUrl() + "treasure/spinner.svga");
        extra.addProperty("userHeaderImage", opener.headerImage);
        extra.addProperty("actorHeaderImage", anchor.headerImage);
        tellLiveRooms(roomId, 24, opener.nickName + " won " + prize.gift.name + " x" + prize.count + " in " + anchor.nickName + "'s lucky treasure", extra);
    }

    private void tellLiveRooms(long roomId, int childType, String advertisement, JsonObject extra) {
        JsonObject notify = new JsonObject();
        notify.addProperty("childType", childType);
        notify.addProperty("roomId", String.valueOf(roomId));
        notify.addProperty("jumpFlag", true);
        notify.addProperty("advertisement", advertisement);
        notify.add("extraData", extra);
        JsonObject message = new JsonObject();
        message.addProperty("type", 26);
        message.addProperty("broadType", 12);
        message.add("allSiteJumpNotify", notify);
        for (Accounts.User member : server.accounts.users()) {
            LiveApiServiceRoutes.Room room = server.live.room(member.id);
            if (room != null && room.live && ImServer.current() != null) {
                ImServer.current().notifyRoom(room.id, YxMsg.YXCommMsg.newBuilder().setMessageType(YxMsgType.MessageType.MessageTypeLiveMessage)
                        .setMessageBody(message.toString()).build());
            }
        }
    }
}
