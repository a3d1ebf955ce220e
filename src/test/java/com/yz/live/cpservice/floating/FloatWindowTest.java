package com.yz.live.cpservice.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.yz.live.MainActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.basicres.widget.ConfirmDialog;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.usercp.ui.activity.SettingActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import standin.rest.Accounts;
import valnorex.LiveRoom;

/**
 * The floating mini-player: a video room left by its close button with the small window on (as
 * the settings start) plays on in a window over the main screen; tapping the window leads back
 * into the room, which takes the stream over; the settings' global window moves it over other
 * apps; closing it (the tip dialog's cancel) stops the stream.
 */
public class FloatWindowTest extends StartTestBase {

    private long viewerId;
    private Accounts.User anchor;

    @Test
    public void aRoomLeftPlaysOnInTheWindowWhichLeadsBackAndCloses() throws Exception {
        MainActivity main = startLoggedIn("8613800000031");
        viewerId = YzUserManager.getUid();
        anchor = rest.accounts.registerMobile("8613800000032");
        rest.live.openRoom(anchor);
        im.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchor.id).setActorId(anchor.id)
                .setNickName(anchor.nickName).setRoomStatus(1).build());
        String stream = String.valueOf(anchor.id);
        ZegoLiveRoom.setUser(stream, anchor.nickName);
        ZegoLiveRoom anchorDevice = new ZegoLiveRoom();
        anchorDevice.loginRoom(stream, 1, (errorCode, streams) -> { });
        anchorDevice.startPublishing2(stream, "live", 0, null, null, 0);
        ZegoLiveRoom.setUser(String.valueOf(viewerId), YzUserManager.getUsername());
        ViewGroup mainContent = main.findViewById(android.R.id.content);

        ActivityController<LivePlayActivity> room = enterRoom(() -> RouteHelper.enterLiveRoomById(anchor.id));
        leave(room);
        IFloatWindow window = FloatWindow.getDefaultFloatWindow();
        assertNotNull(window);
        assertSame(mainContent, window.getView().getParent());
        assertEquals(stream, AppCache.getFloatWindowStreamId());
        assertTrue(ZegoLiveRoom.playingStreams().contains(stream));

        // Tapping the window leads back into the room, which takes the stream from the window.
        View view = window.getView();
        room = enterRoom(view::performClick);
        assertNull(FloatWindow.getDefaultFloatWindow());
        assertNull(view.getParent());
        assertFalse(AppCache.isFloatWindowValid());

        // Out again; the settings' global window switch (the overlay allowed) moves the stream
        // into a window over other apps, where it plays on.
        leave(room);
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().switchGlobalWindow.setChecked(true);
        ShadowLooper.idleMainLooper();
        window = FloatWindow.getDefaultFloatWindow();
        assertTrue(window.getView().isAttachedToWindow());
        assertNotSame(mainContent, window.getView().getParent());
        assertTrue(ZegoLiveRoom.playingStreams().contains(stream));
        settings.get().finish();
        settings.pause().stop().destroy();

        // The window's close button asks first (the tip, once), and its cancel ends it.
        View closeButton = ((ViewGroup) window.getView()).getChildAt(1);
        closeButton.performClick();
        ShadowLooper.idleMainLooper();
        ConfirmDialog tip = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                tip = (ConfirmDialog) fragment;
            }
        }
        assertNotNull(tip);
        tip.getDialog().findViewById(R.id.cancel_tv).performClick();
        View closed = window.getView();
        await("the window gone", () -> closed.getParent() == null);
        assertNull(FloatWindow.getDefaultFloatWindow());
        assertFalse(ZegoLiveRoom.playingStreams().contains(stream));
        anchorDevice.logoutRoom();
    }

    /** Opens the room screen that the action starts, as the system does, and waits till the room plays. */
    private ActivityController<LivePlayActivity> enterRoom(Runnable action) throws InterruptedException {
        action.run();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LivePlayActivity> room = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
        await("the room's overlay", () -> room.get().getLayerFragment() != null && room.get().getLayerFragment().isInitialize);
        await("in the room", () -> im.isInRoom(anchor.id, viewerId));
        await("the room's stream", () -> ZegoLiveRoom.playingStreams().contains(String.valueOf(anchor.id)));
        await("the room's ready reply", () -> room.get().getLayerFragment().liveFragment.enterRoomReady != null);
        return room;
    }

    /** Leaves by the overlay's close button; the room screen ends and the main screen is in front. */
    private void leave(ActivityController<LivePlayActivity> room) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        // today's pick of anchors was offered already: leaving goes straight out
        YzUserManager.recordPickAnchor();
        room.get().getLayerFragment().getView().findViewById(R.id.iv_close).performClick();
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy();
        await("out of the room", () -> !im.isInRoom(anchor.id, viewerId));
    }
}
