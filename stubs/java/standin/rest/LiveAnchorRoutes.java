// Stand-in REST back end (see RestServer): the endpoints that going live uses (calrovex
// LiveApiService, CommonApiService), with the state they keep:
// - anchor verification: real-name-auth takes the multipart form (name, ID number, live type and
//   the three ID photos) and keeps it under review ("doing"); is-real-name-authed answers the state
//   kept ("never" before any form, then "doing", "fail" with the reviewer's reason, or "done"),
//   which review() sets as the back end's reviewer would (a passed anchor takes the grade its
//   experience reaches);
// - the live cover: member-cover-image answers whether the member may start (a verified anchor,
//   startLive "Y" and reportStatus "SUCCESS") and the cover's review (1 none yet, 3 in review,
//   2 refused, 0 passed; reviewCover() decides); upload-cover keeps the image, served under its
//   path, and puts it under review;
// - a live's totals: liveStarted/liveStopped (told by the IM server's live start and stop) open
//   and close the anchor's room (LiveApiServiceRoutes) and its place in the home and discover lists
//   (RecommendApiServiceRoutes), and keep when and with what received coins it started;
//   over-live-info answers the last live's viewers, length in seconds and coins received during
//   it (its viewers: the room's watchers when it stopped); update-live-info keeps the live's device
//   and place (none sent: unknown), the place also the room's in the near list;
// - the effect package the app downloads at its start (EFFECT_PACKAGE): a zip of the folders the
//   effects read (models, composer nodes, filters), empty, as no effect engine is here to use them;
// - a room's notice (room-notice add, delete, get), set by the room's anchor;
// - the stickers an anchor can put on the picture (sticker/list by type, 0 picture, 1 text), as
//   operators add them (addSticker), their images served under their path.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LiveAnchorRoutes {

    public static final int CODE_BAD_FORM = 10401;

    /** Where the effect package lies on the static file host (the app names its full address). */
    public static final String EFFECT_PACKAGE = "idCardPath/aec92156-ba27-4577-8f78-f1a0917ee815-220310.zip";

    public static final int COVER_PASSED = 0;
    public static final int COVER_NONE = 1;
    public static final int COVER_REFUSED = 2;
    public static final int COVER_IN_REVIEW = 3;

    private final RestServer server;
    public final Map<Long, Verification> verifications = new ConcurrentHashMap<>();
    public final Map<Long, Cover> covers = new ConcurrentHashMap<>();
    public final Map<Long, Live> lives = new ConcurrentHashMap<>();
    /** The rooms' notices, by room id. */
    public final Map<Long, String> notices = new ConcurrentHashMap<>();
    /** The stickers on offer (PasterBean's url and type). */
    public final java.util.List<JsonObject> stickers = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** One anchor's verification form and its review. */
    public static class Verification {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> photos = new HashMap<>();
        public volatile String result = "doing";
        public volatile String reason;
    }

    /** A member's live cover and its review. */
    public static class Cover {
        public final String url;
        public volatile int reviewStatus = COVER_IN_REVIEW;

        Cover(String url) {
            this.url = url;
        }
    }

    /** An anchor's last live: when it started and stopped (0 while on), the coins received before it. */
    public static class Live {
        public final long startMillis = System.currentTimeMillis();
        public final long coinsBefore;
        public volatile long stopMillis;
        public final java.util.Set<Long> viewers = ConcurrentHashMap.newKeySet();
        /** The anchor's device and where it is live (update-live-info), or null. */
        public volatile String deviceInfo;
        public volatile String latitude;
        public volatile String longitude;

        Live(long coinsBefore) {
            this.coinsBefore = coinsBefore;
        }
    }

    LiveAnchorRoutes(RestServer server) {
        this.server = server;
        server.putFile(EFFECT_PACKAGE, effectPackage());
        server.post("membercenter/api/real-name-auth", this::submitVerification);
        server.post("membercenter/api/is-real-name-authed", this::verificationState);
        server.get("membercenter/api/member-cover-image", this::coverState);
        server.post("liveshowcenter/api/room/upload-cover", this::uploadCover);
        server.get("liveshowcenter/api/room/over-live-info", this::overLiveInfo);
        server.post("liveshowcenter/api/room/update-live-info", this::updateLiveInfo);
        server.get("liveshowcenter/api/room-notice/add", request -> setNotice(request, request.requireParam("content")));
        server.get("liveshowcenter/api/room-notice/delete", request -> setNotice(request, null));
        server.get("liveshowcenter/api/room-notice/get", request -> {
            request.requireUser();
            JsonObject data = new JsonObject();
            data.addProperty("roomNotice", notices.get(request.longParam("roomId", 0)));
            return data;
        });
        server.get("liveshowcenter/api/sticker/list", request -> {
            request.requireUser();
            JsonArray list = new JsonArray();
            stickers.stream().filter(sticker -> sticker.get("type").getAsLong() == request.longParam("type", 0)).forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("data", list);
            return data;
        });
    }

    private static byte[] effectPackage() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String folder : new String[] {"ModelResource.bundle/", "ComposeMakeup.bundle/ComposeMakeup/", "FilterResource.bundle/Filter/"}) {
                zip.putNextEntry(new ZipEntry(folder));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** An operator's new sticker of the type (0 picture, 1 text) with its image. */
    public String addSticker(int type, byte[] image) {
        JsonObject sticker = new JsonObject();
        sticker.addProperty("url", server.putFile("sticker/" + System.nanoTime() + ".png", image));
        sticker.addProperty("type", type);
        stickers.add(sticker);
        return sticker.get("url").getAsString();
    }

    /** The publishing anchor's device and place for its own live room. */
    private Object updateLiveInfo(RestServer.Request request) {
        Accounts.User anchor = request.requireUser();
        Live live = lives.get(anchor.id);
        if (request.longParam("roomId", 0) != anchor.id || live == null || live.stopMillis != 0) {
            throw new RestServer.Refusal(LiveApiServiceRoutes.CODE_NO_SUCH_ROOM, "No such live");
        }
        live.deviceInfo = request.param("deviceInfo");
        live.latitude = request.param("lat");
        live.longitude = request.param("lon");
        RecommendApiServiceRoutes.Room room = server.recommend.room(anchor.id);
        if (room != null && live.latitude != null && live.longitude != null) {
            room.latitude = Double.parseDouble(live.latitude);
            room.longitude = Double.parseDouble(live.longitude);
        }
        return new JsonObject();
    }

    /** The anchor's notice for its own room, or none; resultStatus 1 is the app's success. */
    private Object setNotice(RestServer.Request request, String notice) {
        Accounts.User anchor = request.requireUser();
        JsonObject data = new JsonObject();
        if (request.longParam("roomId", 0) != anchor.id) {
            data.addProperty("resultStatus", 0);
            data.addProperty("reason", "Not your room");
            return data;
        }
        if (notice == null) {
            notices.remove(anchor.id);
        } else {
            notices.put(anchor.id, notice);
        }
        data.addProperty("resultStatus", 1);
        return data;
    }

    public void liveStarted(long anchorId) {
        Accounts.User anchor = server.accounts.user(anchorId);
        server.live.openRoom(anchor);
        lives.put(anchorId, new Live(anchor.receiveCoinBalance));
        server.recommend.liveStarted(anchor);
    }

    public void liveStopped(long anchorId) {
        Live live = lives.get(anchorId);
        LiveApiServiceRoutes.Room room = server.live.room(anchorId);
        live.viewers.addAll(server.recommend.watchers(anchorId));
        live.stopMillis = System.currentTimeMillis();
        room.live = false;
        server.recommend.liveStopped(anchorId);
    }

    /** The reviewer's answer to the cover under review. */
    public void reviewCover(long userId, boolean passed) {
        covers.get(userId).reviewStatus = passed ? COVER_PASSED : COVER_REFUSED;
    }

    /** The reviewer's answer to a form under review: passed, or failed for the reason given. */
    public void review(long userId, boolean passed, String reason) {
        Verification verification = verifications.get(userId);
        verification.result = passed ? "done" : "fail";
        verification.reason = passed ? null : reason;
        if (passed) {
            server.user.putActorExperience(server.accounts.user(userId), server.user.actorExperience.getOrDefault(userId, 0L));
        }
    }

    private Object submitVerification(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Verification verification = new Verification();
        parseMultipart(request, verification.fields, verification.photos);
        for (String field : new String[] {"realName", "idCardNo", "liveType"}) {
            if (verification.fields.getOrDefault(field, "").isEmpty()) {
                throw new RestServer.Refusal(CODE_BAD_FORM, field + " is required");
            }
        }
        for (String photo : new String[] {"idCardFont", "idCardBehind", "idCardInHand"}) {
            if (verification.photos.getOrDefault(photo, new byte[0]).length == 0) {
                throw new RestServer.Refusal(CODE_BAD_FORM, photo + " is required");
            }
        }
        verifications.put(user.id, verification);
        JsonObject data = new JsonObject();
        data.addProperty("result", verification.result);
        return data;
    }

    private Object verificationState(RestServer.Request request) {
        request.requireUser();
        Verification verification = verifications.get(request.longParam("userId", 0));
        JsonObject data = new JsonObject();
        data.addProperty("result", verification == null ? "never" : verification.result);
        if (verification != null) {
            data.addProperty("reason", verification.reason);
            data.addProperty("liveType", Integer.parseInt(verification.fields.get("liveType")));
        }
        return data;
    }

    private Object coverState(RestServer.Request request) {
        request.requireUser();
        long userId = request.longParam("userId", 0);
        Verification verification = verifications.get(userId);
        boolean anchor = verification != null && "done".equals(verification.result);
        Cover cover = covers.get(userId);
        JsonObject data = new JsonObject();
        data.addProperty("startLive", anchor ? "Y" : "N");
        data.addProperty("reportStatus", anchor ? "SUCCESS" : verification == null ? "NONE" : verification.result.toUpperCase());
        data.addProperty("reviewStatus", cover == null ? COVER_NONE : cover.reviewStatus);
        data.addProperty("filePath", cover == null ? null : cover.url);
        return data;
    }

    private Object uploadCover(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parseMultipart(request, fields, files);
        byte[] image = files.get("bigAvatarFile");
        JsonObject data = new JsonObject();
        if (image == null || image.length == 0) {
            data.addProperty("uploadStatus", "FAIL");
            data.addProperty("message", "bigAvatarFile is required");
            return data;
        }
        String url = server.putFile("cover/" + user.id + "/" + System.nanoTime() + ".jpg", image);
        covers.put(user.id, new Cover(url));
        data.addProperty("uploadStatus", "SUCCESS");
        data.addProperty("filePath", url);
        return data;
    }

    private Object overLiveInfo(RestServer.Request request) {
        Accounts.User anchor = request.requireUser();
        Live live = lives.get(request.longParam("roomId", 0));
        if (live == null || request.longParam("roomId", 0) != anchor.id) {
            throw new RestServer.Refusal(LiveApiServiceRoutes.CODE_NO_SUCH_ROOM, "No such live");
        }
        long end = live.stopMillis == 0 ? System.currentTimeMillis() : live.stopMillis;
        JsonObject data = new JsonObject();
        data.addProperty("onLineNum", String.valueOf(live.viewers.size()));
        data.addProperty("thisLiveTime", (end - live.startMillis) / 1000);
        data.addProperty("realReceiveCoins", String.valueOf(anchor.receiveCoinBalance - live.coinsBefore));
        return data;
    }

    /** A multipart/form-data body: text parts into fields, file parts (those with a filename) into files. */
    static void parseMultipart(RestServer.Request request, Map<String, String> fields, Map<String, byte[]> files) {
        parseMultipart(request, fields, files::put);
    }

    /** As above, each file part (its name and content) handed to files as it comes, so parts of one name all count. */
    static void parseMultipart(RestServer.Request request, Map<String, String> fields, BiConsumer<String, byte[]> files) {
        String contentType = request.header("Content-Type");
        int boundaryAt = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (boundaryAt < 0) {
            throw new RestServer.Refusal(CODE_BAD_FORM, "multipart form expected");
        }
        String delimiter = "--" + contentType.substring(boundaryAt + "boundary=".length()).replace("\"", "");
        byte[] body = request.rawBody();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int partStart = text.indexOf(delimiter);
        while (partStart >= 0) {
            int headersStart = partStart + delimiter.length() + 2;
            int next = text.indexOf("\r\n" + delimiter, headersStart);
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = text.substring(headersStart, headersEnd);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] content = new byte[next - headersEnd - 4];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            if (fileName != null) {
                files.accept(name, content);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            partStart = next + 2;
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int start = headers.indexOf(key);
        return start < 0 ? null : headers.substring(start + key.length(), headers.indexOf('"', start + key.length()));
    }
}
