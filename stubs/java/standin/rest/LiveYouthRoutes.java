// Stand-in REST back end (see RestServer): the youth-mode endpoints of the app's calrovex
// LiveApiService: each member's youth password (set-password keeps it, check-password compares
// with it) and the youth video list (this server holds no youth videos: it lists none).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiveYouthRoutes {

    public static final int CODE_WRONG_PASSWORD = 10301;

    private final Map<Long, String> passwords = new ConcurrentHashMap<>();

    LiveYouthRoutes(RestServer server) {
        server.get("membercenter/api/youth/set-password", this::setPassword);
        server.get("membercenter/api/youth/check-password", this::checkPassword);
        server.get("mainpage/api/youth/video-list", this::videoList);
    }

    /** The member's youth password, or null while none is set. */
    public String password(long userId) {
        return passwords.get(userId);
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
        JsonObject data = new JsonObject();
        data.add("data", new JsonArray());
        return data;
    }
}
