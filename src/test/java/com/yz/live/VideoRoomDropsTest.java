package com.yz.live;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.audio.evbero.help.WatchTreasureHelper;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.TreasureDialog;
import com.yz.live.calrovex.ui.widget.RedPacketRain;
import com.yz.live.calrovex.ui.widget.RedPacketRainAwardDialog;
import com.yz.live.calrovex.ui.widget.TreasureBoxDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pb_msg_pk_room.PkRoom;
import sollelio.ServiceOuterClass;
import standin.rest.Accounts;
import standin.rest.LiveTreasureRoutes;
import valnorex.LiveRoom;

/**
 * From the start, a viewer in a live video room reached from the home page sees its anchor's PK grand
 * prix level rise with a PK won, and meets what operators drop into it: a red packet rain, whose packet
 * the viewer claims; a treasure box, grabbed once; a treasure, told to the rooms as a lucky treasure to
 * be drawn and, once opened, drawn.
 * Pictures in target/start-drops-*.png.
 */
public class VideoRoomDropsTest extends StartTestBase {

    @Test
    public void theRoomsDropsAndEffectsReachTheViewer() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000051");
        me.chargeCoinBalance = 2500;
        OtherMember anchorClient = new OtherMember(rest, im, "8613800000052", "anchor");
        Accounts.User anchor = anchorClient.user;
        rest.recommend.addRoom(anchor);
        rest.live.openRoom(anchor);
        im.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchor.id).setActorId(anchor.id)
                .setNickName(anchor.nickName).setRoomStatus(1).build());
        LivePlayActivity room = enterVideoRoom(me.mobile);
        LayerFragment layer = room.getLayerFragment();

        // the anchor wins a PK (its peer escapes), the first victory: the PK grand prix's first level, played in the room
        im.videoPks.grandPrixVictories.add(1L);
        assertEquals(true, layer.ivYzAnimGift.getChildCount() == 0 && layer.ivYzAnimGift.getSvgaCache().isEmpty());
        OtherMember peer = new OtherMember(rest, im, "8613800000053", "peer anchor");
        anchorClient.send(ServiceOuterClass.Service.pk_room, peer.user.id, PkRoom.PKInviteReq.newBuilder().setPkTopic("sing").build());
        await("the invitation", () -> im.videoPks.invites.containsKey(peer.user.id));
        peer.send(ServiceOuterClass.Service.pk_room, anchor.id, PkRoom.PKAnswerReq.newBuilder().setAnswer(PkRoom.ANSWER.AGREE).build());
        await("the PK", () -> im.videoPks.peers.containsKey(anchor.id));
        peer.send(ServiceOuterClass.Service.pk_room, anchor.id, PkRoom.PKEscapeReq.getDefaultInstance());
        await("the grand prix's effect", () -> layer.ivYzAnimGift.getChildCount() > 0 || !layer.ivYzAnimGift.getSvgaCache().isEmpty());
        show(room, "drops-grand-prix");

        // an operator starts a rain of two packets sharing 100 coins in the room; the viewer taps a packet
        rest.rains.start(anchor.id, 30, 2, 100);
        RedPacketRain rain = layer.getView().findViewById(R.id.red_packet_rain);
        await("the rain", () -> rain.isShown() && rain.packetContainer.getChildCount() == 2);
        show(room, "drops-rain");
        ((ViewGroup) rain.packetContainer.getChildAt(1)).getChildAt(0).performClick();
        await("the rain's award", () -> layer.getChildFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof RedPacketRainAwardDialog && ((RedPacketRainAwardDialog) fragment).getDialog() != null));
        RedPacketRainAwardDialog award = (RedPacketRainAwardDialog) layer.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof RedPacketRainAwardDialog).findFirst().get();
        assertEquals("50 coins", ((TextView) award.getView().findViewById(R.id.tv_award_name)).getText().toString());
        assertEquals(2550, me.chargeCoinBalance);
        assertEquals(View.GONE, rain.getVisibility());
        show(award.getDialog().getWindow().getDecorView(), "drops-rain-award");
        award.getView().findViewById(R.id.tv_btn).performClick();

        // an operator puts up a box of level 1 for two grabs sharing 100 coins; the viewer taps it
        rest.treasureBoxes.putUp(anchor.id, 1, 2, 100);
        await("the box", () -> layer.mTreasureBox.isShown());
        assertEquals("", offScreen(layer.mTreasureBox));
        show(room, "drops-box");
        layer.mTreasureBox.performClick();
        await("the box's award", () -> ShadowDialog.getLatestDialog() instanceof TreasureBoxDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog grabbed = ShadowDialog.getLatestDialog();
        assertEquals("50 coins", ((TextView) grabbed.findViewById(R.id.tv)).getText().toString());
        assertEquals(2600, me.chargeCoinBalance);
        show(grabbed.getWindow().getDecorView(), "drops-box-grabbed");
        grabbed.findViewById(R.id.tv_action).performClick();

        // a second grab of the same box wins nothing
        layer.mTreasureBox.performClick();
        await("the box's refusal", () -> ShadowDialog.getLatestDialog() != grabbed && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("You grabbed this box already", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_none)).getText().toString());
        assertEquals(2600, me.chargeCoinBalance);
        show(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "drops-box-again");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_action).performClick();

        // an operator puts a silver treasure up in the room: the rooms hear of a lucky treasure to be drawn
        rest.treasures.addPrize(LiveTreasureRoutes.TYPE_SILVER, rest.live.addGift(1, "rose", 30), 3);
        rest.treasures.putUp(anchor.id, LiveTreasureRoutes.TYPE_SILVER);
        WatchTreasureHelper treasures = layer.watchTreasureHelper;
        await("the lucky treasure to be drawn", () -> layer.bannerTreasure.isShown()
                && treasures.treasureList.contains(treasures.luckyTreasure) && treasures.luckyTreasure.getSubsidySoon() != null);
        show(room, "drops-lucky-treasure");

        // the viewer opens it: the rooms hear it was drawn, and its effect plays here
        layer.treasureImg.performClick();
        await("the treasure's dialog", () -> layer.getChildFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof TreasureDialog && fragment.getView() != null));
        TreasureDialog treasure = (TreasureDialog) layer.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof TreasureDialog).findFirst().get();
        // its Open and Give up say what they do, and what opening costs
        show(treasure.getDialog().getWindow().getDecorView(), "drops-lucky-treasure-dialog");
        treasure.openImg.performClick();
        await("the lucky treasure drawn", () -> treasures.luckyTreasure.getEndTime() > 0
                && layer.commentAdapter.getData().stream().anyMatch(message -> String.valueOf(message.getMsg()).contains("won rose x3"))
                && (layer.ivYzAnimGift.getChildCount() > 0 || !layer.ivYzAnimGift.getSvgaCache().isEmpty()));
        assertEquals(600, me.chargeCoinBalance);
        show(room, "drops-lucky-treasure-drawn");
    }
}
