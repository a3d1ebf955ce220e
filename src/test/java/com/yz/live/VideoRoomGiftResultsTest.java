package com.yz.live;

import static com.yz.live.VideoRoomDialogsTest.firstGiftCell;
import static com.yz.live.VideoRoomDialogsTest.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.rest.Accounts;
import valnorex.LiveRoom;

/**
 * From the start, a viewer's gift results in a video room: a send the server refuses is given back and the
 * balance fetched again. Picture: target/start-room-gift-refused.png.
 */
public class VideoRoomGiftResultsTest extends StartTestBase {

    @Test
    public void aRefusedSendIsGivenBack() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000061");
        me.chargeCoinBalance = 500;
        Accounts.User anchor = rest.accounts.register("SYS");
        rest.live.addGift(1, "rose", 30);
        rest.recommend.addRoom(anchor);
        rest.live.openRoom(anchor);
        im.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchor.id).setActorId(anchor.id)
                .setNickName(anchor.nickName).setRoomStatus(1).build());
        MainActivity main = startLoggedIn(me.mobile);
        await("the home rooms", () -> ((RecyclerView) main.findViewById(R.id.rv_hotspot)).getChildCount() > 0);
        tap(((RecyclerView) main.findViewById(R.id.rv_hotspot)).getChildAt(0));
        LivePlayActivity room = (LivePlayActivity) follow("the video room");
        await("the overlay", () -> room.getLayerFragment() != null && room.getLayerFragment().isInitialize
                && room.getLayerFragment().liveFragment.enterRoomReady != null);
        LayerFragment layer = room.getLayerFragment();

        // the server ended the stream before the room heard of it: the rose is refused, its price given back
        // and the balance fetched again
        tap(layer.ivGift);
        View[] cell = new View[1];
        await("the gift panel", () -> (cell[0] = firstGiftCell(layer)) != null && offScreen(cell[0]).isEmpty());
        tap(cell[0]);
        rest.live.room(anchor.id).live = false;
        tap(layer.giftDialog.getView().findViewById(R.id.tv_send_gift));
        await("the refusal", () -> "Failed to send the gift".equals(ShadowToast.getTextOfLatestToast())
                && YzUserManager.getChargeCoinBalance() == 500);
        show(room, "room-gift-refused");
        assertEquals(500, me.chargeCoinBalance);
    }
}
