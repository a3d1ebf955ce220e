package com.yz.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import standin.im.ImServer;
import standin.rest.RestServer;

import static org.robolectric.Shadows.shadowOf;

/** The start: App, then the launcher SplashActivity, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.brivovia.im.sdk")
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @BeforeClass
    public static void servers() throws Exception {
        RestServer.start();
        ImServer.start();
    }

    @AfterClass
    public static void stop() {
        RestServer.stop();
        ImServer.current().stop();
    }

    /** Runs the main looper and waits for background work until the activity starts another. */
    static Intent nextStarted(Activity from, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void coldStartLoggedOutLeadsToLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash, 20000);
        assertEquals("com.yz.live.logincp.ui.activity.LoginActivity", next.getComponent().getClassName());
    }
}
