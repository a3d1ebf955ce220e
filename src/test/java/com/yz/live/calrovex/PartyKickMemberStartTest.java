package com.yz.live.calrovex;

import static com.yz.live.AppStartForTests.text;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.yz.live.OtherMember;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import sollelio.ServiceOuterClass;
import valnorex.LiveRoom;

/**
 * From the start, a party member on a seat is kicked out by the owner (played through the stand-ins,
 * as the owner's card sends its confirmed kick): the member is told and leaves the seat and the
 * room, at the server, on the owner's screen and on the member's own.
 */
public class PartyKickMemberStartTest extends StartTestBase {

    @Test
    public void aMemberKickedByTheOwnerLeavesTheSeatAndTheRoom() throws Exception {
        OtherMember owner = new OtherMember(rest, im, "8613600006702", "owner");
        EvbeRoFrag room = enterParty("8613600006703", owner);
        long me = YzUserManager.getUid();
        String myName = rest.accounts.user(me).nickName;
        await("the member in the room", () -> im.isInRoom(owner.user.id, me) && room.evbeRoManager.getEnterRoomReadyRsp() != null);
        // the owner puts the member on a seat
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.ChairManPutOnAnchorReq.newBuilder().setAimId(me).build());
        await("the member seated", () -> myName.equals(text(room.mEvbeRoActionViews.get(1), com.yz.live.R.id.tv_name)));

        // the owner's kick, as its card sends it once confirmed
        StandInServersBase.of(rest, im).postAs(owner.user, "liveshowcenter/api/room/kick-out-users",
                "{\"userIds\":[\"" + me + "\"],\"actorId\":\"" + owner.user.id + "\",\"roomId\":\"" + owner.user.id + "\"}");
        await("the kick told", () -> {
            Dialog told = ShadowDialog.getLatestDialog();
            TextView message = told == null || !told.isShowing() ? null : told.findViewById(android.R.id.message);
            return message != null && "你已被管理员请出房间".equals(message.getText().toString());
        });
        show(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "party-kicked-member");
        await("the room left", () -> room.getActivity() == null || room.getActivity().isFinishing());
        assertFalse(im.isInRoom(owner.user.id, me));
        assertFalse(im.partyRooms.party(owner.user.id).seatOf(me) >= 0);
        // the owner's screen hears the seat freed after it held the member
        boolean seated = false;
        while (true) {
            LiveRoom.MAnchorLocChangeNotify seats = LiveRoom.MAnchorLocChangeNotify.parseFrom(
                    owner.next(LiveRoom.MAnchorLocChangeNotify.getDescriptor().getFullName()).getPbData());
            boolean holds = seats.getBentchMap().values().stream().anyMatch(seat -> seat.getUserId() == me);
            if (seated && !holds) {
                break;
            }
            seated |= holds;
        }
    }
}
