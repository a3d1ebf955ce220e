package com.yz.live.calrovex;

import static org.junit.Assert.assertFalse;

import com.yz.live.MainActivity;
import com.yz.live.StartTestBase;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;

import org.junit.Test;

import standin.rest.Accounts;
import standin.rest.RecommendApiServiceRoutes;

/**
 * From the start, a video room's anchor (played through the stand-ins, as its card's mute and kick
 * send them) mutes a viewer, who can't speak and is told so on trying, then kicks the viewer out:
 * told, the viewer leaves the room and is refused when entering it again.
 */
public class VideoRoomKickMuteStartTest extends StartTestBase {

    @Test
    public void aMutedViewerCantSpeakAndAKickedOneLeavesAndCantComeBack() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613600006701");
        RecommendApiServiceRoutes.Room listed = openVideoRoom();
        Accounts.User anchor = listed.actor;
        StandInServersBase servers = StandInServersBase.of(rest, im);
        MainActivity main = startLoggedIn(me.mobile);
        LivePlayActivity room = tapTheFirstRoom(main);
        await("the viewer in the room", () -> room.getLayerFragment() != null && room.getLayerFragment().isInitialize
                && im.isInRoom(anchor.id, me.id) && room.getLayerFragment().liveFragment.enterRoomReady != null);
        LayerFragment layer = room.getLayerFragment();

        // muted: the chat button is off, and a tap on it tells the viewer
        servers.postAs(anchor, "liveshowcenter/api/room/prohibit-speaking",
                "{\"userId\":\"" + me.id + "\",\"liveId\":\"" + anchor.id + "\",\"type\":\"1\",\"gagTime\":\"10\"}");
        await("the chat off", () -> !layer.ivChat.isEnabled());
        layer.ivChat.performClick();
        await("the mute told", () -> "您已被禁言，请稍后再试".equals(latestToast()));
        assertFalse(layer.inputDialog != null && layer.inputDialog.isShowing());

        // kicked out: told, the viewer leaves the room
        servers.postAs(anchor, "liveshowcenter/api/room/kick-out-users",
                "{\"userIds\":[\"" + me.id + "\"],\"actorId\":\"" + anchor.id + "\",\"roomId\":\"" + anchor.id + "\",\"operatorId\":\"10\"}");
        await("the kick told", () -> "你已被管理员请出房间".equals(latestToast()));
        await("the room left", () -> room.isFinishing() && !im.isInRoom(anchor.id, me.id));

        // entering again is refused while kicked
        LivePlayActivity again = tapTheFirstRoom(main);
        await("the entry refused", () -> "您被踢出房间，请5分钟后再试".equals(latestToast()) && again.isFinishing());
        assertFalse(im.isInRoom(anchor.id, me.id));
    }
}
