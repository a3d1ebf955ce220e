package com.yz.live;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SizeUtils;
import com.dalmelia.ui.gift.GiftMarketItemFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.calrovex.audio.evbero.game.findword.FindWordResultDialog;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import standin.rest.Accounts;
import valnorex.Game;
import valnorex.LiveRoom;

/**
 * From the README's start: in a party room with three members seated (the owner and two guests), the
 * gift panel's receiver picker lists them and "All mics"; the gift goes to the one picked, or to each
 * one seated; a find-word round the owner ends shows its result over the room.
 */
public class GiftReceiverPickerTest extends StartTestBase {

    private static String seatName(EvbeRoFrag room, int index) {
        return ((TextView) room.mEvbeRoActionViews.get(index).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Taps the selected receiver, whole on the screen, and waits until the picker lists count receivers side by side. */
    private static ViewGroup openPicker(View panel, int count) throws InterruptedException {
        View selected = panel.findViewById(R.id.fl_selected_user);
        assertEquals("", offScreen(selected));
        selected.performClick();
        ViewGroup picker = panel.findViewById(R.id.fl_select_container);
        await("the receivers listed", () -> picker.getChildCount() == count
                && picker.getChildAt(count - 1).getTranslationX() == SizeUtils.dp2px(38f) * (count - 1));
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** The first gift's cell on the gift panel's page shown. */
    private static View firstGiftCell(Fragment panel) {
        Deque<Fragment> pages = new ArrayDeque<>(panel.getChildFragmentManager().getFragments());
        while (!pages.isEmpty()) {
            Fragment page = pages.pop();
            if (page instanceof GiftMarketItemFragment && ((GiftMarketItemFragment) page).rvGift != null
                    && ((GiftMarketItemFragment) page).rvGift.isShown()) {
                return ((GiftMarketItemFragment) page).rvGift.getLayoutManager().findViewByPosition(0);
            }
            if (page.isAdded()) {
                pages.addAll(page.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    @Test
    public void theGiftPanelsPickerSendsToTheThirdReceiverAndToAllMics() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000061");
        me.chargeCoinBalance = 200;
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
        OtherMember third = new OtherMember(rest, im, "8613800000064", "third");
        third.send(ServiceOuterClass.Service.live_room, owner.user.id, Comm.EnterRoomReq.getDefaultInstance());
        await("the third in the room", () -> im.isInRoom(owner.user.id, third.user.id));
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id,
                LiveRoom.ChairManPutOnAnchorReq.newBuilder().setAimId(third.user.id).build());
        await("the third seated", () -> im.partyRooms.party(owner.user.id).seatOf(third.user.id) >= 0);

        EvbeRoFrag room = enterParty(me.mobile, owner.user.id);
        EvbeRoAudienceActivity party = (EvbeRoAudienceActivity) room.getActivity();
        await("all seated", () -> "owner".equals(seatName(room, 0)) && "guest".equals(seatName(room, 1))
                && "third".equals(seatName(room, 2)));
        View giftButton = room.actionView.findViewById(R.id.iv_gift);
        assertEquals("", offScreen(giftButton));
        giftButton.performClick();
        await("the gift panel", () -> room.actionView.giftDialog.getView() != null
                && !YzUserManager.getGiftCategories(LiveType.LIVE_PARTY.getCode()).isEmpty());
        View panel = room.actionView.giftDialog.getView();

        // the picker lists the owner (the host), the guest (seat 1), the third (seat 2) and "all", side by side
        ViewGroup picker = openPicker(panel, 4);
        View thirdReceiver = picker.getChildAt(2);
        assertEquals("2", ((TextView) thirdReceiver.findViewById(R.id.tv_index)).getText().toString());
        assertEquals("", offScreen(thirdReceiver.findViewById(R.id.iv_head), thirdReceiver.findViewById(R.id.tv_index)));
        show(party, "gift-picker");
        thirdReceiver.performClick();
        await("the third picked", () -> picker.getChildCount() == 0 && panel.findViewById(R.id.fl_selected_user).isShown()
                && "2".equals(((TextView) panel.findViewById(R.id.tv_index)).getText().toString()));

        // the first gift's cell, then send
        View[] cell = new View[1];
        await("the gift's cell", () -> (cell[0] = firstGiftCell(room.actionView.giftDialog)) != null);
        assertEquals("", offScreen(cell[0].findViewById(R.id.iv_pic)));
        cell[0].performClick();
        View send = panel.findViewById(R.id.tv_send_gift);
        assertEquals("", offScreen(send));
        send.performClick();
        await("the gift to the third", () -> me.chargeCoinBalance == 170 && third.user.receiveCoinBalance == 30);
        assertEquals(0, owner.user.receiveCoinBalance);
        assertEquals(0, guest.user.receiveCoinBalance);
        show(party, "gift-panel-party");

        // "All mics", the picker's last, sends the gift to each one seated
        View allMics = openPicker(panel, 4).getChildAt(3);
        assertEquals("", offScreen(allMics));
        allMics.performClick();
        await("all mics picked", () -> picker.getChildCount() == 0 && panel.findViewById(R.id.all_send_view).isShown());
        send.performClick();
        await("the gift to all mics", () -> owner.user.receiveCoinBalance == 30 && guest.user.receiveCoinBalance == 30
                && third.user.receiveCoinBalance == 60);

        // the owner plays a find-word round with the seated guest and ends it: its result shows over the room
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, Game.UCGameStartReq.newBuilder()
                .setUndercoverWord("cat").setPopulaceWord("dog").setUndercoverCount(1).build());
        await("the round", () -> room.getEvbeRoManager().ucGameActive);
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, Game.UCGameOverNotify.newBuilder().setWinner(2).build());
        await("the round's result", () -> room.getChildFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof FindWordResultDialog && fragment.isResumed()));
    }
}
