package com.yz.live;

import static com.yz.live.AppStartForTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.audio.voiceroom.ui.activity.VoiceRoomAnchorActivity;
import com.yz.live.calrovex.audio.voiceroom.ui.fragment.VoiceRoomFrag;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * From the README's start: the voice room's owner who taps "leave room" in the close dialog
 * (VoiceRoomFrag.exitRoom) only leaves; the party stays open with its guest.
 */
public class VoiceRoomOwnerLeaveTest extends StartTestBase {

    @Test
    public void aVoiceRoomOwnerWhoOnlyLeavesKeepsThePartyOpenForItsMembers() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        startLoggedIn("8613800000037");
        long owner = YzUserManager.getUid();
        VoiceRoomAnchorActivity voice = start(VoiceRoomAnchorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoiceRoomAnchorActivity.class).putExtra("name", "voice").putExtra("bool", false));
        VoiceRoomFrag room = (VoiceRoomFrag) voice.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        String myName = YzUserManager.getUserInfo().getNickName();
        await("the owner on the chair", () -> im.partyRooms.party(owner) != null && im.isInRoom(owner, owner)
                && myName.equals(text(room.seatManager, R.id.tv_name)));
        OtherMember guest = new OtherMember(rest, im, "8613800000038", "guest");
        guest.send(ServiceOuterClass.Service.live_room, owner, Comm.EnterRoomReq.getDefaultInstance());
        await("the guest in the room", () -> im.isInRoom(owner, guest.user.id));

        // the owner's close button, and "leave room": the owner's screen goes, the party stays open with its guest
        room.exitRoom();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(voice.getString(R.string.live_exit_room), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the owner's screen finished", voice::isFinishing);
        toBackground();
        await("the owner out of the room", () -> !im.isInRoom(owner, owner));
        assertTrue(im.partyRooms.party(owner) != null);
        assertTrue(im.isInRoom(owner, guest.user.id));
    }
}
