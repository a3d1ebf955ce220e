package com.yz.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mmkv.MMKV;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.net.factory.ServiceFactory;

import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;

import sollelio.Comm;
import standin.im.ImServer;
import standin.rest.Accounts;
import standin.rest.LiveAnchorRoutes;
import standin.rest.RestServer;

/**
 * What the screen tests repeat at each test's start and end: what App's start sets up, a user
 * logged in as a login leaves them, the default EventBus forgotten and the waits on the main
 * looper.
 */
public final class AppStartForTests {

    private AppStartForTests() {
    }

    /**
     * What App's start does for the screens: Hawk, the utilities (which track the top activity),
     * MMKV, ARouter (startTheRouter), and a fresh Application's HTTP client and services, built
     * again for it. Answers the Application.
     */
    public static BaseApplication startWhatTheAppStarts() throws ReflectiveOperationException {
        BaseApplication app = BaseApplication.getInstance();
        Hawk.init(app).build();
        Utils.init(app);
        MMKV.initialize(app);
        startTheRouter(app);
        ServiceFactory.serviceCache.clear();
        ServiceFactory.httpClient = null;
        return app;
    }

    /**
     * ARouter as App starts it: its route tables (found by scanning dex files on a device), and its
     * init, which reads the app's version, which the manifest does not give.
     */
    public static void startTheRouter(BaseApplication app) throws ReflectiveOperationException {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String table : new String[] {"Root$$app", "Providers$$app", "Root$$arouterapi", "Providers$$arouterapi"}) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
        }
        ARouter.init(app);
    }

    /** The back end holds the user as an anchor verified for video lives. */
    public static void verifyTheAnchor(RestServer server, long userId) {
        LiveAnchorRoutes.Verification verification = new LiveAnchorRoutes.Verification();
        verification.fields.put("liveType", "1");
        verification.result = "done";
        server.anchor.verifications.put(userId, verification);
    }

    /** What the server's login leaves behind: the user's session, uid and login state. */
    public static void openTheSession(RestServer server, Accounts.User user) {
        YzUserManager.saveAccessToken(server.accounts.openSession(user).accessToken);
        YzUserManager.saveUid(user.id);
        YzUserManager.saveLoginStatus(true);
    }

    /**
     * What a login leaves behind: the session, the uid, the login state and the user (id and nick
     * name). Answers the user info kept, for a test that keeps more of it.
     */
    public static UserInfo logInAtTheServer(RestServer server, Accounts.User user) {
        openTheSession(server, user);
        UserInfo userInfo = new UserInfo();
        userInfo.setId(user.id);
        userInfo.setNickName(user.nickName);
        YzUserManager.saveUserInfo(userInfo);
        return userInfo;
    }

    /**
     * The screens of a test stay registered with the default EventBus: the next test's App installs
     * it again, once per process as on a device.
     */
    public static void forgetTheDefaultEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * The real time a wait gives at least: what runs beside the app (the stand-in servers, the IM
     * link) gets it on a busy machine too.
     */
    public static final long REAL_WAIT_MILLIS = 60000;

    /**
     * Runs the main looper, moving the app's clock on 10 ms a round, until the condition holds
     * (until both REAL_WAIT_MILLIS of real time and 15 s of the app's time have passed), then once more.
     */
    public static void await(BooleanSupplier condition) {
        awaitTellingOnATimeOut(condition, null);
    }

    /** As await, with what the test has seen so far in the time-out's message. */
    public static void awaitTellingOnATimeOut(BooleanSupplier condition, Object seenSoFar) {
        long end = System.currentTimeMillis() + REAL_WAIT_MILLIS;
        long appEnd = SystemClock.uptimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue(seenSoFar == null ? "timed out" : "timed out: " + seenSoFar,
                    System.currentTimeMillis() < end || SystemClock.uptimeMillis() < appEnd);
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper 100 ms of the app's clock a round, with 20 ms of real time between rounds
     * for the stand-in servers and the IM link, until the condition holds (until both REAL_WAIT_MILLIS
     * of real time and 20 s of the app's time have passed). What is awaited, if given, goes in the
     * time-out's message.
     */
    public static void awaitInHundredMillisecondRounds(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + REAL_WAIT_MILLIS;
        long appEnd = SystemClock.uptimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue(what == null ? "timed out" : "timed out waiting for " + what,
                    System.currentTimeMillis() < end || SystemClock.uptimeMillis() < appEnd);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The list laid out on a whole screen, and the row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the TextView with the id in the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Sends the message to the IM stand-in as the Mars link frames it: length, command id, task id, body. */
    public static void sendFrame(DataOutputStream output, int taskId, Comm.PBMessage message) throws IOException {
        byte[] body = message.toByteArray();
        output.writeInt(body.length);
        output.writeInt(ImServer.CMD_ID);
        output.writeInt(taskId);
        output.write(body);
        output.flush();
    }
}
