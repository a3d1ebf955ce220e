package com.yz.live;

import static com.yz.live.AppStartForTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.dialog.ActionDialog;
import com.yz.live.calrovex.audio.evbero.ui.dialog.LmListDialog;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAnchorActivity;
import com.yz.live.calrovex.ui.fragment.LiveFinishAnchorFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import valnorex.LiveRoom;

/**
 * From the README's start: a party room the user opens is live at both stand-ins and listed; a
 * member who applies is put on a seat from the owner's queue (LmListDialog, its row's button whole on
 * the screen); a seat shows the gifts its member got and is freed when the member leaves the room; its
 * owner's mic is kept in the chair; the owner's close ends it with its members, at the REST rooms and
 * in the lists too, and the owner's finish page counts the members who were in it.
 */
public class PartyCloseTest extends StartTestBase {

    @Test
    public void aPartyOwnersMicIsKeptAndTheirCloseEndsThePartyWithItsMembers() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        startLoggedIn("8613800000034");
        long owner = YzUserManager.getUid();
        EvbeRoAnchorActivity party = start(EvbeRoAnchorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvbeRoAnchorActivity.class).putExtra("name", "party").putExtra("bool", false));
        EvbeRoFrag room = (EvbeRoFrag) party.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        await("the party", () -> im.partyRooms.party(owner) != null && rest.live.room(owner) != null);
        OtherMember guest = new OtherMember(rest, im, "8613800000035", "guest");
        guest.send(ServiceOuterClass.Service.live_room, owner, Comm.EnterRoomReq.getDefaultInstance());
        await("the guest in the room", () -> im.isInRoom(owner, guest.user.id));
        assertTrue(rest.recommend.liveRooms().stream().anyMatch(listed -> listed.actor.id == owner && listed.partyType == 0));

        // the guest applies for a seat; the owner's queue, opened from the mic button, lists the guest in a row
        // whose button, whole on the screen, puts the guest on the first seat
        guest.send(ServiceOuterClass.Service.live_room, owner, LiveRoom.OnAnchorReq.newBuilder().setLoc(-2).build());
        await("the queue's count", () -> "1".equals(text(room.getView(), R.id.tv_lm_num)));
        room.getView().findViewById(R.id.v_lm).performClick();
        View[] applicant = new View[1];
        await("the guest in the queue", () -> {
            LmListDialog queue = (LmListDialog) room.getChildFragmentManager().findFragmentByTag(LmListDialog.TAG);
            RecyclerView list = queue == null || queue.getView() == null ? null : queue.getView().findViewById(R.id.rv);
            applicant[0] = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.tv_action);
            return applicant[0] != null && applicant[0].isShown() && guest.user.nickName.equals(text(list.getChildAt(0), R.id.tv));
        });
        show(applicant[0].getRootView(), "party-queue");
        assertEquals("", offScreen(applicant[0]));
        applicant[0].performClick();
        View seat = room.mEvbeRoActionViews.get(1);
        await("the guest seated", () -> guest.user.nickName.equals(text(seat, R.id.tv_name))
                && seat.findViewById(R.id.cl_seat_root).getVisibility() == View.VISIBLE);
        OtherMember fan = new OtherMember(rest, im, "8613800000036", "fan");
        fan.user.chargeCoinBalance = 100;
        fan.post("liveshowcenter/api/sendNewGift", "giftId=" + rest.live.addGift(1, "rose", 10).id + "&roomId=" + owner
                + "&actorId=" + guest.user.id + "&giftNumber=3");
        await("the seat's value", () -> "30".equals(text(seat, R.id.tv_value)));
        // the guest leaves the room, and the seat with it
        guest.send(ServiceOuterClass.Service.live_room, owner, Comm.ExitRoomReq.getDefaultInstance());
        await("the seat freed", () -> seat.findViewById(R.id.cl_seat_root).getVisibility() == View.GONE);
        // and comes back as a member, not seated
        guest.send(ServiceOuterClass.Service.live_room, owner, Comm.EnterRoomReq.getDefaultInstance());
        await("the guest back in the room", () -> im.isInRoom(owner, guest.user.id));

        // the owner turns the mic off from the action bar: the room keeps it in the chair
        room.getView().findViewById(R.id.iv_action).performClick();
        ShadowLooper.idleMainLooper();
        ActionDialog actions = (ActionDialog) room.getChildFragmentManager().findFragmentByTag(ActionDialog.TAG);
        actions.getView().findViewById(R.id.voice_tv).performClick();
        await("the mic off in the chair", () -> im.partyRooms.party(owner).chair.getAudioState() == 1);
        actions.dismiss();

        // the owner's close button, and "close the room"
        room.exitRoom();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await("the party's end", () -> im.partyRooms.party(owner) == null);
        assertFalse(im.isInRoom(owner, guest.user.id));
        assertFalse(rest.live.room(owner).live);
        assertTrue(rest.recommend.liveRooms().isEmpty());
        // the owner's finish page counts the guest who was in the room
        await("the finish page", () -> party.getSupportFragmentManager().findFragmentById(R.id.fl_root) instanceof LiveFinishAnchorFragment
                && "1".equals(((LiveFinishAnchorFragment) party.getSupportFragmentManager().findFragmentById(R.id.fl_root)).tvLiveAudienceNum.getText().toString()));
        show(party, "party-closed");
    }
}
