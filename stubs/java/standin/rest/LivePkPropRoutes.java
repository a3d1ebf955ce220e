// Stand-in REST back end (see RestServer): the PK props and boxes of the backpack, the PK star and
// the anchors matching for a PK (LiveApiService's pk/use-pk-prop, pk/use-pk-box,
// pk-star/qualifier-info and pk-star/final-round; UserApiService's pk/get-matching-pk-list), read
// from what LivePropRoutes (the members' props) and the IM stand-in's VideoPks keep:
// - a PK prop (propType 6, its goods id the prop's kind: 6 coffee ... 10 smoke) used in the room of
//   an anchor in a PK is taken from the member's backpack and runs propSeconds from the end of the
//   last one used in that room (propEnds), told to the PK's two rooms (PKPROPNotify; the member's
//   own app shows it from the answer); refused while the anchor is in no PK or none is held;
// - PK boxes (propType 7 or 14) opened are taken from the backpack, each putting its award (the
//   gifts operators set in boxAwards) into the backpack, answered as the rewards;
// - qualifier-info: whether the PK star's qualifier has begun; final-round: the round under way of
//   two of its finalists, else refused;
// - get-matching-pk-list: the anchors waiting for a match (with the PK type) and those matched and
//   yet to answer.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.im.ImServer;
import standin.im.VideoPks;
import valnorex.LiveRoom;

public class LivePkPropRoutes {

    public static final int PROP_PK = 6;
    public static final int CODE_NO_PK = 10801;

    private final RestServer server;
    /** How long a PK prop runs, in seconds. */
    public volatile long propSeconds = 60;
    /** Until when the last PK prop used in each room runs (ms), by room. */
    public final Map<Long, Long> propEnds = new ConcurrentHashMap<>();
    /** Each PK box's award, by the box's goods id: the gifts and how many of each. */
    public final Map<Integer, Map<LiveApiServiceRoutes.Gift, Integer>> boxAwards = new ConcurrentHashMap<>();

    LivePkPropRoutes(RestServer server) {
        this.server = server;
        server.post("liveshowcenter/api/pk/use-pk-prop", this::useProp);
        server.post("liveshowcenter/api/pk/use-pk-box", this::useBox);
        server.get("liveshowcenter/api/pk-star/qualifier-info", this::qualifierInfo);
        server.get("liveshowcenter/api/pk-star/final-round", this::finalRound);
        server.get("liveshowcenter/api/pk/get-matching-pk-list", this::matchingList);
    }

    private static VideoPks pks() {
        ImServer imServer = ImServer.current();
        return imServer == null ? null : imServer.videoPks;
    }

    private Object useProp(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long roomId = request.longParam("actorId", 0);
        if (pks() == null || pks().peers.get(roomId) == null) {
            throw new RestServer.Refusal(CODE_NO_PK, "The anchor is in no PK");
        }
        LivePropRoutes.Prop prop = server.props.take(user, PROP_PK, (int) request.longParam("goodsId", 0));
        if (prop == null) {
            throw new RestServer.Refusal(LivePropRoutes.CODE_NO_SUCH_PROP, "No such prop in the backpack");
        }
        long now = System.currentTimeMillis();
        long start = Math.max(now, propEnds.getOrDefault(roomId, 0L));
        propEnds.put(roomId, start + propSeconds * 1000);
        // told to the PK's two rooms (not to the member's own app, which shows it from this answer)
        LiveRoom.PKPROPNotify used = LiveRoom.PKPROPNotify.newBuilder().setUserId(user.id).setActorId(roomId)
                .setSenderName(user.nickName).setTargetName(server.accounts.user(roomId).nickName)
                .setHeadImg(user.headerImage == null ? "" : user.headerImage).setGiftId(prop.goodsId).setGiftName(prop.name)
                .setGiftNumber(1).setStartTime(start).setEndTime(start + propSeconds * 1000).setCurTime(now).build();
        ImServer.current().notifyRoomBut(roomId, user.id, used);
        ImServer.current().notifyRoom(pks().peers.getOrDefault(roomId, 0L), used);
        JsonObject times = new JsonObject();
        times.addProperty("curTime", now);
        times.addProperty("startTime", start);
        times.addProperty("endTime", start + propSeconds * 1000);
        JsonObject content = new JsonObject();
        content.addProperty("duration", propSeconds * 1000);
        JsonObject data = new JsonObject();
        data.addProperty("flag", 0);
        data.add("showTimeInfo", times);
        data.add("content", content);
        return data;
    }

