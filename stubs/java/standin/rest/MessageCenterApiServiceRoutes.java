// Stand-in REST back end (see RestServer): the endpoints of the app's basicres
// MessageCenterApiService that its private messages call, with the state they keep:
// - system notices (title, content, publish time, audience: all members, regular members (userFlag
//   1) or verified ones (2)), listed newest first, a page at a time, and the latest one with the
//   count of those the member may read;
// - the gifts on sale for private letters (name, price, picture);
// - chat prices: a member (an anchor) may ask for gifts worth levelCoin coins before another
//   member may write to them (privateMsgStatus "N"); the letter gifts a member sent them count
//   (sendCoin; needCoin is what is left), gifts given in rooms do not. Once they reach the price,
//   or when the member has no price, letters go through ("Y");
// - letter gifts sent (letterGiftSent, told by the IM stand-in as a gift letter goes): the sender
//   pays the gift's price times the count from its coins to the receiver's income;
// - the pictures members send the customer service's chat, kept as their feedback (create-user-feedback).
package standin.rest;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class MessageCenterApiServiceRoutes {

    public static final int AUDIENCE_ALL = 0;

    public final List<Notice> notices = new CopyOnWriteArrayList<>();
    public final List<LetterGift> letterGifts = new CopyOnWriteArrayList<>();
    public final Map<Long, Long> chatPrices = new ConcurrentHashMap<>();
    /** The coins of letter gifts each member sent another, by "senderId/receiverId". */
    public final Map<String, Long> lettersGiven = new ConcurrentHashMap<>();
    private final RestServer server;
    private final AtomicLong giftIds = new AtomicLong(1);

    /** A system notice for the members of its audience (AUDIENCE_ALL or a userFlag). */
    public static class Notice {
        public final String title;
        public final String content;
        public final int audience;
        public final String publishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        public Notice(String title, String content, int audience) {
            this.title = title;
            this.content = content;
            this.audience = audience;
        }
    }

    /** A gift on sale for private letters. */
    public static class LetterGift {
        public final long id;
        public final String giftName;
        public final long giftPrice;
        public final String giftImage;
        public final long lastUpdateTime = System.currentTimeMillis();

        LetterGift(long id, String giftName, long giftPrice, String giftImage) {
            this.id = id;
            this.giftName = giftName;
            this.giftPrice = giftPrice;
            this.giftImage = giftImage;
        }
    }

    MessageCenterApiServiceRoutes(RestServer server) {
        this.server = server;
        server.get("messagecenter/api/user-notices-latest", this::latestNotice);
        server.get("messagecenter/api/user-notices", this::notices);
        server.get("settlement/api/letter-gift-list-auth", this::letterGiftList);
        server.get("membercenter/api/getAudiencePrivateMsgStatus", this::privateMsgStatus);
        server.get("membercenter/api/getAudienceContribution", this::contribution);
        server.post("messagecenter/api/create-user-feedback", request -> {
            long userId = request.requireUser().id;
            feedbacks.add(new String[] {String.valueOf(userId), request.requireParam("images")});
            return null;
        });
    }

    /** The pictures members sent the customer service as feedback: {member id, picture address}. */
    public final List<String[]> feedbacks = new CopyOnWriteArrayList<>();

    public LetterGift addLetterGift(String name, long price, String image) {
        LetterGift gift = new LetterGift(giftIds.getAndIncrement(), name, price, image);
        letterGifts.add(gift);
        return gift;
    }

    /** The notices the member's flag may read, newest first. */
    private List<Notice> noticesFor(RestServer.Request request) {
        request.requireUser();
        long userFlag = request.longParam("userFlag", 1);
        List<Notice> visible = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice notice = notices.get(i);
            if (notice.audience == AUDIENCE_ALL || notice.audience == userFlag) {
                visible.add(notice);
            }
        }
        return visible;
    }

    private Object latestNotice(RestServer.Request request) {
        List<Notice> visible = noticesFor(request);
        JsonObject data = new JsonObject();
        data.addProperty("totalElements", visible.size());
        if (!visible.isEmpty()) {
            data.add("latestNotice", request.server().gson.toJsonTree(visible.get(0)));
        }
        return data;
    }

    private Object notices(RestServer.Request request) {
        List<Notice> visible = noticesFor(request);
        int size = (int) request.longParam("size", 20);
        int from = (int) Math.min(visible.size(), request.longParam("page", 0) * size);
        JsonObject data = new JsonObject();
        data.add("content", request.server().gson.toJsonTree(visible.subList(from, Math.min(visible.size(), from + size))));
        data.addProperty("totalElements", visible.size());
        return data;
    }

    private Object letterGiftList(RestServer.Request request) {
        request.requireUser();
        JsonObject data = new JsonObject();
        data.add("data", request.server().gson.toJsonTree(letterGifts));
        return data;
    }

    /** Charges the sender count of the letter gift for the receiver; false for no such gift or too few coins. */
    public boolean letterGiftSent(long senderId, long receiverId, long giftId, long count) {
        LetterGift gift = letterGifts.stream().filter(item -> item.id == giftId).findFirst().orElse(null);
        if (gift == null || count <= 0 || server.audio.pay(senderId, receiverId, gift.giftPrice * count) < 0) {
            return false;
        }
        lettersGiven.merge(senderId + "/" + receiverId, gift.giftPrice * count, Long::sum);
        return true;
    }

    private Object privateMsgStatus(RestServer.Request request) {
        long userId = request.requireUser().id;
        long receiverId = request.longParam("receiverId", 0);
        long price = chatPrices.getOrDefault(receiverId, 0L);
        JsonObject data = new JsonObject();
        data.addProperty("privateMsgStatus", lettersGiven.getOrDefault(userId + "/" + receiverId, 0L) >= price ? "Y" : "N");
        return data;
    }

    private Object contribution(RestServer.Request request) {
        long userId = request.requireUser().id;
        long actorId = request.longParam("actorId", 0);
        long price = chatPrices.getOrDefault(actorId, 0L);
        long sent = lettersGiven.getOrDefault(userId + "/" + actorId, 0L);
        JsonObject data = new JsonObject();
        data.addProperty("levelCoin", price);
        data.addProperty("needCoin", Math.max(0, price - sent));
        data.addProperty("sendCoin", sent);
        return data;
    }
}
