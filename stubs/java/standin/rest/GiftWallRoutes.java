// Stand-in REST back end (see RestServer): the gift wall of the app's CommonApiService, read from
// the gifts the server accepted (LiveApiServiceRoutes.sent). A gift on sale is lit on a member's
// wall once someone sent it to the member; the wall counts the lit ones of all on sale
// (gift-wall/get-gift-wall-vo, with the member's place among the members by gifts lit), lists the
// lit ones with how many came and their biggest giver (get-light-up-gift-list) and the others
// (get-un-light-up-gift-list).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class GiftWallRoutes {

    private final RestServer server;

    GiftWallRoutes(RestServer server) {
        this.server = server;
        server.get("liveshowcenter/api/gift-wall/get-gift-wall-vo", this::brief);
        server.get("liveshowcenter/api/gift-wall/get-light-up-gift-list", request -> list(request, true));
        server.get("liveshowcenter/api/gift-wall/get-un-light-up-gift-list", request -> list(request, false));
    }

    /** The ids of the gifts sent to the member. */
    private Set<Long> lit(long memberId) {
        return server.live.sent.stream().filter(gift -> gift.receiverId == memberId && gift.giftId > 0)
                .map(gift -> gift.giftId).collect(Collectors.toSet());
    }

    /** The member's count on its wall (and card): the gifts on sale lit, of all on sale. */
    JsonObject lightUpVo(long memberId) {
        Set<Long> lit = lit(memberId);
        JsonObject lightUpVo = new JsonObject();
        lightUpVo.addProperty("lightUpNum", server.live.gifts.stream().filter(gift -> lit.contains(gift.id)).count());
        lightUpVo.addProperty("totalNum", server.live.gifts.size());
        return lightUpVo;
    }

    private static JsonObject giftBrief(LiveApiServiceRoutes.Gift gift) {
        JsonObject item = new JsonObject();
        item.addProperty("id", gift.id);
        item.addProperty("giftName", gift.name);
        item.addProperty("giftPrice", gift.price);
        return item;
    }

    private Object brief(RestServer.Request request) {
        request.requireUser();
        Accounts.User member = server.accounts.user(request.longParam("actorId", 0));
        if (member == null) {
            throw new RestServer.Refusal(CommonApiServiceRoutes.CODE_NO_SUCH_USER, "No such user");
        }
        Set<Long> lit = lit(member.id);
        JsonArray lightUp = new JsonArray();
        JsonArray unLightUp = new JsonArray();
        server.live.gifts.forEach(gift -> (lit.contains(gift.id) ? lightUp : unLightUp).add(giftBrief(gift)));
        JsonObject user = new JsonObject();
        user.addProperty("nickName", member.nickName);
        user.addProperty("headerImageOriginal", member.headerImage);
        long ahead = server.live.sent.stream().map(gift -> gift.receiverId).distinct()
                .filter(receiverId -> lit(receiverId).size() > lit.size()).count();
        JsonObject rank = new JsonObject();
        rank.addProperty("inBillboard", !lit.isEmpty());
        rank.addProperty("position", ahead + 1);
        JsonObject data = new JsonObject();
        data.add("baseUserVo", user);
        data.add("lightUpVo", lightUpVo(member.id));
        data.add("rankPosition", rank);
        data.add("lightUpGiftList", lightUp);
        data.add("unLightUpGiftList", unLightUp);
        return data;
    }

    private Object list(RestServer.Request request, boolean lit) {
        request.requireUser();
        long memberId = request.longParam("actorId", 0);
        Set<Long> litIds = lit(memberId);
        JsonArray list = new JsonArray();
        for (LiveApiServiceRoutes.Gift gift : server.live.gifts) {
            if (litIds.contains(gift.id) != lit) {
                continue;
            }
            JsonObject brief = giftBrief(gift);
            if (!lit) {
                list.add(brief);
                continue;
            }
            // how many came, and who sent the most of it
            Map<Long, Long> bySender = new TreeMap<>();
            server.live.sent.stream().filter(sent -> sent.receiverId == memberId && sent.giftId == gift.id)
                    .forEach(sent -> bySender.merge(sent.senderId, sent.count, Long::sum));
            brief.addProperty("giftNum", bySender.values().stream().mapToLong(Long::longValue).sum());
            Accounts.User giver = server.accounts.user(bySender.entrySet().stream().max(Comparator.comparingLong(Map.Entry::getValue)).get().getKey());
            JsonObject user = new JsonObject();
            user.addProperty("userId", giver.id);
            user.addProperty("nickName", giver.nickName);
            user.addProperty("headerImageOriginal", giver.headerImage);
            user.addProperty("userLevel", String.valueOf(giver.userLevel));
            JsonObject item = new JsonObject();
            item.add("baseUserVo", user);
            item.add("giftBriefVo", brief);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }
}
