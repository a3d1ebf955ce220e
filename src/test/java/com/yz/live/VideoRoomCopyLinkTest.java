package com.yz.live;

import static com.yz.live.VideoRoomDialogsTest.dialog;
import static com.yz.live.VideoRoomDialogsTest.tap;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.widget.FuncBottomSheet;
import com.yz.live.calrovex.widget.ShareBottomSheet;

import org.junit.Test;

import standin.rest.Accounts;

/**
 * From the start, a viewer shares the video room from its functions: the share sheet's Copy link
 * puts the room's link on the clipboard and closes the sheet. Picture: target/start-room-copy-link.png.
 */
public class VideoRoomCopyLinkTest extends StartTestBase {

    @Test
    public void copyLinkPutsTheRoomsLinkOnTheClipboard() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800006521");
        Accounts.User anchor = openVideoRoom().actor;
        LivePlayActivity room = enterVideoRoom(me.mobile);
        LayerFragment layer = room.getLayerFragment();
        await("watching the room", () -> rest.live.room(anchor.id).viewers.contains(me.id));

        tap(layer.getView().findViewById(R.id.rl_audience_func));
        await("the functions", () -> dialog(layer, FuncBottomSheet.class) != null);
        tap(dialog(layer, FuncBottomSheet.class).getDialog().findViewById(R.id.fl_action_8));
        await("the share sheet", () -> dialog(layer, ShareBottomSheet.class) != null);
        ShareBottomSheet share = dialog(layer, ShareBottomSheet.class);
        VideoRoomDialogsTest.show(room, share.getDialog(), "room-copy-link");
        tap(share.tvShareLink);

        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        await("the link copied", () -> clipboard.hasPrimaryClip() && dialog(layer, ShareBottomSheet.class) == null);
        assertEquals("yzlive://live/live/play?roomId=" + anchor.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
