package com.yz.live.calrovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.yz.live.R;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.calrovex.serviceimpl.LiveServiceImpl;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.rest.Accounts;
import valnorex.LiveRoom;

/**
 * What the video room tests share: an anchor's room open at both stand-in servers, which the
 * app's user enters as a room link does, and leaves after each test.
 */
public abstract class LiveRoomTestBase extends StandInServersBase {

    protected Accounts.User anchor;
    protected ActivityController<LivePlayActivity> controller;

    @Before
    public void openTheAnchorsRoom() {
        // the live module's service, which App's start creates through ARouter
        new LiveServiceImpl();
        anchor = server.accounts.registerMobile("8613900000002");
        server.live.openRoom(anchor);
        imServer.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchor.id).setActorId(anchor.id)
                .setNickName(anchor.nickName).setRoomStatus(1).build());
    }

    @After
    public void leaveTheRoom() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Enters the anchor's room as a room link does and waits for its overlay and the room's ready reply. */
    protected LayerFragment enterRoom() throws InterruptedException {
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        RouteHelper.enterLiveRoomById(anchor.id);
        Intent intent = shadowOf(front).getNextStartedActivity();
        controller = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
        await(() -> controller.get().getLayerFragment() != null && controller.get().getLayerFragment().isInitialize);
        await(() -> controller.get().getLayerFragment().liveFragment.enterRoomReady != null);
        return controller.get().getLayerFragment();
    }

    /** Sends the gift panel's first gift, picked and sent as taps do, and waits until the server leaves me balanceAfter. */
    protected void sendTheFirstGiftOfThePanel(LayerFragment layer, long balanceAfter) throws InterruptedException {
        layer.showGiftDialog(false);
        await(() -> layer.giftDialog.getView() != null && YzUserManager.getGiftCategories(1) != null
                && !YzUserManager.getGiftCategories(1).isEmpty());
        EventBus.getDefault().post(new GiftItemClickEvent(0, 0, false, YzUserManager.getGiftCategories(1).get(0).getDatas().get(0)));
        layer.giftDialog.getView().findViewById(R.id.tv_send_gift).performClick();
        await(() -> me.chargeCoinBalance == balanceAfter);
    }
}
