// Stand-in REST back end (see RestServer): a video room's config (room/room-config of the app's
// calrovex LiveApiService) and the watch treasure it offers. The watch treasure is the watch awards
// operators set (DiscoverApiServiceRoutes.watchAwards, each with the seconds a member watches for
// it), in their order: the config names the first one the member has not received, and
// receive-watch-treasure gives the member that award (into the backpack when a gift is so named).
// The config also holds the room's activities operators put up (ids 34 and 35 the special ones)
// and the treasure up in the room (LiveTreasureRoutes).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveRoomConfigRoutes {

    public static final int CODE_NO_SUCH_AWARD = 10701;

    private final RestServer server;
    /** The activities in every room, as the app's RoomActivityBean names them. */
    public final List<JsonObject> activities = new CopyOnWriteArrayList<>();

    LiveRoomConfigRoutes(RestServer server) {
        this.server = server;
        server.get("liveshowcenter/api/room/room-config", this::roomConfig);
        server.get("membercenter/api/receive-watch-treasure", this::receiveWatchTreasure);
    }

    /** Puts an activity up in the rooms: its id, cover and page, and whether it has begun. */
    public void addActivity(int id, String imageUrl, String jumpUrl, boolean activityBegin) {
        JsonObject activity = new JsonObject();
        activity.addProperty("id", id);
        activity.addProperty("imageUrl", imageUrl);
        activity.addProperty("jumpUrl", jumpUrl);
        activity.addProperty("showFlag", true);
        activity.addProperty("activityBegin", activityBegin);
        activities.add(activity);
    }

    private Object roomConfig(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long roomId = request.longParam("actorId", 0);
        List<DiscoverApiServiceRoutes.WatchAward> awards = server.discover.watchAwards;
        JsonObject watchTreasure = new JsonObject();
        JsonArray awardList = new JsonArray();
        int next = awards.size();
        for (int i = 0; i < awards.size(); i++) {
            JsonObject award = new JsonObject();
            award.addProperty("awardLevel", awards.get(i).awardLevel);
            award.addProperty("countDown", awards.get(i).countDown);
            awardList.add(award);
            if (next == awards.size() && !awards.get(i).receivedBy.contains(user.id)) {
                next = i;
            }
        }
        watchTreasure.add("awardList", awardList);
        watchTreasure.addProperty("awardLevel", next);
        watchTreasure.addProperty("canReceive", next < awards.size());
        JsonObject data = new JsonObject();
        data.add("watchTreasure", watchTreasure);
        data.add("countDownActivity", new JsonObject());
        JsonArray roomActivities = new JsonArray();
        activities.forEach(roomActivities::add);
        data.add("roomActivites", roomActivities);
        JsonObject treasure = new JsonObject();
        treasure.addProperty("treasureType", server.treasures.treasures.getOrDefault(roomId, 0));
        data.add("treasureActivity", treasure);
        return data;
    }

    private Object receiveWatchTreasure(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        int index = (int) request.longParam("awardLevel", -1);
        List<DiscoverApiServiceRoutes.WatchAward> awards = server.discover.watchAwards;
        if (index < 0 || index >= awards.size() || !awards.get(index).receivedBy.add(user.id)) {
            throw new RestServer.Refusal(CODE_NO_SUCH_AWARD, "No such award to receive");
        }
        DiscoverApiServiceRoutes.WatchAward award = awards.get(index);
        server.live.gifts.stream().filter(gift -> gift.name.equals(award.awardName)).findFirst()
                .ifPresent(gift -> server.common.addToBackpack(user, gift, award.awardNum));
        JsonObject result = new JsonObject();
        result.addProperty("awardLevel", award.awardLevel);
        result.addProperty("awardName", award.awardName);
        result.addProperty("awardNum", award.awardNum);
        JsonArray list = new JsonArray();
        list.add(result);
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }
}
