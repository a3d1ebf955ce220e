package com.yz.live.calrovex.audio.evbero;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.ByteString;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.StandInServersBase;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAnchorActivity;
import com.yz.live.calrovex.audio.evbero.ui.dialog.LmListDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import valnorex.LiveRoom;

/**
 * The owner of a party room (EvbeRoAnchorActivity and EvbeRoFrag) over the stand-in IM server's
 * party rooms: opening the room, and putting a member who applied on a seat from the queue
 * (LmListDialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class EvbeRoAnchorActivityTest extends StandInServersBase {

    private ActivityController<EvbeRoAnchorActivity> controller;

    @After
    public void close() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private static String seatName(EvbeRoFrag room, int index) {
        return ((TextView) room.mEvbeRoActionViews.get(index).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void theOwnerOpensTheRoomAndPutsAnApplicantOnASeat() throws Exception {
        Intent intent = new Intent(BaseApplication.getInstance(), EvbeRoAnchorActivity.class).putExtra("name", "party").putExtra("bool", false);
        controller = Robolectric.buildActivity(EvbeRoAnchorActivity.class, intent).setup();
        EvbeRoFrag room = (EvbeRoFrag) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_root);
        await(() -> imServer.partyRooms.party(me.id) != null && me.nickName.equals(seatName(room, 0)));

        // the queue open while a member applies
        room.getView().findViewById(R.id.v_lm).performClick();
        LmListDialog[] queue = new LmListDialog[1];
        await(() -> {
            for (Fragment fragment : room.getChildFragmentManager().getFragments()) {
                if (fragment instanceof LmListDialog && fragment.getView() != null) {
                    queue[0] = (LmListDialog) fragment;
                }
            }
            return queue[0] != null;
        });
        Peer member = new Peer("8613900000002");
        member.send(ServiceOuterClass.Service.live_room, me.id, Comm.EnterRoomReq.getDescriptor().getFullName(), ByteString.EMPTY);
        member.send(ServiceOuterClass.Service.live_room, me.id, LiveRoom.OnAnchorReq.newBuilder().setLoc(-2).build());
        await(() -> ((TextView) room.getView().findViewById(R.id.tv_lm)).getText().toString().startsWith("1")
                && ((RecyclerView) queue[0].getView().findViewById(R.id.rv)).getChildCount() > 1);
        ((RecyclerView) queue[0].getView().findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.tv_action).performClick();
        await(() -> member.user.nickName.equals(seatName(room, 1)));
        assertEquals(0, imServer.partyRooms.party(me.id).seatOf(member.user.id));
    }
}
