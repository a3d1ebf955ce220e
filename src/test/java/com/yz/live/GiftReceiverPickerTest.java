package com.yz.live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.calrovex.audio.evbero.game.findword.FindWordResultDialog;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import standin.rest.Accounts;
import valnorex.Game;
import valnorex.LiveRoom;

/**
 * From the README's start: in a party room with two members seated (the owner and a guest), the
 * gift panel's receiver picker lists both and the gift goes to the one picked; a find-word round the
 * owner ends shows its result over the room.
 */
public class GiftReceiverPickerTest extends StartTestBase {

    private static String seatName(EvbeRoFrag room, int index) {
        return ((TextView) room.mEvbeRoActionViews.get(index).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void theGiftPanelsPickerSendsToTheSecondReceiverPicked() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000061");
        me.chargeCoinBalance = 100;
        rest.live.addGift(1, "rose", 30);
        OtherMember owner = new OtherMember(rest, im, "8613800000062", "owner");
        owner.goLive(LiveRoom.LiveStartReq.newBuilder().setRoomType(LiveRoom.RoomType.Party)
                .setPartyType(LiveRoom.PartyType.Six).setRoomName("party").build());
        owner.next(LiveRoom.LiveStartRsp.getDescriptor().getFullName());
        rest.live.openRoom(owner.user);
        OtherMember guest = new OtherMember(rest, im, "8613800000063", "guest");
        guest.send(ServiceOuterClass.Service.live_room, owner.user.id, Comm.EnterRoomReq.getDefaultInstance());
        await("the guest in the room", () -> im.isInRoom(owner.user.id, guest.user.id));
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id,
                LiveRoom.ChairManPutOnAnchorReq.newBuilder().setAimId(guest.user.id).build());
        await("the guest seated", () -> im.partyRooms.party(owner.user.id).seatOf(guest.user.id) >= 0);

        startLoggedIn(me.mobile);
        EvbeRoAudienceActivity party = start(EvbeRoAudienceActivity.class,
                new Intent(BaseApplication.getInstance(), EvbeRoAudienceActivity.class).putExtra("id", (int) owner.user.id));
        EvbeRoFrag room = (EvbeRoFrag) party.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        await("both seated", () -> "owner".equals(seatName(room, 0)) && "guest".equals(seatName(room, 1)));
        room.actionView.findViewById(R.id.iv_gift).performClick();
        await("the gift panel", () -> room.actionView.giftDialog.getView() != null
                && !YzUserManager.getGiftCategories(LiveType.LIVE_PARTY.getCode()).isEmpty());
        View panel = room.actionView.giftDialog.getView();

        // the picker lists the owner (the host), the guest (seat 1) and "all", side by side
        panel.findViewById(R.id.fl_selected_user).performClick();
        ViewGroup picker = panel.findViewById(R.id.fl_select_container);
        await("the receivers listed", () -> picker.getChildCount() == 3
                && picker.getChildAt(2).getTranslationX() == SizeUtils.dp2px(38f) * 2);
        assertEquals("1", ((TextView) picker.getChildAt(1).findViewById(R.id.tv_index)).getText().toString());
        show(party, "gift-picker");
        picker.getChildAt(1).performClick();
        await("the guest picked", () -> picker.getChildCount() == 0 && panel.findViewById(R.id.fl_selected_user).isShown()
                && "1".equals(((TextView) panel.findViewById(R.id.tv_index)).getText().toString()));

        EventBus.getDefault().post(new GiftItemClickEvent(0, 0, false,
                YzUserManager.getGiftCategories(LiveType.LIVE_PARTY.getCode()).get(0).getDatas().get(0)));
        panel.findViewById(R.id.tv_send_gift).performClick();
        await("the gift to the guest", () -> me.chargeCoinBalance == 70 && guest.user.receiveCoinBalance == 30);
        assertEquals(0, owner.user.receiveCoinBalance);
        show(party, "gift-panel-party");

        // the owner plays a find-word round with the seated guest and ends it: its result shows over the room
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, Game.UCGameStartReq.newBuilder()
                .setUndercoverWord("cat").setPopulaceWord("dog").setUndercoverCount(1).build());
        await("the round", () -> room.getEvbeRoManager().ucGameActive);
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, Game.UCGameOverNotify.newBuilder().setWinner(2).build());
        await("the round's result", () -> room.getChildFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof FindWordResultDialog && fragment.isResumed()));
    }
}
