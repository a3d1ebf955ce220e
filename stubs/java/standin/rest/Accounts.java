// Stand-in REST back end (see RestServer): its accounts. Users with their profiles and balances,
// the verification codes sent to mobiles (kept as the SMS a phone would receive: sentCode), and
// the sessions (access and refresh tokens) that logins open and logouts close.
package standin.rest;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Accounts {

    public static final long FIRST_USER_ID = 100001;
    public static final long SESSION_SECONDS = 7 * 24 * 3600;
    public static final long CODE_LIFETIME_MILLIS = 5 * 60 * 1000;
    public static final long CODE_RESEND_MILLIS = 60 * 1000;

    private final AtomicLong userIds = new AtomicLong(FIRST_USER_ID);
    private final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<String, Long> mobiles = new ConcurrentHashMap<>();
    private final Map<String, Long> externalIds = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, SentCode> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static class User {
        public final long id;
        /** How the account was registered: SYS (mobile), QQ, or the one-click login type. */
        public final String type;
        public final long registerTime = System.currentTimeMillis();
        public volatile String mobile;
        public volatile String password;
        public volatile String nickName;
        public volatile String gender;
        public volatile String headerImage;
        public volatile String sign;
        public volatile String city;
        public volatile long chargeCoinBalance;
        public volatile long receiveCoinBalance;
        public volatile long integral;
        public volatile int userLevel = 1;
        public volatile int actorGrade;
        public volatile int height;
        public volatile int weight;
        /** The birth date ("yyyy-MM-dd HH:mm:ss") and profession the member's profile gives. */
        public volatile String birth;
        public volatile String profession;

        User(long id, String type) {
            this.id = id;
            this.type = type;
            this.nickName = "user" + id;
        }
    }

    public static class Session {
        public final String accessToken = UUID.randomUUID().toString();
        public final String refreshToken = UUID.randomUUID().toString();
        public final String jti = UUID.randomUUID().toString();
        public final long issuedAt = System.currentTimeMillis() / 1000;
        public final long userId;

        Session(long userId) {
            this.userId = userId;
        }
    }

    private static class SentCode {
        final String code;
        final long sentAt = System.currentTimeMillis();

        SentCode(String code) {
            this.code = code;
        }
    }

    public User register(String type) {
        User user = new User(userIds.getAndIncrement(), type);
        users.put(user.id, user);
        return user;
    }

    public User registerMobile(String mobile) {
        User user = register("SYS");
        user.mobile = mobile;
        // a mobile account names no gender when registered: it starts as the back end's default
        user.gender = "M";
        mobiles.put(mobile, user.id);
        return user;
    }

    /** Binds the mobile to the user's account (in place of the one bound before). */
    public void bindMobile(User user, String mobile) {
        if (user.mobile != null) {
            mobiles.remove(user.mobile, user.id);
        }
        user.mobile = mobile;
        mobiles.put(mobile, user.id);
    }

    /** Removes the account: its mobile is free again and its sessions name no user any more. */
    public void removeUser(User user) {
        users.remove(user.id);
        if (user.mobile != null) {
            mobiles.remove(user.mobile, user.id);
        }
    }

    public User user(long id) {
        return users.get(id);
    }

    public Collection<User> users() {
        return users.values();
    }

    public User userOfMobile(String mobile) {
        Long id = mobile == null ? null : mobiles.get(mobile);
        return id == null ? null : users.get(id);
    }

    /** The account of another platform's user id (QQ union id, one-click login token), or null. */
    public User userOfExternalId(String type, String externalId) {
        Long id = externalIds.get(type + ":" + externalId);
        return id == null ? null : users.get(id);
    }

    public User registerExternalId(String type, String externalId) {
        User user = register(type);
        externalIds.put(type + ":" + externalId, user.id);
        return user;
    }

    /**
     * Sends a new six-digit code of this type to the mobile; null while the last one is younger
     * than CODE_RESEND_MILLIS.
     */
    public String sendCode(String mobile, String type) {
        SentCode last = codes.get(mobile + "|" + type);
        if (last != null && System.currentTimeMillis() - last.sentAt < CODE_RESEND_MILLIS) {
            return null;
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile + "|" + type, new SentCode(code));
        return code;
    }

    /** The last code of this type sent to the mobile and not yet used, or null. */
    public String sentCode(String mobile, String type) {
        SentCode sent = codes.get(mobile + "|" + type);
        return sent == null ? null : sent.code;
    }

    /** Uses up the code when it is the one sent and still valid. */
    public boolean takeCode(String mobile, String type, String code) {
        SentCode sent = codes.get(mobile + "|" + type);
        if (sent == null || !sent.code.equals(code) || System.currentTimeMillis() - sent.sentAt > CODE_LIFETIME_MILLIS) {
            return false;
        }
        return codes.remove(mobile + "|" + type, sent);
    }

    public Session openSession(User user) {
        Session session = new Session(user.id);
        sessions.put(session.accessToken, session);
        return session;
    }

    public void closeSession(String accessToken) {
        if (accessToken != null) {
            sessions.remove(accessToken);
        }
    }

    public User userOfAccessToken(String accessToken) {
        Session session = accessToken == null ? null : sessions.get(accessToken);
        if (session == null || System.currentTimeMillis() / 1000 - session.issuedAt > SESSION_SECONDS) {
            return null;
        }
        return users.get(session.userId);
    }
}
