// Stand-in REST back end (see RestServer): the love guard club's tasks (partner-task of the app's
// basicres CommonApiService, the club dialog's task tab) and the anchor's super fans club
// (fans-corp/open-super-corp). Operators set the tasks: each with its title, the coins of gifts it
// asks a member to send in the anchor's room each day (LiveApiServiceRoutes.sent) and its award, a
// gift of the gift list (into the backpack) and how many; a task the app marks done
// (complete-partner-task, the chat task a club member finishes in a party room) is done that day too. A task's status for the member that day:
// 0 not done, 1 done with its award waiting, 2 received (receive-partner-task-award). An anchor of
// SUPER_CLUB_GRADE or up turns its club super.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoveGuardRoutes {

    public static final int CODE_TASK_NOT_DONE = 10951;
    public static final int CODE_GRADE_TOO_LOW = 10952;
    public static final int SUPER_CLUB_GRADE = 20;

    private final RestServer server;
    public final List<Task> tasks = new CopyOnWriteArrayList<>();
    /** The tasks whose awards were received, as "day/roomId/userId/taskId". */
    private final Set<String> received = ConcurrentHashMap.newKeySet();
    /** The tasks the app marked done (complete-partner-task: a club member's chat), as "day/roomId/userId/taskId". */
    private final Set<String> completed = ConcurrentHashMap.newKeySet();

    /** A task operators set. */
    public static class Task {
        public final int taskId;
        public final String title;
        public final String awardDesc;
        public final String imageUrl;
        public final transient long coins;
        public final transient LiveApiServiceRoutes.Gift award;
        public final transient int awardNum;

        public Task(int taskId, String title, String awardDesc, String imageUrl, long coins, LiveApiServiceRoutes.Gift award, int awardNum) {
            this.taskId = taskId;
            this.title = title;
            this.awardDesc = awardDesc;
            this.imageUrl = imageUrl;
            this.coins = coins;
            this.award = award;
            this.awardNum = awardNum;
        }
    }

    LoveGuardRoutes(RestServer server) {
        this.server = server;
        server.get("liveshowcenter/api/partner-task/get-partner-task-detail", request -> {
            Accounts.User user = request.requireUser();
            long roomId = request.longParam("roomId", 0);
            JsonArray list = new JsonArray();
            for (Task task : tasks) {
                JsonObject item = server.gson.toJsonTree(task).getAsJsonObject();
                item.addProperty("taskStatus", status(user.id, roomId, task));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("data", list);
            return data;
        });
        server.get("liveshowcenter/api/partner-task/receive-partner-task-award", request -> {
            Accounts.User user = request.requireUser();
            long roomId = request.longParam("roomId", 0);
            long taskId = request.longParam("taskId", 0);
            Task task = tasks.stream().filter(each -> each.taskId == taskId).findFirst().orElse(null);
            if (task == null || status(user.id, roomId, task) != 1 || !received.add(key(user.id, roomId, taskId))) {
                throw new RestServer.Refusal(CODE_TASK_NOT_DONE, "The task's award is not waiting");
            }
            server.common.addToBackpack(user, task.award, task.awardNum);
            JsonObject award = new JsonObject();
            award.addProperty("awardName", task.award.name);
            award.addProperty("awardImage", task.award.giftImage);
            award.addProperty("awardNum", String.valueOf(task.awardNum));
            return award;
        });
        server.get("liveshowcenter/api/partner-task/complete-partner-task", request -> {
            Accounts.User user = request.requireUser();
            long roomId = request.longParam("roomId", 0);
            long taskId = request.longParam("taskId", 0);
            if (tasks.stream().noneMatch(each -> each.taskId == taskId)) {
                throw new RestServer.Refusal(CODE_TASK_NOT_DONE, "No such task");
            }
            completed.add(key(user.id, roomId, taskId));
            return null;
        });
        server.get("liveshowcenter/api/fans-corp/open-super-corp", request -> {
            Accounts.User user = request.requireUser();
            if (user.actorGrade < SUPER_CLUB_GRADE) {
                throw new RestServer.Refusal(CODE_GRADE_TOO_LOW, "The anchor's grade is too low for a super fans club");
            }
            server.user.fanClubs.computeIfAbsent(user.id, id -> new UserApiServiceRoutes.FanClub()).superCorp = true;
            return null;
        });
    }

    private static String key(long userId, long roomId, long taskId) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "/" + roomId + "/" + userId + "/" + taskId;
    }

    /** 0 not done today, 1 done with the award waiting, 2 received. */
    public int status(long userId, long roomId, Task task) {
        if (received.contains(key(userId, roomId, task.taskId))) {
            return 2;
        }
        if (completed.contains(key(userId, roomId, task.taskId))) {
            return 1;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        long coins = server.live.sent.stream().filter(sent -> sent.roomId == roomId && sent.senderId == userId
                && today.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(sent.time)))).mapToLong(sent -> sent.coins).sum();
        return coins >= task.coins ? 1 : 0;
    }
}
