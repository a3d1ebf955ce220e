package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.StandInServersBase;
import com.yz.live.calrovex.serviceimpl.LiveServiceImpl;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import standin.rest.Accounts;
import valnorex.LiveRoom;

/**
 * The all-rooms barrage: sent from a video room's input (barrage on, switched to all rooms), paid
 * at the ALLROOM price, heard in another live room with the way back to the sender's room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class AllRoomsBarrageTest extends StandInServersBase {

    private ZegoLiveRoom anchorDevice;
    private ActivityController<LivePlayActivity> controller;

    @After
    public void closeTheRoom() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (anchorDevice != null) {
            anchorDevice.logoutRoom();
        }
    }

    /** A live room at both servers. */
    private Accounts.User openRoom(String mobile) {
        Accounts.User anchor = server.accounts.registerMobile(mobile);
        server.live.openRoom(anchor);
        imServer.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchor.id).setActorId(anchor.id)
                .setNickName(anchor.nickName).setRoomStatus(1).build());
        return anchor;
    }

    @Test
    public void anAllRoomsBarrageIsPaidAndHeardInAnotherRoom() throws Exception {
        server.common.putConfiguration("ALLROOM", "20");
        me.chargeCoinBalance = 100;
        Accounts.User anchor = openRoom("8613900000002");
        ZegoLiveRoom.setUser(String.valueOf(anchor.id), anchor.nickName);
        anchorDevice = new ZegoLiveRoom();
        anchorDevice.loginRoom(String.valueOf(anchor.id), 1, (errorCode, streams) -> { });
        anchorDevice.startPublishing2(String.valueOf(anchor.id), "live", 0, null, null, 0);
        // a member of another live room
        long otherRoom = openRoom("8613900000003").id;
        Peer member = new Peer("8613900000004");
        member.send(ServiceOuterClass.Service.live_room, otherRoom, Comm.EnterRoomReq.getDefaultInstance());
        member.next(Comm.EnterRoomRsp.getDescriptor().getFullName());

        // the live module's service, which App's start creates through ARouter
        new LiveServiceImpl();
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        RouteHelper.enterLiveRoomById(anchor.id);
        Intent intent = shadowOf(front).getNextStartedActivity();
        controller = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
        await(() -> controller.get().getLayerFragment() != null && controller.get().getLayerFragment().isInitialize);
        await(() -> ZegoLiveRoom.playingStreams().contains(String.valueOf(anchor.id)));
        LayerFragment layer = controller.get().getLayerFragment();

        layer.getView().findViewById(R.id.iv_chat).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.sb_barrage).performClick();
        input.findViewById(R.id.fl_lab).performClick();
        ((EditText) input.findViewById(R.id.et_content)).setText("to every room");
        input.findViewById(R.id.tv_send).performClick();

        LiveRoom.RoomBarrage heard = LiveRoom.RoomBarrage.parseFrom(member.next(LiveRoom.RoomBarrage.getDescriptor().getFullName()).getPbData());
        assertEquals("to every room", heard.getMsg());
        assertEquals(me.id, heard.getUserProp().getUserId());
        assertEquals(anchor.id, heard.getJumpRoomId());
        assertEquals(80, me.chargeCoinBalance);
    }
}
