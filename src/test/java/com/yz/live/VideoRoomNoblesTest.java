package com.yz.live;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.NobleDialog;

import org.junit.Test;

import standin.rest.Accounts;

/**
 * From the start, a viewer in a video room taps the header's noble button: its list shows the
 * viewers in the room who hold a noble rank. Picture: target/start-room-nobles.png.
 */
public class VideoRoomNoblesTest extends StartTestBase {

    @Test
    public void theHeadersNobleListShowsTheNoblesWatchingTheRoom() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000026");
        Accounts.User anchor = openVideoRoom().actor;
        // a viewer holding a noble rank watches the room
        OtherMember noble = new OtherMember(rest, im, "8613800000027", "noble viewer");
        rest.noble.heldRanks.put(noble.user.id, 3);
        rest.noble.endTimes.put(noble.user.id, System.currentTimeMillis() + 86400000L);
        noble.post("liveshowcenter/api/room/heart-beat", "roomId=" + anchor.id);
        LivePlayActivity room = enterVideoRoom(me.mobile);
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
