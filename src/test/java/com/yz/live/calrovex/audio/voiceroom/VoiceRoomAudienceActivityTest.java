package com.yz.live.calrovex.audio.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.StandInServersBase;
import com.yz.live.calrovex.audio.voiceroom.ui.activity.VoiceRoomAudienceActivity;
import com.yz.live.calrovex.audio.voiceroom.ui.fragment.VoiceRoomFrag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import sollelio.ServiceOuterClass;
import valnorex.LiveRoom;

/**
 * A member in a voice room (VoiceRoomAudienceActivity and VoiceRoomFrag, a party room of eight
 * seats) that another user opened, over the stand-in IM server's party rooms: entering, a seat
 * applied for and given by the owner, leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class VoiceRoomAudienceActivityTest extends StandInServersBase {

    private ActivityController<VoiceRoomAudienceActivity> controller;

    @After
    public void leave() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** A seat's view: 0 is the owner's, 1 to 8 the seats in the seat list. */
    private static View seat(VoiceRoomFrag room, int index) {
        return index == 0 ? room.seatManager : room.rvSeat.getChildAt(index - 1);
    }

    private static String seatName(VoiceRoomFrag room, int index) {
        return ((TextView) seat(room, index).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void aMemberEntersTakesTheSeatTheOwnerGivesAndLeaves() throws Exception {
        Peer owner = new Peer("8613900000002");
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.LiveStartReq.newBuilder()
                .setRoomType(LiveRoom.RoomType.Party).setPartyType(LiveRoom.PartyType.Eight).setRoomName("voice").build());
        owner.next(LiveRoom.LiveStartRsp.getDescriptor().getFullName());

        Intent intent = new Intent(BaseApplication.getInstance(), VoiceRoomAudienceActivity.class).putExtra("id", (int) owner.user.id);
        controller = Robolectric.buildActivity(VoiceRoomAudienceActivity.class, intent).setup();
        VoiceRoomFrag room = (VoiceRoomFrag) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_root);
        await(() -> imServer.isInRoom(owner.user.id, me.id) && owner.user.nickName.equals(seatName(room, 0)));

        seat(room, 3).findViewById(R.id.cl_apply).performClick();
        LiveRoom.WaitBenchListChangeNotify waiting = LiveRoom.WaitBenchListChangeNotify.parseFrom(
                owner.next(LiveRoom.WaitBenchListChangeNotify.getDescriptor().getFullName()).getPbData());
        assertEquals(me.id, waiting.getWaitQue(0).getUserId());
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.ChairManPutOnAnchorReq.newBuilder().setAimId(me.id).build());
        await(() -> me.nickName.equals(seatName(room, 1)));

        room.exitRoom();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        await(() -> !imServer.isInRoom(owner.user.id, me.id));
    }
}
