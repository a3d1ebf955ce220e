// Stand-in REST back end (see RestServer): the task centre's progress awards (DiscoverApiService's
// task-rate-award). Operators set the prize of each progress (rateType 1 the week's, 2 the month's,
// 3 the achievements'): a gift and how many. Once the member's activity (DiscoverApiServiceRoutes'
// task rate) fills the progress, the member claims its prize once a week, once a month or once for
// good: it goes into the member's backpack, and the task list's rate tells the progress claimed
// (hasWeekAward, hasMouthAward, hasAchieveAward).
package standin.rest;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TaskRateAwardRoutes {

    public static final int CODE_NOT_CLAIMABLE = 20006;
    private static final String[] RATES = {"week", "month", "achieve"};
    private static final String[] PERIODS = {"YYYY-ww", "yyyy-MM", "'for good'"};

    private final RestServer server;
    private final Map<Integer, LiveTreasureRoutes.Prize> prizes = new ConcurrentHashMap<>();
    private final Set<String> claims = ConcurrentHashMap.newKeySet();

    TaskRateAwardRoutes(RestServer server) {
        this.server = server;
        server.get("membercenter/api/task-rate-award", this::receive);
    }

    public void setPrize(int rateType, LiveApiServiceRoutes.Gift gift, int count) {
        prizes.put(rateType, new LiveTreasureRoutes.Prize(gift, count));
    }

    /** The member's claim of the progress in the progress's period. */
    private static String claim(long userId, int rateType) {
        return userId + "/" + rateType + "/" + new SimpleDateFormat(PERIODS[rateType - 1]).format(new Date());
    }

    public boolean claimed(long userId, int rateType) {
        return claims.contains(claim(userId, rateType));
    }

    private Object receive(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        int rateType = (int) request.longParam("rateType", 0);
        LiveTreasureRoutes.Prize prize = prizes.get(rateType);
        if (prize == null || rateType < 1 || rateType > RATES.length) {
            throw new RestServer.Refusal(CODE_NOT_CLAIMABLE, "No award for this progress");
        }
        JsonObject rate = server.discover.taskRate(user);
        if (rate.get(RATES[rateType - 1] + "Rate").getAsInt() < rate.get(RATES[rateType - 1] + "TotalRate").getAsInt()) {
            throw new RestServer.Refusal(CODE_NOT_CLAIMABLE, "The progress is not full yet");
        }
        if (!claims.add(claim(user.id, rateType))) {
            throw new RestServer.Refusal(CODE_NOT_CLAIMABLE, "The award is already claimed");
        }
        server.common.addToBackpack(user, prize.gift, prize.count);
        JsonObject data = new JsonObject();
        data.addProperty("awardType", rateType);
        data.addProperty("awardName", prize.gift.name + " x" + prize.count);
        data.addProperty("awardNum", prize.count);
        data.addProperty("imageUrl", prize.gift.giftImage);
        return data;
    }
}
