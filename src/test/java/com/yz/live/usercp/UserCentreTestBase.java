package com.yz.live.usercp;

import static com.yz.live.AppStartForTests.forgetTheDefaultEventBus;
import static com.yz.live.AppStartForTests.logInAtTheServer;
import static com.yz.live.AppStartForTests.startWhatTheAppStarts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.AppStartForTests;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;
import standin.rest.RestServer;

/**
 * The user centre tests' start: the stand-in REST server, what the app's start sets up, and a
 * member (Alice, 250 coins) logged in as a login leaves her.
 */
public abstract class UserCentreTestBase {

    protected RestServer server;
    protected Accounts.User user;

    @Before
    public void setUp() throws Exception {
        server = RestServer.start();
        startWhatTheAppStarts();
        user = server.accounts.registerMobile("8613700000000");
        user.nickName = "Alice";
        user.gender = "F";
        user.chargeCoinBalance = 250;
        logInAtTheServer(server, user);
        // The app's toasts go to its top activity.
        Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        // The replies still under way post their toasts here, not into the next test's start.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        RestServer.stop();
        forgetTheDefaultEventBus();
    }

    /** The first row as its list lays it out on the screen: it fits the list, which shows more than one. */
    protected static View shownRow(RecyclerView list) {
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
        View row = list.getChildAt(0);
        assertTrue(row.getHeight() + " of " + list.getHeight(), row.getHeight() < list.getHeight());
        return row;
    }

    /** The subclasses' wait: AppStartForTests.await. */
    protected static void await(BooleanSupplier condition) {
        AppStartForTests.await(condition);
    }
}
