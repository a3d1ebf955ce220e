// Stand-in REST back end (see RestServer): what a verified member earned on a party or voice room
// seat (room/loc-change-settle, asked on leaving it): the coins received, the seconds seated and
// the fans gained there, from the IM party room's record of the member's last time on a seat
// (PartyRooms.Seating); zeros when the member has not sat there.
package standin.rest;

import com.google.gson.JsonObject;

import standin.im.ImServer;
import standin.im.PartyRooms;

public class LiveLocChangeRoutes {

    LiveLocChangeRoutes(RestServer server) {
        server.get("liveshowcenter/api/room/loc-change-settle", this::settle);
    }

    private Object settle(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        PartyRooms.Party party = ImServer.current() == null ? null : ImServer.current().partyRooms.party(request.longParam("roomId", 0));
        PartyRooms.Seating seating = party == null ? null : party.seatings.get(user.id);
        JsonObject settle = new JsonObject();
        if (seating != null) {
            long left = seating.left == 0 ? System.currentTimeMillis() : seating.left;
            settle.addProperty("realCoins", seating.coins);
            settle.addProperty("connectTime", (left - seating.taken) / 1000);
            settle.addProperty("addFans", seating.left == 0 ? 0 : seating.fansAfter - seating.fansBefore);
        }
        return settle;
    }
}
