// Stand-in REST back end (see RestServer): the endpoints of the app's logincp LoginApiService
// (send a code, log in by password or by code, one-click and third-party logins, log out, reset
// the password) and the IM check token that the IM SDK fetches after a login
// (auth/get-check-token, answered as plain JSON, not in the envelope). A login opens a session,
// set as the access_token, refresh_token and XSRF-TOKEN cookies that the app's cookie jar keeps,
// and answers the LoginResponseBean shape.
package standin.rest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class LoginApiServiceRoutes {

    public static final String TYPE_MOBILE = "SYS";
    public static final String CODE_TYPE_FAST_LOGIN = "flogin";
    public static final String CODE_TYPE_PASSWORD = "pwd";
    public static final int CODE_WRONG_CODE = 10001;
    public static final int CODE_WRONG_PASSWORD = 10002;
    public static final int CODE_NOT_REGISTERED = 10003;
    public static final int CODE_TOO_FREQUENT = 10004;
    public static final int CODE_BAD_TOKEN = 10005;

    /** The IM server's side of a login: the check token the IM gate takes, and the profile its user info answers. */
    public interface ImLink {
        String issueCheckToken(long userId);

        void putUser(long userId, String nickName, String headerImage);
    }

    private final RestServer server;
    /** Set by standin.BackEnd, which starts the IM server too; unset, check tokens are issued here and no IM gate knows them. */
    public volatile ImLink imLink;

    LoginApiServiceRoutes(RestServer server) {
        this.server = server;
        server.post("uaa/api/send-mobile-code", this::sendMobileCode);
        server.post("auth/login", this::login);
        server.post("auth/fast-login", this::fastLogin);
        server.post("auth/logout", this::logout);
        server.post("uaa/api/account/forget-password", this::forgetPassword);
        server.get("auth/get-check-token", this::checkToken);
    }

    private Object sendMobileCode(RestServer.Request request) {
        String mobile = request.requireParam("mobile");
        String type = request.requireParam("type");
        if (CODE_TYPE_PASSWORD.equals(type) && server.accounts.userOfMobile(mobile) == null) {
            throw new RestServer.Refusal(CODE_NOT_REGISTERED, "This mobile number is not registered");
        }
        if (server.accounts.sendCode(mobile, type) == null) {
            throw new RestServer.Refusal(CODE_TOO_FREQUENT, "A code was sent less than a minute ago");
        }
        return null;
    }

    /** Password login (type SYS: username is the mobile) or a third-party login (type QQ: unionId). */
    private Object login(RestServer.Request request) {
        String type = request.requireParam("type");
        if (TYPE_MOBILE.equals(type)) {
            Accounts.User user = server.accounts.userOfMobile(request.requireParam("username"));
            if (user == null || user.password == null || !user.password.equals(request.param("password"))) {
                throw new RestServer.Refusal(CODE_WRONG_PASSWORD, "Wrong mobile number or password");
            }
            return loggedIn(request, user, false);
        }
        String unionId = request.requireParam("unionId");
        Accounts.User user = server.accounts.userOfExternalId(type, unionId);
        if (user != null) {
            return loggedIn(request, user, false);
        }
        user = server.accounts.registerExternalId(type, unionId);
        if (request.param("nickname") != null) {
            user.nickName = request.param("nickname");
        }
        user.gender = request.param("gender");
        user.headerImage = request.param("imageUrl");
        return loggedIn(request, user, true);
    }

    /**
     * Login by mobile and code (registering the mobile when defaultReg is Y), or by a one-click
     * login token (loginType 1) or a Google ID token (loginType 4: its account is the JWT's "sub"),
     * registering its account on first use.
     */
    private Object fastLogin(RestServer.Request request) {
        long loginType = request.longParam("loginType", 0);
        if (loginType == 1 || loginType == 4) {
            String token = request.requireParam("oneClickLoginToken");
            if (loginType == 4) {
                token = googleAccount(token);
            }
            String type = "LOGIN_TYPE_" + loginType;
            Accounts.User user = server.accounts.userOfExternalId(type, token);
            boolean registered = user == null;
            if (registered) {
                user = server.accounts.registerExternalId(type, token);
            }
            return loggedIn(request, user, registered);
        }
        String mobile = request.requireParam("mobile");
        if (!server.accounts.takeCode(mobile, CODE_TYPE_FAST_LOGIN, request.requireParam("validateCode"))) {
            throw new RestServer.Refusal(CODE_WRONG_CODE, "Wrong or expired verification code");
        }
        Accounts.User user = server.accounts.userOfMobile(mobile);
        if (user != null) {
            return loggedIn(request, user, false);
        }
        if (!"Y".equals(request.param("defaultReg"))) {
            throw new RestServer.Refusal(CODE_NOT_REGISTERED, "This mobile number is not registered");
        }
        user = server.accounts.registerMobile(mobile);
        if (request.param("gender") != null) {
            user.gender = request.param("gender");
        }
        return loggedIn(request, user, true);
    }

    /** The Google account an ID token (a JWT) names, or a refusal for anything else. */
    private static String googleAccount(String idToken) {
        String[] parts = idToken.split("\\.");
        try {
            String subject = parts.length < 2 ? null : JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject().get("sub").getAsString();
            if (subject != null && !subject.isEmpty()) {
                return subject;
            }
        } catch (RuntimeException e) {
            // not a JWT naming an account
        }
        throw new RestServer.Refusal(CODE_BAD_TOKEN, "Invalid Google ID token");
    }

    private Object loggedIn(RestServer.Request request, Accounts.User user, boolean registered) {
        Accounts.Session session = server.accounts.openSession(user);
        request.setCookie("access_token", session.accessToken);
        request.setCookie("refresh_token", session.refreshToken);
        request.setCookie("XSRF-TOKEN", UUID.randomUUID().toString());
        ImLink link = imLink;
        if (link != null) {
            link.putUser(user.id, user.nickName, user.headerImage);
        }

        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("id", user.id);
        userInfo.addProperty("im", String.valueOf(user.id));
        userInfo.addProperty("login", user.mobile != null ? user.mobile : String.valueOf(user.id));
        userInfo.addProperty("mobile", user.mobile);
        userInfo.addProperty("type", user.type);
        userInfo.addProperty("userName", user.nickName);
        userInfo.addProperty("gender", user.gender);
        userInfo.addProperty("imageUrl", user.headerImage);
        userInfo.addProperty("activated", true);
        userInfo.addProperty("registerFlag", registered);

        JsonObject login = new JsonObject();
        login.addProperty("access_token", session.accessToken);
        login.addProperty("refresh_token", session.refreshToken);
        login.addProperty("token_type", "bearer");
        login.addProperty("expires_in", Accounts.SESSION_SECONDS);
        login.addProperty("scope", "openid");
        login.addProperty("iat", session.issuedAt);
        login.addProperty("jti", session.jti);
        login.addProperty("yzIm", true);
        login.add("userInfo", userInfo);
        return login;
    }

    private Object logout(RestServer.Request request) {
        server.accounts.closeSession(request.cookie("access_token"));
        request.clearCookie("access_token");
        request.clearCookie("refresh_token");
        return null;
    }

    private Object forgetPassword(RestServer.Request request) {
        String mobile = request.requireParam("mobile");
        String newPassword = request.requireParam("newPassword");
        if (!server.accounts.takeCode(mobile, CODE_TYPE_PASSWORD, request.requireParam("validateCode"))) {
            throw new RestServer.Refusal(CODE_WRONG_CODE, "Wrong or expired verification code");
        }
        Accounts.User user = server.accounts.userOfMobile(mobile);
        if (user == null) {
            throw new RestServer.Refusal(CODE_NOT_REGISTERED, "This mobile number is not registered");
        }
        user.password = newPassword;
        return null;
    }

    /** Plain JSON {checkToken, userId} for the session's own user only. */
    private Object checkToken(RestServer.Request request) {
        Accounts.User user = request.user();
        if (user == null || user.id != request.longParam("userId", 0)) {
            return RestServer.Reply.status(RestServer.CODE_UNAUTHORIZED, "unauthorized");
        }
        ImLink link = imLink;
        JsonObject token = new JsonObject();
        token.addProperty("checkToken", link != null ? link.issueCheckToken(user.id) : UUID.randomUUID().toString());
        token.addProperty("userId", user.id);
        return server.json(token);
    }
}