    private Object useBox(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        int boxId = (int) request.longParam("goodsId", 0);
        long count = request.longParam("goodsQty", 1);
        Map<LiveApiServiceRoutes.Gift, Integer> award = boxAwards.getOrDefault(boxId, Map.of());
        Map<LiveApiServiceRoutes.Gift, Integer> rewards = new ConcurrentHashMap<>();
        synchronized (server.props) {
            LivePropRoutes.Prop box = server.props.props.getOrDefault(user.id, Map.of()).entrySet().stream()
                    .filter(entry -> entry.getKey().goodsId == boxId && (entry.getKey().propType == 7 || entry.getKey().propType == 14)
                            && entry.getValue() >= count)
                    .map(Map.Entry::getKey).findFirst().orElse(null);
            if (box == null || count <= 0) {
                throw new RestServer.Refusal(LivePropRoutes.CODE_NO_SUCH_PROP, "Not so many boxes in the backpack");
            }
            for (long i = 0; i < count; i++) {
                server.props.take(user, box.propType, boxId);
                award.forEach((gift, quantity) -> rewards.merge(gift, quantity, Integer::sum));
            }
        }
        JsonArray list = new JsonArray();
        rewards.forEach((gift, quantity) -> {
            server.common.addToBackpack(user, gift, quantity);
            JsonObject reward = new JsonObject();
            reward.addProperty("goodsName", gift.name);
            reward.addProperty("goodsImage", gift.giftImage == null ? "" : gift.giftImage);
            reward.addProperty("qty", quantity);
            list.add(reward);
        });
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private Object qualifierInfo(RestServer.Request request) {
        request.requireUser();
        long begin = pks() == null ? 0 : pks().qualifierBegin;
        JsonObject data = new JsonObject();
        data.addProperty("qualifierBegin", begin > 0 && begin <= System.currentTimeMillis());
        return data;
    }

    private Object finalRound(RestServer.Request request) {
        request.requireUser();
        VideoPks pks = pks();
        if (pks == null || pks.finalRound == 0 || !pks.finalists.contains(request.longParam("userId", 0))
                || !pks.finalists.contains(request.longParam("targetUserId", 0))) {
            throw new RestServer.Refusal(404, "Not in the final round");
        }
        JsonObject data = new JsonObject();
        data.addProperty("roundNum", pks.finalRound);
        data.addProperty("scheduleStatus", 1);
        return data;
    }

    private Object matchingList(RestServer.Request request) {
        request.requireUser();
        JsonArray list = new JsonArray();
        VideoPks pks = pks();
        if (pks != null) {
            pks.queued().forEach((pkType, anchorId) -> list.add(matching(anchorId, pkType, "waiting")));
            pks.matches.forEach((anchorId, peerId) -> list.add(matching(anchorId, null, "matched with " + peerId)));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private JsonObject matching(long anchorId, Integer pkType, String state) {
        Accounts.User anchor = server.accounts.user(anchorId);
        JsonObject item = new JsonObject();
        item.addProperty("userId", anchorId);
        item.addProperty("nickName", anchor == null ? "" : anchor.nickName);
        if (pkType != null) {
            item.addProperty("pkType", pkType);
        }
        item.addProperty("state", state);
        return item;
    }
}
