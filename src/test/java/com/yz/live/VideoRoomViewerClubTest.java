package com.yz.live;

import static com.yz.live.VideoRoomDialogsTest.tap;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

import standin.rest.Accounts;
import standin.rest.CommonApiServiceRoutes;
import standin.rest.RestServer;
import standin.im.ImServer;
import valnorex.LiveRoom;

/**
 * From the start, a viewer of a video room sees the room's guardian's avatar in its guard row.
 * Picture: target/start-room-viewer-guardian.png. (The room's game page: VideoRoomGamePageTest.)
 */
public class VideoRoomViewerClubTest extends StartTestBase {

    /** The room of a new anchor, open, listed on the home page. */
    static Accounts.User openRoom(RestServer rest, ImServer im) {
        Accounts.User anchor = rest.accounts.register("SYS");
        rest.recommend.addRoom(anchor);
        rest.live.openRoom(anchor);
        im.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchor.id).setActorId(anchor.id)
                .setNickName(anchor.nickName).setRoomStatus(1).build());
        return anchor;
    }

    /** The overlay of the first home room, entered by a tap. */
    static LayerFragment enter(StartTestBase test, String mobile) throws Exception {
        MainActivity main = test.startLoggedIn(mobile);
        await("the home rooms", () -> ((RecyclerView) main.findViewById(R.id.rv_hotspot)).getChildCount() > 0);
        tap(((RecyclerView) main.findViewById(R.id.rv_hotspot)).getChildAt(0));
        LivePlayActivity room = (LivePlayActivity) follow("the video room");
        await("the overlay", () -> room.getLayerFragment() != null && room.getLayerFragment().isInitialize);
        return room.getLayerFragment();
    }

    @Test
    public void aViewerSeesTheRoomsGuardiansAvatar() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000161");
        Accounts.User anchor = openRoom(rest, im);
        // another member, with an avatar of its own, guards the anchor before the viewer comes in
        OtherMember guardian = new OtherMember(rest, im, "8613800000162", "guardian");
        Bitmap avatar = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        avatar.eraseColor(Color.rgb(230, 60, 60));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
        guardian.user.headerImage = rest.putFile("avatars/guardian.png", png.toByteArray());
        guardian.user.chargeCoinBalance = CommonApiServiceRoutes.GUARD_PRICES[1];
        guardian.post("liveshowcenter/api/guard-angel/guard", "actorId=" + anchor.id + "&duration=1");

        LayerFragment layer = enter(this, me.mobile);
        await("the guardian's avatar", () -> layer.ivGuard.getDrawable() != null && offScreen(layer.ivGuard).isEmpty());
        show(layer.getActivity(), "room-viewer-guardian");
    }
}
