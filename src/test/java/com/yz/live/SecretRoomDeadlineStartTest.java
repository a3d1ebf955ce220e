package com.yz.live;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.secret.SecretRoomAct;
import com.yz.live.calrovex.secret.SecretRoomFrag;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import standin.rest.Accounts;
import valnorex.LiveRoom;
import valnorex.SecretRoom;

/**
 * From the README's start: a member's secret room with a party room's guest, auto-renewal switched
 * on in the room's settings, is charged again at the deadline the stand-in runs itself (rooms of a
 * minute), and the secret room screen's clock shows the new round.
 */
public class SecretRoomDeadlineStartTest extends StartTestBase {

    @Test
    public void atTheDeadlineARoomSetToRenewIsChargedAgainAndItsClockShowsTheNewRound() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000111");
        me.chargeCoinBalance = 100;
        OtherMember owner = new OtherMember(rest, im, "8613800000112", "owner");
        owner.goLive(LiveRoom.LiveStartReq.newBuilder().setRoomType(LiveRoom.RoomType.Party)
                .setPartyType(LiveRoom.PartyType.Six).setRoomName("party").build());
        owner.next(LiveRoom.LiveStartRsp.getDescriptor().getFullName());
        // rooms of a minute a round
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, SecretRoom.UpdateChatPrice.newBuilder().setPrice(10).setInterval(1).build());
        owner.next(SecretRoom.UpdateChatPrice.getDescriptor().getFullName());
        rest.live.openRoom(owner.user);
        OtherMember guest = new OtherMember(rest, im, "8613800000113", "guest");
        guest.send(ServiceOuterClass.Service.live_room, owner.user.id, Comm.EnterRoomReq.getDefaultInstance());
        await("the guest in the room", () -> im.isInRoom(owner.user.id, guest.user.id));
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.ChairManPutOnAnchorReq.newBuilder().setAimId(guest.user.id).build());
        await("the guest seated", () -> im.partyRooms.party(owner.user.id).seatOf(guest.user.id) >= 0);

        EvbeRoFrag partyRoom = enterParty(me.mobile, owner.user.id);
        await("the guest on a seat", () -> partyRoom.getEvbeRoManager() != null && partyRoom.getEvbeRoManager().getUserProp() != null
                && partyRoom.getEvbeRoManager().getSeatIndexOfUser(guest.user.id) > 0);
        assertEquals("", offScreen(partyRoom.secret_view));
        partyRoom.secret_view.performClick();
        View[] invite = new View[1];
        await("the guest listed", () -> {
            if (partyRoom.secretDialog == null || partyRoom.secretDialog.getView() == null || partyRoom.secretDialog.getChildFragmentManager().getFragments().isEmpty()) {
                return false;
            }
            View page = partyRoom.secretDialog.getChildFragmentManager().getFragments().get(0).getView();
            RecyclerView list = page == null ? null : page.findViewById(R.id.invite_recycler);
            invite[0] = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.invite_tv);
            return invite[0] != null && invite[0].getHeight() > 0;
        });
        assertEquals("", offScreen(invite[0]));
        invite[0].performClick();
        guest.next(SecretRoom.ChatApplyReq.getDescriptor().getFullName());
        guest.send(ServiceOuterClass.Service.live_room, owner.user.id, SecretRoom.ChatAnswerReq.newBuilder()
                .setCallerId(me.id).setAnswer(SecretRoom.CHAT_ANSWER.AGREE).build());
        SecretRoomAct secret = (SecretRoomAct) follow("the secret room");
        SecretRoomFrag room = (SecretRoomFrag) secret.getSupportFragmentManager().findFragmentById(R.id.fl);
        await("the room paid", () -> me.chargeCoinBalance == 90);

        // auto-renewal switched on in the room's settings
        View settings = room.getView().findViewById(R.id.iv_setting);
        assertEquals("", offScreen(settings));
        settings.performClick();
        await("the settings", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sb) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.sb).getHeight() > 0);
        View renewal = ShadowDialog.getLatestDialog().findViewById(R.id.sb);
        TextView label = (TextView) ((ViewGroup) renewal.getParent()).getChildAt(0);
        assertEquals(secret.getString(R.string.label_auto_renew), label.getText().toString());
        show(renewal.getRootView(), "secret-settings");
        assertEquals("", offScreen(label, renewal));
        renewal.performClick();
        await("auto-renewal on", () -> im.partyRooms.secretRooms.chat(owner.user.id, me.id).autoRenewal);
        long deadline = im.partyRooms.secretRooms.chat(owner.user.id, me.id).deadline;
        await("the clock runs down", () -> room.mTvCountdown.getText().toString().matches("00:[0-4]\\d"));
        // the stand-in's clock reaches the deadline: charged again, the app's clock shows the new round
        Thread.sleep(Math.max(0, deadline * 1000 - System.currentTimeMillis()));
        await("the new round", () -> me.chargeCoinBalance == 80 && room.mTvCountdown.getText().toString().matches("00:5\\d"));
        show(secret, "secret-room");
    }
}
