package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.dialog.InviteDialog;

import org.junit.Test;

import sollelio.ServiceOuterClass;
import standin.im.PartyRooms;
import standin.rest.Accounts;
import valnorex.LiveRoom;

/**
 * From the README's start: a party room's owner invites a member to a seat. The member's Decline
 * leaves it off the seats (it then applies from the mic bar and waits in the queue); invited again,
 * its Accept seats it. Picture: target/start-party-invite.png.
 */
public class PartyInviteAnswerTest extends StartTestBase {

    @Test
    public void acceptSeatsTheInvitedMemberAndDeclineDoesNot() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800006511");
        OtherMember owner = new OtherMember(rest, im, "8613800006512", "owner");
        EvbeRoFrag room = enterParty(me.mobile, owner);
        await("in the room", () -> im.isInRoom(owner.user.id, me.id) && room.getEvbeRoManager() != null
                && room.getEvbeRoManager().getUserProp() != null);
        PartyRooms.Party party = im.partyRooms.party(owner.user.id);

        // invited, the member declines
        InviteDialog invitation = invite(room, owner, me, null);
        show(invitation.getDialog().getWindow().getDecorView(), "party-invite");
        View decline = invitation.getView().findViewById(R.id.action_positive);
        assertEquals(room.getString(R.string.label_decline), AppStartForTests.text(invitation.getView(), R.id.action_positive));
        assertEquals("", offScreen(decline));
        decline.performClick();
        await("the invitation closed", () -> invitation.getDialog() == null || !invitation.getDialog().isShowing());

        // then applies from the mic bar (after the answer, on the same link): it waits in the queue, not seated
        View home = room.getView().findViewById(R.id.fl_lm);
        View micEnd = room.getView().findViewById(R.id.v_lm_end);
        await("the mic button", home::isShown);
        home.performClick();
        await("the mic bar", micEnd::isShown);
        micEnd.performClick();
        await("the application", () -> party.waitQueue.stream().anyMatch(user -> user.getUserId() == me.id));
        assertTrue(party.seatOf(me.id) < 0);
        assertTrue(room.getEvbeRoManager().getSeatIndexOfUser(me.id) <= 0);

        // invited again, the member accepts and is seated
        InviteDialog again = invite(room, owner, me, invitation);
        View accept = again.getView().findViewById(R.id.action_negative);
        assertEquals(room.getString(R.string.label_accept), AppStartForTests.text(again.getView(), R.id.action_negative));
        assertEquals("", offScreen(accept));
        accept.performClick();
        await("seated", () -> room.getEvbeRoManager().getSeatIndexOfUser(me.id) > 0);
        assertTrue(party.seatOf(me.id) >= 0);
    }

    /** The owner invites the member; answers the invitation once it shows (another than the one before). */
    private static InviteDialog invite(EvbeRoFrag room, OtherMember owner, Accounts.User member, InviteDialog before) throws Exception {
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.ChairManInviteAudienceReq.newBuilder()
                .setInviterId(owner.user.id).setInviteeId(member.id).setRoomId(owner.user.id).build());
        InviteDialog[] dialog = new InviteDialog[1];
        await("the invitation", () -> (dialog[0] = (InviteDialog) room.getChildFragmentManager().findFragmentByTag(InviteDialog.TAG)) != null
                && dialog[0] != before && dialog[0].getDialog() != null && dialog[0].getDialog().isShowing() && dialog[0].getView() != null);
        return dialog[0];
    }
}
