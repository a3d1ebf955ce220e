package com.yz.live;

import static com.yz.live.AppStartForTests.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.yz.live.basicres.utils.LiveTimeUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;
import com.yz.live.calrovex.widget.LocChangeResultDialog;

import org.junit.Test;

import sollelio.ServiceOuterClass;
import standin.im.PartyRooms;
import standin.rest.Accounts;
import valnorex.LiveRoom;

/**
 * From the README's start: a verified member applies for a seat in a party room from its mic bar,
 * is seated, gets a gift and a follow there and leaves the seat from the mic bar; the room shows
 * what the seat earned (LocChangeResultDialog): the coins, the time seated and the fans gained.
 */
public class PartySeatSettleTest extends StartTestBase {

    @Test
    public void aVerifiedMemberLeavingTheSeatSeesWhatItEarned() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000291");
        me.actorGrade = 1;
        OtherMember owner = new OtherMember(rest, im, "8613800000292", "owner");
        EvbeRoFrag room = enterParty(me.mobile, owner);
        EvbeRoAudienceActivity party = (EvbeRoAudienceActivity) room.requireActivity();
        await("in the room", () -> im.isInRoom(owner.user.id, me.id) && room.getEvbeRoManager() != null
                && room.getEvbeRoManager().getUserProp() != null);
        View home = room.getView().findViewById(R.id.fl_lm);
        View micEnd = room.getView().findViewById(R.id.v_lm_end);
        await("the mic button", home::isShown);
        home.performClick();
        await("the mic bar", micEnd::isShown);
        micEnd.performClick();
        PartyRooms.Party rooms = im.partyRooms.party(owner.user.id);
        await("the application", () -> rooms.waitQueue.stream().anyMatch(user -> user.getUserId() == me.id));
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.ChairManPutOnAnchorReq.newBuilder().setAimId(me.id).build());
        await("seated", () -> room.getEvbeRoManager().getSeatIndexOfUser(me.id) > 0);
        View seat = room.mEvbeRoActionViews.get(room.getEvbeRoManager().getSeatIndexOfUser(me.id));

        OtherMember fan = new OtherMember(rest, im, "8613800000293", "fan");
        fan.user.chargeCoinBalance = 100;
        fan.post("liveshowcenter/api/sendNewGift", "giftId=" + rest.live.addGift(1, "rose", 10).id + "&roomId=" + owner.user.id
                + "&actorId=" + me.id + "&giftNumber=3");
        await("the seat's value", () -> "30".equals(text(seat, R.id.tv_value)));
        rest.user.setFollowing(fan.user.id, me.id, true);

        // the mic bar's end leaves the seat
        await("the mic button", home::isShown);
        home.performClick();
        await("the mic bar", () -> micEnd.isShown() && party.getString(R.string.lm_list_end).equals(text(room.getView(), R.id.tv_lm_end)));
        assertEquals("", offScreen(micEnd));
        micEnd.performClick();
        LocChangeResultDialog[] dialog = new LocChangeResultDialog[1];
        await("what the seat earned", () -> (dialog[0] = (LocChangeResultDialog) room.getChildFragmentManager().getFragments().stream()
                .filter(LocChangeResultDialog.class::isInstance).findFirst().orElse(null)) != null && dialog[0].getView() != null);
        PartyRooms.Seating seating = rooms.seatings.get(me.id);
        assertEquals(party.getString(R.string.shouhuo) + "30", dialog[0].tvResultCoins.getText().toString());
        assertEquals(LiveTimeUtils.formatDuration((seating.left - seating.taken) / 1000), dialog[0].tvLmTimeDetail.getText().toString());
        assertEquals("1", dialog[0].tvAddFansDetail.getText().toString());
        show(dialog[0].getDialog().getWindow().getDecorView(), "party-seat-settle");
    }
}
