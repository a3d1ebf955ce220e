// Stand-in REST back end (see RestServer): the red packet rain of the app's calrovex LiveApiService.
// An operator starts a rain in a live room (its seconds, its packets and the coins they share): the
// room is told over the IM stand-in (a live message of type 26, broadType 12, child type 26, whose
// extraData carries the ttl). While it lasts, each member claims once
// (red-envelop-rain/receive): a packet's share of the coins left goes to the balance; code 1 (no
// award) once the member claimed, the packets are gone or the rain is over.
package standin.rest;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import sollelio.YxMsg;
import sollelio.YxMsgType;
import standin.im.ImServer;

public class LiveRedPacketRainRoutes {

    public static final int CODE_NO_AWARD = 1;

    private final RestServer server;
    /** The rain in each room, by room id. */
    public final Map<Long, Rain> rains = new ConcurrentHashMap<>();

    /** A rain: when it ends, the packets and coins left, the members who claimed. */
    public static class Rain {
        public final long endsAt;
        public int packets;
        public long coins;
        public final Set<Long> claimed = ConcurrentHashMap.newKeySet();

        Rain(long endsAt, int packets, long coins) {
            this.endsAt = endsAt;
            this.packets = packets;
            this.coins = coins;
        }
    }

    LiveRedPacketRainRoutes(RestServer server) {
        this.server = server;
        server.get("lotteryactivitycenter/api/red-envelop-rain/receive", this::receive);
    }

    /** Starts a rain of the packets sharing the coins in the room for the seconds, and tells the room. */
    public void start(long roomId, long seconds, int packets, long coins) {
        rains.put(roomId, new Rain(System.currentTimeMillis() + seconds * 1000, packets, coins));
        JsonObject extra = new JsonObject();
        extra.addProperty("ttl", seconds);
        extra.addProperty("hasRedWars", true);
        extra.addProperty("userMixedStatus", false);
        JsonObject notify = new JsonObject();
        notify.addProperty("childType", 26);
        notify.addProperty("roomId", String.valueOf(roomId));
        notify.addProperty("jumpFlag", false);
        notify.addProperty("advertisement", "Red packet rain: " + packets + " packets, " + coins + " coins");
        notify.add("extraData", extra);
        JsonObject message = new JsonObject();
        message.addProperty("type", 26);
        message.addProperty("broadType", 12);
        message.add("allSiteJumpNotify", notify);
        if (ImServer.current() != null) {
            ImServer.current().notifyRoom(roomId, YxMsg.YXCommMsg.newBuilder().setMessageType(YxMsgType.MessageType.MessageTypeLiveMessage)
                    .setMessageBody(message.toString()).build());
        }
    }

    private Object receive(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Rain rain = rains.get(request.longParam("roomId", 0));
        long award;
        synchronized (this) {
            if (rain == null || rain.packets == 0 || System.currentTimeMillis() > rain.endsAt || !rain.claimed.add(user.id)) {
                throw new RestServer.Refusal(CODE_NO_AWARD, "Nothing this time");
            }
            award = rain.coins / rain.packets--;
            rain.coins -= award;
            user.chargeCoinBalance += award;
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", server.getBaseUrl() + "rain/coins.png");
        data.addProperty("redWarNames", award + " coins");
        data.addProperty("title", "");
        return data;
    }
}
