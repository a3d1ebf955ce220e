// Stand-in REST back end (see RestServer): the endpoints of the app's trendscp TrendsApiService
// (the moments under messagecenter), with the state they keep:
// - posts: author, media type (0 pictures, 1 video, 2 text, 3 audio), text parts (plain text and
//   @mentions), topic, media and cover (the object names the app put into the OSS bucket, answered
//   as URLs of that bucket on this server), who liked each; a post with neither text nor media is
//   refused; only its author deletes a post;
// - comments of each post with the member they reply to; a comment is deleted by its author or
//   by the post's author;
// - topics (name, description), each counting the members who posted in it;
// - reports of posts.
// Feeds (sceneType): 0 the session's own posts, 1 those of the members it follows, 2 the square
// (all posts, with the topics above them), 3 another member's (anotherUserId); newest first, 20 a
// page, each page older than maxDynamicId (-1 for the first page).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class TrendsApiServiceRoutes {

    public static final int CODE_NO_SUCH_POST = 10501;
    public static final int CODE_EMPTY_POST = 10502;
    public static final int CODE_NO_SUCH_TOPIC = 10503;
    public static final int CODE_NO_SUCH_COMMENT = 10504;
    public static final int CODE_NOT_YOURS = 10505;
    public static final int CODE_EMPTY_COMMENT = 10506;
    public static final int PAGE_SIZE = 20;
    public static final int SCENE_SELF = 0;
    public static final int SCENE_ATTENTION = 1;
    public static final int SCENE_SQUARE = 2;
    public static final int SCENE_OTHER = 3;
    /** The OSS bucket the app uploads into (its oss.bucket setting). */
    public static final String BUCKET = "live";

    private final RestServer server;
    private final AtomicLong ids = new AtomicLong(1);
    /** Posts, oldest first. */
    public final List<Post> posts = new CopyOnWriteArrayList<>();
    public final List<Topic> topics = new CopyOnWriteArrayList<>();
    public final List<Long> reportedPosts = new CopyOnWriteArrayList<>();

    public static class TextPart {
        /** The mentioned member's id or the topic's id; null for plain text. */
        public String userId;
        public String text;
        public int type;
    }

    public static class Post {
        public final long id;
        public final long userId;
        public int mediaType;
        public final long createTime = System.currentTimeMillis();
        public final List<TextPart> textParts = new ArrayList<>();
        public final List<String> media = new ArrayList<>();
        public String backImage;
        public Topic topic;
        public final Set<Long> likes = ConcurrentHashMap.newKeySet();
        public final List<Comment> comments = new CopyOnWriteArrayList<>();

        Post(long id, long userId, int mediaType) {
            this.id = id;
            this.userId = userId;
            this.mediaType = mediaType;
        }

        /** The text as shown: the parts one after another. */
        public String text() {
            StringBuilder text = new StringBuilder();
            textParts.forEach(part -> text.append(part.text));
            return text.toString();
        }
    }

    public static class Comment {
        public final long id;
        public final long userId;
        public final String content;
        /** The member replied to, or null for a comment on the post. */
        public final Long replyUserId;
        public final long time = System.currentTimeMillis();

        Comment(long id, long userId, String content, Long replyUserId) {
            this.id = id;
            this.userId = userId;
            this.content = content;
            this.replyUserId = replyUserId;
        }
    }

    public static class Topic {
        public final long id;
        public final String name;
        public final String content;

        Topic(long id, String name, String content) {
            this.id = id;
            this.name = name;
            this.content = content;
        }
    }

    TrendsApiServiceRoutes(RestServer server) {
        this.server = server;
        server.post("messagecenter/api/dynamics/v2/create-dynamic", this::publish);
        server.get("messagecenter/api/dynamics/v3/get-dynamics", this::feed);
        server.get("messagecenter/api/dynamics/v3/get-topic-dynamics", this::topicFeed);
        server.get("relation/api/haibai-fans/page-search", this::searchFollowed);
        server.post("messagecenter/api/changeLikeStatus", this::like);
        server.post("messagecenter/api/addComment", this::addComment);
        server.post("messagecenter/api/deleteComment", this::deleteComment);
        server.get("messagecenter/api/getCommentsByDynamicId", this::comments);
        server.get("messagecenter/api/dynamics/{id}", request -> view(post(request.longParam("id", 0)), request.user()));
        server.post("messagecenter/api/reports", request -> {
            request.requireUser();
            reportedPosts.add(post(request.longParam("beReportedId", 0)).id);
            return null;
        });
        server.post("messagecenter/api/dynamics/delete/{id}", this::deletePost);
        server.get("messagecenter/api/topic/get-topic-vo-list", request -> {
            JsonArray list = new JsonArray();
            topics.forEach(topic -> list.add(view(topic)));
            JsonObject data = new JsonObject();
            data.add("data", list);
            return data;
        });
    }

    public Topic addTopic(String name, String content) {
        Topic topic = new Topic(ids.getAndIncrement(), name, content);
        topics.add(topic);
        return topic;
    }

    /** A post as its author would publish it: plain text, in a topic or none. */
    public Post addPost(Accounts.User author, String text, Topic topic) {
        Post post = new Post(ids.getAndIncrement(), author.id, 2);
        TextPart part = new TextPart();
        part.text = text;
        post.textParts.add(part);
        post.topic = topic;
        posts.add(post);
        return post;
    }

    public Post post(long id) {
        for (Post post : posts) {
            if (post.id == id) {
                return post;
            }
        }
        throw new RestServer.Refusal(CODE_NO_SUCH_POST, "The dynamic does not exist");
    }

    private Topic topic(long id) {
        for (Topic topic : topics) {
            if (topic.id == id) {
                return topic;
            }
        }
        throw new RestServer.Refusal(CODE_NO_SUCH_TOPIC, "No such topic");
    }

    private Object publish(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        JsonObject body = request.body();
        Post post = new Post(ids.getAndIncrement(), user.id, (int) request.longParam("dynamicType", 2));
        if (body.has("textComponentList") && body.get("textComponentList").isJsonArray()) {
            for (JsonElement part : body.getAsJsonArray("textComponentList")) {
                post.textParts.add(server.gson.fromJson(part, TextPart.class));
            }
        }
        if (body.has("mediaList") && body.get("mediaList").isJsonArray()) {
            for (JsonElement objectName : body.getAsJsonArray("mediaList")) {
                post.media.add(objectUrl(objectName.getAsString()));
            }
        }
        if (request.param("backImage") != null) {
            post.backImage = objectUrl(request.param("backImage"));
        }
        if (post.text().trim().isEmpty() && post.media.isEmpty()) {
            throw new RestServer.Refusal(CODE_EMPTY_POST, "Say something or add a picture");
        }
        if (request.param("topicId") != null) {
            post.topic = topic(request.longParam("topicId", 0));
        }
        posts.add(post);
        return view(post, user);
    }

    /** Where the OSS stand-in keeps an object the app put into the bucket. */
    private String objectUrl(String objectName) {
        return server.getBaseUrl() + BUCKET + "/" + objectName;
    }

    private Object feed(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        int scene = (int) request.longParam("sceneType", SCENE_SQUARE);
        long anotherUserId = request.longParam("anotherUserId", 0);
        Predicate<Post> shown;
        if (scene == SCENE_SELF) {
            shown = post -> post.userId == user.id;
        } else if (scene == SCENE_ATTENTION) {
            shown = post -> server.user.isFollowing(user.id, post.userId);
        } else if (scene == SCENE_OTHER) {
            shown = post -> post.userId == anotherUserId;
        } else {
            shown = post -> true;
        }
        JsonObject page = page(shown, request.longParam("maxDynamicId", -1), user);
        if (scene == SCENE_SQUARE) {
            JsonArray topicList = new JsonArray();
            topics.forEach(topic -> topicList.add(view(topic)));
            page.add("topicVoList", topicList);
        }
        return page;
    }

    private Object topicFeed(RestServer.Request request) {
        Topic topic = topic(request.longParam("topicId", 0));
        JsonObject page = page(post -> post.topic == topic, request.longParam("maxDynamicId", -1), request.requireUser());
        JsonArray topicList = new JsonArray();
        topicList.add(view(topic));
        page.add("topicVoList", topicList);
        return page;
    }

    private JsonObject page(Predicate<Post> shown, long maxDynamicId, Accounts.User viewer) {
        JsonArray list = new JsonArray();
        for (int i = posts.size() - 1; i >= 0 && list.size() < PAGE_SIZE; i--) {
            Post post = posts.get(i);
            if ((maxDynamicId < 0 || post.id < maxDynamicId) && shown.test(post)) {
                list.add(view(post, viewer));
            }
        }
        JsonObject page = new JsonObject();
        page.add("dynamicDetailVOList", list);
        return page;
    }

    /** The members the session follows whose nickname holds searchStr, 20 a page. */
    private Object searchFollowed(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        String searchString = request.param("searchStr") == null ? "" : request.param("searchStr");
        long skip = request.longParam("page", 0) * PAGE_SIZE;
        JsonArray content = new JsonArray();
        for (Accounts.User followed : server.accounts.users()) {
            if (content.size() < PAGE_SIZE && server.user.isFollowing(user.id, followed.id)
                    && followed.nickName.contains(searchString) && skip-- <= 0) {
                JsonObject member = new JsonObject();
                member.addProperty("userId", followed.id);
                member.addProperty("nickName", followed.nickName);
                member.addProperty("headerImageOriginal", followed.headerImage);
                member.addProperty("userLevel", followed.userLevel);
                content.add(member);
            }
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.addProperty("size", PAGE_SIZE);
        return data;
    }

    /** flag 1 likes the post, 0 takes the like back. */
    private Object like(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Post post = post(request.longParam("dynamicId", 0));
        if (request.longParam("flag", 0) == 1) {
            post.likes.add(user.id);
        } else {
            post.likes.remove(user.id);
        }
        return null;
    }

    private Object addComment(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Post post = post(request.longParam("dynamicId", 0));
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new RestServer.Refusal(CODE_EMPTY_COMMENT, "The comment is empty");
        }
        String replyUserId = request.param("replyUserId");
        addComment(post, user, content, replyUserId == null ? null : Long.valueOf(replyUserId));
        return null;
    }

    /** A comment on the post, or a reply to the member replyUserId under it. */
    public Comment addComment(Post post, Accounts.User author, String content, Long replyUserId) {
        Comment comment = new Comment(ids.getAndIncrement(), author.id, content, replyUserId);
        post.comments.add(comment);
        return comment;
    }

    private Object deleteComment(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        long id = request.longParam("id", 0);
        for (Post post : posts) {
            for (Comment comment : post.comments) {
                if (comment.id == id) {
                    if (comment.userId != user.id && post.userId != user.id) {
                        throw new RestServer.Refusal(CODE_NOT_YOURS, "Not your comment");
                    }
                    post.comments.remove(comment);
                    return null;
                }
            }
        }
        throw new RestServer.Refusal(CODE_NO_SUCH_COMMENT, "No such comment");
    }

    /** A page of a post's comments, newest first; page counts from 0. */
    private Object comments(RestServer.Request request) {
        Post post = post(request.longParam("dynamicId", 0));
        long size = Math.max(1, request.longParam("size", PAGE_SIZE));
        long page = request.longParam("page", 0);
        List<Comment> newestFirst = new ArrayList<>(post.comments);
        Collections.reverse(newestFirst);
        JsonArray content = new JsonArray();
        for (long i = page * size; i < newestFirst.size() && i < (page + 1) * size; i++) {
            Comment comment = newestFirst.get((int) i);
            Accounts.User author = server.accounts.user(comment.userId);
            Accounts.User replied = comment.replyUserId == null ? null : server.accounts.user(comment.replyUserId);
            JsonObject item = new JsonObject();
            item.addProperty("id", comment.id);
            item.addProperty("commentUserId", comment.userId);
            item.addProperty("commentUserNickName", author == null ? null : author.nickName);
            item.addProperty("headerImageOriginal", author == null ? null : author.headerImage);
            item.addProperty("replyUserNickName", replied == null ? null : replied.nickName);
            item.addProperty("commentContent", comment.content);
            item.addProperty("commentTime", comment.time);
            content.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.addProperty("first", page == 0);
        data.addProperty("last", (page + 1) * size >= newestFirst.size());
        return data;
    }

    private Object deletePost(RestServer.Request request) {
        Accounts.User user = request.requireUser();
        Post post = post(request.longParam("id", 0));
        if (post.userId != user.id) {
            throw new RestServer.Refusal(CODE_NOT_YOURS, "Not your dynamic");
        }
        posts.remove(post);
        return null;
    }

    private JsonObject view(Post post, Accounts.User viewer) {
        Accounts.User author = server.accounts.user(post.userId);
        JsonObject item = new JsonObject();
        item.addProperty("id", post.id);
        item.addProperty("userId", post.userId);
        item.addProperty("nickName", author == null ? null : author.nickName);
        item.addProperty("headerImageOriginal", author == null ? null : author.headerImage);
        item.addProperty("dynamicType", post.mediaType);
        item.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(post.createTime)));
        item.addProperty("likeCount", post.likes.size());
        item.addProperty("isLike", viewer != null && post.likes.contains(viewer.id));
        item.addProperty("isWatch", viewer != null && server.user.isFollowing(viewer.id, post.userId));
        item.addProperty("commentCount", post.comments.size());
        item.add("textComponentList", server.gson.toJsonTree(post.textParts));
        item.add("mediaList", server.gson.toJsonTree(post.media));
        item.addProperty("backImage", post.backImage);
        if (post.topic != null) {
            item.addProperty("topicId", String.valueOf(post.topic.id));
            item.addProperty("topicName", post.topic.name);
        }
        return item;
    }

    private JsonObject view(Topic topic) {
        JsonObject item = new JsonObject();
        item.addProperty("id", topic.id);
        item.addProperty("name", topic.name);
        item.addProperty("content", topic.content);
        item.addProperty("participantNum", posts.stream().filter(post -> post.topic == topic).map(post -> post.userId).distinct().count());
        return item;
    }
}
