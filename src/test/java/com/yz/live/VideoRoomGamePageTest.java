package com.yz.live;

import static com.yz.live.VideoRoomDialogsTest.dialog;
import static com.yz.live.VideoRoomDialogsTest.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.net.Uri;

import com.yz.live.calrovex.ui.fragment.CollectionDialogFragment;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.usercp.ui.activity.ExchangeCenterActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;

import standin.rest.Accounts;
import standin.rest.LiveApiServiceRoutes;
import standin.rest.UserApiServiceRoutes;

/**
 * From the start, a viewer of a video room (no stream-quality control in its header) plays the room's
 * game, whose page gets the room's id, plays its caught fish as one's gift and opens the exchange
 * centre. Pictures: target/start-room-viewer-{game,fish,exchange}.png.
 */
public class VideoRoomGamePageTest extends StartTestBase {

    @Test
    public void theRoomsGamePagePlaysItsFishAsOnesGiftAndOpensTheExchangeCentre() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000163");
        VideoRoomViewerClubTest.openRoom(rest, im);
        LiveApiServiceRoutes.Gift fish = rest.live.addGift(1, "golden fish", 0);
        // the game's page: its script calls the room through the page's bridge
        String fishCaught = "{\"giftInfo\":{\"giftIds\":[7001],\"uid\":" + fish.id + ",\"giftName\":\"golden fish\",\"sendNum\":1,\"totalCount\":1}}";
        String exchangePage = rest.getBaseUrl() + "appPageAccount";
        String page = rest.putFile("h5/fishing.html", ("<script>_dsbridge.call('dsBridgeSpecialEffect', JSON.stringify({data: " + fishCaught
                + "})); _dsbridge.call('dsBridgeGoExchangePage', JSON.stringify({data: '" + exchangePage + "'}));</script>")
                .getBytes(StandardCharsets.UTF_8));
        rest.user.games.add(new UserApiServiceRoutes.Game("fishing", page, "g1"));
        LayerFragment layer = VideoRoomViewerClubTest.enter(this, me.mobile);
        // the anchor's stream quality is not the viewer's
        assertFalse(layer.getView().findViewById(R.id.tv_live_quality).isShown());

        // the room's game opens its page
        tap(layer.getView().findViewById(R.id.iv_collection));
        await("the game's page", () -> dialog(layer, CollectionDialogFragment.class) != null);
        CollectionDialogFragment game = dialog(layer, CollectionDialogFragment.class);
        // the page gets the room's id in its one query
        String gameUrl = Shadows.shadowOf(game.webView).getLastLoadedUrl();
        assertTrue(gameUrl, gameUrl.startsWith(page + "?") && gameUrl.indexOf('?') == gameUrl.lastIndexOf('?')
                && layer.getRoomId().equals(Uri.parse(gameUrl).getQueryParameter("roomId")));
        VideoRoomDialogsTest.show(layer.getActivity(), game.getDialog(), "room-viewer-game");

        // the page's script, which the JVM's web view does not run, calls as it would: the fish caught plays as one's gift
        game.webView.call("dsBridgeSpecialEffect", "{\"data\":" + fishCaught + "}");
        await("the fish on the runway", () -> layer.reward.activeEntities.stream()
                .anyMatch(entity -> "golden fish".equals(entity.giftName) && entity.uid == fish.id) && layer.reward.holders.stream()
                .anyMatch(row -> row.itemView.isShown() && row.itemView.getTranslationX() == 0
                        && row.itemView.getGlobalVisibleRect(new Rect()) && row.itemView.getWidth() > 0));
        VideoRoomDialogsTest.show(layer.getActivity(), game.getDialog(), "room-viewer-fish");

        // then it opens the exchange centre on the page it names, for this room
        game.webView.call("dsBridgeGoExchangePage", "{\"data\":\"" + exchangePage + "\"}");
        ExchangeCenterActivity exchange = (ExchangeCenterActivity) follow("the exchange centre");
        Uri loaded = Uri.parse(Shadows.shadowOf(exchange.web).getLastLoadedUrl());
        assertTrue(loaded.toString().startsWith(exchangePage + "?"));
        assertTrue(String.valueOf(loaded.getQueryParameter("roomId")).equals(layer.getRoomId()));
        show(exchange, "room-viewer-exchange");
    }
}
