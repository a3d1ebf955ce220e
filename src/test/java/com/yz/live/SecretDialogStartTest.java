package com.yz.live;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;
import com.yz.live.calrovex.secret.fragment.CanInviteFragment;

import org.junit.Test;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import standin.rest.Accounts;
import valnorex.LiveRoom;
import valnorex.SecretRoom;

/**
 * From the README's start: a member in a party room with a guest on a seat opens the secret dialog
 * (SecretDialogFragment) from the room's secret button; its invite page fills the window the code
 * gives it and the guest's Invite, whole on the screen, invites the guest; its rules, opened from
 * the rule button beside the tabs, float over the pages and take no room from them. The room's head
 * lists its members online, and the seated guest the member follows shows no follow mark.
 */
public class SecretDialogStartTest extends StartTestBase {

    @Test
    public void theSecretDialogsInviteAndRulesAreWholeInItsWindow() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000101");
        me.chargeCoinBalance = 100;
        OtherMember owner = new OtherMember(rest, im, "8613800000102", "owner");
        owner.goLive(LiveRoom.LiveStartReq.newBuilder().setRoomType(LiveRoom.RoomType.Party)
                .setPartyType(LiveRoom.PartyType.Six).setRoomName("party").build());
        owner.next(LiveRoom.LiveStartRsp.getDescriptor().getFullName());
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, SecretRoom.UpdateChatPrice.newBuilder().setPrice(10).setInterval(11).build());
        owner.next(SecretRoom.UpdateChatPrice.getDescriptor().getFullName());
        rest.live.openRoom(owner.user);
        OtherMember guest = new OtherMember(rest, im, "8613800000103", "guest");
        guest.send(ServiceOuterClass.Service.live_room, owner.user.id, Comm.EnterRoomReq.getDefaultInstance());
        await("the guest in the room", () -> im.isInRoom(owner.user.id, guest.user.id));
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.ChairManPutOnAnchorReq.newBuilder().setAimId(guest.user.id).build());
        await("the guest seated", () -> im.partyRooms.party(owner.user.id).seatOf(guest.user.id) >= 0);

        rest.user.setFollowing(me.id, guest.user.id, true);

        EvbeRoFrag room = enterParty(me.mobile, owner.user.id);
        EvbeRoAudienceActivity party = (EvbeRoAudienceActivity) room.getActivity();
        await("the guest on a seat", () -> room.getEvbeRoManager() != null && room.getEvbeRoManager().getUserProp() != null
                && room.getEvbeRoManager().getSeatIndexOfUser(guest.user.id) > 0);
        // the head's online list holds the room's members but its owner (the guest and the user);
        // the guest the user follows shows no follow mark on the seat, the owner not followed one
        await("the members online", () -> "Online: 2".equals(room.headPanel.tvOnlineNum.getText().toString())
                && room.headPanel.rvAudience.getChildCount() == 2);
        View guestSeat = room.mEvbeRoActionViews.get(room.getEvbeRoManager().getSeatIndexOfUser(guest.user.id));
        await("the guest's follow state", () -> guestSeat.findViewById(R.id.iv_attention).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, room.mEvbeRoActionViews.get(0).findViewById(R.id.iv_attention).getVisibility());
        show(party, "party-followed-guest");
        assertEquals("", offScreen(room.secret_view));
        room.secret_view.performClick();
        View[] invite = new View[1];
        await("the guest listed", () -> {
            if (room.secretDialog == null || room.secretDialog.getView() == null || room.secretDialog.getChildFragmentManager().getFragments().isEmpty()) {
                return false;
            }
            View page = room.secretDialog.getChildFragmentManager().getFragments().get(0).getView();
            RecyclerView list = page == null ? null : page.findViewById(R.id.invite_recycler);
            invite[0] = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.invite_tv);
            return invite[0] != null && invite[0].getHeight() > 0;
        });
        View dialog = room.secretDialog.getView();
        View pages = dialog.findViewById(R.id.view_pager);
        int pagesHigh = pages.getHeight();
        assertEquals(dialog.getHeight(), pagesHigh + dialog.findViewById(R.id.sliding_tab_layout).getHeight());
        show(dialog.getRootView(), "secret-dialog");
        assertEquals("", offScreen(invite[0]));
        invite[0].performClick();
        SecretRoom.ChatApplyReq invited = SecretRoom.ChatApplyReq.parseFrom(guest.next(SecretRoom.ChatApplyReq.getDescriptor().getFullName()).getPbData());
        assertEquals(me.id, invited.getCallerId());

        // the rules float over the pages
        View rules = dialog.findViewById(R.id.rule_img);
        assertEquals("", offScreen(rules));
        rules.performClick();
        View container = dialog.findViewById(R.id.fl_rule_container);
        await("the rules shown", () -> container.isShown() && container.getHeight() == dialog.getHeight());
        assertEquals(pagesHigh, pages.getHeight());
    }
}
