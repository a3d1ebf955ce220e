package com.yz.live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.audio.evbero.help.EvbeRoHeadPanel;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAnchorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * From the README's start: the owner of a party room sees its online count and members in the room's
 * head as members enter and leave it.
 */
public class PartyOnlineListTest extends StartTestBase {

    @Test
    public void theOwnersOnlineListFollowsTheMembersEnteringAndLeaving() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        startLoggedIn("8613600006704");
        long owner = YzUserManager.getUid();
        EvbeRoAnchorActivity party = start(EvbeRoAnchorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvbeRoAnchorActivity.class).putExtra("name", "party").putExtra("bool", false));
        EvbeRoFrag room = (EvbeRoFrag) party.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        await("the party", () -> im.partyRooms.party(owner) != null && room.headPanel != null);
        EvbeRoHeadPanel head = room.headPanel;

        // three members enter: the head counts and lists them
        OtherMember[] guests = new OtherMember[3];
        for (int i = 0; i < guests.length; i++) {
            guests[i] = new OtherMember(rest, im, "861360000671" + i, "guest" + i);
            guests[i].send(ServiceOuterClass.Service.live_room, owner, Comm.EnterRoomReq.getDefaultInstance());
        }
        await("three online", () -> "Online: 3".equals(head.tvOnlineNum.getText().toString()) && head.audienceAdapter.getData().size() == 3);
        show(party, "party-online-list");
        // one leaves: the head counts and lists the two left
        guests[1].send(ServiceOuterClass.Service.live_room, owner, Comm.ExitRoomReq.getDefaultInstance());
        await("two online", () -> "Online: 2".equals(head.tvOnlineNum.getText().toString()) && head.audienceAdapter.getData().size() == 2
                && head.audienceAdapter.getData().stream().noneMatch(row -> row.getUserId() == guests[1].user.id));
    }
}
