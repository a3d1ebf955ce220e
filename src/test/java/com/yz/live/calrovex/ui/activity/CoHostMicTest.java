package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.yz.live.basiclib.zego.adapter.IZegoLivePlayerCallbackAdapter;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.StandInServersBase;
import com.yz.live.calrovex.serviceimpl.LiveServiceImpl;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.LivePublishFragment;
import com.yz.live.calrovex.ui.fragment.LmEndFragment;
import com.yz.live.calrovex.ui.fragment.LmListFragment;
import com.yz.live.calrovex.widget.LmReplyBottomSheet;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.yz.live.StartTestBase;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import sollelio.YxMsg;
import standin.rest.Accounts;
import valnorex.LiveRoom;

/**
 * The co-host mic in a video room: the anchor (its Zego device) invites the watching viewer, who
 * answers from LmReplyBottomSheet; agreeing publishes the viewer's stream for the anchor to play,
 * and the anchor's end (or the co-host's own, from its window) stops it and shows the viewer
 * LmEndFragment with the server's summary. A viewer's own application (the co-host button) waits
 * on LmApplyBottomSheet till the anchor invites it. And
 * the app as the anchor: a viewer invited from the co-host lists (LmAnchorBottomFragment), whose
 * stream the anchor plays, ended from the overlay's co-host button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk", qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoHostMicTest extends StandInServersBase {

    private ZegoLiveRoom anchorDevice;
    private ZegoLiveRoom viewerDevice;
    private long anchorId;
    private ActivityController<LivePlayActivity> controller;
    private ActivityController<LivePublishActivity> publishController;
    /** What the anchor's device heard of each stream it played: 0 playing, else the SDK's error. */
    private final Map<String, Integer> anchorPlays = new ConcurrentHashMap<>();

    @Before
    public void grantTheCamera() {
        // the live module's service, which App's start creates through ARouter
        new LiveServiceImpl();
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Another user's Zego device in the room, whose played streams anchorPlays records. */
    private ZegoLiveRoom device(Accounts.User user, IZegoLivePlayerCallbackAdapter callback) {
        ZegoLiveRoom.setUser(String.valueOf(user.id), user.nickName);
        ZegoLiveRoom device = new ZegoLiveRoom();
        device.setZegoLivePlayerCallback(callback);
        return device;
    }

    /** The anchor's room is live at both servers, its stream published from the anchor's device. */
    private void openTheAnchorsRoom() {
        Accounts.User anchor = server.accounts.registerMobile("8613900000002");
        anchorId = anchor.id;
        server.live.openRoom(anchor);
        imServer.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchorId).setActorId(anchorId)
                .setNickName(anchor.nickName).setRoomStatus(1).build());
        anchorDevice = device(anchor, new IZegoLivePlayerCallbackAdapter() {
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
        if (publishController != null && !publishController.get().isDestroyed()) {
            publishController.pause().stop().destroy();
        }
        if (anchorDevice != null) {
            anchorDevice.logoutRoom();
        }
        if (viewerDevice != null) {
            viewerDevice.logoutRoom();
        }
    }

    /** Enters the (open) anchor's room from a room link and waits until its stream plays. */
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
        openTheAnchorsRoom();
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
    public void theCoHostEndsItFromItsOwnWindow() throws Exception {
        openTheAnchorsRoom();
        LayerFragment layer = enterRoom();
        invite(layer);
        layer.lmReplySheet.tvAgree.performClick();
        String coHostStream = String.valueOf(me.id);
        await(() -> {
            anchorDevice.startPlayingStream(coHostStream, null);
            return Integer.valueOf(0).equals(anchorPlays.get(coHostStream));
        });

        // the co-host window's close, and yes to ending
        controller.get().getCurrentLayerContainer().iv_close.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> layer.liveFragment.getChildFragmentManager().findFragmentByTag("liveplayfragment") != null);
        assertFalse(layer.isLming);
        anchorPlays.remove(coHostStream);
        anchorDevice.startPlayingStream(coHostStream, null);
        await(() -> anchorPlays.containsKey(coHostStream));
        assertEquals(Integer.valueOf(ZegoLiveRoom.ERROR_STREAM_NOT_EXIST), anchorPlays.get(coHostStream));
    }

    @Test
    public void theViewerAppliesWaitsAndTheAnchorsInvitationMakesItCoHost() throws Exception {
        openTheAnchorsRoom();
        LayerFragment layer = enterRoom();
        // the viewer's co-host button applies: it waits on the apply sheet, the anchor's list holds it
        layer.rlLm.performClick();
        await(() -> layer.lmApplySheet != null && layer.lmApplySheet.tvTip != null);
        assertEquals(Set.of(me.id), server.live.room(anchorId).lmApplicants);

        // the anchor takes it up: its invitation reaches the viewer, whose yes the anchor plays
        invite(layer);
        layer.lmReplySheet.tvAgree.performClick();
        String coHostStream = String.valueOf(me.id);
        await(() -> {
            anchorDevice.startPlayingStream(coHostStream, null);
            return Integer.valueOf(0).equals(anchorPlays.get(coHostStream));
        });
        assertTrue(layer.isLming);
        // on the mic, it is no longer among the anchor's applications
        assertTrue(server.live.room(anchorId).lmApplicants.isEmpty());
    }

    @Test
    public void theViewerDeclinesAndPublishesNothing() throws Exception {
        openTheAnchorsRoom();
        LayerFragment layer = enterRoom();
        int[] answer = invite(layer);

        layer.lmReplySheet.tvDisagree.performClick();
        await(() -> answer[0] == 1);
        assertFalse(layer.isLming);
    }

    @Test
    public void anInvitationSheetTheSystemRebuildsClosesItself() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        LmReplyBottomSheet.showSheet(new LmReplyBottomSheet.BottomSheetBuilder().setContent("anchor")
                .setAgreeListener(view -> { }).setDisagreeListener(view -> { }), host.get().getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        // rotated: the sheet comes back without the room's answers
        host.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag(LmReplyBottomSheet.tag));
    }

    @Test
    public void theAnchorInvitesAViewerFromTheListPlaysItsStreamAndEndsIt() throws Exception {
        Intent intent = new Intent(BaseApplication.getInstance(), LivePublishActivity.class)
                .putExtra("PUBLISH_TITLE", "tonight").putExtra("ENABLE_FRONT_CAM", true)
                .putExtra("ENABLE_TORCH", false).putExtra("ENABLE_MIRROR", true).putExtra("APP_ORIENTATION", 0);
        publishController = Robolectric.buildActivity(LivePublishActivity.class, intent).setup();
        LivePublishFragment publish = publishController.get().publishFragment;
        await(() -> publish.mIsPublishing);
        // a viewer in the room, whose device agrees to the invitation and publishes
        Accounts.User viewer = server.accounts.registerMobile("8613900000004");
        server.live.room(me.id).viewers.add(viewer.id);
        // who has applied to join the mic
        Accounts.User applicant = server.accounts.registerMobile("8613900000005");
        server.live.room(me.id).lmApplicants.add(applicant.id);
        String coHostStream = String.valueOf(viewer.id);
        boolean[] ended = {false};
        viewerDevice = device(viewer, new IZegoLivePlayerCallbackAdapter() {
            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
                viewerDevice.respondJoinLiveReq(seq, 0);
                viewerDevice.startPublishing2(coHostStream, "co-host", 0, null, null, 0);
            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {
                ended[0] = true;
                viewerDevice.stopPublishing();
            }
        });
        viewerDevice.loginRoom(String.valueOf(me.id), 2, (errorCode, streams) -> { });

        LayerFragment layer = publishController.get().getLayerFragment();
        layer.rlLm.performClick();
        await(() -> layer.lmAnchorFragment.fragments != null && layer.lmAnchorFragment.fragments.size() == 3);
        // the applications' page lists the applicant, the audience's page the viewers
        LmListFragment applications = (LmListFragment) layer.lmAnchorFragment.fragments.get(0);
        await(() -> applications.dataList != null && applications.dataList.size() == 1);
        assertEquals(applicant.id, applications.dataList.get(0).getUserId());
        LmListFragment audience = (LmListFragment) layer.lmAnchorFragment.fragments.get(1);
        // its page shown, the viewer's row lies whole in the sheet, its invite button on the screen
        layer.lmAnchorFragment.lmVp.setCurrentItem(1, false);
        await(() -> audience.rvLm != null && !audience.dataList.isEmpty() && audience.rvLm.findViewHolderForAdapterPosition(0) != null
                && audience.rvLm.findViewHolderForAdapterPosition(0).itemView.getHeight() > 0);
        assertEquals(viewer.id, audience.dataList.get(0).getUserId());
        View row = audience.rvLm.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.getBottom() <= audience.rvLm.getHeight());
        assertEquals("", com.yz.live.StartTestBase.offScreen(row.findViewById(R.id.tv_agree), row.findViewById(R.id.tv_name)));
        row.findViewById(R.id.tv_agree).performClick();
        // the viewer agreed: the anchor is co-hosting and plays the viewer's stream
        await(() -> publish.isLming && ZegoLiveRoom.playingStreams().contains(coHostStream));

        // the co-host's window floats over the overlay, whose co-host button stays whole on the screen
        StartTestBase.show(publishController.get(), "co-host");
        assertEquals("", StartTestBase.offScreen(layer.rlLm));
        layer.rlLm.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ended[0] && !publish.isLming);
        await(() -> !ZegoLiveRoom.playingStreams().contains(coHostStream));
        // with the server's summary of the session
        await(() -> publish.getChildFragmentManager().findFragmentByTag("livepublishfragment") != null);
        assertTrue(publish.hasJoinedUsers.isEmpty());
    }
}
