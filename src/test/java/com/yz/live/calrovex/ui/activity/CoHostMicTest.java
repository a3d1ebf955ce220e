package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.yz.live.basiclib.zego.adapter.IZegoLivePlayerCallbackAdapter;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.calrovex.StandInServersBase;
import com.yz.live.calrovex.serviceimpl.LiveServiceImpl;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.LmEndFragment;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import sollelio.YxMsg;
import valnorex.LiveRoom;

/**
 * The co-host mic in a video room: the anchor (its Zego device) invites the watching viewer, who
 * answers from LmReplyBottomSheet; agreeing publishes the viewer's stream for the anchor to play,
 * and the anchor's end stops it and shows the viewer LmEndFragment with the server's summary.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class CoHostMicTest extends StandInServersBase {

    private ZegoLiveRoom anchorDevice;
    private long anchorId;
    private ActivityController<LivePlayActivity> controller;
    /** What the anchor's device heard of each stream it played: 0 playing, else the SDK's error. */
    private final Map<String, Integer> anchorPlays = new ConcurrentHashMap<>();

    @Before
    public void openTheAnchorsRoom() {
        // the live module's service, which App's start creates through ARouter
        new LiveServiceImpl();
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        anchorId = server.accounts.registerMobile("8613900000002").id;
        server.live.openRoom(server.accounts.user(anchorId));
        imServer.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchorId).setActorId(anchorId)
                .setNickName(server.accounts.user(anchorId).nickName).setRoomStatus(1).build());
        ZegoLiveRoom.setUser(String.valueOf(anchorId), server.accounts.user(anchorId).nickName);
        anchorDevice = new ZegoLiveRoom();
        anchorDevice.setZegoLivePlayerCallback(new IZegoLivePlayerCallbackAdapter() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                anchorPlays.put(streamID, stateCode);
            }
        });
        anchorDevice.loginRoom(String.valueOf(anchorId), 1, (errorCode, streams) -> { });
        anchorDevice.startPublishing2(String.valueOf(anchorId), "live", 0, null, null, 0);
    }

    @After
    public void closeTheRoom() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        anchorDevice.logoutRoom();
    }

    /** Enters the anchor's room from a room link and waits until its stream plays. */
    private LayerFragment enterRoom() throws InterruptedException {
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        RouteHelper.enterLiveRoomById(anchorId);
        Intent intent = shadowOf(front).getNextStartedActivity();
        controller = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
        await(() -> controller.get().getLayerFragment() != null && controller.get().getLayerFragment().isInitialize);
        await(() -> ZegoLiveRoom.playingStreams().contains(String.valueOf(anchorId)));
        return controller.get().getLayerFragment();
    }

    /** The anchor invites the viewer; the answer its device hears, once the viewer's sheet shows. */
    private int[] invite(LayerFragment layer) throws InterruptedException {
        int[] answer = {-1};
        anchorDevice.inviteJoinLive(String.valueOf(me.id), (result, userId, userName) -> answer[0] = result);
        await(() -> layer.lmReplySheet != null && layer.lmReplySheet.tvAgree != null);
        return answer;
    }

    @Test
    public void theViewerAgreesPublishesForTheAnchorAndTheAnchorEndsIt() throws Exception {
        Peer member = new Peer("8613900000003");
        member.send(ServiceOuterClass.Service.live_room, anchorId, Comm.EnterRoomReq.getDefaultInstance());
        member.next(Comm.EnterRoomRsp.getDescriptor().getFullName());
        LayerFragment layer = enterRoom();
        int[] answer = invite(layer);

        layer.lmReplySheet.tvAgree.performClick();
        await(() -> answer[0] == 0);
        assertTrue(layer.isLming);
        // the viewer's stream is published: the anchor plays it
        String coHostStream = String.valueOf(me.id);
        await(() -> {
            anchorDevice.startPlayingStream(coHostStream, null);
            return Integer.valueOf(0).equals(anchorPlays.get(coHostStream));
        });

        // the room is told who joined the mic
        while (true) {
            YxMsg.YXCommMsg heard = YxMsg.YXCommMsg.parseFrom(member.next(YxMsg.YXCommMsg.getDescriptor().getFullName()).getPbData());
            if (heard.getMessageTypeValue() == 12) {
                assertTrue(heard.getMessageBody(), heard.getMessageBody().contains("加入了连麦"));
                break;
            }
        }

        anchorDevice.endJoinLive(coHostStream, (errorCode, roomId) -> { });
        await(() -> layer.liveFragment.getChildFragmentManager().findFragmentByTag("liveplayfragment") != null);
        assertFalse(layer.isLming);
        LmEndFragment summary = (LmEndFragment) layer.liveFragment.getChildFragmentManager().findFragmentByTag("liveplayfragment");
        assertNotNull(summary.getView());
        assertEquals("0", summary.tvGoldNum.getText().toString());
        // the viewer no longer publishes, and still watches the anchor
        anchorPlays.remove(coHostStream);
        anchorDevice.startPlayingStream(coHostStream, null);
        await(() -> anchorPlays.containsKey(coHostStream));
        assertEquals(Integer.valueOf(ZegoLiveRoom.ERROR_STREAM_NOT_EXIST), anchorPlays.get(coHostStream));
        assertTrue(ZegoLiveRoom.playingStreams().contains(String.valueOf(anchorId)));
    }

    @Test
    public void theViewerDeclinesAndPublishesNothing() throws Exception {
        LayerFragment layer = enterRoom();
        int[] answer = invite(layer);

        layer.lmReplySheet.tvDisagree.performClick();
        await(() -> answer[0] == 1);
        assertFalse(layer.isLming);
    }
}
