// Stand-in REST back end (see RestServer): the youth-mode endpoints of the app's calrovex
// LiveApiService: each member's youth password (set-password keeps it, check-password compares
// with it) and the youth video list: the videos operators put up for youth mode (addVideo: title,
// cover and video, served by this server), newest first.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveYouthRoutes {

    public static final int CODE_WRONG_PASSWORD = 10301;

    private final RestServer server;
    private final Map<Long, String> passwords = new ConcurrentHashMap<>();
    /** The youth videos put up, oldest first (YouthVideoBean's fields). */
    public final List<JsonObject> videos = new CopyOnWriteArrayList<>();

    LiveYouthRoutes(RestServer server) {
        this.server = server;
        server.get("membercenter/api/youth/set-password", this::setPassword);
        server.get("membercenter/api/youth/check-password", this::checkPassword);
        server.get("mainpage/api/youth/video-list", this::videoList);
    }

    /** The member's youth password, or null while none is set. */
    public String password(long userId) {
        return passwords.get(userId);
    }

    /** An operator's new youth video: its title, cover picture and MP4; answers the video's URL. */
    public String addVideo(String title, byte[] cover, byte[] video) {
        String name = "youth/" + (videos.size() + 1);
        JsonObject item = new JsonObject();
        item.addProperty("videoTitle", title);
        item.addProperty("videoCover", server.putFile(name + ".png", cover));
        item.addProperty("videoUrl", server.putFile(name + ".mp4", video));
        videos.add(item);
        return item.get("videoUrl").getAsString();
    }

    private Object setPassword(RestServer.Request request) {
        passwords.put(request.requireUser().id, request.requireParam("password"));
        return null;
    }

    private Object checkPassword(RestServer.Request request) {
        String password = passwords.get(request.requireUser().id);
        if (password == null || !password.equals(request.param("password"))) {
            throw new RestServer.Refusal(CODE_WRONG_PASSWORD, "Wrong password");
        }
        return null;
    }

    private Object videoList(RestServer.Request request) {
        request.requireUser();
        JsonArray list = new JsonArray();
        for (int i = videos.size() - 1; i >= 0; i--) {
            list.add(videos.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }
}
