// Stand-in REST back end (see RestServer): the endpoints of the app's calrovex LiveApiService that
// the video room's function sheet and overlay entries open:
// - the activity centre's pages (activity-center/tab-list): the pages the operator put up, each a
//   title and its address;
// - summoning (summon/get-summon-info, summon/summon): each member may summon its fans to a room
//   SUMMONS_A_DAY times a day; a summon is kept with the room it named;
// - the rewards of an offer (query-reward, by the offer's type): those the operator set.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveRoomToolsRoutes {

    public static final int SUMMONS_A_DAY = 3;
    public static final int CODE_NO_SUMMONS_LEFT = 10601;

    private final RestServer server;
    /** The activity centre's pages, as title and url. */
    public final List<JsonObject> activityPages = new CopyOnWriteArrayList<>();
    /** The summons made, as "userId:roomId:day". */
    public final List<String> summons = new CopyOnWriteArrayList<>();
    /** The rewards of each offer type (the names are those of the app's RewardBean). */
    public final Map<Integer, List<JsonObject>> rewards = new ConcurrentHashMap<>();

    LiveRoomToolsRoutes(RestServer server) {
        this.server = server;
        server.get("liveshowcenter/api/activity-center/tab-list", this::tabList);
        server.get("liveshowcenter/api/summon/get-summon-info", this::summonInfo);
        server.get("liveshowcenter/api/summon/summon", this::summon);
        server.get("membercenter/api/query-reward", this::queryReward);
    }

    /** Puts up a page of the activity centre. */
    public void addActivityPage(String title, String url) {
        JsonObject page = new JsonObject();
        page.addProperty("title", title);
        page.addProperty("url", url);
        activityPages.add(page);
    }

    /** Sets a reward of the offer type. */
    public void addReward(int type, long rewardId, String name, String image, int count) {
        JsonObject reward = new JsonObject();
        reward.addProperty("rewardId", rewardId);
        reward.addProperty("rewardName", name);
        reward.addProperty("rewardImage", image);
        reward.addProperty("rewardNum", count);
        rewards.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(reward);
    }

    private Object tabList(RestServer.Request request) {
        request.requireUser();
        JsonArray pages = new JsonArray();
        activityPages.forEach(pages::add);
        JsonObject data = new JsonObject();
        data.add("data", pages);
        return data;
    }

    private static String today() {
        return LocalDate.now(ZoneId.systemDefault()).toString();
    }

    private long summonsLeft(long userId) {
        String suffix = ":" + today();
        return SUMMONS_A_DAY - summons.stream().filter(summon -> summon.startsWith(userId + ":") && summon.endsWith(suffix)).count();
    }

    private Object summonInfo(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        JsonObject data = new JsonObject();
        data.addProperty("qualified", true);
        data.addProperty("leftNum", summonsLeft(user.id));
        return data;
    }

    private Object summon(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        if (summonsLeft(user.id) <= 0) {
            throw new RestServer.Refusal(CODE_NO_SUMMONS_LEFT, "No summons left today");
        }
        summons.add(user.id + ":" + request.param("actorIds") + ":" + today());
        return null;
    }

    private Object queryReward(RestServer.Request request) {
        request.requireUser();
        JsonArray list = new JsonArray();
        rewards.getOrDefault((int) request.longParam("type", 0), List.of()).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }
}
