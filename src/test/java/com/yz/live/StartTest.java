package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.pushnotification.LiveNotificationBean;
import com.yz.live.basicres.service.AdvHelper;
import com.yz.live.logincp.bean.LoginRequestBean;
import com.yz.live.logincp.contract.LoginContract;
import com.yz.live.logincp.help.LoginHelper;
import com.yz.live.logincp.presenter.VerificationCodePresenterImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import standin.im.ImServer;
import standin.rest.Accounts;
import standin.rest.CommonApiServiceRoutes;
import standin.rest.LoginApiServiceRoutes;
import standin.rest.RestServer;

/**
 * The start: App, then the launcher SplashActivity, against the stand-in servers. Each test
 * prints the screen it reaches and writes a picture of it to target/start-*.png; the README's
 * start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // logged out first: the login is kept for the process
@Config(instrumentedPackages = "cn.brivovia.im.sdk", qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {
    private RestServer rest;
    private ImServer im;
    private LoginContract.VerificationCodeView codeView;

    @Before
    public void servers() throws Exception {
        rest = RestServer.start();
        im = ImServer.start();
        rest.login.imLink = new LoginApiServiceRoutes.ImLink() {
            @Override
            public String issueCheckToken(long userId) {
                return im.issueCheckToken(userId);
            }

            @Override
            public void putUser(long userId, String nickName, String headerImage) {
                im.putUser(userId, nickName, headerImage == null ? "" : headerImage);
            }
        };
    }

    @After
    public void stop() throws Exception {
        RestServer.stop();
        im.stop();
        // The next test's App installs the default EventBus again, once per process as on a device.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Runs the looper and background work until some screen starts another one, and opens it. */
    private static Activity follow(String what) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(what, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target", "start-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start reached " + activity.getClass().getName() + "; screen in " + file);
    }

    @Test
    public void coldStartLoggedOutLeadsToLogin() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity login = follow("the login screen");
        assertEquals("com.yz.live.logincp.ui.activity.LoginActivity", login.getClass().getName());
        show(login, "login");
    }

    /** Starts logged out up to the login screen, then logs in by phone and code through LoginHelper, as MobileLoginActivity does. */
    private void logIn(String mobile) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow("the login screen");
        List<String> events = new CopyOnWriteArrayList<>();
        VerificationCodePresenterImpl codePresenter = new VerificationCodePresenterImpl();
        // The presenter holds its view weakly: the field keeps it for the whole test.
        codePresenter.attachView(codeView = new LoginContract.VerificationCodeView() {
            @Override
            public void onGetVerificationCodeSuccess() {
                events.add("code sent");
            }

            @Override
            public void onGetVerificationCodeFailure() {
                events.add("code refused");
            }
        });
        codePresenter.getVerificationCode(mobile, "flogin");
        await("the code", () -> !events.isEmpty());
        new LoginHelper().login(new LoginRequestBean(mobile, rest.accounts.sentCode(mobile, "flogin"), "SYS", "Y"),
                new LoginHelper.OnLoginStateChangeListener() {
                    @Override
                    public void onLoginSuccess() {
                        events.add("logged in");
                    }

                    @Override
                    public void onLoginFailed() {
                        events.add("login failed");
                    }
                });
        await("the login", () -> events.size() > 1);
        assertEquals("logged in", events.get(1));
        assertTrue(YzUserManager.isLoggedIn());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void thenAfterLoginTheStartLeadsToTheMainTabs() throws Exception {
        logIn("8613800000009");

        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity main = follow("the main screen");
        assertEquals(MainActivity.class, main.getClass());
        assertNotNull(((MainActivity) main).getSupportFragmentManager().findFragmentByTag("0"));
        show(main, "main");
    }

    @Test
    public void theServersSplashAdvertIsFetchedThenShownAndSkipped() throws Exception {
        logIn("8613800000010");
        Bitmap image = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        CommonApiServiceRoutes.Advert advert = rest.common.addAdvert(png.toByteArray(), "png", 5);

        // The first start only downloads the advert and goes on to the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class, follow("the main screen").getClass());
        await("the advert in the cache", () -> AdvHelper.isCached(advert.advUrl));

        // The next start shows it, and its skip leads on at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await("the advert", () -> splash.mGroup.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.mIvSplash.getVisibility());
        assertNotNull(splash.mIvAdv.getDrawable());
        show(splash, "advert");
        splash.mTvSkip.performClick();
        assertEquals(MainActivity.class, follow("the main screen after the skip").getClass());
        assertTrue(splash.isFinishing());
    }

    /** The component of the next screen started, without opening it. */
    private static String nextScreen(String what) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(what, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void aDeepLinkOrALiveNotificationAtTheStartOpensItsScreen() throws Exception {
        logIn("8613800000011");
        // A deep link to a route: the main screen, and the route's screen over it (the last started comes first).
        Intent link = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setData(Uri.parse("yzlive://live/discover/taskCenter"));
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        assertEquals("com.yz.live.discovercp.ui.activity.TaskCenterActivity", nextScreen("the linked screen"));
        assertEquals(MainActivity.class.getName(), nextScreen("the main screen"));

        // A live notification tapped while the app was not running: the main screen, then the room if it is live.
        Accounts.User anchor = rest.accounts.registerMobile("8613800000012");
        rest.live.openRoom(anchor);
        LiveNotificationBean notice = new LiveNotificationBean();
        notice.setRoomId(String.valueOf(anchor.id));
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("intent_type", "1").putExtra("notification_content", new Gson().toJson(notice));
        Robolectric.buildActivity(SplashActivity.class, tapped).setup();
        follow("the main screen");
        assertEquals("com.yz.live.calrovex.ui.activity.LivePlayActivity", nextScreen("the room"));
    }
}
