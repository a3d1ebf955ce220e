package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.yz.live.basicres.ui.activity.BannerWebViewActivity;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.recommendcp.ui.fragment.HotspotFragment;
import com.yz.live.recommendcp.ui.fragment.RecommendFragment;
import com.yz.live.usercp.ui.activity.OthersCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;
import standin.rest.RecommendApiServiceRoutes;
import valnorex.LiveRoom;

/**
 * A home banner's page whose result asks for a gift (HotspotFragment's request 128, result 256) opens a hot room with
 * its gift panel; there the anchor's card leads by its Home page to the anchor's page.
 */
public class VideoRoomFromAPageStartTest extends StartTestBase {

    @Test
    public void aBannerPagesResultOpensAHotRoomWithItsGiftPanelAndTheCardsHomePageTheAnchorsPage() throws Exception {
        Accounts.User anchor = rest.accounts.register("SYS");
        rest.live.addGift(1, "rose", 30);
        rest.recommend.addRoom(anchor);
        rest.live.openRoom(anchor);
        im.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchor.id).setActorId(anchor.id)
                .setNickName(anchor.nickName).setRoomStatus(1).build());
        RecommendApiServiceRoutes.Banner banner = rest.recommend.addBanner(1, rest.putFile("banners/event.png", new byte[] {(byte) 0x89, 'P', 'N', 'G'}), 0);
        banner.jumpType = 1;
        banner.jumpTitle = "Event";
        banner.jumpUrl = rest.putFile("pages/event.html", "<p>send a gift</p>".getBytes());
        MainActivity main = startLoggedIn("8613800000026");
        HotspotFragment hot = ((RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("0")).hotspotFragment;
        await("the banner and the room", () -> hot.hotspotAdapter.getData().size() == 1 && hot.banner.getChildCount() > 0
                && ((ViewGroup) hot.banner.getChildAt(0)).getChildCount() > 0);
        tap(((ViewGroup) hot.banner.getChildAt(0)).getChildAt(0));
        BannerWebViewActivity page = (BannerWebViewActivity) follow("the banner's page");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // the page hands its result (JsApi's call), and the screen closes with it
        page.bannerWeb.call("call", "{\"data\":\"gift\"}");
        await("the page closed", page::isFinishing);
        shadowOf(main).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        LivePlayActivity room = (LivePlayActivity) follow("the room");
        await("the gift panel", () -> room.getLayerFragment() != null && room.getLayerFragment().giftDialog != null
                && room.getLayerFragment().giftDialog.getView() != null && room.getLayerFragment().giftDialog.getView().isShown());
        LayerFragment layer = room.getLayerFragment();
        assertEquals(String.valueOf(anchor.id), layer.getRoomId());
        show(room, "room-gift-from-page");

        layer.hideGiftDialog();
        tap(layer.getView().findViewById(R.id.ll_info));
        await("the anchor's card", () -> layer.userCard != null && layer.userCardId == anchor.id);
        ShadowLooper.idleMainLooper();
        Dialog card = ShadowDialog.getLatestDialog();
        show(card.getWindow().getDecorView(), "room-anchor-card");
        tap(card.findViewById(R.id.tv_home));
        OthersCenterActivity anchorsPage = (OthersCenterActivity) follow("the anchor's page");
        assertEquals(anchor.id, anchorsPage.getIntent().getLongExtra("uid", 0));
        show(anchorsPage, "room-anchor-page");
    }

    private static void tap(View view) {
        assertEquals("", offScreen(view));
        view.performClick();
    }
}
