package com.yz.live.calrovex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.yz.live.R;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.dalmelia.ui.gift.GiftMarketItemFragment;
import androidx.fragment.app.Fragment;
import android.view.View;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.calrovex.serviceimpl.LiveServiceImpl;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;

import java.util.ArrayDeque;
import java.util.Deque;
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
                .setNickName(anchor.nickName).setRoomStatus(1).setUpdateTime(System.currentTimeMillis()).build());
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

    /** Taps the gift panel's first gift cell (the first on sale), sends it, and waits until the server leaves me balanceAfter. */
    protected void sendTheFirstGiftOfThePanel(LayerFragment layer, long balanceAfter) throws InterruptedException {
        assertEquals("", StartTestBase.offScreen(layer.ivGift));
        layer.ivGift.performClick();
        View[] cell = new View[1];
        await(() -> (cell[0] = giftCell(layer.giftDialog, id -> id > 0)) != null);
        cell[0].performClick();
        layer.giftDialog.getView().findViewById(R.id.tv_send_gift).performClick();
        await(() -> me.chargeCoinBalance == balanceAfter);
    }

    /** The first cell whose gift id is one asked (those on sale: id > 0) on a page of the panel, laid out as the panel shows it. */
    protected static View giftCell(Fragment panel, java.util.function.LongPredicate asked) {
        Deque<Fragment> pages = new ArrayDeque<>(panel.isAdded() ? panel.getChildFragmentManager().getFragments() : java.util.List.of());
        while (!pages.isEmpty()) {
            Fragment page = pages.pop();
            if (page instanceof GiftMarketItemFragment && ((GiftMarketItemFragment) page).rvGift != null) {
                GiftMarketItemFragment gifts = (GiftMarketItemFragment) page;
                for (int i = 0; i < gifts.giftAdapter.getData().size(); i++) {
                    if (asked.test(gifts.giftAdapter.getData().get(i).getId())) {
                        gifts.rvGift.measure(0, 0);
                        gifts.rvGift.layout(0, 0, 1000, 2000);
                        return gifts.rvGift.getLayoutManager().findViewByPosition(i);
                    }
                }
            }
            if (page.isAdded()) {
                pages.addAll(page.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }
}
