package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.permissionx.guolindev.dialog.DefaultDialog;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.discovercp.ui.fragment.DiscoverFragment;
import com.yz.live.logincp.bean.LoginRequestBean;
import com.yz.live.logincp.contract.LoginContract;
import com.yz.live.logincp.help.LoginHelper;
import com.yz.live.logincp.presenter.VerificationCodePresenterImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.BackEnd;
import standin.im.ImServer;
import standin.rest.Accounts;
import standin.rest.RecommendApiServiceRoutes;
import standin.rest.RestServer;
import valnorex.LiveRoom;

/**
 * What the start tests share: the stand-in servers, the waits, following the screens the app
 * starts, and a login. Each scenario that needs a fresh process (a cold start) is a class of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.brivovia.im.sdk", qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class StartTestBase {
    /** The screens opened (by start and follow), to send them to the background. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    protected BackEnd backEnd;
    protected RestServer rest;
    protected ImServer im;
    private LoginContract.VerificationCodeView codeView;

    @Before
    public void servers() throws Exception {
        backEnd = BackEnd.start();
        rest = backEnd.rest;
        im = backEnd.im;
        // the platform's permission groups, which a permission's explanation names (Robolectric's package manager has none)
        for (String group : new String[] {"CAMERA", "STORAGE", "LOCATION"}) {
            PermissionGroupInfo info = new PermissionGroupInfo();
            info.name = "android.permission-group." + group;
            info.labelRes = Resources.getSystem().getIdentifier("permgrouplab_" + group.toLowerCase(), "string", "android");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionGroupInfo(info);
        }
    }

    @After
    public void stop() throws Exception {
        backEnd.stop();
        AppStartForTests.forgetTheDefaultEventBus();
    }

    protected static void await(String what, BooleanSupplier condition) throws InterruptedException {
        AppStartForTests.awaitInHundredMillisecondRounds(what, condition);
    }

    /** Runs the looper and background work until some screen starts another one, and opens it. */
    protected static Activity follow(String what) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(what, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            return start(type, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a screen as the system does (created, started, resumed). */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The user leaves the app: every screen opened is paused and stopped, and those finished are destroyed. */
    protected static void toBackground() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop();
            if (controller.get().isFinishing()) {
                controller.destroy();
            }
        }
        opened.clear();
    }

    /** The words of the latest toast (blankj's ToastUtils shows them in its own view). */
    protected static String latestToast() {
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }

    /** Whether each view lies whole on the screen, with a size (the ids it names when one doesn't). */
    public static String offScreen(View... views) {
        StringBuilder off = new StringBuilder();
        for (View view : views) {
            Rect shown = new Rect();
            if (!view.isShown() || !view.getGlobalVisibleRect(shown) || shown.width() != view.getWidth()
                    || shown.height() != view.getHeight() || view.getHeight() == 0 || view.getWidth() == 0) {
                off.append(view.getResources().getResourceEntryName(view.getId())).append(' ');
            }
        }
        return off.toString();
    }

    public static void show(Activity activity, String name) throws Exception {
        show(activity.getWindow().getDecorView(), name);
        System.out.println("Start reached " + activity.getClass().getName() + "; screen in target/start-" + name + ".png");
    }

    /** Writes a picture of the window (a screen's, a dialog's) to target/start-name.png. */
    public static void show(View window, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target", "start-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts logged out up to the login screen, then logs in by phone and code through LoginHelper, as MobileLoginActivity does. */
    protected void logIn(String mobile) throws Exception {
        start(SplashActivity.class, null);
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
        // The IM link's connect and certify each time out after 10 s of the app's clock, which here
        // moves only as real time does, so a slow link on a busy machine is not failed early.
        long end = System.currentTimeMillis() + AppStartForTests.REAL_WAIT_MILLIS;
        for (long last = System.currentTimeMillis(); events.size() < 2; ) {
            assertTrue("timed out waiting for the login", System.currentTimeMillis() < end);
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            last = now;
        }
        assertEquals("logged in", events.get(1));
        assertTrue(YzUserManager.isLoggedIn());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * The first request of a permission: the app's explanation lies on the screen (its picture in
     * target/start-NAME.png), its button leads to the system's request, which the user allows.
     */
    protected static void allowAfterTheExplanation(Activity activity, String name, String... permissions) throws Exception {
        await("the explanation", () -> ShadowDialog.getLatestDialog() instanceof DefaultDialog && ShadowDialog.getLatestDialog().isShowing());
        DefaultDialog explanation = (DefaultDialog) ShadowDialog.getLatestDialog();
        show(explanation.getWindow().getDecorView(), name);
        assertEquals("", offScreen(explanation.getPositiveButton()));
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        explanation.getPositiveButton().performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(new HashSet<>(Arrays.asList(permissions)), new HashSet<>(Arrays.asList(request.requestedPermissions)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        int[] granted = new int[permissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        ShadowLooper.idleMainLooper();
    }

    /** The component of the next screen started, without opening it. */
    protected static String nextScreen(String what) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(what, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    /** Logs in, starts up to the main screen and waits for the IM link; answers the main screen. */
    protected MainActivity startLoggedIn(String mobile) throws Exception {
        logIn(mobile);
        long uid = YzUserManager.getUid();
        start(SplashActivity.class, null);
        MainActivity main = (MainActivity) follow("the main screen");
        await("the IM login", () -> im.isOnline(uid));
        return main;
    }

    /** A new anchor's video room, live at the back end and the IM stand-in; answers its place on the home's list. */
    protected RecommendApiServiceRoutes.Room openVideoRoom() {
        Accounts.User anchor = rest.accounts.register("SYS");
        RecommendApiServiceRoutes.Room listed = rest.recommend.addRoom(anchor);
        rest.live.openRoom(anchor);
        im.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchor.id).setActorId(anchor.id)
                .setNickName(anchor.nickName).setRoomStatus(1).build());
        return listed;
    }

    /** Logs in and taps the home's first room (whole on the screen); answers the video room once its overlay entered it. */
    protected LivePlayActivity enterVideoRoom(String mobile) throws Exception {
        LivePlayActivity room = tapTheFirstRoom(startLoggedIn(mobile));
        await("the overlay", () -> room.getLayerFragment() != null && room.getLayerFragment().isInitialize
                && room.getLayerFragment().liveFragment.enterRoomReady != null);
        return room;
    }

    /** Taps the main screen's first home room (whole on the screen); answers the video room it opens. */
    protected static LivePlayActivity tapTheFirstRoom(MainActivity main) throws InterruptedException {
        await("the home rooms", () -> ((RecyclerView) main.findViewById(R.id.rv_hotspot)).getChildCount() > 0);
        View first = ((RecyclerView) main.findViewById(R.id.rv_hotspot)).getChildAt(0);
        assertEquals("", offScreen(first));
        first.performClick();
        return (LivePlayActivity) follow("the video room");
    }

    /** The owner goes live in a party room of six seats; the member of the mobile logs in and enters it. Answers the party's room. */
    protected EvbeRoFrag enterParty(String mobile, OtherMember owner) throws Exception {
        owner.goLive(LiveRoom.LiveStartReq.newBuilder().setRoomType(LiveRoom.RoomType.Party)
                .setPartyType(LiveRoom.PartyType.Six).setRoomName("party").build());
        owner.next(LiveRoom.LiveStartRsp.getDescriptor().getFullName());
        return enterParty(mobile, owner.user.id);
    }

    /** The member of the mobile logs in and taps the owner's live party, whole on the main screen's discover tab. Answers the party's room. */
    protected EvbeRoFrag enterParty(String mobile, long ownerId) throws Exception {
        await("the party live", () -> rest.recommend.liveRooms().stream().anyMatch(room -> room.actor.id == ownerId && room.partyType >= 0));
        // the member allowed the microphone, which a party room asks for, before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = startLoggedIn(mobile);
        main.findViewById(R.id.tab_discover).performClick();
        DiscoverFragment discover = (DiscoverFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        View[] row = new View[1];
        await("the party's row", () -> discover.mAdapter.getData().size() == 1 && discover.mAdapter.getData().get(0).getId() == ownerId
                && (row[0] = ((RecyclerView) discover.getView().findViewById(com.yz.live.discovercp.R.id.rv)).getLayoutManager().findViewByPosition(1)) != null && offScreen(row[0]).isEmpty());
        row[0].performClick();
        EvbeRoAudienceActivity party = (EvbeRoAudienceActivity) follow("the party room");
        return (EvbeRoFrag) party.getSupportFragmentManager().findFragmentById(R.id.fl_root);
    }
}
