package com.yz.live.calrovex;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.widget.PKDetailDialog;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;

import pb_msg_pk_room.PkRoom;
import sollelio.ServiceOuterClass;
import standin.rest.Accounts;
import valnorex.LiveRoom;

/**
 * From the app's start, a viewer of an anchor in a video PK with another: the room hears the PK's
 * seats and record with the gifts (the room message PK_SEAT), and the viewer follows the other anchor
 * from the PK panel and opens the PK's record.
 */
public class PkViewerFromTheStartTest extends StartTestBase {

    /** Two anchors live, in a PK (the one watched invited the other), and the viewer in the room of the first, which tells the PK. */
    static LayerFragment watchAPk(StandInServersBase.Peer anchor, StandInServersBase.Peer rival) throws Exception {
        long me = YzUserManager.getUid();
        for (StandInServersBase.Peer live : new StandInServersBase.Peer[] {anchor, rival}) {
            live.send(ServiceOuterClass.Service.live_room, live.user.id, LiveRoom.LiveStartReq.newBuilder().setRoomType(LiveRoom.RoomType.Video).build());
            live.next(LiveRoom.LiveStartRsp.getDescriptor().getFullName());
        }
        anchor.send(ServiceOuterClass.Service.pk_room, rival.user.id, PkRoom.PKInviteReq.newBuilder().setPkTopic("sing").build());
        rival.next(PkRoom.PKMatchedNotify.getDescriptor().getFullName());
        rival.send(ServiceOuterClass.Service.pk_room, anchor.user.id, PkRoom.PKAnswerReq.newBuilder().setAnswer(PkRoom.ANSWER.AGREE).build());
        anchor.next(PkRoom.PKStartNotify.getDescriptor().getFullName());
        String stream = String.valueOf(anchor.user.id);
        ZegoLiveRoom.setUser(stream, anchor.user.nickName);
        ZegoLiveRoom anchorDevice = new ZegoLiveRoom();
        anchorDevice.loginRoom(stream, 1, (errorCode, streams) -> { });
        anchorDevice.startPublishing2(stream, "live", 0, null, null, 0);
        ZegoLiveRoom.setUser(String.valueOf(me), YzUserManager.getUsername());

        RouteHelper.enterLiveRoomById(anchor.user.id);
        LivePlayActivity room = (LivePlayActivity) follow("the video room");
        await("the room's overlay", () -> room.getLayerFragment() != null && room.getLayerFragment().isInitialize
                && ZegoLiveRoom.playingStreams().contains(stream));
        // the anchor's stream tells the PK, as its app does when the PK starts
        anchorDevice.updateStreamExtraInfo("{\"key_pk_topic\":\"sing\",\"pkType\":\"2\",\"key_pk_sponsor_stream_id\":\"" + stream
                + "\",\"key_pk_invited_stream_id\":\"" + rival.user.id + "\",\"key_pk_invited_name\":\"" + rival.user.nickName + "\"}");
        await("the PK in the room", () -> room.getLayerFragment().isPkStarted());
        return room.getLayerFragment();
    }

    @Test
    public void aViewerOfAnAnchorInAPkOpensThePksRecord() throws Exception {
        startLoggedIn("8613900000024");
        StandInServersBase servers = StandInServersBase.of(rest, im);
        StandInServersBase.Peer anchor = servers.new Peer("8613900000025");
        StandInServersBase.Peer rival = servers.new Peer("8613900000026");
        LayerFragment layer = watchAPk(anchor, rival);
        // the rival, not followed, is followed from the PK panel: its follow goes
        await("the rival's follow", () -> layer.pkPanel.ivOpponentAttention != null && layer.pkPanel.ivOpponentAttention.isShown());
        assertEquals("", offScreen(layer.pkPanel.ivOpponentAttention));
        layer.pkPanel.ivOpponentAttention.performClick();
        await("the rival followed", () -> rest.user.isFollowing(YzUserManager.getUid(), rival.user.id)
                && layer.pkPanel.ivOpponentAttention.getVisibility() == View.GONE);
        // a fan's gift to the anchor: the room hears the PK's seats and record
        Accounts.User fan = rest.accounts.registerMobile("8613900000027");
        fan.chargeCoinBalance = 100;
        servers.postAs(fan, "liveshowcenter/api/sendNewGift", "{\"giftId\":" + rest.live.addGift(1, "rose", 10).id
                + ",\"roomId\":" + anchor.user.id + ",\"actorId\":" + anchor.user.id + ",\"giftNumber\":2}");
        await("the PK's seats", () -> layer.pkPanel.pkRecordId != null);
        // the rival runs away, which ends the PK: its record shows both anchors
        rival.send(ServiceOuterClass.Service.pk_room, anchor.user.id, PkRoom.PKEscapeReq.getDefaultInstance());
        rival.next(PkRoom.PKGameOverNotify.getDescriptor().getFullName());
        layer.mTvPkEnd.performClick();
        await("the PK's record", () -> record(layer) != null && record(layer).otherNameText != null
                && rival.user.nickName.equals(record(layer).otherNameText.getText().toString()));
        assertEquals("20", record(layer).selfProgressText.getText().toString());
        show(layer.getActivity(), "pk-record-viewer");
    }

    private static PKDetailDialog record(LayerFragment layer) {
        return (PKDetailDialog) layer.getChildFragmentManager().findFragmentByTag("PKDetailDialog");
    }
}
