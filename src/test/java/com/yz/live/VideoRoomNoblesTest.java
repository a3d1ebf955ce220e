package com.yz.live;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.NobleDialog;

import org.junit.Test;

import standin.rest.Accounts;
import valnorex.LiveRoom;

/**
 * From the start, a viewer in a video room taps the header's noble button: its list shows the
 * viewers in the room who hold a noble rank. Picture: target/start-room-nobles.png.
 */
public class VideoRoomNoblesTest extends StartTestBase {

    @Test
    public void theHeadersNobleListShowsTheNoblesWatchingTheRoom() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000026");
        Accounts.User anchor = rest.accounts.register("SYS");
        rest.recommend.addRoom(anchor);
        rest.live.openRoom(anchor);
        im.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchor.id).setActorId(anchor.id)
                .setNickName(anchor.nickName).setRoomStatus(1).build());
        // a viewer holding a noble rank watches the room
        OtherMember noble = new OtherMember(rest, im, "8613800000027", "noble viewer");
        rest.noble.heldRanks.put(noble.user.id, 3);
        rest.noble.endTimes.put(noble.user.id, System.currentTimeMillis() + 86400000L);
        noble.post("liveshowcenter/api/room/heart-beat", "roomId=" + anchor.id);
        MainActivity main = startLoggedIn(me.mobile);
        await("the home rooms", () -> ((RecyclerView) main.findViewById(R.id.rv_hotspot)).getChildCount() > 0);
        VideoRoomDialogsTest.tap(((RecyclerView) main.findViewById(R.id.rv_hotspot)).getChildAt(0));
        LivePlayActivity room = (LivePlayActivity) follow("the video room");
        await("the overlay", () -> room.getLayerFragment() != null && room.getLayerFragment().isInitialize);
        LayerFragment layer = room.getLayerFragment();

        VideoRoomDialogsTest.tap(layer.getView().findViewById(R.id.iv_noble));
        await("the nobles", () -> VideoRoomDialogsTest.dialog(layer, NobleDialog.class) != null
                && VideoRoomDialogsTest.dialog(layer, NobleDialog.class).rvNoble.getChildCount() == 1);
        NobleDialog nobles = VideoRoomDialogsTest.dialog(layer, NobleDialog.class);
        VideoRoomDialogsTest.show(room, nobles.getDialog(), "room-nobles");
        TextView name = nobles.rvNoble.getChildAt(0).findViewById(R.id.tv);
        assertEquals("noble viewer", name.getText().toString());
        assertEquals("", offScreen(name));
    }
}
