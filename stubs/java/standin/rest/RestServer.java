// Stand-in for the app's REST back end (the server behind its Retrofit *ApiService interfaces,
// which cannot be had). A plain JVM HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver,
// JSON through Gson) on a port of its choosing, keeping its state in memory:
// - Accounts holds the users and their sessions;
// - one routes file per API interface of the app (CommonApiServiceRoutes, LoginApiServiceRoutes,
//   ...) registers that interface's endpoints in a line each and keeps the state they work on.
// Answers are the app's BaseResponse envelope {"code":0,"msg":"success","data":...}: code 0 is
// success, a Refusal answers its own code and msg (code 401 with msg "unauthorized" for a request
// without a session, which the app takes as a logout), and a data object gets "status":200, which
// the app's ErrorCheckerTransformer counts as success. Sessions travel in the cookies that
// ServiceFactory's cookie jars keep (access_token, refresh_token, XSRF-TOKEN). Files put with
// putFile or PUT to their path (the OSS stand-in's uploads) are served under that path; any other
// .svga path gets a placeholder movie and any other .so path placeholder bytes (the ffmpeg library,
// which the rxffmpeg stand-in does without); a request for anything else gets 404.
// start() sets the system property yz.api.base that ServiceFactory reads to send the app's
// requests here.
package standin.rest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RestServer {

    public static final String API_BASE_PROPERTY = "yz.api.base";
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_UNAUTHORIZED = 401;
    public static final int STATUS_SUCCESS = 200;

    /** An SVGA 2.x movie: 100x100, 20 frames at 20 fps of one solid square (as the app's assets). */
    private static final byte[] PLACEHOLDER_MOVIE = java.util.Base64.getDecoder().decode(
            "eNrjYjXSM9AzEOLjZWA44SQKIiREFESUXnNxsRZnJBakCjkDZRrshbhkQXKqIELLgINRSgQozMAgCiIQMkFiXCK8EycI2Io+fJBgK/v61Ss7VbDuUUNGDRk1ZNSQUUOwGQIAb9Y0Eg==");

    private static volatile RestServer current;
    /** The port of the last server started: a restarted server takes it again, so base URLs the app keeps stay right. */
    private static int lastPort;

    public final Gson gson = new Gson();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final String baseUrl;

    public final Accounts accounts = new Accounts();
    public final CommonApiServiceRoutes common = new CommonApiServiceRoutes(this);
    public final LoginApiServiceRoutes login = new LoginApiServiceRoutes(this);
    public final LiveApiServiceRoutes live = new LiveApiServiceRoutes(this);
    public final RecommendApiServiceRoutes recommend = new RecommendApiServiceRoutes(this);
    public final DiscoverApiServiceRoutes discover = new DiscoverApiServiceRoutes(this);
    public final UserApiServiceRoutes user = new UserApiServiceRoutes(this);
    public final NobleServiceRoutes noble = new NobleServiceRoutes(this);
    public final LiveYouthRoutes youth = new LiveYouthRoutes(this);
    public final AudioRoomRoutes audio = new AudioRoomRoutes(this);
    public final TrendsApiServiceRoutes trends = new TrendsApiServiceRoutes(this);
    public final LiveAnchorRoutes anchor = new LiveAnchorRoutes(this);
    public final MessageCenterApiServiceRoutes messageCenter = new MessageCenterApiServiceRoutes(this);
    public final LivePkRoutes pk = new LivePkRoutes(this);
    public final LiveRedPacketRoutes redPackets = new LiveRedPacketRoutes(this);
    public final LiveBillboardRoutes billboards = new LiveBillboardRoutes(this);
    public final LiveTreasureRoutes treasures = new LiveTreasureRoutes(this);
    public final LiveSweetBarrierRoutes sweetBarriers = new LiveSweetBarrierRoutes(this);
    public final LiveRoomConfigRoutes roomConfigs = new LiveRoomConfigRoutes(this);
    public final RoomEffects roomEffects = new RoomEffects(this);
    public final LiveRedPacketRainRoutes rains = new LiveRedPacketRainRoutes(this);
    public final LiveTreasureBoxRoutes treasureBoxes = new LiveTreasureBoxRoutes(this);
    public final LiveWishRoutes wishes = new LiveWishRoutes(this);
    public final GiftWallRoutes giftWalls = new GiftWallRoutes(this);
    public final LiveRoomToolsRoutes roomTools = new LiveRoomToolsRoutes(this);
    public final LivePropRoutes props = new LivePropRoutes(this);
    public final LiveRoomManageRoutes roomManage = new LiveRoomManageRoutes(this);
    public final TaskRateAwardRoutes rateAwards = new TaskRateAwardRoutes(this);
    public final LoveGuardRoutes loveGuard = new LoveGuardRoutes(this);
    public final LiveNobleRoutes nobles = new LiveNobleRoutes(this);
    public final LiveLeaveRoutes leave = new LiveLeaveRoutes(this);
    public final LivePkPropRoutes pkProps = new LivePkPropRoutes(this);
    public final LiveCoHostRoutes coHost = new LiveCoHostRoutes(this);
    public final LiveLocChangeRoutes locChange = new LiveLocChangeRoutes(this);

    /**
     * An endpoint's work: returns the data of the envelope (a bean-shaped object, a JsonElement or
     * null for none), or a Reply that goes out as it is; throws a Refusal to answer an error.
     */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = trimSlashes(path).split("/");
            this.handler = handler;
        }

        /** The path's {name} segments by name, or null when the path is another one. */
        Map<String, String> match(String method, String[] pathSegments) {
            if (!this.method.equals(method) || segments.length != pathSegments.length) {
                return null;
            }
            Map<String, String> pathParams = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].startsWith("{") && segments[i].endsWith("}")) {
                    pathParams.put(segments[i].substring(1, segments[i].length() - 1), pathSegments[i]);
                } else if (!segments[i].equals(pathSegments[i])) {
                    return null;
                }
            }
            return pathParams;
        }
    }

    /** An error answer: the envelope's code and msg, no data. */
    public static class Refusal extends RuntimeException {
        public final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer sent as it is, outside the envelope. */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: its parameters wherever they came (path, query, JSON body, form), cookies and session. */
    public class Request {
        public final String method;
        public final String path;
        private final HttpExchange exchange;
        private final Map<String, String> pathParams;
        private final Map<String, String> query;
        private final Map<String, String> form = new HashMap<>();
        private final List<String> setCookies = new ArrayList<>();
        private final byte[] body;
        private JsonObject jsonBody;

        Request(HttpExchange exchange, String path, Map<String, String> pathParams) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.pathParams = pathParams;
            this.query = decodePairs(exchange.getRequestURI().getRawQuery());
            this.body = exchange.getRequestBody().readAllBytes();
            String contentType = header("Content-Type");
            if (contentType != null && contentType.contains("json") && body.length > 0) {
                JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                jsonBody = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            } else if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
                form.putAll(decodePairs(new String(body, StandardCharsets.UTF_8)));
            }
        }

        public RestServer server() {
            return RestServer.this;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The JSON body (a @Body bean), or an empty object. */
        public JsonObject body() {
            return jsonBody != null ? jsonBody : new JsonObject();
        }

        public byte[] rawBody() {
            return body;
        }

        /** A path segment, query parameter, JSON body field or form field of this name, or null. */
        public String param(String name) {
            if (pathParams.containsKey(name)) {
                return pathParams.get(name);
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement field = body().get(name);
            if (field != null && !field.isJsonNull()) {
                return field.isJsonPrimitive() ? field.getAsString() : field.toString();
            }
            return form.get(name);
        }

        public long longParam(String name, long defaultValue) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? defaultValue : Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new Refusal(400, "bad " + name + ": " + value);
            }
        }

        /** The value, or a refusal naming the missing parameter. */
        public String requireParam(String name) {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                throw new Refusal(400, name + " is required");
            }
            return value;
        }

        public String cookie(String name) {
            List<String> headers = exchange.getRequestHeaders().get("Cookie");
            if (headers != null) {
                for (String header : headers) {
                    for (String pair : header.split(";")) {
                        int equals = pair.indexOf('=');
                        if (equals > 0 && pair.substring(0, equals).trim().equals(name)) {
                            return pair.substring(equals + 1).trim();
                        }
                    }
                }
            }
            return null;
        }

        public void setCookie(String name, String value) {
            setCookies.add(name + "=" + value + "; Path=/");
        }

        /** Tells the cookie jar to drop the cookie: the value "" in quotes, which the app's jar does not save. */
        public void clearCookie(String name) {
            setCookies.add(name + "=\"\"; Path=/; Max-Age=0");
        }

        /** The user whose session the access_token cookie names, or null. */
        public Accounts.User user() {
            return accounts.userOfAccessToken(cookie("access_token"));
        }

        public Accounts.User requireUser() {
            Accounts.User user = user();
            if (user == null) {
                throw new Refusal(CODE_UNAUTHORIZED, "unauthorized");
            }
            return user;
        }
    }

    private RestServer(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        httpServer = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "rest-server");
            thread.setDaemon(true);
            return thread;
        });
        httpServer.setExecutor(executor);
        httpServer.createContext("/", this::dispatch);
        baseUrl = "http://" + loopback.getHostAddress() + ":" + httpServer.getAddress().getPort() + "/";
        httpServer.start();
    }

    /**
     * Starts a server with fresh state (stopping one started before) and points the app's base
     * URLs at it. The first one takes a free port; later ones take that port again when they can.
     */
    public static synchronized RestServer start() throws IOException {
        stop();
        try {
            current = new RestServer(lastPort);
        } catch (BindException e) {
            current = new RestServer(0);
        }
        lastPort = current.getPort();
        System.setProperty(API_BASE_PROPERTY, current.baseUrl);
        return current;
    }

    public static synchronized void stop() {
        if (current != null) {
            current.httpServer.stop(0);
            current.executor.shutdownNow();
            if (current.baseUrl.equals(System.getProperty(API_BASE_PROPERTY))) {
                System.clearProperty(API_BASE_PROPERTY);
            }
            current = null;
        }
    }

    public static RestServer current() {
        return current;
    }

    /** This server's base URL, e.g. http://127.0.0.1:41234/ (ends with a slash). */
    public String getBaseUrl() {
        return baseUrl;
    }

    public int getPort() {
        return httpServer.getAddress().getPort();
    }

    public void get(String path, Handler handler) {
        routes.add(new Route("GET", path, handler));
    }

    public void post(String path, Handler handler) {
        routes.add(new Route("POST", path, handler));
    }

    /** Serves bytes under a path (adverts, downloads); answers the full URL. */
    public String putFile(String path, byte[] content) {
        files.put(trimSlashes(path), content);
        return baseUrl + trimSlashes(path);
    }

    /** The bytes put or served under a path, or null. */
    public byte[] file(String path) {
        return files.get(trimSlashes(path));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = trimSlashes(exchange.getRequestURI().getPath());
            String[] pathSegments = path.split("/");
            for (Route route : routes) {
                Map<String, String> pathParams = route.match(exchange.getRequestMethod(), pathSegments);
                if (pathParams != null) {
                    Request request = new Request(exchange, path, pathParams);
                    Reply reply;
                    try {
                        Object result = route.handler.handle(request);
                        reply = result instanceof Reply ? (Reply) result : envelope(CODE_SUCCESS, "success", result);
                    } catch (Refusal refusal) {
                        reply = envelope(refusal.code, refusal.getMessage(), null);
                    }
                    for (String setCookie : request.setCookies) {
                        exchange.getResponseHeaders().add("Set-Cookie", setCookie);
                    }
                    send(exchange, reply);
                    return;
                }
            }
            byte[] file = files.get(path);
            if ("PUT".equals(exchange.getRequestMethod())) {
                files.put(path, exchange.getRequestBody().readAllBytes());
                send(exchange, Reply.status(200, "stored"));
            } else if (file != null && "GET".equals(exchange.getRequestMethod())) {
                send(exchange, new Reply(200, "application/octet-stream", file));
            } else if (path.endsWith(".svga") || path.endsWith(".so")) {
                send(exchange, new Reply(200, "application/octet-stream", path.endsWith(".so") ? path.getBytes(StandardCharsets.UTF_8) : PLACEHOLDER_MOVIE));
            } else {
                send(exchange, Reply.status(404, "no endpoint " + exchange.getRequestMethod() + " /" + path));
            }
        } catch (Exception e) {
            send(exchange, Reply.status(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private Reply envelope(int code, String msg, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        if (code == CODE_SUCCESS) {
            JsonElement dataTree = data == null ? new JsonObject() : gson.toJsonTree(data);
            if (dataTree.isJsonObject() && !dataTree.getAsJsonObject().has("status")) {
                dataTree.getAsJsonObject().addProperty("status", STATUS_SUCCESS);
            }
            envelope.add("data", dataTree);
        } else {
            envelope.add("data", JsonNull.INSTANCE);
        }
        return json(envelope);
    }

    /** A JSON answer outside the envelope. */
    public Reply json(Object body) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(reply.body);
            }
        }
    }

    private static Map<String, String> decodePairs(String encoded) {
        Map<String, String> pairs = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                pairs.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return pairs;
    }

    private static String trimSlashes(String path) {
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') {
            start++;
        }
        while (end > start && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(start, end);
    }
}
